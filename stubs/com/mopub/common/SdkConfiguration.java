/*
 * Stand-in for MoPub's SdkConfiguration (the MoPub SDK is not served here).
 */
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SdkConfiguration {
    final String adUnitId;
    final Set<String> additionalNetworks;
    final Map<String, Map<String, String>> mediatedNetworkConfigurations;

    SdkConfiguration(Builder builder) {
        adUnitId = builder.adUnitId;
        additionalNetworks = builder.additionalNetworks;
        mediatedNetworkConfigurations = builder.mediatedNetworkConfigurations;
    }

    public static class Builder {
        private final String adUnitId;
        private final Set<String> additionalNetworks = new LinkedHashSet<>();
        private final Map<String, Map<String, String>> mediatedNetworkConfigurations = new LinkedHashMap<>();

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder withLogLevel(MoPubLog.LogLevel level) {
            // The level is ignored, while the SDK's builder sets the log level that MoPubLog uses.
            return this;
        }

        public Builder withLegitimateInterestAllowed(boolean allowed) {
            // Ignored, while the SDK's configuration keeps this flag.
            return this;
        }

        public Builder withAdditionalNetwork(String adapterConfigurationClass) {
            additionalNetworks.add(adapterConfigurationClass);
            return this;
        }

        public Builder withMediatedNetworkConfiguration(String adapterConfigurationClass, Map<String, String> config) {
            mediatedNetworkConfigurations.put(adapterConfigurationClass, config);
            return this;
        }

        public SdkConfiguration build() {
            return new SdkConfiguration(this);
        }
    }
}
