/*
 * Tests the billing bridge on AppActivity over the stubbed Play Billing client, on both the
 * product-details API and the older SKU API. launch chooses the API and marks the client unpaid
 * before the activity is set up, so that the manager is built on that choice. buyGems switches the
 * client to paid, starts a purchase and decodes the purchase JSON from the single billProcess
 * string. After each test, deliverWhatWasBought reports the gems as delivered and runs the query
 * that, as the last test shows, consumes them.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.AppActivityTest.script;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.android.billingclient.api.BillingClient;

import org.cocos2dx.javascript.util.BillingManager_Google;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * Group 1 is the purchase JSON and group 2 the second argument; the class of letters, digits,
     * '_', '-' and '=' is the URL-safe Base64 alphabet with padding, so the standard alphabet's
     * '+' or '/' would fail the match.
     */
    private static final Pattern BILL_PROCESS =
            Pattern.compile("GameCtr\\.selfPayCtr\\.billProcess\\(\"([\\w=-]*)\",\"([\\w=-]*)\",\"gems\"\\)");

    private static void launch(boolean useProductDetail) {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class);
        // Must come before setup(), because the manager reads the choice when it is made.
        BillingManager_Google.UseProductDetailSet(useProductDetail);
        // Unpaid, so that a purchase flow started before buyGems is answered as canceled.
        BillingClient.setPaidForTest(false);
        controller.setup();
    }

    // pays for gems and returns the purchase's JSON that the script is handed to verify
    private static JSONObject buyGems() throws Exception {
        BillingClient.setPaidForTest(true);
        AppActivity.launchBillingFlow("gems");
        List<String> received = script();
        // Exactly one string is expected; the message shows what arrived if there were more or
        // fewer.
        assertEquals(received.toString(), 1, received.size());
        Matcher bill = BILL_PROCESS.matcher(received.get(0));
        assertTrue(received.get(0), bill.matches());
        // Decoded as URL-safe, matching the alphabet that BILL_PROCESS accepts.
        return new JSONObject(new String(Base64.decode(bill.group(1), Base64.URL_SAFE), StandardCharsets.UTF_8));
    }

    @After
    public void deliverWhatWasBought() {
        AppActivity.paidBillListUpdate("gems");
        AppActivity.queryPurchasesAsync(0, null);
    }

    @Test
    public void productListAnswersEveryProductOnTheApiChosenBeforeTheManagerIsMade() throws Exception {
        for (boolean useProductDetail : new boolean[] {true, false}) {
            launch(useProductDetail);
            // The manager's first log line names the API it is using, such as the plain "Not Use
            // ProductDetail" on the older one.
            String api = ShadowLog.getLogsForTag("BillingManager").get(0).msg;
            assertEquals(useProductDetail, api.startsWith("Current Device is support the newer Google Play Service"));
            assertEquals(!useProductDetail, api.equals("Not Use ProductDetail"));
            ShadowLog.clear();

            // The ids are separated by '|', and the answer is a NO_WRAP Base64 JSON array of the
            // ids in the same order, here gems then coins.
            AppActivity.billInit("gems|coins");
            Matcher answer = Pattern.compile("GameCtr\\.selfPayCtr\\.requestProductsFinish\\(\"(.*)\"\\)")
                    .matcher(script().get(0));
            assertTrue(answer.matches());
            JSONArray products = new JSONArray(new String(Base64.decode(answer.group(1), Base64.NO_WRAP), StandardCharsets.UTF_8));
            assertEquals(List.of("gems", "coins"), List.of(products.getString(0), products.getString(1)));
        }
    }

    @Test
    public void purchaseIsCanceledUnpaidAndHandedToTheScriptOncePaidOnBothApis() throws Exception {
        for (boolean useProductDetail : new boolean[] {true, false}) {
            // Each round launches a new activity on the chosen API, so the same flow is checked on
            // both.
            launch(useProductDetail);
            ShadowLog.clear();
            AppActivity.launchBillingFlow("gems");
            assertEquals(List.of("GameCtr.selfPayCtr.onCanceled()"), script());

            assertEquals("gems", buyGems().getString("productId"));
        }
        // still owned: the purchase is queried again and handed on once more
        assertEquals("gems", buyGems().getString("productId"));
    }

    @Test
    public void deliveryConsumesThePurchaseAndTheMissingOrderCheckSeesItGone() throws Exception {
        launch(true);
        ShadowLog.clear();
        // With nothing owned, the check answers success_noOrder with the key passed in, here k1,
        // appended at the end.
        AppActivity.queryPurchasesAsync(3, "k1");
        assertEquals(List.of("GameCtr.PayCtr.rawMissOrderCheckReceive(\"success_noOrder_k1\")"), script());

        String token = buyGems().getString("purchaseToken");
        // The bought gems are not yet delivered, so the check first hands the purchase to the
        // script again and then answers success_haveOrder_k2.
        AppActivity.queryPurchasesAsync(3, "k2");
        List<String> received = script();
        assertTrue(BILL_PROCESS.matcher(received.get(0)).matches());
        assertEquals("GameCtr.PayCtr.rawMissOrderCheckReceive(\"success_haveOrder_k2\")", received.get(1));

        // Delivery followed by the query with 0 and null consumes the purchase, reported as
        // onConsume("0").
        AppActivity.paidBillListUpdate("gems");
        AppActivity.queryPurchasesAsync(0, null);
        assertEquals(List.of("GameCtr.selfPayCtr.onConsume(\"0\")"), script());
        AppActivity.queryPurchasesAsync(3, "k3");
        assertEquals(List.of("GameCtr.PayCtr.rawMissOrderCheckReceive(\"success_noOrder_k3\")"), script());
        // A new purchase carries a new token, so the old purchase was consumed rather than
        // returned again.
        assertNotEquals(token, buyGems().getString("purchaseToken"));
    }
}
