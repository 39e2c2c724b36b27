package app.analytics;

import c.g.b.c.j.i_2;

import kotlin.jvm.internal.Intrinsics;

public final class TokenCompleteListener<TResult> implements c.g.b.c.j.d<String> {
    public final static TokenCompleteListener<String> instance = new TokenCompleteListener<>();

    @Override // c.g.b.c.j.d
    public final void a(i_2<String> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        // When task.m() is false, PushConfig.token keeps its previous value.
        if (task.m()) {
            PushConfig.token = task.i();
        }
    }
}
