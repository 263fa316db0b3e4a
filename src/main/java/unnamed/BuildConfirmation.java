package unnamed;

import java.awt.Window;

/** The pre-build check of the wizard's build page (a BuildValidator). */
public class BuildConfirmation extends BuildValidator
{
    public BuildConfirmation(Window owner)
    {
        super(owner);
    }
}
