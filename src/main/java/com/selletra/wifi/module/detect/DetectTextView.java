/*
 * Runs an animated scan checklist that shows three rows at a time and moves one check into the
 * middle row every two seconds. The constructor picks the title set and builds an ItemContainer of
 * ItemTextView rows, working out each row's abnormal ("active") state as it goes. The Wi-Fi
 * encryption row is read from saved Wi-Fi configurations, and the connection row is filled in
 * asynchronously. Once the view has a size, StepRunnable steps container.currentIndex from -1 up
 * to titles.length, finishing one row and highlighting the next. At the end it hands the abnormal
 * titles to the hosting DetectActivity and starts its result animation.
 */
package com.selletra.wifi.module.detect;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.base.AppGlobals;
import app.detect.anim.AnimEndListener;
import app.detect.anim.AnimStartListener;
import app.detect.anim.ToggleCallback;
import app.ui.TintableDrawable;
import core.wifi.app.util.AppHelper;
import app.util2.InternetChecker;
import app.util2.NetworkUtils;
import app.util2.TaskExecutor;

import com.selletra.wifi.boost.R;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DetectTextView extends FrameLayout {

    /**
     * Used in place of SHORT_TITLES only when AppUtils.getConnectionType() returns 1.
     */
    public static final int[] FULL_TITLES = {R.string.wifi_encrypted, R.string.network_connection, R.string.dns_security, R.string.ssl_security, R.string.arp_security, R.string.signal_security};
    public static final int[] SHORT_TITLES = {R.string.network_connection, R.string.dns_security, R.string.ssl_security, R.string.signal_security};
    public static final int ITEM_HEIGHT = AppUtils.dpToPx(36f);

    public DetectTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // titles already holds SHORT_TITLES at this point, because field initializers run before
        // the constructor body.
        if (AppUtils.getConnectionType() == 1) {
            titles = FULL_TITLES;
        }
        // ItemContainer reads titles while building its rows, so titles must be final before this
        // call.
        container = new ItemContainer(context, attributeSet);
        // Starts two rows down so the first step puts row 0 in the middle slot. With H =
        // ITEM_HEIGHT, the offset after step k is 2H - (k+1)H, which places row k at kH + (1-k)H =
        // H, the middle of the 3H-high frame.
        container.setTranslationY(ITEM_HEIGHT << 1);
        addView(container);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any pending step so it cannot run and reach the activity after detach.
        removeCallbacks(stepRunnable);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always three rows tall, keeping only the mode of the incoming height spec.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(ITEM_HEIGHT * 3, MeasureSpec.getMode(heightMeasureSpec))
        );
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each size change posts another step, but StepRunnable.run removes its own pending posts
        // before it reschedules, so the duplicates collapse into one chain.
        postDelayed(stepRunnable, 500);
    }

    /**
     * A single checklist row: white text with the scan icon drawn on its left.
     */
    public static class ItemTextView extends androidx.appcompat.widget.AppCompatTextView {
        public ScanCircleIconDrawable icon;
        public boolean active; //是否存在非正常的项目
        public boolean finished;
        public ValueAnimator animator;


        public ItemTextView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            icon = new ScanCircleIconDrawable(12f);

            setTextColor(0xffffffff);
            setTextSize(16f);
            setGravity(Gravity.CENTER_VERTICAL);
            setAlpha(0.4f);
            setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            setCompoundDrawablePadding(AppUtils.dpToPx(12f));
        }


        /**
         * Any running animator has its listeners stripped before it is cancelled, so its end
         * callbacks do not fire for a row that is being re-animated. reverse runs 1.0 back to 0.4,
         * which dims a finished row; forward brightens the new current row.
         */
        public final void animateAlpha(boolean reverse, Animator.AnimatorListener listener) {
            if (animator != null && animator.isRunning()) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
            setTextColor(0xffffffff);
            setAlpha(0.4f);
            animator = ValueAnimator.ofFloat(0.4f, 1.0f);
            animator.addUpdateListener(alphaListener);
            animator.addListener(listener);
            if (reverse) animator.reverse();
            else animator.start();
        }


        /**
         * Rows flagged active stay fully opaque whatever the animated value.
         */
        public final ValueAnimator.AnimatorUpdateListener alphaListener = (animation) -> {
            float value = (float) animation.getAnimatedValue();
            setAlpha(active ? 1f : value);
        };

    }

    public class ItemContainer extends LinearLayout {
        public final ArrayList<Integer> activeItems;
        public final LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ITEM_HEIGHT);
        public int currentIndex = -1;

        public ItemContainer(Context context, AttributeSet attrs) {
            super(context, attrs);
            setOrientation(VERTICAL);
            activeItems = new ArrayList<>();
            // Iterates the outer view's titles, so the row order follows FULL_TITLES or
            // SHORT_TITLES.
            for (int title : titles) {
                ItemTextView itemTextView = new ItemTextView(context, attrs);
                itemTextView.setText(title);
                addView(itemTextView, itemParams);
                switch (title) {
                    case R.string.arp_security:
                    case R.string.dns_security:
                    case R.string.signal_security:
                    case R.string.ssl_security:
                        itemTextView.active = false;
                        break;
                    case R.string.network_connection:
                        // The connection check starts only if no earlier row has been flagged.
                        // ToggleCallback receives the row, the list and the title to record its
                        // result.
                        if (activeItems.isEmpty()) {
                            TaskExecutor.execute(new TaskExecutor.TaskFuture<>(new InternetChecker()), new ToggleCallback(itemTextView, activeItems, title));
                        }
                        // Skips the add below, so this row joins activeItems only through the
                        // callback.
                        continue;
                    case R.string.wifi_encrypted: {
                        boolean encrypted = true;
                        // Configured networks are read only with location permission. Otherwise
                        // encrypted stays true.
                        if (AppHelper.isLocationGranted()) {
                            WifiManager wifiManager = NetworkUtils.wifiManager();
                            if (wifiManager != null) {
                                List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                                if (configuredNetworks != null && !configuredNetworks.isEmpty()) {
                                    // the connected network counts as open unless its saved configuration uses a key
                                    encrypted = false;
                                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                                    Iterator<WifiConfiguration> iterator = configuredNetworks.iterator();
                                    while (iterator.hasNext()) {
                                        WifiConfiguration configuration = iterator.next();
                                        String ssid = configuration.SSID.replace("\"", "");
                                        // The connected network matches a saved entry only when
                                        // the quote-stripped SSID and the network id are both
                                        // equal.
                                        if (connectionInfo.getSSID().replace("\"", "").equals(ssid)
                                                && connectionInfo.getNetworkId() == configuration.networkId) {
                                            // Encrypted means WPA-PSK, WPA-EAP or 802.1X key
                                            // management, or a key in WEP slot 0.
                                            encrypted = configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)
                                                    || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                                                    || configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)
                                                    || configuration.wepKeys[0] != null;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // An open network marks this row abnormal.
                        itemTextView.active = !encrypted;
                        break;
                    }
                }
                if (itemTextView.active) activeItems.add(title);
            }
            // Hidden until the first step makes it visible.
            setVisibility(INVISIBLE);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(ITEM_HEIGHT * titles.length, MeasureSpec.getMode(heightMeasureSpec))
            );
        }
    }

    /**
     * The same instance is posted, removed and rescheduled, so removeCallbacks can match it.
     */
    public final StepRunnable stepRunnable = new StepRunnable();

    public final class StepRunnable implements Runnable {

        @Override
        public void run() {
            if (container.getVisibility() == View.INVISIBLE) {
                container.setVisibility(View.VISIBLE);
            }

            // Skipped on the first run, while currentIndex is still -1.
            if (container.currentIndex >= 0 && container.currentIndex < container.getChildCount()) {
                final ItemTextView itemTextView = (ItemTextView) container.getChildAt(container.currentIndex);
                itemTextView.finished = true;
                // The icon shows the warning bitmap when the row is active, otherwise the ok
                // bitmap.
                itemTextView.icon.stopScan(itemTextView.active);
                itemTextView.animateAlpha(true, new AnimStartListener(itemTextView));
            }
            // After the increment the index is at least 0, so only the upper bound decides whether
            // there is a next row.
            if (++container.currentIndex >= 0 && container.currentIndex < titles.length) {
                final ItemTextView itemTextView = (ItemTextView) container.getChildAt(container.currentIndex);
                itemTextView.animateAlpha(false, new AnimEndListener(itemTextView));
                container.animate().translationYBy(-ITEM_HEIGHT).setDuration(500).start();
            }
            // Clears any other queued copy of this step before choosing to reschedule or finish.
            removeCallbacks(this);
            if (container.currentIndex == titles.length) {
                DetectActivity ctx = (DetectActivity) getContext();
                // Hands over the container's own list, not a copy, so later ToggleCallback
                // additions still show up there.
                ctx.resultTask.abnormalItems = container.activeItems;
                boolean hasWindowFocus = ctx.hasWindowFocus();
                // The hide listener is attached only when the window has focus.
                ctx.hintView.animate().alpha(0f).setListener(hasWindowFocus ? ctx.hideListener : null).start();
                DetectAnimatorView animatorView = ctx.animatorView;
                animatorView.scanView.animate().cancel();
                // Shrinks toward the top centre of the animator view.
                animatorView.setPivotY(0f);
                animatorView.setPivotX(animatorView.getWidth() >> 1);
                animatorView.animate().scaleX(0f).scaleY(0f).start();
                if (hasWindowFocus) {
                    ctx.runDelayed(ctx.resultTask, 200);
                } else {
                    // Without focus the result is only flagged instead of run.
                    ctx.pendingResult = true;
                }
            } else {
                // The next row advances two seconds later.
                postDelayed(this, 2000);
            }
        }
    }

    public int[] titles = SHORT_TITLES;
    public ItemContainer container;

    /**
     * Draws a row's status icon: a spinning scan bitmap while scanning, then an ok or warning
     * bitmap. Each instance decodes its own three bitmaps.
     */
    public static class ScanCircleIconDrawable extends TintableDrawable {

        public final Bitmap scanLoadIcon;
        public final Bitmap scanOkIcon;
        public final Bitmap scanWarningIcon;

        public ScanCircleIconDrawable(float width) {
            super(width, width);
            scanLoadIcon = BitmapFactory.decodeResource(AppGlobals.getApp().getResources(), R.drawable.icon_detect_scanning);
            scanOkIcon = BitmapFactory.decodeResource(AppGlobals.getApp().getResources(), R.drawable.icon_detect_scan_ok);
            scanWarningIcon = BitmapFactory.decodeResource(AppGlobals.getApp().getResources(), R.drawable.icon_detect_scan_warning);
        }

        public int rotation;
        public boolean scanning;
        public boolean warning;
        public ValueAnimator animator;
        /**
         * Starts hidden, so draw paints nothing until this is cleared.
         */
        public boolean hidden = true;

        void stopScan(boolean warning) {
            scanning = false;
            this.warning = warning;
            // invalidateSelf runs even when no animator exists, so the final bitmap is redrawn.
            stopAnimation();
        }

        public final void stopAnimation() {
            if (animator != null && animator.isRunning()) {
                animator.removeAllUpdateListeners();
                animator.removeAllListeners();
                animator.cancel();
            }
            invalidateSelf();
        }


        @Override
        public void draw(Canvas canvas) {
            if (hidden) return;
            Rect rect = getBounds();
            if (scanning) {
                canvas.save();
                canvas.rotate(rotation, rect.centerX(), rect.centerY());
                canvas.drawBitmap(scanLoadIcon, null, getBounds(), null);
                canvas.restore();
            } else {
                canvas.drawBitmap(warning ? scanWarningIcon : scanOkIcon, null, getBounds(), null);
            }
        }

        /**
         * Turns the scan icon 20 degrees on every animation frame.
         */
        public final ValueAnimator.AnimatorUpdateListener updateListener = (animation) -> {
            rotation += 20;
            invalidateSelf();
        };
    }

}
