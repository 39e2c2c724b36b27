/*
 * Draws a rotating icon that grows slightly with the animation, over optional expanding, fading
 * ripple circles centred on the bounds. An animator using updateListener drives it: each frame
 * stores the fraction as scale, adds 2 degrees to rotation and invalidates, and draw then reads
 * those fields. RippleController times three staggered circles from the animation clock. When all
 * of them finish, it restarts them 300 ms later on the main handler, or stops the whole drawable
 * if stopping is set.
 */
package app.ui.effects;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.AnimationUtils;

import app.base.AppGlobals;
import app.ui.TintableDrawable;
import app.util2.AnimHelper;
import app.util2.MainHandlerHolder;

import com.selletra.wifi.boost.R;

import java.util.ArrayList;

public class SpinnerDrawable extends TintableDrawable {

    /**
     * Decoded once for the class and shared by every instance; draw stretches it to fill the
     * bounds.
     */
    public static final Bitmap icon = BitmapFactory.decodeResource(
            AppGlobals.getApp().getResources(), R.drawable.icon_circle_smart_locker);

    public final boolean ripplesEnabled;
    public final int color;
    public final int alpha;
    public final float rippleScale;

    public final RippleController ripples = new RippleController();
    public final Rect bounds = new Rect();
    public final RectF rectF = new RectF();
    public int rotation;

    public float scale = 0F;
    public ValueAnimator animator;

    public SpinnerDrawable(int color, int alpha, float rippleScale) {
        this.color = color;
        // A color of 0 turns ripples off entirely.
        this.ripplesEnabled = color != 0;
        this.alpha = alpha;
        this.rippleScale = rippleScale;
    }

    public boolean stopping;

    /**
     * Cancels and drops the animator only if it is running. The listeners are removed first, so
     * neither frame updates nor cancel callbacks fire. The drawable then redraws with the last
     * scale and rotation.
     */
    public final void stop() {
        ripples.stop();
        if (animator != null && animator.isRunning()) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        invalidateSelf();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        this.bounds.set(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = this.paint;
        Rect bounds = this.bounds;

        if (ripplesEnabled) {
            float scale = rippleScale;
            // For example, a width of 200 and a rippleScale of 1.5 give 300, so the circle radii
            // grow from 150 to 300.
            int bigDiameter = (int) (bounds.width() * scale);
            canvas.save();
            // Moves the origin to the centre because RippleCircle draws its circles at (0, 0).
            canvas.translate(bounds.centerX(), bounds.centerY());
            ripples.draw(canvas, paint, bigDiameter);
            canvas.restore();
        }
        canvas.save();
        // The icon scale runs from 0.85 at fraction 0 to 1.0 at fraction 1; a fraction of 0.5
        // gives 0.925.
        float s = 0.85F + this.scale * 0.15F;
        canvas.scale(s, s, bounds.centerX(), bounds.centerY());
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        canvas.drawBitmap(icon, null, bounds, null);
        canvas.restore();
    }

    public final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            scale = animation.getAnimatedFraction();
            // Rotation advances per frame, not per unit of time, so the spin speed follows the
            // frame rate, and the value grows without wrapping.
            rotation = rotation + 2;
            invalidateSelf();
        }
    };

    public final class RippleController {
        public boolean running = false;
        /**
         * Start delays of 0, 600 and 1200 ms stagger the circles, and each period is 0.9 times the
         * one before it.
         */
        public final ArrayList<RippleCircle> ripples = new ArrayList<RippleCircle>(2) {
            {
                add(new RippleCircle(1800, 0));
                add(new RippleCircle(1620, 600));
                add(new RippleCircle(1458, 1200));
            }
        };
        public final Runnable restartRunnable = new Runnable() {
            @Override
            public void run() {
                RippleController.this.start();
            }
        };

        public void start() {
            running = true;
            for (RippleCircle info : ripples) {
                info.restart();
            }
        }

        /**
         * Removing the pending restart keeps a stopped controller from starting itself again.
         */
        private void stop() {
            this.running = false;
            MainHandlerHolder.mainHandler.removeCallbacks(restartRunnable);
        }

        /**
         * Ripple progress comes from the clock, but frames appear only while something, such as
         * the animator, invalidates the drawable.
         */
        void draw(Canvas canvas, Paint paint, int maxDiameter) {
            if (!running) {
                return;
            }
            boolean isDone = true;
            for (RippleCircle info : ripples) {
                if (!info.isDone()) {
                    isDone = false;
                    break;
                }
            }
            // running is now false, so later draws skip everything until start runs again.
            if (isDone) {
                this.running = false;
                stop();
                if (stopping) {
                    SpinnerDrawable.this.stop();
                } else {
                    // Leaves a 300 ms gap between rounds. start only resets the start times, so
                    // the next round appears at the next invalidation.
                    MainHandlerHolder.mainHandler.postDelayed(restartRunnable, 300);
                }
                return;
            }
            for (RippleCircle info : ripples) {
                info.draw(canvas, paint, maxDiameter);
            }
        }

        public final class RippleCircle {
            public long startTime;
            public final long cycleDuration;
            public final long startDelay;

            public RippleCircle(long period, long startDelay) {
                this.cycleDuration = period;
                this.startDelay = startDelay;
            }

            boolean isDone() {
                return AnimHelper.isExpired(startTime, startDelay, cycleDuration);
            }

            void restart() {
                startTime = AnimationUtils.currentAnimationTimeMillis();
            }

            void draw(Canvas canvas, Paint paint, int maxDiameter) {
                if (AnimHelper.isExpired(startTime, startDelay, cycleDuration)) { // end play
                    return;
                }
                float ratio = AnimHelper.progressOf(startTime, startDelay, cycleDuration);

                // Fades linearly: an alpha of 200 at ratio 0.25 gives 150.
                int alpha = (int) (SpinnerDrawable.this.alpha * (1F - ratio));
                // The paint is shared, so it is reset before each circle to keep earlier settings
                // from carrying over.
                paint.reset();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(SpinnerDrawable.this.color);
                paint.setAlpha(alpha);
                // The radius goes from half of maxDiameter to all of it; with 300, a ratio of 0.5
                // gives 225.
                canvas.drawCircle(0, 0, (int) ((ratio + 1F) * (maxDiameter >> 1)), paint);
            }
        }

    }

}
