/*
 * Shared static state: a lazy root-locale context, the lazy whitespace regex used by EventTracker,
 * and the last push token.
 */
package app.analytics;

import app.billing.CoroutineUtils;

public final class PushConfig {

    public final static kotlin.Lazy contextLazy = CoroutineUtils.lazy(LocaleContextProvider.instance);

    public final static kotlin.Lazy regexLazy = CoroutineUtils.lazy(WhitespaceRegexProvider.instance);

    /**
     * TokenCompleteListener stores each successful token result here; it is null until then.
     */
    public static String token;
}
