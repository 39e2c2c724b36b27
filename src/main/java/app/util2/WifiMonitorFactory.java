/*
 * Zero-argument function that builds a new WifiStateChangeMonitor on each call.
 */
package app.util2;

import com.selletra.wifi.module.reminder.WifiStateChangeMonitor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WifiMonitorFactory extends Lambda<WifiStateChangeMonitor> implements Function0<WifiStateChangeMonitor> {
    public static final WifiMonitorFactory INSTANCE = new WifiMonitorFactory();

    public WifiMonitorFactory() {
        super(0);
    }

    @Override
    public WifiStateChangeMonitor invoke() {
        // Each call returns a separate monitor, so sharing one needs a caching caller such as a
        // lazy holder.
        return new WifiStateChangeMonitor();
    }
}
