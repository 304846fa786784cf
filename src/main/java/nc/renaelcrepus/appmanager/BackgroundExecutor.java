/*
 * Runs callbacks off the calling thread on one shared pool: execute checks the task for null and
 * queues a lambda that hands it to runTask, which checks it again and invokes it on a pool thread.
 */
package nc.renaelcrepus.appmanager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundExecutor {
    public static final BackgroundExecutor INSTANCE = null;
    /**
     * Ten core and ten maximum threads with an unbounded queue, so at most ten tasks run at once
     * and extra tasks wait in the queue.
     */
    public static final ThreadPoolExecutor executor = new ThreadPoolExecutor(10, 10, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());

    public static final void execute(Callback<Unit> task) {
        Preconditions.checkNotNull(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        executor.execute(() -> runTask(task));
    }

    public static final void runTask(Callback task) {
        Preconditions.checkNotNull(task, StringDecoder.decode(new byte[]{}, new byte[]{}));
        task.invoke();
    }
}
