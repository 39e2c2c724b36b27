package app.util2;

public class CallbackDispatch implements Runnable {
    public final CallbackChain chain;
    public final Object result;
    public final boolean cancelled;

    public CallbackDispatch(CallbackChain chain, Object obj, boolean canceled) {
        this.chain = chain;
        this.result = obj;
        this.cancelled = canceled;
    }

    @Override
    public void run() {
        CallbackChain callbackChain = this.chain;
        Object obj = this.result;
        boolean canceled = this.cancelled;
        // Callbacks run in array order. An exception in one of them stops the remaining ones for
        // this result.
        for (TaskExecutor.TaskCallback onResult : callbackChain.callbacks) {
            onResult.onResult(obj, canceled);
        }
    }
}
