/*
 * Exposes the application instance that BaseApp captures, through several static getters that all
 * return AppSingleton.app. It also holds the stored last-seen version code that BaseApp's startup
 * check reads and writes. The static block builds the property references that PrefDelegate is
 * read and written with, and index 1 is the version-code property. isDebuggable reads the flag
 * from the live application's info, so it and the getters only work after attachBaseContext has
 * stored the app.
 */
package app.base;

import android.content.pm.ApplicationInfo;

import app.util.PrefDelegate;

import kotlin.jvm.internal.MutablePropertyReference0Impl;
import kotlin.jvm.internal.PropertyReference0Impl;
import kotlin.reflect.KProperty;

public final class AppGlobals {
    public static final KProperty[] delegatedProperties;
    public static final AppSingleton appContextDelegate;
    public static final PrefDelegate lashVersionCode;

    static {
        KProperty[] properties = new KProperty[2];
        properties[0] = new PropertyReference0Impl(AppGlobals.class, "appContext", "getAppContext()Lcom/library/common/base/BaseApp;", 1);
        properties[1] = new MutablePropertyReference0Impl(AppGlobals.class, "lashVersionCode", "getLashVersionCode()I", 1);
        delegatedProperties = properties;
        appContextDelegate = AppSingleton.INSTANCE;
        // A default of -1 means no version has been recorded yet; BaseApp treats any value not
        // above zero as a first run.
        lashVersionCode = new PrefDelegate(Integer.valueOf(-1), null, 2);
    }

    public static final BaseApp getAppContext() {
        return AppSingleton.app;
    }

    public static BaseApp getApp() {
        return getAppContext();
    }

    public static BaseApp getContext() {
        return getAppContext();
    }

    public static BaseApp getApplication() {
        return getAppContext();
    }

    public static boolean isDebug() {
        return isDebuggable();
    }

    /** A start that no activity could handle is reported with the failure toast. */
    public static void onStartActivityFailed() {
        new com.library.util.SafeStartActivityErrorHandler(getAppContext(), true).invoke(new android.content.ActivityNotFoundException());
    }

    public static final boolean isDebuggable() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
