/*
 * Tracks the current network type and tells a set of listeners when it changes.
 * dispatchNetworkChange, called by the connectivity receiver or directly, reads the new type and
 * stores it. It then routes the type to each listener that does not treat the old and new types as
 * the same state.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.util.AppUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * 网络状态监测
 */
public class NetworkStateMonitor {
    public interface NetworkListener {
        boolean canHandleType3();

        void onConnected();

        void onDisconnected();

        boolean canHandleType2();

        void onNetworkChanged(int state);

        boolean isSameState(int oldState, int newState);

        boolean canHandleType4();
    }

    public final Set<NetworkListener> listeners = new HashSet<>();

    /**
     * Last type read by dispatchNetworkChange; it starts at 0, so the first dispatch compares
     * against 0.
     */
    public int networkType;

    public int dispatchNetworkChange() {
        int oldType = networkType;
        int newType = AppUtils.getNetworkType();
        networkType = newType;
        if (!listeners.isEmpty()) {
            for (NetworkListener listener : listeners) {
                // Each listener decides for itself whether a change matters, so one dispatch can
                // notify some listeners and skip others.
                if (listener.isSameState(oldType, newType)) {
                    continue;
                }
                if (newType == ConnectivityManager.TYPE_WIFI) {
                    listener.onConnected();
                } else if (newType == ConnectivityManager.TYPE_MOBILE) {
                    listener.onDisconnected();
                } else {
                    // Types 2, 3 and 4 first ask the listener whether it handles them, and
                    // onNetworkChanged runs only when it answers false; any other type leaves
                    // canHandle false, so onNetworkChanged always runs for it.
                    boolean canHandle = false;
                    switch (newType) {
                        case 2:
                            canHandle = listener.canHandleType2();
                            break;
                        case 3:
                            canHandle = listener.canHandleType3();
                            break;
                        case 4:
                            canHandle = listener.canHandleType4();
                            break;
                    }
                    if (!canHandle) {
                        listener.onNetworkChanged(newType);
                    }
                }
            }
        }
        return networkType;
    }

    public final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            dispatchNetworkChange();
        }
    };
}
