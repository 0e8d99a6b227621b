package com.zaldevex.literature.iab;

/**
 * Billing stand-in (Google Play billing is a store service): a purchase as the store reports it.
 * No purchase succeeds here, so the store never makes one.
 */
public class Purchase {

    private String sku;
    private String developerPayload;
    private String originalJson;
    private String signature;

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + originalJson;
    }
}
