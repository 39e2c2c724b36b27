/*
 * Presents a dimmed, translucent reminder dialog. When the launching intent allows it, the dialog
 * fills a grid with the first BoostConfig.maxItems apps held by the boost scanner; otherwise it
 * hides the grid and shows a no-permission text. The base inflates the layout from
 * createContentView, and onContentReady then looks up the views and fills them. Boost now opens
 * MainActivity with a reminder operation type, and close only finishes. Once the dialog gets past
 * the app-count check, the current time is stored in the boost prefs.
 */
package com.selletra.wifi.module.reminder;

import app.util.AppUtils;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.boost.list.BoostConfig;
import app.external.ExternalPageBase;
import app.boost.reminder.BoostReminderAdapter;
import app.ui.result.boost.BoostScanner;
import app.ui.BindingListAdapter;
import app.util2.PrefUtils;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.model.AppInfo;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.util.CustomGridView;

import java.util.ArrayList;

public class BoostReminderActivity extends ExternalPageBase implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    public ImageView closeButton;
    public TextView boostNowButton;
    public TextView descriptionView;
    public CustomGridView gridView;

    @Override
    public boolean isAnimationEnabled() {
        return false;
    }

    @Override
    public boolean isFinishOnTouchOutside() {
        return false;
    }

    @Override
    public float getDimAmount() {
        return 0.7f;
    }

    @Override
    public int getWindowFormat() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public View createContentView() {
        return View.inflate(this, R.layout.activity_boost_reminder, null);
    }

    @Override
    public void onContentReady() {
        this.closeButton = findViewById(R.id.close);
        this.closeButton.setOnClickListener(this);
        this.boostNowButton = findViewById(R.id.boost_now);
        this.boostNowButton.setOnClickListener(this);
        this.descriptionView = findViewById(R.id.boost_reminder_description);
        this.gridView = findViewById(R.id.grid_view);

        // HAS_PERMISSION defaults to true when the extra is absent. The intent must carry extras,
        // because getExtras() is dereferenced directly.
        boolean hasPermission = getIntent().getExtras().getBoolean("HAS_PERMISSION", true);
        if (hasPermission) {
            ArrayList<AppInfo> apps = BoostScanner.getInstance().apps;
            // With fewer scanned apps than maxItems, the page finishes at once and skips the
            // timestamp write below. For example, if maxItems were 4, three scanned apps would
            // close the page. This check also keeps the subList bounds valid.
            if (apps.size() < BoostConfig.maxItems) {
                finish();
                return;
            }
            this.descriptionView.setText(R.string.boost_reminder_text);
            BindingListAdapter<AppInfo> adapter = new BoostReminderAdapter();
            this.gridView.setAdapter(adapter);
            // subList returns a view over the scanner's own list, so the adapter sees exactly the
            // first maxItems entries of that list.
            adapter.setItems(apps.subList(0, BoostConfig.maxItems));
        } else {
            this.gridView.setVisibility(View.GONE);
            this.descriptionView.setText(R.string.boost_reminder_no_permission);
        }

        int radius = AppUtils.dpToPx(6.0F);
        AppUtils.setViewBackground(this.boostNowButton, AppUtils.roundedDrawable(Color.parseColor("#ffffff"), radius));

        // Stored as milliseconds since the epoch under BOOST_REMINDER_TIME. It is written on both
        // the permission and no-permission paths.
        PrefUtils.put(BoostConfig.prefs, "BOOST_REMINDER_TIME", System.currentTimeMillis());
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.boost_now:
                // The outer_operation_type extra carries reminder_boost to MainActivity before
                // this page finishes.
                startActivity(new Intent(this, MainActivity.class)
                        .putExtra("outer_operation_type", "reminder_boost"));
                this.finish();
                break;
            case R.id.close:
                this.finish();
                break;
        }
    }
}
