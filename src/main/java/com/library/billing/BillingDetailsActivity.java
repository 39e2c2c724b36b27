/*
 * A fixed screen that renders the billing_details_content string as HTML under a toolbar whose
 * back arrow closes it.
 */
package com.library.billing;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.billing.CoroutineUtils;
import app.util.AppUtils;

import com.selletra.wifi.boost.R;

public final class BillingDetailsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        AppUtils.makeStatusBarTransparent(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_billing_details);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        AppUtils.applyStatusBarPadding(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                BillingDetailsActivity.this.finish();
            }
        });
        Drawable drawable = CoroutineUtils.getDrawable(R.drawable.ic_arrow_back_white_24dp);
        // Flips the back arrow in right-to-left layouts.
        drawable.setAutoMirrored(true);
        toolbar.setNavigationIcon(drawable);
        String string = getString(R.string.billing_details_content);
        // Html.fromHtml with a flags argument exists only from API 24, where mode 0 is the legacy
        // mode. Older devices use the one-argument form.
        View findViewById = findViewById(R.id.details_content);
        ((TextView) findViewById).setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(string, 0) : Html.fromHtml(string));
    }
}
