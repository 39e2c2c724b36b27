/*
 * Runnable posted by CallbackChain that delivers one result to every callback in the chain.
 */
package app.util2;

public class CallbackDispatch implements Runnable {
    public final CallbackChain chain;
    public final Object result;
    public final boolean cancelled;

    public CallbackDispatch(CallbackChain chain, Object result, boolean canceled) {
        this.chain = chain;
        this.result = result;
        this.cancelled = canceled;
    }

    @Override
    public void run() {
        // Callbacks run in array order, all with the same result and cancel flag.
        for (TaskExecutor.TaskCallback callback : chain.callbacks) {
            callback.onResult(result, cancelled);
        }
    }
}
