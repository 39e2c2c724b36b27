/*
 * Callback that fans one task result out to several callbacks by posting a CallbackDispatch to the
 * main handler. All of them therefore run on that handler's thread.
 */
package app.util2;

public final class CallbackChain extends TaskExecutor.TaskCallback.CallbackBase {
    public final TaskExecutor.TaskCallback[] callbacks;

    public CallbackChain(TaskExecutor.TaskCallback[] callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onResult(Object result, boolean canceled) {
        MainHandlerHolder.mainHandler.post(new CallbackDispatch(this, result, canceled));
    }
}
