/*
 * Decides whether the ad for a flag may be shown today by combining its own click count with the
 * app-wide daily total. AdClickTimesOnClick writes the per-flag counts to the "ads" preferences as
 * "timestamp,count". Each flag's limit comes from remote JSON and defaults to 1.
 */
package app.ad.click;

import app.base.AppGlobals;
import app.billing.CoroutineUtils;
import app.util.AppUtils;
import app.util2.Prefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.text.StringsKt;

import java.util.List;

import org.json.JSONObject;

/**
 * 记录各广告的点击次数
 */
 public final class AdClickTimes {

	public static final AdClickTimes INSTANCE = new AdClickTimes();

	public final boolean isUnderClickLimit(String flag) {
		return canShow(flag);
	}

	public final boolean canShow(String flag) {
		Boolean underLimit = null;
		try {
			String key = flag + "_click_times";
			JSONObject config = null;
			try {
				config = new JSONObject(FirebaseRemoteConfig.getInstance().getString("fun_ad_switcher_click_times"));
			} catch (Exception e) {
				AppGlobals.isDebuggable();
			}
			int remoteTimes = config != null ? config.optInt(flag, 1) : 1;
			List l = StringsKt.split((String) Prefs.getPreference("ads", key, "0,0"), new String[]{","}, false, 0);
			String storedTime = (String) l.get(0);
			String storedCount = (String) l.get(1);
			long currentTimeMillis = System.currentTimeMillis();
			// A timestamp from an earlier day resets the count. A stored "t,3" gives 0 if t was
			// yesterday, but gives 3 if t is today, which with remoteTimes 1 blocks the ad.
			int times = CoroutineUtils.isSameDay(Long.parseLong(storedTime), currentTimeMillis) ? Integer.parseInt(storedCount) : 0;
			AppUtils.logDebug("AdClickTimes", "key=" + key + " times=" + times + " remoteTimes=" + remoteTimes);
			underLimit = Boolean.valueOf(times < remoteTimes);
		} catch (Exception e) {
			// Outside debug builds a failure leaves underLimit null, which counts as under the limit.
			if (AppGlobals.isDebuggable()) throw e;
		}
		// The ad is also refused when the day's total reaches the no-ad limit, or when the
		// blacklist click threshold is reached and its action is 2.
		return (underLimit != null ? underLimit.booleanValue() : true) && AdDayClicks.INSTANCE.isUnderDayLimit()
				&& !(AdDayClicks.INSTANCE.getTodayClicks()
				>= (AdBlacklist.adBlacklist != null ? AdBlacklist.adBlacklist.optInt("clicks", 20) : 20)
				&& (AdBlacklist.adBlacklist != null && AdBlacklist.adBlacklist.optInt("action", 0) == 2));
	}

}
