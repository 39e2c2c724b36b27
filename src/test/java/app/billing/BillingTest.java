/*
 * Robolectric tests that drive the billing flow end to end against PlayStoreTesting: the splash
 * connects the billing client, the billing screen lists the products by price, and a row tap
 * either comes back cancelled or, once payNextPurchase has armed it, pays and makes the user VIP.
 * A paid purchase also turns off the "ad_device_list" ad and finishes the screen with a result.
 * billingScreen is the shared setup: it builds the screen and lays out its list so that rows exist
 * as child views. Billing keeps static state, so every test depends on the @After reset.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PlayStoreTesting;
import com.library.billing.BillingActivity;
import com.library.billing.BillingDetailsActivity;
import com.selletra.wifi.boost.R;
import com.selletra.wifi.module.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.ad.click.AdSwitcherDays;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    @After
    public void reset() {
        // Billing.purchases and Billing.listener are static and survive across tests in the same
        // JVM; without clearing them, a purchase paid in one test would make the next test's user
        // VIP.
        PlayStoreTesting.reset();
        Billing.purchases.clear();
        Billing.listener = null;
    }

    static BillingActivity billingScreen() {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // Posted work such as the product query result has to run before the list has any items to
        // lay out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A RecyclerView creates its child rows only when measured and laid out. The 1080x4000
        // bounds are tall enough for all six rows, which the tests need because they reach up to
        // getChildAt(5).
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return activity;
    }

    @Test
    public void startQueriesPurchasesAndUnpaidIsNotVip() {
        // Only the splash is built; the assertions rely on it starting the billing connection and
        // the purchase query.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertTrue(Billing.billingClient.isReady());
        assertFalse(Billing.instance.isVip());
        // With no purchase the ad stays open, which is the baseline that
        // paidPurchaseMakesTheUserVip reverses.
        assertTrue(AdSwitcherDays.isOpenByInstallDays("ad_device_list"));
    }

    @Test
    public void productsAreListedByPrice() {
        BillingActivity activity = billingScreen();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Six products and one divider decoration; the $0.99 week first and the $19.99 year last
        // show the ascending price order.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals(1, list.getItemDecorationCount());
        String first = ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString();
        assertEquals("$0.99 - " + activity.getString(R.string.one_week), first);
        String last = ((TextView) list.getChildAt(5).findViewById(R.id.title)).getText().toString();
        assertEquals("$19.99 - " + activity.getString(R.string.one_year), last);
    }

    @Test
    public void unpaidPurchaseComesBackCancelled() {
        BillingActivity activity = billingScreen();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // No payNextPurchase was armed, so the store answers this tap as cancelled.
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.operation_canceled), ShadowToast.getTextOfLatestToast());
        assertEquals("Cancel", activity.result);
        assertFalse(Billing.instance.isVip());
    }

    @Test
    public void paidPurchaseMakesTheUserVip() {
        BillingActivity activity = billingScreen();
        // Arms only the next purchase as paid; the tap then buys the product in row 2.
        PlayStoreTesting.payNextPurchase();
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.operation_success), ShadowToast.getTextOfLatestToast());
        assertTrue(Billing.instance.isVip());
        assertFalse(AdSwitcherDays.isOpenByInstallDays("ad_device_list"));
        // The screen closes after a delay, and advancing the clock 600 ms covers it; the result
        // intent carries "Success" under "key_result".
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        assertEquals("Success", shadowOf(activity).getResultIntent().getStringExtra("key_result"));
    }

    @Test
    public void termsOpenTheDetails() {
        BillingActivity activity = billingScreen();
        activity.findViewById(R.id.terms).performClick();
        // The started intent is reused to build the details screen, so any extras it carries reach
        // that screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingDetailsActivity.class.getName(), next.getComponent().getClassName());
        BillingDetailsActivity details = Robolectric.buildActivity(BillingDetailsActivity.class, next).setup().get();
        assertTrue(((TextView) details.findViewById(R.id.details_content)).getText().toString().contains("Terms"));
    }
}
