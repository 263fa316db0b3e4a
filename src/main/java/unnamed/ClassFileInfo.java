/*
 * Carries a class stream into ClassFileParser and receives the name parts and main flag.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

public class ClassFileInfo
{
    public InputStream stream;
    public boolean hasMain;
    private Vector entries = new Vector();
    public String className = "";
    public String simpleName = "";
    public String packageName = "";
}
