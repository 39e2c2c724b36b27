/*
 * Forwards ad load and error callbacks to a listener held only through a weak reference, so this
 * wrapper does not keep it alive. Once the listener is collected, callbacks are dropped silently.
 */
package app.io.guard;

import app.sdk.AdLoadListener;
import app.sdk.error.AdException;

import java.lang.ref.WeakReference;

public class WeakAdListener implements AdLoadListener {

    public WeakReference<AdLoadListener> listenerRef;

    public WeakAdListener(AdLoadListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onAdLoad(String adKey) {
        // Reading the reference once into a local keeps the null check and the call on the same
        // object.
        AdLoadListener listener = listenerRef.get();
        if (listener != null) {
            listener.onAdLoad(adKey);
        }
    }

    @Override
    public void onError(String adKey, AdException error) {
        AdLoadListener listener = listenerRef.get();
        if (listener != null) {
            listener.onError(adKey, error);
        }
    }
}
