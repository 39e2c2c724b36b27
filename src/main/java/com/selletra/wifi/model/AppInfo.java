/*
 * Parcelable record of an installed app for the boost screens, holding its name, package, icon,
 * boost level and selection flags. Only appName, packageName, ignored and networkPermission go
 * through a Parcel. After unparcelling, icon is null, boostLevel is 0 and selected is true.
 */
package com.selletra.wifi.model;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
    public static final String[] PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            "android.permission.CHANGE_WIFI_STATE",
            "android.permission.CHANGE_NETWORK_STATE",
    };
    public Drawable icon;
    public String appName;
    public String packageName;
    public int boostLevel;
    public boolean ignored;
    /**
     * Apps start out selected, including those rebuilt from a Parcel, because this initializer
     * runs before either constructor body.
     */
    public boolean selected = true;
    public boolean networkPermission;

    public AppInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with each boolean stored as one
     * byte where nonzero means true. Changing the order on one side only misaligns every later
     * field.
     */
    public AppInfo(Parcel in) {
        appName = in.readString();
        packageName = in.readString();
        ignored = in.readByte() != 0;
        networkPermission = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("AppInfo{mAppName='");
        sb.append(appName);
        sb.append(", mPackageName='").append(packageName);
        sb.append(", mIgnored=").append(ignored);
        sb.append(", mNetworkPermission=").append(networkPermission);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appName);
        dest.writeString(packageName);
        // One byte per flag, 1 for true and 0 for false, as the Parcel constructor expects.
        dest.writeByte((byte) (ignored ? 1 : 0));
        dest.writeByte((byte) (networkPermission ? 1 : 0));
    }
}
