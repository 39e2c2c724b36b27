/*
 * A shared two-argument singleton passed as the speed test launch's result handler; every call
 * returns Unit without reading its arguments or touching any state.
 */
package app.speedtest;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class SpeedTestResultCallback extends Lambda<Unit> implements Function2<Integer, Intent, Unit> {
    public static final SpeedTestResultCallback INSTANCE = new SpeedTestResultCallback();

    public SpeedTestResultCallback() {
        super(2);
    }

    @Override
    public Unit invoke(Integer resultCode, Intent intent) {
        // the result is ignored
        return Unit.INSTANCE;
    }
}
