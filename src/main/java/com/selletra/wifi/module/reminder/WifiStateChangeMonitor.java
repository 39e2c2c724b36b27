/*
 * Turns Wi-Fi state-change broadcasts into background work for AsyncJobService. For a CONNECTED
 * state, it strips the surrounding quotes from the SSID and enqueues action_wifi_connected with
 * the name under key_wifi_name. For DISCONNECTED, it enqueues action_wifi_disconnected with no
 * extras. Both states also require a non-empty bssid and a networkInfo extra, and any other state
 * is ignored. Exceptions thrown while enqueueing are swallowed.
 */
package com.selletra.wifi.module.reminder;

import app.util.AppUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.text.TextUtils;

import app.base.AppGlobals;

import com.selletra.wifi.service.AsyncJobService;

import androidx.core.app.JobIntentService;

public class WifiStateChangeMonitor extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "android.net.wifi.STATE_CHANGE".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String bssid = extras.getString("bssid");
                NetworkInfo info = extras.getParcelable("networkInfo");
                // The bssid and networkInfo checks gate both the connected and disconnected
                // branches.
                if (!TextUtils.isEmpty(bssid) && info != null) {
                    NetworkInfo.State ni = info.getState();
                    if (ni == NetworkInfo.State.CONNECTED) {
                        WifiInfo wifiInfo = extras.getParcelable("wifiInfo");
                        if (wifiInfo == null) {
                            return;
                        }
                        // SSIDs that decode as UTF-8 come wrapped in double quotes; for example,
                        // "Home" with quotes becomes Home.
                        String wifiName = AppUtils.removeSurrounding(wifiInfo.getSSID(), "\"");
                        // An empty name after the quotes are trimmed means no connected work is
                        // enqueued.
                        if (TextUtils.isEmpty(wifiName)) {
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("key_wifi_name", wifiName);
                        Intent work = new Intent("action_wifi_connected");
                        work.putExtras(bundle);
                        try {
                            // Both actions use job id 1000, since JobIntentService expects one job
                            // id for all work sent to the same service class.
                            JobIntentService.enqueueWork(AppGlobals.getApp(), AsyncJobService.class, 1000, work);
                        } catch (Exception e) {
                            // a failed enqueue is ignored
                        }
                    } else if (ni == NetworkInfo.State.DISCONNECTED) {
                        Intent work = new Intent("action_wifi_disconnected");
                        try {
                            JobIntentService.enqueueWork(AppGlobals.getApp(), AsyncJobService.class, 1000, work);
                        } catch (Exception e) {
                            // a failed enqueue is ignored
                        }
                    }
                }
            }
        }
    }
}
