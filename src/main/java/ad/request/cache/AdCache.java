/*
 * Static in-memory store of ad entries, keyed by request key, with one entry per key. Entries are
 * checked lazily: each lookup goes through isValid, which drops an entry once it has expired or
 * used up its shows.
 */
package ad.request.cache;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AdCache {
    public static final AdCache instance = null;
    public static final HashMap<String, AdEntry<?>> entries = new HashMap<>(20);

    /**
     * Stores the entry only while it is available, replacing any earlier entry under the same key;
     * null or stale entries are rejected with false.
     */
    public static final <AdData> boolean cacheAd(AdEntry<? extends AdData> adEntry) {
        boolean isAvailable = adEntry != null && adEntry.isAvailable();
        if (isAvailable) {
            entries.put(adEntry.key, adEntry);
        }
        return isAvailable;
    }

    public static final AdEntry<?> getAd(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (!isValid(key)) {
            return null;
        } else {
            return entries.get(key);
        }
    }

    public static final boolean isValid(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        AdEntry<?> adEntry = entries.get(key);
        boolean isAvailable = adEntry != null && adEntry.isAvailable();
        // Missing keys and stale entries are removed here, so getAd never returns a stale entry.
        if (!isAvailable) {
            entries.remove(key);
        }
        return isAvailable;
    }
}
