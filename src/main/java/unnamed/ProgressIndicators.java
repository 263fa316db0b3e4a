package unnamed;

/**
 * Makes the progress indicators of the designer's waiting windows: kind 0 is a running bar for a
 * wait of unknown length, kind 1 a bar that counts to 100 (ProgressBar.setValue).
 */
public class ProgressIndicators {
    public static final int RUNNING = 0;
    public static final int COUNTING = 1;

    public static Object create(int kind) {
        return new ProgressBar(kind == RUNNING);
    }
}
