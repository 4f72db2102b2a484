/*
 * Checks that DataJoiner groups items from several lists into rows by a key taken from each item,
 * and reads items back from a row by type.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import java.util.AbstractMap.SimpleEntry;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class DataJoinerTest {

    @Test
    void joinsListsIntoRowsByKey() {
        SimpleEntry<Integer, String> user = new SimpleEntry<>(1, "Ann");
        Integer[] orders = {1, 2};
        DataJoiner<Integer> joiner = new DataJoiner<Integer>()
                .join(Arrays.asList(user), SimpleEntry::getKey)
                .join(Arrays.asList(orders), order -> order);
        assertSame(user, joiner.get(1, SimpleEntry.class));
        assertEquals(1, joiner.get(1, Integer.class));
        // Row 1 holds two items: the user and order 1.
        assertEquals(2, joiner.get(1).size());
        assertNull(joiner.get(2, SimpleEntry.class));
        assertEquals(2, joiner.get(2, Integer.class));
        // A key with no items gives an empty row, not null.
        assertTrue(joiner.get(3).isEmpty());
    }
}
