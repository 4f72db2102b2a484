package com.elvito.tool.smalltool;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import org.junit.jupiter.api.Test;

// DebugLog skips every frame whose class name contains "DebugLog", so this class is named otherwise
class DebugToolTest {

    @Test
    void logsValueWithCallerLineArgumentAndComment() throws Throwable {
        String text = TestSupport.capture(() -> {
            String user = "Alice";
            // who logged in
            DebugLog.log(user);
            DebugLog.log("title", 42);
        });
        assertTrue(text.contains(". DebugToolTest.lambda$logsValueWithCallerLineArgumentAndComment$0_17\033[0m"), text);
        assertTrue(text.contains("\tuser\t// who logged in\033[0m\nAlice\n"), text);
        assertTrue(text.contains(". title\033[0m\n42\n"), text);
    }
}
