// Stand-in for Google Play Billing (the billing service can't be had here), under the obfuscated names the game calls:
// the SKUs asked for.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
