/*
 * Runs app background work through JobIntentService. Callers go through Companion.start, which
 * wraps the action and its extras into an Intent and queues it under JOB_ID. onHandleWork then
 * runs on the service's worker thread and branches on the action string. Unknown or null actions
 * do nothing.
 */
package com.selletra.wifi.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import com.selletra.wifi.module.reminder.WifiReminderActivity;

import app.base.AppGlobals;
import app.device.list.SubnetScanner;
import app.ui.result.boost.BoostScanner;
import app.util.AppUtils;
import app.util2.WifiReminderManager;
import unnamed.AdTask;

/**
 * Background work queued by the app under job id 1000: the scan of the apps that use the
 * network, the Wi-Fi reminder, the subnet probe and the boost result ad's preload.
 */
public final class AsyncJobService extends JobIntentService {
    /**
     * JobIntentService needs the same job id for every enqueue to the same service class.
     */
    public static final int JOB_ID = 1000;
    /**
     * All three fields point to one Companion, so start and dispatch reach the same queue
     * whichever name a caller uses.
     */
    public static final Companion COMPANION = new Companion();
    public static final Companion Companion = COMPANION;
    public static final Companion dispatcher = COMPANION;

    public static final class Companion {
        private Companion() {
        }

        /** Queues action, with extras when given. A failed enqueue is only logged. */
        public void start(String action, Bundle extras) {
            Intent work = new Intent(action);
            if (extras != null) {
                work.putExtras(extras);
            }
            try {
                // The application context is used, so queuing does not depend on any activity
                // still being alive.
                enqueueWork(AppGlobals.getApp(), AsyncJobService.class, JOB_ID, work);
            } catch (Exception e) {
                AppUtils.logError("AsyncJobService", action, e);
            }
        }

        public void dispatch(String action, Bundle extras) {
            start(action, extras);
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {
        String action = intent.getAction();
        // An Intent without an action carries no work.
        if (action == null) {
            return;
        }
        switch (action) {
            case "action_load_network_app_info_list":
                BoostScanner.getInstance().startScan();
                break;
            case "action_send_udp_packet_list":
                // key_force defaults to false when the caller leaves it out.
                SubnetScanner.scan(intent.getBooleanExtra("key_force", false));
                break;
            case "action_wifi_connected":
                // The manager enables the Wi-Fi monitor only while a reminder may show: the
                // setting on, the screen on and no screen of the app in front but the reminder.
                if (AppUtils.componentEnabled(WifiReminderManager.InstanceHolder.instance.wifiMonitor)) {
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                    // context, and the job's extras are passed on to the reminder.
                    startActivity(new Intent(this, WifiReminderActivity.class).putExtras(intent)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                break;
            case "action_wifi_disconnected":
                WifiReminderActivity.sendCloseBroadcast();
                break;
            case "action_load_boost_result_ad":
                // Ad requests run on the main thread.
                new Handler(Looper.getMainLooper()).post(AdTask.BOOST);
                break;
            default:
                break;
        }
    }
}
