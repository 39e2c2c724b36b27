/*
 * A stateless lifecycle observer that reacts only when its owner reaches ON_DESTROY.
 */
package com.library.util;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class OnDestroyedObserver implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Only ON_DESTROY is acted on; every other event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            throw null;
        }
    }
}
