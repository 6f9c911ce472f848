/*
 * Looks up ad unit and network app ids by string key in the map handed to the constructor.
 */
package com.teltano.ad;

import java.util.Map;

public class AdUnitMap {
    private Map<String, String> adUnitIds;

    public AdUnitMap(Map<String, String> config) {
        this.adUnitIds = config;
    }

    public String getAdUnitId(String key) {
        return adUnitIds.get(key);
    }
}
