package unnamed;

/**
 * Panel whose input is checked before a dialog around it accepts: canLeave tells whether the
 * input may be taken as it is.
 */
public interface InputValidator {

    boolean canLeave();
}
