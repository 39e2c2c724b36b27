/*
 * Stand-in for Play Billing's SkuDetailsResponseListener (Play Billing is not served here).
 */
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
