package app.ui.effects;

public final class FinishRunnable implements Runnable {
    public final FinishHolder target;

    public FinishRunnable(FinishHolder target) {
        this.target = target;
    }

    @Override
    public final void run() {
        target.getHost().finish();
    }
}
