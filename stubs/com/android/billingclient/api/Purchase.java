/*
 * Stand-in for Play Billing's Purchase (Play Billing is not served here).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    private final String json;
    private final JSONObject parsed;

    /**
     * The signature is ignored, while the library's Purchase keeps it for getSignature().
     */
    public Purchase(String json, String signature) throws JSONException {
        this.json = json;
        this.parsed = new JSONObject(json);
    }

    public String getSku() {
        return parsed.optString("productId");
    }

    public String getOrderId() {
        return parsed.optString("orderId");
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken");
    }

    public long getPurchaseTime() {
        return parsed.optLong("purchaseTime");
    }

    /** 1 = purchased. */
    public int getPurchaseState() {
        // Returns the raw JSON value, while the library maps a JSON 4 to PENDING, which is 2.
        return parsed.optInt("purchaseState", 1);
    }

    public boolean isAcknowledged() {
        return parsed.optBoolean("acknowledged");
    }

    public boolean isAutoRenewing() {
        return parsed.optBoolean("autoRenewing");
    }

    public String getOriginalJson() {
        return json;
    }

    public static class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
            this.billingResult = billingResult;
            this.purchases = purchases;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public List<Purchase> getPurchasesList() {
            return purchases;
        }
    }
}
