/*
 * A dialog that asks the user to rate the app, with a description that names the app and two
 * buttons. Cancel just dismisses the dialog. The stars button opens the app's store page, in
 * Google Play when that package is installed and in a browser otherwise, then records that the
 * guide was clicked and dismisses. With no network it shows a toast instead of opening a page, but
 * it still records the click.
 */
package app.rate.guide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.base.AppGlobals;
import app.ui.BaseDialog;
import app.util.AppUtils;
import app.util2.ActivityStopListener;
import app.util2.PrefUtils;

import com.selletra.wifi.boost.R;

import java.util.List;

public class RateGuideDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Kept so the Play Store page starts from this activity and the hint listener can be attached
     * to its application.
     */
    public final Activity activity;

    public RateGuideDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * Tapping outside does not close the dialog.
     */
    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public View createContentView() {
        return View.inflate(
                getContext(), R.layout.dialog_rate_guide, null);
    }

    @Override
    public void onContentViewCreated(View contentView) {
        ((TextView) findViewById(R.id.rate_description)).setText(
                getContext().getString(
                        R.string.dialog_rate_description, AppUtils.getAppName()));

        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.rate_stars).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the cancel and stars ids lead anywhere; any other id does nothing.
        if (i == R.id.cancel) {
            dismiss();
        } else if (i == R.id.rate_stars) {
            if (!AppUtils.isNetworkConnected()) {
                Toast.makeText(AppGlobals.getContext(), R.string.disconnection, Toast.LENGTH_SHORT).show();
            } else {
                String packageName = AppGlobals.getContext().getPackageName();
                boolean hasPlayStore;
                try {
                    // getApplicationInfo throws NameNotFoundException when the package is absent,
                    // and the catch turns that into false.
                    hasPlayStore = AppGlobals.getContext().getPackageManager()
                            .getApplicationInfo("com.android.vending", 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    hasPlayStore = false;
                }
                if (!hasPlayStore) {
                    // Without Google Play, open the store page in a browser
                    try {
                        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // FLAG_ACTIVITY_NEW_TASK is required because this starts from the
                        // application context rather than an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppGlobals.getContext().startActivity(intent);
                    } catch (Exception ignored) {
                        // failures are ignored
                    }
                } else {
                    // Open the app page in Google Play and show the hint once the user leaves
                    try {
                        Uri uri = Uri.parse("market://details?id=" + packageName);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // Only an activity from the Play Store package is used, and the component
                        // is pinned to it so no other app handles the link. If none resolves,
                        // nothing starts and no hint listener is registered.
                        List<ResolveInfo> list = AppGlobals.getContext().getPackageManager()
                                .queryIntentActivities(intent, 0);
                        for (int index = 0; index < list.size(); index++) {
                            if (list.get(index).activityInfo.packageName.equals("com.android.vending")) {
                                intent.setComponent(new ComponentName("com.android.vending",
                                        list.get(index).activityInfo.name));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Any exception here or in the lookup above is swallowed, and the
                                // dialog still closes as usual.
                                activity.startActivity(intent);
                                activity.getApplication().registerActivityLifecycleCallbacks(
                                        new ActivityStopListener(activity, RateHintAction.INSTANCE));
                                break;
                            }
                        }
                    } catch (Exception ignored) {
                        // failures are ignored
                    }
                }
            }

            // Reached on every stars click, including offline clicks and failed launches, so the
            // click is recorded even when no store page opened.
            PrefUtils.putPref(RatePrefs.PREFERENCES, "CLICKED_RATE_GUIDE", Boolean.TRUE);
            dismiss();
        }
    }

    public static final int DEFAULT_FLAG = 0;
}
