/*
 * Parcelable network device entry keyed by MAC address, holding IP, flag, vendor, host name and a
 * display alias that is resolved lazily. getAlias fills the alias on its first useful call, either
 * from saved preferences or from the host name or a built-in label for this device or the gateway.
 * It then caches the result in the field. equals and hashCode use only mac, so two entries with
 * the same MAC count as duplicates whatever their IP.
 */
package com.selletra.wifi.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.base.AppGlobals;
import app.device.list.DeviceHistory;
import app.util2.NetUtils;
import app.util2.NetworkUtils;
import app.util2.PrefUtils;

import com.selletra.wifi.boost.R;

import java.util.Set;

public class DeviceInfo implements Parcelable {
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };
    public String mac;
    public String ip;
    public String flag;
    public String vendor;
    public String alias;
    public String hostName;

    public DeviceInfo() {
    }

    public DeviceInfo(Parcel in) {
        mac = in.readString();
        ip = in.readString();
        flag = in.readString();
        vendor = in.readString();
        alias = in.readString();
        hostName = in.readString();
    }

    /**
     * Returns a cached alias unchanged. If mac, ip or hostName is missing, it returns null without
     * any lookup. Saved entries match by prefix: with mac "aa:bb", the entry "aa:bb,Laptop" yields
     * "Laptop".
     */
    public String getAlias() {
        if (alias != null || mac == null || ip == null || hostName == null) {
            return alias;
        }
        // Saved aliases are stored as "mac,alias"
        Set<String> deviceAliasSet = PrefUtils.getPref(DeviceHistory.prefs, "DEVICE_ALIAS",
                DeviceHistory.defaultAliases);
        String savedAlias = null;
        String[] itemInfoArray = null;
        if (deviceAliasSet != null && !deviceAliasSet.isEmpty()) {
            for (String deviceAlias : deviceAliasSet) {
                if (deviceAlias.startsWith(mac)) {
                    if (!TextUtils.isEmpty(deviceAlias)) {
                        if (deviceAlias.contains(",")) {
                            itemInfoArray = deviceAlias.split(",", -1);
                        }
                    }
                    // itemInfoArray becomes non-null only for a matching entry that contains a
                    // comma. Split with limit -1 keeps an empty trailing part, so "aa:bb," gives
                    // an empty alias, which falls through to the host name below.
                    if (itemInfoArray != null) {
                        savedAlias = itemInfoArray[1];
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(savedAlias)) {
            alias = savedAlias;
        } else {
            String name = hostName;
            // The local-address check runs first, so a device that is both this phone and the
            // gateway gets the my-device label.
            if (NetworkUtils.intToIp(NetworkUtils.getLocalIP()).equals(ip)) {
                name = AppGlobals.getApp().getString(R.string.my_device);
            } else if (NetUtils.isGatewayIp(ip)) {
                name = AppGlobals.getApp().getString(R.string.router_device);
            }
            // The fallback is cached too, so later calls keep returning it even if a saved alias
            // appears afterwards.
            alias = name;
        }
        return alias;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof DeviceInfo) {
            // An entry with a null or empty mac equals only itself.
            return !TextUtils.isEmpty(mac) && mac.equals(((DeviceInfo) o).mac);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return mac == null ? 0 : mac.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DeviceInfo{mMac='");
        sb.append(mac).append('\'');
        sb.append(", mIp='").append(ip).append('\'');
        sb.append(", mFlag='").append(flag).append('\'');
        sb.append(", mVendor=").append(vendor).append('\'');
        sb.append(", mAlias=").append(alias);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor. An alias that was never resolved crosses as
        // null and is looked up again on the receiving side.
        dest.writeString(mac);
        dest.writeString(ip);
        dest.writeString(flag);
        dest.writeString(vendor);
        dest.writeString(alias);
        dest.writeString(hostName);
    }
}
