/*
 * Checks setting, clearing and reading single bits in Bitmap, the bounds for a size that is not a
 * multiple of 8, and the start of the demo output.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import com.elvito.TestSupport;

import org.junit.jupiter.api.Test;

class BitmapTest {

    @Test
    void setsAndClearsBits() {
        Bitmap bitmap = new Bitmap(16);
        bitmap.setTrue(0);
        bitmap.setTrue(10);
        // Bits 10 and 11 share a byte, so clearing bit 10 below must leave bit 11 set.
        bitmap.setTrue(11);
        assertTrue(bitmap.get(0));
        assertTrue(bitmap.get(10));
        assertFalse(bitmap.get(9));
        bitmap.setFalse(10);
        assertFalse(bitmap.get(10));
        assertTrue(bitmap.get(11));
        Bitmap partByte = new Bitmap(20);
        partByte.setTrue(19);
        assertTrue(partByte.get(19));
        // Bit 19 works but index 24 throws, so a size of 20 bits is held in three bytes, covering
        // indexes up to 23.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> partByte.get(24));
    }

    @Test
    void demoMainPrintsBytes() throws Throwable {
        assertTrue(TestSupport.capture(() -> Bitmap.main(new String[0])).startsWith("0110 1111, \n0001 0000, \n1110 1111, \n"));
    }
}
