/*
 * Builds a thread pool when the class is first loaded. The pool has four core threads and at most
 * twenty, drops idle extra threads after six seconds, and queues work in a LinkedBlockingQueue. A
 * rejected task runs directly on the thread that submitted it, and any Throwable it throws is
 * caught there.
 */
package nc.renaelcrepus.appmanager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final int CORE_POOL_SIZE = 4;                   // 放在线程池中的线程数量
        final int MAX_POOL_SIZE = 20;                   // 最多创建多少个线程
        final int KEEP_ALIVE_TIME = 6;                  // 线程池中的线程数量大于 核心线程数量时, 等待多少时间后仍然未使用则销毁, 单位是秒
        TimeUnit unit = TimeUnit.SECONDS;               // 上面值的单位
        // With no capacity given, this queue is unbounded, so new tasks wait in it instead of
        // adding threads beyond the four core ones; rejection then happens only after the pool is
        // shut down.
        BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();        // 任务队列

        new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME, unit, workQueue,
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        try {
                            r.run();
                        } catch (Throwable e) {
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
                        }
                    }
                });
    }

    public static void prepare() {
    }

    public static void release() {

    }

    public static void logInfo(String msg) {

    }
}
