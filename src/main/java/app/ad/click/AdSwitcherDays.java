/*
 * Enables an ad flag only for non-VIP users whose install is at least a remotely configured number
 * of days old. isEnabled simply delegates to isOpenByInstallDays.
 */
package app.ad.click;

import app.base.AppGlobals;
import app.billing.Billing;
import app.billing.CoroutineUtils;
import app.util.AppUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

/**
 * 按安装天数决定是否开启广告（相对）
 */
 public final class AdSwitcherDays {

	/****
	 * 按安装天数决定是否开启广告
	 */
	public static boolean isEnabled(String flag) {
		return isOpenByInstallDays(flag);
	}

	public static final boolean isOpenByInstallDays(String flag) {
		try {
			boolean z = false;
			if (!Billing.instance.isVipPurchased()) {
				JSONObject jSONObject = null;
				try {
					jSONObject = new JSONObject(FirebaseRemoteConfig.getInstance().getString("fun_ad_switcher_days"));
				} catch (Exception e) {
					AppGlobals.isDebuggable();
				}
				int optInt = jSONObject != null ? jSONObject.optInt(flag, 0) : 0;
				// Counts the days from the package's first install time to now.
				long daysBetween = CoroutineUtils.daysBetween(AppGlobals.getApp().getPackageManager().getPackageInfo(AppGlobals.getApp().getPackageName(), 16384).firstInstallTime, System.currentTimeMillis());
				long j = optInt;
				// A flag missing from the config gives 0 days and turns the ad on at once. A
				// negative value keeps it off, and a value of 3 turns it on from day 3.
				if (0 <= j && daysBetween >= j)
					z = true;
			}
			AppUtils.logDebug("AdSwitcherDays", flag + " = " + z);
			return z;
		} catch (Throwable thrown) {
			// Failures, including a package lookup error, are rethrown unchecked instead of
			// returning false.
			throw sneakyThrow(thrown);
		}
	}

	// 抛出受检异常而无需声明
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
