/*
 * A lifecycle observer that clears the shared Billing.listener when its owner is destroyed, then
 * unregisters itself from that owner.
 */
package com.library.billing;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.billing.Billing;

/** Drops the purchase flow's listener when the activity that started the flow is destroyed. */
public final class PurchaseListenerReleaser implements LifecycleEventObserver {
    /**
     * It keeps no state, so this single instance can be added to any number of owners.
     */
    public static final PurchaseListenerReleaser INSTANCE = new PurchaseListenerReleaser();

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Billing.listener = null;
            // Unregistering keeps the owner's lifecycle from holding on to this observer after
            // destroy.
            source.getLifecycle().removeObserver(this);
        }
    }
}
