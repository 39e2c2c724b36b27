/*
 * Stand-in for MoPub's VungleMediationConfiguration: the local extras the Vungle adapter reads.
 */
package com.mopub.mobileads;

import java.util.HashMap;
import java.util.Map;

public class VungleMediationConfiguration {
    private final Map<String, Object> extras;

    VungleMediationConfiguration(Map<String, Object> extras) {
        this.extras = extras;
    }

    public Map<String, Object> getExtrasMap() {
        return new HashMap<>(extras);
    }

    public static class Builder {
        private final Map<String, Object> extras = new HashMap<>();

        public Builder withStartMuted(boolean muted) {
            extras.put("startMuted", muted);
            return this;
        }

        public Builder withOrdinalViewCount(int count) {
            extras.put("ordinalViewCount", count);
            return this;
        }

        public VungleMediationConfiguration build() {
            return new VungleMediationConfiguration(extras);
        }
    }
}
