/*
 * Test helpers used across the suite.
 */
package com.elvito;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.function.Executable;

/**
 * Helpers shared by the tests: System.out and System.err captured, and a sleep without checked exception.
 */
public class TestSupport {

    /**
     * Both streams write into one buffer, so the returned text holds stdout and stderr in the
     * order they were written. The finally block puts the original streams back even when the
     * action throws; without it, later tests would print into this buffer.
     */
    public static String capture(Executable action) throws Throwable {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream originalOut = System.out;
        PrintStream originalErr = System.err;
        // Auto-flush is on, so every println reaches the buffer before toString reads it.
        PrintStream capture = new PrintStream(out, true);
        System.setOut(capture);
        System.setErr(capture);
        try {
            action.execute();
        } finally {
            System.setOut(originalOut);
            System.setErr(originalErr);
        }
        return out.toString();
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interruption is rethrown unchecked so that lambdas such as cache loaders can
            // call sleep. The thread's interrupt flag is already cleared at this point.
            throw new IllegalStateException(e);
        }
    }
}
