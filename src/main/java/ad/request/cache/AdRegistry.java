/*
 * Holds two lazily created maps shared across the process, one of AdRequestManager and one of
 * AdRequest, each keyed by string. Each map is built by its init lambda on first access, and the
 * getters cast it to its declared type.
 */
package ad.request.cache;

import app.util.AppUtils;

import java.util.HashMap;

public final class AdRegistry {
  public static final AdRegistry INSTANCE = null;

  public static final kotlin.Lazy viewMapLazy = AppUtils.lazyNoLock(AdViewMapInit.INSTANCE);
  public static final kotlin.Lazy adCacheLazy = AppUtils.lazyNoLock(AdCacheInit.INSTANCE);

  public static HashMap<String, AdRequestManager> getAdCache() {
    return (HashMap<String, AdRequestManager>) adCacheLazy.getValue();
  }

  public static HashMap<String, AdRequest<?>> getAdViewMap() {
    return (HashMap<String, AdRequest<?>>) viewMapLazy.getValue();
  }
}
