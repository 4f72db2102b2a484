/*
 * Checks LocalCache storing, deleting and expiry, loading on a miss, a single load when callers
 * arrive at the same time, and that a failed load is not cached.
 */
package com.elvito.tool;

import static com.elvito.TestSupport.sleep;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class LocalCacheTest {

    @Test
    void setsGetsAndDeletes() {
        LocalCache cache = LocalCache.newInstance();
        cache.set("a", 1);
        cache.set("b", 2, 60);
        cache.set("c", 3);
        assertEquals(1, (Integer) cache.get("a"));
        assertEquals(3, cache.asMap().size());
        cache.delete("a");
        assertNull(cache.get("a"));
        cache.delete(Arrays.asList("b", "c"));
        assertEquals(0, cache.asMap().size());
        // On a miss the loader runs and its value is returned.
        assertEquals("v", cache.get("d", () -> "v"));
        // defaultInstance returns one shared cache; the tests use newInstance so they do not share
        // entries.
        assertSame(LocalCache.defaultInstance(), LocalCache.defaultInstance());
    }

    @Test
    void expiredEntriesAreGoneAndReloaded() throws Exception {
        LocalCache cache = LocalCache.newInstance();
        AtomicInteger loads = new AtomicInteger();
        // A lifetime of 0 makes these entries expire at once; the 20 ms sleep lets that happen
        // before the checks.
        cache.set("short", "x", 0);
        cache.get("loaded", loads::incrementAndGet, 0L);
        Thread.sleep(20);
        // An expired entry is gone from the map view too, not only hidden from get.
        assertFalse(cache.asMap().containsKey("short"));
        assertNull(cache.get("short"));
        // The expired loaded entry causes a second load, so the counter reads 2.
        assertEquals(2, (Integer) cache.get("loaded", loads::incrementAndGet, 0L));
    }

    @Test
    void loadsOnceForConcurrentCallers() throws Exception {
        LocalCache cache = LocalCache.newInstance();
        AtomicInteger loads = new AtomicInteger();
        Set<Integer> seen = ConcurrentHashMap.newKeySet();
        Thread[] callers = new Thread[8];
        for (int i = 0; i < callers.length; i++) {
            // Eight threads request the same key while the loader sleeps 200 ms, long enough for
            // their calls to overlap.
            callers[i] = new Thread(() -> seen.add(cache.get("k", () -> {
                sleep(200);
                return loads.incrementAndGet();
            })));
            callers[i].start();
        }
        for (Thread caller : callers) {
            caller.join();
        }
        // Every caller saw 1, so the loader ran once and the other callers received its result.
        assertEquals(Collections.singleton(1), seen);
    }

    @Test
    void failingLoaderIsNotCached() {
        LocalCache cache = LocalCache.newInstance();
        // The loader's exception reaches the caller as a RuntimeException.
        assertThrows(RuntimeException.class, () -> cache.get("k", () -> {
            throw new IllegalStateException("down");
        }));
        // After the failure the key is still empty, so the next loader runs and its value is
        // returned.
        assertEquals("ok", cache.get("k", () -> "ok"));
    }
}
