package com.zaldevex.literature.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Billing stand-in (Google Play billing is a store service and is not reachable here), with the
 * members MyBalanceActivity calls. It answers unpaid: setup succeeds; the inventory offers each
 * SKU asked for, at no price, and holds no purchase; a purchase flow ends with "billing
 * unavailable" and no purchase; consuming finds no owned item. Results arrive on the main thread
 * after the call returns, and one request runs at a time, as with the real helper.
 */
public class IabHelper {

    static final int BILLING_RESPONSE_RESULT_OK = 0;
    private static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public static class IabAsyncInProgressException extends Exception {
        IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String asyncOperation;

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable, String tag) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        queryInventoryAsync(false, null, null, listener);
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        final Inventory inventory = new Inventory();
        if (querySkuDetails) {
            for (List<String> skus : new List[]{moreItemSkus, moreSubsSkus}) {
                if (skus == null) continue;
                for (String sku : skus) inventory.skuMap.put(sku, new SkuDetails(sku, 0));
            }
        }
        finish("refresh inventory", new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener,
                                   String extraData) throws IabAsyncInProgressException {
        finish("launchPurchaseFlow", new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                        "Unable to buy item (response: 3:Billing Unavailable)"), null);
            }
        });
    }

    /** No purchase flow starts an activity here, so no activity result is the helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        finish("consume", new Runnable() {
            @Override
            public void run() {
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED,
                        "Error consuming sku " + purchase.getSku() + " (response: 8:Item not owned)"));
            }
        });
    }

    /** Nothing to release: the stand-in holds no connection to a store. */
    public void disposeWhenFinished() {
    }

    /** Starts an async operation, ending with the given answer posted to the main thread. */
    private void finish(String operation, final Runnable answer) throws IabAsyncInProgressException {
        if (asyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + asyncOperation + ") is in progress.");
        }
        asyncOperation = operation;
        handler.post(new Runnable() {
            @Override
            public void run() {
                asyncOperation = null;
                answer.run();
            }
        });
    }
}
