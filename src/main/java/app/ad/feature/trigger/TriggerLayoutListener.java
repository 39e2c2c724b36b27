/*
 * On the first layout change, it lifts the activity's animationLayout up by the reported bottom
 * and marks the activity as animating. It then slides the layout back to translationY 0 over 600
 * ms, notifying endListener.
 */
package app.ad.feature.trigger;

import android.view.View;

import com.selletra.wifi.module.main.trigger.AdTriggerActivity;

public class TriggerLayoutListener implements View.OnLayoutChangeListener {
    public final AdTriggerActivity activity;

    public TriggerLayoutListener(AdTriggerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so later layouts do not restart the slide.
        this.activity.animationLayout.removeOnLayoutChangeListener(this);
        this.activity.animationLayout.setTranslationY(-bottom);
        this.activity.animating = true;
        this.activity.animationLayout.animate().translationY(0.0f).setListener(activity.endListener).setDuration(600L).start();
    }
}
