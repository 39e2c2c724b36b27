/*
 * Maps a MAC address to a vendor name and a coarse device label using the device_vendor.txt
 * properties asset, which is loaded once through a lazily initialised holder.
 */
package app.device.list;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.base.AppGlobals;
import app.util.AppUtils;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.boost.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class VendorLookup {
    public final Properties vendorProps;
    public final AssetManager assets;

    private VendorLookup() {
        MyApp.Companion companion = MyApp.Companion;
        Context context = AppGlobals.getApp();
        assets = context.getAssets();

        Properties loaded = null;
        // An IOException is printed and leaves vendorProps null.
        try {
            InputStream open = assets.open("device_vendor.txt");
            loaded = new Properties();
            loaded.load(open);
            open.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        vendorProps = loaded;
    }

    public androidx.core.util.Pair<String, String> lookupVendor(String str) {
        int i;

        String stringRes = AppUtils.getStringRes(R.string.unknown_device);
        if (TextUtils.isEmpty(str)) {
            return new androidx.core.util.Pair<>(stringRes, stringRes);
        }
        // The first six hex digits left after removing colons form the lookup key, so
        // "ab:cd:ef:12:34:56" becomes "ABCDEF"; fewer than six digits count as unknown.
        String replace = str.replace(":", "");
        if (replace.length() < 6) {
            return new androidx.core.util.Pair<>(stringRes, stringRes);
        }
        String substring = replace.substring(0, 6);
        String upperCase = substring.toUpperCase();
        String property = vendorProps.getProperty(upperCase);

        if (!TextUtils.isEmpty(property)) {
            String appleFlag = AppUtils.getStringRes(R.string.apple_flag);
            // A found vendor whose name contains the apple_flag string is labelled Apple; any
            // other found vendor is labelled Android.
            if (property.contains(appleFlag)) {
                i = R.string.apple_device;
            } else {
                i = R.string.android_device;
            }

            stringRes = property;
            property = AppUtils.getStringRes(i);
        } else {
            property = stringRes;
        }

        // First is the vendor name from the file, or unknown_device; second is the apple_device,
        // android_device or unknown_device label.
        return new androidx.core.util.Pair<>(stringRes, property);
    }

    public static final class SingletonHolder {
        /**
         * Created when SingletonHolder is first accessed, through Java class initialisation.
         */
        public static final VendorLookup instance = new VendorLookup();
    }
}
