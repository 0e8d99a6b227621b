package com.zaldevex.literature.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in (Google Play billing is a store service): the products found and the
 * purchases the user owns, by SKU.
 */
public class Inventory {

    final Map<String, SkuDetails> skuMap = new HashMap<>();
    final Map<String, Purchase> purchaseMap = new HashMap<>();

    public SkuDetails getSkuDetails(String sku) {
        return skuMap.get(sku);
    }

    public Purchase getPurchase(String sku) {
        return purchaseMap.get(sku);
    }
}
