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
        bitmap.setTrue(11);
        assertTrue(bitmap.get(0));
        assertTrue(bitmap.get(10));
        assertFalse(bitmap.get(9));
        bitmap.setFalse(10);
        assertFalse(bitmap.get(10));
        assertTrue(bitmap.get(11));
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> new Bitmap(20).get(16));
    }

    @Test
    void demoMainPrintsBytes() throws Throwable {
        assertTrue(TestSupport.capture(() -> Bitmap.main(new String[0])).startsWith("0110 1111, \n0001 0000, \n1110 1111, \n"));
    }
}
