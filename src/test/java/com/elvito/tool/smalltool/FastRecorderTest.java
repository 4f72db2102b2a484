package com.elvito.tool.smalltool;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FastRecorderTest {

    @AfterEach
    void deleteFiles() {
        new File("fastRecorderTest.config").delete();
        new File("clicktimeconter.config").delete();
    }

    @Test
    void writesAndReadsKeysInConfigFile() {
        FastRecorder recorder = FastRecorder.getInstance("fastRecorderTest");
        assertEquals("", recorder.read("a"));
        recorder.write("a", "1");
        recorder.write("b", "x=y");
        FastRecorder other = FastRecorder.getInstance("fastRecorderTest");
        assertEquals("1", other.read("a"));
        assertEquals("x=y", other.read("b"));
    }

    @Test
    void demoMainCountsClicks() throws Throwable {
        new File("clicktimeconter.config").delete();
        assertEquals("\naadd1\n", TestSupport.capture(() -> FastRecorder.main(new String[0])));
    }
}
