/*
 * Builds the wizard step where the product's files and folders are put into the ghost directory
 * that getGhostDirectory returns for MagicFolder.get(155), and shown in a ProjectTree rooted
 * there. init creates the widgets and registers this object as listener of both buttons and of the
 * tree's selection. layoutComponents places those widgets, and refresh points the tree at the
 * folder, so both need init to have run first. Adding goes chooser → addFiles → makeAction, which
 * builds a FileAction tree recursively, then addToInstallTree and changed(). Removing and adding
 * both end in changed(), which resets wizard state and redraws the tree.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.actions.InstallZipfile;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * The wizard's "Add Files" step: the files and folders of the product go into the project's
 * install folder. The tree shows what the install folder holds; "Add Files..." puts the chosen
 * files and folders in it (a folder with all it holds, archives such as .jar and .zip as archive
 * actions) and "Remove" takes the selected item out of the project.
 */
public class AddFilesStep extends WizardStep implements ActionListener, TreeSelectionListener {
    private GridBagPanel panel;
    private ProjectTree fileTree;
    private JScrollPane treeScroll;
    private WizardButton addButton;
    private WizardButton removeButton;
    private String imageName = "wAddFiles.png";
    /**
     * Owner wizard; changed() clears its wizardModel and reloads the tree of its pageFive.
     */
    private ZeroGfr wizard;

    public AddFilesStep(ZeroGfr wizard) {
        this.wizard = wizard;
    }

    public void init() {
        // header and buttons, used below, are inherited and are read only after super.init() has
        // run.
        super.init();
        setIcon(GuiUtil.loadImage(header.getImagePath() + imageName, this));
        setTitle("Click \"Add Files...\" to add the files and folders of your product to the "
                 + "project; they will be installed into the install folder.");
        panel = new GridBagPanel();
        fileTree = new ProjectTree();
        fileTree.setRootVisible(true);
        treeScroll = new JScrollPane(fileTree);
        addButton = new WizardButton("Add Files...");
        addButton.setStyled(true);
        removeButton = new WizardButton("Remove");
        removeButton.setStyled(true);
        // Remove stays disabled until valueChanged sees a removable selection.
        removeButton.setEnabled(false);
        panel.setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " Add Files ",
                TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        fileTree.addTreeSelectionListener(this);
        setHint(fileTree, "Displays the files and folders your product installs.");
        setHint(addButton, "Click to add files and folders to your project.");
        setHint(removeButton, "Click to remove the selected file or folder from your project.");
        // buttons is cast to WizardButtonBar to reach its backButton.
        setHint(((WizardButtonBar) buttons).backButton, "Click to go back to the \"Set Info\" step.");
        setHint(buttons.nextButton, "Click to go to the \"Choose Main\" step.");
    }

