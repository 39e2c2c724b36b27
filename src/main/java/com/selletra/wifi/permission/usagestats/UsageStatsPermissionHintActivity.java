/*
 * Puts up a hint screen whose header image is square, and closes on a tap anywhere in its window.
 */
package com.selletra.wifi.permission.usagestats;

import android.app.Activity;
import android.os.Bundle;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.widget.FitWidthImageView;

/**
 * Shown over the usage access settings page: how to give this app usage access. A tap closes
 * it.
 */
public class UsageStatsPermissionHintActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_usage_stats_permission_hint);
        ((FitWidthImageView) findViewById(R.id.header_image)).aspectRatio = 1f;
        // The listener is set on the root view, so a tap anywhere that no child consumes closes
        // the hint.
        findViewById(R.id.header_image).getRootView().setOnClickListener(v -> finish());
    }
}
