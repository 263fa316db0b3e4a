package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads whole streams. */
public class StreamUtil
{
    /** Reads the rest of the stream (for a ZipInputStream: the rest of the current entry). */
    public static byte[] readAll(InputStream in) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** Reads the stream to its end as text in the platform charset, then closes it. */
    public static String readToString(InputStream in) throws IOException
    {
        try {
            return new String(readAll(in));
        } finally {
            in.close();
        }
    }
}
