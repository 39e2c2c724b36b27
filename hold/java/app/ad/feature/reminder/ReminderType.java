package app.ad.feature.reminder;

import com.selletra.wifi.boost.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ReminderType {
    public final int buttonRes;
    public final int titleRes;

    /**
     * Only the title and button string ids are kept; the three event names and the marker are
     * accepted but not stored.
     */
    public ReminderType(int titleRes, int buttonRes, String showEvent, String confirmEvent, String exitEvent, DefaultConstructorMarker marker) {
        this.titleRes = titleRes;
        this.buttonRes = buttonRes;
    }

    /**
     * Each subtype is one shared instance that pairs a description string with its action button
     * label.
     */
    public static final class BoostReminder extends ReminderType {
        public static final BoostReminder INSTANCE = new BoostReminder();

        public BoostReminder() {
            super(R.string.boost_desc, R.string.boost_now, "Exit Boost Reminder Popup Show", "Exit Boost Reminder Popup Click Boost", "Exit Boost Reminder Popup Click Exit", null);
        }
    }

    public static final class CheckReminder extends ReminderType {
        public static final CheckReminder INSTANCE = new CheckReminder();

        public CheckReminder() {
            super(R.string.check_desc, R.string.check_now, "Exit Device Reminder Popup Show", "Exit Device Reminder Popup Click Check", "Exit Device Reminder Popup Click Exit", null);
        }
    }

    public static final class DetectReminder extends ReminderType {
        public static final DetectReminder INSTANCE = new DetectReminder();

        public DetectReminder() {
            super(R.string.detect_desc, R.string.detect_now, "Exit Detect Reminder Popup Show", "Exit Detect Reminder Popup Click Detect", "Exit Detect Reminder Popup Click Exit", null);
        }
    }
}
