package unnamed;

import java.awt.Window;

/** The pre-build check of the Build tab (a BuildValidator). */
public class ProjectValidator extends BuildValidator
{
    public ProjectValidator(Window owner)
    {
        super(owner);
    }
}
