/*
 * Lets the TextView handle a touch only when it falls inside the box of some text line, from the
 * line's left to right edge and top to bottom. Touches elsewhere are logged and return false,
 * leaving the event unconsumed for parents.
 */
package com.selletra.wifi.widget;

import android.content.Context;
import android.graphics.RectF;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.selletra.wifi.util.L;

/**
 * 只有点击位置落在某一行文字上时才处理点击事件
 */

public class AdTextView  extends AppCompatTextView {
    private final RectF lineBounds = new RectF();

    public AdTextView(Context context) {
        this(context, null);
    }

    public AdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Layout layout = getLayout();
        // Without a layout there are no lines to test, so normal handling applies.
        if (layout == null) return super.onTouchEvent(event);
        for (int i = 0; i < layout.getLineCount(); i++) {
            float lineLeft = layout.getLineLeft(i);
            float lineTop = layout.getLineTop(i);
            float lineRight = layout.getLineRight(i);
            float lineBottom = layout.getLineBottom(i);
            lineBounds.set(lineLeft, lineTop, lineRight, lineBottom);
            if (lineBounds.contains(x, y)) {
                return super.onTouchEvent(event);
            }
        }
        L.AD.d("AdTextView 收到点击事件,但点击位置无内容");
        // Returning false for ACTION_DOWN also means the view gets no later events of that
        // gesture.
        return false;
    }
}
