package unnamed;

/**
 * Readies a serial number for the online check. This copy knows no serial number format, so
 * decode hands on the serial number as typed, without the blanks around it; an empty one can't be
 * decoded. getStatus tells how the last decode went: 1 decoded, 2 error.
 */
public class SerialNumberDecoder {

    private static int status = 2;

    public static synchronized String decode(String serialNumber) throws SerialNumberException {
        String serial = serialNumber == null ? "" : serialNumber.trim();
        if (serial.length() == 0) {
            status = 2;
            throw new SerialNumberException("no serial number");
        }
        status = 1;
        return serial;
    }

    public static synchronized int getStatus() {
        return status;
    }
}
