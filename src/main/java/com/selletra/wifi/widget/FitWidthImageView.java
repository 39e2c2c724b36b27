/*
 * An ImageView that always takes the width offered and sets its height from aspectRatio.
 */
package com.selletra.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image as wide as its space, and aspectRatio times as high. */
public class FitWidthImageView extends ImageView {
    /**
     * The default of 1 gives a square. For example, a width of 300 with 0.5 gives a height of 150.
     */
    public float aspectRatio = 1f;

    public FitWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is used whatever the mode, and the height spec is never read.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, Math.round(width * aspectRatio));
    }
}
