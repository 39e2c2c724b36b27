/*
 * Wraps LocalBroadcastManager so a caller registers a set of actions once, and every listener
 * given to the constructor hears each matching intent. Only intents sent through
 * LocalBroadcastManager in this app arrive, such as those from sendAction. unregister detaches the
 * receiver and drops both the actions and the listeners. After that register may be called again,
 * but it dispatches to nobody.
 */
package com.selletra.wifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selletra.wifi.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 动态注册全局广播. 帮助类 .
 */
public class ActionReceiver extends BroadcastReceiver {
    private final Set<String> registeredActions = new HashSet<>();
    private final List<ActionListener> listeners = new ArrayList<>();

    /**
     * 广播事件处理器
     */
    public interface ActionListener {
        /**
         * @param action 具体的广播类型
         * @param extras 携带的数据
         */
        void onAction(Context context, String action, Bundle extras);
    }

    /**
     * 发送一个广播
     *
     * @param action 参数
     */
    public static void sendAction(String action) {
        // The intent carries no extras, so listeners receive a null Bundle from getExtras for
        // these.
        LocalBroadcastManager.getInstance(MyApp.getContext()).sendBroadcast(new Intent(action));
    }

    public ActionReceiver(ActionListener... listeners) {
        Collections.addAll(this.listeners, listeners);
    }

    /**
     * 取消监听所有广播 , 并清空监听器列表
     */
    public void unregister() {
        // Does nothing when nothing is registered, so listeners also survive a call made before
        // register.
        if (!registeredActions.isEmpty()) {
            LocalBroadcastManager.getInstance(MyApp.getContext()).unregisterReceiver(this);
            registeredActions.clear();
            listeners.clear();
        }
    }

    /**
     * 注册广播
     *
     * @param actions 广播 . eg : Intent.ACTION_XXXX
     */
    public void register(String... actions) {
        if (actions.length == 0) {
            throw new IllegalArgumentException("参数错误,至少需要添加一条action");
        }
        if (!registeredActions.isEmpty()) {
            // IllegalAccessError is an Error, so catch blocks for Exception do not catch this
            // second-registration failure.
            throw new IllegalAccessError("监听器不允许重复注册");
        }
        // Duplicate actions collapse in the set.
        Collections.addAll(registeredActions, actions);
        // 建造过滤器,对广播进行过滤
        IntentFilter filter = new IntentFilter();
        for (String act : registeredActions) {
            filter.addAction(act);
        }
        LocalBroadcastManager.getInstance(MyApp.getContext()).registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (registeredActions.contains(action)) {
            for (ActionListener listener : listeners) {
                listener.onAction(context, action, intent.getExtras());
            }
        }
    }
}
