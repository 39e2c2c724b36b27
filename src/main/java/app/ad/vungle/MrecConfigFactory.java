/*
 * Builds the AdConfig for native ads, a muted VUNGLE_MREC size, as a Kotlin no-argument function
 * so that NativeAdLoader can create it lazily; each invoke makes a new config.
 */
package app.ad.vungle;

import com.vungle.warren.AdConfig;

public final class MrecConfigFactory extends kotlin.jvm.internal.Lambda<AdConfig> implements kotlin.jvm.functions.Function0<AdConfig> {

    public static final MrecConfigFactory INSTANCE = new MrecConfigFactory();

    public MrecConfigFactory() {
        super(0);
    }

    @Override
    public AdConfig invoke() {
        AdConfig config = new AdConfig();
        config.setAdSize(AdConfig.AdSize.VUNGLE_MREC);
        config.setMuted(true);
        return config;
    }
}
