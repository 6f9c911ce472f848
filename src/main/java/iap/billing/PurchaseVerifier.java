/*
 * Checks subscription purchases against a verification server. verifyPurchase stores the
 * subscription id and token in SharedPreferences with a "purchased" flag, then posts them to the
 * validate endpoint; a successful HTTP reply deletes the token, but the flag stays. At startup,
 * verifyIfConfigured resends any stored token. When the flag is set and a user session exists, it
 * also asks the query endpoint for each subscription's state and passes the expired result to
 * PurchaseManager.notifyResult. Only one token is kept, so a new purchase overwrites the previous
 * one.
 */
package iap.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.teltano.sugar.ApplicationHolder;
import com.teltano.sugar.Sugar;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseVerifier {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    private String serverUrl;
    private PurchaseManager manager;

    PurchaseVerifier(PurchaseManager m) {
        manager = m;
    }

    // Logging is disabled
    private static void log(String s) {
    }

    /**
     * Runs only if subscription ids exist, a purchase was recorded and the user has a session
     * token; otherwise it returns without a request.
     */
    private void queryRemote() {
        ArrayList<String> subscriptionItems = manager.getSubscriptionItems();
        if (subscriptionItems.isEmpty()) {
            // No Subscription IAP
            return;
        }

        if (!isPurchased()) {
            // No need to query from server, just ignore
            return;
        }

        if (TextUtils.isEmpty(Sugar.getUserToken())) {
            // User not login yet
            return;
        }

        // Ids are joined with commas, e.g. ["a","b"] → "a,b", and appended to the URL as they are.
        String subscriptionItemsString = TextUtils.join(",", subscriptionItems);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(serverUrl + "/api/purchase/google/subscription/query?subscription=" + subscriptionItemsString);
        requestBuilder.header("X-SNB-SESSION-TOKEN", Sugar.getUserToken());
        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                log("Failed:" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        return;
                    }

                    String jsonString = body.string();
                    log("verify result:" + jsonString);

                    // Expects an array of objects; a missing "active" reads as false, so the entry
                    // counts as expired, and a missing id reads as "". A parse error abandons the
                    // remaining entries.
                    JSONArray jsonArray = new JSONArray(jsonString);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        String subscriptionId = jsonObject.optString("subscriptionId");
                        boolean expired = !jsonObject.optBoolean("active");

                        manager.notifyResult(subscriptionId, expired);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private SharedPreferences prefs() {
        return ApplicationHolder.getContext().getSharedPreferences("iap", Context.MODE_PRIVATE);
    }

    /**
     * Null both when no token is stored and when the stored text fails to parse.
     */
    private JSONObject loadToken() {
        String json = prefs().getString("token", null);
        if (json != null) {
            try {
                return new JSONObject(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    private void clearToken() {
        prefs().edit().remove("token").apply();
    }

    private void validateSavedToken() {
        final JSONObject jsonToken = loadToken();
        if (jsonToken == null) {
            return;
        }

        // Always verify saved token even if user not login
        validateRemote(jsonToken);
    }

    public void setServerUrl(String url) {
        serverUrl = url;
    }

    /**
     * Any HTTP success status deletes the stored token without reading the body; a failure keeps
     * it for the next startup.
     */
    private void validateRemote(JSONObject jsonToken) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient client = builder.build();

        RequestBody requestBody = RequestBody.create(jsonToken.toString(), JSON_MEDIA_TYPE);

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(serverUrl + "/api/purchase/google/subscription/validate");
        // A user who has not logged in yet has no session token to send.
        String userToken = Sugar.getUserToken();
        // The header is sent only when a session token exists; the token is validated either way.
        if (userToken != null) requestBuilder.header("X-SNB-SESSION-TOKEN", userToken);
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
                    clearToken();
                }
            }
        });
    }

    /**
     * An empty server URL disables both the resend of the stored token and the status query.
     */
    void verifyIfConfigured() {
        if (TextUtils.isEmpty(serverUrl)) {
            // Verify Server was not configured
            log("Verify Server was not configured");
            return;
        }

        // 1. Validate saved pending token first
        validateSavedToken();

        // 2. Query subscription states from server too.
        queryRemote();
    }

    void verifyPurchase(Purchase purchase) {
        JSONObject tokenObj = new JSONObject();
        try {
            tokenObj.put("subscriptionId", purchase.getSku());
            tokenObj.put("purchaseToken", purchase.getPurchaseToken());

        } catch (Exception ignored) {
        }

        // Saved before sending so the token survives if the request fails or the process dies
        // before the reply.
        saveToken(tokenObj);
        validateRemote(tokenObj);
    }

    /**
     * Token and flag are written in one edit, so both are stored together.
     */
    private void saveToken(JSONObject tokenObj) {
        prefs().edit()
                .putString("token", tokenObj.toString())
                .putBoolean("purchased", true)
                .apply();
    }

    boolean isPurchased() {
        // The flag is only ever set to true in this class; nothing here clears it.
        return prefs().getBoolean("purchased", false);
    }
}
