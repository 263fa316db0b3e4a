package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.io.File;

/**
 * The designer's licence key: the key file that registration installs in the designer's folder
 * (FeatureEnabler.installKeyFile), and the serial it was installed for, which is stored in the
 * preferences as "ProductCode" with three extra digits after its first two characters. Without
 * the key file the copy has no key.
 */
public class LicenseKey {

    public static final String KEY_FILE_NAME = "IAKey.class";

    /** The serial of the key in use; null until it is first asked for. */
    private static String keyName = null;

    /** The key file in the designer's folder. */
    public static File getKeyFile() {
        return new File(SystemInfo.getHomeDirectory(), KEY_FILE_NAME);
    }

    public static boolean hasKey() {
        return getKeyFile().isFile();
    }

    /** The serial the key was installed for; "" when there is no key or its key info was reset. */
    public static synchronized String getKeyName() {
        if (keyName == null) {
            keyName = "";
            if (hasKey()) {
                String code = Preferences.getInstance().getValue("ProductCode", "");
                if (code != null && code.length() >= 5) {
                    keyName = code.substring(0, 2) + code.substring(5);
                }
            }
        }
        return keyName;
    }

    /** Sets the key info to that of a copy without a key: the copy runs with no serial. */
    public static synchronized void initKeyInfo() {
        keyName = "";
    }
}
