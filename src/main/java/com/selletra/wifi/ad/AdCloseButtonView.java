/*
 * Image view that sends the user back to MainActivity when tapped. The click listener is set in
 * onAttachedToWindow, so any listener set before the view is attached is replaced at attach time.
 */
package com.selletra.wifi.ad;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.selletra.wifi.module.main.MainActivity;

public final class AdCloseButtonView extends AppCompatImageView {
    public AdCloseButtonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Context context = getContext();
                Intent intent = new Intent(getContext(), MainActivity.class);
                // NEW_TASK lets the view's context start an activity even when it is not an
                // activity. CLEAR_TOP removes activities above an existing MainActivity so that
                // instance comes to the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }
}
