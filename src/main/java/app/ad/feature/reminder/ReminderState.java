/*
 * Holds three boolean flags, all false on creation, for the MainActivity it was made with; the
 * fields are public and mutable.
 */
package app.ad.feature.reminder;

import com.selletra.wifi.module.main.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ReminderState {
    public boolean detectDone;
    public boolean deviceListDone;
    public boolean boostDone;
    public final MainActivity host;

    public ReminderState(MainActivity activity, DefaultConstructorMarker marker) {
        this.host = activity;
    }
}
