package com.selletra.wifi;

import app.ad.click.AdDayClicks;

import i.r.b.a;
import i.r.c.k_2;

public final class MyAppFlagSupplier extends k_2 implements a<Boolean> {
    final static public MyAppFlagSupplier INSTANCE = new MyAppFlagSupplier();

    public MyAppFlagSupplier() {
        super(0);
    }

    /**
     * True once AdDayClicks is no longer under its daily limit.
     */
    @Override
    public Boolean b() {
        return !AdDayClicks.INSTANCE.isUnderDayLimit();
    }
}
