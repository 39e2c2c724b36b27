/*
 * Part of the Play Billing stand-in, for tests only: the next launched purchase is paid.
 */
package com.android.billingclient.api;

public final class PlayStoreTesting {
    private PlayStoreTesting() {
    }

    public static void payNextPurchase() {
        BillingClient.payNext = true;
    }

    public static void reset() {
        BillingClient.payNext = false;
        BillingClient.purchases.clear();
    }
}
