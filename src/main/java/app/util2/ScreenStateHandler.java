/*
 * Keeps the WifiReminderManager it is built with and one timestamp per index, which allow reads
 * and updates.
 */
package app.util2;

public class ScreenStateHandler implements ScreenReceiver.ScreenListener {
    public final WifiReminderManager manager;

    public final long[] lastTimes = new long[3];

    public ScreenStateHandler(WifiReminderManager manager) {
        this.manager = manager;
    }

    /**
     * index must be 0 to 2. Returns true at most once per second per index and records the time.
     * Slots start at 0, so the first call passes.
     */
    public final boolean allow(int index) {
        long now = System.currentTimeMillis();

        // For calls at 5000 and 5800 ms, the second returns false and leaves the slot at 5000, so
        // a call at 6000 passes.
        if (now - lastTimes[index] < 1000) {
            return false;
        }
        lastTimes[index] = now;
        return true;

    }
}
