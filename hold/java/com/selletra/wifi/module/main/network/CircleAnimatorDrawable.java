/*
 * Draws a status circle, a connected or disconnected bitmap, with a rotating and growing icon on
 * top and fading rings spreading behind it. An endless ValueAnimator serves only as a frame clock:
 * each tick adds to the rotation and invalidates, and each draw renders the rings through
 * WaveManager before the icon. WaveManager runs three Ripple objects with staggered delays. Once
 * all have finished it either reposts its own start after 300 ms or, when requestStop(false) was
 * called, ends the animator. updateBounds must be called before drawing, since draw uses only that
 * stored rect.
 */
package com.selletra.wifi.module.main.network;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AnimationUtils;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.base.BaseDrawable;
import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.detect.DetectIcon;
import com.selletra.wifi.util.AnimTimer;
import com.selletra.wifi.util.MainHandler;

import java.util.ArrayList;

/**
 * 主页面 wifi图标的 彩色圆 和 环绕的波纹 drawable
 */
class CircleAnimatorDrawable extends BaseDrawable {
    private final Bitmap connectedBitmap;
    private final Bitmap disconnectedBitmap;
    private final WaveManager waves = new WaveManager();

    private final Rect bounds = new Rect();
    private ValueAnimator animator;
    private boolean connected;
    /**
     * Icon scale, grown by advanceScale on every draw and reset to 0 by stopAnimation so the icon
     * grows in again on the next start.
     */
    private float scale = 0;

    private int rotation;

    /**
     * Read by WaveManager when a ripple round ends: true makes it stop the animation instead of
     * scheduling another round.
     */
    private boolean stopRequested;

    {
        connectedBitmap = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.bg_main_circle);
        disconnectedBitmap = BitmapFactory.decodeResource(MyApp.getContext().getResources(), R.drawable.bg_main_circle_disconnection);
    }

    private final ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            advanceRotation();
            invalidateSelf();
        }
    };

    /**
     * 绘制背景圆圈 和 上面的图标
     */
    private void drawIcon(Canvas canvas, Rect bounds) {
        canvas.drawBitmap(connected ? connectedBitmap : disconnectedBitmap, null, bounds, null);
        canvas.save();
        canvas.rotate(rotation, bounds.centerX(), bounds.centerY());
        float scale = advanceScale();
        canvas.scale(scale, scale, bounds.centerX(), bounds.centerY());
        Bitmap icon = DetectIcon.getBitmap();
        if (icon != null) {
            canvas.drawBitmap(icon, null, bounds, null);
        }
        canvas.restore();
    }

    /**
     * 绘制波纹
     */
    private void drawWaves(Canvas canvas, Rect bounds) {
        // Rings start at half this size in radius and grow to the full size, e.g. a 500 px wide
        // bounds gives 410, so radii run from 205 to 410.
        int waveSize = (int) (bounds.width() * 0.82F);
        canvas.save();
        canvas.translate(bounds.centerX(), bounds.centerY());
        waves.draw(canvas, paint, waveSize);
        canvas.restore();
    }

    /**
     * 刷新缩放
     */
    private float advanceScale() {
        // Grows by 0.01 per draw call rather than per animator tick, so from 0 the icon reaches
        // about 1.08 after roughly 108 draws and then holds.
        if (scale < 1.08F) scale += 0.01F;
        return scale;
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        connectedBitmap.recycle();
        disconnectedBitmap.recycle();
    }

    /**
     * 设置bounds边界
     */
    void updateBounds(Rect rect) {
        bounds.set(rect);
    }

    /**
     * 是否连接可用,绘制不同的图标
     */
    void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * 开始播放动画
     */
    void startAnimation() {
        if (isAnimating()) return;
        stopRequested = false;
        // The 0 to 1 values are never read; with infinite repeat and a null (linear) interpolator
        // the animator only supplies per-frame update callbacks.
        animator = ValueAnimator.ofInt(0, 1);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(updateListener);
        animator.setInterpolator(null);
        animator.start();
        waves.start();
    }

    /**
     * 停止动画
     *
     * @param immediate true直接停止动画,false 等待当前播放的波纹停止后才停止
     */
    void requestStop(boolean immediate) {
        // With immediate false only the flag is set, and WaveManager ends the animation once the
        // current ripples finish.
        stopRequested = true;
        if (immediate) {
            stopAnimation();
            release();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect rect = bounds;
        drawWaves(canvas, rect);
        drawIcon(canvas, rect);
    }

    private final class WaveManager {
        private boolean running = false;

        /**
         * Three ripples whose durations shrink by a factor of 0.9 (1800, 1620, 1458 ms) and whose
         * delays step by 600 ms.
         */
        private final ArrayList<Ripple> ripples = new ArrayList<Ripple>(2) {
            {
                add(new Ripple(1800, 0));
                add(new Ripple(1620, 600));
                add(new Ripple(1458, 1200));
            }
        };

        private final Runnable restartTask = new Runnable() {
            @Override
            public void run() {
                start();
            }
        };

        private void drawRipples(Canvas canvas, Paint paint, int size) {
            for (Ripple ripple : ripples) {
                ripple.draw(canvas, paint, size);
            }
        }

        private boolean allFinished() {
            for (Ripple ripple : ripples) {
                if (!ripple.isFinished()) {
                    return false;
                }
            }
            return true;
        }

        void start() {
            running = true;
            for (Ripple ripple : ripples) {
                ripple.restart();
            }
        }

        /**
         * @param size 波纹宽度
         */
        void draw(Canvas canvas, Paint paint, int size) {
            if (!running) return;
            if (allFinished()) {
                running = false;
                // stop also removes any restart already posted, so at most one is pending when a
                // new one is posted below.
                stop();
                if (stopRequested) {
                    stopAnimation();
                } else {
                    MainHandler.postDelayed(restartTask, 300);
                }
            } else {
                drawRipples(canvas, paint, size);
            }
        }

        void stop() {
            running = false;
            MainHandler.removeCallbacks(restartTask);
        }
    }

    private void stopAnimation() {
        waves.stop();
        scale = 0f;
        // Listeners are removed before cancel so no further tick advances the rotation;
        // invalidateSelf then redraws with the ripples off.
        if (isAnimating()) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        invalidateSelf();
    }

    /**
     * 波纹
     */
    private static final class Ripple {
        private long startTime;
        private final long duration;
        private final long delay;

        // 初始化,同时开展动画的波纹会同时存在
        Ripple(long dur, long del) {
            duration = dur;
            delay = del;
        }

        void draw(Canvas canvas, Paint paint, int size) {
            if (isFinished()) return;
            float progress = AnimTimer.progress(startTime, delay, duration);
            paint.reset();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xffffffff);
            // Alpha fades from 100 at progress 0 to 0 at progress 1, while the radius grows from
            // half the size to the full size.
            paint.setAlpha((int) ((1 - progress) * 100));
            canvas.drawCircle(0, 0, (int) ((size >> 1) * (progress + 1)), paint);
        }

        boolean isFinished() {
            return AnimTimer.isFinished(startTime, delay, duration);
        }

        void restart() {
            startTime = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    private void advanceRotation() {
        // The compound assignment narrows back to int, so each tick adds 2 degrees: 0 becomes 2,
        // then 4.
        rotation += 2.5;
    }
}
