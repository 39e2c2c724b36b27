/*
 * Vertical panel listing ValbeFen apps that are not installed, built entirely in its constructor.
 * It inflates a layout holding a RecyclerView. If the list is non-empty, it gives itself a rounded
 * light background and attaches a FamilyAdapter whose rows reuse the same background colour.
 * ExitDialog adds it only after checking that the list is non-empty.
 */
package app.ads.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppGlobals;
import app.valbefen.ValbeFen;
import app.util.AppUtils;

import com.selletra.wifi.boost.R;

import androidx.recyclerview.widget.SimpleItemAnimator;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ValbeFenView extends LinearLayout {
    public final int backgroundColor;

    public ValbeFenView(Context context, AttributeSet attrs, int defaultMask) {
        // attrs and defaultMask are not used; the superclass always receives null attributes.
        super(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
        // 0xFFEEEEEE, light grey
        this.backgroundColor = (int) 4293848814L;
        super.setOrientation(VERTICAL);
        int dp2 = AppUtils.dpToPx(2);
        // 2 dp inset on every side.
        super.setPadding(dp2, dp2, dp2, dp2);
        
        View.inflate(context, R.layout.layout_family_list, this);
        View findViewById = findViewById(R.id.recycler_view);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById<RecyclerView>(R.id.recycler_view)");
        RecyclerView recycler = (RecyclerView) findViewById;
        List<ValbeFen> ads = ValbeFen.Companion.getUninstalledAds();
        if (ads.isEmpty()) {
            AppUtils.logDebug("AdFamilyList", "已安装全部FamilyAd");
            // With nothing to show, the view is left empty, with no background or adapter.
            return;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(this.backgroundColor);
        // Unit 1 is COMPLEX_UNIT_DIP, so the corner radius is 4 dp converted to pixels.
        float applyDimension = TypedValue.applyDimension(1, 4.0f, AppGlobals.getApp().getResources().getDisplayMetrics());
        
        background.setCornerRadius(applyDimension);
        setBackground(background);
        
        recycler.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = recycler.getItemAnimator();
        SimpleItemAnimator animator = (itemAnimator instanceof SimpleItemAnimator ? (SimpleItemAnimator) itemAnimator : null);
        if (animator != null) {
            // Change animations are turned off so that row updates redraw in place without a
            // cross-fade.
            animator.setSupportsChangeAnimations(false);
        }
        recycler.getContext();
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), RecyclerView.VERTICAL, false));
        // The same list is passed as both the adapter's adItems and its data.
        FamilyAdapter adapter = new FamilyAdapter(this, ads, R.layout.item_family_ad, ads);
        recycler.setAdapter(adapter);
    }
}
