/*
 * Reads the Wi-Fi connection through the application context's WifiManager; every call fetches a
 * new WifiInfo, so nothing is cached.
 */
package app.util2;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.base.AppGlobals;
import app.util.AppUtils;

/** The Wi-Fi connection as this device sees it. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static WifiManager wifiManager() {
        // The application context is used, so the system service holds no activity.
        return (WifiManager) AppGlobals.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    private static WifiInfo wifiInfo() {
        WifiManager manager = wifiManager();
        return manager == null ? null : manager.getConnectionInfo();
    }

    /** The connected network's name without its quotes, or "" when none is known. */
    public static String getWifiName() {
        WifiInfo info = wifiInfo();
        String ssid = info == null ? null : info.getSSID();
        // The reported unknown-SSID value is treated the same as having no connection info.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        return AppUtils.removeSurrounding(ssid, "\"");
    }

    /** This device's Wi-Fi IPv4 address as WifiInfo gives it: the first byte lowest. */
    public static int getLocalIP() {
        WifiInfo info = wifiInfo();
        return info == null ? 0 : info.getIpAddress();
    }

    /** An address in WifiInfo order as dotted text, e.g. 0x0100A8C0 gives 192.168.0.1. */
    public static String intToIp(int ip) {
        // Each byte is masked with 0xFF, so a negative int still gives parts from 0 to 255; for
        // example, 0xFE00A8C0 gives 192.168.0.254.
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }
}
