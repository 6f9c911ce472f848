package iap.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.billingclient.api.j_2;
import com.teltano.sugar.ApplicationHolder;
import com.teltano.sugar.Sugar;

import j.a0;
import j.b0;
import j.c0;
import j.e_2;
import j.f_2;
import j.w;
import j.x;
import j.z;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseVerifier {
    private static final w JSON_MEDIA_TYPE = w.b("application/json; charset=utf-8");
    private String serverUrl;
    private PurchaseManager manager;

    PurchaseVerifier(PurchaseManager m) {
        manager = m;
    }

    // Logging is disabled
    private static void log(String s) {
    }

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

        String subscriptionItemsString = TextUtils.join(",", subscriptionItems);

        x.a builder = new x.a();
        x client = builder.a();

        z.a requestBuilder = new z.a();
        requestBuilder.b(serverUrl + "/api/purchase/google/subscription/query?subscription=" + subscriptionItemsString);
        requestBuilder.a("X-SNB-SESSION-TOKEN", Sugar.getUserToken());
        z request = requestBuilder.a();

        client.a(request).a(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                log("Failed:" + e.toString());
            }

            @Override
            public void onResponse(e_2 call, b0 response) {
                try {
                    c0 body = response.a();
                    if (body == null) {
                        return;
                    }

                    String jsonString = body.string();
                    log("verify result:" + jsonString);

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

    private void validateRemote(JSONObject jsonToken) {
        x.a builder = new x.a();
        x client = builder.a();

        a0 requestBody = a0.create(jsonToken.toString(), JSON_MEDIA_TYPE);

        z.a requestBuilder = new z.a();
        requestBuilder.b(serverUrl + "/api/purchase/google/subscription/validate");
        // A user who has not logged in yet has no session token to send.
        String userToken = Sugar.getUserToken();
        if (userToken != null) requestBuilder.a("X-SNB-SESSION-TOKEN", userToken);
        requestBuilder.a(requestBody);
        z request = requestBuilder.a();

        client.a(request).a(new f_2() {
            @Override
            public void onFailure(e_2 call, IOException e) {
                log("Failed:" + e.toString());
            }

            @Override
            public void onResponse(e_2 call, b0 response) {
                log("Success" + response.toString());
                if (response.i()) {
                    clearToken();
                }
            }
        });
    }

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

    void verifyPurchase(j_2 purchase) {
        JSONObject tokenObj = new JSONObject();
        try {
            tokenObj.put("subscriptionId", purchase.e());
            tokenObj.put("purchaseToken", purchase.c());

        } catch (Exception ignored) {
        }

        saveToken(tokenObj);
        validateRemote(tokenObj);
    }

    private void saveToken(JSONObject tokenObj) {
        prefs().edit()
                .putString("token", tokenObj.toString())
                .putBoolean("purchased", true)
                .apply();
    }

    boolean isPurchased() {
        return prefs().getBoolean("purchased", false);
    }
}
