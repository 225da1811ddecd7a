// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// the purchase consumed.
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
