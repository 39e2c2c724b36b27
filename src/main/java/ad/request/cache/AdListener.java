package ad.request.cache;

/**
 * Each method receives the ad key. AdEventHandler calls them on its own background thread.
 */
public interface AdListener {
    void onAdClose(String str);
    void onAdClick(String str);
    void onAdShow(String str);
}
