// Stand-in for the installer runtime (host program, not part of this project): writes a file
// in MacBinary II form: a 128-byte header (name, type, creator, fork lengths, dates, CRC) and the
// data fork padded to 128 bytes. Files from other systems have no resource fork.
package com.zerog.common.io.codecs.macbinary;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.zerog.common.io.codecs.Encoder;

public class MacBinaryEncoder extends Encoder {

    /** Seconds from 1904-01-01 (the Mac epoch) to 1970-01-01. */
    static final long MAC_EPOCH_OFFSET = 2082844800L;

    private String fileType = "BINA";
    private String creator = "????";

    public void setFileType(String type) { fileType = type; }
    public void setCreator(String creator) { this.creator = creator; }

    public void encode(OutputStream out) throws IOException {
        long length = source.length();
        out.write(header(source.getName(), length, source.lastModified()));
        InputStream in = new FileInputStream(source);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        int pad = (int) ((128 - length % 128) % 128);
        out.write(new byte[pad]);
    }

    byte[] header(String name, long dataLength, long modified) {
        byte[] h = new byte[128];
        byte[] nameBytes = macRoman(name);
        int nameLength = Math.min(nameBytes.length, 63);
        h[1] = (byte) nameLength;
        System.arraycopy(nameBytes, 0, h, 2, nameLength);
        putCode(h, 65, fileType);
        putCode(h, 69, creator);
        putInt(h, 83, dataLength);
        putInt(h, 87, 0);
        long macTime = modified / 1000 + MAC_EPOCH_OFFSET;
        putInt(h, 91, macTime);
        putInt(h, 95, macTime);
        h[122] = (byte) 129;
        h[123] = (byte) 129;
        int crc = crc16(h, 124);
        h[124] = (byte) (crc >> 8);
        h[125] = (byte) crc;
        return h;
    }

    private static byte[] macRoman(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            b[i] = (byte) (c < 0x80 && c != ':' ? c : '_');
        }
        return b;
    }

    private static void putCode(byte[] h, int at, String code) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) (i < code.length() ? code.charAt(i) : ' ');
        }
    }

    private static void putInt(byte[] h, int at, long value) {
        h[at] = (byte) (value >> 24);
        h[at + 1] = (byte) (value >> 16);
        h[at + 2] = (byte) (value >> 8);
        h[at + 3] = (byte) value;
    }

    /** CRC-16/XMODEM (polynomial 0x1021, start 0) of the first n bytes. */
    static int crc16(byte[] data, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
