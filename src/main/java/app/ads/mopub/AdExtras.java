/*
 * Holds insertion-ordered ad settings: per-network configuration maps, extra network names, and
 * local extras for each ad format. The banner and interstitial requests pass their extras map to
 * the SDK only when it is non-empty.
 */
package app.ads.mopub;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class AdExtras {

    public final Map<String, Map<String, String>> mediatedNetworkConfigurations = new LinkedHashMap<>();
    public final Set<String> additionalNetworks = new LinkedHashSet<>();

    public final Map<String, Object> bannerExtras = new LinkedHashMap<>();
    public final Map<String, Object> nativeExtras = new LinkedHashMap<>();
    public final Map<String, Object> interstitialExtras = new LinkedHashMap<>();
}
