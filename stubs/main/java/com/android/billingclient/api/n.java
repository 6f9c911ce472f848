/* Stand-in for the Play billing client (see c): an item's details, read from the store catalog. */
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

public class n {
    private final String sku;
    final String type;
    private final long priceMicros;
    private final String currency;

    private n(String sku, String type, long priceMicros, String currency) {
        this.sku = sku;
        this.type = type;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    static List<n> catalog() {
        List<n> items = new ArrayList<>();
        for (String entry : System.getProperty("billing.catalog", "").split(",")) {
            String[] fields = entry.trim().split(":");
            if (fields.length == 4) {
                items.add(new n(fields[0], fields[1], Long.parseLong(fields[2]), fields[3]));
            }
        }
        return items;
    }

    /** The formatted price, such as "$0.99". */
    public String a() {
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currency));
        return format.format(priceMicros / 1000000.0);
    }

    public long b() {
        return priceMicros;
    }

    public String c() {
        return currency;
    }

    public String d() {
        return sku;
    }
}
