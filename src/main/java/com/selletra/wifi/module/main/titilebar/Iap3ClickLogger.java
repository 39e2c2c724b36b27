/*
 * A singleton one-argument function that logs an analytics event named "Iap3_Main_" plus the
 * string it receives; TitleBar hands it to the ActivityResultHandler used when launching the
 * billing screen.
 */
package com.selletra.wifi.module.main.titilebar;

import app.analytics.EventTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class Iap3ClickLogger extends Lambda<Unit> implements Function1<String, Unit> {
    public static final Iap3ClickLogger INSTANCE;

    public Iap3ClickLogger() {
        super(1);
    }

    static {
        Iap3ClickLogger iap3ClickLogger = new Iap3ClickLogger();
        INSTANCE = iap3ClickLogger;
    }

    @Override
    public Unit invoke(String it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // For input "abc" the event is "Iap3_Main_abc", logged with a null bundle and the trailing
        // argument 2.
        EventTracker.logEvent("Iap3_Main_" + it, null, 2);
        return Unit.INSTANCE;
    }
}
