package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Hands on the bytes of a stream, each one XOR-ed with a mask byte. */
public class MaskedInputStream extends FilterInputStream
{
    private final byte mask;

    public MaskedInputStream(InputStream in, byte mask)
    {
        super(in);
        this.mask = mask;
    }

    public int read() throws IOException
    {
        int b = in.read();
        return b < 0 ? b : (b ^ mask) & 0xff;
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        int n = in.read(b, off, len);
        for (int i = off; i < off + n; i++)
            b[i] ^= mask;
        return n;
    }
}
