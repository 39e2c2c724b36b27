package app.analytics;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.LocaleList;

import app.base.AppGlobals;

import i.r.c.j_2;
import i.r.c.k_2;

import java.util.Locale;

public final class LocaleContextProvider extends k_2 implements i.r.b.a<Context> {
    public static final LocaleContextProvider instance = new LocaleContextProvider();

    public LocaleContextProvider() {
        super(0);
    }

    @Override // i.r.b.a
    public Context b() {
        // Locale.ROOT makes resources resolve from the default, unqualified folders whatever the
        // device language is.
        Locale locale = Locale.ROOT;
        j_2.d(locale, "Locale.ROOT");
        j_2.e(locale, "locale");
        Configuration configuration = new Configuration();
        // LocaleList and setLocales exist only from API 24; older releases take the single locale
        // field.
        if (Build.VERSION.SDK_INT >= 24) {
            configuration.setLocales(new LocaleList(locale));
        } else {
            configuration.locale = locale;
        }
        Context createConfigurationContext = AppGlobals.getApp().createConfigurationContext(configuration);
        j_2.d(createConfigurationContext, "appContext.createConfigurationContext(config)");
        return createConfigurationContext;
    }
}
