/*
 * Subclasses supply loadData, loadInBackground and onLoaded. start() runs loadData on a new
 * thread, then submits one task per item to a fixed pool of threadCount threads. Every onLoaded
 * call is made under the loader's monitor, so calls never overlap, but results arrive in
 * completion order, not list order. A failing loadInBackground delivers a null result, and a
 * failing or empty loadData delivers only the final call.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

// Loads a list of items on a background thread, then works on each item on a small thread pool.
// onLoaded is told of each result in turn, then once with finished == true and no result.
public abstract class AsyncLoader<T> {
    public final int threadCount;
    public final AtomicBoolean running = new AtomicBoolean(false);

    public AsyncLoader(int threadCount) {
        // A threadCount below 1 becomes 1.
        this.threadCount = Math.max(1, threadCount);
    }

    public abstract List<T> loadData();

    public abstract T loadInBackground(int index, T item);

    public abstract void onLoaded(boolean finished, T result);

    public final void start() {
        // compareAndSet lets exactly one caller start a load; calls while a load is running return
        // at once.
        if (!running.compareAndSet(false, true)) {
            return;
        }
        Thread thread = new Thread(this::run);
        thread.start();
    }

    private void run() {
        List<T> items;
        try {
            items = loadData();
        } catch (Throwable e) {
            // A failing loadData is treated like an empty list.
            items = null;
        }
        if (items == null || items.isEmpty()) {
            deliver(true, null);
            running.set(false);
            return;
        }
        ExecutorService pool = Executors.newFixedThreadPool(threadCount);
        // Count of unfinished items; the task that brings it to 0 sends the final call.
        AtomicInteger remaining = new AtomicInteger(items.size());
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            final T item = items.get(i);
            pool.execute(() -> {
                T result = null;
                try {
                    result = loadInBackground(index, item);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                boolean finished;
                // The decrement and both deliveries share one synchronized block, so the final
                // call always comes after every result. deliver locks the same monitor again,
                // which Java allows.
                synchronized (this) {
                    finished = remaining.decrementAndGet() == 0;
                    deliver(false, result);
                    if (finished) {
                        deliver(true, null);
                    }
                }
                if (finished) {
                    // running is cleared only after the final call, so a start() made from inside
                    // onLoaded(true) returns without loading.
                    running.set(false);
                }
            });
        }
        // shutdown lets the queued tasks finish but accepts no new ones, so the pool threads end
        // after the last item.
        pool.shutdown();
    }

    private void deliver(boolean finished, T result) {
        synchronized (this) {
            onLoaded(finished, result);
        }
    }
}
