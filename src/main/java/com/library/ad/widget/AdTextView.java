/*
 * A text view that ignores taps on blank space. On each touch it tests the point against the box
 * of every laid-out line, and hands the event to normal TextView handling only when the point hits
 * one.
 */
package com.library.ad.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppUtils;

public final class AdTextView extends AppCompatTextView {
    /**
     * Reused for each line on every touch instead of allocating a rectangle per event.
     */
    public final RectF textBounds = new RectF();

    public AdTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Only handles touches that land on a line of text
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        Layout layout = getLayout();
        // Before layout exists there are no line boxes to test, so the event goes straight to
        // default handling.
        if (layout != null) {
            int lineCount = layout.getLineCount();
            for (int i = 0; i < lineCount; i++) {
                float lineLeft = layout.getLineLeft(i);
                float lineTop = layout.getLineTop(i);
                float lineRight = layout.getLineRight(i);
                float lineBottom = layout.getLineBottom(i);
                this.textBounds.set(lineLeft, lineTop, lineRight, lineBottom);
                if (this.textBounds.contains(x, y)) {
                    return super.onTouchEvent(motionEvent);
                }
            }
            AppUtils.logDebug("AdTextView", "收到点击事件,但点击位置无内容");
            // Returning false leaves the event unconsumed, so a missed press gets no further
            // events of that gesture.
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }
}
