/*
 * Draws a circular background in three layers: fading white rings that grow from the center, a
 * base bitmap chosen by playing, and an overlay bitmap that rotates and grows. RingState stamps
 * three staggered RingPulse timings with the animation clock. draw restarts them 300 ms after all
 * expire, or calls reset when stopped is set.
 */
package app.ad.feature.circle;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;

import app.base.AppGlobals;
import app.ui.TintableDrawable;
import app.detect.anim.RingResources;
import app.util2.AnimHelper;
import app.util2.MainHandlerHolder;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.boost.R;

import java.util.ArrayList;
import java.util.Objects;

public class CircleBackgroundView extends TintableDrawable {

    /**
     * delay and maxDuration are fixed and go to AnimHelper with startTime to decide expiry and
     * progress; startTime is rewritten on each restart.
     */
    public static final class RingPulse {
        public final long maxDuration;
        public final long delay;
        public long startTime;

        public RingPulse(long maxDuration, long delay) {
            this.maxDuration = maxDuration;
            this.delay = delay;
        }
    }

    /**
     * Both bitmaps are decoded per instance from app resources in the initializer below, and draw
     * picks one by playing.
     */
    public final Bitmap connectedBitmap;
    public final Bitmap disconnectedBitmap;

    {
        MyApp.Companion companion = MyApp.COMPANION;

        connectedBitmap = BitmapFactory.decodeResource(AppGlobals.getApp().getResources(), R.drawable.bg_main_circle);
        disconnectedBitmap = BitmapFactory.decodeResource(AppGlobals.getApp().getResources(), R.drawable.bg_main_circle_disconnection);
    }

    /**
     * Android canvases reject recycled bitmaps, so call this only once the drawable is no longer
     * drawn.
     */
    public void recycleBitmaps() {
        connectedBitmap.recycle();
        disconnectedBitmap.recycle();
    }

    /**
     * ringState and animationCallback are the same object, so starting either restarts the same
     * three rings.
     */
    public final RingState ringState = new RingState();
    /** Starts the rings each time the ring animator starts. */
    public final RingState animationCallback = ringState;
    public boolean playing = false;
    /**
     * draw reads this Rect, not the drawable's own bounds, so it must be filled before drawing; an
     * empty Rect gives zero-radius rings and no bitmaps.
     */
    public final Rect bounds = new Rect();
    public float scale = 0f;
    public int rotationAngle;
    public ValueAnimator ringAnimator;
    /**
     * When true, draw calls reset after the rings finish instead of scheduling another cycle.
     */
    public boolean stopped = false;

    public final class RingState {
        public boolean running = false;
        /**
         * Delays of 0, 600 and 1200 ms stagger the rings, and each duration is 0.9 of the previous
         * one: 1800, 1620, 1458.
         */
        public final ArrayList<RingPulse> rings = new ArrayList<RingPulse>(2) {
            {
                add(new RingPulse(1800, 0));
                add(new RingPulse(1620, 600));
                add(new RingPulse(1458, 1200));
            }
        };

        public final Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                RingState.this.onAnimationStart();
            }
        };

        /**
         * Every ring gets the same startTime, so their stagger comes only from their delays.
         */
        public void onAnimationStart() {
            running = true;
            for (RingPulse ring : rings) {
                Objects.requireNonNull(ring);
                ring.startTime = AnimationUtils.currentAnimationTimeMillis();
            }
        }
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // rotationAngle is an int, so the compound assignment truncates: 4 + 2.5 becomes 6, a
            // step of 2 degrees per update.
            rotationAngle += 2.5;
            invalidateSelf();
        }
    };

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = this.bounds;
        // For example, bounds 200 px wide give 164.0, truncated to 164, so a ring's radius runs
        // from 82 at progress 0 to 164 at progress 1.
        float baseRadius = bounds.width() * 0.82f;
        final int maxWifiRadius = (int) baseRadius;
        {
            RingState ringState = this.ringState;
            canvas.save();
            canvas.translate(bounds.centerX(), bounds.centerY());

            if (ringState.running) {
                Paint paint = this.paint;

                boolean allExpired = true;
                for (RingPulse ring : ringState.rings) {
                    if (!AnimHelper.isExpired(ring.startTime, ring.delay, ring.maxDuration)) {
                        allExpired = false;
                        break;
                    }
                }

                if (allExpired) {
                    ringState.running = false;
                    ringState.running = false;
                    // Dropping any queued restart before choosing keeps at most one startRunnable
                    // pending.
                    MainHandlerHolder.mainHandler.removeCallbacks(ringState.startRunnable);
                    if (stopped) reset();
                    else {
                        // Restart the ring pulses after a short pause
                        MainHandlerHolder.mainHandler.postDelayed(ringState.startRunnable, 300);
                    }
                } else {
                    for (RingPulse ring : ringState.rings) {
                        if (AnimHelper.isExpired(ring.startTime, ring.delay, ring.maxDuration)) {
                            continue;
                        }
                        float elapsedTime = AnimHelper.progressOf(ring.startTime, ring.delay, ring.maxDuration);
                        paint.reset();
                        paint.setStyle(Paint.Style.FILL);
                        paint.setColor(Color.WHITE);
                        // Alpha falls from 100 toward 0 as progress grows; at progress 0.25 it is
                        // 75, with radius 102 in the 200 px example.
                        paint.setAlpha((int) ((1 - elapsedTime) * 100));

                        canvas.drawCircle(0, 0, (int) (maxWifiRadius / 2 * (1 + elapsedTime)), paint);
                    }
                }
            }
            canvas.restore();
        }

        // The base bitmap is drawn after the rings, so it covers them wherever it is opaque.
        canvas.drawBitmap(playing ? connectedBitmap : disconnectedBitmap, null, bounds, null);

        canvas.save();
        // The overlay rotates and scales about the bounds center, and the restore below keeps
        // these transforms off later draws.
        canvas.rotate(rotationAngle, bounds.centerX(), bounds.centerY());

        // Grows by 0.01 per frame from 0, so it reaches about 1.08 after roughly 108 frames;
        // reset sets it back to 0.
        if (scale < 1.08f) {
            scale += 0.01f;
        }

        canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        RingResources ringResources = RingResources.instance;
        Bitmap bitmap;
        // The overlay is skipped until RingResources reports it ready with a non-null bitmap.
        if (ringResources.bitmapReady) {
            bitmap = ringResources.bitmap;
        } else {
            bitmap = null;
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
        canvas.restore();
    }

    /**
     * Unlike reset, this only cancels and leaves the animator and its listeners attached.
     */
    public final void cancelAnimation() {
        if (ringAnimator != null) {
            ringAnimator.cancel();
        }
    }

    public final void reset() {
        ringState.running = false;
        MainHandlerHolder.mainHandler.removeCallbacks(ringState.startRunnable);
        scale = 0f;
        ValueAnimator pulseAnimator = this.ringAnimator;
        // An animator that is not running is kept with its listeners; only a running one is
        // detached, cancelled and dropped.
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            this.ringAnimator.removeAllUpdateListeners();
            this.ringAnimator.removeAllListeners();
            this.ringAnimator.cancel();
            this.ringAnimator = null;
        }
        // Redraws so the next frame shows no rings and the overlay restarting from scale 0.
        invalidateSelf();
    }
}
