/*
 * Forwards screen-on, screen-off and unlock broadcasts to a ScreenStateHandler. It updates the
 * manager's screenOn flag and, when the handler's allow check passes, turns the Wi-Fi monitor on
 * or off or reports the user as present.
 */
package app.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收{@link Intent#ACTION_SCREEN_OFF}, {@link Intent#ACTION_SCREEN_ON}, {@link Intent#ACTION_USER_PRESENT}广播，交给{@link #listener}处理
 */
public class ScreenReceiver extends BroadcastReceiver {
    /**
     * Declares no methods; onReceive casts the listener to ScreenStateHandler, so any other
     * implementation fails with ClassCastException.
     */
    public interface ScreenListener {
    }

    public ScreenListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            ScreenStateHandler handler = (ScreenStateHandler) listener;
            // The flag is set before the allow check, so it follows the screen even when the
            // action is refused.
            handler.manager.screenOn = true;
            if (handler.allow(1)) {
                handler.manager.enableWifiMonitor(false);
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            ScreenStateHandler handler = (ScreenStateHandler) listener;
            handler.manager.screenOn = false;
            if (handler.allow(0)) {
                handler.manager.disableWifiMonitor();
            }
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            ScreenStateHandler handler = (ScreenStateHandler) listener;
            if (handler.allow(2)) {
                handler.manager.onUserPresent();
            }
        }
    }
}
