/*
 * Global static slot for the shared AdExtras source, plus a singleton instance.
 */
package app.ads;

import app.ads.mopub.AdExtras;

public final class AdHolder {
    public static AdExtras adSource;

    public static final AdHolder instance = new AdHolder();

}
