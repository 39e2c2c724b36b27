/*
 * Describes three exit-reminder popups as singleton subclasses, each pairing a message string
 * resource with an action string resource and passing show, confirm and exit event names.
 */
package app.ad.feature.reminder;

import com.selletra.wifi.boost.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ReminderType {
    public final int actionRes;
    public final int messageRes;

    /**
     * Argument order matters: the first resource id is stored as messageRes and the second as
     * actionRes.
     */
    public ReminderType(int titleRes, int buttonRes, String showEvent, String confirmEvent, String exitEvent, DefaultConstructorMarker marker) {
        this.messageRes = titleRes;
        this.actionRes = buttonRes;
    }

    public static final class Boost extends ReminderType {
        public static final Boost INSTANCE = new Boost();

        public Boost() {
            // Boost pairs boost_desc with boost_now; DeviceList and Detect follow the same pattern
            // with their check and detect resources.
            super(R.string.boost_desc, R.string.boost_now, "Exit Boost Reminder Popup Show", "Exit Boost Reminder Popup Click Boost", "Exit Boost Reminder Popup Click Exit", null);
        }
    }

    public static final class DeviceList extends ReminderType {
        public static final DeviceList INSTANCE = new DeviceList();

        public DeviceList() {
            super(R.string.check_desc, R.string.check_now, "Exit Device Reminder Popup Show", "Exit Device Reminder Popup Click Check", "Exit Device Reminder Popup Click Exit", null);
        }
    }

    public static final class Detect extends ReminderType {
        public static final Detect INSTANCE = new Detect();

        public Detect() {
            super(R.string.detect_desc, R.string.detect_now, "Exit Detect Reminder Popup Show", "Exit Detect Reminder Popup Click Detect", "Exit Detect Reminder Popup Click Exit", null);
        }
    }
}
