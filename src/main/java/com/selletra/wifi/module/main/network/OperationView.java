/*
 * Chip used by the network panel: text with a leading icon, plus a rounded background that the
 * panel applies or removes.
 */
package com.selletra.wifi.module.main.network;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.AppUtils;

import com.selletra.wifi.boost.R;

public class OperationView extends LinearLayout {
    public TextView textView;
    public ImageView iconView;
    public final Drawable background;
    /**
     * Computed once at class load as 8dp in pixels and shared by every instance for padding.
     */
    public static final int smallPadding;

    public OperationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built for each instance with a 20dp corner radius but not set as the background here;
        // StatusHandler applies it when the chip shows a count.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(AppUtils.dpToPx(20.0f));
        gradientDrawable.setColor(-1711276033);
        this.background = gradientDrawable;
        inflate(context, R.layout.widget_main_network_operation, this);
        this.textView = (TextView) findViewById(com.mopub.mobileads.R.id.text);
        this.iconView = (ImageView) findViewById(com.mopub.mobileads.R.id.icon);
    }

    static {
        int dpToPx = AppUtils.dpToPx(8.0f);
        smallPadding = dpToPx;
    }
}
