/*
 * Turns Wi-Fi broadcasts into a NetworkInfo.DetailedState, stores it in the owning
 * NotificationService, and reposts that service's notification only when the state changes. Wi-Fi
 * enable-state broadcasts map to DISCONNECTED or SCANNING. Other broadcasts are read from their
 * bssid and networkInfo extras.
 */
package app.wifi.state;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.selletra.wifi.notification.NotificationService;

import kotlin.jvm.internal.Intrinsics;

public final class WifiStateReceiver extends BroadcastReceiver {
    public final NotificationService service;

    public WifiStateReceiver(NotificationService service) {
        this.service = service;
    }

    /**
     * Comparing with the stored state skips rebuilding the notification for repeated broadcasts,
     * and the fixed id 999 makes each post replace the last. A null manager still records the new
     * state.
     */
    public final void updateState(NetworkInfo.DetailedState detailedState) {
        NotificationService service = this.service;
        if (service.wifiState != detailedState) {
            service.wifiState = detailedState;
            NotificationManager notificationManager = service.getNotificationManager();
            if (notificationManager != null) {
                notificationManager.notify(999, service.buildNotification());
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo.DetailedState detailedState;
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.net.wifi.WIFI_STATE_CHANGED")) {
            // A missing extra defaults to 4. Then 0 and 1 give DISCONNECTED, 2 gives SCANNING, and
            // any other value, such as 3 or 4, returns without an update.
            int wifiState = intent.getIntExtra("wifi_state", 4);
            if (wifiState != 0 && wifiState != 1) {
                if (wifiState != 2) {
                    return;
                }
                detailedState = NetworkInfo.DetailedState.SCANNING;
            } else {
                detailedState = NetworkInfo.DetailedState.DISCONNECTED;
            }
        } else {
            Bundle extras;
            String string = (intent == null || (extras = intent.getExtras()) == null) ? null : extras.getString("bssid");
            NetworkInfo networkInfo = (intent == null || (extras = intent.getExtras()) == null) ? null : (NetworkInfo) extras.getParcelable("networkInfo");
            // A missing networkInfo or state falls back to IDLE, which is neither CONNECTED nor
            // DISCONNECTED and so returns below.
            if (networkInfo == null || (detailedState = networkInfo.getDetailedState()) == null) {
                detailedState = NetworkInfo.DetailedState.IDLE;
            }
            if (TextUtils.isEmpty(string)) {
                return;
            }
            NetworkInfo.DetailedState connected = NetworkInfo.DetailedState.CONNECTED;
            if (connected == detailedState) {
                updateState(connected);
                return;
            } else if (NetworkInfo.DetailedState.DISCONNECTED != detailedState) {
                return;
            }

            // A DISCONNECTED network state is reported as SCANNING.
            detailedState = NetworkInfo.DetailedState.SCANNING;
        }
        updateState(detailedState);
    }
}
