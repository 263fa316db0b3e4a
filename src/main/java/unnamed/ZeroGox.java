/*
 * Provides a Swing file-chooser UI, built on BasicFileChooserUI, in which the user browses folders
 * and collects files into a separate "Files To Add" list. installComponents creates the widgets,
 * lays them out on the chooser, wires their actions and then computes button enablement.
 * Navigation always goes through the chooser's setCurrentDirectory. The property listener then
 * refreshes the folder combo, and updateHistory records the move in the back and forward stacks
 * according to three shared flags that the Back and Forward actions set just before they navigate.
 * Platform flags, fixed when the class loads, choose the icons and the Mac OS X handling of
 * /Volumes and a synthetic "Computer" entry. Up to 15 recently used paths are kept in preferences
 * under numbered keys.
 */
package unnamed;

import com.apple.mrj.MRJFileUtils;
import com.zerog.ia.installer.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractListModel;
import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.JTextComponent;

/**
 * Instance fields hold widgets created by createComponents and the navigation history. Static
 * fields hold platform flags and icons fixed at class load, so every instance shares them.
 */
public class ZeroGox extends BasicFileChooserUI {

    public ZeroGfw folderLabel;
    /**
     * Shows the current folder and its ancestors; its action moves the chooser to the entry the
     * user picks.
     */
    private JComboBox directoryCombo;
    /**
     * Holds either a DefaultComboBoxModel on the Mac views or a DirectoryComboModel elsewhere. The
     * property listener branches on which type it holds, and updateButtonStates reads its selected
     * item.
     */
    private ComboBoxModel comboModel;

    /**
     * Acts when DirectoryComboBox has changed the selected item.
     */
    protected class DirectoryComboAction extends AbstractAction {
        /**
         * Set to false by the directory combo's setSelectedIndex override while a selection is
         * applied, and back to true afterwards.
         */
        public boolean listening;
        private final ZeroGox owner;

        public DirectoryComboAction() {
            super("DirectoryComboBoxAction");
            owner = ZeroGox.this;
            listening = true;
        }

        /**
         * Closes the popup before navigating. The cast relies on every combo entry being a File,
         * which holds for both model kinds built here. Changing the directory fires
         * directoryChanged, and the property listener then refreshes this same combo.
         */
        public void actionPerformed(ActionEvent e) {
            owner.directoryCombo.hidePopup();
            owner.getFileChooser().setCurrentDirectory((File) owner.directoryCombo.getSelectedItem());
        }
    }

    private DirectoryComboAction directoryComboAction = new DirectoryComboAction();

    public ZeroGfw pathLabel;
    public ZeroGjs goButton;
    private JComboBox pathCombo = null;

    /**
     * Handles the editable path combo. It does nothing while updating is true; changeDirectory,
     * loadRecentPaths and updateHistory set that flag around their own changes, so refilling or
     * reordering the combo does not start a navigation.
     */
    protected class LocationComboAction extends AbstractAction {
        public boolean updating;
        public JList listView;
        private final ZeroGox owner;

        public LocationComboAction() {
            super("LocationComboBoxAction");
            owner = ZeroGox.this;
            updating = false;
            listView = null;
        }

        public void actionPerformed(ActionEvent e) {
            if (!updating) {
                String path = null;
                // listView starts out null. When it is set and has a selection, that value is used
                // before the combo's own text.
                if (listView != null) {
                    path = (String) listView.getSelectedValue();
                }
                if (path == null) {
                    path = (String) owner.pathCombo.getSelectedItem();
                }
                // A null path is ignored by changeDirectory, and a path that is not an existing
                // directory only beeps.
                owner.changeDirectory(path);
            }
        }
    }

    private LocationComboAction locationComboAction = new LocationComboAction();
    private boolean refreshingDirectories = false;
    private boolean rebuildingModel = false;

    /**
     * Builds a new model from the current directory upward and installs it in one step. Example:
     * /Users/me/Docs gives the entries /Users/me/Docs, /Users/me, /Users and /, and on Mac OS X a
     * Computer entry after the root.
     */
    public void refreshDirectoryCombo() {
        comboModel = new DefaultComboBoxModel();
        File currentDirectory = this.getFileChooser().getCurrentDirectory();
        refreshingDirectories = true;
        addParentsToModel(currentDirectory);
        refreshingDirectories = false;
        directoryCombo.setModel(comboModel);
    }

    /**
     * Recursive: the directory is appended first and its parent is handled next, so entries run
     * from the deepest folder up to the top level.
     */
    public void addParentsToModel(File currentDirectory) {
        // Under the classic Mac file view, a directory whose path ends with the desktop folder's
        // name is listed as "/". Any exception from the folder lookup is swallowed, and the
        // directory is left unchanged.
        if (ZeroGox.macFileView && currentDirectory != null) {
            try {
                String folderName = MRJFileUtils.findFolder(MRJFileUtils.kDesktopFolderType).getName();
                if (currentDirectory.toString().endsWith(folderName)) {
                    currentDirectory = new File("/");
                }
            } catch (Exception e) {
            }
        }
        ((DefaultComboBoxModel) comboModel).addElement(currentDirectory);
        String parent = currentDirectory.getParent();
        if (ZeroGox.macOsx) {
            // Mounted volumes live under /Volumes. Treating their parent as absent makes each
            // volume a top level, so /Volumes/Data is followed straight by the Computer entry
            // rather than by /Volumes and /.
            if (parent != null && parent.equalsIgnoreCase("/Volumes")) {
                parent = null;
            }
        }
        if (parent != null) {
            addParentsToModel(new File(parent));
            // Runs after the recursive call returns, for a folder directly under the root.
            // driveLabel is created only once, with the Motif computer icon or the desktop icon,
            // and its text is the path without the leading slash: /Users gives "Users".
            if (parent.equals("/")) {
                if ((this.driveLabel == null) && ZeroGox.motif) {
                    this.driveLabel = new JLabel(ZeroGox.motifComputerIcon);
                } else if ((this.driveLabel == null)) {
                    this.driveLabel = new JLabel(ZeroGox.desktopIcon);
                }
                this.driveLabel.setText(currentDirectory.toString().substring(1));
            }
        } else {
            if (ZeroGox.macOsx) {
                // Adds the synthetic Computer entry below the top level, but not when the
                // directory being listed is itself a ZeroGoxComputerFile.
                if (!(currentDirectory instanceof ZeroGoxComputerFile)) {
                    ((DefaultComboBoxModel) comboModel).addElement(new ZeroGoxComputerFile(this, "Computer"));
                }
            }
        }
    }

