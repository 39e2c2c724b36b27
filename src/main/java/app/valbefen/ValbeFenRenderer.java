/*
 * Inflates the in-house ad layout into a host view and fills the cover, title, body, icon and
 * action button from a ValbeFen. Any tap on those views goes through
 * ValbeFen.Companion.reportReferrer and is then tracked as a click. The ad is kept in a field so
 * the shared click handler knows which package to open.
 */
package app.valbefen;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ad.request.cache.AdContainer;
import ad.request.cache.AdEventHandler;

import app.ads.util.AdUtils;

import com.selletra.wifi.boost.R;

public final class ValbeFenRenderer extends AdContainer implements View.OnClickListener {

    /**
     * Set in render only after its checks pass; onClick does nothing while this field is null.
     */
    public ValbeFen ad;

    @Override
    public boolean shouldCenterFrame() {
        return false;
    }

    @Override
    public boolean render(ViewGroup root, Object adData, FrameConfig frameConfig) {
        ValbeFen ad = (ValbeFen) adData;
        // Returns false without inflating when root is null or AdUtils.isInstalled returns true.
        if (root != null && !AdUtils.isInstalled(ad)) {
            // Passing root attaches the inflated views to it, so the findViewById calls below
            // search under root.
            View.inflate(root.getContext(), R.layout.family_ad_layout, root);
            this.ad = ad;
            ImageView cover = (ImageView) root.findViewById(R.id.ad_cover);
            cover.setImageDrawable(ad.cover);
            cover.setOnClickListener(this);
            TextView title = (TextView) root.findViewById(R.id.ad_title);
            title.setText(ad.title);
            title.setOnClickListener(this);
            TextView body = (TextView) root.findViewById(R.id.ad_body);
            body.setText(ad.body);
            body.setOnClickListener(this);
            ImageView icon = (ImageView) root.findViewById(R.id.ad_icon);
            icon.setImageDrawable(ad.icon);
            icon.setOnClickListener(this);
            Button action = (Button) root.findViewById(R.id.ad_action);
            action.setText(ad.action);
            Integer actionColor = ad.actionColor;
            if (actionColor != null) {
                // Only a GradientDrawable background is recolored, which keeps its shape; any
                // other background keeps its existing color.
                Drawable drawable = action.getBackground();
                GradientDrawable background =
                        drawable instanceof GradientDrawable ? (GradientDrawable) drawable : null;
                if (background != null) {
                    background.setColor(actionColor);
                }
            }
            action.setOnClickListener(this);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        ValbeFen ad = this.ad;
        if (ad != null) {
            String packageName = ad.packageName;
            if (packageName != null) {
                // The label is empty, but the current app's flag still goes into the referrer
                // source. The click is then tracked under the inherited adKey with event code 1.
                ValbeFen.Companion.reportReferrer(packageName, "");
                AdEventHandler.INSTANCE.track(adKey, 1);
            }
        }
    }
}
