/*
 * Stand-in for MoPub's Pangle adapter configuration. Pangle is not rebuilt: there is nothing
 * to start.
 */
package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

public class PangleAdapterConfiguration implements AdapterConfiguration {
    /**
     * Empty here; the real adapter starts the Pangle SDK.
     */
    @Override
    public void initializeNetwork(Context context, Map<String, String> configuration) {
    }
}
