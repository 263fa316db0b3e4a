package unnamed;

/**
 * Checks that the code's own assumptions hold; a broken one stops the current job with an
 * IllegalStateException.
 */
public class Assert {

    public static void check(boolean condition) {
        check("assertion failed", condition);
    }

    public static void check(String message, boolean condition) {
        if (!condition) {
            fail(message);
        }
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
