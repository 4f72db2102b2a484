package com.elvito.tool.thread;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class DelayExecutorTest {

    @Test
    void runsTaskAfterDelay() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        long start = System.nanoTime();
        DelayExecutor.submit(ran::countDown, 200, TimeUnit.MILLISECONDS);
        assertTrue(ran.await(3, TimeUnit.SECONDS));
        assertTrue(System.nanoTime() - start >= TimeUnit.MILLISECONDS.toNanos(200));
    }
}
