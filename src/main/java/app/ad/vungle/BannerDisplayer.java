/*
 * Shows a loaded VungleBanner inside a caller's container and tears it down afterwards; the banner
 * comes from the VungleBannerLoader success path. bindView can draw a frame on the container, then
 * moves the banner out of any earlier parent and adds it. release destroys the banner before
 * handing it to the base release.
 */
package app.ad.vungle;

import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.ViewParent;

import ad.request.cache.AdContainer;
import app.util.AppUtils;

import com.vungle.warren.VungleBanner;

/**
 * @see VungleBannerLoader
 */
public final class BannerDisplayer extends AdContainer {

    @Override
    public boolean bindView(ViewGroup container, Object adData, FrameConfig config) {
        VungleBanner banner = (VungleBanner) adData;
        if (container != null) {
            if (config != null) {
                int stroke = config.widthDp;
                int frameColor = config.frameColor;
                // The stroke and the padding use the same pixel width, so the banner sits just
                // inside the drawn frame; e.g. if the frame width converts to 6 px, the stroke is
                // 6 px and each side is padded by 6 px.
                stroke = AppUtils.dpToPx(stroke);
                container.setPadding(stroke, stroke, stroke, stroke);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(stroke, frameColor);
                container.setBackground(drawable);
            }
            // An Android view can have only one parent, so the banner is detached first; addView
            // would throw otherwise, e.g. when the same banner is bound a second time.
            ViewParent parent = banner.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(banner);
            }
            container.addView(banner);
            return true;
        }
        // A null container means nothing was shown, which is reported as false.
        return false;
    }

    @Override
    public void release(Object adData) {
        VungleBanner bannerAd = (VungleBanner) adData;
        if (bannerAd != null) {
            bannerAd.destroyAd();
        }
        super.release(bannerAd);
    }
}
