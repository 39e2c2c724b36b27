/*
 * Hint dialog for usage-access permission: it fills its body from a layout, tints the close icon
 * white and labels the button "OK". When the user confirms, it flags a pending usage request and
 * opens the usage access settings screen. It then dispatches a background job that loads the boost
 * result ad. It also registers a listener that runs ResumeAction when the host stops, and
 * ResumeAction reads and clears the flag.
 */
package app.permission2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import app.permission.guide.PermissionHintDialog;
import app.permission.guide.PermissionRequester;
import app.util.ActivityStopListener;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.service.AsyncJobService;
import com.selletra.wifi.widget.FitWidthImageView;

public final class UsageStatsPermissionHint extends PermissionHintDialog {

    public UsageStatsPermissionHint(PermissionRequester basePermissionGuide) {
        super(basePermissionGuide);
    }

    @Override
    public void onShown() {
    }

    @Override
    public void setupContent(FrameLayout parent) {
        // Passing parent as root attaches the inflated layout to the content container.
        View.inflate(getContext(), R.layout.dialog_usage_stats_permission_hint, parent);
        ((FitWidthImageView) findViewById(R.id.header_image)).aspectRatio = 1f;
    }

    @Override
    public int getTintColor() {
        return Color.WHITE;
    }

    @Override
    public String getConfirmText() {
        return "OK";
    }

    @Override
    public void onConfirmed(Activity host) {
        // Must be set before the host stops, because ResumeAction checks this flag at that point.
        UsageStatsPermission.usageRequested = true;
        // Any result returns to the host's onActivityResult under request code 101.
        host.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 101);
        Bundle bundle = new Bundle();
        bundle.putInt("key_boost_result_type", 1);
        AsyncJobService.dispatcher.dispatch("action_load_boost_result_ad", bundle);
        // Once the host stops, the hint screen is shown over the settings page
        host.getApplication().registerActivityLifecycleCallbacks(new ActivityStopListener(host, ResumeAction.INSTANCE));
    }
}
