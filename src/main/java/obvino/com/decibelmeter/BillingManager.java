/*
 * Keeps a single shared billing helper that connects to the in-app billing library, loads details
 * for two one-time products, starts purchase flows and turns completed purchases into access flags
 * stored through Settings. setup must run first: initBilling builds the client and starts an
 * asynchronous connection, and only when that succeeds does querySkuDetails fill mSkuDetailsMap
 * and queryPurchases restore purchases already owned. launchBilling can start a flow only for a
 * product whose details are already in the map. Each purchase result goes to onPurchasesUpdated,
 * which records access and reports true or false through the one pending BillingCallback, then
 * clears it.
 */
package obvino.com.decibelmeter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingManager {
    /**
     * Single slot for the caller waiting on a purchase result; a second launch before the first
     * result arrives replaces it, and every purchase-update result clears it, so each callback is
     * told at most once.
     */
    private BillingCallback billingCallback;
    /**
     * Created in initBilling; the query and launch paths reach it only after setup has run and the
     * connection has succeeded.
     */
    private BillingClient mBillingClient;
    /**
     * Kept from setup for Settings writes; the completion methods skip the write while it is null.
     */
    private Context context;
    private Settings settings = new Settings();

    /**
     * Product id to its details, filled asynchronously after the connection succeeds; until then
     * it is empty and launches start nothing.
     */
    private Map<String, SkuDetails> mSkuDetailsMap = new HashMap<>();
    /**
     * Compared only with the first product id of each purchase.
     */
    private String mSkuId = "com.obvino.dbmeter.frequencyweightings";
    private String mSkuFullId = "com.obvino.dbmeter.fulldbmode";

    /*
        Singleton
    */
    private static BillingManager instance = null;
    private BillingManager()
    {
    }
    /**
     * Lazily creates the one instance; synchronized so two threads calling at once cannot each
     * create one.
     */
    public static synchronized BillingManager getInstance()
    {
        if (instance == null)
            instance = new BillingManager();

        return instance;
    }

    /*
        Output callback
    */
    public interface BillingCallback
    {
        void callingBillingCallback(Boolean value);
    }

    /**
     * Calling this again builds a new client and a new connection and replaces the stored context.
     */
    public void setup(Context context)
    {
        initBilling(context);
    }

    private void initBilling(final Context context)
    {
        this.context = context;

        // Establish connection to billing client
        //register a listener for purchase updates
        mBillingClient = BillingClient.newBuilder(context).setListener(
            new PurchasesUpdatedListener() {
                // Handles the result of each purchase flow: with OK and a non-null list it grants
                // access per purchase, any other code reports false.
                @Override public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
              //on successfully completing billing
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            // Pending or other non-final purchases grant nothing and do not notify
                            // the caller.
                            if(purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                            {
                                continue;
                            }
                            // Only the first product id is checked; a purchase whose first id
                            // matches neither product is ignored.
                            if(purchase.getSkus().get(0).equals(mSkuId))
                            {
                                payToFrequencyWeigtingsComplete();
                            }
                            else if(purchase.getSkus().get(0).equals(mSkuFullId))
                            {
                                payToFullScreenDBModeComplete();
                            }
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        // Cancellation and every other error code are handled alike, reporting
                        // false.
                        if(billingCallback != null)
                        {
                            billingCallback.callingBillingCallback(false);
                        }
                    } else {
                        if(billingCallback != null)
                        {
                            billingCallback.callingBillingCallback(false);
                        }
                    }

                    // Runs on every path, so the callback is one-shot; with OK and a null or
                    // non-matching list the caller is never notified but the slot is still
                    // cleared.
                    billingCallback = null;
                }
        }).enablePendingPurchases().build();

        // Asynchronous; nothing below runs until the library reports the setup result.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult)
            {
                // Any result other than OK leaves the details map empty and restores no purchases.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
              //query as soon as connection is made
                    querySkuDetails();
                    // Re-grants access for purchases already owned at connect time, writing the
                    // same flags as a new purchase.
                    List<Purchase> purchases = queryPurchases();
                    if (purchases != null) {
                        for (int i = 0; i < purchases.size(); i++)
                        {
                            Purchase purchase = purchases.get(i);
                            if(purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                            {
                                continue;
                            }
                            // TextUtils.equals returns true for two nulls and false for one,
                            // rather than throwing.
                            String productName = purchase.getSkus().get(0);
                            if(TextUtils.equals(mSkuId, productName))
                            {
                                payToFrequencyWeigtingsComplete();
                            }
                            else if(TextUtils.equals(mSkuFullId, productName))
                            {
                                payToFullScreenDBModeComplete();
                            }
                        }
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    /**
     * Asks for both products as one-time in-app items in a single request; the answer arrives on
     * the listener later.
     */
    private void querySkuDetails() {
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        List<String> skuList = new ArrayList<> ();
        skuList.add(mSkuId);
        skuList.add(mSkuFullId);
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(),
            new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult,
                    List<SkuDetails> skuDetailsList) {
                    // Process the result
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // Each returned product is stored under its own id, replacing any earlier
                        // entry; a non-OK result leaves the map unchanged.
                        for (SkuDetails skuDetails : skuDetailsList) {
                            mSkuDetailsMap.put(skuDetails.getSku(), skuDetails);
                        }
                    }
                }
            });
    }

    /**
     * Synchronous lookup of owned in-app purchases; the list can be null, which the caller checks.
     */
    private List<Purchase> queryPurchases() {
        Purchase.PurchasesResult purchasesResult =
            mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
        return purchasesResult.getPurchasesList();
    }

    /**
     * The callback is stored before the lookup, so when details are missing no flow starts and the
     * stored callback waits, neither called nor cleared, until the next purchase result.
     */
    private void launchBilling(String internalSkuId, Activity activity, BillingCallback billingCallback)
    {
        this.billingCallback = billingCallback;

        SkuDetails skuDetails = mSkuDetailsMap.get(internalSkuId);
        if (skuDetails != null) {
            // An activity reference from which the billing flow will be launched.
            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build();
            mBillingClient.launchBillingFlow(activity, billingFlowParams);
        }
    }

    /**
     * Sets the full-screen access flag, reports true and clears the callback.
     */
    private void payToFullScreenDBModeComplete()
    {
        if(context != null)
        {
            settings.setHasAccessToFullscreenMode(true, this.context);
        }

        if(billingCallback != null)
        {
            billingCallback.callingBillingCallback(true);
        }

        billingCallback = null;
    }

    /**
     * Same steps as payToFullScreenDBModeComplete but for the frequency-weightings flag.
     */
    private void payToFrequencyWeigtingsComplete()
    {
        if(context != null)
        {
            settings.setAccessToFrequencyWeigtings(true, this.context);
        }

        if(billingCallback != null)
        {
            billingCallback.callingBillingCallback(true);
        }

        billingCallback = null;
    }

    /**
     * Both public launchers only pick the product id; the activity hosts the purchase screen.
     */
    public void launchBillingForFrequencyweightings(Activity activity, BillingCallback billingCallback)
    {
        launchBilling(mSkuId, activity, billingCallback);
    }

    public void launchBillingForFullScreenDBMode(Activity activity, final BillingCallback billingCallback)
    {
        launchBilling(mSkuFullId, activity, billingCallback);
    }

}
