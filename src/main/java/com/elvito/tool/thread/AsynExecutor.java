/*
 * Runs work on one lazily created shared pool of 10 core and 50 maximum threads with a 50-slot
 * queue. Single runnables are handed off without waiting, and run in the caller's thread if the
 * pool rejects them. Callables are waited on for a bounded time and yield null on any failure. The
 * batch form wraps each task so that a shared latch counts it down however it ends, then waits up
 * to a limit and prints whether all of them finished.
 */
package com.elvito.tool.thread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步线程池
 *
 */
public class AsynExecutor {
	
	/**  线程池默认大小 */
    private static final int DEFAULT_THREAD_POOL_SIZE = 100;

    /**
     * Written only under the class lock; volatile so that a thread which sees it non-null in the
     * unlocked check also sees the fully built pool.
     */
    private static volatile ExecutorService _executorService = null;
    
    private static ExecutorService executorService() {
    	if (_executorService == null) {
			synchronized (AsynExecutor.class) {
				if (_executorService == null) {
					// With the default abort policy, a task is rejected only once all 50 threads
					// are busy and 50 tasks are queued, so up to 100 tasks can be in flight before
					// callers start running work themselves.
					_executorService =  new ThreadPoolExecutor(10, 50,
							60L, TimeUnit.SECONDS,
							new ArrayBlockingQueue<>(50),
							new NamedThreadFactory("OkkAsynExecutor")
					);
				}
			}
		}
    	return _executorService;
	}

    /** 运行指定run */
    public static void execute(Runnable task) {
        // A task that the full pool rejects runs here, in the caller's thread.
        try {
        	executorService().execute(task);
        } catch (Exception e) {
            task.run();
        }
    }
    
    /** 运行callable */
    @SuppressWarnings({ "unchecked" })
    public static <T> T execute(Callable task, Integer seconds) {
        // Rejection, timeout, interruption and an exception from the callable all return null, so
        // a null result cannot be told apart from these. A timed-out task is not cancelled and may
        // still run.
        try {
            FutureTask<T> futureTask = new FutureTask<>(task);
            executorService().execute(futureTask);
            return futureTask.get(seconds, TimeUnit.SECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /** 批量运行run */
    public static void execute(List<Runnable> tasks) {
        execute(tasks, 5);
    }
    public static void execute(List<Runnable> tasks, Integer maxWaitTime) {
        // The latch counts one per task and is counted down in finally, so the wait can end even
        // when a task throws. An empty list gives a zero latch, and the wait finishes at once.
        final CountDownLatch countDownLatch = new CountDownLatch(tasks.size());
        for (int i = 0; i < tasks.size(); i++) {
            Runnable task = tasks.get(i);
            // Rejected tasks run inline, so this loop can block the caller while it is still
            // submitting.
            execute(() -> {
                try {
                    //运行
                    task.run();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //计数
                    countDownLatch.countDown();
                }
            });
        }
        //等待
        try {
            if (maxWaitTime == null || maxWaitTime <=  0) {
                maxWaitTime = 5;
            }
            // A timeout only ends the wait; tasks still queued or running carry on.
            if (!countDownLatch.await(maxWaitTime, TimeUnit.SECONDS)) {
                System.out.println("任务超时");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("任务超时");
            // Restores the interrupt flag that await cleared when it threw.
            Thread.currentThread().interrupt();
            return;
        }
        System.out.println("任务全部执行结束");
    }

    public static void main(String[] args) {
    	AtomicInteger a = new AtomicInteger(0);
        Runnable r = new Runnable() {
			@Override
			public void run() {
				System.out.println(a.getAndIncrement());
			}
		};
		List<Runnable> list = new ArrayList<Runnable>();
		// One runnable is added 10000 times and shares the counter, so 0 to 9999 print in no fixed
		// order, and some run on the main thread whenever the pool and queue are full.
		for (int i=0; i<10000; i++) {
			list.add(r);
		}
		execute(list);
	}
}
