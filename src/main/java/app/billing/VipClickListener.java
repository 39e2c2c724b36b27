/*
 * Shared, stateless click handler for VIP users; tapping the toolbar diamond only shows the
 * billing VIP string as a toast.
 */
package app.billing;

import android.view.View;

import com.selletra.wifi.boost.R;

import app.util.AppUtils;

public final class VipClickListener implements View.OnClickListener {
    public static final VipClickListener INSTANCE = new VipClickListener();

    @Override
    public final void onClick(View v) {
        AppUtils.showToast(CoroutineUtils.getString(R.string.billing_vip), 0, 2);
    }
}
