package unnamed;

/**
 * Thrown by {@link RegexPattern} when a regular expression does not compile.
 */
public class RegexSyntaxException extends Exception {

    public RegexSyntaxException(String message) {
        super(message);
    }
}
