/*
 * Reports screen on, screen off and unlock to one listener. register stores the listener,
 * subscribes to the three broadcasts and at once reports the current state with initial set to
 * true. Later screen-on broadcasts pass false, so the listener can tell the startup report from a
 * real change.
 */
package com.selletra.wifi.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

import com.selletra.wifi.MyApp;

/**
 * 屏幕状态监听帮助类
 */

public class ScreenMonitor extends BroadcastReceiver {

    public interface ScreenListener {
        // 亮屏
        void onScreenState(boolean initial);

        // 灭屏
        void onScreenOff();

        // 解锁
        void onUserPresent();
    }

    private ScreenListener listener;

    /**
     * 判断屏幕当前状态,分发对应的消息
     */
    private void dispatchScreenState() {
        if (isScreenInteractive()) {
            if (listener != null) listener.onScreenState(true);
        } else {
            // When the screen is not interactive, the initial report goes to onScreenOff, which
            // has no initial flag.
            if (listener != null) listener.onScreenOff();
        }
    }

    /**
     * 判定屏幕是不是亮的
     */
    private boolean isScreenInteractive() {
        PowerManager pm = (PowerManager) MyApp.getContext().getSystemService(Context.POWER_SERVICE);
        // API 20 and above use isInteractive; older releases fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= 20) {
            return pm.isInteractive();
        }
        return pm.isScreenOn();
    }

    public void register(Context context, ScreenListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(this, filter);
        dispatchScreenState();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) { //开屏
            // register sets listener before subscribing, so broadcasts arrive only after it has
            // been assigned.
            listener.onScreenState(false);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { //灭屏
            listener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) { //解锁
            listener.onUserPresent();
        }
    }
}
