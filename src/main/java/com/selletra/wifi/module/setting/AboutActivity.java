/*
 * Builds the About screen inside the toolbar activity's content frame. The launcher icon is drawn
 * above a version line made of the app name and the installed package's versionName. Any
 * throwable, including the checked NameNotFoundException that getPackageInfo can raise, is
 * rethrown unchanged through sneakyThrow.
 */
package com.selletra.wifi.module.setting;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.billing.CoroutineUtils;
import app.util.AppUtils;
import app.ui.BackToolbarActivity;

import com.selletra.wifi.boost.R;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BackToolbarActivity {

    @Override
    public String getToolbarTitle() {
        String string = getString(R.string.about);
        // These Kotlin Intrinsics checks throw when the value is null, which enforces the non-null
        // contract of the return and the parameters.
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.about)");
        return string;
    }

    @Override
    public void setupContent(FrameLayout parent) {
        try {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View.inflate(this, R.layout.activity_about, parent);
            TextView version = findViewById(R.id.version);
            Intrinsics.checkNotNullExpressionValue(version, "version");
            Drawable drawable = CoroutineUtils.getDrawable(R.mipmap.ic_launcher);
            Intrinsics.checkNotNullParameter(version, "$this$setDrawables");
            // Bounds must be set before setCompoundDrawablesRelative, because that method draws
            // the drawable with the bounds it already has.
            AppUtils.ensureDrawableBounds(drawable);
            version.setCompoundDrawablesRelative(null, drawable, null, null);
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            // A versionName of 1.2, for example, gives the app name followed by " v1.2".
            version.setText(getString(R.string.app_name) + " v" + pi.versionName);
        } catch (Throwable throwable) {
            // sneakyThrow itself throws, so this throw statement only satisfies the compiler's
            // flow analysis.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
