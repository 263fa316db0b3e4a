package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BuildUtilsTest {

    /** Archive entry names are the same on every build host: '/' only, no drive colon, no leading '/'. */
    @Test
    public void entryNamesUseSlashesOnly() {
        assertEquals("C/Projects/app/lib/a.jar", BuildUtils.entryName("C:\\Projects\\app\\lib\\", "a.jar"));
        assertEquals("home/me/app/a.jar", BuildUtils.entryName("/home//me/app", "a.jar"));
        assertEquals("$IA_PROJECT_DIR$/jre/vm.zip", BuildUtils.entryName("$IA_PROJECT_DIR$/jre/vm.zip", null));
    }
}
