package com.elvito.tool.thread;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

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
    void demoMainRunsEveryTaskPastTheQueue() throws Throwable {
        AsynExecutorTest.assertMainRunsAll(() -> AsynQueueExecutor.main(new String[0]));
    }
}
