package com.elvito.tool.thread;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduleExecutor {
    private static final Logger log = LoggerFactory.getLogger(ScheduleExecutor.class);

    private static final ScheduledExecutorService GLOBAL_SCHEDULER =
            Executors.newScheduledThreadPool(1, new NamedThreadFactory("OkkScheduleExecutor"));

    // 任务状态跟踪
    private static final ConcurrentHashMap<String, AtomicBoolean> taskProcessing = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, Long> taskLastLogTime = new ConcurrentHashMap<>();


    /**
     * The scheduler thread only hands each tick to AsynExecutor, so a slow task does not delay
     * other schedules while AsynExecutor's pool has room.
     */
    public static void schedule(String bizKey, long initialDelay, long period, TimeUnit unit, Runnable task) {
        // Schedules that use the same bizKey share one running flag.
        taskProcessing.putIfAbsent(bizKey, new AtomicBoolean(false));
        // Starts the clock now, so the first "running" log appears only after five minutes.
        taskLastLogTime.putIfAbsent(bizKey, System.currentTimeMillis());

        // 按指定周期定期执行任务
        GLOBAL_SCHEDULER.scheduleAtFixedRate(() -> {
            if (shouldLog(bizKey)) {
                log.info("任务[{}]正常运行", bizKey);
                taskLastLogTime.put(bizKey, System.currentTimeMillis());
            }
            executeTask(bizKey, task);
        }, initialDelay, period, unit);
    }

    /**
     * True once more than 5 minutes (300000 ms) have passed since the last log for this key.
     */
    private static boolean shouldLog(String bizKey) {
        return System.currentTimeMillis() - taskLastLogTime.getOrDefault(bizKey, 0L)
                > TimeUnit.MINUTES.toMillis(5);
    }

    private static void executeTask(String bizKey, Runnable task) {
        AtomicBoolean executing = taskProcessing.get(bizKey);
        // A tick is skipped while the previous run for this key is still in progress.
        if (executing != null && executing.get()) {
            return;
        }

        // If AsynExecutor's pool is full, the run takes place on this scheduler thread.
        AsynExecutor.execute(() -> {
            // A run queued behind a still running one of the same key is skipped when it starts.
            if (!executing.compareAndSet(false, true)) {
                return;
            }
            try {
                task.run();
            } catch (Exception e) {
                log.error("任务[{}]执行异常", bizKey, e);
            } finally {
                executing.set(false);
            }
        });
    }

}
