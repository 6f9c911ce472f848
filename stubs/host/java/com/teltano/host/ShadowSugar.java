/*
 * Stand-in for the game's native code (host side): a Robolectric shadow of Sugar's native methods.
 * Its answers come from system properties: game.items ("id:type" entries, comma separated; type 0
 * is consumable, 1 a one-time item, 2 a subscription), game.userToken and game.adsOn (default
 * true). Every callback the game gets is recorded in callbacks and printed as it arrives.
 */
package com.teltano.host;

import com.teltano.sugar.Sugar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Sugar.class)
public class ShadowSugar {
    public static final List<String> callbacks = Collections.synchronizedList(new ArrayList<>());

    static void record(String callback) {
        callbacks.add(callback);
        System.out.println("game <- " + callback);
    }

    private static Map<String, Integer> items() {
        Map<String, Integer> items = new LinkedHashMap<>();
        for (String entry : System.getProperty("game.items", "").split(",")) {
            String[] fields = entry.trim().split(":");
            if (fields.length == 2) items.put(fields[0], Integer.parseInt(fields[1]));
        }
        return items;
    }

    @Implementation
    protected static int getIapItemType(String id) {
        return items().getOrDefault(id, -1);
    }

    @Implementation
    protected static String[] getIapItems() {
        return items().keySet().toArray(new String[0]);
    }

    @Implementation
    protected static String getUserToken() {
        return System.getProperty("game.userToken");
    }

    @Implementation
    protected static boolean isAdEnabled() {
        return Boolean.parseBoolean(System.getProperty("game.adsOn", "true"));
    }

    @Implementation
    protected static void onFacebookSignInRsp(String id, String name, String firstName, String lastName) {
        record("onFacebookSignInRsp [" + id + "," + name + "," + firstName + "," + lastName + "]");
    }

    @Implementation
    protected static void onIapRestoreFinish() {
        record("onIapRestoreFinish");
    }

    @Implementation
    protected static void onPayResult(String id, boolean retVal, int errCode) {
        record("onPayResult " + id + " " + retVal + " " + errCode);
    }

    @Implementation
    protected static void openUrl(String url) {
        record("openUrl " + url);
    }

    @Implementation
    protected static void setSubscriptionExpired(String id, boolean expired) {
        record("setSubscriptionExpired " + id + " " + expired);
    }
}
