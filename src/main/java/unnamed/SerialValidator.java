package unnamed;

/**
 * Checks the serial of the licence key with the serial number service. The code sends that check
 * through SerialNumberValidator and SerialNumberLookup, whose lookup name carries this machine's
 * id from the machine code that UniqueMachineCode keeps masked; that code stays hidden, so the
 * check can't be made here and every serial is refused: the designer goes on as a copy without a
 * key.
 */
public class SerialValidator {

    public static boolean isValidSerial(String serial) {
        return false;
    }
}
