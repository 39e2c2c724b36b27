/*
 * Delivers ad show, click and close events to per-key listeners on a dedicated background thread.
 * Callers register an AdListener under a request key, then post events through sendEvent or its
 * two aliases; each event becomes a Message carrying the key as obj and the event code as what.
 * handleMessage looks up the listener and calls the matching method. A close event also
 * unregisters the listener, so later events for that key are dropped.
 */
package ad.request.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.util.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AdEventHandler extends Handler {
    public static final AdEventHandler INSTANCE = new AdEventHandler();
    public static final Map<String, AdListener> listeners = new LinkedHashMap<>();

    public AdEventHandler() {
        // The looper comes from a freshly started HandlerThread, so all callbacks run off the main
        // thread.
        super(startThread().getLooper());
    }

    private static HandlerThread startThread() {
        HandlerThread thread = new HandlerThread("AdEvent-Thread");
        thread.start();
        return thread;
    }

    public static void addListener(String key, AdListener listener) {
        listeners.put(key, listener);
    }

    public final void track(String key, int event) {
        sendEvent(key, event);
    }

    public final void handleAdEvent(String key, int event) {
        sendEvent(key, event);
    }

    public final void sendEvent(String key, int event) {
        // Null keys are ignored, since handleMessage could not route them.
        if (key != null) {
            Message message = obtainMessage();
            message.obj = key;
            message.what = event;
            message.sendToTarget();
        }
    }

    // Event codes: 0 = show, 1 = click, 2 = close
    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {
            Object obj = msg.obj;
            if (obj == null) {
                return;
            }
            String key = obj.toString();
            if (key == null) {
                return;
            }
            AdListener listener = listeners.get(key);
            if (listener == null) {
                return;
            }
            int what = msg.what;
            if (what != 0) {
                if (what != 1) {
                    // Unknown codes are dropped silently.
                    if (what != 2) {
                        return;
                    }
                    listener.onAdClose(key);
                    // After a close the key has no listener, so any further events for it return
                    // early.
                    listeners.remove(key);
                    AppUtils.logDebug("AdEventManager", "Ad Close " + key);
                    return;
                }
                listener.onAdClick(key);
                AppUtils.logDebug("AdEventManager", "Ad Click " + key);
                return;
            }
            listener.onAdShow(key);
            AppUtils.logDebug("AdEventManager", "Ad Show " + key);
        }
    }
}
