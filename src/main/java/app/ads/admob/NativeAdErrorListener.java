/*
 * Turns an AdMob native load failure into owner.fail with reason network_failure and a name for
 * the code, e.g. code 2 gives ADMOB_ERROR_NETWORK_ERROR and unlisted codes give
 * ADMOB_ERROR_UNKNOWN.
 */
package app.ads.admob;

import com.google.android.gms.ads.AdListener;

public final class NativeAdErrorListener extends AdListener {
    public final AdMobNativeLoader owner;

    public NativeAdErrorListener(AdMobNativeLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        String errorStr = errorCode != 0 ? (errorCode != 1 ? (errorCode != 2 ? (errorCode != 3 ? (errorCode != 666 ?
            "ADMOB_ERROR_UNKNOWN" : "onAdLoad adData is null") : "ADMOB_ERROR_NO_FILL") : "ADMOB_ERROR_NETWORK_ERROR") :
            "ADMOB_ERROR_INVALID_REQUEST") : "ADMOB_ERROR_INTERNAL_ERROR";
        owner.fail("network_failure", errorStr);
    }
}
