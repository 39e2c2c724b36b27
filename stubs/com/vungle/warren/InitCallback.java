/*
 * Stand-in for Vungle's InitCallback (the Vungle SDK is not served here).
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

/**
 * Lacks onAutoCacheAdAvailable, which Vungle's InitCallback declares.
 */
public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);
}
