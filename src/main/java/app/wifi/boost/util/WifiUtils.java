/*
 * Reads and turns on Wi-Fi through NetworkUtils' WifiManager; with no manager, isWifiEnabled gives
 * false and enableWifi does nothing.
 */
package app.wifi.boost.util;

import android.net.wifi.WifiManager;

import app.util2.NetworkUtils;

/** Wi-Fi on and off. */
public final class WifiUtils {
    private WifiUtils() {
    }

    public static boolean isWifiEnabled() {
        WifiManager manager = NetworkUtils.wifiManager();
        return manager != null && manager.isWifiEnabled();
    }

    public static void enableWifi() {
        WifiManager manager = NetworkUtils.wifiManager();
        if (manager != null) {
            manager.setWifiEnabled(true);
        }
    }
}
