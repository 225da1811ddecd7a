// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// a() signature, b() products, c() purchase state, d() purchase token, e() original JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public String a() {
        return signature;
    }

    public List<String> b() {
        // No productId gives [""] here; the library gives an empty list.
        return Collections.singletonList(json.optString("productId"));
    }

    // the stand-in completes every purchase it makes at once: none is left pending
    public int c() {
        return PurchaseState.PURCHASED;
    }

    public String d() {
        return json.optString("purchaseToken");
    }

    public String e() {
        return originalJson;
    }
}
