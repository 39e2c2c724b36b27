/*
 * Stand-in for the Vungle SDK (not served here): after init, a load of a non-blank placement id
 * succeeds with the placeholder ad; playAd shows it full screen over the resumed activity and
 * reports start, viewed, click and end.
 */
package com.vungle.warren;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

import stubs.ads.AdPlaceholder;

public class Vungle {
    static Context context;
    private static final Set<String> loaded = new HashSet<>();

    /**
     * Fails only on a blank appId and otherwise succeeds at once with no network call, where the
     * real SDK initializes asynchronously.
     */
    public static void init(String appId, Context context, InitCallback callback) {
        if (!AdPlaceholder.canFill(appId)) {
            callback.onError(new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            return;
        }
        Vungle.context = context.getApplicationContext();
        AdPlaceholder.watch(context);
        callback.onSuccess();
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static void loadAd(String id, LoadAdCallback callback) {
        if (!isInitialized()) {
            callback.onError(id, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
        } else if (!AdPlaceholder.canFill(id)) {
            callback.onError(id, new VungleException(VungleException.NO_SERVE));
        } else {
            loaded.add(id);
            callback.onAdLoad(id);
        }
    }

    public static boolean canPlayAd(String id) {
        return loaded.contains(id);
    }

    public static void playAd(String id, AdConfig config, PlayAdCallback callback) {
        // Only activities resumed after the first init are seen. If none has been seen, or the
        // activity has been collected, the play fails with NO_SERVE, which the real SDK does not
        // do.
        Activity activity = AdPlaceholder.resumedActivity();
        if (!loaded.remove(id) || activity == null) {
            callback.onError(id, new VungleException(VungleException.NO_SERVE));
            return;
        }
        AdPlaceholder.showFullScreen(activity, () -> {
            callback.onAdStart(id);
            callback.onAdViewed(id);
        }, () -> callback.onAdClick(id), () -> callback.onAdEnd(id));
    }

    public static VungleNativeAd getNativeAd(String id, AdConfig config, PlayAdCallback callback) {
        return loaded.remove(id) ? new VungleNativeAd(context, id, config.getAdSize(), callback) : null;
    }
}
