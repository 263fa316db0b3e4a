package unnamed;

/** Takes the messages of a build step; isError marks a message that fails the step. */
public interface BuildReporter
{
    public void report(String message, boolean isError);
}
