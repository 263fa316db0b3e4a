package unnamed;

/** The thread that runs a build in the background. */
public class BuildTask extends Thread
{
    public BuildTask(Runnable build)
    {
        super(build, "BuildTask");
    }
}
