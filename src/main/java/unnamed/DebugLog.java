package unnamed;

import java.io.PrintStream;

/**
 * Where the designer writes its diagnostic lines.
 */
public class DebugLog {

    public static PrintStream out = System.err;
}
