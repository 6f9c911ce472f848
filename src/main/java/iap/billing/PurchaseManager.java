/*
 * Drives purchases through the Play Billing client. Once connected, it loads product details for
 * both product kinds and processes the purchases already owned; purchase() loads the matching
 * details and then launches the billing flow. Results arrive in onPurchasesUpdated, which consumes
 * type-0 items and acknowledges the rest. After that it reports success to the activity, hands the
 * purchase to PurchaseReporter and, for subscriptions, to PurchaseVerifier. pendingSku ties a
 * launched flow to a later failure report. The two detail lists cache query results and stay null
 * until a query answers.
 */
package iap.billing;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.teltano.sugar.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseManager extends ItemCatalog implements PurchasesUpdatedListener {
    private BaseGameActivity callback;
    private BillingClient billingClient;
    private PurchaseVerifier verifier;
    private PurchaseReporter reporter;
    /**
     * Set just before a billing flow launches; only a failed update clears it, so after a success
     * it keeps the last sku.
     */
    private String pendingSku;
    /**
     * Replaced wholesale by each query callback with whatever list the Billing Library returns,
     * which can be null on an error.
     */
    private List<SkuDetails> subsDetails;
    private List<SkuDetails> inappDetails;

    public PurchaseManager(BaseGameActivity activity, final String verifyServer, final String adjustReportUrl, final Map<String, String> adjustTokens) {
        callback = activity;
        BillingClient.Builder builder = BillingClient.newBuilder(callback);
        // The Billing Library requires pending purchases to be enabled before build().
        builder.enablePendingPurchases();
        // Routes purchase results to onPurchasesUpdated on this object.
        builder.setListener(this);
        billingClient = builder.build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // 0 is the Billing Library's OK code; on any other result nothing is preloaded,
                // and a later purchase loads its own details.
                if (billingResult.getResponseCode() == 0) {
                    // The billing client is ready. You can query purchases
                    loadInAppDetails(null);
                    loadSubsDetails(null);
                    // Processes purchases already owned, so ones left unacknowledged from an
                    // earlier session get consumed or acknowledged.
                    queryAllPurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Nothing to do when the billing service disconnects
            }
        });

        verifier = new PurchaseVerifier(this);
        // The URL must be set before verifyIfConfigured, which does nothing when the URL is empty.
        verifier.setServerUrl(verifyServer);
        verifier.verifyIfConfigured();

        reporter = new PurchaseReporter(this);
        reporter.setReportUrl(adjustReportUrl);
        reporter.setAdjustTokens(adjustTokens);
        // Resends purchase reports queued in storage that the report server has not yet confirmed.
        reporter.retryPending();

    }

    /**
     * Picks the list by product kind and scans it for an exact sku match; returns null if that
     * list has not loaded or lacks the sku.
     */
    private SkuDetails findDetail(String sku) {
        if (isSubscription(sku)) {
            if (subsDetails == null) {
                return null;
            }

            for (SkuDetails detail : subsDetails) {
                if (detail.getSku().equals(sku)) {
                    return detail;
                }
            }

        } else {
            if (inappDetails == null) {
                return null;
            }

            for (SkuDetails detail : inappDetails) {
                if (detail.getSku().equals(sku)) {
                    return detail;
                }
            }
        }

        return null;
    }

    private void buyInApp(final String sku) {
        // The lambda runs at once when details are cached, or after the query returns; with no
        // non-subscription ids at all it never runs and no result is reported.
        loadInAppDetails(() -> {
            SkuDetails detail = findDetail(sku);
            if (detail == null) {
                // Details missing after loading end the attempt with failure code -1 and no
                // billing flow.
                callback.reportPayResult(sku, false, -1);
                return;
            }

            // Stored before launch so a failed or cancelled result in onPurchasesUpdated can name
            // the sku.
            pendingSku = sku;
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(detail);

            BillingFlowParams flowParams = builder.build();
            billingClient.launchBillingFlow(callback, flowParams);
        });
    }

    private void buySubscription(final String sku) {
        // Same flow as buyInApp, but it loads and searches the "subs" details.
        loadSubsDetails(() -> {
            SkuDetails detail = findDetail(sku);
            if (detail == null) {
                callback.reportPayResult(sku, false, -1);
                return;
            }

            pendingSku = sku;
            BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
            builder.setSkuDetails(detail);

            BillingFlowParams flowParams = builder.build();
            billingClient.launchBillingFlow(callback, flowParams);
        });
    }

    @Override
    public void purchase(String sku) {
        if (isSubscription(sku)) {
            buySubscription(sku);
        } else {
            buyInApp(sku);
        }
    }

    @Override
    public String getDetail(String sku) {
        // Returns the price text from cached details only; it never triggers a load, so it gives
        // null until the startup queries finish.
        SkuDetails detail = findDetail(sku);
        if (detail == null) {
            return null;
        } else {
            return detail.getPrice();
        }
    }

    @Override
    public void queryPurchases() {
        // Only the "inapp" history is queried; each record with a type code other than 0 is
        // reported as owned, and the restore-finished notice fires even when the result is an
        // error or the list is null.
        billingClient.queryPurchaseHistoryAsync("inapp", (billingResult, purchases) -> {
            if (purchases != null) {
                for (PurchaseHistoryRecord purchase : purchases) {
                    if (isInApp(purchase.getSku())) {
                        // Skip consumables
                        continue;
                    }

                    // Not one-time consumable
                    callback.reportPayResult(purchase.getSku(), true, 0);
                }
            }

            callback.notifyIapRestoreFinish();
        });
    }

    /**
     * The parameter named callback shadows the activity field. A non-empty cached list counts as
     * loaded, while an empty or null one triggers a fresh query.
     */
    private void loadInAppDetails(final Runnable callback) {
        if (inappDetails != null && !inappDetails.isEmpty()) {
            if (callback != null) {
                callback.run();
            }

            return;
        }

        ArrayList<String> nonSubsItems = getNonSubscriptionItems();
        // With no ids to ask about, it returns without running the callback.
        if (nonSubsItems.isEmpty()) {
            return;
        }

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(nonSubsItems);
        builder.setType("inapp");
        SkuDetailsParams queryParams = builder.build();

        billingClient.querySkuDetailsAsync(queryParams, (billingResult, skuDetailsList) -> {
            // Stored even on an error result; the callback still runs, findDetail then finds
            // nothing, and the buy path reports -1.
            inappDetails = skuDetailsList;
            if (callback != null) {
                callback.run();
            }
        });
    }

    private void loadSubsDetails(final Runnable callback) {
        if (subsDetails != null && !subsDetails.isEmpty()) {
            if (callback != null) {
                callback.run();
            }

            return;
        }

        ArrayList<String> subsItems = getSubscriptionItems();
        if (subsItems.isEmpty()) {
            return;
        }

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(subsItems);
        builder.setType("subs");
        SkuDetailsParams queryParams = builder.build();

        billingClient.querySkuDetailsAsync(queryParams, (billingResult, skuDetailsList) -> {
            subsDetails = skuDetailsList;
            if (callback != null) {
                callback.run();
            }
        });
    }


    private void queryAllPurchases() {
        // Synchronous queries of the purchases currently owned, first one-time products and then
        // subscriptions.
        processPurchases(billingClient.queryPurchases("inapp").getPurchasesList());

        processPurchases(billingClient.queryPurchases("subs").getPurchasesList());
    }

    private void processPurchases(List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (Purchase purchase : purchases) {
            // Unacknowledged purchases of either kind go through the same consume or acknowledge
            // path as new ones.
            if (!purchase.isAcknowledged()) {
                // Consume or acknowledge purchases that are not acknowledged
                handlePurchase(purchase);

            } else if (isSubscription(purchase.getSku())) {
                // The persisted flag is set by the first verifyPurchase, so acknowledged
                // subscriptions are not re-reported or re-verified on later startups.
                if (verifier.isPurchased()) {
                    // Already marked as purchased, no need to do it again
                    continue;
                }

                // 1. Notify to refresh all states
                callback.reportPayResult(purchase.getSku(), true, 0);

                // 2. Save and verify the purchase token
                verifier.verifyPurchase(purchase);

            } else {
                // Already acknowledged non-subscription purchase, just notify
                callback.reportPayResult(purchase.getSku(), true, 0);
            }
        }
    }

    private void reportPurchase(Purchase purchase) {
        // Report purchase to the report server and Adjust
        reporter.report(purchase);
        // If details have not loaded, findDetail gives null and trackRevenue returns without
        // sending an event.
        reporter.trackRevenue(purchase, findDetail(purchase.getSku()));
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Every purchase in an OK update is handled, whether the user bought it or a subscription
        // renewed.
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            // Will be called when a purchase completed or renew a subscription automatically.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }

        } else {
            if (pendingSku != null) {
                // Passes the Billing response code through, e.g. 1 when the user cancels, so the
                // activity can tell causes apart.
                callback.reportPayResult(pendingSku, false, billingResult.getResponseCode());
                pendingSku = null;
            }
        }
    }

    /**
     * Called from PurchaseVerifier's OkHttp response callback, which runs on a background thread,
     * so the activity hears about it off the main thread.
     */
    void notifyResult(String sku, boolean expired) {
        callback.notifySubscriptionExpired(sku, expired);
    }

    /**
     * Type-0 items are consumed so they can be bought again, and all others are acknowledged.
     * Success is reported only when the call returns OK; a failure is silent here and the purchase
     * comes back through processPurchases on the next connection.
     */
    private void handlePurchase(Purchase purchase) {
        if (isInApp(purchase.getSku())) {
            ConsumeParams.Builder builder = ConsumeParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());

            ConsumeParams consumeParams = builder.build();
            billingClient.consumeAsync(consumeParams, (billingResult, s) -> {
                if (billingResult.getResponseCode() == 0) {
                    callback.reportPayResult(purchase.getSku(), true, 0);
                    reportPurchase(purchase);
                }
            });
        } else {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());

            AcknowledgePurchaseParams acknowledgeParams = builder.build();
            billingClient.acknowledgePurchase(acknowledgeParams, billingResult -> {
                if (billingResult.getResponseCode() == 0) {
                    callback.reportPayResult(purchase.getSku(), true, 0);
                    reportPurchase(purchase);

                    // Subscriptions are also verified with the server
                    if (isSubscription(purchase.getSku())) {
                        verifier.verifyPurchase(purchase);
                    }
                }
            });
        }
    }
}
