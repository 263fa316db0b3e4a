/*
 * Encodes a seed string, a number and a string, then decodes them in the order stored settings
 * need. The seed string is decoded under the first seed, and that result becomes the seed for the
 * other two values.
 */
package com.zerog.ia.installer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class SerialNumberManagerTest {

    @Test
    public void settingsStoredByTheSerialNumberStepReadBackWithTheirSeed() {
        SerialNumberManager manager = new SerialNumberManager();
        manager.setSeed(679834);
        String seedStr = manager.encodeString("123456", 3, 8);
        manager.setSeed(123456);
        String digits = manager.encodeNumber("12", 10, 5);
        String fixed = manager.encodeString("ZQ", 5, 15);

        manager.setSeed(679834);
        int seed = Integer.parseInt(manager.decodeString(seedStr, 3, 8));
        manager.setSeed(seed);

        assertEquals(123456, seed);
        // The second argument of encodeNumber sets the output length here: "12" becomes 10
        // characters.
        assertEquals(10, digits.length());
        assertEquals("12", manager.decodeNumber(digits, 5));
        assertEquals("ZQ", manager.decodeString(fixed, 5, 15));
        // A manager that never had setSeed called does not get "ZQ" back, so decoding depends on
        // the seed the value was written with.
        assertFalse("ZQ".equals(new SerialNumberManager().decodeString(fixed, 5, 15)));
    }
}
