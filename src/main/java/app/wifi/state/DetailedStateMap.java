package app.wifi.state;

import android.net.NetworkInfo;

/** The notification's Wi-Fi cases by connection state: 1 connected, 2 disconnected, 0 any other. */
public final class DetailedStateMap {
    public static final int[] $SwitchMap$android$net$NetworkInfo$DetailedState =
            new int[NetworkInfo.DetailedState.values().length];

    static {
        $SwitchMap$android$net$NetworkInfo$DetailedState[NetworkInfo.DetailedState.CONNECTED.ordinal()] = 1;
        $SwitchMap$android$net$NetworkInfo$DetailedState[NetworkInfo.DetailedState.DISCONNECTED.ordinal()] = 2;
    }

    private DetailedStateMap() {
    }
}
