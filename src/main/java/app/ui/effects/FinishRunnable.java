/*
 * Runnable wrapper that calls finish() on the held activity each time it runs.
 */
package app.ui.effects;

public final class FinishRunnable implements Runnable {
    public final android.app.Activity target;

    public FinishRunnable(android.app.Activity target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.finish();
    }
}
