/*
 * Pass-through filter: read hands the caller's buffer straight to the source. When a filter
 * attaches, the pass-through unlinks itself from the chain if its parent is a filter. Otherwise it
 * sets finished. Either way it resets the attaching filter's state.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public class PlaceboFilterInputStream extends BaseFilterInputStream {

    public boolean finished = false;

    public PlaceboFilterInputStream (InputStream stream)
    {
        super(stream);
        shortName = "P";
        longName = "Plac";
    }

    public void attach(BaseFilterInputStream filter)
            throws FilterException
    {
        if (parent != null) {
            if (parentIsFilter) {
                // take this stream out of the chain
                ((BaseFilterInputStream) parent).setSource(source);
                if (sourceIsFilter) {
                    ((BaseFilterInputStream) source).setParent(parent);
                }
            }
            else {
                finished = true;
            }
        } else {
            finished = true;
        }
        filter.resetState();
    }

    /**
     * Returns the source's count unchanged, including -1 at end of stream.
     */
    public int read(byte[] b, int offset, int len) throws IOException {
        int bytesRead = 0;
        bytesRead = source.read(b, offset, len);
        return bytesRead;
    }
}
