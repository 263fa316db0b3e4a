package unnamed;

/** A file written or read by a build step (an ExtendedFile). */
public class BuildFile extends ExtendedFile
{
    public BuildFile(String path)
    {
        super(path);
    }

    public BuildFile(String parent, String child)
    {
        super(parent, child);
    }
}
