/*
 * Keeps the app's list of product ids, read once from Sugar and cached, and splits it into
 * subscription and non-subscription lists using the type code Sugar reports for each id.
 */
package iap.billing;

import com.teltano.sugar.Sugar;

import java.util.ArrayList;

public class ItemCatalog {
    /**
     * Cached id list; null until the first getItems call, and never null after it.
     */
    private String[] iapItems;

    /**
     * Collects every id whose type code is not 2, so type 0 and any other code land here.
     */
    public ArrayList<String> getNonSubscriptionItems() {
        ArrayList<String> items = new ArrayList<>();

        for (String iapItem : getItems()) {
            if (!isSubscription(iapItem)) {
                items.add(iapItem);
            }
        }

        return items;
    }

    protected String[] getItems() {
        // Sugar is asked only while the cache is null, so a non-null answer is fetched once and
        // reused.
        if (iapItems == null) {
            iapItems = Sugar.getIapItems();
        }

        // A null answer from Sugar becomes an empty array, so callers can loop without a null
        // check and get empty lists.
        if (iapItems == null) {
            iapItems = new String[0];
        }

        return iapItems;
    }

    public boolean isInApp(String sku) {
        return Sugar.getIapItemType(sku) == 0;
    }

    public boolean isSubscription(String sku) {
        // Only type code 2 counts as a subscription; PurchaseManager routes every other id to the
        // "inapp" paths.
        return Sugar.getIapItemType(sku) == 2;
    }

    public ArrayList<String> getSubscriptionItems() {
        ArrayList<String> items = new ArrayList<>();

        for (String iapItem : getItems()) {
            if (isSubscription(iapItem)) {
                items.add(iapItem);
            }
        }

        return items;
    }

    public String getDetail(String sku) {
        throw null;
    }

    public void queryPurchases() {
        throw null;
    }

    public void purchase(String sku) {
        throw null;
    }
}
