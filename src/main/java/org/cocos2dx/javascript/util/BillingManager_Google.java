/*
 * Connects the game's JavaScript layer to Google Play in-app billing. It queries products,
 * launches purchase flows, consumes finished purchases and reports each outcome by passing a
 * JavaScript call string to AppActivity.callJsFunction_fromOutside. Queries and consumes go
 * through startServiceConnectionIfNeeded, which runs them at once or after a successful setup
 * callback. The isSupportV5 flag picks the ProductDetails or the SkuDetails query path in billInit
 * and launchBillingFlow. Purchases reach processPurchases, which matches them against product ids
 * registered by paidBillListUpdate, hands unmatched ones to JavaScript and consumes matched ones,
 * while purchaseNeedProcessList tracks ids still awaiting that handling.
 */
package org.cocos2dx.javascript.util;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import billing.BillingClientStateListener;
import billing.ConsumeParams;
import billing.ConsumeResponseListener;
import billing.ProductDetailsResponseListener;
import billing.PurchasesResponseListener;
import billing.PurchasesUpdatedListener;
import billing.QueryPurchasesParams;
import billing.SkuDetailsResponseListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class BillingManager_Google {
    private static final String TAG = "BillingManager";

    private final BillingClient mBillingClient;
    private final Activity mActivity;

    /**
     * Static, so it is shared by all instances. It stays false until the constructor's setup
     * callback sets it, so billInit or launchBillingFlow calls made before then take the
     * SkuDetails path.
     */
    private static boolean isSupportV5 = false ;

    /**
     * The constructor reads this only inside its setup callback, so UseProductDetailSet must be
     * called before that callback runs to have any effect.
     */
    private static boolean isUseProductDetail = false ;

    /**
     * Gates LogD output only; the Log.d calls in the constructor's setup callback log regardless
     * of this flag.
     */
    private static boolean bDebug = false;

    /**
     * Static and shared across instances: holds the product id of each PURCHASED purchase seen by
     * processPurchases, with no duplicates. An id leaves only when a consume succeeds for a
     * matching paid bill, and queryPurchasesAsync reports noOrder or haveOrder from whether this
     * list is empty.
     */
    private static List<String> purchaseNeedProcessList = new ArrayList<>();

    /**
     * Per-instance entries: productId is registered by paidBillListUpdate, purchaseToken is filled
     * in when processPurchases matches a purchase, and the entry is removed after that token's
     * consume succeeds.
     */
    private List<PaidBill> paidBillList = new ArrayList<>();

    public static void BillingManagerSet(boolean debug_ON)
    {
        bDebug = debug_ON;
    }

    private void LogD(String tag, String log)
    {
        if(bDebug)
        {
            Log.d(tag,log);
        }
    }

    public static void UseProductDetailSet(boolean useProductDetail)
    {
        isUseProductDetail = useProductDetail;
    }

    /**
     * Keeps purchaseNeedProcessList free of duplicates, so adding an id that is already present
     * does nothing.
     */
    private void add_purchaseNeedProcessList(String sku)
    {
        boolean isIn = false ;
        for( String str : purchaseNeedProcessList)
        {
            if( str.equals(sku) )
            {
                isIn = true ;
                break;
            }
        }

        if( !isIn )
        {
            LogD(TAG,"add_purchaseNeedProcessList sku:"+sku);
            purchaseNeedProcessList.add(sku);
        }
    }

    /**
     * Takes the first id in the list returned by purchase.b(). A null purchase or an empty list
     * yields an empty string instead of an exception.
     */
    private String getProduct(Purchase purchase)
    {
        String productStr = "" ;
        List<String> products = new ArrayList<>();

        if( null != purchase )
        {
            products = purchase.b();
        }

        if ( products.size() > 0 )
        {
            productStr = products.get(0);
            LogD(TAG,"getProduct :" + productStr);
        }
        else
        {
            LogD(TAG,"getProduct failed");
        }

        return productStr ;
    }

    /**
     * Sends one consume request per purchase, keyed by its token, and all requests report to the
     * same listener. The null error callback means a failed setup produces no JavaScript callback.
     */
    private void handleConsumablePurchasesAsync(final List<Purchase> purchases, final ConsumeResponseListener consumeResponseListener) {
        startServiceConnectionIfNeeded(new Runnable() {
            @Override
            public void run() {
                for (Purchase purchase : purchases) {
                    ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.d())
                                    .build();

                    mBillingClient.a(consumeParams, consumeResponseListener);
                }
            }
        }, null);
    }

    public static boolean isempty_purchaseNeedProcessList()
    {
        return purchaseNeedProcessList.isEmpty();
    }

    /**
     * List.remove(Object) drops only the first match, but add_purchaseNeedProcessList never stores
     * duplicates, so one removal clears the id. The scan above only gates the log line.
     */
    private void remove_purchaseNeedProcessList(String sku)
    {
        boolean isIn = false ;
        for( String str : purchaseNeedProcessList)
        {
            if( str.equals(sku) )
            {
                isIn = true ;
                break;
            }
        }

        if( isIn )
        {
            LogD(TAG,"remove_purchaseNeedProcessList sku:"+sku);
            purchaseNeedProcessList.remove(sku);
        }
    }

    public BillingManager_Google(final Activity activity) {
        LogD(TAG, "BillingManager_Google");

        // Routes purchase updates. OK with a list goes to processPurchases with status 0; cancel
        // goes to onCanceled; an already-owned item triggers a fresh purchase query so the owned
        // purchase is processed. OK with a null list matches none of the specific branches and
        // ends in the final else, which calls onFailure.
        PurchasesUpdatedListener purchasesUpdatedListener = (billingResult, purchases) -> {
            if (billingResult.b() == BillingClient.BillingResponseCode.OK && purchases != null) {
                LogD(TAG, "onPurchasesUpdated OK");
                processPurchases(purchases, 0);
            }
            else if (billingResult.b() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    LogD(TAG, "onPurchasesUpdated USER_CANCELED");
                    AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.onCanceled()");
                }
            else if(billingResult.b()== BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
            {
                LogD(TAG, "onPurchasesUpdated ITEM_ALREADY_OWNED");
                // Status 0 runs the full processPurchases handling. The null timeKey is only used
                // when the status is 3.
                queryPurchasesAsync(0, null);
            }
            else if ( billingResult.b() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED )
                {
                    LogD(TAG, "onPurchasesUpdated SERVICE_DISCONNECTED");
                    AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.onFailure(\"" + billingResult.a() + "\")");
                }
            else {
                    LogD(TAG, "onPurchasesUpdated other ResponseCode:"+billingResult.b()+",message:"+billingResult.a());
                    AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.onFailure(\"" + billingResult.a() + "\")");
                }
        };

        mActivity = activity;
        // Registering purchasesUpdatedListener here is what routes every purchase flow result to
        // the branches above.
        mBillingClient = BillingClient.g(activity).b().c(purchasesUpdatedListener).a();

        // This runs only once a connection succeeds, so isSupportV5 is decided asynchronously
        // after construction. With isUseProductDetail false the flag is forced to false without
        // any client call.
        startServiceConnectionIfNeeded(() -> {
            // Here We Check Google Play Service
            if (isUseProductDetail) {
                BillingResult responseStatus = mBillingClient.d("fff");
                // Only an OK response code from this client call enables the ProductDetails path.
                if (responseStatus.b() == BillingClient.BillingResponseCode.OK) {
                    isSupportV5 = true;
                    Log.d(TAG, "Current Device is support the newer Google Play Service");
                } else {
                    isSupportV5 = false;
                    Log.d(TAG, "Current Device is not support the newer Google Play Service " + responseStatus.a() + "    ConnectionState::" + mBillingClient.c());
                }
            } else {
                isSupportV5 = false;
                Log.d(TAG, "Not Use ProductDetail");
            }
        }, null);
    }


    /**
     * One Product entry is built per id with the given product type before connecting, and the
     * query runs only after setup succeeds. errorCallback is forwarded so a failed setup can be
     * reported to JavaScript.
     */
    private void queryProductDetailsAsync(final String priceType, final List<String> productIDs, final ProductDetailsResponseListener productDetailQueryListener, final String errorCallback)
    {
        LogD(TAG, "queryProductDetailsAsync");

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for( int iIndex = 0; iIndex < productIDs.size(); iIndex ++ )
        {
            products.add(QueryProductDetailsParams.Product.a()
                    .b(productIDs.get(iIndex))
                    .c(priceType)
                    .a());
        }

        startServiceConnectionIfNeeded(new Runnable() {
            @Override
            public void run() {
                QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.a().b(products).a();

                mBillingClient.h(queryProductDetailsParams,productDetailQueryListener);
            }
        }, errorCallback);
    }

    /**
     * This is the same flow as queryProductDetailsAsync but for the SkuDetails path: all ids go
     * into one params object with the given type.
     */
    private void querySkuDetailsAsync(final String priceType, List<String> productIDs, final SkuDetailsResponseListener skuDetailQueryListener, final String errorCallback) {
        LogD(TAG, "querySkuDetailsAsync");

        startServiceConnectionIfNeeded(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.c().b(productIDs).c(priceType).a();
                mBillingClient.j(params, skuDetailQueryListener);
            }
        }, errorCallback);
    }

    /**
     * When mBillingClient.e() returns true, the task runs synchronously. Otherwise a connection is
     * started, and the task runs only if setup returns OK. For any other code, errorCallback is
     * invoked with the message, for example "GameCtr.selfPayCtr.onFailure" with message m becomes
     * GameCtr.selfPayCtr.onFailure("m"), and the task is dropped.
     */
    private void startServiceConnectionIfNeeded(final Runnable executeOnSuccess, final String errorCallback) {
        if (mBillingClient.e()) {
            if (executeOnSuccess != null) {
                executeOnSuccess.run();
            }
        } else {
            // Start a connection to Google Billing.
            BillingClientStateListener listener = new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NotNull BillingResult responseStatus) {
                    // Check response status
                    if (responseStatus.b() == BillingClient.BillingResponseCode.OK) {
                        LogD(TAG, "onBillingSetupFinished() response OK");
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    } else if (responseStatus.b() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                        LogD(TAG, "onBillingSetupFinished() response BILLING_UNAVAILABLE:" +responseStatus.a());
                        if (errorCallback != null) {
                            AppActivity.callJsFunction_fromOutside(errorCallback + "(\""   + responseStatus.a() + "\")");
                        }
                    } else {
                        LogD(TAG, "onBillingSetupFinished() error code: " +  responseStatus.a());
                        if (errorCallback != null) {
                            AppActivity.callJsFunction_fromOutside(errorCallback + "(\""   + responseStatus.a() + "\")");
                        }
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                    LogD(TAG, "onBillingServiceDisconnected()");
                }
            };

            mBillingClient.k(listener);
        }
    }

    public void destroy()
    {
        mBillingClient.b();
    }

    /**
     * On success, sends requestProductsFinish a Base64 string of a JSON array holding one string
     * per returned entry. A failed query is only logged, and the null error callback keeps a setup
     * failure silent to JavaScript.
     */
    public void billInit(String productIds)
    {
        LogD(TAG, "billInit");

        // split takes a regex, so the pipe is escaped: "p1|p2" gives ["p1", "p2"].
        String[] ids = productIds.split("\\|");

        if(isSupportV5)
        {
            ProductDetailsResponseListener productDetailQueryListener = (billingResult, productDetailsList) -> {
                if ( billingResult.b() == BillingClient.BillingResponseCode.OK && productDetailsList != null) {
                    //list转json
                    List<String> skuList = new ArrayList<>();

                    for (ProductDetails productDetails : productDetailsList) {

                        LogD(TAG, "billInit Found product: " + productDetails);
                        skuList.add(productDetails.b());
                    }

                    JSONArray skuListJson = new JSONArray(skuList);

                    String skuStr = skuListJson.toString();

                    LogD(TAG, "billInit skuStr: " + skuStr);

                    // Base64 output contains no quotes or line breaks, and NO_WRAP keeps it on one
                    // line, so it can sit inside the quoted JavaScript argument.
                    AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.requestProductsFinish(\""
                            + Base64.encodeToString(skuStr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\")");
                } else {
                    LogD(TAG, "billInit error:" + billingResult.a());
                }
            };

            // Arrays.asList returns a fixed-size view of ids, which is enough here because the
            // list is only read.
            List<String> skuStrings = Arrays.asList(ids);

            LogD(TAG, "isSupportV5 true billInit products:"+skuStrings);
            queryProductDetailsAsync("inapp", skuStrings, productDetailQueryListener, null);
        }
        else
        {
            SkuDetailsResponseListener skuDetailQueryListener = (billingResult, skuDetailsList) -> {
                if ( billingResult.b() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    //list转json

                    List<String> skuList = new ArrayList<>();

                    for (SkuDetails skuDetails : skuDetailsList) {

                        LogD(TAG, "billInit Found sku: " + skuDetails);
                        skuList.add(skuDetails.a());
                    }

                    JSONArray skuListJson = new JSONArray(skuList);

                    String skuStr = skuListJson.toString();

                    LogD(TAG, "billInit skuStr: " + skuStr);

                    AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.requestProductsFinish(\""
                            + Base64.encodeToString(skuStr.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\")");
                } else {
                    LogD(TAG, "billInit error:" + billingResult.a());
                }
            };

            List<String> skuStrings = Arrays.asList(ids);

            LogD(TAG, "isSupportV5 false billInit skus:"+skuStrings);

            querySkuDetailsAsync("inapp", skuStrings, skuDetailQueryListener, null);
        }
    }

    /**
     * Queries details for the single productId, then launches the purchase flow for the first
     * returned entry. Here the error callback is onFailure, so a setup failure or a failed query
     * reaches JavaScript; the flow's result arrives later in purchasesUpdatedListener.
     */
    public void launchBillingFlow(String productId)
    {
        LogD(TAG, "launchBillingFlow");

        if( isSupportV5 )
        {
            ProductDetailsResponseListener productDetailQueryListener = (billingResult, productDetailsList) -> {
                if ( (billingResult.b() == BillingClient.BillingResponseCode.OK) && (productDetailsList != null) ) {

                    List<BillingFlowParams.ProductDetailsParams> productParams = new ArrayList<>();

                    for (ProductDetails productDetails : productDetailsList) {
                        LogD(TAG, "launchBillingFlow Found product: " + productDetails);

                        productParams.add(BillingFlowParams.ProductDetailsParams.a()
                                .b(productDetails)
                                .a());

                        // The break keeps only the first returned entry in productParams.
                        break ;
                    }

                    // If the check fails here, only a bare reconnect is started, with no task and
                    // no error callback, so this attempt ends without launching a flow or calling
                    // JavaScript.
                    if( mBillingClient.e() ) {
                        BillingFlowParams flowParams = BillingFlowParams.a()
                                .c(productParams)
                                .b(false)
                                .a();

                        mBillingClient.f(mActivity,flowParams);
                    }
                    else
                    {
                        startServiceConnectionIfNeeded( null, null );
                    }
                } else {
                    LogD(TAG, "launchBillingFlow onSkuDetailsResponse error:" +  billingResult.a());
                    AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.onFailure(\""   + billingResult.a() + "\")");
                }
            };

            List<String> skuStrings = new ArrayList<>();
            skuStrings.add(productId);

            LogD(TAG, "isSupportV5 true launchBillingFlow products:"+skuStrings);

            queryProductDetailsAsync("inapp", skuStrings, productDetailQueryListener, "GameCtr.selfPayCtr.onFailure");
        }
        else
        {
            SkuDetailsResponseListener skuDetailQueryListener = (billingResult, skuDetailsList) -> {
                if ( (billingResult.b() == BillingClient.BillingResponseCode.OK) && (skuDetailsList != null) ) {
                    // Only the first entry is used because of the break below. An OK response with
                    // an empty list launches nothing and sends no callback.
                    for (SkuDetails skuDetails : skuDetailsList) {
                        LogD(TAG, "launchBillingFlow Found sku: " + skuDetails);
                        if( mBillingClient.e() ) {
                            BillingFlowParams flowParams = BillingFlowParams.a()
                                    .d(skuDetails)
                                    .a();

                            mBillingClient.f(mActivity,flowParams);
                        }
                        else
                        {
                            startServiceConnectionIfNeeded( null, null );
                        }
                        break ;
                    }
                } else {
                    LogD(TAG, "launchBillingFlow onSkuDetailsResponse error:" +  billingResult.a());
                    AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.onFailure(\""   + billingResult.a() + "\")");
                }
            };

            List<String> skuStrings = new ArrayList<>();
            skuStrings.add(productId);

            LogD(TAG, "isSupportV5 false launchBillingFlow skus:"+skuStrings);

            querySkuDetailsAsync("inapp", skuStrings, skuDetailQueryListener, "GameCtr.selfPayCtr.onFailure");
        }
    }

    /**
     * Pairs a product id the game registered with the token of the purchase matched to it. The
     * token stays null until processPurchases finds that purchase.
     */
    private static class PaidBill
    {
        String productId = null ;
        String purchaseToken = null ;

    }

    /**
     * Registers productId once: a second call with the same id adds nothing, so each id has at
     * most one entry.
     */
    public void paidBillListUpdate(String productId)
    {
        LogD(TAG,"paidBillListUpdate str:" + productId);

        boolean isIn = false ;

        for( PaidBill paidBill : paidBillList)
        {
            if( productId.equals(paidBill.productId) )
            {
                isIn = true;
                break ;
            }
        }

        if(!isIn)
        {
            LogD(TAG, "HANDLER_GOTO_BillPaid sku add:" + productId);

            PaidBill paidBill = new PaidBill();
            paidBill.productId = productId;
            paidBillList.add(paidBill);
        }
    }

    /**
     * Status 1 only updates bookkeeping (tokens and purchaseNeedProcessList). Otherwise, if any
     * PURCHASED purchase matched no entry, it is sent to billProcess and nothing is consumed in
     * this call; if all matched, the matched ones are consumed. Example: A is registered and B is
     * not, so B is sent and A only gets its token stored.
     */
    private void processPurchases(List<Purchase> purchaseList, int getPurchaseStatus) {
        LogD(TAG,"processPurchases getPurchaseStatus:"+getPurchaseStatus);

        Purchase purchase_need = null ;

        List<Purchase> consumeList = new ArrayList<>();

        if (purchaseList != null)
        {
            for (Purchase purchase : purchaseList) {
                // Purchases in any other state are skipped entirely and never enter
                // purchaseNeedProcessList.
                if (purchase.c() == Purchase.PurchaseState.PURCHASED) {
                    boolean bGot = false;

                    // Because paidBillListUpdate keeps ids unique, a purchase can match at most
                    // one entry here and is added to consumeList at most once.
                    for (PaidBill paidBill : paidBillList) {
                        if (paidBill == null) {
                            continue;
                        }

                        if ( paidBill.productId == null ) {
                            continue;
                        }

                        if (getProduct(purchase).equals(paidBill.productId)) {

                            consumeList.add(purchase);

                            // Storing the token lets the consume listener find this entry, since
                            // the consume callback identifies the purchase only by its token.
                            paidBill.purchaseToken = purchase.d() ;

                            LogD(TAG, "processPurchases item consumed: " + paidBill.productId);

                            bGot = true;
                        }
                    }

                    if (!bGot) {
                        LogD(TAG, "processPurchases item not given: " + getProduct(purchase));
                        // Each later unmatched purchase overwrites this, so only the last
                        // unmatched one is reported per call.
                        purchase_need = purchase;
                    }

                    // The id is recorded whether matched or not, and it stays until a successful
                    // consume removes it.
                    add_purchaseNeedProcessList(getProduct(purchase));
                }
            }
        }

        if( getPurchaseStatus == 1 ) {
            return ;
        }

//查询存在未进行验证的订单
        if (null != purchase_need) {
            LogD(TAG, "processPurchases deal with item not given");
            //去进行sign验证
            String purchaseData_need = purchase_need.e();
            String purchaseSignature_need = purchase_need.a();

            AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.billProcess(\""
                    + Base64.encodeToString(purchaseData_need.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP) + "\",\""
                    + Base64.encodeToString(purchaseSignature_need.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP)
                    + "\",\""+ getProduct(purchase_need) + "\")");
        }
        else
            if( !consumeList.isEmpty() )
            {
                LogD(TAG,"processPurchases deal with consumeList");
                // Called once per consumed purchase. On OK, the entry holding this token and its
                // id in purchaseNeedProcessList are removed, and onConsume("0") is sent even if no
                // entry matched. Any other code sends onConsume("1") and keeps the entry, so a
                // later query still sees the purchase as pending.
                ConsumeResponseListener consumeResponseListener = (result, purchaseToken) -> {
                    if ( result.b() == BillingClient.BillingResponseCode.OK) {
                        // Handle the success of the consume operation.
                        LogD(TAG,"processPurchases onConsumeResponse purchaseToken: "+purchaseToken);

                        PaidBill consume = null;

                        for (PaidBill paidBill : paidBillList) {
                            if (paidBill == null) {
                                continue;
                            }

                            if (paidBill.purchaseToken == null) {
                                continue;
                            }

                            if (purchaseToken.equals(paidBill.purchaseToken)) {
                                consume = paidBill;
                                break;
                            }
                        }

                        if (consume != null) {
                            LogD(TAG, "queryPurchasesAsync consumeResponseListener remove paidbill: " + consume.productId);
                            remove_purchaseNeedProcessList(consume.productId);
                            paidBillList.remove(consume);
                        }

                        AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.onConsume(\"" +  "0" + "\")");
                    } else {
                        AppActivity.callJsFunction_fromOutside("GameCtr.selfPayCtr.onConsume(\"" +  "1" + "\")");
                    }
                };

                handleConsumablePurchasesAsync(consumeList, consumeResponseListener);

            }
    }

    /**
     * getPurchaseStatus is passed through to processPurchases; 1 does bookkeeping only, and 3 also
     * sends rawMissOrderCheckReceive a reply built as state_message_timeKey. Example: success with
     * a non-empty pending list and timeKey "k1" gives "success_haveOrder_k1".
     */
    public void queryPurchasesAsync(final int getPurchaseStatus, final String timeKey) {

        LogD(TAG,"queryPurchasesAsync getPurchaseStatus:" + getPurchaseStatus +"  timeKey: "+timeKey);

        PurchasesResponseListener purchasesResponseListener = (billingResult, purchases) -> {
            String state = "success";
            String message = "none";
            if (billingResult != null && billingResult.b() == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases, getPurchaseStatus);
                // This checks the static list right after processPurchases returns, before any
                // consume it started has finished, so ids awaiting a consume still count as
                // haveOrder.
                if (isempty_purchaseNeedProcessList()) {
                    LogD(TAG, "queryPurchasesAsync purchaseNeedProcessList empty");
                    message = "noOrder";
                } else {
                    LogD(TAG, "queryPurchasesAsync purchaseNeedProcessList empty not");
                    message = "haveOrder";
                }
            } else { //fail
                state = "fail";
                // On failure the message is taken from the billing result, so a status-3 reply
                // looks like "fail_<message>_<timeKey>".
                message = billingResult.a();
            }

            if (getPurchaseStatus == 3) { //点击缺单检查逻辑
                String needTimeOut = state + "_" + message + "_" + timeKey ;
                LogD(TAG, "queryPurchasesAsync needResponse timeKey:" + timeKey + " state:" + state + " message:" + message );
                AppActivity.callJsFunction_fromOutside("GameCtr.PayCtr.rawMissOrderCheckReceive(\"" + needTimeOut + "\")");
            }

        };

        // Only in-app purchases are queried. With no error callback, a failed setup never reaches
        // purchasesResponseListener, so a status-3 request gets no reply.
        startServiceConnectionIfNeeded(() -> mBillingClient.i(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.SkuType.INAPP)
                .build(),
                purchasesResponseListener), null);
    }
}
