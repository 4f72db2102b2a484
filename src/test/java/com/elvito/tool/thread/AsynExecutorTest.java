package com.elvito.tool.thread;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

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
    void demoMainRunsEveryTaskPastThePool() throws Throwable {
        assertMainRunsAll(() -> AsynExecutor.main(new String[0]));
    }

    /**
     * The demo main submits 10000 tasks, more than the pool holds; those it rejects run in the calling thread.
     */
    static void assertMainRunsAll(Executable main) throws Throwable {
        String[] lines = TestSupport.capture(main).split("\\R");
        assertEquals(10000, Arrays.stream(lines).filter(line -> line.matches("\\d+")).distinct().count());
        assertEquals("任务全部执行结束", lines[lines.length - 1]);
    }
}
