/*
 * A Runnable that finishes the activity given at construction when it is run.
 */
package app.billing;

public final class FinishActivityRunnable implements Runnable {

    public final android.app.Activity host;

    public FinishActivityRunnable(android.app.Activity activityHost) {
        this.host = activityHost;
    }

    public final void run() {
        this.host.finish();
    }
}
