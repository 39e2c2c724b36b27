/*
 * One shared Handler that runs posted work on the main thread.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程{@link Handler}
 */
public class MainHandlerHolder {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
