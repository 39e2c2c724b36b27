package app.ad.vungle;

import c.k.a.t;

/**
 * Empty defaults for every callback, so subclasses override only the events they report.
 */
public class BaseAdListener implements t {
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
    public void onError(String id, c.k.a.e1.a exception) {

    }

    @Override
    public void onAdRewarded(String id) {

    }
}
