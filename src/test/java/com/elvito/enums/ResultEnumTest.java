/*
 * Checks how codes map to ResultEnum and YesOrNotEnum constants, including null and unknown codes.
 */
package com.elvito.enums;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResultEnumTest {

    @Test
    void findsResultByCode() {
        assertSame(ResultEnum.A0410, ResultEnum.findByCode("A0410"));
        assertSame(ResultEnum.SUCCESS, ResultEnum.getCodeEnums().get("0"));
        // Null and unknown codes behave differently: null gives FAIL, while an unknown code such
        // as Z9999 gives null.
        assertSame(ResultEnum.FAIL, ResultEnum.findByCode(null));
        assertNull(ResultEnum.findByCode("Z9999"));
    }

    @Test
    void yesOrNotFromCode() {
        assertSame(YesOrNotEnum.Y, YesOrNotEnum.get(1));
        assertSame(YesOrNotEnum.N, YesOrNotEnum.get(0));
        // A null code falls back to N instead of throwing.
        assertSame(YesOrNotEnum.N, YesOrNotEnum.get(null));
    }
}
