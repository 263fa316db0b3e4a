/*
 * Builds the wizard step that decides which project folders and archives go on the classpath,
 * shown as a tree of the installer's file actions that refresh filters. Selecting a node enables
 * the In Classpath box and loads its state; toggling the box adds the selected FileAction to the
 * classpath or removes it. The auto-set button starts run on a background thread, which uses
 * parentFrame.wizardModel, creating a MainClassFinder and collecting class names if none exists,
 * to refresh the classpath while a wait dialog shows and the wizard buttons are locked.
 * suppressItemEvent is cleared before each setSelected done in code so that itemStateChanged
 * ignores the event it raises.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class SetClasspathPanel extends WizardStep implements Runnable, ActionListener, ItemListener, TreeSelectionListener {
    private ProjectTree classpathTree;
    private WizardButton autoSetButton;
    private JCheckBox inClasspathBox;
    private JLabel normalIconLabel;
    private JLabel archiveIconLabel;
    private JLabel indicatorText1;
    private JLabel indicatorText2;
    private GridBagPanel mainPanel;
    private GridBagPanel checkPanel;
    private JScrollPane treeScroll;
    private String projectPath;
    private String imageName = "wClasspath.png";
    private final String imageDirectory = "com/zerog/ia/designer/images/";
    private final String folderImageName = "folder.png";
    private final String missingFolderImageName = "folderX.png";
    private final String archiveImageName = "folderArchive.png";
    private final String badgeImageName = "cpBadge.png";
    private final String autoSetText = "Automatically Set Classpath";
    private final String setText = "Classpath Has Been Set";
    /**
     * false means the next item event comes from setSelected in code and must be skipped;
     * itemStateChanged sets it back to true when it skips one.
     */
    private boolean suppressItemEvent = true;
    /**
     * Set when the user toggles the box; onRefresh then re-enables the auto-set button and clears
     * it.
     */
    private boolean classpathChanged = false;
    /**
     * Set false by startSetup and run and true by finishSetup; read after the thread starts so the
     * dialog is not shown for a setup that already ended.
     */
    private boolean setupDone;
    private JDialog progressDialog;
    private WizardButton cancelButton;
    private ZeroGfr parentFrame;

    public SetClasspathPanel(ZeroGfr parent) {
        this.parentFrame = parent;
    }

    @Override // unnamed.WizardStepPanel
    public void init() {
        super.init();
        // Holds the header's image directory, used here only to load the step image.
        this.projectPath = header.getImagePath();
        setIcon(GuiUtil.loadImage(new StringBuffer().append(this.projectPath).append(this.imageName).toString(), this));
        setTitle("Click \"Automatically Set Classpath\" to do this task automatically, or choose any items on the list and select the \"In Classpath\" checkbox to add them to the classpath.");
        this.mainPanel = new GridBagPanel();
        this.checkPanel = new GridBagPanel();
        this.classpathTree = new ProjectTree();
        this.classpathTree.setRootVisible(true);
        // 20 and 30 are the Swing constants for vertical and horizontal scroll bars shown only as
        // needed.
        this.treeScroll = new JScrollPane(this.classpathTree, 20, 30);
        this.autoSetButton = new WizardButton("Automatically Set Classpath");
        this.autoSetButton.setStyled(true);
        this.inClasspathBox = new JCheckBox("In Classpath");
        // Both indicator icons come from one vector: first a folder image plus the badge, then
        // element 0 is swapped for the archive image. On Mac OS X folderX.png is loaded in place
        // of folder.png.
        Vector images = new Vector();
        if (!SystemUtil.isMacOSX) {
            images.addElement(GuiUtil.loadImage("com/zerog/ia/designer/images/folder.png", this));
        } else {
            images.addElement(GuiUtil.loadImage("com/zerog/ia/designer/images/folderX.png", this));
        }
        images.addElement(GuiUtil.loadImage("com/zerog/ia/designer/images/cpBadge.png", this));
        this.normalIconLabel = new JLabel(new BadgedIcon(images));
        // Replacing element 0 keeps the badge at index 1 for the archive icon.
        images.removeElementAt(0);
        images.insertElementAt(GuiUtil.loadImage("com/zerog/ia/designer/images/folderArchive.png", this), 0);
        this.archiveIconLabel = new JLabel(new BadgedIcon(images));
        this.indicatorText1 = new JLabel("Indicates item is");
        this.indicatorText2 = new JLabel("on the classpath.");
        this.classpathTree.setRootVisible(true);
        // A white tree background is forced except under a native look and feel other than Mac OS
        // X.
        if (!javax.swing.UIManager.getLookAndFeel().isNativeLookAndFeel() || SystemUtil.isMacOSX) {
            this.classpathTree.setBackground(Color.white);
        }
        this.mainPanel.setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " Set Classpath ", 1, 2, DesignerFonts.titleFont));
        // setCheckBoxState(false) starts the box disabled with the default hint, which needs the
        // client properties set by setHelpText just before it.
        addListeners();
        setHelpText();
        setCheckBoxState(false);
    }

    @Override // unnamed.WizardStepPanel
    public void layoutComponents() {
        super.layoutComponents();
        this.checkPanel.addComponent(this.inClasspathBox, 0, 0, 0, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0d, 0.0d);
        this.checkPanel.addComponent(this.normalIconLabel, 0, 1, 1, 1, 0, new Insets(20, 10, 0, 0), 18, 0.0d, 0.0d);
        this.checkPanel.addComponent(this.archiveIconLabel, 1, 1, 1, 1, 0, new Insets(20, 5, 0, 0), 18, 0.0d, 0.0d);
        this.checkPanel.addComponent(this.indicatorText1, 2, 1, 1, 1, 0, new Insets(20, 5, 0, 5), 17, 0.0d, 0.0d);
        this.checkPanel.addComponent(this.indicatorText2, 0, 2, 0, 1, 0, new Insets(5, 5, 0, 5), 13, 1.0d, 0.0d);
        this.mainPanel.addComponent(this.treeScroll, 0, 0, 1, 1, 1, new Insets(0, 5, 0, 0), 10, 1.0d, 1.0d);
        this.mainPanel.addComponent(this.autoSetButton, 0, 1, 1, 1, 2, new Insets(5, 5, 3, 0), 10, 1.0d, 0.0d);
        this.mainPanel.addComponent(this.checkPanel, 1, 0, 1, 1, 3, new Insets(0, 0, 0, 0), 10, 0.0d, 1.0d);
        addToGrid(this.mainPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
    }

    public void setHelpText() {
        // Both hints live in client properties so setCheckBoxState can switch between them.
        this.inClasspathBox.putClientProperty("default", "You must first select an item in the tree.");
        this.inClasspathBox.putClientProperty("alternate", "Select to add the highlighted folder/archive to the classpath.");
        setHint(this.classpathTree, "Displays a list of all folders/archives in your project.");
        setHint(this.autoSetButton, "Click to automatically determine which folders/archives should be on the classpath.");
        setHint(this.inClasspathBox, (String) this.inClasspathBox.getClientProperty("default"));
        setHint(((WizardButtonBar) buttons).backButton, "Click to go back to the \"Choose Main\" step.");
        setHint(buttons.nextButton, "Click to go to the \"Build Installer\" step.");
    }

    /**
     * false disables the button, shows that the classpath has been set and moves focus to Next;
     * true restores the auto-set label.
     */
    private void setAutoButtonState(boolean enabled) {
        this.autoSetButton.setEnabled(enabled);
        this.autoSetButton.setText(!enabled ? "Classpath Has Been Set" : "Automatically Set Classpath");
        if (!enabled) {
            buttons.nextButton.requestFocus();
        }
    }

    /**
     * Resyncs the box with the selected node if there is one, and re-enables auto-set when no
     * finder exists yet or the user changed the classpath by hand.
     */
    @Override // unnamed.WizardStepPanel
    public void onRefresh() {
        InstallPiece fa;
        TreePath path = this.classpathTree.getSelectionPath();
        if (path == null) {
            fa = null;
        } else {
            fa = (InstallPiece) path.getLastPathComponent();
        }
        if (fa != null) {
            // Clearing the flag makes itemStateChanged ignore the event this setSelected raises,
            // so loading the box does not edit the classpath.
            this.suppressItemEvent = false;
            this.inClasspathBox.setSelected(((FileAction) fa).isInClasspath());
        }
        if (this.parentFrame.wizardModel == null || this.classpathChanged) {
            setAutoButtonState(true);
            this.classpathChanged = false;
        }
    }

    /**
     * Roots the tree at the ghost directory of magic folder 155 and keeps only nodes the filter
     * below accepts.
     */
    public void refresh() {
        this.classpathTree.setFilteredRoot(getInstaller2().getGhostDirectory(MagicFolder.get(155)), new ObjectFilter() {
            public boolean accept(Object value) {
                InstallPiece fa = (InstallPiece) value;
                Vector v = fa.getVisualChildrenVector();
                // Only file actions are shown; other install pieces are rejected first.
                if (!(fa instanceof FileAction)) {
                    return false;
                }
                // A node whose only visual child is an InstallUninstaller is hidden.
                if (v != null && v.size() == 1 && (v.elementAt(0) instanceof InstallUninstaller)) {
                    return false;
                }
                // Remaining file actions are shown when they report that they can be on the
                // classpath.
                return ((FileAction) fa).canBeInClasspath();
            }
        });
    }

    private void showProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.setVisible(true);
        }
    }

    private void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.setVisible(false);
        }
    }

    /**
     * Builds a new dialog for every setup run; its Cancel button goes through actionPerformed to
     * wizardModel.cancel.
     */
    private void createProgressDialog() {
        this.progressDialog = new JDialog(this.parentFrame, "Setting Classpath");
        GridBagPanel panel = new GridBagPanel();
        JLabel prompt1 = new JLabel("Setting Classpath");
        JLabel prompt2 = new JLabel("Please wait...");
        Component progressBar = (Component) ProgressIndicators.create(0);
        this.cancelButton = new WizardButton("Cancel");
        this.cancelButton.setStyled(true);
        this.cancelButton.addActionListener(this);
        panel.addComponent(prompt1, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0d, 0.0d);
        panel.addComponent(prompt2, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0d, 0.0d);
        panel.addComponent(progressBar, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0d, 0.0d);
        panel.addComponent(this.cancelButton, 0, 3, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0.0d, 0.0d);
        this.progressDialog.getContentPane().add(panel);
        this.progressDialog.pack();
        GuiUtil.centerOnParent(this.progressDialog, this.parentFrame);
        // 0 is DO_NOTHING_ON_CLOSE, so only finishSetup can hide the dialog.
        this.progressDialog.setDefaultCloseOperation(0);
    }

    private void startSetup() {
        this.setupDone = false;
        // Cursor 3 is the wait cursor; finishSetup restores the default cursor 0.
        this.parentFrame.setCursor(Cursor.getPredefinedCursor(3));
        createProgressDialog();
        setControlsEnabled(false);
        Thread searchThread = new Thread(this);
        // The setup thread runs one priority below the caller: at 5 it gets 4; at the minimum 1
        // the caller is raised to 2 and the thread gets 1.
        int priority = Thread.currentThread().getPriority();
        if (priority <= 1) {
            Thread.currentThread().setPriority(priority + 1);
            searchThread.setPriority(priority);
        } else {
            searchThread.setPriority(priority - 1);
        }
        searchThread.start();
        if (!this.setupDone) {
            showProgress();
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        this.setupDone = false;
        // With no finder, a new MainClassFinder collects class names first, and if
        // collectClassNames(false) returns false the setup ends without touching the classpath; an
        // existing finder skips collection.
        if (this.parentFrame.wizardModel == null) {
            this.parentFrame.wizardModel = new MainClassFinder(getInstaller2());
            if (!this.parentFrame.wizardModel.collectClassNames(false)) {
                finishSetup();
                return;
            }
        }
        this.parentFrame.wizardModel.refreshClasspath();
        this.classpathTree.repaint();
        // onRefresh may re-enable auto-set, so setAutoButtonState(false) must come after it to
        // leave the button marked as done.
        onRefresh();
        setAutoButtonState(false);
        finishSetup();
    }

    private void finishSetup() {
        this.setupDone = true;
        setControlsEnabled(true);
        hideProgress();
        this.parentFrame.setCursor(Cursor.getPredefinedCursor(0));
    }

    /**
     * Locks Exit, Back and Next while setup runs; the auto-set button is handled by
     * setAutoButtonState.
     */
    private void setControlsEnabled(boolean enabled) {
        ((WizardButtonBar) buttons).exitButton.setEnabled(enabled);
        ((WizardButtonBar) buttons).backButton.setEnabled(enabled);
        buttons.nextButton.setEnabled(enabled);
    }

    /**
     * A disabled box shows the hint to select a tree item first; an enabled one shows the
     * add-to-classpath hint.
     */
    private void setCheckBoxState(boolean enabled) {
        this.inClasspathBox.setEnabled(enabled);
        setHint(this.inClasspathBox, (String) this.inClasspathBox.getClientProperty(!enabled ? "default" : "alternate"));
    }

    private void addListeners() {
        this.autoSetButton.addActionListener(this);
        this.inClasspathBox.addItemListener(this);
        this.classpathTree.addTreeSelectionListener(this);
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        Component comp = (Component) e.getSource();
        if (comp == this.autoSetButton) {
            startSetup();
        } else if (comp == this.cancelButton) {
            // Cancel only tells the finder to stop; finishSetup hides the dialog when run returns.
            this.parentFrame.wizardModel.cancel();
        }
    }

    @Override // java.awt.event.ItemListener
    public void itemStateChanged(ItemEvent e) {
        // A cleared flag means this event came from setSelected in code: reset the flag and ignore
        // the event.
        if (!this.suppressItemEvent) {
            this.suppressItemEvent = true;
            return;
        }
        // Otherwise the user toggled the box, and the selected node, cast to FileAction, is added
        // to or removed from the classpath.
        if (this.inClasspathBox.isSelected()) {
            ((FileAction) this.classpathTree.getLastSelectedPathComponent()).addToClasspath();
        } else {
            ((FileAction) this.classpathTree.getLastSelectedPathComponent()).removeFromClasspath();
        }
        // Marks a manual change and re-enables auto-set so the classpath can be recomputed.
        this.classpathChanged = true;
        setAutoButtonState(true);
        this.classpathTree.repaint();
    }

    /**
     * Tells the tree model its structure changed so the whole tree reloads.
     */
    public void reloadTree() {
        ((InstallPieceTreeModel) this.classpathTree.getModel()).fireTreeStructureChanged();
    }

    @Override // javax.swing.event.TreeSelectionListener
    public void valueChanged(TreeSelectionEvent e) {
        Object object = e.getPath().getLastPathComponent();
        // The placeholder node, a null node or an empty selection disables the box; any other node
        // enables it and loads its classpath state with the item event suppressed.
        if (object != InstallPieceTreeModel.placeholderAction && object != null && this.classpathTree.getLastSelectedPathComponent() != null) {
            this.suppressItemEvent = false;
            setCheckBoxState(true);
            this.inClasspathBox.setSelected(((FileAction) object).isInClasspath());
        } else {
            setCheckBoxState(false);
        }
    }
}
