package com.elvito.tool.thread;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

import org.junit.jupiter.api.Test;

class AsynQueueExecutorTest {

    @Test
    void runsOnFourNamedThreads() {
        Set<String> names = ConcurrentHashMap.newKeySet();
        List<Runnable> tasks = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            tasks.add(() -> {
                names.add(Thread.currentThread().getName());
                TestSupport.sleep(50);
            });
        }
        AsynQueueExecutor.execute(tasks);
        assertEquals(4, names.size());
        assertTrue(names.stream().allMatch(name -> name.startsWith("OkkAsynQueueExecutor-")));
        assertEquals("done", AsynQueueExecutor.execute(() -> "done", 5));
    }

    @Test
    void demoMainIsRejectedPastTheQueue() throws Throwable {
        TestSupport.capture(() -> {
            assertThrows(RejectedExecutionException.class, () -> AsynQueueExecutor.main(new String[0]));
            // wait until the queue takes tasks again
            for (int i = 0; i < 100 && AsynQueueExecutor.execute(() -> true, 5) == null; i++) {
                TestSupport.sleep(50);
            }
        });
    }
}
