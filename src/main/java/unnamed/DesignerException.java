package unnamed;

/** A designer step that could not be done, with a message saying why. */
public class DesignerException extends Exception {

    public DesignerException(String message) {
        super(message);
    }
}