    /**
     * macBinaryCheckBox exists only on Mac OS or Mac OS X, so the same platform test guards the
     * call; on every other platform the answer is false.
     */
    public boolean isMacBinarySelected() {
        if (ZeroGb.isMacOS || ZeroGb.isMacOSX) {
            return this.macBinaryCheckBox.isSelected();
        }
        return false;
    }
    private JLabel driveLabel;
    /**
     * Computed once from the look and feel active when the class loads, so a later look-and-feel
     * switch does not change them. macFileView means a Mac look and feel on classic Mac OS, and
     * macOsx means the same on Mac OS X.
     */
    private static boolean macFileView = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1 && ZeroGb.isMacOS;
    private static boolean macOsx = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1 && ZeroGb.isMacOSX;
    private static boolean motif = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("motif") != -1;
    private static boolean macClassic = ZeroGb.isMacOS;
    /**
     * windows9 tests the os.name property, while windows tests the look-and-feel description.
     */
    private static boolean windows9 = System.getProperty("os.name").toLowerCase().indexOf("windows 9") != -1;
    private static boolean windows = UIManager.getLookAndFeel().toString().toLowerCase().indexOf("windows") != -1;
    /**
     * Filled by the static block below. Which icons are non-null depends on the platform flags;
     * motifComputerIcon, for example, is set only under Motif when not on Mac OS X.
     */
    private static Icon classicHardDriveIcon;
    private static Icon desktopIcon;
    private static Icon macHardDriveIcon;
    private static Icon macComputerIcon;
    private static Icon goTextIcon;
    private static Icon folderGhostIcon;
    private static Icon fileGrayIcon;
    private static Icon motifComputerIcon;
    private static Icon arrowUpIcon;
    private static Icon arrowDownIcon;
    private static Icon arrowLeftIcon;
    private static Icon arrowRightIcon;
    private static Icon homeIcon;
    private static Icon favoritesIcon;
    private static Icon defaultDirectoryIcon;
    private JTextField fileNameField;
    public JList fileList;
    /**
     * Holds the files the user has collected; its add ignores duplicates and makes the chooser
     * rescan its current directory.
     */
    public ZeroGovFileListModel filesToAddModel;
    public JList filesToAddList;
    private ZeroGex approveButton;
    private ZeroGex cancelButton;
    private ZeroGex addButton;
    private ZeroGex addAllButton;
    private ZeroGex removeButton;
    private JCheckBox macBinaryCheckBox;
    private ZeroGjs openFolderButton;
    private ZeroGjs upButton;
    private ZeroGjs backButton;
    private ZeroGjs forwardButton;
    private ZeroGjs homeButton;
    private ZeroGjs favoritesButton;
    /**
     * History of visited Files. Back pops from backStack and Forward pops from forwardStack;
     * updateHistory pushes the directory being left onto one of them according to recordBack and
     * recordForward.
     */
    private Stack backStack = new Stack();
    private Stack forwardStack = new Stack();
    private JPanel localViewPanel;
    private JLabel filesToAddLabel;
    private JPanel filesToAddPanel;
    private static final Insets zeroInsets = new Insets(0, 0, 0, 0);
    private static int preferredWidth = 500;
    private static int preferredHeight = 400;
    /**
     * Shared Dimension instances; getPreferredSize and getMinimumSize return the same object on
     * every call.
     */
    private static Dimension preferredSize = new Dimension(ZeroGox.preferredWidth, ZeroGox.preferredHeight);
    private static int minimumWidth = 400;
    private static int minimumHeight = 400;
    private static Dimension minimumSize = new Dimension(ZeroGox.minimumWidth, ZeroGox.minimumHeight);
    private static int panelWidth = 400;
    private static int panelHeight = 100;
    /**
     * Minimum size of 400 by 100 applied to both the directory-listing panel and the files-to-add
     * panel.
     */
    private static Dimension panelMinimumSize = new Dimension(ZeroGox.panelWidth, ZeroGox.panelHeight);
    /**
     * Shown in place of "/" in the directory combo under the classic Mac file view.
     */
    private String homeName = "Desktop";
    private static String localViewText = "Local Filesystem View:";
    private static String filesToAddText = "Files To Add:";
    private static String addText = "Add";
    private static String addToolTip = "Adds the selected file to the file list";
    private static String addAllText = "Add All";
    private static String addAllToolTip = "Adds all the files to the file list";
    private static String removeText = "Remove";
    private static String removeToolTip = "Removes the selected file from the file list";
    public Action approveAction = new AbstractAction() {
        private final ZeroGox owner;

        {
            owner = ZeroGox.this;
        }

        public void actionPerformed(ActionEvent e) {
            owner.getFileChooser().approveSelection();
        }
    };
    public Action addAction = new AbstractAction() {
        private final ZeroGox owner;

        {
            owner = ZeroGox.this;
        }

        // The cast requires the chooser to be a ZeroGov. Buttons are recomputed afterwards because
        // Add, Remove and the approve button depend on what both lists contain.
        public void actionPerformed(ActionEvent e) {
            ((ZeroGov) owner.getFileChooser()).addSelectedFiles();
            owner.updateButtonStates();
        }
    };
    public Action addAllAction = new AbstractAction() {
        private final ZeroGox owner;

        {
            owner = ZeroGox.this;
        }

        public void actionPerformed(ActionEvent e) {
            ((ZeroGov) owner.getFileChooser()).addAllFiles();
            owner.updateButtonStates();
        }
    };
    public Action removeAction = new AbstractAction() {
        private final ZeroGox owner;

        {
            owner = ZeroGox.this;
        }

        public void actionPerformed(ActionEvent e) {
            ((ZeroGov) owner.getFileChooser()).removeSelectedFiles();
            owner.updateButtonStates();
        }
    };
    /**
     * Goes up one level. On Mac OS X, a root with no parent and a volume directly under /Volumes
     * both go to the synthetic Computer entry. Example: /Volumes/Data goes to Computer, and
     * /Users/me goes to /Users.
     */
    private Action upAction = new AbstractAction("Go Up") {
        private final ZeroGox owner;

        {
            owner = ZeroGox.this;
        }

        public void actionPerformed(ActionEvent e) {
            if (ZeroGox.macOsx && owner.getFileChooser().getCurrentDirectory().getParent() == null) {
                owner.getFileChooser().setCurrentDirectory(new ZeroGoxComputerFile(owner, "Computer"));
            } else {
                // On Mac OS X the first test has already shown the parent is non-null; on other
                // platforms the flag short-circuits before getParent() is dereferenced.
                if (ZeroGox.macOsx && owner.getFileChooser().getCurrentDirectory().getParent().equalsIgnoreCase("/Volumes")) {
                    owner.getFileChooser().setCurrentDirectory(new ZeroGoxComputerFile(owner, "Computer"));
                } else {
                    // A root such as / has an empty name and no parent, so Up leaves it where it
                    // is.
                    if (!(owner.getFileChooser().getCurrentDirectory().getName().trim().equals("")) && owner.getFileChooser().getCurrentDirectory().getParent() != null) {
                        owner.getFileChooser().changeToParentDirectory();
                    }
                }
            }
        }
    };
    /**
     * The home folder is resolved once, when this UI instance is created, and reused for every
     * click.
     */
    public Action homeAction = new AbstractAction() {
        public File home;
        private final ZeroGox owner;

        {
            owner = ZeroGox.this;
            home = null;
            String path = null;
            // On Windows the path comes from the lax.nl.env.USERPROFILE system property, then
            // user.home, then "/". A bare drive such as D: gains a backslash so the File names the
            // root of that drive.
            if (ZeroGb.isWindows) {
                path = System.getProperty("lax.nl.env.USERPROFILE");
                if (path == null) {
                    path = System.getProperty("user.home");
                    if (path == null) {
                        path = "/";
                    }
                }
                if (path.endsWith(":")) {
                    path = new StringBuffer().append(path).append("\\").toString();
                }
            } else if (ZeroGb.isMacOS) {
                // Classic Mac OS always starts at the root.
                path = "/";
            } else {
                path = System.getProperty("user.home");
            }
            // Any path still null, such as a missing user.home, falls back to "/".
            if (path != null) {
                home = new File(path);
            } else {
                home = new File("/");
            }
        }

        public void actionPerformed(ActionEvent e) {
            owner.getFileChooser().setCurrentDirectory(home);
        }
    };
    public Action openFolderAction = null;
    public Action backAction = new AbstractAction() {
        private final ZeroGox owner;

        {
            owner = ZeroGox.this;
        }

        // Sets recordBack to false and recordForward to true before navigating, so the next
        // updateHistory pushes the folder being left onto forwardStack. Example: after a→b→c, Back
        // pops b, and c goes onto the forward stack.
        public void actionPerformed(ActionEvent e) {
            if (!owner.backStack.empty()) {
                owner.recordBack = false;
                owner.recordForward = true;
                owner.getFileChooser().setCurrentDirectory((File) owner.backStack.pop());
            }
        }
    };
    public Action forwardAction = new AbstractAction() {
        private final ZeroGox owner;

        {
            owner = ZeroGox.this;
        }

        // clearForward is false so that the remaining forward entries survive while updateHistory
        // pushes the folder being left back onto backStack.
        public void actionPerformed(ActionEvent e) {
            if (!owner.forwardStack.empty()) {
                owner.recordBack = true;
                owner.recordForward = false;
                owner.clearForward = false;
                owner.getFileChooser().setCurrentDirectory((File) owner.forwardStack.pop());
            }
        }
    };
    public Action favoritesAction = null;

