/*
 * Checks that InstanceBuilder creates an object from a supplier and replays recorded one-, two-
 * and three-argument setter calls in the order they were added.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class InstanceBuilderTest {

    public static class Recorder {
        /**
         * Each call appends its arguments joined as text, so the list shows both order and values;
         * two("b", 2) adds b2.
         */
        final List<String> calls = new ArrayList<>();

        public void one(String a) {
            calls.add(a);
        }

        public void two(String a, Integer b) {
            calls.add(a + b);
        }

        public void three(String a, Integer b, Boolean c) {
            calls.add(a + b + c);
        }
    }

    @Test
    void replaysSetterCallsInOrder() {
        Recorder recorder = InstanceBuilder.newInstance(Recorder::new)
                .set(Recorder::three, "c", 3, true)
                .set(Recorder::one, "a")
                .set(Recorder::two, "b", 2)
                .build();
        // The replay follows the order of the set calls, not the number of arguments: three runs
        // first because it was added first.
        assertEquals(Arrays.asList("c3true", "a", "b2"), recorder.calls);
    }
}
