package com.elvito.tool.smalltool;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

class StopWatchTest {

    @Test
    void timesSegmentsPerThread() throws Exception {
        StopWatch.watch("first");
        Thread.sleep(20);
        StopWatch.watch();
        AtomicReference<String> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(StopWatch.watchDetail()));
        thread.start();
        thread.join();
        String detail = StopWatch.watchDetail();
        assertTrue(detail.contains("  first~行号:StopWatchTest.timesSegmentsPerThread_17\n"), detail);
        assertTrue(detail.contains("  行号:StopWatchTest.timesSegmentsPerThread_17~任务结束\n"), detail);
        assertFalse(other.get().contains("first"));
    }

    @Test
    void demoMainPrintsTable() throws Throwable {
        String out = TestSupport.capture(() -> StopWatch.main(new String[0]));
        assertTrue(out.contains("  任务1~任务2\n"), out);
        assertTrue(out.contains("  任务3~任务结束\n"), out);
    }
}