    static {
        // Loads icons once for all instances: Mac icons only on those platforms, the Motif icons
        // only under Motif when not on Mac OS X, and the arrow, home and favorites icons always,
        // each through ZeroGad.getImage.
        if (ZeroGox.macFileView) {
            ZeroGox.desktopIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/mac/Desktop.gif"));
            ZeroGox.classicHardDriveIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/mac/HardDrive.gif"));
        }
        if (ZeroGox.macOsx) {
            ZeroGox.macHardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
            ZeroGox.macComputerIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/macosx/computer.png"));
            ZeroGox.goTextIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/macosx/goText.png"));
        } else {
            if (ZeroGox.motif) {
                ZeroGox.folderGhostIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/folderGhost.png"));
                ZeroGox.fileGrayIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/installer/images/FileGrayIcon.png"));
                ZeroGox.motifComputerIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/motif/computer.png"));
            }
        }
        ZeroGox.arrowUpIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/triArrowUp.png"));
        ZeroGox.arrowDownIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/triArrowDown.png"));
        ZeroGox.arrowLeftIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/triArrowLeft.png"));
        ZeroGox.arrowRightIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/triArrowRight.png"));
        ZeroGox.homeIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/home.png"));
        ZeroGox.favoritesIcon = new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/favorites.png"));
        ZeroGox.defaultDirectoryIcon = UIManager.getIcon("FileView.directoryIcon");
    }
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    /**
     * These defaults record a normal move onto backStack and clear forwardStack; updateHistory
     * restores them after every call.
     */
    private boolean recordBack = true;
    private boolean recordForward = false;
    private boolean clearForward = true;
    public static final GridBagConstraints constraints = new GridBagConstraints();

    /**
     * Creates the file chooser UI for the specified filechooser.
     *
     * @param filechooser a JFileChooser
     */
    public ZeroGox(JFileChooser filechooser) {
        super(filechooser);
    }

    /**
     * Initializes the JFileChooser with all the necessary JComponents for the
     * AddFiles action.
     *
     * @param filechooser a JFileChooser
     */
    public void installComponents(JFileChooser filechooser) {
        // The order matters. Layout needs the widgets to exist, addListeners needs fileList and
        // the buttons, and updateButtonStates reads every button.
        createComponents(filechooser);
        layoutComponents(filechooser);
        addListeners(filechooser);
        updateButtonStates();
    }

