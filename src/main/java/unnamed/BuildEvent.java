package unnamed;

/** The build request of the wizard's build page (same as BuildRequest). */
public class BuildEvent extends BuildRequest
{
    public BuildEvent()
    {
        super();
    }
}
