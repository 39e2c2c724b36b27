/*
 * Static checks on app state that need no activity: whether fine location is granted and the
 * current Wi-Fi network's name.
 */
package core.wifi.app.util;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import app.base.AppGlobals;
import app.util2.NetworkUtils;

/** What the device list and the detect checklist ask of the app's state. */
public final class AppHelper {
    private AppHelper() {
    }

    /**
     * True only when ACCESS_FINE_LOCATION is granted to the application.
     */
    public static boolean isLocationGranted() {
        return ContextCompat.checkSelfPermission(AppGlobals.getApp(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The device list's title: the name of the Wi-Fi network it lists. */
    public static String getTitle() {
        return NetworkUtils.getWifiName();
    }
}
