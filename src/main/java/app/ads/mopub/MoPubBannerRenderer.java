/*
 * Places a loaded MoPubView into a host container, optionally drawing a colored frame around it,
 * and tears the view down when the ad is released.
 */
package app.ads.mopub;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;

import ad.request.cache.AdContainer;
import app.util.AppUtils;

import com.mopub.mobileads.MoPubView;

public final class MoPubBannerRenderer extends AdContainer {

    @Override
    public boolean render(ViewGroup container, Object adData, FrameConfig config) {
        MoPubView moPubView = (MoPubView) adData;
        if (container != null) {
            // With a frame config, the same pixel width from AppUtils.dpToPx is used both as
            // padding on all four sides and as the stroke width, so the banner sits just inside
            // the drawn border.
            if (config != null) {
                int width = config.widthDp;
                int frameColor = config.frameColor;
                int frameWidth = AppUtils.dpToPx(width);
                container.setPadding(frameWidth, frameWidth, frameWidth, frameWidth);
                GradientDrawable background = new GradientDrawable();
                background.setStroke(frameWidth, frameColor);
                container.setBackground(background);
            }
            AppUtils.logDebug("AdLoader", "绑定Banner，ID：" + moPubView.getAdUnitId());
            // A view can have only one parent, so the banner is detached from any previous
            // container before it is added; without this step, addView would throw.
            ViewParent parent = moPubView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(moPubView);
            }
            container.addView(moPubView);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void destroy(Object adData) {
        MoPubView moPubView = (MoPubView) adData;
        // The view is destroyed before it is detached, and a null ad still reaches the base
        // destroy.
        if (moPubView != null) {
            moPubView.destroy();
            ViewParent parent = moPubView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(moPubView);
            }
        }
        super.destroy(moPubView);
    }
}
