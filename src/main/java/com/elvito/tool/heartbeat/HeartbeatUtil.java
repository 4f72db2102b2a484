/*
 * Exposes one process-wide detector, checked every second, through static calls. Shutting it down
 * stops checking for every caller.
 */
package com.elvito.tool.heartbeat;

public class HeartbeatUtil {

    private static final HeartbeatDetector INSTANCE = new HeartbeatDetector(1000);


    public static void heartbeat(String key, long timeout, long alarmInterval, Runnable callback) {
        INSTANCE.heartbeat(key, timeout, alarmInterval, callback);
    }

    public static void remove(String key) {
        INSTANCE.remove(key);
    }

    public static void shutdown() {
        INSTANCE.shutdown();
    }
}
