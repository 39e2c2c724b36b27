package app.ad.feature.reminder;

import android.view.ViewGroup;

import i.r.b.l_2;
import i.r.c.j_2;
import i.r.c.k_2;

public final class ViewGroupFilterFalse extends k_2 implements l_2<ViewGroup, Boolean> {
    public static final ViewGroupFilterFalse instance = new ViewGroupFilterFalse();

    public ViewGroupFilterFalse() {
        super(1);
    }

    /**
     * Returns false for every ViewGroup; the shared instance holds no state.
     */
    @Override
    public Object h(Object t) {
        j_2.e((ViewGroup) t, "it");
        return false;
    }
}
