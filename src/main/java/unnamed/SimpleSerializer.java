package unnamed;

/** The plain Serializer. */
public class SimpleSerializer extends Serializer
{
    public SimpleSerializer()
    {
        super();
    }
}
