// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// a() the SKU's id.
package com.android.billingclient.api;

public class SkuDetails {

    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String a() {
        return sku;
    }
}
