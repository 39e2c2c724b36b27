/*
 * Callbacks telling whether an AdRequest loaded an AdEntry or failed.
 */
package ad.request.cache;

public interface AdLoadListener {
  // 加载成功
  void onAdResult(AdRequest<?> adRequest, AdEntry<?> adData, boolean bgLoading);

  // 加载失败
  void onAdFailed(AdRequest<?> adRequest);
}
