/*
 * Tracks how many ad clicks the app has had today and reports milestones to analytics. The
 * milestone thresholds and the no-ad limit are read once from the "fun_ad_day_clicks" remote JSON
 * during class initialisation. The count lives in the "ads" preferences as "timestamp,count" under
 * the property name adDayClicks. AdClickTimesOnClick writes it, while getTodayClicks and
 * isUnderDayLimit here, and AdBlacklist and AdClickTimes, read it. reportDayClicks stores the
 * report time under adDayClicksReportedTime, so it sends at most one milestone event per day.
 */
package app.ad.click;

import android.os.Bundle;

import app.analytics.EventTracker;
import app.analytics.PushConfig;
import app.base.AppGlobals;
import app.billing.CoroutineUtils;
import app.util.AppUtils;
import app.util2.PrefHolder;
import app.util2.Prefs;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 各广告当日点击次数
 */
 public final class AdDayClicks {

	// 委托属性的引用，其名称用作偏好设置的键
	public static final KProperty<?>[] properties = {
			new MutablePropertyReference1Impl(AdDayClicks.class, "adDayClicks", "getAdDayClicks()Ljava/lang/String;", 0),
			new MutablePropertyReference1Impl(AdDayClicks.class, "adDayClicksReportedTime", "getAdDayClicksReportedTime()J", 0)
	};

	public static final AdDayClicks INSTANCE = new AdDayClicks();

	// 广告当日点击次数阈值设置解析 以及 Firebase Remote Config Key
	public static final List<Integer> thresholds;

	public static final int noAdLimit;

	// 当日广告点击记录：时间戳,次数
	public static final PrefHolder adDayClicksPref;
	public static final PrefHolder adDayClicksReportedTimePref;

	static {
		List<Integer> list;
		try {
			JSONObject config = new JSONObject(FirebaseRemoteConfig.getInstance().getString("fun_ad_day_clicks"));
			String thresholdList = config.optString("threshold", null);
			if (thresholdList != null) {
				List<String> l = StringsKt.split(thresholdList, new String[]{","}, false, 0);
				list = new ArrayList<>(CoroutineUtils.collectionSizeOrDefault(l, 10));
				for (String entry : l) {
					Integer n = StringsKt.toIntOrNull(entry);
					// Entries that are not integers become 0, so "5,x,15" yields [5, 0, 15], and a
					// 0 threshold is never reported.
					list.add(n != null ? n : 0);
				}
			} else {
				list = null;
			}
		} catch (Exception e) {
			AppGlobals.isDebuggable();
			list = null;
		}
		// The defaults 5, 10, 15 apply when the remote JSON cannot be parsed or has no threshold.
		thresholds = list == null ? CollectionsKt.listOf(5, 10, 15) : list;

		Integer limit = null;
		try {
			limit = new JSONObject(FirebaseRemoteConfig.getInstance().getString("fun_ad_day_clicks")).optInt("no_ad_limit", 10);
		} catch (Exception e) {
			AppGlobals.isDebuggable();
		}
		// The value 10 also applies when the JSON lacks no_ad_limit or fails to parse.
		noAdLimit = limit != null ? limit.intValue() : 10;

		// The default record holds the class-load time with count 0, so a fresh install reads as
		// zero clicks today.
		adDayClicksPref = new PrefHolder(System.currentTimeMillis() + ",0", "ads");
		adDayClicksReportedTimePref = new PrefHolder(0L, "ads");
	}

	public final boolean isUnderDayLimit() {
		return getTodayClicks() < noAdLimit;
	}

	public final String getAdDayClicks() {
		PrefHolder dayClicksPref = adDayClicksPref;
		return (String) Prefs.getPreference(dayClicksPref.fileName, properties[0].getName(), dayClicksPref.defaultValue);
	}

	public final int getTodayClicks() {
		Integer clicks = null;
		try {
			List l = StringsKt.split(getAdDayClicks(), new String[]{","}, false, 0);
			String storedTime = (String) l.get(0);
			String storedCount = (String) l.get(1);
			clicks = Integer.valueOf(CoroutineUtils.isSameDay(Long.parseLong(storedTime), System.currentTimeMillis()) ? Integer.parseInt(storedCount) : 0);
		} catch (Exception e) {
			AppGlobals.isDebuggable();
		}
		// Any parse failure, such as a record without a comma, counts as 0 clicks.
		return clicks != null ? clicks.intValue() : 0;
	}

	public final Unit reportDayClicks(long time, int times) {
		Unit result = null;
		try {
			PrefHolder reportedTimePref = adDayClicksReportedTimePref;
			long reportedTime = ((Number) Prefs.getPreference(reportedTimePref.fileName, properties[1].getName(), reportedTimePref.defaultValue)).longValue();
			// Reporting is skipped if an event was already logged on the same day as time.
			if (!CoroutineUtils.isSameDay(time, reportedTime)) {
				// Thresholds are scanned from largest to smallest, and the first one not above
				// times is chosen. With [5, 10, 15] and times 12, the event is ad_day_clicks_10;
				// with times 3, nothing matches.
				Iterator it = CollectionsKt.sortedWith(thresholds, ComparisonsKt.<Integer>reverseOrder()).iterator();
				Object reached = null;
				while (true) {
					if (!it.hasNext()) break;
					Object next = it.next();
					int value = ((Number) next).intValue();
					if (times >= value) {
						reached = next;
						break;
					}
				}
				Integer reachedThreshold = (Integer) reached;
				if (reachedThreshold != null) {
					int threshold = reachedThreshold.intValue();
					if (threshold > 0) {
						String event = "ad_day_clicks_" + threshold;
						AppUtils.logDebug("AdDayClicks", "report " + event + " times=" + times + " appId=" + PushConfig.token);
						// The report time is saved before the event is logged, and only when a
						// positive threshold matched.
						Prefs.putPreference(reportedTimePref.fileName, properties[1].getName(), Long.valueOf(time));
						Bundle bundle = new Bundle();
						bundle.putInt("count", times);
						bundle.putString("id", PushConfig.token);
						EventTracker.logEvent(event, bundle);
					}
				}
			}
			// Unit is returned on success, and null when anything above throws.
			result = Unit.INSTANCE;
		} catch (Exception e) {
			AppGlobals.isDebuggable();
		}
		return result;
	}

}
