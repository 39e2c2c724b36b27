/*
 * VIP-status listener that posts each status change to the toolbar as a VipIconUpdater, so the
 * icon swap runs on the UI thread whichever thread delivers the callback.
 */
package app.billing;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarUpdater implements Billing.VipStatusListener {
    public final ScaledIconHolder iconHolder;
    public final Toolbar toolbar;
    public final View.OnClickListener clickListener;

    public ToolbarUpdater(ScaledIconHolder iconHolder, Toolbar toolbar, View.OnClickListener clickListener) {
        this.iconHolder = iconHolder;
        this.toolbar = toolbar;
        this.clickListener = clickListener;
    }

    @Override
    public final void onVipStatusChanged(boolean isVip) {
        toolbar.post(new VipIconUpdater(iconHolder, toolbar, isVip, clickListener));
    }
}