    public void layoutComponents() {
        super.layoutComponents();
        // The tree spans both rows of column 0 and takes all spare space; Add (row 0, no weight)
        // and Remove (row 1, weighty 1.0, anchored NORTH) stack at the top of column 1, with the
        // spare height going below Remove.
        panel.addComponent(treeScroll, 0, 0, 1, 2, GridBagConstraints.BOTH, new Insets(0, 5, 5, 0),
                GridBagConstraints.CENTER, 1.0, 1.0);
        panel.addComponent(addButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10),
                GridBagConstraints.NORTH, 0.0, 0.0);
        panel.addComponent(removeButton, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 10, 0, 10),
                GridBagConstraints.NORTH, 0.0, 1.0);
        addToGrid(panel, 0, 0, 1, 1, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                GridBagConstraints.CENTER, 1, 1);
    }

    /** Shows the install folder of the project that was set. */
    public void refresh() {
        fileTree.setFilteredRoot(getInstaller2().getGhostDirectory(MagicFolder.get(155)), null);
        // The root was just replaced, so any old selection no longer applies.
        removeButton.setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        Component c = (Component) e.getSource();
        if (c == addButton) {
            // The chooser opens in the last used directory, and that directory is remembered again
            // only when the user approves.
            JFileChooser chooser = new JFileChooser(DesignerEnvironment.getLastDirectory());
            chooser.setDialogTitle("Add Files To Project");
            chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            chooser.setMultiSelectionEnabled(true);
            if (chooser.showDialog(GuiUtil.getFrame(this), "Add") == JFileChooser.APPROVE_OPTION) {
                DesignerEnvironment.setLastDirectory(chooser.getCurrentDirectory().getPath());
                addFiles(chooser.getSelectedFiles());
            }
        } else if (c == removeButton) {
            Object selected = fileTree.getLastSelectedPathComponent();
            // Only FileAction items are removed, and never the shared placeholderAction of
            // InstallPieceTreeModel.
            if (selected instanceof FileAction && selected != InstallPieceTreeModel.placeholderAction) {
                ((FileAction) selected).removeFromTrees();
                changed();
            }
        }
    }

    /** Adds the files and folders to the install folder, in name order. */
    public void addFiles(File[] files) {
        // Null or empty input returns before changed(), so the project is not marked as changed.
        if (files == null || files.length == 0) {
            return;
        }
        // The clone keeps the caller's array unsorted; File.compareTo orders by pathname, so on a
        // case-sensitive system {b.txt, A.jar} becomes A.jar, b.txt.
        File[] sorted = (File[]) files.clone();
        Arrays.sort(sorted);
        InstallPiece installFolder = getInstaller2().getGhostDirectory(MagicFolder.get(155));
        for (int i = 0; i < sorted.length; i++) {
            FileAction action = makeAction(sorted[i]);
            installFolder.addVisualChild(action);
            addToInstallTree(action);
        }
        // changed() runs once for the whole batch, not once per file.
        changed();
    }

    private FileAction makeAction(File file) {
        if (file.isDirectory()) {
            InstallDirectory folder = new InstallDirectory();
            folder.setDestinationName(file.getName());
            // listFiles gives null when the folder can't be listed; the folder is then kept with
            // no children.
            File[] children = file.listFiles();
            if (children != null) {
                Arrays.sort(children);
                for (int i = 0; i < children.length; i++) {
                    folder.addVisualChild(makeAction(children[i]));
                }
            }
            return folder;
        }
        // Lower-casing makes the test case-blind: "LIB.JAR" becomes an InstallZipfile, while
        // "notes.txt" becomes a plain InstallFile.
        String name = file.getName().toLowerCase();
        InstallFile installFile = name.endsWith(".jar") || name.endsWith(".zip") ? new InstallZipfile() : new InstallFile();
        // The source is split into the absolute parent directory plus the name, and the
        // destination keeps the same name.
        installFile.setSourcePath(file.getAbsoluteFile().getParent());
        installFile.setSourceName(file.getName());
        installFile.setDestinationName(file.getName());
        return installFile;
    }

    private void addToInstallTree(FileAction action) {
        // A parent joins the install tree before its children, depth first over the visual
        // children that makeAction attached.
        action.addToInstallTree();
        Enumeration children = action.getVisualChildren();
        while (children != null && children.hasMoreElements()) {
            addToInstallTree((FileAction) children.nextElement());
        }
    }

    /** The project changed: it must be saved, and the main classes and class path found again. */
    private void changed() {
        WizardStep.firePropertyChange(getInstaller2(), null, null, null);
        wizard.wizardModel = null;
        wizard.pageFive.reloadTree();
        ((InstallPieceTreeModel) fileTree.getModel()).fireTreeStructureChanged();
        removeButton.setEnabled(false);
    }

    public void valueChanged(TreeSelectionEvent e) {
        Object selected = fileTree.getLastSelectedPathComponent();
        // The root folder itself is excluded too, so the visible root can't be removed, nor can
        // the placeholder.
        removeButton.setEnabled(selected instanceof FileAction && selected != InstallPieceTreeModel.placeholderAction
                && selected != getInstaller2().getGhostDirectory(MagicFolder.get(155)));
    }
}
