/*
 * Main-screen boost button that registers itself with the shared BoostScanner singleton and starts
 * a boost through MainActivity on click. The scanner holds this button from construction until
 * detachment. Refresh either lets the scanner update the button and queues background work, or
 * writes the stored boosted count itself.
 */
package com.selletra.wifi.module.main.boost;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import app.base.AppGlobals;
import app.boost.list.BoostConfig;
import app.ui.result.boost.BoostScanner;
import app.util2.PrefUtils;
import app.util2.WifiReminderManager;

import com.selletra.wifi.MyApp;
import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.service.AsyncJobService;

public class BoostButtonView extends RelativeLayout {
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public View arrowView;

    public BoostButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.widget_main_boost, this);
        this.iconView = findViewById(R.id.boost_icon);
        this.titleView = findViewById(com.mopub.mobileads.R.id.title);
        this.descriptionView = findViewById(R.id.boost_description);
        this.arrowView = findViewById(R.id.arrow);
        // The scanner keeps only the latest button, so a second instance replaces the first here.
        BoostScanner.getInstance().buttonView = this;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Network state 0 makes the click a no-op; the cast requires the view's context to
                // be a MainActivity.
                if (WifiReminderManager.getNetworkState() == 0) {
                    return;
                }
                ((MainActivity) BoostButtonView.this.getContext()).startBoost(1);
            }
        });
    }

    public void refresh() {
        // When a boost is due, the description is left to the scanner and a background job with id
        // 1000 is queued to load the network app info list; any failure to enqueue is swallowed.
        if (BoostConfig.shouldBoost()) {
            BoostScanner.getInstance().updateButton();
            AsyncJobService.Companion jobInfo = AsyncJobService.COMPANION;
            Intent intent = new Intent("action_load_network_app_info_list");
            try {
                MyApp.Companion companion = MyApp.COMPANION;
                JobIntentService.enqueueWork(AppGlobals.getApp(), AsyncJobService.class, 1000, intent);
            } catch (Exception ignore) {
            }
        } else {
            this.descriptionView.setText(R.string.boosted);
            // The count defaults to 0 when never saved; a stored 3 goes as "3" into the boosted
            // format string, replacing the text set just above.
            int boostedCount = PrefUtils.getPref(BoostConfig.prefs, "BOOSTER_NUM", 0).intValue();
            final String txt = getContext().getString(R.string.boosted, String.valueOf(boostedCount));
            this.descriptionView.setText(txt);
        }
        this.titleView.setAlpha(1.0f);
        this.iconView.setAlpha(1.0f);
        this.arrowView.setAlpha(1.0f);
    }

    @Override
    public void onDetachedFromWindow() {
        BoostScanner scanner = BoostScanner.getInstance();
        // Only the registered instance clears the scanner and its scanning flag, so a newer button
        // that replaced this one stays registered.
        if (this == scanner.buttonView) {
            scanner.buttonView=null;
            scanner.scanning=false;
        }
        super.onDetachedFromWindow();
    }
}
