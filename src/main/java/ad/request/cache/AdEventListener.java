/*
 * Callbacks by ad key for an ad event with SDK data, a failure, or a flag.
 */
package ad.request.cache;

public interface AdEventListener {

  public void onEvent(String key, Object sdkAdData, boolean pullRefresh);

  public void onFailed(String key);

  public void onFlagged(String key, boolean pullRefresh);
}
