/*
 * Recycler adapter that renders ValbeFen app entries in the exit dialog's family list. Each row
 * shows the entry's icon, title and body and gets a ripple background derived from the owning
 * ValbeFenView's background colour. Tapping a row reports a referrer for that package, tagged
 * "exit".
 */
package app.ads.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.CoroutineUtils;
import app.valbefen.ValbeFen;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.mopub.mobileads.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class FamilyAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public final ValbeFenView adView;
    public final List adItems;

    public FamilyAdapter(ValbeFenView adView, List adItems, int layoutResId, List data) {
        super(layoutResId, data);
        this.adView = adView;
        this.adItems = adItems;
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // getItemOrNull gives null for an out-of-range position, so a stale click is
                // ignored.
                ValbeFen item = (ValbeFen) FamilyAdapter.this.getItemOrNull(position);
                if (item == null) {
                    return;
                }
                Intrinsics.checkNotNullExpressionValue(item, "getItem(position) ?: return@setOnItemClickListener");
                ValbeFen.Companion.reportReferrer(item.packageName, "exit");
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item in the data list must be a ValbeFen, or this cast throws.
        ValbeFen ad = (ValbeFen) item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (ad != null) {
            ((ImageView) holder.getView(R.id.icon)).setImageDrawable(ad.icon);
            ((TextView) holder.getView(R.id.title)).setText(ad.title);
            ((TextView) holder.getView(com.selletra.wifi.boost.R.id.description)).setText(ad.body);
            
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            // The pressed colour keeps the background's alpha and shifts each RGB channel by 0.2
            // through CoroutineUtils: each channel is lightened when isDark reports all three
            // channels dark, and darkened otherwise.
            int bgColor = adView.backgroundColor;
            int cr = Color.red(bgColor);
            int cg = Color.green(bgColor);
            int cb = Color.blue(bgColor);
            float up = 0.2F;
            boolean isDarker = CoroutineUtils.isDark(cr, up) && CoroutineUtils.isDark(cg, up) && CoroutineUtils.isDark(cb, up);
            int pressedColor = isDarker ? Color.argb(Color.alpha(bgColor), CoroutineUtils.lighten(Color.red(bgColor), up), CoroutineUtils.lighten(Color.green(bgColor), up), CoroutineUtils.lighten(Color.blue(bgColor), up)) : Color.argb(Color.alpha(bgColor), CoroutineUtils.darken(Color.red(bgColor), up), CoroutineUtils.darken(Color.green(bgColor), up), CoroutineUtils.darken(Color.blue(bgColor), up));
            
            // Pressed comes first because a StateListDrawable uses the first matching state set;
            // the single 0 entry matches any state and serves as the default.
            int[] states = {android.R.attr.state_pressed, 0};
            int[] colors = {pressedColor, bgColor};
            
            int[][] stateLists = new int[2][];
            for (int i = 0; i < 2; i++) {
                stateLists[i] = new int[]{states[i]};
            }
            
            new ColorStateList(stateLists, colors);
            StateListDrawable stateListDrawable = new StateListDrawable();
            for (int i = 0; i < 2; i++) {
                stateListDrawable.addState(new int[]{states[i]}, new ColorDrawable(colors[i]));
            }
            // The ripple draws in the pressed colour over the state-list content; with a null mask
            // it is masked against that content.
            RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(pressedColor), stateListDrawable, null);
            itemView.setBackground(rippleDrawable);
        }
    }
}
