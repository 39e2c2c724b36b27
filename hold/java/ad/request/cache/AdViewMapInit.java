package ad.request.cache;

import java.util.HashMap;

/**
 * Lazy factory: each call to b() returns a new empty map.
 */
public final class AdViewMapInit extends i.r.c.k_2 implements i.r.b.a<HashMap<String, AdRequest<?>>> {
    public static final AdViewMapInit INSTANCE = new AdViewMapInit();

    public AdViewMapInit() {
        super(0);
    }

    @Override
    public HashMap<String, AdRequest<?>> b() {
        return new HashMap<>();
    }
}
