/*
 * Static forwards from Java to Kotlin's standard and coroutine functions and to the app's
 * resources, plus day and colour-channel arithmetic. daysBetween and isSameDay both compare the
 * local day numbers that localDay gives.
 */
package app.billing;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.selletra.wifi.util.ActivityJobKtKt;

import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import app.util.AppUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * The Kotlin standard library and coroutine calls that the Java code makes, under the project's
 * name, plus the app's resources and the day and colour arithmetic they share.
 */
public final class CoroutineUtils {
    private static final long DAY_MILLIS = 86400000L;

    private CoroutineUtils() {
    }

    /** launch with defaults: the mask's bits 1 and 2 leave context and start at their defaults. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int mask, Object marker) {
        // context and start each fall back to their default when their mask bit is set or they are
        // null. For example, mask 2 with a context keeps the context but starts with
        // CoroutineStart.DEFAULT.
        return BuildersKt.launch(scope, (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 || start == null ? CoroutineStart.DEFAULT : start, block);
    }

    /** Runs job on the main thread as a child of the activity's job. */
    public static Job launch(Activity activity, Function1<? super Continuation<? super Unit>, ?> job) {
        return ActivityJobKtKt.uiJob(activity, job);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static <T> Lazy<T> lazy(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }

    public static <T> Lazy<T> lazy(LazyThreadSafetyMode mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(mode, initializer);
    }

    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }

    public static <K, V> Map<K, V> mapOf(Pair<? extends K, ? extends V> pair) {
        return MapsKt.mapOf(pair);
    }

    public static int collectionSizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    public static int getColor(int resId) {
        return AppUtils.getColorById(resId);
    }

    public static String getString(int resId) {
        return AppUtils.getStringRes(resId);
    }

    public static Drawable getDrawable(int resId) {
        return AppUtils.getDrawableById(resId);
    }

    private static long localDay(long millis) {
        // The zone's offset at that instant is added before dividing, so days break at local
        // midnight. With an offset of 28800000, time 72000000 gives 100800000 / 86400000 = day 1,
        // where UTC would give day 0.
        return (millis + TimeZone.getDefault().getOffset(millis)) / DAY_MILLIS;
    }

    /** Whole local days from start to end. */
    public static long daysBetween(long start, long end) {
        // Counts local midnights crossed, not full 24-hour spans, so 23:00 to 01:00 the next day
        // gives 1; an end before start gives a negative count.
        return localDay(end) - localDay(start);
    }

    public static boolean isSameDay(long time1, long time2) {
        return localDay(time1) == localDay(time2);
    }

    /** A colour channel below the middle, so that lightening it by factor stays visible. */
    public static boolean isDark(int channel, float factor) {
        // Channels 0 to 127 count as dark; 128 and up do not.
        return channel < 128;
    }

    public static int lighten(int channel, float factor) {
        // Moves the channel toward 255 by factor of the remaining gap: 100 with 0.5 gives 177.5,
        // rounded to 178. min caps the result for factors above 1.
        return Math.min(255, Math.round(channel + (255 - channel) * factor));
    }

    public static int darken(int channel, float factor) {
        // Scales the channel toward 0: 200 with 0.25 gives 150. max keeps factors above 1 from
        // going negative.
        return Math.max(0, Math.round(channel * (1 - factor)));
    }
}
