/*
 * Main-screen network panel: a large icon with a pulsing ring behind it, a description line, and
 * an operation chip that either offers to turn Wi-Fi on or shows how many devices share the
 * network. The ring state lives in one CircleBackgroundView shared by two fields; scheduleRefresh
 * posts a delayed start, stopAnimation cancels it, and window focus and detachment drive both.
 * Device counts arrive as messages on StatusHandler, which writes the chip's text and style, while
 * refreshNetwork and updateStatus switch the chip between the open-Wi-Fi label and empty.
 */
package com.selletra.wifi.module.main.network;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.list.ArpScanner;
import app.ad.feature.circle.CircleBackgroundView;
import app.ad.feature.circle.NetworkTypeLayoutListener;
import app.util2.WifiReminderManager;
import app.wifi.boost.util.WifiUtils;
import app.util.AppUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.MainActivity;

import java.lang.ref.WeakReference;

public class NetworkTypeView extends LinearLayout implements View.OnClickListener {
    public static final int DEFAULT_WHAT = 0;
    public ImageView iconView;
    public OperationView operationView;
    public TextView descriptionView;
    public ArpScanner presenter;
    /**
     * Holds the ring animator and its flags; animationView below points to this same object.
     */
    public final CircleBackgroundView stateHolder = new CircleBackgroundView();
    /**
     * Stays false unless set elsewhere, and while false scheduleRefresh does nothing.
     */
    public boolean isActive = false;
    /** The ring drawn behind the icon. */
    public final CircleBackgroundView animationView = stateHolder;
    /** Wi-Fi details under the name, shown while on Wi-Fi. */
    public View detailView;
    public final Runnable startAnimation = new Runnable() {
        @Override
        public void run() {
            CircleBackgroundView holder = NetworkTypeView.this.stateHolder;
            ValueAnimator animator = holder.ringAnimator;
            // A running animator is left alone, so repeated posts do not restart the ring. The 0
            // to 1 range repeats forever with a null interpolator, which ValueAnimator treats as
            // linear; the holder's update listener does the per-frame work.
            if (animator == null || !animator.isRunning()) {
                holder.stopped = false;
                holder.ringAnimator = ValueAnimator.ofInt(0, 1);
                holder.ringAnimator.setRepeatCount(ValueAnimator.INFINITE);
                holder.ringAnimator.addUpdateListener(holder.updateListener);
                holder.ringAnimator.setInterpolator(null);
                holder.ringAnimator.start();
                holder.animationCallback.onAnimationStart();
            }
        }
    };

    /**
     * Static with a weak reference, so queued messages do not keep a detached view alive.
     */
    public static final class StatusHandler extends Handler {
        public WeakReference<NetworkTypeView> viewRef;

        public StatusHandler(NetworkTypeView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            NetworkTypeView view = this.viewRef.get();
            // Messages are dropped when the view is gone or its window lacks focus, so counts that
            // arrive in the background are lost, not deferred.
            if (view == null || !view.hasWindowFocus()) {
                return;
            }
            // arg1 is the device count and obj becomes the chip's tag. arg1 of 1 picks the
            // singular string; arg1 of 5 picks the plural one with "5" highlighted in the primary
            // color.
            int num = msg.arg1;
            Object obj = msg.obj;
            int defaultWhat = NetworkTypeView.DEFAULT_WHAT;
            final String numTxt = String.valueOf(num);
            final String txt = view.getContext().getString(num == 1 ? R.string.share_network_device : R.string.share_network_devices, numTxt);
            OperationView operation = view.operationView;
            operation.textView.setText(AppUtils.highlightKeywordSized(numTxt, txt, ContextCompat.getColor(view.getContext(), R.color.colorPrimary), 1.0f, true));
            // Non-empty text shows the chip with its icon and the rounded background, with side
            // padding of twice smallPadding (16dp). Empty text hides the icon and background.
            if (operation.textView.getText().length() > 0) {
                operation.setVisibility(View.VISIBLE);
                operation.iconView.setVisibility(View.VISIBLE);
                operation.textView.setTextColor(-13421773);
                operation.setBackground(operation.background);
                int padding = OperationView.smallPadding * 2;
                operation.setPadding(padding, 0, padding, 0);
            } else {
                operation.iconView.setVisibility(View.INVISIBLE);
                operation.textView.setTextColor(-1973018);
                operation.setBackground(null);
                operation.setPadding(0, 0, 0, 0);
            }
            // The icon's left padding is applied in both branches.
            operation.iconView.setPadding(OperationView.smallPadding, 0, 0, 0);
            view.operationView.setTag(obj);
        }
    }

