package app.analytics;

import kotlin.jvm.internal.Lambda;

public final class WhitespaceRegexProvider extends Lambda implements kotlin.jvm.functions.Function0<i.w.c_2> {
    public final static WhitespaceRegexProvider instance = new WhitespaceRegexProvider();

    public WhitespaceRegexProvider() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public i.w.c_2 b() {
        // One or more whitespace characters, so a run collapses into a single separator.
        return new i.w.c_2("\\s+");
    }
}
