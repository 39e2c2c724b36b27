package app.ad.feature.reminder;

import com.selletra.wifi.module.main.MainActivity;

import i.r.c.f_2;

public final class ReminderState {
    public boolean isClicked;
    public boolean isDismissed;
    public boolean isShown;
    public final MainActivity activity;

    /**
     * All three flags start false, and the marker argument is not used.
     */
    public ReminderState(MainActivity activity, f_2 marker) {
        this.activity = activity;
    }
}
