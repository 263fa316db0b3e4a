package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * A link in the chain of web page filters: it reads from its source and is read by its parent;
 * either may be another filter. A filter is built from its source, the parameters of its tag and
 * the page properties. read(byte[],int,int) may return 0 while a filter changes the chain;
 * read() and read(byte[]) go on until they have a byte or the end.
 */
public abstract class BaseFilterInputStream extends FilterInputStream
{
    protected InputStream source;
    protected InputStream parent;
    protected boolean sourceIsFilter;
    protected boolean parentIsFilter;
    protected Properties properties;
    protected String params;
    protected String shortName = "";
    protected String longName = "";

    public BaseFilterInputStream(InputStream source)
    {
        this(source, "", null);
    }

    public BaseFilterInputStream(InputStream source, String params, Properties properties)
    {
        super(source);
        setSource(source);
        this.params = params;
        this.properties = properties;
    }

    public void setSource(InputStream source)
    {
        this.source = source;
        this.in = source;
        sourceIsFilter = source instanceof BaseFilterInputStream;
    }

    public void setParent(InputStream parent)
    {
        this.parent = parent;
        parentIsFilter = parent instanceof BaseFilterInputStream;
    }

    /** Called when a filter below this one leaves the chain. */
    public void attach(BaseFilterInputStream filter) throws FilterException
    {
        filter.resetState();
    }

    /** Returns this filter to its normal reading state. */
    public void resetState() throws FilterException
    {
    }

    public abstract int read(byte[] b, int offset, int len) throws IOException;

    public int read(byte[] b) throws IOException
    {
        if (b.length == 0)
            return 0;
        int n;
        while ((n = read(b, 0, b.length)) == 0)
            ;
        return n;
    }

    public int read() throws IOException
    {
        byte[] b = new byte[1];
        int n;
        while ((n = read(b, 0, 1)) == 0)
            ;
        return n < 0 ? -1 : b[0] & 0xff;
    }

    public long skip(long n) throws IOException
    {
        long skipped = 0;
        while (skipped < n && read() != -1)
            skipped++;
        return skipped;
    }

    public boolean markSupported()
    {
        return false;
    }
}
