/*
 * Holds the device list ad setup: a Remote Config string read once when the class loads and a
 * frame config, both static and final.
 */
package app.ads.interstitial;

import ad.request.cache.AdContainer.FrameConfig;
import app.config.RemoteConfigs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class DeviceListConfig {
    public static final DeviceListConfig INSTANCE = new DeviceListConfig();

    public static final String deviceListKey;

    public static final FrameConfig intervalConfig;

    static {
        // initialises RemoteConfigs before the value is read
        RemoteConfigs remoteConfigs = RemoteConfigs.INSTANCE;
        // Read after RemoteConfigs is touched; because the field is final, later Remote Config
        // fetches do not update it.
        deviceListKey = FirebaseRemoteConfig.getInstance().getString("ad_device_list");
        intervalConfig = new FrameConfig(0, 0, 0, 7);
    }
}
