package app.util2;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.O)
public final class WifiMonitorHolder {
    /**
     * The monitor comes from WifiMonitorFactory. registered stays false until it is set.
     */
    public static final kotlin.Lazy monitor = ExtensionKt.lazyOf(WifiMonitorFactory.INSTANCE);
    public static boolean registered;
}
