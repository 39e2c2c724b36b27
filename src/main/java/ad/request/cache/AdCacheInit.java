/*
 * Function0 singleton that returns a new empty HashMap of AdRequestManager by key; AdRegistry uses
 * it as the initializer of its lazy ad cache.
 */
package ad.request.cache;

import java.util.HashMap;

public final class AdCacheInit extends kotlin.jvm.internal.Lambda<HashMap<String, AdRequestManager>> implements kotlin.jvm.functions.Function0<HashMap<String, AdRequestManager>> {
    public static final AdCacheInit INSTANCE = new AdCacheInit();

    public AdCacheInit() {
        super(0);
    }

    @Override
    public HashMap<String, AdRequestManager> invoke() {
        return new HashMap<>();
    }
}
