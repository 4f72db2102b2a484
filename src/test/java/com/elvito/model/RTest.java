/*
 * Checks the fields R sets for success and failure results built from data, from a ResultEnum with
 * message arguments, from a bare message, or from an explicit code.
 */
package com.elvito.model;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.enums.ResultEnum;

import org.junit.jupiter.api.Test;

class RTest {

    @Test
    void buildsSuccessAndFailResults() {
        R<String> ok = R.success("data");
        assertTrue(ok.isSuccess());
        assertEquals("0", ok.getCode());
        assertEquals("处理成功", ok.getMessage());
        assertEquals("data", ok.getData());

        R<String> fail = R.fail("data", ResultEnum.A0410, "userId");
        assertFalse(fail.isSuccess());
        assertEquals("A0410", fail.getCode());
        assertEquals("请求必填参数为空", fail.getMessage());
        assertEquals("data", fail.getData());
        assertArrayEquals(new String[]{"userId"}, fail.getMsgArgs());

        // A failure built from only a message gets code -1, the same default BizException uses
        // when built from a cause.
        assertEquals("-1", R.fail("boom").getCode());
        // success also accepts an explicit code, a message pattern and its argument.
        assertEquals("C1", R.success("C1", "msg {0}", "x").getCode());
    }
}
