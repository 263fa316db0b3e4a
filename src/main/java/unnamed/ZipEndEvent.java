package unnamed;

import java.util.EventObject;

/** Sent to an install piece (processEvent) right after its files were written into the archive. */
public class ZipEndEvent extends EventObject
{
    public ZipEndEvent(Object piece)
    {
        super(piece);
    }
}
