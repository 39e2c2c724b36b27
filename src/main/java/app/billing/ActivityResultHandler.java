package app.billing;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the returned intent's key_result extra to callback. The result code is ignored, a
 * missing intent or extra becomes "None", and a null callback is skipped.
 */
public final class ActivityResultHandler extends Lambda<Unit> implements Function2<Integer, Intent, Unit> {

    public final Function1 callback;

    public ActivityResultHandler(Function1 callback) {
        super(2);
        this.callback = callback;
    }

    @Override
    public Unit invoke(Integer resultCode, Intent intent) {
        if (callback != null) {
            String result;
            if (intent == null || (result = intent.getStringExtra("key_result")) == null) {
                result = "None";
            }
            callback.invoke(result);
        }
        return Unit.INSTANCE;
    }
}
