// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// b() the product's id.
package com.android.billingclient.api;

public class ProductDetails {

    private final String productId;

    ProductDetails(String productId) {
        this.productId = productId;
    }

    public String b() {
        return productId;
    }
}
