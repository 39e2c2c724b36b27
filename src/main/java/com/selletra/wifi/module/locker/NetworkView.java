/*
 * Reuses NetworkTypeView's network card for the lock screen. onClick is overridden to do nothing,
 * and refreshNetwork always reports the Wi-Fi state.
 */
package com.selletra.wifi.module.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.network.NetworkTypeView;

import app.util2.NetworkUtils;

/** The home screen's network card on the lock screen: it shows the network, and taps do nothing. */
public class NetworkView extends NetworkTypeView {
    public NetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
    }

    /** A connect shows the Wi-Fi's name and icon, as the home screen does. */
    @Override
    public void refreshNetwork() {
        // The flag is always true here, whatever the actual network state is.
        updateStatus(NetworkUtils.getWifiName(), true);
        iconView.setImageResource(R.drawable.icon_wifi);
    }
}
