package app.ads.admob;

import android.os.RemoteException;
import android.view.ViewGroup;

import ad.request.cache.AdContainer;

import c.g.b.c.a.m;
import c.g.b.c.g.a.al2;
import c.g.b.c.g.a.ij2;

/**
 * adFrame and frameConfig are ignored here; the ad is shown only if it reports itself loaded.
 */
public final class InterstitialAdRenderer extends AdContainer<m> {
    @Override
    public boolean bindView(ViewGroup adFrame, m adData, AdContainer.FrameConfig data) {
      m interstitialAd = adData;
      al2 adManager = interstitialAd.a_4;
      boolean shown = false;
      boolean loaded;
      // checks whether the interstitial is ready before showing it
      try {
        ij2 remoteAd = adManager.e;
        if (remoteAd != null) {
          loaded = remoteAd.f();
        } else {
          loaded = false;
        }
      } catch (RemoteException e) {
        c.g.b.c.b.a.N2("#007 Could not call remote method.", e);
        loaded = false;
      }
      // Returns true only after e() has been called on a loaded ad.
      if (loaded) {
        interstitialAd.e();
        shown = true;
      }
      return shown;
    }
}
