package unnamed;

/** A serial number that can't be taken apart. */
public class SerialNumberException extends Exception {

    public SerialNumberException(String message) {
        super(message);
    }
}
