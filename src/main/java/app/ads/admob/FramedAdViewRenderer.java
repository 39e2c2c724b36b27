/*
 * Puts an AdMob banner view inside the ad frame, drawing a border around it when a config is
 * given. It overrides bindView, so render is not reached, and returns true once the view is added.
 * When the frame is hidden, the AdView is destroyed before the base class sends event 2 and
 * releases the data.
 */
package app.ads.admob;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;

import ad.request.cache.AdContainer;

import app.util.AppUtils;

import com.google.android.gms.ads.AdView;

public final class FramedAdViewRenderer extends AdContainer<AdView> {
    @Override
    public boolean bindView(ViewGroup adFrame, AdView adData, AdContainer.FrameConfig data) {
        AdView admobView = adData;
        boolean result = false;
        // Without a frame nothing is added and false is returned.
        if(adFrame != null) {
            FrameConfig frameConfig = data;
            if(data != null) {
                int frameWidth = frameConfig.widthDp;
                int frameColor = frameConfig.frameColor;
                // Padding and stroke share one pixel width, so the ad sits just inside the border;
                // e.g. the default widthDp of 2 gives 2dp of each.
                int paddingSize = AppUtils.dpToPx(frameWidth);
                adFrame.setPadding(paddingSize, paddingSize, paddingSize, paddingSize);
                GradientDrawable border = new GradientDrawable();
                border.setStroke(paddingSize, frameColor);
                adFrame.setBackground(border);
            }

            // A view can have only one parent, so the AdView is removed from any earlier parent
            // first; addView would throw otherwise.
            ViewParent parent = admobView.getParent();
            ViewGroup parentContainer = (ViewGroup)(!(parent instanceof ViewGroup) ? null :
                parent);
            if(parentContainer != null) {
                parentContainer.removeView(admobView);
            }

            adFrame.addView(admobView);
            result = true;
        }

        return result;
    }

    @Override
    public void onAdHidden(AdView adData) {
        if(adData != null) {
            adData.destroy();
        }

      super.onAdHidden(adData);
    }
}
