/*
 * Producer, worker and consumer pipeline connected by two bounded blocking queues. producerLoop
 * takes items from produce until it returns null, then puts one end marker into the input queue
 * for each worker. Each workerLoop applies process and forwards the result. The worker that brings
 * the shared counter to zero forwards a single marker to the output queue. consumerLoop passes
 * each result to consume, and calls consume(null) once after that marker. All three loops
 * decrement activeWorkers when they exit.
 */
package nc.renaelcrepus.appmanager;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class TaskPipeline<Param, Result> {
    public final AtomicInteger activeWorkers;
    public final LinkedBlockingQueue<Object> inputQueue;
    // Marker object put into a queue to signal that no more items follow.
    public final Object lock;
    public final LinkedBlockingQueue<Object> outputQueue;
    public final int threadCount;

    /**
     * atomicInteger must be shared by all workers and start at threadCount, the number of markers
     * the producer sends. Otherwise the output marker arrives early, late or never.
     */
    public static final void workerLoop(TaskPipeline taskPipeline, AtomicInteger atomicInteger) {
        Preconditions.checkNotNull(taskPipeline, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(atomicInteger, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            try {
                Object take = taskPipeline.inputQueue.take();
                if (take == taskPipeline.lock) {
                    // The last worker to finish tells the consumer that the output is complete.
                    if (atomicInteger.decrementAndGet() == 0) {
                        taskPipeline.outputQueue.put(taskPipeline.lock);
                    }
                    break;
                }
                // put blocks while the one-slot output queue is full, so workers advance only as
                // fast as the consumer drains results.
                taskPipeline.outputQueue.put(taskPipeline.process(take));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        taskPipeline.activeWorkers.decrementAndGet();
    }

    public abstract void consume(Result result);

    public static final void consumerLoop(TaskPipeline taskPipeline) {
        Preconditions.checkNotNull(taskPipeline, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            try {
                Object take = taskPipeline.outputQueue.take();
                if (take == taskPipeline.lock) {
                    break;
                }
                taskPipeline.consume(take);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // consume(null) tells the subclass that the results are finished, so consume must accept
        // null.
        taskPipeline.consume(null);
        taskPipeline.activeWorkers.decrementAndGet();
    }

    public abstract Param produce();

    public static final void producerLoop(TaskPipeline taskPipeline) {
        Preconditions.checkNotNull(taskPipeline, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            try {
                Object produce = taskPipeline.produce();
                // A null from produce ends the input, so null cannot be a real item.
                if (produce == null) {
                    break;
                }
                taskPipeline.inputQueue.put(produce);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // One end marker per worker thread.
        int remaining = taskPipeline.threadCount;
        // Counts down from threadCount. With 8 workers, eight markers are put, one for each worker
        // to take before it exits.
        while (true) {
            int next = remaining - 1;
            if (remaining <= 0) {
                break;
            }
            try {
                taskPipeline.inputQueue.put(taskPipeline.lock);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            remaining = next;
        }
        taskPipeline.activeWorkers.decrementAndGet();
    }

    public abstract Result process(Param param);

    public TaskPipeline(int requestedThreads) {
        // The thread count is clamped: 0 or a negative value becomes 8, and anything above 50
        // becomes 50.
        if (requestedThreads <= 0) {
            requestedThreads = 8;
        } else if (requestedThreads > 50) {
            requestedThreads = 50;
        }
        this.threadCount = requestedThreads;
        // The input queue holds at most two items per worker, for example 16 with 8 threads. The
        // producer blocks once it is that far ahead.
        this.inputQueue = new LinkedBlockingQueue<>(this.threadCount * 2);
        this.outputQueue = new LinkedBlockingQueue<>(1);
        this.lock = new Object();
        this.activeWorkers = new AtomicInteger(0);
    }
}
