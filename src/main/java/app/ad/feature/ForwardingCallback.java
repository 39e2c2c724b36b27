/*
 * Adapts a Billing object to a no-argument Kotlin function whose invoke returns isVipPurchased()
 * afresh on every call, boxed as an Object.
 */
package app.ad.feature;

import app.billing.Billing;

import kotlin.jvm.functions.Function0;

public final class ForwardingCallback implements Function0 {
    public final Billing delegate;

    public ForwardingCallback(Billing billing) {
        this.delegate = billing;
    }

    @Override
    public final Object invoke() {
        return this.delegate.isVipPurchased();
    }
}
