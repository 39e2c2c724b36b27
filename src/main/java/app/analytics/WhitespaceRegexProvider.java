/*
 * Creates the regex used to split event names. "\\s+" matches one or more whitespace characters,
 * so a run such as " \t " counts as one separator.
 */
package app.analytics;

import kotlin.jvm.internal.Lambda;

public final class WhitespaceRegexProvider extends Lambda<kotlin.text.Regex> implements kotlin.jvm.functions.Function0<kotlin.text.Regex> {
    public final static WhitespaceRegexProvider instance = new WhitespaceRegexProvider();

    public WhitespaceRegexProvider() {
        super(0);
    }

    @Override
    public kotlin.text.Regex invoke() {
        return new kotlin.text.Regex("\\s+");
    }
}
