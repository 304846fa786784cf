/*
 * Builds one pool of daemon worker threads when the class loads; executor and EXECUTOR both point
 * to that same pool.
 */
package nc.renaelcrepus.appmanager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** The app's shared background thread pool. */
public final class ExecutorHolder {

    public static final ExecutorHolder INSTANCE = new ExecutorHolder();

    public static final ThreadPoolExecutor executor;
    /** The same pool under the name some callers use. */
    public static final ThreadPoolExecutor EXECUTOR;

    static {
        // At least two threads: 1 processor gives 2, and 8 processors give 8.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> {
            Thread thread = new Thread(runnable, "app-worker-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // Core and max sizes match and the queue is unbounded, so extra tasks wait in the queue
        // instead of adding threads.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Idle threads end after 30 seconds, so an unused pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
        EXECUTOR = pool;
    }

    private ExecutorHolder() {
    }
}
