// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// what the connection to Play reports.
package billing;

import com.android.billingclient.api.BillingResult;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
