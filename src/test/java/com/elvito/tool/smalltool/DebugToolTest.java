package com.elvito.tool.smalltool;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

// DebugLog skips every frame whose class name contains "DebugLog", so this class is named otherwise
class DebugToolTest {

    @Test
    void logsValueWithCallerLineArgumentAndComment() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            String user = "Alice";
            // who logged in
            DebugLog.log(user);
            DebugLog.log("title", 42);
        } finally {
            System.setOut(original);
        }
        String text = out.toString();
        assertTrue(text.contains(". DebugToolTest.logsValueWithCallerLineArgumentAndComment_21\033[0m"), text);
        assertTrue(text.contains("\tuser\t// who logged in\033[0m\nAlice\n"), text);
        assertTrue(text.contains(". title\033[0m\n42\n"), text);
    }
}
