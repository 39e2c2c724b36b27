/*
 * Reads a JSON blacklist from Firebase Remote Config once, during class initialisation, and uses
 * it to close a host activity. checkAndFinish checks today's total ad clicks from AdDayClicks and
 * the push token from PushConfig against that JSON. AdClickTimes reads the same field to block ads
 * when the action is 2.
 */
package app.ad.click;

import app.analytics.PushConfig;
import app.base.AppGlobals;
import app.ui.DebouncedActivity;
import app.util.AppUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * 按远程黑名单配置关闭广告页面
 */
 public final class AdBlacklist {
    public static final JSONObject adBlacklist;

    static {
        JSONObject config;
        try {
            config = new JSONObject(FirebaseRemoteConfig.getInstance().getString("fun_ad_blacklist"));
        } catch (Exception e) {
            // In debug builds a missing or malformed config fails class initialisation. Otherwise
            // the field stays null, and checkAndFinish then never finishes the host.
            if (AppGlobals.isDebuggable()) throw sneakyThrow(e);
            config = null;
        }
        adBlacklist = config;
    }

    public static void checkAndFinish(DebouncedActivity host) {
        // Finish when today's clicks reach "clicks" (default 20) and "action" is 1, or when
        // "ids" contains the push token, ignoring case.
        boolean flag = AdDayClicks.INSTANCE.getTodayClicks()
                >= (adBlacklist != null ? adBlacklist.optInt("clicks", 20) : 20)
                && (adBlacklist != null && adBlacklist.optInt("action", 0) == 1)
                || ((PushConfig.token != null) && adBlacklist != null
                        && StringsKt.contains(adBlacklist.optString("ids"), PushConfig.token == null ? "" : PushConfig.token, true));
        if (flag) {
            AppUtils.logDebug(
                    "AdBlackList",
                    "checkForStop 应用广告达到最大点击数"
                            + (adBlacklist != null ? adBlacklist.optInt("clicks", 20) : 20)
                            + "，且远程服务器配置为强制关闭");
            host.finish();
        }
    }

    // 抛出受检异常而无需声明
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the caller's inferred type lets a checked exception escape without a throws
        // clause, and the return type lets callers write throw.
        throw (T) thrown;
    }
}
