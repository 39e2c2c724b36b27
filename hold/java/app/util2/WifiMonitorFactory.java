package app.util2;

import com.selletra.wifi.module.reminder.WifiStateChangeMonitor;

import i.r.b.a;
import i.r.c.k_2;

public final class WifiMonitorFactory extends k_2 implements a<WifiStateChangeMonitor> {
    public static final WifiMonitorFactory INSTANCE = new WifiMonitorFactory();

    public WifiMonitorFactory() {
        super(0);
    }

    /**
     * Every call builds a new monitor. WifiMonitorHolder keeps the instance that the rest of the
     * code uses.
     */
    @Override
    public WifiStateChangeMonitor b() {
        return new WifiStateChangeMonitor();
    }
}
