package com.zaldevex.literature.iab;

/**
 * Billing stand-in (Google Play billing is a store service): a product the store offers. Nothing
 * is charged here, so its price is 0.
 */
public class SkuDetails {

    private final String sku;
    private final long priceAmountMicros;

    SkuDetails(String sku, long priceAmountMicros) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + sku;
    }
}
