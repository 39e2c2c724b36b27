/*
 * A one-argument Kotlin lambda shared through INSTANCE, where super(1) declares the arity; it
 * throws on a null ViewGroup and returns false for every other one.
 */
package app.ad.feature.reminder;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewGroupFilterFalse extends Lambda<Boolean> implements Function1<ViewGroup, Boolean> {
    public static final ViewGroupFilterFalse INSTANCE = new ViewGroupFilterFalse();

    public ViewGroupFilterFalse() {
        super(1);
    }

    @Override
    public Boolean invoke(ViewGroup t) {
        Intrinsics.checkNotNullParameter(t, "it");
        return false;
    }
}
