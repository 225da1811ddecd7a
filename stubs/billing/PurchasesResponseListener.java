// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// the purchases the user owns.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
