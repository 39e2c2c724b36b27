/*
 * Callbacks for one ad key, invoked on AdEventHandler's background thread.
 */
package ad.request.cache;

public interface AdListener {
    void onAdClose(String key);
    void onAdClick(String key);
    void onAdShow(String key);
}
