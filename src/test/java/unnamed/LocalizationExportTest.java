/*
 * Builds a project with one install set in a temp folder, then runs three rounds of
 * ExternalPropertySaver: a first save, a save by a second saver after a hand edit, and a
 * build-file merge for German. Each round is checked by loading the written properties files.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import org.junit.Test;

import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

/**
 * Localization export: the texts of a project go to locales/custom_en beside the project file,
 * entries kept in that file by hand survive the next save, and the locales chosen for the build
 * get their own custom_&lt;locale&gt; file with the same keys.
 */
public class LocalizationExportTest {

    @Test(timeout = 60000)
    public void textsAreWrittenForTheChosenLocales() throws Exception {
        File dir = Files.createTempDirectory("locales").toFile();
        try {
            Beans.setDesignTime(true);
            Installer installer = new Installer();
            installer.setProjectFile(new File(dir, "App.iap_xml"));
            InstallSet typical = new InstallSet();
            typical.setInstallSetName("Typical");
            installer.addInstallChild(typical);
            installer.addVisualChild(typical);
            ExternalPropertySaver saver = (ExternalPropertySaver) installer.getExternalPropertySaver();
            saver.saveAllExternalPropertiesForProject();
            saver.flushProperties();

            // The folder is the project name without extension plus "locales": App.iap_xml gives
            // Applocales.
            File english = new File(dir, "Applocales/custom_en");
            // Keys join the class name, the piece's reference ID and the property name.
            String key = "InstallSet." + typical.getReferenceID() + ".installSetName";
            assertEquals("Typical", load(english).getProperty(key));

            Properties edited = load(english);
            edited.setProperty("_ia.MyPanelText", "Hello");
            // The hand entry is stored straight into custom_en; a second saver then saves the
            // project again, and the entry must still be there.
            java.io.OutputStream out = new java.io.FileOutputStream(english);
            edited.store(out, null);
            out.close();
            ExternalPropertySaver next = new ExternalPropertySaver(installer);
            next.saveAllExternalPropertiesForProject();
            next.flushProperties();
            assertEquals("Hello", load(english).getProperty("_ia.MyPanelText"));

            Vector locales = new Vector();
            locales.addElement("de");
            installer.setLocalesToBuild(locales);
            // With "de" chosen as a build locale, the merge must write custom_de carrying the same
            // key and list its path among the build files.
            next.unifyBuildDynamicFiles();
            Properties german = load(new File(dir, "Applocales/custom_de"));
            assertTrue(german.toString(), german.containsKey(key));
            assertTrue(next.getBuildDynamicFilenames().contains(new File(dir, "Applocales/custom_de").getPath()));
        } finally {
            // Runs even when an assertion fails, so the temp folder is always removed.
            DialogRunner.delete(dir);
        }
    }

    /**
     * The stream is closed even if load throws.
     */
    private static Properties load(File file) throws Exception {
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(file);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p;
    }
}
