/*
 * Gives lazily created handlers for the main thread and for one background HandlerThread, plus
 * posting helpers. In each helper, a bit of mask chooses the main handler over the one passed in;
 * when that bit is clear, the passed handler is used and must not be null. All three lazies take
 * no lock.
 */
package app.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Lazy;

public final class HandlerUtils {

    public static final Lazy<Handler> mainHandler = AppUtils.lazyNoLock(() ->
            new Handler(Looper.getMainLooper()));

    /**
     * The lambda runs only on first access, after class initialization has set threadIdCounter, so
     * the forward reference is safe. The first thread is named "LooperThread-0".
     */
    public static final Lazy<Handler> workerHandler = AppUtils.lazyNoLock(() -> {
        HandlerThread thread = new HandlerThread("LooperThread-"
                + HandlerUtils.threadIdCounter.getValue().getAndIncrement(), Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        return new Handler(thread.getLooper());
    });

    public static final Lazy<AtomicInteger> threadIdCounter = AppUtils.lazyNoLock(() ->
            new AtomicInteger());

    public static Handler getMainHandler() {
        return mainHandler.getValue();
    }

    public static boolean postMain(Runnable r, Handler handler, int mask) {
        Handler target;
        if ((mask & 2) != 0) {
            target = getMainHandler();
        } else {
            target = handler;
        }
        // Handler.post returns false when the target looper is exiting and the runnable will not
        // run.
        return target.post(r);
    }

    public static boolean postRunnableDelayed(Runnable r, long delayMillis, Handler handler, int mask) {
        Handler target;
        // This helper checks bit 4 rather than bit 2.
        if ((mask & 4) != 0) {
            target = getMainHandler();
        } else {
            target = handler;
        }
        return target.postDelayed(r, delayMillis);
    }

    public static void removeRunnable(Runnable r, Handler handler, int mask) {
        Handler target;
        if ((mask & 2) != 0) {
            target = getMainHandler();
        } else {
            target = handler;
        }
        target.removeCallbacks(r);
    }
}
