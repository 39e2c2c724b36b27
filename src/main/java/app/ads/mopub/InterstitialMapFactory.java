/*
 * Supplies the backing store for the lazily created interstitial cache: a synchronized,
 * insertion-ordered map from ad id to MoPubInterstitial, so puts and removes made from different
 * threads are serialized.
 */
package app.ads.mopub;

import com.mopub.mobileads.MoPubInterstitial;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class InterstitialMapFactory implements Function0<Map<String, MoPubInterstitial>> {

    public static final InterstitialMapFactory INSTANCE = new InterstitialMapFactory();

    public InterstitialMapFactory() {
    }

    @Override
    public final Map<String, MoPubInterstitial> invoke() {
        return Collections.synchronizedMap(new LinkedHashMap<>());
    }
}
