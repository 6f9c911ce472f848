/* Stand-in for the MoPub SDK (see MoPub): what is known of one impression. */
package com.mopub.network;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    private final String adUnitId;
    private final String networkName;
    private final String networkPlacementId;

    public ImpressionData(String adUnitId, String networkName, String networkPlacementId) {
        this.adUnitId = adUnitId;
        this.networkName = networkName;
        this.networkPlacementId = networkPlacementId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    /**
     * Only three keys are set here; the MoPub SDK's JSON also carries fields such as publisher
     * revenue and currency.
     */
    public JSONObject getJsonRepresentation() {
        JSONObject json = new JSONObject();
        try {
            json.put("adunit_id", adUnitId);
            json.putOpt("network_name", networkName);
            json.putOpt("network_placement_id", networkPlacementId);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