    /**
     * Creates all of the components to be used for the AddFiles dialog.
     *
     * @param filechooser a JFileChooser
     */
    private void createComponents(JFileChooser filechooser) {
        folderLabel = new ZeroGfw("Folder:");
        directoryCombo = new JComboBox() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            // Clears directoryComboAction.listening for the duration of the selection change.
            public void setSelectedIndex(int index) {
                owner.directoryComboAction.listening = false;
                super.setSelectedIndex(index);
                owner.directoryComboAction.listening = true;
            }
        };
        directoryCombo.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        // On Mac views the model starts empty and is filled by refreshDirectoryCombo on
        // directoryChanged. Elsewhere a DirectoryComboModel is seeded with the file-system roots
        // and the current directory's ancestors.
        if (ZeroGox.macFileView || ZeroGox.macOsx) {
            comboModel = new DefaultComboBoxModel();
        } else {
            comboModel = createDirectoryComboModel(filechooser);
        }
        directoryCombo.setModel(comboModel);
        directoryCombo.addActionListener(directoryComboAction);
        directoryCombo.setRenderer(createDirectoryComboRenderer(filechooser));
        directoryCombo.setAlignmentX(0.0f);
        directoryCombo.setAlignmentY(0.5f);
        upButton = new ZeroGjs(new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/triArrowUp.png")));
        upButton.setToolTipText("Up One Folder");
        upButton.setMargin(ZeroGox.zeroInsets);
        openFolderButton = new ZeroGjs(new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/triArrowDown.png")));
        openFolderButton.setToolTipText("Open Selected Folder");
        openFolderButton.setMargin(ZeroGox.zeroInsets);
        backButton = new ZeroGjs(new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/triArrowLeft.png")));
        backButton.setToolTipText("Go Back");
        backButton.setMargin(ZeroGox.zeroInsets);
        forwardButton = new ZeroGjs(new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/triArrowRight.png")));
        forwardButton.setToolTipText("Go Forward");
        forwardButton.setMargin(ZeroGox.zeroInsets);
        homeButton = new ZeroGjs(new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/home.png")));
        homeButton.setToolTipText("Home" != null && !"Home".equals("") ? "Home" : "Home");
        homeButton.setMargin(ZeroGox.zeroInsets);
        favoritesButton = new ZeroGjs(new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/favorites.png")));
        favoritesButton.setToolTipText("Favorites");
        favoritesButton.setMargin(ZeroGox.zeroInsets);
        pathLabel = new ZeroGfw("Path:");
        pathCombo = new JComboBox() {
            private ActionListener listener;
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
                listener = null;
            }

            // Keeps at most one action listener: adding a new one removes the one added through
            // this method before it. After addListeners, the path combo therefore reports only to
            // locationComboAction.
            public void addActionListener(ActionListener l) {
                if (listener != null) {
                    removeActionListener(listener);
                }
                listener = l;
                super.addActionListener(l);
            }
        };
        pathCombo.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        pathCombo.setEditable(true);
        pathCombo.setRenderer(new ZeroGoxClosure16(this));
        ((JTextComponent) pathCombo.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public void changedUpdate(DocumentEvent e) {
                owner.pathCombo.hidePopup();
            }

            public void insertUpdate(DocumentEvent e) {
                owner.pathCombo.hidePopup();
            }

            public void removeUpdate(DocumentEvent e) {
                owner.pathCombo.hidePopup();
            }
        });
        // Fills the path combo from the saved recent paths; loadRecentPaths raises the updating
        // flag so the initial selection does not navigate.
        loadRecentPaths(Preferences.b());
        if (ZeroGox.macOsx) {
            goButton = new ZeroGjs(new ImageIcon(ZeroGad.getImage("com/zerog/ia/designer/images/macosx/goText.png")));
        } else {
            goButton = new ZeroGjs();
            goButton.setLabel("Go");
        }
        goButton.setToolTipText("Go to Specified Directory");
        goButton.setMargin(ZeroGox.zeroInsets);
        localViewPanel = new JPanel(new BorderLayout()) {
            public Dimension cachedPreferredSize;
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
                cachedPreferredSize = null;
            }

            // The preferred size is computed on the first call and then frozen, so later changes
            // in content do not make this panel ask for more room.
            public Dimension getPreferredSize() {
                if (cachedPreferredSize == null) {
                    cachedPreferredSize = super.getPreferredSize();
                }
                return cachedPreferredSize;
            }
        };
        localViewPanel.setMinimumSize(ZeroGox.panelMinimumSize);
        JPanel topPanel = createFileListPanel(filechooser);
        localViewPanel.add(topPanel, BorderLayout.CENTER);
        addButton = new ZeroGex(ZeroGox.addText);
        addButton.setStandardSize(true);
        addButton.setToolTipText(ZeroGox.addToolTip);
        addAllButton = new ZeroGex(ZeroGox.addAllText);
        addAllButton.setStandardSize(true);
        addAllButton.setToolTipText(ZeroGox.addAllToolTip);
        removeButton = new ZeroGex(ZeroGox.removeText);
        removeButton.setStandardSize(true);
        removeButton.setToolTipText(ZeroGox.removeToolTip);
        filesToAddLabel = new JLabel(ZeroGox.filesToAddText);
        filesToAddPanel = new JPanel(new BorderLayout()) {
            public Dimension cachedPreferredSize;
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
                cachedPreferredSize = null;
            }

            public Dimension getPreferredSize() {
                if (cachedPreferredSize == null) {
                    cachedPreferredSize = super.getPreferredSize();
                }
                return cachedPreferredSize;
            }
        };
        // Keeps its own vectors of items and listeners. The event types 1 and 2 are
        // ListDataEvent.INTERVAL_ADDED and INTERVAL_REMOVED.
        filesToAddModel = new ZeroGovFileListModel() {
            public Vector items;
            public Vector listeners;
            public JFileChooser fileChooser;
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
                fileChooser = filechooser;
                items = new Vector();
                listeners = new Vector();
            }

            public void addListDataListener(ListDataListener l) {
                listeners.addElement(l);
            }

            public void removeListDataListener(ListDataListener l) {
                listeners.removeElement(l);
            }

            public Enumeration elements() {
                return items.elements();
            }

            public File[] getFiles() {
                File[] results = new File[items.size()];
                items.copyInto(results);
                return results;
            }

            // Matches either the File as given or its canonical form. Example: a stored /a/b
            // matches a query of /a/./b. If canonicalisation throws, only the given File is
            // compared.
            public boolean contains(File f) {
                File absF = f;
                try {
                    absF = new File(f.getCanonicalPath());
                } catch (Exception e) {
                }
                return items.contains(f) || items.contains(absF);
            }

            // Appends the file, then reports the single new row; since the file was absent,
            // indexOf finds the appended slot, so adding to three items reports index 3. The
            // chooser then rescans its current directory.
            public void add(File f) {
                if (!contains(f)) {
                    items.addElement(f);
                    int index = items.indexOf(f);
                    ListDataEvent e = new ListDataEvent(this, 1, index, index);
                    Enumeration l = listeners.elements();
                    while (l.hasMoreElements()) {
                        ((ListDataListener) l.nextElement()).intervalAdded(e);
                    }
                    fileChooser.rescanCurrentDirectory();
                    fileChooser.invalidate();
                }
            }

            public void remove(File f) {
                // The index is read before removal so the event names the row the file held; a
                // file not in the list yields index -1.
                int index = items.indexOf(f);
                items.removeElement(f);
                ListDataEvent e = new ListDataEvent(this, 2, index, index);
                Enumeration l = listeners.elements();
                while (l.hasMoreElements()) {
                    ((ListDataListener) l.nextElement()).intervalRemoved(e);
                }
                fileChooser.rescanCurrentDirectory();
            }

            public void removeAt(int index) {
                // Out-of-range indexes, including -1 when nothing is selected, are ignored.
                if (index >= 0 && index < items.size()) {
                    remove((File) items.elementAt(index));
                }
            }

            // Returns null for an out-of-range index instead of throwing.
            public Object getElementAt(int index) {
                if (index >= 0 && index < items.size()) {
                    return (File) items.elementAt(index);
                }
                return null;
            }

            public int getSize() {
                return items.size();
            }
        };
        filesToAddList = new JList(filesToAddModel);
        filesToAddList.setCellRenderer(new DefaultListCellRenderer() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                String parent = null;
                File file = (File) value;
                String s = file.getParent();
                String filename = null;
                parent = s == null ? "" : s;
                try {
                    // Each row shows the name, " -- " and the canonical path, as in "notes.txt --
                    // /Users/me/notes.txt". On Mac OS X the root, whose name is empty, shows the
                    // boot volume name. If the canonical path throws, the row shows only the name.
                    filename = new StringBuffer().append(ZeroGox.macOsx && parent.equals("") ? ZeroGb.getBootVolumeName() : file.getName()).append(" -- ").append(file.getCanonicalPath()).toString();
                } catch (Exception e) {
                    filename = file.getName();
                }
                setText(filename != null ? filename : "");
                Icon fileSelectorIcon = null;
                // Classic Mac entries directly under / get the hard-drive icon. Mac OS X top-level
                // folders and volumes take the chooser's icon, Motif uses the ghost-folder or
                // gray-file image, and every other case takes the chooser's icon.
                if (ZeroGox.macFileView && parent.trim().equals("/")) {
                    fileSelectorIcon = ZeroGox.classicHardDriveIcon;
                } else if (ZeroGox.macOsx && file.isDirectory() && (parent.equals("") || parent.trim().equalsIgnoreCase("/Volumes"))) {
                    fileSelectorIcon = owner.getFileChooser().getIcon(file);
                } else if (ZeroGox.motif) {
                    if (file.isDirectory()) {
                        fileSelectorIcon = ZeroGox.folderGhostIcon;
                    } else {
                        fileSelectorIcon = ZeroGox.fileGrayIcon;
                    }
                } else {
                    fileSelectorIcon = owner.getFileChooser().getIcon(file);
                }
                setIcon(fileSelectorIcon);
                return this;
            }
        });
        // 0 is ListSelectionModel.SINGLE_SELECTION, so Remove always works on one file.
        filesToAddList.setSelectionMode(0);
        filesToAddList.addListSelectionListener(new ListSelectionListener() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public void valueChanged(ListSelectionEvent e) {
                owner.updateButtonStates();
            }
        });
        JScrollPane fileListScrollPane = new JScrollPane(filesToAddList);
        filesToAddPanel.add(fileListScrollPane, BorderLayout.CENTER);
        filesToAddPanel.setMinimumSize(ZeroGox.panelMinimumSize);
        if (ZeroGb.isMacOS || ZeroGb.isMacOSX) {
            // Created only on Mac OS or Mac OS X. Its initial state is read from preferences under
            // the key designer.addfiles.macbinary.default.
            macBinaryCheckBox = new JCheckBox("MacBinary All Files and Folders", Preferences.b().a("designer.addfiles.macbinary.default", true));
            macBinaryCheckBox.setToolTipText("Check to MacBinary files added to the list");
        }
        // cancelButtonText and the approve text come from BasicFileChooserUI, whose installUI
        // installs defaults and strings before it calls installComponents.
        cancelButton = new ZeroGex(this.cancelButtonText);
        cancelButton.setStandardSize(true);
        cancelButton.setToolTipText(this.cancelButtonToolTipText);
        approveButton = new ZeroGex(this.getApproveButtonText(filechooser));
        approveButton.setStandardSize(true);
        approveButton.setToolTipText(this.getApproveButtonToolTipText(filechooser));
    }

    /**
     * Places all of the components on the JFileChooser in the specified layout.
     *
     * @param filechooser a JFileChooser
     */
    private void layoutComponents(JFileChooser filechooser) {
        // Builds one column of rows on the chooser, with y advancing per row: navigation grid,
        // directory listing, Add/Add All/Remove, the "Files To Add:" label, the files-to-add list,
        // and a bottom row with the optional MacBinary box plus Cancel and approve.
        filechooser.setLayout(new GridBagLayout());
        int y = 0;
        Container panel = new ZeroGfv();
        panel.setLayout(new GridLayout(1, 4, 10, 0));
        panel.add(upButton);
        panel.add(backButton);
        panel.add(forwardButton);
        panel.add(openFolderButton);
        GridBagPanel gbl = new GridBagPanel();
        gbl.addConstrained(folderLabel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        gbl.addConstrained(directoryCombo, 1, 0, 1, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        gbl.addConstrained(panel, 2, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        gbl.addConstrained(new ZeroGfv(), 3, 0, 1, 1, 2, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        gbl.addConstrained(homeButton, 4, 0, 1, 1, 1, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        gbl.addConstrained(favoritesButton, 5, 0, 0, 1, 1, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
        gbl.addConstrained(pathLabel, 0, 1, 1, 1, 0, new Insets(10, 0, 0, 0), 17, 0.0, 0.0);
        gbl.addConstrained(pathCombo, 1, 1, 4, 1, 2, new Insets(10, 5, 0, 0), 17, 1.0, 0.0);
        gbl.addConstrained(goButton, 5, 1, 0, 1, 1, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        // The arguments are container, component, x, y, width, height, fill, insets, anchor and
        // the two weights. Width 0 is GridBagConstraints.REMAINDER, fill 2 is HORIZONTAL, fill 1
        // is BOTH and anchor 17 is WEST.
        addConstrained(filechooser, gbl, 0, y++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1, 0);
        // Only this row and the files-to-add row get a y weight of 1, so the two lists share any
        // extra height.
        addConstrained(filechooser, this.localViewPanel, 0, y++, 0, 1, 1, new Insets(10, 10, 0, 10), 17, 1, 1);
        panel = new ZeroGfv();
        panel.setLayout(new GridLayout(1, 3, 10, 0));
        panel.add(addButton);
        panel.add(addAllButton);
        panel.add(removeButton);
        // Fill 0 (NONE) with anchor 10 (CENTER) keeps the three buttons at their own size,
        // centered.
        addConstrained(filechooser, panel, 0, y++, 0, 1, 0, new Insets(10, 10, 0, 10), 10, 1, 0);
        addConstrained(filechooser, this.filesToAddLabel, 0, y++, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1, 0);
        addConstrained(filechooser, this.filesToAddPanel, 0, y++, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1, 1);
        GridBagPanel panel2 = new GridBagPanel();
        int x = 0;
        if (macBinaryCheckBox != null) {
            panel2.addConstrained(macBinaryCheckBox, x++, 0, 1, 0, 2, new Insets(0, 0, 0, 0), 17, 1.0, 0.0);
        }
        panel = new ZeroGfv();
        panel.setLayout(new GridLayout(1, 2, 10, 0));
        panel.add(cancelButton);
        panel.add(approveButton);
        // x is still 0 only when there is no MacBinary box, so the button panel receives the 1.0
        // weight argument exactly in that case; anchor 13 is EAST.
        panel2.addConstrained(panel, x, 0, 0, 0, 0, new Insets(0, 0, 0, 0), 13, x == 0 ? 1.0 : 0.0, 0.0);
        addConstrained(filechooser, panel2, 0, y++, 0, 1, 2, new Insets(10, 10, 10, 10), 13, 1, 0);
    }

    /**
     * Adds all the listeners for events that occur on AddFiles dialog.
     *
     * @param filechooser a JFileChooser
     */
    private void addListeners(JFileChooser filechooser) {
        // The open-folder and favorites actions are created lazily on these calls, bound to
        // fileList and favoritesButton. Because of the path combo's override, locationComboAction
        // becomes its only action listener.
        upButton.addActionListener(getChangeToParentDirectoryAction());
        openFolderButton.addActionListener(getOpenFolderAction(fileList));
        backButton.addActionListener(backAction);
        forwardButton.addActionListener(forwardAction);
        homeButton.addActionListener(homeAction);
        favoritesButton.addActionListener(getFavoritesAction(favoritesButton));
        pathCombo.addActionListener(locationComboAction);
        goButton.addActionListener(new ActionListener() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public void actionPerformed(ActionEvent e) {
                // Go reads the combo's current item and navigates without checking the updating
                // flag.
                owner.changeDirectory((String) owner.pathCombo.getSelectedItem());
            }
        });
        addButton.addActionListener(addAction);
        addAllButton.addActionListener(addAllAction);
        removeButton.addActionListener(removeAction);
        cancelButton.addActionListener(getCancelSelectionAction());
        approveButton.addActionListener(approveAction);
    }

    /* Save list of recently-used paths */
    public void saveRecentPaths(Preferences prefsB) {
        // Writes at most the first 15 combo entries, under keys designer.addfiles.dialog.recent.0
        // upward. updateHistory keeps the latest folder at index 0, so the newest paths are saved
        // first.
        int n = Math.min(pathCombo.getItemCount(), 15);
        for (int i = 0; i < n; i++) {
            prefsB.a(new StringBuffer().append("designer.addfiles.dialog.recent.").append(i).toString(), (String) pathCombo.getItemAt(i));
        }
    }

    /* Load list of recently-used paths */
    public void loadRecentPaths(Preferences prefsB) {
        pathCombo.removeAllItems();
        if (this.locationComboAction != null) {
            this.locationComboAction.updating = true;
        }
        // Reads keys 0 to 14 and keeps only paths that still exist. If key 2 names a deleted
        // folder, the combo gets the entries from keys 0, 1, 3 and so on.
        for (int i = 0; i < 15; i++) {
            String dirString = prefsB.b(new StringBuffer().append("designer.addfiles.dialog.recent.").append(i).toString(), null);
            if (dirString != null && new File(dirString).exists()) {
                pathCombo.addItem(dirString);
            }
        }
        if (pathCombo.getItemCount() != 0) {
            pathCombo.setSelectedIndex(0);
        }
        if (this.locationComboAction != null) {
            this.locationComboAction.updating = false;
        }
    }

    /**
     * Installs all the icons necessary for the AddFiles dialog.
     *
     * @param filechooser a JFileChooser
     */
    public void installIcons(JFileChooser filechooser) {
        // Sets the BasicFileChooserUI icon fields. Motif uses the images loaded in the static
        // block, Mac OS X uses its own computer icon, and the other cases take the look and feel's
        // FileView icons.
        if (ZeroGox.motif) {
            directoryIcon = ZeroGox.folderGhostIcon;
            fileIcon = ZeroGox.fileGrayIcon;
            computerIcon = ZeroGox.motifComputerIcon;
        } else {
            if (ZeroGox.macFileView) {
                directoryIcon = UIManager.getIcon("FileView.directoryIcon");
                fileIcon = UIManager.getIcon("FileView.fileIcon");
                computerIcon = UIManager.getIcon("FileView.computerIcon");
                hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
                floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
            } else {
                if (ZeroGox.macOsx) {
                    directoryIcon = UIManager.getIcon("FileView.directoryIcon");
                    fileIcon = UIManager.getIcon("FileView.fileIcon");
                    hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
                    floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
                    computerIcon = ZeroGox.macComputerIcon;
                } else {
                    directoryIcon = UIManager.getIcon("FileView.directoryIcon");
                    fileIcon = UIManager.getIcon("FileView.fileIcon");
                    computerIcon = UIManager.getIcon("FileView.computerIcon");
                    hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");
                    floppyDriveIcon = UIManager.getIcon("FileView.floppyDriveIcon");
                }
            }
        }
    }

    public Action getChangeToParentDirectoryAction() {
        return upAction;
    }

    public Action getOpenFolderAction(JList list) {
        // Created on the first call only; later calls return that same action whatever list they
        // pass.
        if (openFolderAction == null) {
            openFolderAction = new AbstractAction() {
                public JList listView;
                private final ZeroGox owner;

                {
                    owner = ZeroGox.this;
                    listView = list;
                }

                public void actionPerformed(ActionEvent e) {
                    if (this.listView == null) {
                        return;
                    }
                    // Opens the lowest selected row of fileList if the chooser can traverse it. On
                    // Mac OS X a root without a parent first sets /Volumes and then the root
                    // itself. The selection is cleared before the listing changes.
                    int index = owner.fileList.getMinSelectionIndex();
                    if (index >= 0) {
                        File f = (File) owner.fileList.getModel().getElementAt(index);
                        if (owner.getFileChooser().isTraversable(f)) {
                            if (ZeroGox.macOsx && f.getParent() == null) {
                                owner.getFileChooser().setCurrentDirectory(new File("/Volumes"));
                            }
                            owner.fileList.clearSelection();
                            owner.getFileChooser().setCurrentDirectory(f);
                        }
                    }
                }
            };
        }
        return openFolderAction;
    }

    public Action getFavoritesAction(JButton button) {
        // Built once, anchored to the button passed on the first call; the menu is built in the
        // initializer and rebuilt after a folder is added.
        if (favoritesAction == null) {
            favoritesAction = new AbstractAction() {
                public JButton anchorButton;
                public JPopupMenu popupMenu;
                public Hashtable favoriteItems;
                public ActionListener itemListener;
                private final ZeroGox owner;

                {
                    owner = ZeroGox.this;
                    anchorButton = button;
                    buildMenu();
                }

                public void actionPerformed(ActionEvent e) {
                    if (popupMenu == null) {
                        buildMenu();
                    }
                    // Opens the menu directly below the button, at a y offset equal to the
                    // button's height.
                    popupMenu.show(anchorButton, 0, anchorButton.getSize().height);
                }

                private void buildMenu() {
                    popupMenu = new JPopupMenu();
                    // One listener serves every item. favoriteItems maps each menu item either to
                    // a File to open or to the ADD_FOLDER_TO_FAVORITES command.
                    itemListener = new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            Object o = favoriteItems.get(e.getSource());
                            if (o instanceof File) {
                                owner.getFileChooser().setCurrentDirectory((File) o);
                            } else if (o instanceof String) {
                                String command = (String) o;
                                if ("ADD_FOLDER_TO_FAVORITES".equals(command)) {
                                    ZeroGq2.getInstance().addFavorite(owner.getFileChooser().getCurrentDirectory());
                                    // Rebuilding replaces popupMenu, favoriteItems and
                                    // itemListener, so the next time the menu is shown it includes
                                    // the folder just added.
                                    buildMenu();
                                }
                            }
                        }
                    };
                    favoriteItems = new Hashtable();
                    File[] versionFavorites = ZeroGq2.getInstance().getFavorites();
                    File[] macFavorites = ZeroGq2.getInstance().getMacFavorites();
                    // Menu order: the entries from getFavorites, a separator only if both arrays
                    // are non-null, the Mac favorites, then always a separator and "Add Folder to
                    // Favorites...". "No Favorites Specified" appears only when both arrays are
                    // null, and it has no listener.
                    if (versionFavorites != null) {
                        for (int i = 0; i < versionFavorites.length; i++) {
                            JMenuItem favoriteItem = new JMenuItem(versionFavorites[i].getName());
                            favoriteItem.addActionListener(itemListener);
                            favoriteItem.setFont(ZeroGfy.defaultFont);
                            popupMenu.add(favoriteItem);
                            favoriteItems.put(favoriteItem, versionFavorites[i]);
                        }
                    } else {
                        if (macFavorites == null) {
                            JMenuItem headerItem = new JMenuItem("No Favorites Specified");
                            headerItem.setFont(ZeroGfy.defaultFont);
                            popupMenu.add(headerItem);
                        }
                    }
                    if (macFavorites != null) {
                        if (versionFavorites != null) {
                            popupMenu.addSeparator();
                        }
                        for (int i = 0; i < macFavorites.length; i++) {
                            JMenuItem favoriteItem = new JMenuItem(macFavorites[i].getName());
                            favoriteItem.addActionListener(itemListener);
                            favoriteItem.setFont(ZeroGfy.defaultFont);
                            popupMenu.add(favoriteItem);
                            favoriteItems.put(favoriteItem, macFavorites[i]);
                        }
                    }
                    popupMenu.addSeparator();
                    JMenuItem addFolderToFavoritesItem = new JMenuItem("Add Folder to Favorites...");
                    addFolderToFavoritesItem.addActionListener(itemListener);
                    addFolderToFavoritesItem.setFont(ZeroGfy.defaultFont);
                    popupMenu.add(addFolderToFavoritesItem);
                    favoriteItems.put(addFolderToFavoritesItem, "ADD_FOLDER_TO_FAVORITES");
                }
            };
        }
        return favoritesAction;
    }

    /**
     * Recomputes every button from the current state, so it can be called after any change.
     * Approve needs at least one file to add, and Remove needs a selected non-null row.
     */
    public void updateButtonStates() {
        if (filesToAddList != null) {
            if (filesToAddList.getModel().getSize() == 0) {
                approveButton.setEnabled(false);
            } else {
                approveButton.setEnabled(true);
            }
            if (filesToAddList.getSelectedIndex() < 0) {
                removeButton.setEnabled(false);
            } else {
                if (filesToAddList.getSelectedValue() == null) {
                    removeButton.setEnabled(false);
                } else {
                    removeButton.setEnabled(true);
                }
            }
        } else {
            approveButton.setEnabled(false);
            removeButton.setEnabled(false);
        }
        if (fileList != null) {
            if (fileList.getModel().getSize() == 0) {
                addButton.setEnabled(false);
                addAllButton.setEnabled(false);
                openFolderButton.setEnabled(false);
            } else {
                // In the directory listing, Add All needs any rows, Add needs a selection, and
                // Open Folder needs a selected directory.
                if (fileList.getSelectedIndex() < 0) {
                    addButton.setEnabled(false);
                    addAllButton.setEnabled(true);
                    openFolderButton.setEnabled(false);
                } else {
                    File selectedValue = null;
                    boolean null_exception_error = false;
                    try {
                        selectedValue = (File) fileList.getSelectedValue();
                    } catch (Throwable t) {
                        null_exception_error = true;
                    }
                    // If reading the selection throws, the row is treated as present: Add and Open
                    // Folder are both enabled.
                    if (null_exception_error || selectedValue != null) {
                        addButton.setEnabled(true);
                        addAllButton.setEnabled(true);
                        openFolderButton.setEnabled(null_exception_error ? true : selectedValue.isDirectory());
                    } else {
                        addButton.setEnabled(false);
                        addAllButton.setEnabled(true);
                        openFolderButton.setEnabled(false);
                    }
                }
            }
        } else {
            addButton.setEnabled(false);
            addAllButton.setEnabled(false);
        }
        File currentDirectory = this.getFileChooser().getCurrentDirectory();
        // Up is enabled when the folder has a parent, or on Mac OS X when the folder combo's
        // selection is not the Computer entry. Example: at / on Mac OS X, Up leads to Computer; at
        // Computer itself it is disabled.
        upButton.setEnabled(currentDirectory != null && (currentDirectory.getParent() != null ? true : ZeroGb.isMacOSX && !(comboModel.getSelectedItem() instanceof ZeroGoxComputerFile)));
        backButton.setEnabled(!backStack.empty());
        forwardButton.setEnabled(!forwardStack.empty());
        // A button that is disabled while it holds the focus passes the focus on, so keyboard
        // focus is not left on a dead control.
        if (!upButton.isEnabled() && upButton.hasFocus()) {
            upButton.transferFocus();
        }
        if (!openFolderButton.isEnabled() && openFolderButton.hasFocus()) {
            openFolderButton.transferFocus();
        }
        if (!forwardButton.isEnabled() && forwardButton.hasFocus()) {
            forwardButton.transferFocus();
        }
        if (!backButton.isEnabled() && backButton.hasFocus()) {
            backButton.transferFocus();
        }
    }

    public void installStrings(JFileChooser filechooser) {
        super.installStrings(filechooser);
    }

    public JPanel createFileListPanel(JFileChooser fc) {
        JPanel fileListPanel = new JPanel(new BorderLayout());
        // The list uses BasicFileChooserUI's directory model, which holds the chooser's current
        // directory listing.
        fileList = new JList();
        fileList.setCellRenderer(new DefaultListCellRenderer() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                File file = (File) value;
                String fileName = owner.getFileChooser().getName(file);
                String s = file.getParent();
                String parent = s == null ? "" : s;
                setText(fileName);
                Icon fileSelectorIcon = null;
                // On Mac OS X, a top-level entry whose display name is "/" is relabelled with the
                // boot volume name.
                if (ZeroGox.macFileView && file.isDirectory() && parent.trim().equals("/")) {
                    fileSelectorIcon = ZeroGox.classicHardDriveIcon;
                } else if (ZeroGox.macOsx && file.isDirectory() && (parent.trim().equals("") || parent.trim().equalsIgnoreCase("/Volumes"))) {
                    fileSelectorIcon = owner.getFileChooser().getIcon(file);
                    if (fileName.equals("/")) {
                        setText(ZeroGb.getBootVolumeName());
                    }
                } else {
                    fileSelectorIcon = owner.getFileChooser().getIcon(file);
                }
                setIcon(fileSelectorIcon);
                return this;
            }
        });
        fileList.setModel(getModel());
        fileList.addListSelectionListener(new ListSelectionListener() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public void valueChanged(ListSelectionEvent e) {
                owner.updateButtonStates();
            }
        });
        // Only contentsChanged refreshes the buttons; added and removed intervals are ignored
        // here.
        fileList.getModel().addListDataListener(new ListDataListener() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                owner.updateButtonStates();
            }
        });
        // Both listeners receive every click, and each acts only on its own click count.
        fileList.addMouseListener(this.createSingleClickListener(fc, fileList));
        fileList.addMouseListener(this.createDoubleClickListener(fc, fileList));
        JScrollPane fileListScrollPane = new JScrollPane(fileList);
        fileListPanel.add(fileListScrollPane, BorderLayout.CENTER);
        return fileListPanel;
    }

    public void uninstallUI(JComponent c) {
        // Detaches the listeners this class put on the action buttons before the superclass tears
        // down the rest of the UI.
        cancelButton.removeActionListener(getCancelSelectionAction());
        approveButton.removeActionListener(this.approveAction);
        addButton.removeActionListener(this.addAction);
        addAllButton.removeActionListener(this.addAllAction);
        removeButton.removeActionListener(this.removeAction);
        super.uninstallUI(c);
    }

    public Dimension getPreferredSize(JComponent c) {
        // The chooser asks for a fixed 500 by 400 whatever its contents; the minimum is 400 by
        // 400, and the maximum is unbounded.
        Dimension prefSize = ZeroGox.preferredSize;
        return prefSize;
    }

    public Dimension getMinimumSize(JComponent c) {
        Dimension minSize = ZeroGox.minimumSize;
        return minSize;
    }

    public Dimension getMaximumSize(JComponent c) {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Creates the single-click listener that is added to the file list.
     */
    public MouseListener createSingleClickListener(JFileChooser fc0, JList list) {
        return new MouseAdapter() {
            public JList listView;

            {
                listView = list;
            }
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 1) {
                    listView.locationToIndex(e.getPoint());
                    // A single click only re-evaluates the buttons for the new selection.
                    owner.updateButtonStates();
                }
            }
        };
    }

    /**
     * Creates the double-click listener that is added to the file list.
     */
    public MouseListener createDoubleClickListener(JFileChooser fc0, JList list) {
        return new MouseAdapter() {
            public JList listView;

            {
                listView = list;
            }
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public void mouseClicked(MouseEvent e) {
                // A double-click on a folder the chooser can traverse opens it. On any other file
                // the chooser, cast to ZeroGov, adds its selected files. Buttons are refreshed
                // after every click, whatever the count.
                if (e.getClickCount() == 2) {
                    int index = listView.locationToIndex(e.getPoint());
                    if (index >= 0) {
                        File f = (File) listView.getModel().getElementAt(index);
                        if (owner.getFileChooser().isTraversable(f)) {
                            if (ZeroGox.macOsx && f.getParent() == null) {
                                owner.getFileChooser().setCurrentDirectory(new File("/Volumes"));
                            }
                            listView.clearSelection();
                            owner.getFileChooser().setCurrentDirectory(f);
                        } else {
                            ((ZeroGov) owner.getFileChooser()).addSelectedFiles();
                        }
                    }
                }
                owner.updateButtonStates();
            }
        };
    }

    public PropertyChangeListener createPropertyChangeListener(JFileChooser filechooser) {
        return new PropertyChangeListener() {
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
            }

            public void propertyChange(PropertyChangeEvent e) {
                String prop = e.getPropertyName();
                // Copies the new file's name to the name field if one exists, then selects the
                // file and scrolls to it in fileList when the directory model contains it.
                if (prop.equals("SelectedFileChangedProperty")) {
                    File file = (File) e.getNewValue();
                    if (file != null) {
                        owner.setFileName(owner.getFileChooser().getName(file));
                        if (owner.getModel().contains(file)) {
                            owner.fileList.setSelectedIndex(owner.getModel().indexOf(e.getNewValue()));
                            owner.fileList.ensureIndexIsVisible(owner.fileList.getSelectedIndex());
                        }
                    }
                } else if (prop.equals("directoryChanged")) {
                    // Drops cached icons and the old selection. The Mac models are rebuilt from
                    // scratch, while a DirectoryComboModel re-splices the new directory's
                    // ancestors in place.
                    owner.clearIconCache();
                    owner.fileList.clearSelection();
                    if (owner.comboModel instanceof DefaultComboBoxModel) {
                        owner.rebuildingModel = true;
                        owner.refreshDirectoryCombo();
                        owner.rebuildingModel = false;
                    } else {
                        File currentDirectory = owner.getFileChooser().getCurrentDirectory();
                        if (currentDirectory != null) {
                            ((DirectoryComboModel) owner.comboModel).insertParents(currentDirectory);
                        }
                    }
                } else if (prop.equals("fileSelectionChanged")) {
                    owner.clearIconCache();
                    owner.fileList.clearSelection();
                } else if (prop == "AccessoryChangedProperty") {
                    // Moves the old accessory out of the accessory panel and puts the new one in
                    // its center, when the panel exists.
                    if (owner.getAccessoryPanel() != null) {
                        if (e.getOldValue() != null) {
                            owner.getAccessoryPanel().remove((JComponent) e.getOldValue());
                        }
                        JComponent accessory = (JComponent) e.getNewValue();
                        if (accessory != null) {
                            owner.getAccessoryPanel().add(accessory, BorderLayout.CENTER);
                        }
                    }
                } else if (prop == "ApproveButtonTextChangedProperty" || prop == "DialogTypeChangedProperty") {
                    // The text and tooltip depend on the dialog type and the approve text, so both
                    // are recomputed when either changes.
                    JFileChooser fc = owner.getFileChooser();
                    owner.approveButton.setText(owner.getApproveButtonText(fc));
                    owner.approveButton.setToolTipText(owner.getApproveButtonToolTipText(fc));
                } else if (prop.equals("ApproveButtonMnemonicChangedProperty")) {
                }
            }
        };
    }

    public void ensureFileIsVisible(JFileChooser fc, File f) {
        if (getModel().contains(f)) {
            fileList.ensureIndexIsVisible(getModel().indexOf(f));
        }
    }

    public void rescanCurrentDirectory(JFileChooser fc) {
        // Invalidating and then validating makes the directory model reload the listing at once.
        // JFileChooser.rescanCurrentDirectory reaches this method, and the files-to-add model's
        // add and remove call that.
        getModel().invalidateFileCache();
        getModel().validateFileCache();
    }

    public String getFileName() {
        // Both methods touch fileNameField only when it is non-null; otherwise getFileName returns
        // null.
        if (fileNameField != null) {
            return fileNameField.getText();
        }
        return null;
    }

    public void setFileName(String filename) {
        if (fileNameField != null) {
            fileNameField.setText(filename);
        }
    }

    public String getDirectoryName() {
        return null;
    }

    public void setDirectoryName(String dirname) {
    }

    /**
     * Creates the renderer for the directory combo box.
     */
    public DefaultListCellRenderer createDirectoryComboRenderer(JFileChooser fc0) {
        return new DefaultListCellRenderer() {
            public ZeroGoxClosure14 indentedIcon;
            private final ZeroGox owner;

            {
                owner = ZeroGox.this;
                indentedIcon = new ZeroGoxClosure14(owner);
            }

            // Text rules: under the classic Mac view "/" shows homeName; on Mac OS X a parentless
            // entry shows "Computer" or the boot volume name; otherwise the entry shows the
            // chooser's display name.
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                File f = (File) value;
                if (f == null) {
                    setText("");
                    return this;
                }
                String fileName = owner.getFileChooser().getName(f);
                String s = f.getParent();
                String parent = s == null ? "" : s;
                boolean isDesktop = false;
                if (ZeroGox.macFileView && fileName.trim().equals("/")) {
                    setText(owner.homeName);
                    isDesktop = true;
                } else if (ZeroGox.macOsx && parent.trim().equals("")) {
                    if (f instanceof ZeroGoxComputerFile) {
                        setText("Computer");
                    } else {
                        setText(ZeroGb.getBootVolumeName());
                    }
                } else {
                    setText(fileName);
                }
                int depth = 0;
                // Depth, the number of ancestors, sets the indent; it is counted only on non-Mac
                // views and not for the closed combo's own cell (index -1). Example: /usr/lib has
                // parents /usr and /, giving depth 2.
                if (!ZeroGox.macFileView && !ZeroGox.macOsx && index != -1) {
                    for (File dir = f;
                            dir.getParent() != null;
                            dir = owner.getFileChooser().getFileSystemView().createFileObject(dir.getParent())) {
                        depth++;
                    }
                }
                Icon icon = null;
                if (ZeroGox.macFileView) {
                    if (isDesktop) {
                        icon = ZeroGox.desktopIcon;
                    } else if (parent.trim().equals("/")) {
                        icon = ZeroGox.classicHardDriveIcon;
                    } else {
                        icon = owner.getFileChooser().getIcon(f);
                    }
                } else if (ZeroGox.macOsx && f.isDirectory() && (parent.trim().equals("") || parent.trim().equalsIgnoreCase("/Volumes"))) {
                    if (f instanceof ZeroGoxComputerFile) {
                        icon = ZeroGox.macComputerIcon;
                    } else {
                        icon = owner.getFileChooser().getIcon(f);
                    }
                } else if (ZeroGox.motif) {
                    if (fileName.trim().equals("/")) {
                        icon = ZeroGox.motifComputerIcon;
                    } else {
                        icon = ZeroGox.folderGhostIcon;
                    }
                } else {
                    icon = owner.getFileChooser().getIcon(f);
                }
                // A single indentedIcon instance is shared by all rows; its icon and depth are
                // overwritten before each setIcon.
                indentedIcon.icon = icon;
                indentedIcon.depth = depth;
                setIcon(indentedIcon);
                return this;
            }
        };
    }

    public DirectoryComboModel createDirectoryComboModel(JFileChooser fc) {
        return new DirectoryComboModel();
    }

    /**
     * A flat list of file-system roots with the current directory's ancestors spliced in after the
     * root they descend from. parentIndex is that root's position and parentCount the number of
     * inserted entries, so the splice can be removed before the next one.
     */
    protected class DirectoryComboModel extends AbstractListModel implements ComboBoxModel {
        public Vector items;
        public int parentIndex;
        public int parentCount;
        public File selectedFile;
        private final ZeroGox owner;

        public DirectoryComboModel() {
            owner = ZeroGox.this;
            items = new Vector();
            parentIndex = -1;
            parentCount = 0;
            selectedFile = null;
            File[] roots = ZeroGox.this.getFileChooser().getFileSystemView().getRoots();
            for (int i = 0; i < roots.length; i++) {
                items.addElement(roots[i]);
            }
            insertParents(ZeroGox.this.getFileChooser().getCurrentDirectory());
        }

        private void removeParentEntries() {
            if (parentIndex >= 0) {
                // Removes parentCount entries, each time at parentIndex + 1, because the list
                // shifts left after each removal.
                for (int i = (parentIndex); i < parentIndex + parentCount; i++) {
                    items.removeElementAt(parentIndex + 1);
                }
            }
            parentIndex = -1;
            parentCount = 0;
            selectedFile = null;
        }

        /**
         * Example: with roots [/] and the directory /usr/lib, the walk collects /usr/lib and /usr
         * and finds / at index 0. Each is inserted at index 1 in turn, giving [/, /usr, /usr/lib],
         * and /usr/lib is then selected.
         */
        private void insertParents(File selectedFile) {
            if (selectedFile == null) {
                return;
            }
            if (this.selectedFile != null) {
                removeParentEntries();
            }
            File canonicalDir = null;
            try {
                // Uses the canonical path, so links and "." segments are walked through their real
                // ancestry.
                canonicalDir = owner.getFileChooser().getFileSystemView().createFileObject(selectedFile.getCanonicalPath());
            } catch (IOException ex) {
            }
            File dir = canonicalDir;
            Vector parents = new Vector(10);
            for (;
                    dir.getParent() != null;
                    dir = owner.getFileChooser().getFileSystemView().createFileObject(dir.getParent())) {
                parents.addElement(dir);
                if (items.contains(dir)) {
                    parentIndex = items.indexOf(dir);
                }
            }
            parentCount = parents.size();
            // When no non-root ancestor is already in the list, the root reached at the end of the
            // walk fixes parentIndex.
            if (parentIndex < 0 && items.contains(dir)) {
                parentIndex = items.indexOf(dir);
            }
            for (int i = 0; i < parents.size(); i++) {
                items.insertElementAt(parents.elementAt(i), parentIndex + 1);
            }
            setSelectedItem(canonicalDir);
        }

        public void setSelectedItem(Object f) {
            selectedFile = (File) f;
            // The indexes -1, -1 report a change of selection rather than a range of edited rows.
            fireContentsChanged(this, -1, -1);
        }

        public Object getSelectedItem() {
            return selectedFile;
        }

        public int getSize() {
            return items.size();
        }

        public Object getElementAt(int index) {
            return items.elementAt(index);
        }

        public static void insertPath(DirectoryComboModel o, File location) {
            o.insertParents(location);
        }
    }

    private void changeDirectory(String dirName) {
        if (dirName == null) {
            return;
        }
        // Raises updating around the move so changes to the path combo made during navigation do
        // not re-enter. On Windows "D:" becomes "D:\" so it names the drive root.
        locationComboAction.updating = true;
        if (ZeroGb.isWindows && dirName.endsWith(":")) {
            dirName = new StringBuffer().append(dirName).append('\\').toString();
        }
        File dir = new File(dirName);
        if (!dir.exists() || !dir.isDirectory()) {
            toolkit.beep();
        } else {
            this.getFileChooser().setCurrentDirectory(dir);
        }
        locationComboAction.updating = false;
    }

    /**
     * Bookkeeping for back- and forward-history
     */
    public void clearHistory() {
        // Empties both stacks; the Back and Forward buttons change on the next updateButtonStates
        // or updateHistory.
        backStack.removeAllElements();
        forwardStack.removeAllElements();
    }

    /**
     * Receives the folder being left and the one entered; moving to the same folder records
     * nothing. A normal move pushes prev onto backStack and clears forwardStack, Back pushes it
     * onto forwardStack, and Forward pushes it onto backStack but keeps forwardStack.
     */
    public synchronized void updateHistory(java.io.File prev,
            java.io.File next) {
        if (next.equals(prev)) {
            prev = null;
        }
        if (prev != null && recordBack) {
            backStack.push(prev);
            if (clearForward) {
                forwardStack.removeAllElements();
            }
        }
        backButton.setEnabled(!backStack.empty());

        if (prev != null && recordForward) {
            forwardStack.push(prev);
        }
        forwardButton.setEnabled(!forwardStack.empty());

        if (!forwardButton.isEnabled() && forwardButton.hasFocus()) {
            forwardButton.transferFocus();
        }
        if (!backButton.isEnabled() && backButton.hasFocus()) {
            backButton.transferFocus();
        }
        // Moves the new path to the top of the path combo, removing any earlier copy, so the list
        // stays most-recent-first without duplicates; updating keeps this from navigating.
        String nextPath = ExtendedFile.pathOf(next);
        locationComboAction.updating = true;
        pathCombo.removeItem(nextPath);
        pathCombo.insertItemAt(nextPath, 0);
        pathCombo.setSelectedIndex(0);
        locationComboAction.updating = false;

        // Restores the defaults, so only the one move started by Back or Forward is recorded
        // differently.
        recordBack = true;
        recordForward = false;
        clearForward = true;
    }

    public static void addConstrained(Container c, Component component, int x, int y, int width, int height, int fill, Insets insets, int anchor, int weightX, int weightY) {
        // Passes every argument straight to ZeroGqv.addConstrained in the same order.
        ZeroGqv.addConstrained(c, component, x, y, width, height, fill, insets, anchor, weightX, weightY);
    }

    public JButton getApproveButton(JFileChooser fc0) {
        // Returns this UI's own approve button, the one built in createComponents.
        return approveButton;
    }

    /**
     * These static accessors give outside code access to private state; each setter returns the
     * value it has just assigned.
     */
    public static DirectoryComboAction getDirectoryComboAction(ZeroGox o) {
        return o.directoryComboAction;
    }

    public static LocationComboAction getLocationComboAction(ZeroGox o) {
        return o.locationComboAction;
    }

    public static Icon getDirectoryIcon() {
        return defaultDirectoryIcon;
    }

    public static JComboBox getPathCombo(ZeroGox o) {
        return o.pathCombo;
    }

    public static void changeDirectory(ZeroGox o, String location) {
        o.changeDirectory(location);
    }

    public static JList getFileList(ZeroGox o) {
        return o.fileList;
    }

    public static boolean isMacOsx() {
        return macOsx;
    }

    public static Stack getBackStack(ZeroGox o) {
        return o.backStack;
    }

    /**
     * Setting these flags before a setCurrentDirectory call changes how the next updateHistory
     * records that move, as the Back and Forward actions do.
     */
    public static boolean setRecordBack(ZeroGox o, boolean v) {
        return o.recordBack = v;
    }

    public static boolean setRecordForward(ZeroGox o, boolean v) {
        return o.recordForward = v;
    }

    public static Stack getForwardStack(ZeroGox o) {
        return o.forwardStack;
    }

    public static boolean setClearForward(ZeroGox o, boolean v) {
        return o.clearForward = v;
    }

    public static boolean isMacFileView() {
        return macFileView;
    }

    /**
     * classicHardDriveIcon is loaded only under the classic Mac file view, so this returns null
     * elsewhere.
     */
    public static Icon getHardDriveIcon() {
        return classicHardDriveIcon;
    }

    public static ComboBoxModel getComboModel(ZeroGox o) {
        return o.comboModel;
    }

    public static boolean setRebuildingModel(ZeroGox o, boolean v) {
        return o.rebuildingModel = v;
    }

    public static ZeroGex getApproveControl(ZeroGox o) {
        return o.approveButton;
    }

    public static String getHomeName(ZeroGox o) {
        return o.homeName;
    }

    public static Icon getDesktopIcon() {
        return desktopIcon;
    }

    /**
     * macComputerIcon is loaded only on Mac OS X, so this returns null on other platforms.
     */
    public static Icon getComputerIcon() {
        return macComputerIcon;
    }

    public static boolean isMotif() {
        return motif;
    }

    public static Icon getMotifComputerIcon() {
        return motifComputerIcon;
    }

    public static Icon getFolderGhostIcon() {
        return folderGhostIcon;
    }

    public static JComboBox getDirectoryCombo(ZeroGox o) {
        return o.directoryCombo;
    }

    /**
     * fileGrayIcon is loaded only under Motif when not on Mac OS X; otherwise this returns null.
     */
    public static Icon getFileIcon() {
        return fileGrayIcon;
    }
}
