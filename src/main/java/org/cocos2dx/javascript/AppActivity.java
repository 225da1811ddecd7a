/*
 * Starts the Cocos2d-x JavaScript engine and, on creation, builds one ad controller and one Google
 * billing manager, handing pause, resume and destroy events on to them. The static methods are
 * entry points for the game's script: each reaches the live activity through the static app field
 * and hands the work to the controller on the right thread. Ad and billing calls go to the Android
 * UI thread, while callJsFunction_fromOutside sends script text back to the engine's GL thread.
 * Every static entry point reads app, so none may run before onCreate has stored it.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.javascript.util.BillingManager_Google;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class AppActivity extends Cocos2dxActivity {

    /**
     * Set in onCreate and read by every static method; until then it is null and any call through
     * it throws NullPointerException.
     */
    private static AppActivity app;

    private AdController adController;
    private BillingManager_Google billingManager;

    static {
        // the product-details API is chosen before any billing manager is made
        BillingManager_Google.UseProductDetailSet(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;

        adController = new AdController(this);
        adController.initAds();

        billingManager = new BillingManager_Google(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        adController.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adController.onResume();
    }

    @Override
    protected void onDestroy() {
        billingManager.destroy();
        super.onDestroy();
    }

    public static void callJsFunction_fromOutside(final String js) {
        // Script evaluation is posted to the GL thread, where the JavaScript engine runs, so this
        // method may be called from any thread.
        app.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(js));
    }

    // ==================== Called by the game's script ====================

    public static void preloadAd() {
        // The script's calls arrive off the UI thread, so ad and billing work is posted there with
        // runOnUiThread, which runs at once only when the caller is already on the UI thread.
        app.runOnUiThread(() -> app.adController.handlePreloadAd());
    }

    public static void showAd(final String param) {
        app.runOnUiThread(() -> app.adController.handleShowAd(param));
    }

    public static void preloadAdBigPic() {
        app.runOnUiThread(() -> app.adController.handlePreloadAdBigPic());
    }

    public static void showAdBigPic(final String param) {
        app.runOnUiThread(() -> app.adController.handleShowAdBigPic(param));
    }

    public static int getRewardStatus() {
        // The refresh is only posted, not awaited, so the value returned is whatever AdController
        // held before it; a status changed by this refresh shows up on a later call.
        app.runOnUiThread(() -> app.adController.handleUpdateAdStatus());
        return AdController.getRewardStatus();
    }

    public static void setUserConsent(final boolean granted) {
        app.runOnUiThread(() -> app.adController.setUserConsent(granted));
    }

    public static void setLogEnabled(final boolean enabled) {
        app.runOnUiThread(() -> {
            app.adController.setLogEnabled(enabled);
            BillingManager_Google.BillingManagerSet(enabled);
        });
    }

    public static void billInit(final String ids) {
        app.runOnUiThread(() -> app.billingManager.billInit(ids));
    }

    public static void launchBillingFlow(final String productId) {
        app.runOnUiThread(() -> app.billingManager.launchBillingFlow(productId));
    }

    public static void paidBillListUpdate(final String productId) {
        app.runOnUiThread(() -> app.billingManager.paidBillListUpdate(productId));
    }

    public static void queryPurchasesAsync(final int getPurchaseStatus, final String timeKey) {
        app.runOnUiThread(() -> app.billingManager.queryPurchasesAsync(getPurchaseStatus, timeKey));
    }
}
