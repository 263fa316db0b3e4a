package unnamed;

/**
 * A request to build a project, handed to the builder and passed back to its observers when the
 * build ends: status is 1 when the build succeeded; interactive builds may ask the user questions.
 */
public class BuildRequest extends BuildResult
{
    public boolean interactive = true;
}
