/*
 * Drives purchases, restores, prices, subscription checks and purchase reports through Sugar's
 * static calls, then checks what they left behind. The tests look at the game callbacks recorded
 * by ShadowSugar, the Billing and Adjust logs, the requests kept by PurchaseBackend and the app's
 * shared preferences. Before calling start(), a test may set BillingClient.paid, a config entry, a
 * system property or stored preferences. Store answers are posted to the main looper and reports
 * travel over HTTP, so the tests use idle and await before they assert. The "requests" key in
 * iap_reporter is expected to hold reports that were not yet accepted, and to be absent once every
 * report has been taken.
 */
package iap.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.billingclient.api.BillingClient;
import com.teltano.GameSession;
import com.teltano.host.SugarLauncher;
import com.teltano.host.ShadowSugar;
import com.teltano.sugar.Sugar;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BillingTest extends GameSession {
    /**
     * Opens the application's private preferences file with the given name; the tests read the
     * stored subscription token and the queued reports from it.
     */
    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private void buy(String sku) throws Exception {
        Sugar.pay(sku);
        idle(0);
    }

    /** Buys, paid, and waits until the report server has taken the purchase report. */
    private void buyAndReport(String sku) throws Exception {
        // The count is taken before buying, so the wait needs exactly one new report; this still
        // works when earlier purchases have already sent theirs.
        int sent = backend.reports.size();
        buy(sku);
        // The wait also needs the queue to be empty, so the next purchase does not start while
        // this report is still pending in the app.
        await(() -> backend.reports.size() > sent && prefs("iap_reporter").getString("requests", null) == null);
    }

    @Test
    public void payForAnUnknownItemFails() throws Exception {
        start();
        buy("nothing_such");
        // An unknown id is expected to fail with code -1 and to produce no other callback.
        assertEquals(Collections.singletonList("onPayResult nothing_such false -1"), callbacks());
    }

    @Test
    public void payAnsweredUnpaidFailsWithTheStoreCode() throws Exception {
        start();
        buy("coins_100");
        assertEquals(Collections.singletonList("onPayResult coins_100 false 1"), callbacks());
    }

    @Test
    public void paidItemIsConsumedReportedAndTracked() throws Exception {
        BillingClient.paid = true;
        // Writes into the app's meta-data that coins_100 is tracked under the Adjust event token
        // coinrev, which the Adjust log check below relies on.
        SugarLauncher.config().putString("adjust_iap_coins_100", "coinrev");
        start();
        buyAndReport("coins_100");
        buyAndReport("coins_100");
        assertEquals(Arrays.asList("onPayResult coins_100 true 0", "onPayResult coins_100 true 0"), callbacks());
        assertTrue(logs("Adjust").get(0).startsWith("event coinrev {} revenue=0.99 USD orderId=GPA."));

        // There are two reports, one per purchase, and the empty queue shows that both were
        // accepted.
        assertEquals(2, backend.reports.size());
        JSONObject report = new JSONObject(backend.reports.get(0));
        assertEquals("coins_100", report.getString("productId"));
        assertEquals("IAP", report.getString("order_type"));
        assertNull(prefs("iap_reporter").getString("requests", null));
    }

    @Test
    public void paidSubscriptionIsAcknowledgedAndVerified() throws Exception {
        BillingClient.paid = true;
        start();
        buy("vip_month");
        assertEquals(Collections.singletonList("onPayResult vip_month true 0"), callbacks());
        // The subscription token reaches the validate endpoint, where PurchaseBackend keeps it.
        await(() -> backend.validated.size() == 1);
        assertEquals("vip_month", new JSONObject(backend.validated.get(0)).getString("subscriptionId"));

        // This is a full restart: the activity is paused, stopped and destroyed, and the recorded
        // callbacks are cleared before the app starts again.
        controller.pause().stop().destroy();
        ShadowSugar.callbacks.clear();
        start();
        idle(0);
        // No callback after the restart means the owned, acknowledged subscription raised no pay
        // or subscription callback.
        assertTrue(callbacks().isEmpty());
    }

    @Test
    public void restoreEndsWithRestoreFinished() throws Exception {
        start();
        Sugar.restorePurchase();
        idle(0);
        // With nothing bought, the restore only signals that it has finished.
        assertEquals(Collections.singletonList("onIapRestoreFinish"), callbacks());
    }

    @Test
    public void restoreReportsOwnedItemsAndSkipsConsumables() throws Exception {
        BillingClient.paid = true;
        start();
        buyAndReport("coins_100");
        buyAndReport("no_ads");
        ShadowSugar.callbacks.clear();
        Sugar.restorePurchase();
        idle(0);
        // coins_100 was consumed after purchase, so only no_ads is still owned; it is announced
        // again before the finish callback.
        assertEquals(Arrays.asList("onPayResult no_ads true 0", "onIapRestoreFinish"), callbacks());
    }

    @Test
    public void priceOfAnItem() throws Exception {
        start();
        assertEquals("$0.99", Sugar.getPrice("coins_100"));
        assertEquals("$4.99", Sugar.getPrice("vip_month"));
        // An id missing from the catalog has no price and gives null.
        assertNull(Sugar.getPrice("nothing_such"));
    }

    @Test
    public void subscriptionStateComesFromTheVerifyServer() throws Exception {
        // The backend already holds a validated vip_month token, so its query answers active for
        // vip_month and the app is told expired false.
        backend.validated.add("{\"subscriptionId\":\"vip_month\",\"purchaseToken\":\"earlier\"}");
        // A token saved earlier with purchased true; the app is expected to send it for validation
        // at start and then remove it.
        prefs("iap").edit().putString("token", "{\"subscriptionId\":\"vip_month\",\"purchaseToken\":\"saved\"}")
                .putBoolean("purchased", true).commit();
        System.setProperty("game.userToken", "user-1");
        start();
        await(() -> callbacks().contains("setSubscriptionExpired vip_month false")
                && prefs("iap").getString("token", null) == null);
        assertEquals(Collections.singletonList("setSubscriptionExpired vip_month false"), callbacks());
        // Index 1 is used because index 0 is the entry seeded above; the saved token is the second
        // one validated.
        assertEquals("saved", new JSONObject(backend.validated.get(1)).getString("purchaseToken"));
        assertNull(prefs("iap").getString("token", null));
    }

    @Test
    public void refusedReportIsKeptAndSentAgainOnTheNextStart() throws Exception {
        BillingClient.paid = true;
        // While refuseReports is set, the backend keeps each report but answers result false.
        backend.refuseReports = true;
        start();
        buy("coins_100");
        await(() -> backend.reports.size() == 1);
        idle(0);
        // The await sees only the backend side, so the sleep gives the app time to handle the
        // refusal and keep the report queued.
        Thread.sleep(200);
        assertEquals(1, new JSONArray(prefs("iap_reporter").getString("requests", "[]")).length());

        controller.pause().stop().destroy();
        backend.refuseReports = false;
        start();
        await(() -> prefs("iap_reporter").getString("requests", null) == null);
        assertEquals(2, backend.reports.size());
        // On restart the queued report is sent again unchanged, so the backend's two entries are
        // identical.
        assertEquals(backend.reports.get(0), backend.reports.get(1));
    }

    @Test
    public void reportIsSignedOverItsSortedValues() throws Exception {
        BillingClient.paid = true;
        start();
        buy("coins_100");
        await(() -> backend.reports.size() == 1);
        JSONObject report = new JSONObject(backend.reports.get(0));
        List<String> keys = new ArrayList<>();
        for (Iterator<String> it = report.keys(); it.hasNext(); ) keys.add(it.next());
        // The signature covers every other value in sorted key order followed by the salt; md5,
        // platform and order_type are left out. For example, productId=x and a=1 would sign "1x"
        // plus the salt.
        keys.removeAll(Arrays.asList("md5", "platform", "order_type"));
        Collections.sort(keys);
        StringBuilder signed = new StringBuilder();
        for (String key : keys) signed.append(report.getString(key));
        signed.append("YOUR_SIGNING_SALT");
        byte[] digest = MessageDigest.getInstance("MD5").digest(signed.toString().getBytes());
        // The %032x format keeps leading zeros, so a digest that starts with a zero byte still
        // gives 32 hex digits.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), report.getString("md5"));
    }
}
