/*
 * Two static flags, false until set; INSTANCE holds no state of its own.
 */
package app.ads.mopub;

/** MoPub switches for debug builds: SDK debugging, and MoPub's test unit ids in place of the configured ones. */
public final class MoPubSettings {
    public static final MoPubSettings INSTANCE = new MoPubSettings();
    public static boolean debugEnabled;
    public static boolean useTestUnitIds;
}
