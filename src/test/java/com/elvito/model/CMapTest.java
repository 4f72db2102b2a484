/*
 * Checks CMap's chained puts, typed reads and path lookup, plus the exact end of what its demo
 * main prints.
 */
package com.elvito.model;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import org.junit.jupiter.api.Test;

class CMapTest {

    @Test
    void putsInChainAndGetsTyped() {
        CMap map = CMap.newInstance().putchain("n", 7).putchain("m", CMap.newInstance());
        assertEquals(7, map.get("n", Integer.class));
        // Reading a missing key with a type gives null rather than throwing.
        assertNull(map.get("missing", String.class));
        assertSame(map.get("m"), map.getByPath("m"));
    }

    @Test
    void demoMainPrintsPaths() throws Throwable {
        String out = TestSupport.capture(() -> CMap.main(new String[0]));
        // Only the ending is compared; the assertion message shows the full output when it
        // differs.
        assertTrue(out.endsWith("}\nc2222222\nd11111\nc1111111\nc2222222\n"), out);
    }
}
