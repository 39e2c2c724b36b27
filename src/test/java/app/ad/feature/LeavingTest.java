/*
 * Robolectric tests of what the home screen does when the user leaves it or comes back from a
 * result. Back presses step through the detect, boost and check reminders before the exit dialog.
 * The reminder's action starts detect. The first action_from_result broadcast brings the rate
 * guide, and later ones promote a family app, each only once. Home screens built by home() are
 * tracked, so the After step can destroy them.
 */
package app.ad.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.detect.DetectActivity;
import com.selletra.wifi.module.main.HomeScreenTest;
import com.selletra.wifi.module.main.MainActivity;
import com.selletra.wifi.module.rate.RateOperationHintActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.selfad.SelfAdState;
import app.ads.ui.ExitDialog;
import app.rate.guide.RateGuideDialog;
import app.rate.guide.RatePrefs;
import app.util2.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class LeavingTest {
    @Before
    public void onWifi() {
        // The rate prefs are cleared, so every test starts with no guide shown or clicked.
        HomeScreenTest.network(ConnectivityManager.TYPE_WIFI, 0, "HomeNet");
        RatePrefs.PREFERENCES.edit().clear().commit();
    }

    /**
     * Every home screen built by home(), kept so that it can be destroyed after the test.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        // A screen left open keeps its result receiver in the process-wide LocalBroadcastManager.
        for (ActivityController<MainActivity> screen : screens) screen.destroy();
    }

    MainActivity home() throws InterruptedException {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screens.add(screen);
        MainActivity main = screen.get();
        // Lets the home screen's posted start-up work run before the test goes on.
        ShadowLooper.idleMainLooper();
        // Back presses in the first 500 ms after the screen is created are dropped.
        Thread.sleep(510);
        return main;
    }

    static String reminderText() {
        // Reads the message of the most recent dialog, which is how a reminder is identified.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_view)).getText().toString();
    }

    @Test
    @Config(sdk = 29)
    public void backOffersEachReminderOnceThenTheExitDialog() throws Exception {
        MainActivity main = home();
        // The first back press offers the detect reminder.
        main.onBackPressed();
        assertEquals(main.getString(R.string.detect_desc), reminderText());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        // Gives the dismissal 200 ms to finish before the next screen is built.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);

        main = home();
        // With detectDone set, the detect reminder is skipped, so back goes from boost to check
        // and then to the exit dialog.
        main.adFrequencyState.detectDone = true;
        main.onBackPressed();
        assertEquals(main.getString(R.string.boost_desc), reminderText());
        main.onBackPressed();
        assertEquals(main.getString(R.string.check_desc), reminderText());
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog);
        RecyclerView family = exit.findViewById(R.id.recycler_view);
        assertNotNull(family);
        // The exit dialog lists two family apps.
        assertEquals(2, family.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        family.findViewHolderForAdapterPosition(0).itemView.performClick();
        String store = shadowOf(main.getApplication()).getNextStartedActivity().getDataString();
        // The store link must carry a referrer whose utm_source starts with family_ and whose
        // campaign is exit.
        assertTrue(store, store.contains("&referrer=utm_source%3Dfamily_") && store.endsWith("%26utm_campaign%3Dexit"));
        exit.findViewById(R.id.confirm).performClick();
        // Confirming the exit dialog finishes the home screen.
        assertTrue(main.isFinishing());
    }

    @Test
    public void detectReminderActionStartsDetect() throws Exception {
        MainActivity main = home();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.action).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent detect = shadowOf(main).getNextStartedActivity();
        assertEquals(DetectActivity.class.getName(), detect.getComponent().getClassName());
        // The detect screen is told it was opened from the Wi-Fi reminder.
        assertEquals("wifi_reminder_detect", detect.getStringExtra("from_type"));
    }

    static void result(MainActivity main, int from) {
        // The same broadcast that DetectActivity.finish sends, with a chosen from value.
        LocalBroadcastManager.getInstance(main.getApplicationContext())
                .sendBroadcast(new Intent("action_from_result").putExtra("key_from_result", from));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void firstResultShowsTheRateGuideOnce() throws Exception {
        // Installs a fake Play Store package and makes it resolve the app's market listing, so the
        // rate guide has a store to open.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.installPackage(store);
        ResolveInfo storePage = new ResolveInfo();
        storePage.activityInfo = new ActivityInfo();
        storePage.activityInfo.packageName = store.packageName;
        storePage.activityInfo.name = "StoreDetails";
        String listing = "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        packages.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(listing)), storePage);

        MainActivity main = home();
        result(main, 2);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate instanceof RateGuideDialog);
        // The guide's show count is stored as 1.
        assertEquals(1, RatePrefs.getShowTimes());
        rate.findViewById(R.id.rate_stars).performClick();
        // Tapping the stars records the click and opens the listing in the store package.
        assertTrue(PrefUtils.getPref(RatePrefs.PREFERENCES, "CLICKED_RATE_GUIDE", false));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(listing, opened.getDataString());
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        // Stopping the home screen after the store opens starts the rate operation hint.
        screens.get(0).pause().stop();
        Intent hint = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(RateOperationHintActivity.class.getName(), hint.getComponent().getClassName());

        // With the screen marked as not in front and the dialogs reset, a second result must not
        // bring the guide back.
        main.isForeground = false;
        ShadowDialog.reset();
        result(main, 2);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateGuideDialog);
    }

    @Test
    public void laterResultPromotesAFamilyAppOncePerInterval() throws Exception {
        // Marking the guide as already clicked makes a result go to the family app promotion
        // instead.
        PrefUtils.putPref(RatePrefs.PREFERENCES, "CLICKED_RATE_GUIDE", true);
        MainActivity main = home();
        result(main, 2);
        Dialog selfAd = ShadowDialog.getLatestDialog();
        assertTrue(selfAd instanceof app.ads.selfad.SelfAdDialog);
        // The first promotion shows Phone Cleaner, and its show count becomes 1.
        assertEquals("Phone Cleaner", ((TextView) selfAd.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(1, SelfAdState.INSTANCE.getShowTimes());

        // A second result right after, with the screen not in front, shows no promotion.
        main.isForeground = false;
        ShadowDialog.reset();
        result(main, 2);
        assertFalse(ShadowDialog.getLatestDialog() instanceof app.ads.selfad.SelfAdDialog);
    }
}
