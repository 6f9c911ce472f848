package iap.billing;

import com.android.billingclient.api.a;
import com.android.billingclient.api.c;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.m;
import com.android.billingclient.api.n;
import com.android.billingclient.api.o;
import com.teltano.sugar.BaseGameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaseManager extends ItemCatalog implements m {
    private BaseGameActivity callback;
    private c billingClient;
    private PurchaseVerifier verifier;
    private PurchaseReporter reporter;
    private String pendingSku;
    private List<n> subsDetails;
    private List<n> inappDetails;

    public PurchaseManager(BaseGameActivity activity, final String verifyServer, final String adjustReportUrl, final Map<String, String> adjustTokens) {
        callback = activity;
        c.a builder = c.a(callback);
        builder.b();
        builder.a(this);
        billingClient = builder.a();

        billingClient.a(new e_2() {
            @Override
            public void a(g_2 billingResult) {
                if (billingResult.a() == 0) {
                    // The billing client is ready. You can query purchases
                    loadInAppDetails(null);
                    loadSubsDetails(null);
                    queryAllPurchases();
                }
            }

            @Override
            public void a() {
                // Nothing to do when the billing service disconnects
            }
        });

        verifier = new PurchaseVerifier(this);
        verifier.setServerUrl(verifyServer);
        verifier.verifyIfConfigured();

        reporter = new PurchaseReporter(this);
        reporter.setReportUrl(adjustReportUrl);
        reporter.setAdjustTokens(adjustTokens);
        reporter.retryPending();

    }

    private n findDetail(String sku) {
        if (isSubscription(sku)) {
            if (subsDetails == null) {
                return null;
            }

            for (n detail : subsDetails) {
                if (detail.d().equals(sku)) {
                    return detail;
                }
            }

        } else {
            if (inappDetails == null) {
                return null;
            }

            for (n detail : inappDetails) {
                if (detail.d().equals(sku)) {
                    return detail;
                }
            }
        }

        return null;
    }

    private void buyInApp(final String sku) {
        loadInAppDetails(() -> {
            n detail = findDetail(sku);
            if (detail == null) {
                callback.reportPayResult(sku, false, -1);
                return;
            }

            pendingSku = sku;
            f_2.a builder = f_2.j();
            builder.a(detail);

            f_2 flowParams = builder.a();
            billingClient.a(callback, flowParams);
        });
    }

    private void buySubscription(final String sku) {
        loadSubsDetails(() -> {
            n detail = findDetail(sku);
            if (detail == null) {
                callback.reportPayResult(sku, false, -1);
                return;
            }

            pendingSku = sku;
            f_2.a builder = f_2.j();
            builder.a(detail);

            f_2 flowParams = builder.a();
            billingClient.a(callback, flowParams);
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
        n detail = findDetail(sku);
        if (detail == null) {
            return null;
        } else {
            return detail.a();
        }
    }

    @Override
    public void queryPurchases() {
        billingClient.a("inapp", (billingResult, purchases) -> {
            if (purchases != null) {
                for (k_2 purchase : purchases) {
                    if (isInApp(purchase.d())) {
                        // Skip consumables
                        continue;
                    }

                    // Not one-time consumable
                    callback.reportPayResult(purchase.d(), true, 0);
                }
            }

            callback.notifyIapRestoreFinish();
        });
    }

    private void loadInAppDetails(final Runnable callback) {
        if (inappDetails != null && !inappDetails.isEmpty()) {
            if (callback != null) {
                callback.run();
            }

            return;
        }

        ArrayList<String> nonSubsItems = getNonSubscriptionItems();
        if (nonSubsItems.isEmpty()) {
            return;
        }

        o.a builder = o.d();
        builder.a(nonSubsItems);
        builder.a("inapp");
        o queryParams = builder.a();

        billingClient.a(queryParams, (billingResult, skuDetailsList) -> {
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

        o.a builder = o.d();
        builder.a(subsItems);
        builder.a("subs");
        o queryParams = builder.a();

        billingClient.a(queryParams, (billingResult, skuDetailsList) -> {
            subsDetails = skuDetailsList;
            if (callback != null) {
                callback.run();
            }
        });
    }


    private void queryAllPurchases() {
        processPurchases(billingClient.a("inapp").a());

        processPurchases(billingClient.a("subs").a());
    }

    private void processPurchases(List<j_2> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (j_2 purchase : purchases) {
            if (!purchase.f()) {
                // Consume or acknowledge purchases that are not acknowledged
                handlePurchase(purchase);

            } else if (isSubscription(purchase.e())) {
                if (verifier.isPurchased()) {
                    // Already marked as purchased, no need to do it again
                    continue;
                }

                // 1. Notify to refresh all states
                callback.reportPayResult(purchase.e(), true, 0);

                // 2. Save and verify the purchase token
                verifier.verifyPurchase(purchase);

            } else {
                // Already acknowledged non-subscription purchase, just notify
                callback.reportPayResult(purchase.e(), true, 0);
            }
        }
    }

    private void reportPurchase(j_2 purchase) {
        // Report purchase to the report server and Adjust
        reporter.report(purchase);
        reporter.trackRevenue(purchase, findDetail(purchase.e()));
    }

    @Override
    public void a(g_2 billingResult, List<j_2> purchases) {
        if (billingResult.a() == 0 && purchases != null) {
            // Will be called when a purchase completed or renew a subscription automatically.
            for (j_2 purchase : purchases) {
                handlePurchase(purchase);
            }

        } else {
            if (pendingSku != null) {
                callback.reportPayResult(pendingSku, false, billingResult.a());
                pendingSku = null;
            }
        }
    }

    void notifyResult(String sku, boolean expired) {
        callback.notifySubscriptionExpired(sku, expired);
    }

    private void handlePurchase(j_2 purchase) {
        if (isInApp(purchase.e())) {
            h_2.a builder = h_2.b();
            builder.a(purchase.c());

            h_2 consumeParams = builder.a();
            billingClient.a(consumeParams, (billingResult, s) -> {
                if (billingResult.a() == 0) {
                    callback.reportPayResult(purchase.e(), true, 0);
                    reportPurchase(purchase);
                }
            });
        } else {
            a.a_2 builder = a.b();
            builder.a(purchase.c());

            a acknowledgeParams = builder.a();
            billingClient.a(acknowledgeParams, billingResult -> {
                if (billingResult.a() == 0) {
                    callback.reportPayResult(purchase.e(), true, 0);
                    reportPurchase(purchase);

                    // Subscriptions are also verified with the server
                    if (isSubscription(purchase.e())) {
                        verifier.verifyPurchase(purchase);
                    }
                }
            });
        }
    }
}
