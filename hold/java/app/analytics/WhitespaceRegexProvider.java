package app.analytics;

import i.r.c.k_2;

public final class WhitespaceRegexProvider extends k_2 implements i.r.b.a<i.w.c_2> {
    public final static WhitespaceRegexProvider instance = new WhitespaceRegexProvider();

    public WhitespaceRegexProvider() {
        super(0);
    }

    @Override // i.r.b.a
    public i.w.c_2 b() {
        // One or more whitespace characters, so a run collapses into a single separator.
        return new i.w.c_2("\\s+");
    }
}
