/*
 * Holds one ScaleDrawable that wraps the no-ads icon at 70% scale, which VipIconUpdater shows and
 * pulses in the toolbar for users who are not VIP.
 */
package app.billing;

import android.graphics.drawable.ScaleDrawable;
import android.view.Gravity;

import com.selletra.wifi.boost.R;

public final class ScaledIconHolder {
    public final ScaleDrawable icon = new ScaleDrawable(CoroutineUtils.getDrawable(R.drawable.icon_no_ads), Gravity.CENTER, 0.7F, 0.7F);
}
