/* Stand-in for the Play billing client (see BillingClient): an item's details, read from the store catalog. */
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class SkuDetails {
    private final String sku;
    final String type;
    private final long priceMicros;
    private final String currency;

    private SkuDetails(String sku, String type, long priceMicros, String currency) {
        this.sku = sku;
        this.type = type;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    static List<SkuDetails> catalog() {
        List<SkuDetails> items = new ArrayList<>();
        for (String entry : System.getProperty("billing.catalog", "").split(",")) {
            String[] fields = entry.trim().split(":");
            if (fields.length == 4) {
                items.add(new SkuDetails(fields[0], fields[1], Long.parseLong(fields[2]), fields[3]));
            }
        }
        return items;
    }

    /** The formatted price, such as "$0.99". */
    public String getPrice() {
        // Formatted here in the US locale from micros (990000 USD micros gives $0.99); the Play
        // library returns the price string the store supplies.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currency));
        return format.format(priceMicros / 1000000.0);
    }

    public long getPriceAmountMicros() {
        return priceMicros;
    }

    public String getPriceCurrencyCode() {
        return currency;
    }

    public String getSku() {
        return sku;
    }
}
