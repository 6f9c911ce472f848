/*
 * Stand-in for the MoPub SDK (see MoPub): hands impressions to the listeners. The simulated network
 * serves its own ads, so an impression names no other network and no placement.
 */
package com.mopub.network;

import java.util.ArrayList;
import java.util.List;

public class ImpressionsEmitter {
    private static final List<ImpressionListener> listeners = new ArrayList<>();

    public static void addListener(ImpressionListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(ImpressionListener listener) {
        listeners.remove(listener);
    }

    public static void emit(String adUnitId) {
        send(adUnitId, new ImpressionData(adUnitId, null, null));
    }

    public static void send(String adUnitId, ImpressionData impressionData) {
        for (ImpressionListener listener : new ArrayList<>(listeners)) {
            listener.onImpression(adUnitId, impressionData);
        }
    }
}
