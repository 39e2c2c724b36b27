/*
 * Stand-in for Vungle's LoadAdCallback (the Vungle SDK is not served here).
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface LoadAdCallback {
    void onAdLoad(String id);

    void onError(String id, VungleException exception);
}
