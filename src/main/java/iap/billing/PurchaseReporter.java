/*
 * Sends a JSON record of each completed purchase to a report server and logs revenue to Adjust.
 * report() fills in the purchase and device fields and waits for Adjust's Google advertising id.
 * It then signs the record with an MD5 over its sorted values, appends it to a SharedPreferences
 * queue and posts it. A reply whose JSON has "result" true removes the record from the queue, and
 * retryPending resends everything still queued, so a record persists until the server confirms it.
 */
package iap.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import com.teltano.sugar.ApplicationHolder;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseReporter {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    private PurchaseManager manager;
    private String reportUrl;
    private Map<String, String> adjustTokens;


    PurchaseReporter(PurchaseManager m) {
        manager = m;
    }

    /**
     * Returns null both when nothing is stored and when the stored text fails to parse; callers
     * treat either as an empty queue.
     */
    private JSONArray loadRequests() {
        String json = prefs().getString("requests", null);
        if (json != null) {
            try {
                return new JSONArray(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Hex-encodes the digest two characters per byte: the mask turns a signed byte into 0–255,
     * e.g. -1 → 255 → "ff", and 10 → "a" is padded to "0a", giving 32 characters for MD5's 16
     * bytes. getBytes uses the platform default charset.
     */
    private static String md5(String string) {
        try {
            MessageDigest instance;
            instance = MessageDigest.getInstance("MD5");
            instance.update(string.getBytes());
            byte[] digest = instance.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                String str = Integer.toHexString(b & 255);
                while (str.length() < 2) {
                    str = String.format("0%s", str);
                }
                sb.append(str);
            }

            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }

    // Logging is disabled
    private static void log(String s) {
    }

    /**
     * Posts asynchronously with a new client per call; on a network failure or an unconfirmed
     * reply, the record stays queued for the next retryPending.
     */
    private void sendReport(JSONObject data) {
        if (TextUtils.isEmpty(reportUrl)) {
            // No url configured
            log("WARNING: report url is missing");
            return;
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();

        RequestBody requestBody = RequestBody.create(data.toString(), JSON_MEDIA_TYPE);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(reportUrl);
        requestBuilder.post(requestBody);
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log("Failed:" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                log("Success" + response.toString());
                if (response.isSuccessful()) {
                    try {
                        JSONObject ret = new JSONObject(response.body().string());
                        if (ret.optBoolean("result")) {
                            // Removal compares serialized JSON text, so only a queued entry with
                            // identical text is dropped.
                            removeRequest(data);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void setReportUrl(String url) {
        reportUrl = url;
    }

    public void setAdjustTokens(Map<String, String> tokens) {
        adjustTokens = tokens;
    }

    /**
     * Rewrites the queue without matching entries, and deletes the key once nothing is left rather
     * than storing an empty array.
     */
    private void removeRequest(JSONObject data) {
        JSONArray array = loadRequests();
        if (array == null) {
            return;
        }

        JSONArray newArray = new JSONArray();
        try {
            String tempString = data.toString();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                if (!tempString.equals(jsonObject.toString())) {
                    newArray.put(jsonObject);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (newArray.length() > 0) {
            prefs().edit().putString("requests", newArray.toString()).apply();
        } else {
            prefs().edit().remove("requests").apply();
        }
    }

    /**
     * Each queued record is posted again on its own; one that fails to read is skipped and the
     * rest still go.
     */
    public void retryPending() {
        JSONArray array = loadRequests();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    sendReport(array.getJSONObject(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @SuppressLint("HardwareIds")
    void report(Purchase purchase) {
        Context context = ApplicationHolder.getContext();
        final JSONObject data = new JSONObject();

        try {
            data.put("uid", "");
            // The time is the device clock when the report is built, not the purchase time from
            // the Billing Library.
            data.put("purchaseTime", "" + System.currentTimeMillis());
            data.put("packageName", context.getPackageName());
            data.put("productId", purchase.getSku());
            data.put("orderId", purchase.getOrderId());
            data.put("purchaseToken", purchase.getPurchaseToken());
            data.put("adid", Adjust.getAdid());

            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            data.put("android_id", androidId);

        } catch (JSONException ignored) {

        }

        final boolean subs = manager.isSubscription(purchase.getSku());
        // The advertising id arrives asynchronously, and signing, queuing and sending all happen
        // inside the callback, so nothing is queued until it arrives.
        Adjust.getGoogleAdId(ApplicationHolder.getContext(), gpsadid -> {
            try {
                data.put("gps_adid", gpsadid);
                // Signing happens before platform and order_type are added, so those two fields
                // are not covered by the md5 value.
                signPayload(data);

                data.put("platform", "android");
                data.put("order_type", subs ? "Sub" : "IAP");

                saveRequest(data);
                sendReport(data);

            } catch (JSONException ignored) {
            }
        });
    }

    /**
     * Appends to the stored queue, starting a new array when none exists or the stored one fails
     * to parse.
     */
    private void saveRequest(JSONObject data) {
        JSONArray array = loadRequests();
        if (array == null) {
            array = new JSONArray();
        }

        array.put(data);

        prefs().edit().putString("requests", array.toString()).apply();
    }

    private SharedPreferences prefs() {
        return ApplicationHolder.getContext().getSharedPreferences("iap_reporter", Context.MODE_PRIVATE);
    }

    /**
     * Sends nothing unless tokens are set, this sku has a token and details are available. Revenue
     * is micros divided by one million, e.g. 1990000 → 1.99 in the detail's currency code.
     */
    void trackRevenue(Purchase purchase, SkuDetails detail) {
        if (adjustTokens == null || adjustTokens.isEmpty()) {
            log("WARNING: Adjust tokens not initialized");
            return;
        }

        String token = adjustTokens.get(purchase.getSku());
        if (token == null) {
            log("WARNING: Cannot find adjust token for " + purchase.getSku());
            return;
        }

        if (detail == null) {
            log("WARNING: No detail info");
            return;
        }

        AdjustEvent event = new AdjustEvent(token);
        event.setRevenue(detail.getPriceAmountMicros() / 1000000.0, detail.getPriceCurrencyCode());
        event.setOrderId(purchase.getOrderId());
        Adjust.trackEvent(event);
    }

    /**
     * Sorts the keys alphabetically and joins their string values with no separator, then appends
     * the fixed salt and hashes the result; e.g. {"b":"2","a":"1"} hashes "12" followed by the
     * salt.
     */
    private void signPayload(JSONObject data) throws JSONException {
        Iterator<String> iterator = data.keys();
        ArrayList<String> keys = new ArrayList<>();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        Collections.sort(keys);

        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(data.getString(key));
        }

        sb.append("YOUR_SIGNING_SALT");
        String md5 = md5(sb.toString());
        data.put("md5", md5);
    }
}
