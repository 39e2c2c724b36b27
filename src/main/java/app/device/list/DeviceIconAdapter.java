/*
 * Binds device rows: the alias, IP and MAC text, plus an icon chosen from the device's vendor
 * label and whether its IP is the gateway.
 */
package app.device.list;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.AppGlobals;
import app.ui.BindingListAdapter;
import app.util2.NetUtils;
import app.util.AppUtils;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.DeviceInfo;

public class DeviceIconAdapter extends BindingListAdapter<DeviceInfo> {
    /**
     * Holds the icon view of the most recently bound row and is reassigned on every bindView call.
     */
    public ImageView iconView;

    public DeviceIconAdapter() {
        super(R.layout.item_device_info);
    }

    @Override
    public void bindView(app.ui.ViewHolder holder, int i) {
        TextView text_alias = (TextView) holder.findView(R.id.device_alias);
        TextView text_ip = (TextView) holder.findView(R.id.device_ip);
        TextView text_mac = (TextView) holder.findView(R.id.device_mac);

        iconView = (ImageView) holder.findView(R.id.device_icon);

        DeviceInfo deviceInfo = (DeviceInfo) items.get(i);

        text_alias.setText(deviceInfo.getAlias());
        text_ip.setText("ip : " + deviceInfo.ip);
        text_mac.setText("mac: " + deviceInfo.mac);


        int imageResId = R.drawable.icon_android_device;
        String vendor = deviceInfo.vendor;
        MyApp.Companion companion = MyApp.Companion;

        Context context = AppGlobals.getApp();

        // Checks run in order, so a device labelled my_device keeps the Android icon even at the
        // gateway IP, and the router icon wins over the Apple and Android labels. vendor must not
        // be null.
        if (vendor.equals(context.getString(R.string.my_device))) {
            imageResId = R.drawable.icon_android_device;
        } else if (NetUtils.isGatewayIp(deviceInfo.ip)) {
            imageResId = R.drawable.icon_router_device;
        } else if (vendor.equals(AppUtils.getStringRes(R.string.apple_device))) {
            imageResId = R.drawable.icon_apple_device;
        } else if (vendor.equals(AppUtils.getStringRes(R.string.android_device))) {
            imageResId = R.drawable.icon_android_device;
        } else {
            imageResId = R.drawable.icon_unknow_device;
        }

        iconView.setImageResource(imageResId);
    }
}
