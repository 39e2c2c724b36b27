/*
 * A holder passed to the native listener in place of the loader; getLoader returns the loader
 * given to the constructor, which never changes.
 */
package app.ads.mopub;

/** What the native listener reaches its loader through. */
public final class MoPubNativeRequest {
    private MoPubNativeRequest() {
    }

    public static final class LoaderHolder {
        private final MoPubNativeAdLoader loader;

        public LoaderHolder(MoPubNativeAdLoader loader) {
            this.loader = loader;
        }

        public MoPubNativeAdLoader getLoader() {
            return loader;
        }
    }
}
