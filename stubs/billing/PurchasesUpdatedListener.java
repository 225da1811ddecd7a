// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// the result of a purchase flow.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
