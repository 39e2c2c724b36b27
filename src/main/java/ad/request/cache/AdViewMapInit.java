/*
 * Function0 singleton that returns a new empty HashMap of AdRequest by key; AdRegistry uses it as
 * the initializer of its lazy view map.
 */
package ad.request.cache;

import java.util.HashMap;

public final class AdViewMapInit extends kotlin.jvm.internal.Lambda<HashMap<String, AdRequest<?>>> implements kotlin.jvm.functions.Function0<HashMap<String, AdRequest<?>>> {
    public static final AdViewMapInit INSTANCE = new AdViewMapInit();

    public AdViewMapInit() {
        super(0);
    }

    @Override
    public HashMap<String, AdRequest<?>> invoke() {
        return new HashMap<>();
    }
}
