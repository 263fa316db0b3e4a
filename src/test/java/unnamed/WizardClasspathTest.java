/*
 * Drives the wizard from adding files to setting the class path. It compiles a main class and a
 * plain class into one folder, and packs a second main class into a jar. It adds both through the
 * file chooser, searches for main classes, and picks the jar's class. It then sets a 32x32 GIF as
 * the launcher icon through the icon chooser and lets the class path be set automatically. Each
 * step is checked in the project model as well as in the dialogs, and the test waits for every
 * change because the dialogs update on the event thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.WizardTestSupport.*;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.beans.Beans;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job 2: a jar and a folder of classes are added; the main-class search finds the classes with a
 * main method; one is chosen with an icon for its launcher, and the class path is set.
 */
public class WizardClasspathTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private ZeroGfr wizard;

    @After
    public void closeWizard() throws Exception {
        close(wizard);
    }

    /** Compiles the source into the folder; returns the folder. */
    private File compile(String folder, String path, String source) throws Exception {
        // Writes the source under src/ at the given path, then compiles it into a new folder with
        // the platform compiler. That compiler is only present on a JDK. A nonzero exit code fails
        // the test.
        File src = new File(tmp.getRoot(), "src/" + path);
        src.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(src)) {
            w.write(source);
        }
        File out = tmp.newFolder(folder);
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), src.getPath()));
        return out;
    }

    @Test(timeout = 60000)
    public void addedJarAndFolderGiveMainClassesAndClasspath() throws Exception {
        File classes = compile("classes", "app/Hello.java",
                "package app; public class Hello { public static void main(String[] a) { } }");
        // Util is compiled on its own and moved into classes/app, so the folder also holds a class
        // with no main method for the search to pass over. The rename's result is not checked.
        compile("classes2", "app/Util.java", "package app; public class Util { public static int twice(int x) { return 2 * x; } }")
                .toPath().resolve("app/Util.class").toFile().renameTo(new File(classes, "app/Util.class"));
        File toolClasses = compile("toolClasses", "tool/Tool.java",
                "package tool; public class Tool { public static void main(String[] args) { Runnable r = () -> System.out.println(args.length); r.run(); } }");
        File jar = new File(tmp.getRoot(), "tool.jar");
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new JarEntry("tool/Tool.class"));
            out.write(Files.readAllBytes(new File(toolClasses, "tool/Tool.class").toPath()));
        }

        Beans.setDesignTime(true);
        Installer project = Installer.newInstaller(new File(tmp.getRoot(), "My_Product.iap_xml"), "My_Product");
        ProjectController.getInstance(project).refreshViews();
        SwingUtilities.invokeLater(() -> wizard = new ZeroGfr(project));
        // no VM packs are installed here: the new project's "with VM" builds are turned off, and the user is told
        pressDefaultButton("VM Pack Resources Not Found");
        waitFor("the wizard", () -> wizard != null);
        waitForStep(wizard, ProjectInfoStep.class);
        click(shownStep(wizard).buttons.nextButton);
        waitForStep(wizard, AddFilesStep.class);

        // Add Files...: choose the jar and the folder in the file chooser
        clickLater((JButton) field(shownStep(wizard), "addButton"));
        JFileChooser chooser = waitForFileChooser();
        onEdt(() -> {
            chooser.setSelectedFiles(new File[] {jar, classes});
            chooser.approveSelection();
        });
        // The added files are checked by the destination names of the file actions in that project
        // folder. The folder keeps its own name and the jar keeps its file name.
        waitFor("the added files", () -> {
            Vector added = new Vector();
            for (Object piece : project.getGhostDirectory(MagicFolder.get(155)).getVisualChildrenVector())
                added.add(((FileAction) piece).getDestinationName());
            return added.contains("classes") && added.contains("tool.jar");
        });

        click(shownStep(wizard).buttons.nextButton);
        waitForStep(wizard, ChooseMainClassPanel.class);
        ChooseMainClassPanel choose = (ChooseMainClassPanel) shownStep(wizard);
        click((JButton) field(choose, "findButton"));
        JList found = (JList) field(choose, "classList");
        // Exactly two classes are expected, because Util has no main method. Hello from the folder
        // is listed before Tool from the jar.
        waitFor("the main classes", () -> found.getModel().getSize() == 2);
        assertEquals("app.Hello", found.getModel().getElementAt(0));
        assertEquals("tool.Tool", found.getModel().getElementAt(1));
        // Selecting the list entry sets the project's main class directly, which the next line
        // checks.
        onEdt(() -> found.setSelectedIndex(1));
        assertEquals("tool.Tool", project.getWizardME().getMainClass());

        // Change...: a 32x32 GIF is chosen as the launcher's icon
        File gif = new File(tmp.getRoot(), "tool32.gif");
        // A blank 32x32 image is written as a GIF to serve as the large icon.
        ImageIO.write(new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB), "gif", gif);
        clickLater((JButton) field(choose, "changeIconButton"));
        final IconChooserDialog[] icons = new IconChooserDialog[1];
        // Scans all windows for a showing IconChooserDialog. The one-element array lets the lambda
        // pass the window out.
        waitFor("the icon chooser", () -> {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof IconChooserDialog)
                    icons[0] = (IconChooserDialog) w;
            return icons[0] != null;
        });
        clickLater((JButton) field(icons[0], "chooseLargeGifButton"));
        JFileChooser gifChooser = waitForFileChooser();
        onEdt(() -> {
            gifChooser.setSelectedFile(gif);
            gifChooser.approveSelection();
        });
        // Waits until the chosen file name shows in the large-icon field before pressing OK.
        waitFor("the chosen icon", () -> gif.getName().equals(((JTextField) field(icons[0], "largeIconNameField")).getText()));
        click((JButton) field(icons[0], "okButton"));
        waitFor("the launcher icon", () -> project.getWizardME().getExecutableIcon() != null);
        assertEquals(gif.getName(), project.getWizardME().getExecutableIcon().getLargeIconName());

        click(choose.buttons.nextButton);
        waitForStep(wizard, SetClasspathPanel.class);
        click((JButton) field(shownStep(wizard), "autoSetButton"));
        // The automatic class path must hold exactly the folder and the jar. Their order is not
        // checked.
        waitFor("the class path", () -> project.getClasspath().size() == 2);
        Vector names = new Vector();
        for (Object entry : project.getClasspath())
            names.add(((FileAction) entry).getDestinationName());
        assertTrue(names.toString(), names.contains("classes") && names.contains("tool.jar"));
    }
}
