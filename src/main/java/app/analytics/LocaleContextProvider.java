/*
 * Builds a Context from the application whose configuration carries Locale.ROOT, so resources read
 * through it resolve for the root locale and not for the device language. PushConfig keeps it
 * behind a lazy holder.
 */
package app.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import app.base.AppGlobals;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class LocaleContextProvider extends Lambda<Context> implements kotlin.jvm.functions.Function0<Context> {
    public static final LocaleContextProvider instance = new LocaleContextProvider();

    public LocaleContextProvider() {
        super(0);
    }

    @Override
    public Context invoke() {
        Locale locale = Locale.ROOT;
        Configuration configuration = new Configuration();
        // API 24 added setLocales with a LocaleList; older releases only have the single locale
        // field.
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.locale = locale;
        }
        Context context = AppGlobals.getApp().createConfigurationContext(configuration);
        Intrinsics.checkNotNullExpressionValue(context, "appContext.createConfigurationContext(config)");
        return context;
    }
}
