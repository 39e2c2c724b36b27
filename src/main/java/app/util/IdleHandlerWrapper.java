/*
 * Runs a callback the first time the message queue goes idle, then is removed from the queue.
 */
package app.util;

import android.os.MessageQueue;

import kotlin.jvm.functions.Function0;

public final class IdleHandlerWrapper implements MessageQueue.IdleHandler {
    public final Function0<?> idleCallback;

    public IdleHandlerWrapper(Function0<?> idleCallback) {
        this.idleCallback = idleCallback;
    }

    @Override
    public boolean queueIdle() {
        idleCallback.invoke();
        return false; // one shot
    }
}
