/*
 * A Runnable that, when its show condition allows, asks the remote ad loader to load a 250-high ad
 * for either the detect or the boost result screen, using that screen's key and an adaptive size
 * from its interval config.
 */
package unnamed;

import app.ads.interstitial.BoostConfig;
import app.ads.interstitial.DetectConfig;
import app.ads.util.AdUtils;
import ad.remote.RemoteAdLoader;

import com.mopub.mobileads.MoPubView;

public final class AdTask implements Runnable {
    public static final AdTask DETECT= new AdTask(0);
    public static final AdTask BOOST= new AdTask(1);

    /**
     * Mode 0 selects the detect branch and mode 1 selects the boost branch.
     */
    public final int mode;

    public AdTask(int mode){
        this.mode=mode;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                // The loader is called only when canShow passes for this placement name.
                if (DetectConfig.canShow("ad_detect_result")){
                    RemoteAdLoader.INSTANCE.loadAdRequests(DetectConfig.detectResultKey
                            , AdUtils.getAdaptiveAdSize(DetectConfig.intervalConfig)
                            , MoPubView.MoPubAdSize.HEIGHT_250);
                }
                break;
            case 1:
                if (BoostConfig.canShow("ad_boost_result")){
                    RemoteAdLoader.INSTANCE.loadAdRequests(BoostConfig.resultKey
                            , AdUtils.getAdaptiveAdSize(BoostConfig.intervalConfig)
                            , MoPubView.MoPubAdSize.HEIGHT_250);
                }
                break;
            default:
                // Unknown mode: fails with a NullPointerException
                throw null;
        }
    }
}
