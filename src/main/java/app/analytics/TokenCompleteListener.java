/*
 * Completion callback for a Task that yields a String token: a successful result is copied into
 * PushConfig.token. The listener keeps no state of its own, so a single shared instance is
 * exposed.
 */
package app.analytics;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class TokenCompleteListener<TResult> implements OnCompleteListener<String> {
    public final static TokenCompleteListener<String> instance = new TokenCompleteListener<>();

    @Override
    public final void onComplete(Task<String> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        // When the task failed, PushConfig.token keeps its previous value.
        if (task.isSuccessful()) {
            PushConfig.token = task.getResult();
        }
    }
}
