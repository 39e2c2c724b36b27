/*
 * Stand-in for MoPub's AdapterConfiguration (the MoPub SDK is not served here).
 */
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

/**
 * Takes no completion listener here, unlike MoPub's initializeNetwork, which also reports when the
 * network is ready.
 */
public interface AdapterConfiguration {
    void initializeNetwork(Context context, Map<String, String> configuration);
}
