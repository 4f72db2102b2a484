/*
 * Checks that SpiLoader finds exactly one provider of Greeter, a Hello instance that greets with
 * hello.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

class SpiLoaderTest {

    public interface Greeter {
        String greet();
    }

    public static class Hello implements Greeter {
        public String greet() {
            return "hello";
        }
    }

    @Test
    void loadsProvidersNamedInServices() {
        List<Greeter> greeters = new SpiLoader().load(Greeter.class);
        assertEquals(1, greeters.size());
        assertEquals("hello", greeters.get(0).greet());
    }
}
