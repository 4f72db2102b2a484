/*
 * Checks that %s, %d and {} placeholders are filled in order and that a null argument becomes
 * empty text.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StrFormaterTest {

    @Test
    void formatsPlaceholdersAndNull() {
        assertEquals("a=x b=5 c=", StrFormater.format("a=%s b=%d c={}", "x", 5, null));
    }
}
