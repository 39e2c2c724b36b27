/*
 * Shows the user's purchases or the items on offer, and reports a billing outcome back to the
 * caller. onCreate takes a style of 0 or 1 from saved state or the launching intent, which picks
 * the close icon and the exit animation. If the VIP purchase is already recorded, the stored
 * purchase list is shown, or an empty message if there are none. Otherwise SKU details are queried
 * asynchronously through a SkuListUpdater. Each purchase update sets the result string and shows a
 * toast, and a success schedules a delayed finish. finish returns the result string under
 * key_result.
 */
package com.library.billing;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.Billing;
import app.billing.CoroutineUtils;
import app.billing.FinishActivityRunnable;
import app.billing.ItemSpacingDecoration;
import app.billing.OpenDetailsClickListener;
import app.billing.PurchaseAdapter;
import app.billing.SkuListUpdater;
import app.util.AppUtils;
import app.util.HandlerUtils;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.selletra.wifi.boost.R;

import androidx.core.graphics.drawable.DrawableCompat;

import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class BillingActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    public static final BillingActivity.Companion companion = new BillingActivity.Companion(null);
    /**
     * After clamping in onCreate this is 0 or 1; 1 selects the close icon and the slide-up exit.
     */
    public int style;
    /**
     * One of None, Success, Failure or Cancel. It stays None if the screen closes before any
     * purchase update arrives.
     */
    public String result = "None";
    /**
     * Created on first use and then reused, so onDestroy removes the same runnable instance that
     * onPurchasesUpdated posted.
     */
    public final Lazy delayedRunnable = AppUtils.lazyNoLock(() -> new FinishActivityRunnable(this));

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        String string;
        int responseCode = billingResult.getResponseCode();
        // Billing response code 0 is OK and 1 is user cancelled; every other code counts as
        // failure.
        if (responseCode == 0) {
            this.result = "Success";
            string = getString(R.string.operation_success);
        } else if (responseCode != 1) {
            this.result = "Failure";
            string = getString(R.string.operation_failure);
        } else {
            this.result = "Cancel";
            string = getString(R.string.operation_canceled);
        }
        AppUtils.showToast(string, 0, 2);
        // Only a success closes the screen by itself, after a 500 ms delay.
        if (billingResult.getResponseCode() == 0) {
            HandlerUtils.postRunnableDelayed((Runnable) this.delayedRunnable.getValue(), 500L, null, 4);
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("key_result", this.result);
        // RESULT_OK is set for every outcome, so callers must read key_result to tell them apart.
        setResult(RESULT_OK, intent);
        super.finish();
        // overridePendingTransition must come after finish to replace the exit animation. Style 1
        // uses no enter animation and slides the screen out upward.
        if (this.style == 1) {
            overridePendingTransition(0, R.anim.slide_out_up);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppUtils.makeStatusBarTransparent(this);
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Saved state takes priority over the intent, so a recreated screen keeps its style. The
        // value is clamped to 0..1, for example an extra of 5 becomes 1 and -2 becomes 0.
        this.style = Math.max(Math.min(bundle != null ? bundle.getInt("key_style", 0) : intent.getIntExtra("key_style", 0), 1), 0);
        setContentView(R.layout.activity_billing);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        AppUtils.applyStatusBarPadding(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BillingActivity.this.finish();
            }
        });
        int iconRes = this.style == 1 ? R.drawable.ic_close_white_24 : R.drawable.ic_arrow_back_white_24dp;
        Drawable drawable = getDrawable(iconRes);
        if (drawable != null) {
            // Auto-mirroring flips the icon in right-to-left layouts.
            drawable.setAutoMirrored(true);
        }
        toolbar.setNavigationIcon(drawable);
        TextView textView = (TextView) findViewById(R.id.terms);
        textView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        Drawable gavel = CoroutineUtils.getDrawable(R.drawable.ic_gavel);
        int color = CoroutineUtils.getColor(R.color.colorToolbar);
        // From API 26 the drawable is tinted directly; older versions wrap it with DrawableCompat
        // first so the tint applies.
        if (Build.VERSION.SDK_INT >= 26) {
            gavel.setTint(color);
        } else {
            gavel = DrawableCompat.wrap(gavel);
            gavel.setTint(color);
        }
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // intrinsic size.
        gavel.setBounds(0, 0, gavel.getIntrinsicWidth(), gavel.getIntrinsicHeight());
        textView.setCompoundDrawables(gavel, null, null, null);
        textView.setOnClickListener(new OpenDetailsClickListener(this));
        TextView emptyView = (TextView) findViewById(R.id.empty_or_vip);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        Billing billing = Billing.instance;
        if (billing.isVipPurchased()) {
            List<Purchase> purchases = Billing.purchases;
            if (purchases.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setText(getString(R.string.sku_details_empty));
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.addItemDecoration(new ItemSpacingDecoration());
                recyclerView.setAdapter(new PurchaseAdapter(purchases));
            }
        } else {
            // The list and empty views are passed to the updater unconfigured; this branch sets
            // neither their visibility nor an adapter.
            billing.querySkuDetailsAsync(new SkuListUpdater(this, recyclerView, emptyView));
        }
    }

    @Override
    public void onDestroy() {
        // Cancels a pending delayed finish so it cannot run after destruction. Calling getValue
        // here creates the runnable if nothing was posted.
        HandlerUtils.removeRunnable((Runnable) this.delayedRunnable.getValue(), null, 2);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Saved so that recreation restores the same style instead of re-reading the intent.
        bundle.putInt("key_style", this.style);
        super.onSaveInstanceState(bundle);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
