// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// a() newBuilder, c(list) setProductDetailsParamsList, b(flag) setIsOfferPersonalized, d(sku) setSkuDetails,
// a() build; ProductDetailsParams.a() newBuilder, b(details) setProductDetails, a() build.
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {

    List<ProductDetailsParams> productDetailsParamsList;
    boolean offerPersonalized;
    SkuDetails skuDetails;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder c(List<ProductDetailsParams> productDetailsParamsList) {
            params.productDetailsParamsList = productDetailsParamsList;
            return this;
        }

        public Builder b(boolean offerPersonalized) {
            params.offerPersonalized = offerPersonalized;
            return this;
        }

        public Builder d(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams a() {
            return params;
        }
    }

    public static class ProductDetailsParams {
        ProductDetails productDetails;

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private final ProductDetailsParams params = new ProductDetailsParams();

            public Builder b(ProductDetails productDetails) {
                params.productDetails = productDetails;
                return this;
            }

            public ProductDetailsParams a() {
                return params;
            }
        }
    }
}
