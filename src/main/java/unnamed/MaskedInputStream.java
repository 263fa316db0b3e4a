package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in: the stream that would unmask FeatureEnabler's masked key resource. The masked
 * resources of the designer are not decoded here, so every read is refused with an IOException
 * (FeatureEnabler then reports that the key could not be installed).
 */
public class MaskedInputStream extends FilterInputStream
{
    public MaskedInputStream(InputStream in, byte mask)
    {
        super(in);
    }

    public int read() throws IOException
    {
        throw new IOException("masked resources are not decoded");
    }

    public int read(byte[] b, int off, int len) throws IOException
    {
        throw new IOException("masked resources are not decoded");
    }
}
