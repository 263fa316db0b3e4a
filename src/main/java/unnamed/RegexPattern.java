package unnamed;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * A compiled regular expression; the constructor refuses an expression that does not compile.
 */
public class RegexPattern {

    private final Pattern pattern;

    public RegexPattern(String expression) throws RegexSyntaxException {
        try {
            pattern = Pattern.compile(expression);
        } catch (PatternSyntaxException e) {
            throw new RegexSyntaxException(e.getMessage());
        }
    }

    public boolean matches(String text) {
        return pattern.matcher(text).matches();
    }
}
