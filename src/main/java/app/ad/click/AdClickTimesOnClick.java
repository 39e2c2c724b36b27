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

/**
 * Coroutine body that records one ad click, both in the day total and in the per-flag counter
 * "<flag>_click_times".
 */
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
	// kotlin.jvm.functions.Function2
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        // Runs the body directly on a fresh instance and returns Unit, so the call completes
        // without suspending.
        AdClickTimesOnClick adClickTimesOnClick = new AdClickTimesOnClick(this.flag, continuation);
        Unit unit = Unit.INSTANCE;
        adClickTimesOnClick.invokeSuspend(unit);
        return unit;
    }

    @Override
	// kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineUtils.throwOnFailure(obj);
        AdDayClicks adDayClicks = AdDayClicks.INSTANCE;
        try {
            // The stored value is "millis,count". A malformed value throws, and the day-total
            // update is then skipped silently, even in debug builds.
            List l = StringsKt.split(adDayClicks.getAdDayClicks(), new String[]{","}, false, 0);
            String str = (String) l.get(0);
            String str2 = (String) l.get(1);
            long currentTimeMillis = System.currentTimeMillis();
            // The count restarts at 1 once the stored time is from another day, e.g.
            // "<yesterday>,4" becomes "<now>,1".
            int parseInt = CoroutineUtils.isSameDay(Long.parseLong(str), currentTimeMillis) ?
                    Integer.parseInt(str2) + 1 : 1;
            String str3 = currentTimeMillis + "," + parseInt;
            PrefHolder dayClicksPref = AdDayClicks.adDayClicksPref;
            Prefs.putPreference(dayClicksPref.fileName, AdDayClicks.properties[0].getName(), str3);
            AppUtils.logDebug("AdDayClicks", "oldTimes=" + str2 + " newTimes=" + parseInt);
            // Reaching the no-ad limit triggers the report; reportDayClicks itself sends at most
            // once a day.
            if (parseInt >= AdDayClicks.noAdLimit) adDayClicks.reportDayClicks(currentTimeMillis, parseInt);
        } catch (Exception ignore1) {
            AppGlobals.isDebuggable();
        }
        String str4 = this.flag;
        try {
            String str5 = str4 + "_click_times";
            List l2 = StringsKt.split((String) Prefs.getPreference("ads", str5, "0,0"), new String[]{","}, false, 0);
            String str6 = (String) l2.get(0);
            String str7 = (String) l2.get(1);
            long currentTimeMillis2 = System.currentTimeMillis();
            // Same "millis,count" scheme per flag, with default "0,0". Unlike the day total, a
            // parse failure here is rethrown in debug builds.
            Prefs.putPreference("ads", str5, currentTimeMillis2 + "," + (CoroutineUtils.isSameDay(Long.parseLong(str6), currentTimeMillis2) ? Integer.parseInt(str7) + 1 : 1));
        } catch (Exception e) {
            if (AppGlobals.isDebuggable()) throw e;
        }
        return Unit.INSTANCE;
    }
}
