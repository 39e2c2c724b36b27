/*
 * Broadcast receiver that forwards an intent only when its action is in the actions set. Each
 * listener then gets the context, the action and the extras, in the order the listeners were given
 * to the constructor.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ActionReceiver extends BroadcastReceiver {
    public static final int DEFAULT_ID = 0;

    /**
     * Starts empty, so no intent is forwarded until callers add the actions to accept.
     */
    public final Set<String> actions = new HashSet<>();
    public final List<ActionListener> listeners = new ArrayList<>();

    public ActionReceiver(ActionListener... listeners) {
        Collections.addAll(this.listeners, listeners);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (actions.contains(action)) {
            for (ActionListener listener : listeners) {
                // getExtras() returns null when the intent carries no extras, so listeners must
                // allow a null bundle.
                listener.onAction(context, action, intent.getExtras());
            }
        }
    }

    public interface ActionListener {
        void onAction(Context context, String action, Bundle extras);
    }
}
