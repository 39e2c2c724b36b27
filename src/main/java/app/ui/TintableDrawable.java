/*
 * Base drawable that draws with one Paint and tints by putting a PorterDuff color filter on that
 * paint. The tint list and mode feed updateColorFilter, which runs again on each state change so
 * the tint follows the drawable's state. The sizing constructor sets a fixed intrinsic size and a
 * white 2 dp stroke; with no size given, the intrinsic size falls back to the current bounds.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import app.util.AppUtils;

public abstract class TintableDrawable extends Drawable {
    public ColorStateList tintList;
    public final Paint paint;
    public final int intrinsicHeightPx;
    public final int intrinsicWidthPx;
    /**
     * Stroke width in pixels, converted once from 2 dp at construction.
     */
    public float strokeWidth;
    public PorterDuff.Mode tintMode;

    public TintableDrawable() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        this.strokeWidth = AppUtils.dpToPx(2.0f);
        this.tintMode = PorterDuff.Mode.SRC_IN;
        // Zero makes getIntrinsicWidth and getIntrinsicHeight report the bounds instead.
        this.intrinsicWidthPx = 0;
        this.intrinsicHeightPx = 0;
    }

    public TintableDrawable(float width,float height){
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        this.strokeWidth = AppUtils.dpToPx(2.0f);
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.intrinsicWidthPx=AppUtils.dpToPx(width);
        this.intrinsicHeightPx=AppUtils.dpToPx(height);
        this.paint.setColor(Color.WHITE);
            this.paint.setStyle( Paint.Style.STROKE);
            this.paint.setStrokeJoin( Paint.Join.MITER);
            this.paint.setStrokeCap( Paint.Cap.BUTT);
            this.paint.setStrokeWidth(this.strokeWidth);
            updateColorFilter();
    }
public final void updateColorFilter() {
    ColorStateList stateList = this.tintList;
        // Without both a tint list and a mode, any color filter on the paint is removed, including
        // one set through setColorFilter.
        if (stateList == null || this.tintMode == null) {
            setColorFilter(null);
            return;
        }
    // Takes the list's color for the current state, or 0 (transparent) when nothing matches; a
    // list from setTint(color) gives that same color in every state.
    PorterDuffColorFilter filter = new PorterDuffColorFilter(stateList.getColorForState(getState(), 0), this.tintMode);
    this.paint.setColorFilter(filter);
    invalidateSelf();
}
    public int getAlpha() {
        return this.paint.getAlpha();
    }

    public int getIntrinsicHeight() {
        // With the size of 0 from the no-argument constructor this yields the bounds height, which
        // is 0 until bounds are set.
        return intrinsicHeightPx <= 0 ? getBounds().height() : intrinsicHeightPx;
    }

    public int getIntrinsicWidth() {
        return intrinsicWidthPx <= 0 ? getBounds().width() : intrinsicWidthPx;
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public boolean isStateful() {
        ColorStateList stateList = this.tintList;
        // Only a stateful tint list makes the drawable respond to state changes.
        return stateList != null && stateList.isStateful();
    }

    public boolean onStateChange(int[] state) {
        updateColorFilter();
        // Always reports a change, even when the tinted color is the same as before.
        return true;
    }

    public void setAlpha(int alpha) {
        // Skips setting the alpha and redrawing when it is unchanged.
        if (getAlpha() != alpha) {
            this.paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setTint(int color) {
        setTintList(ColorStateList.valueOf(color));
    }

    public void setTintList(ColorStateList colorStateList) {
        // Lists are compared by reference, so an equal but new list, like each one made by
        // setTint, still reruns updateColorFilter.
        if (this.tintList != colorStateList) {
            this.tintList = colorStateList;
            updateColorFilter();
        }
    }

    public void setTintMode(PorterDuff.Mode mode) {
        if (this.tintMode != mode) {
            this.tintMode = mode;
            updateColorFilter();
        }
    }
}
