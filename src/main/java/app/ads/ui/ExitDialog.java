/*
 * Exit confirmation dialog shown over a FragmentActivity: cancel closes it, and confirm closes it
 * and finishes the activity. Its body container is first offered to showAdCheck to place an ad.
 * When that returns false and the dialog is not told to skip ads, a ValbeFenView list of apps not
 * yet installed fills the space instead. The window width is sized around the ad frame's
 * configured width.
 */
package app.ads.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.request.cache.AdContainer;
import app.valbefen.ValbeFen;
import app.util.AppUtils;

import com.selletra.wifi.boost.R;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ExitDialog extends AppCompatDialog {
    public final FragmentActivity host;

    public final boolean skipAd;

    public final Function1<ViewGroup, Boolean> showAdCheck;
    public final AdContainer.FrameConfig frameConfig;

    @SuppressWarnings("unchecked")
    public ExitDialog(FragmentActivity host, boolean skipAd, Function1<? super ViewGroup, Boolean> showAdCheck, AdContainer.FrameConfig frameConfig) {
        super(host, R.style.Exit_Dialog);
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(showAdCheck, "showAd");
        Intrinsics.checkNotNullParameter(frameConfig, "frameConfig");
        this.host = host;
        this.skipAd = skipAd;
        this.showAdCheck = (Function1<ViewGroup, Boolean>) showAdCheck;
        this.frameConfig = frameConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_ad);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        TextView confirm = (TextView) findViewById(R.id.confirm);
        View viewById = findViewById(R.id.ad_container);
        Intrinsics.checkNotNull(viewById);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById<LinearLayout>(R.id.ad_container)!!");
        LinearLayout contentView = (LinearLayout) viewById;
        int widthLeftPadding = contentView.getPaddingStart() + contentView.getPaddingEnd();
        int widthOther = AppUtils.dpToPx(300);
        // Width in pixels = horizontal padding + 300 dp + (2 × frameConfig.widthDp) dp; if dpToPx
        // scales by a density of 2, then 16 px padding and widthDp 20 give 16 + 600 + 80 = 696 px.
        int adWidth = (widthLeftPadding + widthOther) + AppUtils.dpToPx(this.frameConfig.widthDp * 2);
        Window window = getWindow();
        if (window != null) {
            // -2 is WRAP_CONTENT, so the height follows the content.
            window.setLayout(adWidth, -2);
        }
        if (cancel != null) {
            cancel.setOnClickListener(new ExitClickListener(0, this));
        }
        if (confirm != null) {
            confirm.setOnClickListener(new ExitClickListener(1, this));
        }
        // Short-circuit order matters: showAdCheck runs only when ads are not skipped, and the
        // fallback list is added only if that check returned false and there is something
        // uninstalled to show.
        if (!this.skipAd && !this.showAdCheck.invoke(contentView).booleanValue() && !ValbeFen.Companion.getUninstalledAds().isEmpty()) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            contentView.addView(new ValbeFenView(context, null, 2));
        }
        // Touches outside the dialog do not dismiss it, so the buttons decide the outcome.
        setCanceledOnTouchOutside(false);
    }
}
