/*
 * Runs two independent ad preloads and returns null. The speed-test interstitial loads under the
 * install-day and click-limit gates. The detect interstitial loads when DetectConfig allows it and
 * enough time has passed since it was last shown.
 */
package app.ad.feature;

import ad.remote.RemoteAdLoader;
import app.base.AppGlobals;
import app.util.Logger;
import app.ads.interstitial.DetectConfig;
import app.ads.interstitial.SpeedTestConfig;
import app.ad.click.AdClickTimes;
import app.ad.click.AdSwitcherDays;

import com.selletra.wifi.module.main.MainActivity;

import kotlin.jvm.functions.Function0;

public final class ScanResultAdTask implements Function0 {
    public static final ScanResultAdTask instance = new ScanResultAdTask();

    @Override
    public final Object invoke() {
        String speedTestKey = SpeedTestConfig.speedTestKey;
        // The click limit is only checked once the install-day switch is open, because &&
        // short-circuits.
        if (AdSwitcherDays.isOpenByInstallDays("ad_speedtest_interstitial") && AdClickTimes.INSTANCE.isUnderClickLimit("ad_speedtest_interstitial")) {
            RemoteAdLoader remoteAdLoader = RemoteAdLoader.INSTANCE;
            String adKey = SpeedTestConfig.speedTestKey;
            remoteAdLoader.loadAdRequests(adKey);
        }
        DetectConfig detectConfig = DetectConfig.INSTANCE;
        if (detectConfig.canShow("ad_detect_interstitial")) {
            // Shown at most once a day, unless in debug mode
            boolean intervalPassed = true;
            // 86400000 ms is 24 hours, and the test is <=, so exactly 24 hours since the stored
            // show time still blocks. For example, a show 80000000 ms ago logs and skips. In debug
            // builds the store is never read.
            if (!AppGlobals.isDebuggable() && System.currentTimeMillis() - ((Number) DetectConfig.showTimeStore.getValue(DetectConfig.delegatedProperties[0])).longValue() <= 86400000) {
                intervalPassed = false;
            }
            if (!intervalPassed) {
                Logger.debug("ScanResultAd", "距离上次显示扫描结果页插屏广告的时间间隔不足条件");
            }
            if (intervalPassed) {
                RemoteAdLoader.INSTANCE.loadAdRequests(DetectConfig.interstitialKey);
            }
        }
        return null;
    }
}
