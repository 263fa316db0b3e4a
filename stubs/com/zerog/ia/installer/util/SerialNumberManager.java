// Stand-in for the installer runtime (host program, not part of this project): the text
// encoding in which the serial-number actions keep their settings (seed, number of digits,
// number of products, fixed string) in a project file. Every character or digit is shifted by a
// key stream made from the seed, so the settings can be read back with the same seed. It holds
// no product keys, so it recognises no serial number.
package com.zerog.ia.installer.util;

public class SerialNumberManager {

    private int seed;

    public void setSeed(int seed) {
        this.seed = seed;
    }

    /**
     * Encodes the text: character i is shifted by key (offset + i * step) and written as four hex
     * digits.
     */
    public String encodeString(String text, int step, int offset) {
        if (text == null) {
            return null;
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            int c = (text.charAt(i) + key(offset + i * step, 0x10000)) & 0xFFFF;
            String hex = Integer.toHexString(c);
            for (int pad = hex.length(); pad < 4; pad++) {
                b.append('0');
            }
            b.append(hex);
        }
        return b.toString();
    }

    /** Reverses encodeString with the same seed, step and offset; throws IllegalArgumentException for other text. */
    public String decodeString(String encoded, int step, int offset) {
        if (encoded == null) {
            return null;
        }
        if (encoded.length() % 4 != 0) {
            throw new IllegalArgumentException("not an encoded string: " + encoded);
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < encoded.length() / 4; i++) {
            int c;
            try {
                c = Integer.parseInt(encoded.substring(i * 4, i * 4 + 4), 16);
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException("not an encoded string: " + encoded);
            }
            b.append((char) ((c - key(offset + i * step, 0x10000)) & 0xFFFF));
        }
        return b.toString();
    }

    /**
     * Encodes a decimal number as a string of at least minDigits digits: digit i (of the number
     * padded with zeros) is shifted by key (offset + i). Throws NumberFormatException when the
     * text is no whole number of zero or more.
     */
    public String encodeNumber(String number, int minDigits, int offset) {
        String digits = number.trim();
        if (digits.length() == 0 || Long.parseLong(digits) < 0) {
            throw new NumberFormatException("not a number of zero or more: " + number);
        }
        digits = Long.toString(Long.parseLong(digits));
        StringBuffer padded = new StringBuffer();
        for (int i = digits.length(); i < minDigits; i++) {
            padded.append('0');
        }
        padded.append(digits);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < padded.length(); i++) {
            int d = padded.charAt(i) - '0';
            b.append((char) ('0' + (d + key(offset + i, 10)) % 10));
        }
        return b.toString();
    }

    /** Reverses encodeNumber with the same seed and offset (the number of digits is that of the text). */
    public String decodeNumber(String encoded, int offset) {
        if (encoded == null) {
            return null;
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < encoded.length(); i++) {
            int e = encoded.charAt(i) - '0';
            if (e < 0 || e > 9) {
                throw new NumberFormatException("not an encoded number: " + encoded);
            }
            b.append((char) ('0' + (e - key(offset + i, 10) + 10) % 10));
        }
        return Long.toString(Long.parseLong(b.toString()));
    }

    /**
     * Which of the products (segments) a serial number unlocks, for the given product key
     * prefix. The stand-in holds no product keys, so every segment is refused.
     */
    public boolean[] checkSerial(String serial, int products, boolean mutuallyExclusive, String keyPrefix, int digits) {
        return new boolean[Math.max(products, 0)];
    }

    /** Key number n of the seed's key stream, below the modulus. */
    private int key(int n, int modulus) {
        long x = seed * 0x9E3779B97F4A7C15L + n * 0xC2B2AE3D27D4EB4FL;
        x ^= x >>> 31;
        x *= 0x94D049BB133111EBL;
        x ^= x >>> 29;
        return (int) ((x & 0x7FFFFFFFFFFFFFFFL) % modulus);
    }
}
