/*
 * On click, opens BillingDetailsActivity from the stored BillingActivity. If starting it throws,
 * the failure goes to AppGlobals.onStartActivityFailed instead of crashing the click handler.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.base.AppGlobals;

import com.library.billing.BillingActivity;
import com.library.billing.BillingDetailsActivity;

public final class OpenDetailsClickListener implements View.OnClickListener {

    public final BillingActivity activity;


    public OpenDetailsClickListener(BillingActivity billingActivity) {
        this.activity = billingActivity;
    }

    public final void onClick(View view) {
        Context context = this.activity;
        Intent intent = new Intent(context, BillingDetailsActivity.class);
        try {
            // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the flag is
            // added only in that case.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent, null);
        } catch (Exception e) {
            AppGlobals.onStartActivityFailed();
        }
    }
}