    public final void releasePresenter() {
        if (this.presenter != null) {
            this.presenter.stopScan();
        }
    }

    /**
     * Acts only while Wi-Fi is off. The chip then holds the open_wifi label, which
     * updateStatus recognizes later.
     */
    public void refreshNetwork() {
        if (!WifiUtils.isWifiEnabled()) {
            OperationView operation = this.operationView;
            operation.setVisibility(View.VISIBLE);
            operation.textView.setText(R.string.open_wifi);
            operation.textView.setTextColor(-1973018);
            operation.iconView.setVisibility(View.GONE);
            operation.setBackgroundResource(R.drawable.bg_main_open_wifi);
        }
    }

    public final void updateStatus(String des, boolean open) {
        this.descriptionView.setText(des);
        // A closed state hides the chip and drops its background. The text is cleared then, or
        // when it still shows the open_wifi label, so a device count survives an open update.
        if (!open) {
            this.operationView.setVisibility(View.INVISIBLE);
            AppUtils.setViewBackground(this.operationView, null);
        }
        String text = this.operationView.textView.getText().toString();
        if (!open || text.equals(this.operationView.getContext().getString(R.string.open_wifi))) {
            this.operationView.textView.setText("");
        }
    }

    public final void scheduleRefresh() {
        // Removing the pending runnable before posting merges calls made within 500 ms into one
        // start; playing is set at once while the start itself waits.
        if (this.isActive) {
            this.stateHolder.playing=true;
            removeCallbacks(this.startAnimation);
            postDelayed(this.startAnimation, 500);
        }
    }

    public final void stopAnimation(boolean abort) {
        removeCallbacks(this.startAnimation);
        CircleBackgroundView holder = this.stateHolder;
        // Marking stopped without abort lets the ring end after its current pulses; abort cancels
        // and resets it at once.
        holder.stopped = true;
        if (abort) {
            holder.cancelAnimation();
            holder.reset();
        }
    }

    /** Without loading, the ring stops when its pulses end. */
    public final void setLoading(boolean loading) {
        if (!loading) {
            stopAnimation(false);
        }
    }

    /** Redraws the ring, for the connected or disconnected look. */
    public final void refreshSignal() {
        this.stateHolder.invalidateSelf();
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity)getContext();
        int state = WifiReminderManager.getNetworkState();
        // The icon opens detection unless network state is 0.
        if (view == this.iconView && state != 0) {
            activity.startDetectActivity("");
        }
        if (view == this.operationView) {
            // With state 1 or Wi-Fi on, the chip opens the device list; otherwise it turns Wi-Fi
            // on and hides itself until the next update.
            if (state == 1 || WifiUtils.isWifiEnabled()) {
                activity.openDeviceList();
                return;
            }
            WifiUtils.enableWifi();
            this.operationView.setVisibility(View.INVISIBLE);
            this.operationView.setBackground(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Aborts so no ring animation outlives the view, then stops any presenter scan.
        stopAnimation(true);
        releasePresenter();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            scheduleRefresh();
        } else {
            // Losing focus lets the ring finish on its own; regaining focus schedules a fresh
            // start.
            stopAnimation(false);
        }
    }

    public NetworkTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_main_netwok_type, this);
        this.iconView = (ImageView) findViewById(R.id.network_icon);
        this.operationView = (OperationView) findViewById(com.selletra.wifi.boost.R.id.network_operation);
        this.descriptionView = (TextView) findViewById(R.id.network_description);
        this.detailView = findViewById(R.id.network_detail);
        this.iconView.setOnClickListener(this);
        this.operationView.setOnClickListener(this);
        // The icon becomes a square half the screen width with 30% padding on each side; a 1080 px
        // screen gives 540 px and 162 px of padding. The same square, as a Rect, goes to the
        // layout listener.
        int screenWidth = (int) (AppUtils.getScreenWidth() * 0.5f);
        LinearLayout.LayoutParams params = (LayoutParams) this.iconView.getLayoutParams();
        params.width = screenWidth;
        params.height = screenWidth;
        int padding = (int) (0.3f * screenWidth);
        this.iconView.setPadding(padding, padding, padding, padding);
        Rect iconRect = new Rect(0, 0,  screenWidth, screenWidth);
        this.iconView.addOnLayoutChangeListener(new NetworkTypeLayoutListener(this, iconRect));
    }
}
