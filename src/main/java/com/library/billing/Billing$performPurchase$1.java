package com.library.billing;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.billing.Billing;

/** Drops the purchase flow's listener when the activity that started the flow is destroyed. */
public final class Billing$performPurchase$1 implements LifecycleEventObserver {
    public static final Billing$performPurchase$1 INSTANCE = new Billing$performPurchase$1();

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            Billing.listener = null;
            source.getLifecycle().removeObserver(this);
        }
    }
}
