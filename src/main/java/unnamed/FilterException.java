package unnamed;

import java.io.IOException;

/** A web page filter could not go on (e.g. a filter was asked to leave a chain it is not in). */
public class FilterException extends IOException
{
    public FilterException(String message)
    {
        super(message);
    }
}
