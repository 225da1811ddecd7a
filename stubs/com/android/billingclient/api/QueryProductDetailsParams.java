// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// a() newBuilder, b(list) setProductList, a() build; Product.a() newBuilder, b(id) setProductId,
// c(type) setProductType, a() build.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {

    List<Product> products;

    public static Builder a() {
        return new Builder();
    }

    public static class Builder {
        private final QueryProductDetailsParams params = new QueryProductDetailsParams();

        public Builder b(List<Product> products) {
            params.products = products;
            return this;
        }

        public QueryProductDetailsParams a() {
            return params;
        }
    }

    public static class Product {
        String productId;
        String productType;

        public static Builder a() {
            return new Builder();
        }

        public static class Builder {
            private final Product product = new Product();

            public Builder b(String productId) {
                product.productId = productId;
                return this;
            }

            public Builder c(String productType) {
                product.productType = productType;
                return this;
            }

            public Product a() {
                return product;
            }
        }
    }
}
