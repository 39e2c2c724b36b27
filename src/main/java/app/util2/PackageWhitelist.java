/*
 * Holds the app's PackageManager and a fixed list of package names: this app's own package plus
 * two fixed package names.
 */
package app.util2;

import android.content.pm.PackageManager;

import app.base.AppGlobals;

import java.util.Arrays;
import java.util.List;

public class PackageWhitelist {
    public static final PackageManager packageManager = AppGlobals.getApp().getPackageManager();

    /**
     * Arrays.asList has a fixed size, so add or remove throws.
     */
    public static final List<String> packages = Arrays.asList(
            AppGlobals.getApp().getPackageName(),
            "com.android.vending",
            "com.example.barcode.qrcode"
    );
}
