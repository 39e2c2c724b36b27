package app.valbefen;

import ad.request.cache.AdRequest;

import app.ads.util.AdUtils;

import java.util.Collections;
import java.util.List;

/**
 * Serves one in-house ad under the current app's flag, drawn by ValbeFenRenderer.
 */
public final class ValbeFenRequest extends AdRequest<ValbeFen> {

    public final boolean shuffle;

    // Default-argument constructor: when bit 0 of the mask is set, shuffle falls back to true.
    public ValbeFenRequest() {
        this(false, 1);
    }

    public ValbeFenRequest(boolean shuffle, int defaultsMask) {
        super(ValbeFen.Companion.currentFlag(), ValbeFenRenderer.class);
        // For example, mask 1 forces true whatever was passed, and mask 0 keeps the argument.
        this.shuffle = (defaultsMask & 1) != 0 ? true : shuffle;
    }

    @Override
    public boolean canLoad() {
        return false;
    }

    @Override
    public void load(String[] adSources) {
        List<ValbeFen> ads = ValbeFen.Companion.loadAds();
        ValbeFen validAd = null;
        // The first non-null ad for which AdUtils.isInstalled returns false wins. With shuffle, the order is
        // random.
        if (shuffle) {
            List<ValbeFen> shuffled = kotlin.collections.CollectionsKt.toMutableList(ads);
            Collections.shuffle(shuffled);
            for (ValbeFen it : shuffled) {
                if (it != null && !AdUtils.isInstalled(it)) {
                    validAd = it;
                    break;
                }
            }
        } else {
            for (ValbeFen it : ads) {
                if (it != null && !AdUtils.isInstalled(it)) {
                    validAd = it;
                    break;
                }
            }
        }
        // No fill when every flag failed to load or was rejected.
        if (validAd != null) {
            succeed("network_success", validAd);
        } else {
            fail("network_failure", "No fill");
        }
    }
}
