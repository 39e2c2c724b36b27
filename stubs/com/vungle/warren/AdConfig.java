/*
 * Stand-in for Vungle's AdConfig (the Vungle SDK is not served here).
 */
package com.vungle.warren;

public class AdConfig {
    public static final int AUTO_ROTATE = 2;
    private int orientation;
    private AdSize adSize = AdSize.BANNER;
    private boolean muted;

    public enum AdSize {
        BANNER(320, 50), VUNGLE_MREC(300, 250);
        public final int width;
        public final int height;

        AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public void setAdOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
