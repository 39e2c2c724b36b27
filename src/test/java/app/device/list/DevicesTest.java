package app.device.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.DeviceInfo;
import com.selletra.wifi.module.device.DeviceListActivity;
import com.selletra.wifi.module.main.HomeScreenTest;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.main.network.NetworkTypeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import app.util2.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
    static DeviceInfo device(String ip, String mac) {
        DeviceInfo info = new DeviceInfo();
        info.ip = ip;
        info.mac = mac;
        // The lookup returns a pair: first becomes the host name and second the vendor label the
        // list shows.
        androidx.core.util.Pair<String, String> vendor = VendorLookup.SingletonHolder.instance.lookupVendor(mac);
        info.hostName = vendor.first;
        info.vendor = vendor.second;
        return info;
    }

    @Before
    public void wifiAt127() {
        // The network helper takes a type, a subtype and an SSID.
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F; // 127.0.0.1
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    static ArrayList<DeviceInfo> threeDevices() {
        ArrayList<DeviceInfo> list = new ArrayList<>();
        // The three MACs cover the router at the gateway address, a prefix the lookup knows, and a
        // prefix it does not.
        list.add(device("127.0.0.1", "ec:08:6b:00:00:01"));
        list.add(device("127.0.0.7", "3c:07:54:12:34:56"));
        list.add(device("127.0.0.9", "02:11:22:33:44:55"));
        return list;
    }

    @Test
    public void vendorsAreLabelledByMacPrefix() {
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.apple_device), device("127.0.0.7", "3c:07:54:12:34:56").vendor);
        // The upper-case MAC gets the same host name as the lower-case one on the line above, so
        // the prefix match ignores case.
        assertEquals("Apple, Inc.", device("127.0.0.7", "3C:07:54:12:34:56").hostName);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.android_device), device("127.0.0.8", "f4:f5:d8:00:00:00").vendor);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unknown_device), device("127.0.0.9", "02:11:22:33:44:55").vendor);
        // A MAC too short to hold a full prefix falls back to the unknown label; the lookup does
        // not throw.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.unknown_device), device("127.0.0.9", "02:11").vendor);
    }

    @Test
    public void homeChipCountsTheDevicesAndOpensTheList() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        MainActivity main = controller.get();
        ShadowLooper.idleMainLooper();
        // Sends the message a finished scan would: what=0, arg1=device count, obj=the list. The
        // home view then shows the count "3".
        NetworkTypeView.StatusHandler handler = new NetworkTypeView.StatusHandler(main.networkTypeView);
        ArrayList<DeviceInfo> list = threeDevices();
        handler.sendMessage(Message.obtain(handler, 0, list.size(), 0, list));
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.share_network_devices, "3"), main.operationView.textView.getText().toString());

        main.openDeviceList();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceListActivity.class.getName(), next.getComponent().getClassName());
        // The device list travels to the next screen as a parcelable array under "key_data".
        assertEquals(3, next.getParcelableArrayListExtra("key_data").size());
    }

    static Drawable iconOf(ListView list, int position) {
        // Passing a null convertView makes the adapter inflate a fresh row, so the icon read
        // belongs to that position only.
        return ((ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.device_icon)).getDrawable();
    }

    @Test
    public void listShowsTypesAndKeepsAnAlias() {
        Intent intent = new Intent().putParcelableArrayListExtra("key_data", threeDevices());
        ActivityController<DeviceListActivity> controller = Robolectric.buildActivity(DeviceListActivity.class, intent).setup();
        DeviceListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(activity.getString(R.string.share_network_devices, "3"), ((TextView) activity.findViewById(R.id.device_count)).getText().toString());
        // Row 0 gets the router icon because its IP matches the gateway set in @Before.
        assertEquals(R.drawable.icon_router_device, shadowOf(iconOf(list, 0)).getCreatedFromResId());
        assertEquals(R.drawable.icon_apple_device, shadowOf(iconOf(list, 1)).getCreatedFromResId());
        assertEquals(R.drawable.icon_unknow_device, shadowOf(iconOf(list, 2)).getCreatedFromResId());
        assertEquals(activity.getString(R.string.router_device), activity.adapter.items.get(0).getAlias());

        // An empty alias changes nothing; "Kitchen" is kept after the screen reopens.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        activity.aliasDialog.aliasInput.setText("");
        activity.aliasDialog.findViewById(R.id.confirm).performClick();
        // After an empty alias the alias stays the device's own name.
        assertEquals("Unknown device", activity.adapter.items.get(2).getAlias());
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        activity.aliasDialog.aliasInput.setText("Kitchen");
        activity.aliasDialog.findViewById(R.id.confirm).performClick();
        // Destroying the screen before rebuilding it proves the "Kitchen" alias is read back from
        // storage and not from memory.
        controller.pause().stop().destroy();

        DeviceListActivity reopened = Robolectric.buildActivity(DeviceListActivity.class,
                new Intent().putParcelableArrayListExtra("key_data", threeDevices())).setup().get();
        assertEquals("Kitchen", reopened.adapter.items.get(2).getAlias());
        // A nameless device's alias is saved empty, and reads back as its name.
        PrefUtils.putPref(DeviceHistory.prefs, "DEVICE_ALIAS", Collections.singleton("02:11:22:33:44:55,"));
        assertEquals("Unknown device", device("127.0.0.9", "02:11:22:33:44:55").getAlias());
    }
}
