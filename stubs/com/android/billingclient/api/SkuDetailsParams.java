// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// c() newBuilder, b(list) setSkusList, c(type) setType, a() build.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams {

    List<String> skus;
    String skuType;

    public static Builder c() {
        return new Builder();
    }

    public static class Builder {
        private final SkuDetailsParams params = new SkuDetailsParams();

        public Builder b(List<String> skus) {
            params.skus = skus;
            return this;
        }

        public Builder c(String skuType) {
            params.skuType = skuType;
            return this;
        }

        public SkuDetailsParams a() {
            return params;
        }
    }
}
