/*
 * Stand-in for the MoPub SDK entry point (not served here). Initializing it starts each
 * configured mediation adapter with its configuration, as the SDK does; the lifecycle calls
 * have nothing to forward to.
 */
package com.mopub.common;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.AdapterConfiguration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import stubs.ads.AdPlaceholder;

public class MoPub {
    private static boolean initialized;

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        AdPlaceholder.watch(context);
        Set<String> adapters = new LinkedHashSet<>(configuration.additionalNetworks);
        adapters.addAll(configuration.mediatedNetworkConfigurations.keySet());
        for (String name : adapters) {
            try {
                AdapterConfiguration adapter = (AdapterConfiguration) Class.forName(name).newInstance();
                Map<String, String> config = configuration.mediatedNetworkConfigurations.get(name);
                adapter.initializeNetwork(context, config);
            } catch (ReflectiveOperationException | ClassCastException e) {
                android.util.Log.w("MoPub", "adapter " + name + " not found", e);
            }
        }
        initialized = true;
        // Called before initializeSdk returns, while the SDK finishes initializing later.
        if (listener != null) listener.onInitializationFinished();
    }

    public static boolean isSdkInitialized() {
        return initialized;
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }
}
