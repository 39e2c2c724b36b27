/*
 * Provides one lazily built background thread, started at maximum priority, whose Handler runs
 * posted work in order on that thread.
 */
package app.util2;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 后台线程Handler
 */
public class BackgroundHandler {
    public final HandlerThread thread = new HandlerThread(BackgroundHandler.class.getSimpleName());

    private BackgroundHandler() {
        thread.setPriority(Thread.MAX_PRIORITY);
        thread.start();
        // getLooper blocks until the started thread has a looper, so start must come before it.
        handler = new Handler(thread.getLooper());
    }

    public static final class InstanceHolder {
        public static final BackgroundHandler INSTANCE = new BackgroundHandler();
    }

    public Handler handler;
}
