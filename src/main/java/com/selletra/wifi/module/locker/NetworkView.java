package com.selletra.wifi.module.locker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.selletra.wifi.module.main.network.NetworkTypeView;

/** The home screen's network card on the lock screen: it shows the network, and taps do nothing. */
public class NetworkView extends NetworkTypeView {
    public NetworkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View view) {
    }
}
