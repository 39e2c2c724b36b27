/*
 * Coroutine body run on an ad click that bumps two counters kept in the "ads" preferences. The
 * first is the app-wide daily total owned by AdDayClicks, and the second is the per-flag count
 * that AdClickTimes.canShow reads. Both are "timestamp,count" strings whose count restarts at 1 on
 * a new day. Once the daily total reaches AdDayClicks.noAdLimit, it is also passed to
 * reportDayClicks for analytics.
 */
package app.ad.click;

import app.base.AppGlobals;
import app.billing.CoroutineUtils;
import app.util.AppUtils;
import app.util2.PrefHolder;
import app.util2.Prefs;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

@DebugMetadata(c = "com.example.wifi.ad.remote.AdClickTimes$onClick$1", f = "AdClickTimes.kt", l = {}, m = "invokeSuspend")
 public final class AdClickTimesOnClick extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final String flag;

    public AdClickTimesOnClick(String flag, Continuation continuation) {
        super(2, continuation);
        this.flag = flag;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new AdClickTimesOnClick(this.flag, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        new AdClickTimesOnClick(this.flag, continuation).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        AdDayClicks adDayClicks = AdDayClicks.INSTANCE;
        try {
            List l = StringsKt.split(adDayClicks.getAdDayClicks(), new String[]{","}, false, 0);
            String storedTime = (String) l.get(0);
            String storedCount = (String) l.get(1);
            long currentTimeMillis = System.currentTimeMillis();
            // If the stored record is "t,4" and t is today, the new count is 5; if t is from
            // yesterday, it is 1. The current time is written back, so the day window follows the
            // latest click.
            int clicks = CoroutineUtils.isSameDay(Long.parseLong(storedTime), currentTimeMillis) ?
                    Integer.parseInt(storedCount) + 1 : 1;
            PrefHolder dayClicksPref = AdDayClicks.adDayClicksPref;
            // The key is the delegated property name from AdDayClicks.properties, which is the
            // same key getAdDayClicks reads.
            Prefs.putPreference(dayClicksPref.fileName, AdDayClicks.properties[0].getName(), currentTimeMillis + "," + clicks);
            AppUtils.logDebug("AdDayClicks", "oldTimes=" + storedCount + " newTimes=" + clicks);
            if (clicks >= AdDayClicks.noAdLimit) adDayClicks.reportDayClicks(currentTimeMillis, clicks);
        } catch (Exception ignored) {
            // The failure is swallowed so that a malformed day record still lets the per-flag
            // counter below update.
            AppGlobals.isDebuggable();
        }
        try {
            String key = this.flag + "_click_times";
            List parts = StringsKt.split((String) Prefs.getPreference("ads", key, "0,0"), new String[]{","}, false, 0);
            String time = (String) parts.get(0);
            String count = (String) parts.get(1);
            long now = System.currentTimeMillis();
            // A missing key defaults to "0,0", and timestamp 0 is not today, so the first click on
            // a flag stores count 1.
            Prefs.putPreference("ads", key, now + "," + (CoroutineUtils.isSameDay(Long.parseLong(time), now) ? Integer.parseInt(count) + 1 : 1));
        } catch (Exception e) {
            if (AppGlobals.isDebuggable()) throw e;
        }
        return Unit.INSTANCE;
    }
}
