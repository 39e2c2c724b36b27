/*
 * Base activity that hides the soft keyboard, makes the status bar transparent and ignores back
 * presses for a short time after creation. It records its creation time in onCreate, and
 * isClickAllowed measures against that time. The network-listener callbacks do nothing, and the
 * type capability checks return false until a subclass overrides them.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.AppUtils;
import app.util2.NetworkStateMonitor.NetworkListener;

public abstract class DebouncedActivity extends androidx.fragment.app.FragmentActivity implements NetworkListener {
    /**
     * Wall-clock milliseconds at onCreate. It is zero before onCreate runs, so isClickAllowed is
     * then true whenever debounce is enabled.
     */
    public long startTime;

    public boolean isAnimationEnabled() {
        return false;
    }

    public void postOnDecor(Runnable runnable) {
        getWindow().getDecorView().post(runnable);
    }

    public void postDelayedOnDecor(Runnable runnable, long delayMillis) {
        getWindow().getDecorView().postDelayed(runnable, delayMillis);
    }

    public void removeDecorCallbacks(Runnable runnable) {
        getWindow().getDecorView().removeCallbacks(runnable);
    }

    public boolean isDebounceEnabled() {
        return true;
    }

    @Override
    public boolean isSameState(int oldState, int newState) {
        return false;
    }

    @Override
    public boolean canHandleType4() {
        return false;
    }

    @Override
    public boolean canHandleType3() {
        return false;
    }

    @Override
    public boolean canHandleType2() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is dropped during the first 500 ms, and always when isDebounceEnabled returns
        // false.
        if (isClickAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.startTime = System.currentTimeMillis();
        Window window = getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            View decorView = window.getDecorView();
            AppUtils.makeStatusBarTransparent(this);
            AppUtils.applyStatusBarPadding(decorView);
        }
    }

    // Ignores clicks during the first 500 ms after creation
    public final boolean isClickAllowed() {
        // Example: created at t=10000, a press at t=10300 gives 300 and is rejected; one at
        // t=10501 gives 501 and is allowed. Exactly 500 is still rejected, and a false
        // isDebounceEnabled blocks every click.
        return System.currentTimeMillis() - this.startTime > 500 && isDebounceEnabled();
    }

    @Override 
    public void onDisconnected() {
    }

    @Override 
    public void onConnected() {
    }

    @Override 
    public void onNetworkChanged(int state) {
    }
}
