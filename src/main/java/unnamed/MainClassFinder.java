/*
 * Walks an installer's tree of install pieces to find classes with a main method and to gather the
 * file actions that belong on the classpath. collectClassNames starts at the installer and
 * visitPiece recurses through visual children; class files and archive entries are parsed by
 * ClassFileParser through one shared ClassFileInfo. Actions land in actionsByName, where the first
 * one stored for a key wins. updateClasspath takes every action off the installer classpath and
 * adds the collected ones back, so it needs a collectClassNames run first. cancel stops a walk at
 * the next check.
 */
package unnamed;

import com.zerog.ia.designer.customizers.ActionDashboard;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallZipfile;

import java.awt.Container;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MainClassFinder
{
    public Installer installer;
    /**
     * Maps destination path, or visual name for a GhostDirectory, to its FileAction; rebuilt on
     * every collectClassNames.
     */
    public Hashtable actionsByName;
    /**
     * Main class names, sorted and dotted after a collecting run.
     */
    public Vector classNames;
    public boolean collecting;
    /**
     * Checked before each piece and between archive entries.
     */
    public boolean cancelled;
    /**
     * Reused for every parse, so it holds only the last class read.
     */
    public ClassFileInfo classInfo;

    public MainClassFinder(Installer installer)
    {
        this.classInfo = new ClassFileInfo();
        this.installer = installer;
    }

    public boolean collectClassNames()
    {
        return this.collectClassNames(true);
    }

    /**
     * With flag false only actionsByName is rebuilt and classNames is left untouched. After a
     * collecting walk the names are sorted and slashes become dots: com/x/Main becomes com.x.Main.
     * Returns false if cancel was called during the walk.
     */
    public boolean collectClassNames(boolean flag)
    {
        this.collecting = flag;
        this.cancelled = false;
        this.actionsByName = new Hashtable();
        if (flag)
        {
            this.classNames = new Vector();
        }
        this.visitPiece(this.installer, flag);
        if (flag)
        {
            String[] strArray = new String[this.classNames.size()];
            this.classNames.copyInto(strArray);
            CommonUtil.sortStrings(strArray, 0, strArray.length - 1);
            this.classNames.removeAllElements();
            for (int i = 0; i < strArray.length; ++i)
            {
                this.classNames.addElement(strArray[i].replace('/', '.'));
            }
        }
        return !this.cancelled;
    }

    public void cancel()
    {
        this.cancelled = true;
    }

    public void refreshClasspath()
    {
        this.updateClasspath(null);
    }

    /**
     * When object is a Container, each action's customizer is given the action if it has none, or
     * refreshed otherwise.
     */
    public void updateClasspath(Object object)
    {
        Vector vector = this.installer.getClasspath();
        for (int i = vector.size() - 1; i >= 0; --i)
        {
            FileAction action = (FileAction) vector.elementAt(i);
            action.removeFromClasspath();
            if ((object != null) && (object instanceof Container))
            {
                System.err.println("remove: object = " + action);
                DashboardPanel uif = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer((Container) object, action.getClass());
                if (uif.customizedObject == null)
                {
                    uif.setObject(action);
                }
                else
                {
                    uif.refresh();
                }
            }
        }
        Enumeration enumeration = this.actionsByName.elements();
        while (enumeration.hasMoreElements())
        {
            FileAction action = (FileAction) enumeration.nextElement();
            action.addToClasspath();
            if ((object != null) && (object instanceof Container))
            {
                System.err.println("add: object = " + action);
                DashboardPanel uif = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer((Container) object, action.getClass());
                if (uif.customizedObject == null)
                {
                    uif.setObject(action);
                }
                else
                {
                    uif.refresh();
                }
            }
        }
    }

    /**
     * Every visual child is visited depth first, whatever the piece's own type.
     */
    public void visitPiece(InstallPiece installPiece, boolean flag)
    {
        if (this.cancelled)
        {
            return;
        }
        if (installPiece instanceof InstallZipfile)
        {
            this.visitZipfile((InstallZipfile) installPiece, flag);
        }
        else if (installPiece instanceof InstallFile)
        {
            if ((((InstallFile) installPiece).getDestinationName() != null) && (((InstallFile) installPiece).getDestinationName().endsWith(".class")))
            {
                this.visitFile((InstallFile) installPiece, flag);
            }
        }
        Enumeration enumeration = installPiece.getVisualChildren();
        if (enumeration != null)
        {
            while (enumeration.hasMoreElements())
            {
                InstallPiece child = (InstallPiece) enumeration.nextElement();
                this.visitPiece(child, flag);
            }
        }
    }

    /**
     * Missing sources are skipped. The name is added only when collecting and main was found; the
     * classpath action is stored if its key is new. Any exception is printed and the file is
     * skipped.
     */
    public void visitFile(InstallFile installFile, boolean flag)
    {
        try
        {
            if (!installFile.checkSourceExists())
            {
                return;
            }
            this.classInfo.stream = new FileInputStream(installFile.makeSourcePath());
            ClassFileParser.parse(this.classInfo);
            if ((flag) && (this.classInfo.hasMain))
            {
                this.classNames.addElement(this.classInfo.className);
            }
            FileAction fileAction = installFile.getClasspathAction(this.classInfo.className);
            if (fileAction != null)
            {
                String key = (fileAction instanceof GhostDirectory) ? fileAction.getVisualName() : fileAction.makeDestinationPath();
                if (this.actionsByName.get(key) == null)
                {
                    this.actionsByName.put(key, fileAction);
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * The archive is recorded even when not collecting, but entries are parsed only when
     * collecting. An entry is listed only when parse succeeds and hasMain is set.
     */
    public void visitZipfile(InstallZipfile installZipfile, boolean flag)
    {
        if (!installZipfile.checkSourceExists())
        {
            return;
        }
        String destinationPath = installZipfile.makeDestinationPath();
        if (this.actionsByName.get(destinationPath) == null)
        {
            this.actionsByName.put(destinationPath, installZipfile);
        }
        if (!flag)
        {
            return;
        }
        try
        {
            ZipFile zipFile = new ZipFile(installZipfile.makeSourcePath());
            Enumeration enumeration = zipFile.entries();
            while (enumeration.hasMoreElements() && !this.cancelled)
            {
                ZipEntry entry = (ZipEntry) enumeration.nextElement();
                if (!entry.getName().endsWith(".class"))
                {
                    continue;
                }
                try
                {
                    this.classInfo.stream = zipFile.getInputStream(entry);
                    if ((!ClassFileParser.parse(this.classInfo)) || (!this.classInfo.hasMain))
                    {
                        continue;
                    }
                    this.classNames.addElement(this.classInfo.className);
                }
                catch (IOException iOException)
                {
                    System.err.println("Can't access zip entry");
                }
            }
        }
        catch (Exception exception)
        {
            System.err.println("Can't access zip file");
        }
    }
}
