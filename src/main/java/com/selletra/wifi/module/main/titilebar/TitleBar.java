/*
 * Main-screen toolbar that inflates the main menu, routes the settings and trigger items to its
 * own onMenuItemClick, and sets up a VIP icon whose click opens BillingActivity and logs a click
 * event. The icon is driven by two objects that share one ScaledIconHolder: a VipIconUpdater
 * posted once with the purchase state read at construction, and a ToolbarUpdater added to the
 * global Billing.vipListeners for later changes. Both receive the same click listener. The
 * ToolbarUpdater is also wrapped in a ViewDetachListener on this view's attach-state callbacks.
 */
package com.selletra.wifi.module.main.titilebar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.analytics.EventTracker;
import app.analytics.PushConfig;
import app.ads.interstitial.TriggerConfig;
import app.billing.ActivityResultHandler;
import app.billing.Billing;
import app.billing.ScaledIconHolder;
import app.billing.ToolbarUpdater;
import app.billing.VipIconUpdater;
import app.billing.ViewDetachListener;
import app.base.AppGlobals;
import app.util.AppUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.trigger.AdTriggerActivity;
import com.selletra.wifi.module.setting.SettingsActivity;
import com.library.billing.BillingActivity;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * 标题栏
 */
public final class TitleBar extends Toolbar implements MenuItem.OnMenuItemClickListener {

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        inflateMenu(R.menu.main_menu);
        MenuItem triggerItem = getMenu().findItem(R.id.trigger);
        // Visibility is decided once, at construction; a later change in
        // TriggerConfig.getCanShow() does not show or hide the item.
        triggerItem.setVisible(TriggerConfig.getCanShow());
        triggerItem.setOnMenuItemClickListener(this);
        getMenu().findItem(com.mopub.mobileads.R.id.settings)
                .setOnMenuItemClickListener(this);

        // One holder instance goes to both VipIconUpdater and ToolbarUpdater, so the posted update
        // and later listener updates act on the same icon state.
        ScaledIconHolder iconHolder = new ScaledIconHolder();
        final View.OnClickListener iconClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The activity is found from this toolbar, not from the clicked view, so the click
                // target does not matter.
                Activity activity = AppUtils.findActivity(TitleBar.this);
                // Only a FragmentActivity host can launch the billing screen; for any other activity a
                // click does nothing.
                FragmentActivity host = (FragmentActivity) (!(activity instanceof FragmentActivity) ? null : activity);
                if (host != null) {
                    Intrinsics.checkNotNullParameter(host, "host");
                    Bundle extras = new Bundle();
                    // BillingActivity receives style 0 through the "key_style" extra.
                    extras.putInt("key_style", 0);
                    // The billing result is handed to Iap3ClickLogger through this handler, which
                    // then logs an "Iap3_Main_" event.
                    ActivityResultHandler resultHandler = new ActivityResultHandler(Iap3ClickLogger.INSTANCE);
                    Intent intent = new Intent(host, BillingActivity.class);
                    intent.putExtras(extras);
                    AppUtils.startActivityForResult(host, intent, resultHandler);
                    View clickedView = TitleBar.this;
                    // The label is resolved in order: an explicit name, then an Integer tag read
                    // as a string resource id, then a TextView's text, and otherwise "Unknown".
                    String name = "Remove Ads Main";
                    Bundle data = new Bundle();
                    Intrinsics.checkNotNullParameter(clickedView, "$this$reportClickEvent");
                    Intrinsics.checkNotNullParameter(data, "data");
                    String label = null;
                    String nameText;
                    if (name != null && (nameText = name.toString()) != null) {
                        label = nameText;
                    } else {
                        Object tag = clickedView.getTag();
                        if (!(tag instanceof Integer)) {
                            tag = null;
                        }
                        if ((Integer) tag != null) {
                            Object tag2 = clickedView.getTag();
                            if (!(tag2 instanceof Integer)) {
                                tag2 = null;
                            }
                            Integer id = (Integer) tag2;
                            if (id != null) {
                                // The tag is treated as a string resource id and resolved through
                                // the context held by PushConfig.contextLazy.
                                label = ((Context) PushConfig.contextLazy.getValue()).getString(id.intValue());
                            }
                        } else if (clickedView instanceof TextView) {
                            label = ((TextView) clickedView).getText().toString();
                        } else {
                            // Debuggable builds throw when no label source exists; other builds
                            // fall back to "Unknown".
                            if (AppGlobals.isDebuggable()) {
                                throw new RuntimeException("分析数据必须设置内容");
                            }
                            label = "Unknown";
                        }
                    }
                    if (label == null) {
                        label = "Unknown";
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append("Click ");
                    Intrinsics.checkNotNullParameter(label, "$this$capitalize");
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    // Upper-case the first character using title case where it differs
                    if (label.length() > 0) {
                        char first = label.charAt(0);
                        if (Character.isLowerCase(first)) {
                            StringBuilder capitalized = new StringBuilder();
                            char titleCase = Character.toTitleCase(first);
                            if (titleCase != Character.toUpperCase(first)) {
                                capitalized.append(titleCase);
                            } else {
                                String head = label.substring(0, 1);
                                capitalized.append(head.toUpperCase(locale));
                            }
                            String tail = label.substring(1);
                            label = capitalized.append(tail).toString();
                        }
                    }
                    sb.append(label);
                    // For this click the event name is "Click Remove Ads Main".
                    String finalName = sb.toString();
                    AppUtils.logDebug("FA-SVC", "点击事件：" + finalName);
                    // The event carries the empty data bundle created above.
                    EventTracker.logEvent(finalName, data);
                }
            }
        };
        Intrinsics.checkNotNullParameter(this, "host");
        Intrinsics.checkNotNullParameter(iconClickListener, "iconClickListener");
        // Purchase state is sampled once here; later changes reach the icon only through the
        // ToolbarUpdater registered below.
        boolean isVipPurchased = Billing.instance.isVipPurchased();
        // Posting defers the first icon update until the view's message queue runs it, after
        // construction has finished.
        post(new VipIconUpdater(iconHolder, this, isVipPurchased, iconClickListener));
        ToolbarUpdater toolbarUpdater = new ToolbarUpdater(iconHolder, this, iconClickListener);
        Intrinsics.checkNotNullParameter(this, "view");
        Intrinsics.checkNotNullParameter(toolbarUpdater, "listener");
        // Registration is on a global list, so this updater keeps receiving VIP changes for as
        // long as it stays in Billing.vipListeners.
        Billing.vipListeners.add(toolbarUpdater);
        // The same updater is handed to a ViewDetachListener attached to this view's attach-state
        // callbacks.
        this.addOnAttachStateChangeListener(new ViewDetachListener(toolbarUpdater));
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Both activities are started from the view's context without extra intent flags. The
        // method returns true for every id, so the click is consumed even for unmatched items.
        switch (item.getItemId()) {
            case com.mopub.mobileads.R.id.settings:
                getContext().startActivity(new Intent(getContext(), SettingsActivity.class));
                EventTracker.logEvent("Click Settings", null, 2);
                break;
            case R.id.trigger:
                getContext().startActivity(new Intent(getContext(), AdTriggerActivity.class));
                EventTracker.logEvent("Click Main Trigger", null, 2);
                break;
            default:
                break;
        }
        return true;
    }

}
