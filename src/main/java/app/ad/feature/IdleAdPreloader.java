/*
 * Idle-time hook that preloads device-list ads when the ad_device_list slot passes its install-day
 * switch and its click limit, sized adaptively from the device-list interval config.
 */
package app.ad.feature;

import android.os.MessageQueue;

import ad.remote.RemoteAdLoader;
import app.ads.util.AdUtils;
import app.ads.interstitial.DeviceListConfig;
import app.ad.click.AdClickTimes;
import app.ad.click.AdSwitcherDays;

import com.selletra.wifi.module.main.MainActivity;

public final class IdleAdPreloader implements MessageQueue.IdleHandler {
    public static final IdleAdPreloader instance = new IdleAdPreloader();

    @Override
    public final boolean queueIdle() {
        String deviceListKey = DeviceListConfig.deviceListKey;
        if (AdSwitcherDays.isOpenByInstallDays("ad_device_list") && AdClickTimes.INSTANCE.isUnderClickLimit("ad_device_list")) {
            RemoteAdLoader remoteAdLoader = RemoteAdLoader.INSTANCE;
            String adKey = DeviceListConfig.deviceListKey;
            remoteAdLoader.loadAdRequests(adKey, AdUtils.getAdaptiveAdSize(DeviceListConfig.intervalConfig));
        }
        // Returning false tells MessageQueue to remove this handler, so it runs once per
        // registration.
        return false;
    }
}
