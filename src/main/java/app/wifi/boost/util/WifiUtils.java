package app.wifi.boost.util;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.base.AppGlobals;

/** Wi-Fi on and off. */
public final class WifiUtils {
    private WifiUtils() {
    }

    private static WifiManager manager() {
        return (WifiManager) AppGlobals.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled() {
        WifiManager manager = manager();
        return manager != null && manager.isWifiEnabled();
    }

    public static void enableWifi() {
        WifiManager manager = manager();
        if (manager != null) {
            manager.setWifiEnabled(true);
        }
    }
}
