/*
 * Runnable that sets the toolbar navigation icon for the current VIP status. VIP users get a
 * diamond icon whose click only shows a toast. Other users get the scaled no-ads icon, the
 * purchase click listener that was passed in, and a short pulse animation.
 */
package app.billing;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.selletra.wifi.boost.R;

import app.util.AppUtils;

import java.util.Arrays;

public final class VipIconUpdater implements Runnable {
    public final ScaledIconHolder iconHolder;
    public final Toolbar toolbar;
    public final boolean isVip;
    public final View.OnClickListener clickListener;

    public VipIconUpdater(ScaledIconHolder iconHolder, Toolbar toolbar, boolean isVip, View.OnClickListener clickListener) {
        this.iconHolder = iconHolder;
        this.toolbar = toolbar;
        this.isVip = isVip;
        this.clickListener = clickListener;
    }

    @Override
    public final void run() {
        if (isVip) {
            AppUtils.logDebug("Billing", "已是VIP，不显示购买按钮");
            toolbar.setNavigationIcon(CoroutineUtils.getDrawable(R.drawable.icon_diamond));
            toolbar.setNavigationOnClickListener(VipClickListener.INSTANCE);
        } else {
            AppUtils.logDebug("Billing", "不是VIP且已查询到可购买商品，显示购买按钮");
            toolbar.setNavigationIcon(iconHolder.icon);
            // Level 100 is needed because a ScaleDrawable at level 0 draws nothing.
            iconHolder.icon.setLevel(100);
            toolbar.setNavigationOnClickListener(clickListener);
            Drawable icon = iconHolder.icon;
            // The drawable's callback is the view showing it; when there is none, there is nothing
            // to animate and the pulse is skipped.
            Drawable.Callback callback = icon.getCallback();
            ObjectAnimator animator;
            if (callback != null) {
                // 创建动画
                float step = 1.0F / 4;
                Keyframe[] keyframes = new Keyframe[5];
                // Keyframes at 0, 0.25, 0.5, 0.75 and 1 alternate 1.0, 1.3, 1.0, 1.3, 1.0, giving
                // two swells that end at normal size.
                for (int index = 0; index < 5; index++) {
                    float value = index % 2 != 0 ? 1.3F : 1.0F;
                    keyframes[index] = Keyframe.ofFloat(index * step, value);
                }
                // The same keyframes drive both axes, so the view scales evenly; the target is the
                // hosting view, not the drawable.
                animator = ObjectAnimator.ofPropertyValuesHolder(callback,
                        PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Arrays.copyOf(keyframes, 5)),
                        PropertyValuesHolder.ofKeyframe(View.SCALE_X, Arrays.copyOf(keyframes, 5)));
                animator.setDuration(500L);
                animator.setStartDelay(500L);
                // A repeat count of 2 plays three 500ms passes after the single 500ms delay, about
                // 2 seconds in all.
                animator.setRepeatCount(2);
            } else {
                animator = null;
            }
            if (animator != null) {
                animator.start();
            }
        }
    }
}
