package unnamed;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;

/**
 * How the designer lays out its pages: compactMode on a small screen (less than 800 pixels
 * high), where pages give their trees less room; enlarged on a high-resolution screen, where
 * dialogs get more room. The designer runs as a window of its own (not as a dialog or embedded
 * in another program) and always edits rules.
 */
public class DesignerFlags
{
    public static final boolean compactMode = !GraphicsEnvironment.isHeadless()
        && Toolkit.getDefaultToolkit().getScreenSize().height < 800;
    public static final boolean enlarged = Platform.isHighRes;
    public static final boolean dialogMode = false;
    public static final boolean embeddedMode = false;
    public static final boolean rulesEnabled = true;
    /** The designer's larger dialogs (such as the preferences) may be resized by the user. */
    public static final boolean resizableDialogs = true;
    /** Lists of entries are edited in tables; a plain list view is not used. */
    public static final boolean useListView = false;

    private DesignerFlags()
    {
    }
}
