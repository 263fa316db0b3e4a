package unnamed;

/** Writes numbers as the bytes that the Windows self-extractor stub reads (little-endian). */
public class Serializer
{
    public byte[] toBytes(int value)
    {
        return new byte[] {
            (byte) value, (byte) (value >>> 8), (byte) (value >>> 16), (byte) (value >>> 24)
        };
    }
}
