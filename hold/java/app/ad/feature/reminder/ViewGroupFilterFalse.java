package app.ad.feature.reminder;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewGroupFilterFalse extends Lambda implements Function1<ViewGroup, Boolean> {
    public static final ViewGroupFilterFalse instance = new ViewGroupFilterFalse();

    public ViewGroupFilterFalse() {
        super(1);
    }

    /**
     * Returns false for every ViewGroup; the shared instance holds no state.
     */
    @Override
    public Object h(Object t) {
        Intrinsics.checkNotNullParameter((ViewGroup) t, "it");
        return false;
    }
}
