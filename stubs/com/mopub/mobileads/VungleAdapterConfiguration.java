/*
 * Stand-in for MoPub's Vungle adapter configuration: starts the Vungle stand-in with the
 * configured "appId".
 */
package com.mopub.mobileads;

import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.Map;

public class VungleAdapterConfiguration implements AdapterConfiguration {
    @Override
    public void initializeNetwork(Context context, Map<String, String> configuration) {
        String appId = configuration == null ? null : configuration.get("appId");
        Vungle.init(appId, context, new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(VungleException exception) {
                android.util.Log.w("MoPub", "Vungle init failed", exception);
            }
        });
    }
}
