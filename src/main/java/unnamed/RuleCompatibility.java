package unnamed;

import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

/**
 * Which rules a piece of the project can hold: any rule can be attached to an action, an install
 * set, a feature, a component or the installer; the folders of the target system (ghost
 * directories) and rules themselves hold none.
 */
public class RuleCompatibility
{
    private RuleCompatibility()
    {
    }

    public static boolean isCompatible(Class ruleClass, InstallPiece piece)
    {
        return ruleClass != null && Rule.class.isAssignableFrom(ruleClass)
            && piece != null && !(piece instanceof Rule) && !(piece instanceof GhostDirectory);
    }
}
