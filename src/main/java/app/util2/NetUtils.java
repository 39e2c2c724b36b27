/*
 * Builds DeviceInfo entries and gateway checks from the Wi-Fi state that NetworkUtils reads; each
 * call asks the WifiManager afresh.
 */
package app.util2;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.selletra.wifi.model.DeviceInfo;

import java.util.List;

/** The devices of the local network that this device knows without asking: itself and the gateway. */
public final class NetUtils {
    private NetUtils() {
    }

    /** Adds this device, by its Wi-Fi address and model, to the list, labelled as my device. */
    public static void addLocalDevice(List<DeviceInfo> devices) {
        int ip = NetworkUtils.getLocalIP();
        // getLocalIP gives 0 when there is no connection info, and then the list is left
        // unchanged.
        if (ip == 0) {
            return;
        }
        DeviceInfo device = new DeviceInfo();
        device.ip = NetworkUtils.intToIp(ip);
        WifiManager manager = NetworkUtils.wifiManager();
        device.mac = manager == null ? null : manager.getConnectionInfo().getMacAddress();
        device.flag = "0x2";
        device.hostName = Build.MODEL;
        device.vendor = app.base.AppGlobals.getApp().getString(com.selletra.wifi.boost.R.string.my_device);
        devices.add(device);
    }

    /** True when ip is the gateway of the Wi-Fi network. */
    public static boolean isGatewayIp(String ip) {
        WifiManager manager = NetworkUtils.wifiManager();
        DhcpInfo dhcp = manager == null ? null : manager.getDhcpInfo();
        // A gateway of 0 never matches. The test compares dotted text, so ip must be written the
        // way intToIp writes it, for example 192.168.0.1.
        return dhcp != null && dhcp.gateway != 0 && NetworkUtils.intToIp(dhcp.gateway).equals(ip);
    }
}
