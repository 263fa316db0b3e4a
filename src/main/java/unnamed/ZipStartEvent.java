package unnamed;

import java.util.EventObject;

/** Sent to an install piece (processEvent) right before its files are written into the archive. */
public class ZipStartEvent extends EventObject
{
    public ZipStartEvent(Object piece)
    {
        super(piece);
    }
}
