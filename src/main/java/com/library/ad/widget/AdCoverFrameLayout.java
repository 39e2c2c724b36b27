/*
 * A frame layout whose parent code can make it take every touch gesture away from its children by
 * setting intercept to true.
 */
package com.library.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class AdCoverFrameLayout extends FrameLayout {
    public boolean intercept;

    public AdCoverFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // While intercept is false, the default FrameLayout rule decides.
        return this.intercept || super.onInterceptTouchEvent(motionEvent);
    }

    public final void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
