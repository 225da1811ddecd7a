// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// g(context) newBuilder, k startConnection, e isReady, b endConnection, c getConnectionState, d isFeatureSupported,
// h queryProductDetailsAsync, j querySkuDetailsAsync, f launchBillingFlow, i queryPurchasesAsync, a consumeAsync.
// It answers at once. Every product asked for exists; a purchase flow is cancelled, unpaid, unless a test's own
// call to setPaidForTest has set it to pay: then the product becomes an owned purchase until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import billing.BillingClientStateListener;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ProductDetailsResponseListener;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.QueryPurchasesParams;
import billing.SkuDetailsResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int FEATURE_NOT_SUPPORTED = -2;
        int OK = 0;
        int USER_CANCELED = 1;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface SkuType {
        String INAPP = "inapp";
    }

    // the one feature this client knows: product details
    private static final String PRODUCT_DETAILS = "fff";
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 2;
    private static final int CLOSED = 3;

    private static boolean paid = false;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    /**
     * Owned purchases live only in this client object, so a newly built client starts with none;
     * Google Play keeps a user's purchases on its side and returns them to any client that asks.
     */
    private final List<Purchase> owned = new ArrayList<>();
    private int connectionState = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    // only a test calls this: without it, every purchase flow is cancelled unpaid
    public static void setPaidForTest(boolean pays) {
        paid = pays;
    }

    public static Builder g(Context context) {
        // The context is ignored here, while Google Play Billing's builder needs it to bind to the
        // Play billing service.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder b() {
            return this;
        }

        public Builder c(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient a() {
            return new BillingClient(listener);
        }
    }

    public void k(BillingClientStateListener listener) {
        connectionState = CONNECTED;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    public boolean e() {
        return connectionState == CONNECTED;
    }

    public void b() {
        connectionState = CLOSED;
    }

    public int c() {
        return connectionState;
    }

    public BillingResult d(String feature) {
        return result(PRODUCT_DETAILS.equals(feature) ? BillingResponseCode.OK : BillingResponseCode.FEATURE_NOT_SUPPORTED);
    }

    public void h(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            details.add(new ProductDetails(product.productId));
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
    }

    public void j(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
    }

    public BillingResult f(Activity activity, BillingFlowParams params) {
        String productId = params.skuDetails != null ? params.skuDetails.a()
                : params.productDetailsParamsList.get(0).productDetails.b();
        if (find(productId, null) != null) {
            purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.ITEM_ALREADY_OWNED), null);
        } else if (!paid) {
            purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        } else {
            Purchase purchase;
            try {
                purchase = new Purchase(new JSONObject().put("productId", productId)
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("purchaseTime", System.currentTimeMillis()).toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(purchase);
            purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(purchase));
        }
        return result(BillingResponseCode.OK);
    }

    public void i(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases = SkuType.INAPP.equals(params.getProductType()) ? owned : Collections.emptyList();
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(purchases));
    }

    public void a(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = find(null, params.getPurchaseToken());
        owned.remove(purchase);
        listener.onConsumeResponse(result(purchase != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED),
                params.getPurchaseToken());
    }

    private Purchase find(String productId, String purchaseToken) {
        for (Purchase purchase : owned) {
            if (purchase.b().get(0).equals(productId) || purchase.d().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, responseCode == BillingResponseCode.OK ? "" : "response code " + responseCode);
    }
}
