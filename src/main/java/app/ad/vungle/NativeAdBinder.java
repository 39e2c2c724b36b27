/*
 * Places a loaded VungleNativeAd into a container and tracks its visibility and lifetime.
 * bindNative wraps the ad in a 300x250 dp NativeAdLayout, can frame the container, and renders the
 * ad into the wrapper through addNativeAd; bindView renders straight into the given container. The
 * wrapper sends one on-screen event to AdEventHandler once a layout or scroll check finds it on
 * screen. It also mirrors window focus into the ad's visibility, and it finishes and releases the
 * ad when detached.
 */
package app.ad.vungle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ad.request.cache.AdContainer;
import ad.request.cache.AdEventHandler;
import app.base.AppGlobals;
import app.util.AppUtils;

import com.vungle.warren.VungleNativeAd;

import com.selletra.wifi.boost.R;

public final class NativeAdBinder extends AdContainer {

    /**
     * As an inner class it reads the outer binder's adKey, adData and hideCondition. Its onScreen
     * flag starts false and is never cleared once set, so each layout sends the on-screen event at
     * most once.
     */
    public final class NativeAdLayout extends RelativeLayout {

        public boolean onScreen;

        private final ViewScrollListener scrollListener = new ViewScrollListener(this);

        public NativeAdLayout(Context appContext, AttributeSet attrs, int defaultsMask) {
            // The attrs and mask arguments are not passed on. The layout listener removes itself
            // after its first call, and the scroll listener removes itself once the view is found
            // on screen.
            super(appContext, null);
            addOnLayoutChangeListener(new ViewLayoutListener(this));
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
        }

        public final void checkVisibility() {
            if (onScreen) {
                return;
            }
            int[] location = {0, 0};
            getLocationOnScreen(location);
            // Only the top edge is compared with the display height, so any position at or above
            // the bottom counts as on screen, including a negative y after scrolling past; e.g. y
            // 1900 on a 1920 px screen is on screen, and 2000 is not.
            int y = location[1];

            Context appContext = AppGlobals.getApp();
            Resources resources = appContext.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            int screenHeight = metrics.heightPixels;
            onScreen = y <= screenHeight;
            if (onScreen) AdEventHandler.INSTANCE.handleAdEvent(adKey, 0);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // The scroll listener is also removed here, because it stays registered if the view
            // never reached the screen.
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            releaseAd((VungleNativeAd) adData);
        }

        @Override
        public void onWindowFocusChanged(boolean hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
            VungleNativeAd nativeAd = (VungleNativeAd) adData;
            if (nativeAd != null) {
                nativeAd.setAdVisibility(hasWindowFocus);
            }
            // When focus returns, a layout that still has children is emptied and collapsed if
            // hideCondition returns true.
            if (hasWindowFocus && getChildCount() > 0 &&
                    hideCondition != null &&
                    hideCondition.invoke()) {
                removeAllViews();
                setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean bindNative(ViewGroup container, String key, Object adData, FrameConfig config) {
        VungleNativeAd nativeAd = (VungleNativeAd) adData;
        boolean added = false;
        if (container != null) {
            Context appContext = container.getContext();
            ViewGroup adParent = new NativeAdLayout(appContext, null, 2);
            container.setTag(R.id.ad_view, this);
            container.addView(adParent);
            // The params are read after addView, which gives the wrapper the container's default
            // layout params, so the type checks below match the container's layout type.
            ViewGroup.LayoutParams adParams = adParent.getLayoutParams();
            adParams.width = AppUtils.dpToPx(300);
            adParams.height = AppUtils.dpToPx(250);
            if (adParams instanceof FrameLayout.LayoutParams) {
                ((FrameLayout.LayoutParams) adParams).gravity = Gravity.CENTER;
            } else if (adParams instanceof LinearLayout.LayoutParams) {
                if (container instanceof LinearLayout) {
                    ((LinearLayout) container).setGravity(Gravity.CENTER);
                }
            }
            if (config != null) {
                int stroke = config.widthDp;
                int frameColor = config.frameColor;
                stroke = AppUtils.dpToPx(stroke);
                container.setPadding(stroke, stroke, stroke, stroke);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(stroke, frameColor);
                container.setBackground(drawable);
            }
            // From here the ad is rendered into the wrapper instead of the container. With a null
            // container, addNativeAd receives null and returns false.
            container = adParent;
        }
        added = addNativeAd(container, nativeAd);
        return added;
    }

    @Override
    public boolean shouldCenterFrame() {
        return false;
    }

    @Override
    public boolean bindView(ViewGroup container, Object adData, FrameConfig config) {
        return addNativeAd(container, (VungleNativeAd) adData);
    }

    @Override
    public void release(Object adData) {
        VungleNativeAd nativeAd = (VungleNativeAd) adData;
        if (nativeAd != null) {
            nativeAd.finishDisplayingAd();
        }
        super.release(nativeAd);
    }

    @Override
    public void onVisibilityChanged(boolean visible, Object adData) {
        VungleNativeAd nativeAd = (VungleNativeAd) adData;
        if (nativeAd != null) {
            nativeAd.setAdVisibility(visible);
        }
    }

    public boolean addNativeAd(ViewGroup container, VungleNativeAd nativeAd) {
        if (container != null) {
            // Existing children are removed before rendering, so the container is cleared even
            // when renderNativeView returns null and false is returned.
            container.removeAllViews();
            View adLayout = nativeAd.renderNativeView();
            if (adLayout != null) {
                container.addView(adLayout);
                return true;
            }
        }
        return false;
    }

    /**
     * Does the same steps as release; the wrapper calls it on detach.
     */
    public void releaseAd(VungleNativeAd nativeAd) {
        if (nativeAd != null) {
            nativeAd.finishDisplayingAd();
        }
        super.release(nativeAd);
    }
}
