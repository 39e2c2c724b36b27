package app.billing;

/**
 * Finishes host.outer when run.
 */
public final class FinishActivityRunnable implements Runnable {

    public final ActivityHost host;

    public FinishActivityRunnable(ActivityHost activityHost) {
        this.host = activityHost;
    }

    public final void run() {
        this.host.outer.finish();
    }
}
