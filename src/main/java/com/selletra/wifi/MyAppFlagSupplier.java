/*
 * Supplies a Boolean that is true once today's ad clicks are no longer under the daily limit.
 * MyApp installs the shared INSTANCE as AdContainer's hide condition.
 */
package com.selletra.wifi;

import app.ad.click.AdDayClicks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MyAppFlagSupplier extends Lambda<Boolean> implements Function0<Boolean> {
    final static public MyAppFlagSupplier INSTANCE = new MyAppFlagSupplier();

    public MyAppFlagSupplier() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return !AdDayClicks.INSTANCE.isUnderDayLimit();
    }
}
