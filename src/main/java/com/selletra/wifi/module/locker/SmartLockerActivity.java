/*
 * Shows a network status screen that can appear over the lock screen and turn the display on,
 * driven by the connectivity callbacks it overrides. A disconnect posts a lazily created runnable
 * on the decor view with a two-second delay. A connect or a cellular change removes that pending
 * runnable and refreshes the network view. On resume the screen finishes unless the phone is idle,
 * and its two buttons hand navigation to ClickListener.
 */
package com.selletra.wifi.module.locker;

import android.view.WindowManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import app.ui.effects.FinishRunnable;
import app.ui.DebouncedActivity;
import app.util2.ExtensionKt;

import com.selletra.wifi.boost.R;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class SmartLockerActivity extends DebouncedActivity {
    /**
     * Created once on first use, so every call to getHideRunnable returns the same instance for
     * both posting and removing.
     */
    public final Lazy hideRunnable = ExtensionKt.lazyOf(() -> new FinishRunnable(this));

    public NetworkView networkView;

    public final Runnable getHideRunnable() {
        return (Runnable) this.hideRunnable.getValue();
    }

    public static final int defaultCode = 0;

    @Override
    public boolean isAnimationEnabled() {
        return true;
    }

    @Override
    public void onDisconnected() {
        // The 2000 ms delay lets a brief drop be cancelled by onConnected or onNetworkChanged
        // before the runnable runs.
        postDelayedOnDecor(getHideRunnable(), 2000L);
    }

    @Override
    public void onNetworkChanged(int networkType) {
        removeDecorCallbacks(getHideRunnable());
        NetworkView networkView = this.networkView;
        if (networkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("networkView");
            throw null;
        }
        networkView.isActive = true;
        networkView.scheduleRefresh();
        String title;
        // Maps the type code to a label: 2, 3 and 4 give 2G, 3G and 4G. Any other value, for
        // example 5, falls back to the localized cellular data string.
        switch (networkType) {
            case 2:
                title = "2G";
                break;
            case 3:
                title = "3G";
                break;
            case 4:
                title = "4G";
                break;
            default:
                title = networkView.getContext().getString(R.string.cellular_data);
        }
        networkView.updateStatus(title, false);
        networkView.iconView.setImageResource(
                R.drawable.icon_mobile_smart_locker);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // API 27 and later use the activity methods. Older releases set the window flags instead
        // and also add the keyguard dismiss flag. Both paths run before super.onCreate.
        if (Build.VERSION.SDK_INT >= 27) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        super.onCreate(bundle);
        setContentView(
                R.layout.activity_smart_locker);
        View findViewById = findViewById(R.id.network_view);
        this.networkView = (NetworkView) findViewById;
        findViewById(R.id.app_name).setOnClickListener(new ClickListener(0, this));
        findViewById(com.mopub.mobileads.R.id.settings).setOnClickListener(new ClickListener(1, this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The locker is only kept open while the phone is idle; any other phone state closes it on
        // every resume.
        if (!ExtensionKt.isPhoneIdle()) {
            finish();
        }
    }

    @Override
    public void onConnected() {
        removeDecorCallbacks(getHideRunnable());
        NetworkView networkView = this.networkView;
        if (networkView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("networkView");
            throw null;
        }
        networkView.refreshNetwork();
    }

    @Override
    public boolean isDebounceEnabled() {
        return false;
    }
}
