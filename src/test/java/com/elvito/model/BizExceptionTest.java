/*
 * Checks what BizException carries when built from a ResultEnum, from a cause or from a code. Also
 * checks that getExceptionMsg reports the root cause, and that a package prefix registered with
 * ErrorMsgUtil shortens the exception's stack trace.
 */
package com.elvito.model;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;
import com.elvito.enums.ResultEnum;
import com.elvito.tool.ErrorMsgUtil;

import java.sql.SQLException;

import org.junit.jupiter.api.Test;

class BizExceptionTest {

    @Test
    void carriesCodeMessageAndCause() {
        BizException fromEnum = new BizException(ResultEnum.A0410, "userId");
        assertEquals("A0410", fromEnum.getCode());
        assertEquals("请求必填参数为空", fromEnum.getMessage());
        assertArrayEquals(new String[]{"userId"}, fromEnum.getArgs());

        BizException fromCause = new BizException(new SQLException("db down"));
        // With only a cause and no code, the code defaults to -1 and the message is taken from the
        // cause.
        assertEquals("-1", fromCause.getCode());
        assertEquals("db down", fromCause.getMessage());
        assertEquals("B1", new BizException("B1", "bad", fromCause).getCode());

        String msg = BizException.getExceptionMsg(new BizException("outer", new IllegalStateException("root")));
        // The text starts with the innermost cause's class and message, not with the outer
        // exception's message outer.
        assertTrue(msg.startsWith("java.lang.IllegalStateException: root:"), msg);
    }

    @Test
    void shortTraceThroughErrorMsgUtil() throws Throwable {
        // With com.elvito registered, a new BizException is expected to keep a single frame, the
        // one for this test method.
        ErrorMsgUtil.addCustomPackagePrefix("com.elvito");
        BizException e = new BizException("short");
        assertEquals(1, e.getStackTrace().length);
        assertEquals(BizExceptionTest.class.getName(), e.getStackTrace()[0].getClassName());

        String err = TestSupport.capture(e::printStackTrace);
        // printStackTrace writes to System.err, which capture redirects. The expected text is the
        // message followed by that single frame.
        assertTrue(err.startsWith("short\n\tat com.elvito.model.BizExceptionTest.shortTraceThroughErrorMsgUtil("), err);
    }
}
