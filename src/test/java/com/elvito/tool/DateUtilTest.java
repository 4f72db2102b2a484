/*
 * Checks the Chinese day, hour, minute and second text produced for a duration in seconds.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import org.junit.jupiter.api.Test;

class DateUtilTest {

    @Test
    void formatsSecondsInChinese() {
        // 86400 seconds is exactly one day. Zero hours and zero minutes are still printed, but
        // zero seconds are not. Negative input gives 0秒.
        assertEquals("1天0小时0分", DateUtil.formatSecondsToChinese(86400L));
        assertEquals("0秒", DateUtil.formatSecondsToChinese(-5L));
    }

    @Test
    void demoMainPrintsDurations() throws Throwable {
        assertEquals("11574天1小时46分40秒\n1天10小时17分36秒\n1小时1分1秒\n2分52秒\n0秒\n", TestSupport.capture(() -> DateUtil.main(new String[0])));
    }
}
