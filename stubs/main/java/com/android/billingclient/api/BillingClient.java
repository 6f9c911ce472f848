/*
 * Stand-in for the Play billing client, which can't be had, under the names that iap.billing
 * calls. Answers come on the main looper. The store answers unpaid: a purchase flow ends cancelled
 * (code 1), so nothing is owned and there is no history. An item owned already is not sold again
 * (code 7) until it is consumed. Item details come from the store catalog
 * setting, the system property billing.catalog: "sku:type:priceMicros:currency" entries, comma
 * separated, type inapp or subs. Only code among the tests sets paid, and the store then sells.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class BillingClient {
    public static boolean paid;
    /** What each app owns, and what it has ever bought, kept by the store across clients. */
    private static final Map<Context, List<Purchase>> owned = new WeakHashMap<>();
    private static final Map<Context, List<Purchase>> history = new WeakHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context app;
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener purchasesListener) {
        app = context.getApplicationContext();
        listener = purchasesListener;
        owned.putIfAbsent(app, new ArrayList<>());
        history.putIfAbsent(app, new ArrayList<>());
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * This does nothing here; Play Billing's build throws unless it was called.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener purchasesListener) {
            listener = purchasesListener;
            return this;
        }

        /**
         * This builds with a null listener too, whereas Play Billing's build throws when no
         * listener is set.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        Log.i("Billing", "connected");
        // The stub always answers OK (code 0) and binds no service; the real client can report a
        // failed setup or a lost connection.
        handler.post(() -> stateListener.onBillingSetupFinished(new BillingResult(0)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams flowParams) {
        SkuDetails detail = flowParams.detail;
        Log.i("Billing", "launchBillingFlow " + detail.getSku() + (paid ? " paid" : " cancelled"));
        if (!paid) {
            handler.post(() -> listener.onPurchasesUpdated(new BillingResult(1), null));
            return new BillingResult(0);
        }
        for (Purchase owns : owned.get(app)) {
            if (owns.getSku().equals(detail.getSku())) {
                handler.post(() -> listener.onPurchasesUpdated(new BillingResult(7), null));
                return new BillingResult(7);
            }
        }
        Purchase purchase = new Purchase("GPA." + UUID.randomUUID(), UUID.randomUUID().toString(), detail.getSku(), detail.type);
        owned.get(app).add(purchase);
        history.get(app).add(purchase);
        List<Purchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        handler.post(() -> listener.onPurchasesUpdated(new BillingResult(0), purchases));
        return new BillingResult(0);
    }

    public Purchase.PurchasesResult queryPurchases(String type) {
        return new Purchase.PurchasesResult(ofType(owned.get(app), type));
    }

    public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener historyListener) {
        List<PurchaseHistoryRecord> records = new ArrayList<>();
        for (Purchase purchase : ofType(history.get(app), type)) records.add(new PurchaseHistoryRecord(purchase.getSku()));
        handler.post(() -> historyListener.onPurchaseHistoryResponse(new BillingResult(0), records));
    }

    /**
     * The stub answers even before setup has finished, where the real client gives
     * SERVICE_DISCONNECTED (code -1); the same holds for the other query, consume and acknowledge
     * calls here.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (SkuDetails detail : SkuDetails.catalog()) {
            if (detail.type.equals(params.type) && params.skus.contains(detail.getSku())) details.add(detail);
        }
        Log.i("Billing", "details " + params.type + " " + details.size() + " of " + params.skus);
        handler.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(0), details));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        boolean removed = owned.get(app).removeIf(purchase -> purchase.getPurchaseToken().equals(params.token));
        handler.post(() -> consumeListener.onConsumeResponse(new BillingResult(removed ? 0 : 8), params.token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        int code = 8;
        for (Purchase purchase : owned.get(app)) {
            if (purchase.getPurchaseToken().equals(params.token)) {
                purchase.acknowledged = true;
                code = 0;
            }
        }
        final int result = code;
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(result)));
    }

    private static List<Purchase> ofType(List<Purchase> purchases, String type) {
        List<Purchase> result = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.type.equals(type)) result.add(purchase);
        }
        return result;
    }
}
