/*
 * Runs each submitted task once, after its delay, on one shared scheduler thread, so due tasks run
 * one at a time.
 */
package com.elvito.tool.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DelayExecutor {
    private static final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("OkkDelayExecutor"));

    /**
     * The returned future is dropped, so callers cannot cancel the task.
     */
    public static void submit(Runnable task, long delay, TimeUnit unit) {
        scheduler.schedule(task, delay, unit);
    }
}
