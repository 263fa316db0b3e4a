/*
 * Reads the 128-byte header, checks its first two bytes, takes the data fork length from four
 * big-endian bytes at offset 83, and copies exactly that many following bytes to the target file.
 * Both streams are closed even when reading fails.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unpacks a MacBinary file (a 128-byte header followed by the data fork): decode writes the data
 * fork beside the file, under the file's name up to ".bin" (Setup.bin gives Setup).
 */
public class MacBinaryDecoder {
    private static final int HEADER_SIZE = 128;
    private static final int DATA_LENGTH_OFFSET = 83;

    public static File decode(File macBinary) throws IOException {
        String name = macBinary.getName();
        int bin = name.indexOf(".bin");
        // A name without ".bin" gets ".data" appended (Setup gives Setup.data); indexOf finds the
        // first ".bin", so a.bin.x gives a.
        File target = new File(macBinary.getParent(), bin != -1 ? name.substring(0, bin) : name + ".data");
        DataInputStream in = new DataInputStream(new FileInputStream(macBinary));
        try {
            byte[] header = new byte[HEADER_SIZE];
            in.readFully(header);
            // Byte 0 must be 0 and byte 1 must be between 1 and 63. This is checked before the
            // target is opened, so a rejected file creates no output.
            if (header[0] != 0 || header[1] < 1 || header[1] > 63) {
                throw new IOException(macBinary + " is not a MacBinary file");
            }
            long dataLength = ((header[DATA_LENGTH_OFFSET] & 0xffL) << 24) | ((header[DATA_LENGTH_OFFSET + 1] & 0xffL) << 16)
                    | ((header[DATA_LENGTH_OFFSET + 2] & 0xffL) << 8) | (header[DATA_LENGTH_OFFSET + 3] & 0xffL);
            OutputStream out = new FileOutputStream(target);
            try {
                copy(in, out, dataLength);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
        return target;
    }

    private static void copy(InputStream in, OutputStream out, long length) throws IOException {
        byte[] buffer = new byte[8192];
        while (length > 0) {
            // Each read asks for at most the buffer size or the bytes still owed, so nothing past
            // the data fork is copied.
            int read = in.read(buffer, 0, (int) Math.min(buffer.length, length));
            if (read == -1) {
                throw new IOException("the data fork ends early");
            }
            out.write(buffer, 0, read);
            length -= read;
        }
    }
}
