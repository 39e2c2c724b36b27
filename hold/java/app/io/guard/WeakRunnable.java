/*
 * Runs a task held only weakly, doing nothing if the task has already been garbage-collected.
 */
package app.io.guard;

import java.lang.ref.WeakReference;

public class WeakRunnable implements Runnable {

    public WeakReference<Runnable> runnableRef;

    public WeakRunnable(Runnable runnable) {
        runnableRef = new WeakReference<>(runnable);
    }

    @Override
    public void run() {
        Runnable runnable = runnableRef.get();
        if (runnable != null) {
            runnable.run();
        }
    }
}
