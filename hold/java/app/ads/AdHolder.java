package app.ads;

import app.ads.source.AdSource;

public final class AdHolder {
    /**
     * Static, so the whole process shares one ad source.
     */
    public static AdSource adSource;

    public static final AdHolder instance = new AdHolder();

}
