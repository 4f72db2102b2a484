package com.elvito.tool.thread;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class AsynExecutorTest {

    @Test
    void runsTasksOnNamedDaemonPool() throws Exception {
        Thread thread = AsynExecutor.execute(Thread::currentThread, 5);
        assertTrue(thread.getName().startsWith("OkkAsynExecutor-"));
        assertTrue(thread.isDaemon());
        assertEquals("done", AsynExecutor.execute(() -> "done", 5));
    }

    @Test
    void callableTimeoutGivesNull() {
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
                sleep(50);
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
    void demoMainIsRejectedPastThePool() {
        PrintStream original = System.out;
        System.setOut(new PrintStream(new ByteArrayOutputStream()));
        try {
            assertThrows(RejectedExecutionException.class, () -> AsynExecutor.main(new String[0]));
            // wait until the pool takes tasks again
            for (int i = 0; i < 100 && AsynExecutor.execute(() -> true, 5) == null; i++) {
                sleep(50);
            }
        } finally {
            System.setOut(original);
        }
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
