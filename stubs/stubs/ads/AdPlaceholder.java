/*
 * Shared by the ad SDK stand-ins in stubs/: the plain placeholder ad that they "load" (a solid
 * view marked "Ad") and the full-screen placeholder that their interstitials show. No ad network
 * is reached.
 */
package stubs.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdPlaceholder {
    private static boolean watching;
    private static java.lang.ref.WeakReference<Activity> resumed = new java.lang.ref.WeakReference<>(null);

    private AdPlaceholder() {
    }

    /** Follows the resumed activity, as the SDKs do, so that a full-screen ad has a window. */
    public static synchronized void watch(Context context) {
        if (watching) return;
        watching = true;
        ((android.app.Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new android.app.Application.ActivityLifecycleCallbacks() {
                    public void onActivityResumed(Activity a) { resumed = new java.lang.ref.WeakReference<>(a); }
                    public void onActivityCreated(Activity a, android.os.Bundle b) { }
                    public void onActivityStarted(Activity a) { }
                    public void onActivityPaused(Activity a) { }
                    public void onActivityStopped(Activity a) { }
                    public void onActivitySaveInstanceState(Activity a, android.os.Bundle b) { }
                    public void onActivityDestroyed(Activity a) { }
                });
    }

    public static Activity resumedActivity() {
        return resumed.get();
    }

    /** A non-blank unit id loads; a blank one fails as "no fill". */
    public static boolean canFill(String unitId) {
        return unitId != null && !unitId.trim().isEmpty();
    }

    public static TextView view(Context context, int widthPx, int heightPx) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF6D4C41);
        view.setLayoutParams(new ViewGroup.LayoutParams(widthPx, heightPx));
        return view;
    }

    /**
     * Shows a full-screen "Ad" over the activity. A tap on it is a click; closing the dialog
     * (back or dismiss) ends the ad.
     */
    public static Dialog showFullScreen(Activity activity, Runnable onShown, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = view(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setOnClickListener(v -> onClick.run());
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        // An SDK reports the show later, once its ad is on screen.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(onShown);
        return dialog;
    }
}
