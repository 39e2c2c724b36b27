/*
 * Shows the devices passed in under "key_data" with a count heading and a hint about unknown
 * devices, and may show an ad. Tapping a row opens one reused alias dialog bound to that device.
 * Aliases are read from preferences into a mutable set when the activity is created and written
 * back on every onPause.
 */
package com.selletra.wifi.module.device;

import app.util.AppUtils;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ad.remote.RemoteAdLoader;
import app.base.AppGlobals;
import app.ad.click.AdClickTimes;
import app.ad.click.AdSwitcherDays;
import app.ads.interstitial.DeviceListConfig;
import app.ads.interstitial.DeviceListListener;
import app.analytics.EventTracker;
import app.util.callback.Callback;
import app.device.list.DeviceAliasDialog;
import app.device.list.DeviceHistory;
import app.device.list.DeviceIconAdapter;
import app.ui.BackToolbarActivity;
import core.wifi.app.util.AppHelper;
import app.util2.PrefUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.DeviceInfo;

import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DeviceListActivity extends BackToolbarActivity {
    public final DeviceIconAdapter iconAdapter = new DeviceIconAdapter();
    /**
     * Points to the same adapter object as iconAdapter.
     */
    public final DeviceIconAdapter adapter = iconAdapter;
    public ListView listView;
    public TextView unknownHint;
    public TextView deviceCount;
    public DeviceAliasDialog aliasDialog;
    /**
     * Copies the stored set into a new HashSet, so edits here do not change the set that
     * preferences returned.
     */
    public final Set<String> aliases = new HashSet<>(
        (Set<String>) PrefUtils.getPref(DeviceHistory.prefs, "DEVICE_ALIAS", DeviceHistory.defaultAliases));
    public LinearLayout adContainer;

    public final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
        // The dialog is created on the first tap and reused, and each tap rebinds it to the tapped
        // device.
        if (aliasDialog == null) aliasDialog = new DeviceAliasDialog(this, this.callback);
        DeviceInfo deviceInfo = iconAdapter.items.get(position);
        DeviceAliasDialog dialog = aliasDialog;
        dialog.deviceInfo = deviceInfo;
        dialog.aliasInput.setText(deviceInfo.getAlias());
        dialog.aliasInput.post(dialog.focusAliasRunnable);
        dialog.show();
        EventTracker.logEvent("Click Edit Device Alias");
    };

    @Override
    public String getToolbarTitle() {
        return AppHelper.getTitle();
    }

    @Override
    public void setupContent(FrameLayout frameLayout) {
        ArrayList<DeviceInfo> data = getIntent().getParcelableArrayListExtra("key_data");
        View.inflate(this, R.layout.activity_device_list, frameLayout);

        LinearLayout deviceList = findViewById(R.id.device_list);
        unknownHint = findViewById(R.id.unknown_device_hint);
        deviceCount = findViewById(R.id.device_count);
        listView = findViewById(R.id.list_view);
        adContainer = findViewById(R.id.ad_container);

        int count = data.size();
        // The hint is hidden only when exactly one device is listed.
        unknownHint.setVisibility(count == 1 ? View.GONE : View.VISIBLE);
        Drawable unknownDeviceIcon = DrawableCompat.wrap(getDrawable(R.drawable.icon_unknown_device_hint));
        unknownDeviceIcon.setTint(androidx.core.content.ContextCompat.getColor(this, R.color.colorBaseBackBackground));
        unknownHint.setCompoundDrawablesWithIntrinsicBounds(unknownDeviceIcon, null, null, null);
        String countString = String.valueOf(count);
        // The singular string is used for a count of 1, the plural otherwise.
        String deviceCountString = getString(count == 1 ? R.string.share_network_device : R.string.share_network_devices, countString);
        deviceCount.setText(AppUtils.highlightKeyword(countString, deviceCountString, androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary), false));
        listView.setAdapter(iconAdapter);
        listView.setDivider(
            new ClipDrawable(
                new ColorDrawable(
                    androidx.core.content.ContextCompat.getColor(AppGlobals.getApp(), R.color.colorDivider)
                ), Gravity.END, ClipDrawable.HORIZONTAL)
            {{
                // A ClipDrawable level runs from 0 to 10000, and horizontal clipping with END
                // gravity keeps the right-hand part. For example, on a 1080 px screen where 72 dp
                // is 216 px, the level is (1 - 0.2) × 10000 = 8000, so the divider covers the
                // right 80% and leaves a 72 dp gap on the left.
                setLevel((int) ((1 - AppUtils.dpToPx(72f) * 1f / AppUtils.getScreenWidth()) * 10000));
            }});
        listView.setDividerHeight(AppUtils.dpToPx(0.5f));
        listView.setOnItemClickListener(itemClickListener);
        iconAdapter.setItems(data);

        LinearLayout container = adContainer;
        // The ad loads only when both the install-days gate and the click limit for
        // "ad_device_list" allow it.
        if (AdSwitcherDays.isOpenByInstallDays("ad_device_list") && AdClickTimes.INSTANCE.isUnderClickLimit("ad_device_list")) {
            RemoteAdLoader.INSTANCE.showAd(
                DeviceListConfig.deviceListKey,
                container,
                DeviceListConfig.intervalConfig,
                null,
                new DeviceListListener(),
                false);
        }
    }


    /**
     * Passed to the alias dialog, which saves a confirmed alias into this screen's aliases.
     */
    public final Callback<String[]> callback = new AliasCallback(this);

    /**
     * Holds the activity it was created with.
     */
    public static final class AliasCallback extends Callback.CallbackAdapter<String[]> {
        public final DeviceListActivity activity;

        public AliasCallback(DeviceListActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the current alias set on every pause.
        PrefUtils.putPref(DeviceHistory.prefs, "DEVICE_ALIAS", aliases);
    }
}
