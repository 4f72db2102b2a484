package com.elvito.tool.thread;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class AsynExecutorTest {

    @Test
    void runsTasksOnNamedDaemonPoolAndTimesOut() throws Exception {
        CountDownLatch ran = new CountDownLatch(1);
        AsynExecutor.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        Thread thread = AsynExecutor.execute(Thread::currentThread, 5);
        assertTrue(thread.getName().startsWith("OkkAsynExecutor-"));
        assertTrue(thread.isDaemon());
        assertNull(AsynExecutor.execute(() -> {
            Thread.sleep(3000);
            return "late";
        }, 1));
    }

    @Test
    void batchWaitsForAllTasksEvenWhenOneThrows() {
        AtomicInteger done = new AtomicInteger();
        List<Runnable> tasks = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            tasks.add(() -> {
                TestSupport.sleep(50);
                done.incrementAndGet();
            });
        }
        tasks.add(() -> {
            throw new IllegalStateException("task failed on purpose");
        });
        AsynExecutor.execute(tasks);
        assertEquals(20, done.get());
    }

    @Test
    void demoMainIsRejectedPastThePool() throws Throwable {
        assertMainRejected(() -> AsynExecutor.main(new String[0]), () -> AsynExecutor.execute(() -> true, 5));
    }

    /**
     * The demo main submits more tasks than the pool holds; probe returns null until the pool takes tasks again.
     */
    static void assertMainRejected(Executable main, Supplier<Object> probe) throws Throwable {
        TestSupport.capture(() -> {
            assertThrows(RejectedExecutionException.class, main);
            for (int i = 0; i < 100 && probe.get() == null; i++) {
                TestSupport.sleep(50);
            }
        });
    }
}
