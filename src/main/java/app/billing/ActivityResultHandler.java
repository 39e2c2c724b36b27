package app.billing;

import android.content.Intent;

import com.library.billing.BillingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Passes the returned intent's key_result extra to callback. The request code is ignored, a
 * missing intent or extra becomes "None", and a null callback is skipped.
 */
public final class ActivityResultHandler extends Lambda<Unit> implements Function2<Integer, Intent, Unit> {

    public final Function1 callback;

    public ActivityResultHandler(Function1 function1) {
        super(2);
        this.callback = function1;
    }

    @Override
    public Unit invoke(Integer obj, Intent obj2) {
        ((Number) obj).intValue();
        Intent intent = (Intent) obj2;
        Function1 function1 = this.callback;
        if (function1 != null) {
            BillingActivity.Companion companion = BillingActivity.companion;
            String stringExtra;
            if (intent == null || (stringExtra = intent.getStringExtra("key_result")) == null) {
                stringExtra = "None";
            }
            Unit unit = (Unit) function1.invoke(stringExtra);
        }
        return Unit.INSTANCE;
    }
}
