/*
 * Callbacks for an ad's visibility changing and for its dismissal.
 */
package ad.request.cache;

public interface AdVisibilityListener {
  void onVisibilityChanged(boolean isVisible);

  void onDismissed();
}
