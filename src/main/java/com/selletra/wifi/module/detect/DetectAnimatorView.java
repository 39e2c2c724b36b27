/*
 * A centred square view that hosts a ScanRingDrawable inside an ImageView. Whoever uses it drives
 * the ring through ring.animator and ring.updateListener and stops it with ring.stopAnimation.
 */
package com.selletra.wifi.module.detect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.detect.anim.ScanRingDrawable;
import app.util.AppUtils;

/** The detect screen's scanning ring, a square of [size] pixels. */
public class DetectAnimatorView extends FrameLayout {
    /** The ring's side: 60 % of the screen width. */
    public static final int size = (int) (AppUtils.getScreenWidth() * 0.6f);

    public final ImageView scanView;
    public final ScanRingDrawable ring = new ScanRingDrawable();

    public DetectAnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scanView = new ImageView(context);
        // For example, a 1080 px wide screen gives a size of 648, so the bounds become (0, 0, 648,
        // 648).
        ring.bounds.set(0, 0, size, size);
        // The ring's intrinsic size comes from its bounds; an ImageView draws nothing of size 0.
        ring.setBounds(ring.bounds);
        scanView.setImageDrawable(ring);
        // The ImageView is exactly the ring's size and is centred, whatever size the frame is.
        addView(scanView, new LayoutParams(size, size, Gravity.CENTER));
    }
}
