package unnamed;

/**
 * The identity of this computer that the serial number check and the registration send along:
 * a code made once per run from the time, the local address and the product name (see
 * {@link StringHasher}), and a number taken from it. (UniqueMachineCode keeps such a code in a
 * masked file; that file stays as it is, and nothing here reads it.)
 */
public class MachineInfo {

    private static String machineCode = null;

    /** Makes the machine code of this run, once. */
    public static synchronized void init() {
        if (machineCode == null) {
            machineCode = StringHasher.hash("InstallAnywhere");
        }
    }

    public static synchronized String getMachineCode() {
        init();
        return machineCode;
    }

    /** A non-negative number made from the machine code. */
    public static int getIdentifier() {
        String code = getMachineCode();
        return code == null ? 0 : code.hashCode() & 0x7fffffff;
    }

    /**
     * The check of a serial number on this computer: 3 when there is no machine code, else 0, as
     * this copy holds nothing to validate a serial number by (1 would mean validated); the serial
     * number then goes to the online check.
     */
    public static int checkSerialNumber(String serialNumber) {
        return getMachineCode() == null ? 3 : 0;
    }
}
