/*
 * Watches keyed heartbeats and runs a callback when one goes silent. Callers refresh a key through
 * heartbeat. A single scheduled thread scans every task each checkInterval milliseconds, starting
 * at once, and alarms any task whose last beat is older than its timeout. Alarms for a task repeat
 * no more often than its alarm interval.
 */
package com.elvito.tool.heartbeat;

import com.elvito.tool.thread.NamedThreadFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HeartbeatDetector {
    private final ConcurrentHashMap<String, HeartbeatTask> tasks = new ConcurrentHashMap<>();
    private final ScheduledExecutorService scheduler;
    private final long checkInterval;

    public HeartbeatDetector(long checkInterval) {
        this.checkInterval = checkInterval;
        this.scheduler = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("OkkHeartbeatDetector"));
        scheduler.scheduleAtFixedRate(this::checkAllHeartbeats, 0, checkInterval, TimeUnit.MILLISECONDS);
    }

    // 设置或更新心跳任务
    public void heartbeat(String key, long timeout, long alarmInterval, Runnable callback) {
        // Only the first call for a key stores its timeout, interval and callback; later calls
        // only refresh lastUpdate.
        tasks.compute(key, (k, v) -> v == null ?
                new HeartbeatTask(timeout, alarmInterval, callback)
                : v.update());
    }


    public void remove(String key) {
        this.tasks.remove(key);
    }

    // 删除任务并停止
    public void shutdown() {
        this.scheduler.shutdown();
        this.tasks.clear();
    }

    private void checkAllHeartbeats() {
        long now = System.currentTimeMillis();
        tasks.forEach((key, task) -> {
            synchronized (task.lock) {
                // Both gaps are strict, and lastAlarmTime starting at 0 lets the first alarm
                // through. With timeout 5000, interval 10000 and checks on whole seconds after a
                // key's last beat at T, alarms fire at T+6000, then T+17000.
                if ((now - task.lastUpdate > task.timeout) &&
                        (now - task.lastAlarmTime > task.alarmInterval)) {
                    task.lastAlarmTime = now;
                    // The callback runs on the scheduler thread while holding the task lock.
                    // Catching exceptions keeps scheduleAtFixedRate from cancelling later checks.
                    try {
                        task.callback.run();
                    } catch (Exception e) {
                        System.err.println("Callback error: " + e.getMessage());
                    }
                }
            }
        });
    }

    private static class HeartbeatTask {
        final long timeout;
        final long alarmInterval;
        final Runnable callback;
        volatile long lastUpdate;
        volatile long lastAlarmTime;
        final Object lock = new Object();

        HeartbeatTask(long timeout, long alarmInterval, Runnable callback) {
            this.timeout = timeout;
            this.alarmInterval = alarmInterval;
            this.callback = callback;
            this.lastUpdate = System.currentTimeMillis();
            this.lastAlarmTime = 0;
        }

        HeartbeatTask update() {
            synchronized (lock) {
                lastUpdate = System.currentTimeMillis();
            }
            return this;
        }
    }

}
