/*
 * Thread pool whose core threads also end after the keep-alive time, so an idle pool can shrink to
 * no threads.
 */
package app.util2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CoreTimeoutThreadPool extends ThreadPoolExecutor {
    public CoreTimeoutThreadPool(TaskExecutor taskExecutor, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit timeUnit, BlockingQueue blockingQueue, ThreadFactory threadFactory, RejectedExecutionHandler rejectedExecutionHandler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, timeUnit, blockingQueue, threadFactory, rejectedExecutionHandler);
        // Without this, core threads would stay alive forever; with it, they end after
        // keepAliveTime idle.
        allowCoreThreadTimeOut(true);
    }
}
