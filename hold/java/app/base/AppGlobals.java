package app.base;

import android.content.pm.ApplicationInfo;

import app.util.PrefDelegate;

import i.r.c.m;
import i.r.c.s;
import i.u.i_2;

public final class AppGlobals {
    public static final i_2[] delegatedProperties;
    public static final AppSingleton appContextDelegate;
    public static final PrefDelegate lashVersionCode;

    static {
        // Order matters: index 0 describes appContext and index 1 lashVersionCode, which BaseApp
        // reads by index.
        i_2[] properties = new i_2[2];
        properties[0] = new s(AppGlobals.class, "appContext", "getAppContext()Lcom/library/common/base/BaseApp;", 1);
        properties[1] = new m(AppGlobals.class, "lashVersionCode", "getLashVersionCode()I", 1);
        delegatedProperties = properties;
        appContextDelegate = AppSingleton.INSTANCE;
        // Reads -1 until first written, which BaseApp treats as a first run.
        lashVersionCode = new PrefDelegate(Integer.valueOf(-1), null, 2);
    }

    public static final BaseApp getAppContext() {
        return AppSingleton.app;
    }

    public static final boolean isDebuggable() {
        return (getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
