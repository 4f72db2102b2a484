/*
 * Checks how ErrorMsgUtil trims stack traces once a package prefix is registered. A trace with a
 * matching frame is cut to the top frame plus the first matching one. A trace with no matching
 * frame is returned untouched, and getMessage then gives only the innermost cause's message.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ErrorMsgUtilTest {

    private static StackTraceElement frame(String className) {
        // Frames differ only in class name; method, file and line are the same for all.
        return new StackTraceElement(className, "run", "X.java", 1);
    }

    @Test
    void keepsTopFrameAndFirstFrameOfRegisteredPackage() {
        StackTraceElement top = frame("org.lib.Top");
        StackTraceElement own = frame("com.elvito.Service");
        StackTraceElement[] foreign = {top, frame("org.lib.Mid"), frame("net.other.Main")};
        StackTraceElement[] mixed = {top, frame("org.lib.Mid"), own, frame("com.elvito.Main")};
        Exception foreignError = new RuntimeException("outer", new IllegalStateException("inner"));
        foreignError.setStackTrace(foreign);
        Exception mixedError = new RuntimeException("outer", new IllegalStateException("inner"));
        mixedError.setStackTrace(mixed);

        ErrorMsgUtil.addCustomPackagePrefix("com.elvito.tool");
        // No frame belongs to a registered package here, so the very same array comes back.
        assertSame(foreign, ErrorMsgUtil.getStackTrace(foreign));
        assertEquals("inner", ErrorMsgUtil.getMessage(foreignError));

        // The result keeps the top frame and own, dropping org.lib.Mid and com.elvito.Main.
        assertArrayEquals(new StackTraceElement[]{top, own}, ErrorMsgUtil.getStackTrace(mixed));
        // Each kept frame is appended after the innermost message as a newline, a tab and at.
        assertEquals("inner\n\tat " + top + "\n\tat " + own, ErrorMsgUtil.getMessage(mixedError));
    }
}
