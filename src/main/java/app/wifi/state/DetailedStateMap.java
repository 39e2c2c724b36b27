/*
 * Fills an int table indexed by NetworkInfo.DetailedState ordinals, once, when the class is
 * loaded.
 */
package app.wifi.state;

import android.net.NetworkInfo;

/** The notification's Wi-Fi cases by connection state: 1 connected, 2 disconnected, 0 any other. */
public final class DetailedStateMap {
    /**
     * Sized from values(), so any state's ordinal is in range.
     */
    public static final int[] CASE_BY_STATE =
            new int[NetworkInfo.DetailedState.values().length];

    static {
        CASE_BY_STATE[NetworkInfo.DetailedState.CONNECTED.ordinal()] = 1;
        CASE_BY_STATE[NetworkInfo.DetailedState.DISCONNECTED.ordinal()] = 2;
    }

    private DetailedStateMap() {
    }
}
