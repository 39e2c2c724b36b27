package app.ad.feature.reminder;

import com.selletra.wifi.module.main.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReminderState {
    public boolean isClicked;
    public boolean isDismissed;
    public boolean isShown;
    public final MainActivity activity;

    /**
     * All three flags start false, and the marker argument is not used.
     */
    public ReminderState(MainActivity activity, DefaultConstructorMarker marker) {
        this.activity = activity;
    }
}
