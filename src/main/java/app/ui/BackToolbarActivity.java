/*
 * Debounced activity with a shared toolbar layout. onCreate inflates activity_base_back, styles
 * the toolbar from overridable hooks, wires the navigation icon to a debounced finish, then hands
 * the content frame to setupContent. Subclasses must implement setupContent and may override the
 * color, title, icon and title-bar visibility.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import app.base.AppGlobals;

import com.selletra.wifi.boost.R;

public abstract class BackToolbarActivity extends DebouncedActivity {
    public Toolbar toolbar;


    /**
     * The default of 0 is a fully transparent color.
     */
    public int getToolbarColor() {
        return 0;
    }


    public boolean isTitleBarHidden() {
        return false;
    }


    public String getToolbarTitle() {
        return "";
    }


    public Drawable getBackIcon() {
        Context context = AppGlobals.getApp();
        // mutate gives this copy its own state, so tinting it does not change other users of the
        // same drawable resource.
        Drawable drawable = androidx.core.graphics.drawable.DrawableCompat.wrap(context.getDrawable(R.drawable.icon_back_arrow).mutate());
        drawable.setTint(androidx.core.content.ContextCompat.getColor(this, R.color.colorBaseBackBackground));
        return drawable;
    }

    public abstract void setupContent(FrameLayout frameLayout);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.selletra.wifi.boost.R.layout.activity_base_back);
        this.toolbar = findViewById(com.mopub.mobileads.R.id.title_bar);
        this.toolbar.setBackgroundColor(getToolbarColor());
        Drawable backIcon = getBackIcon();
        // A subclass can return null to show no navigation icon.
        if (backIcon != null) {
                this.toolbar.setNavigationIcon(backIcon);
        }
        this.toolbar.setTitle(getToolbarTitle());
        this.toolbar.setNavigationOnClickListener(new BackClickListener(this));
        FrameLayout frameLayout = findViewById(com.selletra.wifi.boost.R.id.content_view);
        int dimensionPixelSize = AppGlobals.getApp().getResources().getDimensionPixelSize(com.selletra.wifi.boost.R.dimen.title_bar_height);
        // The content is padded down by the title bar height unless isTitleBarHidden is true, in
        // which case it starts at the top.
        int topPadding = isTitleBarHidden() ? 0 : dimensionPixelSize;
        frameLayout.setPadding(0,topPadding,0,0);
        setupContent(frameLayout);
    }
}
