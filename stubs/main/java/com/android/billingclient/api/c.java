/*
 * Stand-in for the Play billing client, which can't be had, under the short names that iap.billing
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

public class c {
    public static boolean paid;
    /** What each app owns, and what it has ever bought, kept by the store across clients. */
    private static final Map<Context, List<j_2>> owned = new WeakHashMap<>();
    private static final Map<Context, List<j_2>> history = new WeakHashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context app;
    private final m listener;

    private c(Context context, m purchasesListener) {
        app = context.getApplicationContext();
        listener = purchasesListener;
        owned.putIfAbsent(app, new ArrayList<>());
        history.putIfAbsent(app, new ArrayList<>());
    }

    public static a a(Context context) {
        return new a(context);
    }

    public static class a {
        private final Context context;
        private m listener;

        a(Context context) {
            this.context = context;
        }

        public a b() {
            return this;
        }

        public a a(m purchasesListener) {
            listener = purchasesListener;
            return this;
        }

        public c a() {
            return new c(context, listener);
        }
    }

    public void a(e_2 stateListener) {
        Log.i("Billing", "connected");
        handler.post(() -> stateListener.a(new g_2(0)));
    }

    public g_2 a(Activity activity, f_2 flowParams) {
        n detail = flowParams.detail;
        Log.i("Billing", "launchBillingFlow " + detail.d() + (paid ? " paid" : " cancelled"));
        if (!paid) {
            handler.post(() -> listener.a(new g_2(1), null));
            return new g_2(0);
        }
        for (j_2 owns : owned.get(app)) {
            if (owns.e().equals(detail.d())) {
                handler.post(() -> listener.a(new g_2(7), null));
                return new g_2(7);
            }
        }
        j_2 purchase = new j_2("GPA." + UUID.randomUUID(), UUID.randomUUID().toString(), detail.d(), detail.type);
        owned.get(app).add(purchase);
        history.get(app).add(purchase);
        List<j_2> purchases = new ArrayList<>();
        purchases.add(purchase);
        handler.post(() -> listener.a(new g_2(0), purchases));
        return new g_2(0);
    }

    public j_2.a a(String type) {
        return new j_2.a(ofType(owned.get(app), type));
    }

    public void a(String type, l historyListener) {
        List<k_2> records = new ArrayList<>();
        for (j_2 purchase : ofType(history.get(app), type)) records.add(new k_2(purchase.e()));
        handler.post(() -> historyListener.a(new g_2(0), records));
    }

    public void a(o params, p detailsListener) {
        List<n> details = new ArrayList<>();
        for (n detail : n.catalog()) {
            if (detail.type.equals(params.type) && params.skus.contains(detail.d())) details.add(detail);
        }
        Log.i("Billing", "details " + params.type + " " + details.size() + " of " + params.skus);
        handler.post(() -> detailsListener.a(new g_2(0), details));
    }

    public void a(h_2 params, i consumeListener) {
        boolean removed = owned.get(app).removeIf(purchase -> purchase.c().equals(params.token));
        handler.post(() -> consumeListener.a(new g_2(removed ? 0 : 8), params.token));
    }

    public void a(com.android.billingclient.api.a params, b ackListener) {
        int code = 8;
        for (j_2 purchase : owned.get(app)) {
            if (purchase.c().equals(params.token)) {
                purchase.acknowledged = true;
                code = 0;
            }
        }
        final int result = code;
        handler.post(() -> ackListener.a(new g_2(result)));
    }

    private static List<j_2> ofType(List<j_2> purchases, String type) {
        List<j_2> result = new ArrayList<>();
        for (j_2 purchase : purchases) {
            if (purchase.type.equals(type)) result.add(purchase);
        }
        return result;
    }
}
