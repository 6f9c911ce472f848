/* Stand-in for the Adjust SDK (see Adjust): one event, written out as its token and fields. */
package com.adjust.sdk;

import java.util.TreeMap;

public class AdjustEvent {
    private final String token;
    private final TreeMap<String, String> callbackParameters = new TreeMap<>();
    private String revenue = "";
    private String orderId;

    public AdjustEvent(String token) {
        this.token = token;
    }

    /**
     * The key and value are stored unchecked, unlike Adjust, which rejects an empty key or value.
     */
    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setRevenue(double amount, String currency) {
        revenue = " revenue=" + amount + " " + currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return token + " " + callbackParameters + revenue + (orderId == null ? "" : " orderId=" + orderId);
    }
}
