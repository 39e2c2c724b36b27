/*
 * Supplies empty bodies for the Vungle play callbacks, so the click and impression listeners in
 * this package can extend it and override only the events they report.
 */
package app.ad.vungle;

import com.vungle.warren.PlayAdCallback;

public class BaseAdListener implements PlayAdCallback {
    @Override
    public void onAdEnd(String id) {

    }

    @Override
    public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

    }

    @Override
    public void onAdStart(String id) {

    }

    @Override
    public void onAdViewed(String id) {

    }

    @Override
    public void onAdLeftApplication(String id) {

    }

    @Override
    public void onError(String id, com.vungle.warren.error.VungleException exception) {

    }

    @Override
    public void onAdRewarded(String id) {

    }
}
