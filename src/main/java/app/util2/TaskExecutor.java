/*
 * Runs background work on one shared pool and reports results through callbacks. execute()
 * attaches the given callbacks to a TaskFuture as a CallbackChain and submits the future to the
 * lazily created singleton's executor. When the future finishes, done() sends the result to the
 * callback, with null standing in for a failure. A successful cancel() instead reports a null
 * result marked as canceled. Because the chain posts to the main handler, callbacks run on that
 * thread and not on the worker.
 */
package app.util2;

import android.os.Process;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core size is the CPU count clamped to 3..6 (2 CPUs give 3, 8 give 6); the maximum is 2×CPU+1
     * (8 CPUs give 17).
     */
    public static final int CORE_POOL_SIZE = Math.max(3, Math.min(CPU_COUNT, 6));
    public static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    public static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger threadCount = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            // Threads are numbered from 1 in creation order across the whole pool.
            return new Thread(r, "ConcurrentTask #" +
                    threadCount.incrementAndGet()) {
                @Override
                public void run() {
                    // Applies to the worker thread itself
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                    super.run();
                }
            };
        }
    };

    // Rejected tasks are silently dropped
    public static final RejectedExecutionHandler REJECTION_HANDLER = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        }
    };

    /**
     * ThreadPoolExecutor adds threads beyond the core count only once the 512-slot queue is full.
     * A task rejected after that never runs, so its callbacks are never called.
     */
    public final ThreadPoolExecutor executor = new CoreTimeoutThreadPool(this, CORE_POOL_SIZE,
            MAX_POOL_SIZE, 30,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(
            512), THREAD_FACTORY, REJECTION_HANDLER);

    private TaskExecutor() {
    }

    @SafeVarargs
    public static <Result> void execute(TaskFuture<Result> taskFuture, TaskCallback<Result>... callbacks) {
        // With no callbacks, any callback already set on the future is kept; otherwise it is
        // replaced.
        if (callbacks.length > 0) {
            taskFuture.callback = new CallbackChain(callbacks);
        }
        ExecutorHolder.INSTANCE.executor.submit(taskFuture);
    }

    /**
     * Holder idiom: the pool is built on first use of INSTANCE, and class initialization makes
     * that thread-safe.
     */
    public static final class ExecutorHolder {
        public static final TaskExecutor INSTANCE = new TaskExecutor();
    }

    /**
     * 任务结果回调
     */
    public interface TaskCallback<Result> {
        void onResult(Result result, boolean canceled);

        /**
         * Empty base that CallbackChain extends.
         */
        abstract class CallbackBase<Result> implements TaskCallback<Result> {
        }
    }

    /**
     * FutureTask that reports completion or cancellation to an optional callback. As a Comparable
     * it treats every task as equal.
     */
    public static class TaskFuture<Result> extends FutureTask<Result> implements Comparable {

        public TaskCallback<Result> callback;

        public TaskFuture(Runnable runnable) {
            // A Runnable-based task completes with a null result.
            super(runnable, null);
        }

        public TaskFuture(Callable<Result> callable) {
            super(callable);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            // FutureTask.cancel also runs done(), which returns early because the task is
            // cancelled, so the callback hears of it only once, from here.
            boolean cancel = super.cancel(mayInterruptIfRunning);
            if (cancel && callback != null) {
                // Reported only when this call actually cancelled the task; a task already
                // finished is not reported again.
                callback.onResult(null, true);
            }
            return cancel;
        }

        /**
         * Runs once the future completes. A task failure is reported as a null result; a
         * cancellation is reported by cancel().
         */
        @Override
        public void done() {
            // Cancellation is skipped here because cancel() already reported it.
            if (callback == null || isCancelled()) {
                return;
            }
            Result result;
            try {
                // get() does not block, since done() runs after completion; it throws
                // ExecutionException when the task threw.
                result = get();
            } catch (Exception e) {
                result = null;
            }
            if (callback != null) {
                callback.onResult(result, false);
            }
        }

        @Override
        public int compareTo(Object another) {
            // A null argument throws NullPointerException, and a non-TaskFuture throws
            // ClassCastException; any other task compares equal.
            Objects.requireNonNull((TaskFuture) another);
            return 0;
        }
    }
}
