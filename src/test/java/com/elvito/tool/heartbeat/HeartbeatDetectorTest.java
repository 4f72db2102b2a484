package com.elvito.tool.heartbeat;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class HeartbeatDetectorTest {

    @Test
    void alarmsOnceSilentThenPerIntervalUntilRemoved() throws Exception {
        HeartbeatDetector detector = new HeartbeatDetector(20);
        AtomicInteger beating = new AtomicInteger();
        AtomicInteger once = new AtomicInteger();
        AtomicInteger repeated = new AtomicInteger();
        detector.heartbeat("beating", 200, 10, beating::incrementAndGet);
        detector.heartbeat("once", 100, 60000, once::incrementAndGet);
        detector.heartbeat("repeated", 100, 150, repeated::incrementAndGet);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(60);
            detector.heartbeat("beating", 200, 10, beating::incrementAndGet);
        }
        assertEquals(0, beating.get());
        assertEquals(1, once.get());
        assertTrue(repeated.get() >= 2, "alarms: " + repeated.get());

        detector.remove("repeated");
        int alarms = repeated.get();
        Thread.sleep(400);
        assertEquals(alarms, repeated.get());
        detector.shutdown();
    }

    @Test
    void sharedDetectorCallsBack() throws Exception {
        CountDownLatch alarm = new CountDownLatch(1);
        HeartbeatUtil.heartbeat("util", 0, 60000, alarm::countDown);
        assertTrue(alarm.await(3, TimeUnit.SECONDS));
        HeartbeatUtil.remove("util");
        HeartbeatUtil.shutdown();
    }
}
