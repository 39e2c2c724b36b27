/*
 * Base class that puts ad data of type AdData into a view hierarchy and follows it on screen.
 * attachAd records the key and data, then bindNative wraps them in an AdFrameLayout added to the
 * container. bindView then calls render, and subclasses supply the ad-specific drawing because
 * render returns false by default. The inner frame reads the outer adKey and adData: it sends
 * event 0 the first time it is viewable, and on leaving the window it sends event 2 and calls
 * release and destroy. A static hideCondition, shared by all containers, can empty and hide a
 * frame when its window regains focus.
 */
package ad.request.cache;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.base.AppGlobals;
import app.billing.CoroutineUtils;

import com.selletra.wifi.boost.R;

public abstract class AdContainer<AdData> {
  /**
   * Shared by every container; null turns off the focus-time hide in onWindowFocusChanged.
   */
  public static kotlin.jvm.functions.Function0<Boolean> hideCondition = null;
  public AdData      adData;
  public String layoutStyle = null;
  public String       adKey;

  /**
   * @param adKey 广告的唯一标识
   * @return 渲染是否成功
   */
  public boolean attachAd(
      ViewGroup container,
      String adKey,
      AdData data,
      FrameConfig frameConfig
  ) {
    // Set before binding because the frame reads adKey and adData for its events and again on
    // detach.
    this.adKey = adKey;
    adData = data;
    return bindNative(container, adKey, data, frameConfig);
  }

  /** Puts the ad in a frame that reports when it is seen, inside container, and binds it there. */
  public boolean bindNative(ViewGroup container, String adKey, AdData data, FrameConfig frameConfig) {
    AdFrameLayout adFrame = null;

    // With a null container no frame is made, and bindView receives null.
    if (container != null) {
      adFrame = new AdFrameLayout(container.getContext(), null, 2);
      // The tag lets code that holds the container find this AdContainer under R.id.ad_view.
      container.setTag(R.id.ad_view, this);
      container.addView(adFrame);

      if (shouldCenterFrame()) {
        // addView has already given the frame layout params generated by the container, so lp is
        // not null here; reading it before addView would not work.
        ViewGroup.LayoutParams lp = adFrame.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // In a FrameLayout the frame itself is centered; in a LinearLayout the container's gravity
        // is set instead, centering horizontally at the bottom.
        if (lp instanceof FrameLayout.LayoutParams) {
          ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else if (container instanceof LinearLayout) {
          ((LinearLayout) container).setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }
      }
    }

    return bindView(adFrame, data, frameConfig);
  }

  /**
   * Subclasses return false to keep the frame's default layout params.
   */
  public boolean shouldCenterFrame() {
    return true;
  }

  /**
   * Hook between binding and drawing; renderers that configure the frame themselves override this
   * instead of render.
   */
  public boolean bindView(
      ViewGroup adFrame,
      AdData data,
      FrameConfig frameConfig
  ) {
    return render(adFrame, data, frameConfig);
  }

  /** Shows the ad in adFrame; false when it cannot be shown. */
  public boolean render(ViewGroup adFrame, AdData data, FrameConfig frameConfig) {
    return false;
  }

  /** Frees the ad once its frame has left the window. */
  public void release(AdData data) {
    destroy(data);
  }

  public void destroy(AdData data) {
  }

  /**
   * Called from the frame's onDetachedFromWindow: sends event 2 for adKey, then release, which
   * calls destroy.
   */
  public void onAdHidden(AdData adData) {
    AdEventHandler.INSTANCE.sendEvent(adKey, 2);
    release(adData);
  }

  /**
   * Called on each focus change of the frame's window, before the hideCondition check; empty by
   * default.
   */
  public void onVisibilityChanged(boolean hasFocus, AdData data) {

  }

  public final class AdFrameLayout extends FrameLayout {

    public boolean visibleOnce;

    /**
     * Kept in a field so that the same listener can be removed from the view tree observer on
     * detach.
     */
    private final ScrollListener scrollListener = new ScrollListener(this);

    // attrs and defaultsMask are not applied; the layout is always created without attributes
    public AdFrameLayout(Context context, AttributeSet attrs, int defaultsMask) {
      super(context, null);
      addOnLayoutChangeListener(new ViewLayoutListener(this));
      getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * visibleOnce becomes true only when the frame's top edge is at or above the screen height,
     * e.g. y=1500 on a 1920px screen. Event 0 is sent then, once.
     */
    public final void reportViewable() {
      if (visibleOnce) return;
      int[] location = new int[2];
      getLocationOnScreen(location);
      int yPos = location[1];
      // A frame scrolled above the screen also counts, e.g. y=-40 gives true.
      visibleOnce = yPos <=
          AppGlobals.getApp().getResources().getDisplayMetrics().heightPixels;
      if (visibleOnce) AdEventHandler.INSTANCE.sendEvent(adKey, 0);
    }

    @Override
    public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // The scroll listener is removed first so the observer stops holding this frame; then the ad
      // is reported hidden and freed.
      getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
      onAdHidden(adData);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
      super.onWindowFocusChanged(hasFocus);
      AdContainer.this.onVisibilityChanged(hasFocus, adData);
      // Runs only on gaining focus with content present; removeAllViews detaches the children, but
      // the frame stays attached, so onAdHidden is not called here.
      if (hasFocus && getChildCount() > 0 && hideCondition != null && hideCondition.invoke()) {
        removeAllViews();
        setVisibility(View.GONE);
      }
    }
  }

  public static final class FrameConfig {
    public final  int widthDp;
    // 广告框的颜色
    public final  int frameColor;
    // 广告框的圆角
    public final  int frameRadius;

    public FrameConfig() {
      // Mask 7 sets all three bits: width 2, the color from R.color.colorAdBorder, and radius 0.
      this(0, 0, 0, 7);
    }

    public boolean equals(Object other) {
      if (this == other) return true;
      if (other instanceof FrameConfig) {
        FrameConfig frameConfig = (FrameConfig) other;
        return (widthDp == frameConfig.widthDp &&
            frameColor == frameConfig.frameColor &&
            frameRadius == frameConfig.frameRadius
        );
      }
      return false;
    }

    public int hashCode() {
      // An Integer's hash code is its value, so (2, 5, 0) gives (2*31+5)*31+0 = 2077; the hash
      // uses the same three fields as equals.
      int result = Integer.valueOf(widthDp).hashCode();
      result = result * 31 + Integer.valueOf(frameColor).hashCode();
      return result * 31 + Integer.valueOf(frameRadius).hashCode();
    }

    public String toString() {
      return
          "FrameConfig(widthDp=" + widthDp +
              ", frameColor=" + frameColor + ", frameRadius=" + frameRadius + ")";
    }

    // bits of defaultsMask select defaults: 1 width, 2 color, 4 radius
    public FrameConfig(int width, int color, int radius, int defaultsMask) {
      // E.g. mask 3 with radius 8 gives width 2, the border color resource, and radius 8.
      frameColor = (defaultsMask & 2) != 0 ? CoroutineUtils.getColor(R.color.colorAdBorder) : color;
      widthDp = (defaultsMask & 1) != 0 ? 2 : width;
      frameRadius = (defaultsMask & 4) != 0 ? 0 : radius;
    }
  }
}
