/*
 * A custom Swing file chooser UI. It replaces the BasicFileChooserUI component tree with its own:
 * a folder combo, an editable path combo that keeps recent folders, back, forward, up, open, home
 * and favorites buttons, the file list, a file name field, a filter combo, a New folder button, an
 * optional enclosing-folder checkbox, and approve and cancel buttons. installComponents must run
 * createComponents, layoutComponents and attachListeners in that order, because each step uses
 * fields set by the one before. A property change listener sends the chooser's property events to
 * the on* handlers, which keep the list, combos and buttons in step. Back and forward history
 * lives in two stacks and three flags; the actions set the flags and recordDirectoryChange uses
 * them and then resets them.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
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
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.plaf.basic.BasicFileChooserUI;
import javax.swing.text.JTextComponent;

public class ZeroGhr extends BasicFileChooserUI
{

    /**
     * The same Dimension objects are returned by getPreferredSize and getMinimumSize for every
     * chooser, so the chooser reports 500x300 preferred and 400x200 minimum whatever its contents.
     */
    private static int preferredWidth = 500;
    private static int preferredHeight = 300;
    private static Dimension preferredSize = new Dimension(preferredWidth, preferredHeight);

    private static int minimumWidth = 400;
    private static int minimumHeight = 200;
    private static Dimension minimumSize = new Dimension(minimumWidth, minimumHeight);
    /**
     * Despite its name, layoutComponents uses this 400x100 size as the minimum size of the file
     * list panel.
     */
    private static int accessoryWidth = 400;
    private static int accessoryHeight = 100;
    private static Dimension accessoryMinimumSize = new Dimension(accessoryWidth, accessoryHeight);

    /**
     * Shared as the margin of every toolbar button, so the buttons are only as large as their
     * icons or text.
     */
    private static final Insets zeroInsets = new Insets(0, 0, 0, 0);

    /**
     * Holds the scrolling file list in its center and the base class's accessory panel on its east
     * side.
     */
    private JPanel mainPanel;

    private static final boolean isMacOs;
    /**
     * The platform is detected once, at class load. Both tests must pass: the current look and
     * feel's toString contains "mac" in any case, and os.name contains "mac os x". A look and feel
     * installed after the class is loaded does not change the result.
     */
    static
    {
        Object lookAndFeel = UIManager.getLookAndFeel();
        String lfName = lookAndFeel.toString().toLowerCase();
        boolean isMacOs1 = (lfName.indexOf("mac") != -1);
        String osName = System.getProperty("os.name");
        isMacOs = isMacOs1 && osName.toLowerCase().indexOf("mac os x") != -1;
    }
    private static Icon hardDriveIcon;
    private static Icon computerIcon;

    /**
     * On other platforms these two icons stay null. The directory renderer uses computerIcon only
     * for VolumeRootFile entries, and those entries are only created when isMacOs is true.
     */
    static
    {
        if (isMacOs)
        {
            hardDriveIcon = UIManager.getIcon("FileView.hardDriveIcon");

            computerIcon = new ImageIcon(ZeroGad.loadImage("com/zerog/ia/designer/images/macosx/computer.png"));
        }
    }

    private static Icon upArrowIcon;
    private static Icon leftArrowIcon;
    private static Icon rightArrowIcon;
    private static Icon downArrowIcon;
    private static Icon homeIcon;
    private static Icon favoritesIcon;
    private static Icon goIcon;

    /**
     * Loaded on every platform through ZeroGad.loadImage. goIcon is only placed on a button when
     * isMacOs is true; elsewhere the Go button shows text.
     */
    static
    {
        upArrowIcon = new ImageIcon(ZeroGad.loadImage("com/zerog/ia/designer/images/triArrowUp.png"));
        leftArrowIcon = new ImageIcon(ZeroGad.loadImage("com/zerog/ia/designer/images/triArrowLeft.png"));
        rightArrowIcon = new ImageIcon(ZeroGad.loadImage("com/zerog/ia/designer/images/triArrowRight.png"));
        downArrowIcon = new ImageIcon(ZeroGad.loadImage("com/zerog/ia/designer/images/triArrowDown.png"));
        homeIcon = new ImageIcon(ZeroGad.loadImage("com/zerog/ia/designer/images/home.png"));
        favoritesIcon = new ImageIcon(ZeroGad.loadImage("com/zerog/ia/designer/images/favorites.png"));
        goIcon = new ImageIcon(ZeroGad.loadImage("com/zerog/ia/designer/images/macosx/goText.png"));
    }

    public ZeroGfw folderLabel;
    /**
     * Lists the current folder and its ancestors. Its model is a DirectoryComboModel, or on Mac a
     * DefaultComboBoxModel that is rebuilt on each directory change.
     */
    private JComboBox directoryComboBox;
    /**
     * The runtime class of this model decides which handler runs for DIRECTORY_CHANGED:
     * onDirectoryChanged for a DirectoryComboModel, and onDirectoryModelChanged otherwise.
     */
    private AbstractListModel directoryModel;
    private DirectoryComboBoxAction directoryComboBoxAction = new DirectoryComboBoxAction();
    public ZeroGfw pathLabel;
    /**
     * Stays null until createComponents, which is why loadRecentFolders checks it before use.
     */
    private JComboBox pathComboBox = null;
    private LocationComboBoxAction locationComboBoxAction = new LocationComboBoxAction();
    public ZeroGjs goButton;
    public ZeroGfw filesOfTypeLabel;
    private FilterComboModel filterModel;
    private JComboBox filterComboBox;
    private static Icon directoryIcon;

    static
    {
        directoryIcon = UIManager.getIcon("FileView.directoryIcon");
    }

    public ZeroGfw fileNameLabel;
    private JTextField fileNameField;
    private JList fileList;
    public ZeroGjs backButton;
    public ZeroGjs forwardButton;
    public ZeroGjs upButton;
    public ZeroGjs openButton;
    public ZeroGjs homeButton;
    public ZeroGjs favoritesButton;
    /**
     * Hold File objects. backStack holds folders that were left by ordinary or forward moves;
     * forwardStack holds folders that were left by going back.
     */
    private Stack backStack = new Stack();
    private Stack forwardStack = new Stack();
    private ZeroGex newFolderButton;
    private DesignerCheckBox enclosingFolderCheckBox;
    private ZeroGex approveButton;
    private ZeroGex cancelButton;
    private static final Toolkit toolkit = Toolkit.getDefaultToolkit();
    private int reservedMnemonic = 0;
    /**
     * This and the label texts below are read from UIManager by installStrings. The base installUI
     * calls installStrings through installDefaults before it calls installComponents, so the texts
     * are set by the time createComponents builds the labels.
     */
    private int fileNameMnemonic = 0;
    private String fileNameLabelText = null;
    private int filesOfTypeMnemonic = 0;
    private String filesOfTypeLabelText = null;
    private String upFolderToolTip = null;
    private String upFolderAccessibleName = null;
    /**
     * Used as the home button's tooltip when it is neither null nor empty; otherwise the tooltip
     * is "Home".
     */
    private String homeFolderToolTip = null;
    private String homeFolderAccessibleName = null;
    private String newFolderToolTip = null;
    private String newFolderAccessibleName = null;
    private String listViewToolTip = null;
    private String listViewAccessibleName = null;
    private String detailsViewToolTip = null;
    private String detailsViewAccessibleName = null;
    private JLabel volumeLabel = null;
    /**
     * The history flags. They default to push-on-back and clear-forward. backAction and
     * forwardAction change them just before they change the directory, and recordDirectoryChange
     * restores these defaults at its end.
     */
    private boolean recordBack = true;
    private boolean recordForward = false;
    private boolean clearForward = true;

    /**
     * A single static separator drawn as a two-pixel etched rule. Its height is forced to 3 in
     * every size query, so a GridBag cell with horizontal fill gives it the full width and only 3
     * pixels of height.
     */
    private static final ZeroGfv separatorPanel = new ZeroGfv()
    {
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);

            Dimension size = getSize();


            // Both colors come from the parent's background, darker at y=0 and brighter at y=1, so
            // the separator only paints once it has been added to a container.
            g.setColor(getParent().getBackground().darker());
            g.drawLine(0, 0, size.width, 0);

            g.setColor(getParent().getBackground().brighter());
            g.drawLine(0, 1, size.width, 1);
        }

        public Dimension getPreferredSize()
        {
            return withFixedHeight(super.getPreferredSize());
        }

        public Dimension getMinimumSize()
        {
            return withFixedHeight(super.getMinimumSize());
        }

        public Dimension getSize()
        {
            return withFixedHeight(super.getSize());
        }

        // Changes the Dimension it is given and returns it. getSize is overridden too, so
        // paintComponent and layout code see the same 3-pixel height.
        private Dimension withFixedHeight(Dimension d)
        {
            if (d != null)
            {
                d.height = 3;
            }
            return d;
        }
    };


    public Action goToDirectoryAction = new AbstractAction()
    {
        // Reads the path combo's current item, which is the typed text once the editor commits.
        // changeDirectoryFromText navigates when the text names an existing directory and beeps
        // when it does not.
        public void actionPerformed(ActionEvent evt)
        {


            String currentCombo = (String) pathComboBox.getSelectedItem();
            changeDirectoryFromText(currentCombo);
        }
    };

    /**
     * Asks for a folder name, creates that folder inside the chooser's current directory, and then
     * moves into it.
     */
    public Action newFolderAction = new AbstractAction()
    {

        // Set to true when Enter is pressed in the name field, and reset before the dialog opens,
        // so a value left over from an earlier run is not taken as confirmation.
        public boolean confirmed = false;

        public void actionPerformed(ActionEvent e)
        {
            DesignerFileChooser parent = (DesignerFileChooser) getFileChooser();

            final ZeroGq dialog = new ZeroGq(parent.ownerFrame, "InstallAnywhere Designer", "Create New Folder",
                    "Enter the name of the new folder that is to be created",
                    3, true);
            dialog.setCancelButtonVisible(true);
            final DesignerTextField field = new DesignerTextField();
            field.setText("New Folder");
            field.addTextChangeListener(new TextChangeListener()
            {

                public void handleChange(TextChangeEvent event)
                {
                    // The dialog's default button is disabled whenever the trimmed text is empty,
                    // so a blank name cannot be confirmed with that button.
                    dialog.setDefaultButtonEnabled(!field.getText().trim().equals(""));
                }
            });
            field.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent event)
                {
                    confirmed = true;
                    dialog.setVisible(false);
                    dialog.dispose();
                }
            });
            // The dialog's own content panel is emptied and holds only the name field.
            Container contentPane = dialog.contentPanel;
            contentPane.removeAll();
            contentPane.add(field);
            dialog.addWindowListener(new WindowAdapter()
            {

                // When the window opens, the field takes focus and its "New Folder" default is
                // selected, so typing replaces it.
                public void windowOpened(WindowEvent event)
                {
                    field.requestFocus();
                    field.selectAll();
                    field.requestFocus();
                }
            });
            dialog.setResizable(true);
            dialog.pack();
            dialog.getContentPane().invalidate();
            dialog.invalidate();
            dialog.validate();
            dialog.setResizable(false);
            confirmed = false;
            // The checks after this call read the outcome at once, so they rely on setVisible
            // returning only after the dialog is closed.
            dialog.setVisible(true);

            // Proceeds on Enter in the field or on a last-pressed button code of 1. The name is
            // not trimmed here, so " a" creates a folder whose name starts with a space.
            if (confirmed || dialog.getLastButtonPressed() == 1)
            {
                File newDirectory = new File(parent.getCurrentDirectory(), field.getText());
                // An existing name shows an error and then calls actionPerformed again with the
                // same event. The prompt therefore repeats until the user gives a free name or
                // leaves the dialog without confirming.
                if (newDirectory.exists())
                {
                    new ZeroGq(parent.ownerFrame, "InstallAnywhere Designer",
                            "Unable to create folder of desired name at this location",
                            "The folder \"" + field.getText() + "\" already exists at this " + "location.  Please use a different folder name.",
                            1, true).setVisible(true);

                    actionPerformed(e);
                }
                else
                {
                    // Because mkdirs is used, a name such as "a/b" creates the nested path. The
                    // return value is ignored, and success is judged by whether the path then
                    // exists as a directory.
                    newDirectory.mkdirs();
                    if (newDirectory.exists() && newDirectory.isDirectory())
                    {
                        // Moves into the new folder and rescans, so the list shows the current
                        // contents.
                        parent.setCurrentDirectory(newDirectory);
                        parent.rescanCurrentDirectory();
                    }
                    else
                    {
                        new ZeroGq(parent.ownerFrame, "InstallAnywhere Designer",
                                "Unable to create folder of desired name at this location",
                                "The folder \"" + field.getText() + "\" could not be created at this " + "location.  You may not have permissions to create a new folder here.",
                                1, true).setVisible(true);
                    }
                }
            }

        }
    };


    public Action openSelectedAction = null;

    // Going back records the directory being left on the forward stack
    public Action backAction = new AbstractAction()
    {

        // Does nothing when the stack is empty. Otherwise the flags tell recordDirectoryChange to
        // push onto forwardStack instead of backStack. For example, at C with backStack [A, B],
        // going back pops B, and if the left folder C is then recorded, forwardStack becomes [C].
        public void actionPerformed(ActionEvent ae)
        {
            if (!backStack.empty())
            {
                recordBack = false;
                recordForward = true;
                getFileChooser().setCurrentDirectory((File) backStack.pop());
            }
        }
    };
    public Action forwardAction = new AbstractAction()
    {

        // Going forward pushes the left folder back onto backStack but keeps the remaining forward
        // entries. For example, at B with backStack [A] and forwardStack [C], going forward pops
        // C, and recording B gives backStack [A, B] without clearing forwardStack.
        public void actionPerformed(ActionEvent ae)
        {
            if (!forwardStack.empty())
            {
                recordBack = true;
                recordForward = false;
                clearForward = false;
                getFileChooser().setCurrentDirectory((File) forwardStack.pop());
            }
        }
    };
    public Action parentDirectoryAction = new AbstractAction()
    {
        public void actionPerformed(ActionEvent event)
        {
            // On Mac, a folder with no parent, or one directly inside /Volumes, goes up to a
            // synthetic "Computer" root. Every other move goes to the real parent, and only when
            // the folder has a non-blank name and a parent.
            if (isMacOs)
            {
                if (getFileChooser().getCurrentDirectory().getParent() == null)
                {
                    getFileChooser().setCurrentDirectory(new VolumeRootFile(ZeroGhr.this, "Computer"));
                }
                else if (getFileChooser().getCurrentDirectory().getParent().equalsIgnoreCase("/Volumes"))
                {
                    getFileChooser().setCurrentDirectory(new VolumeRootFile(ZeroGhr.this, "Computer"));
                }
                else if (!getFileChooser().getCurrentDirectory().getName().trim().equals("") &&
                        getFileChooser().getCurrentDirectory().getParent() != null)
                {
                    getFileChooser().changeToParentDirectory();
                }
            }
            else
            {
                // A root such as "/" or "C:\" has an empty getName or a null parent, so the up
                // action does nothing there.
                if (!getFileChooser().getCurrentDirectory().getName().trim().equals("") &&
                        getFileChooser().getCurrentDirectory().getParent() != null)
                {
                    getFileChooser().changeToParentDirectory();
                }
            }
        }
    };
    public static final GridBagConstraints gridBagConstraints = new GridBagConstraints();
    /**
     * The home folder is worked out once, when this action object is created during ZeroGhr
     * construction, and is not looked up again on later clicks.
     */
    public Action goHomeAction = new AbstractAction()
    {

        public File homeDirectory = null;

        {
            String homeString = null;

            if (ZeroGb.isWindows)
            {

                // On Windows, the lax.nl.env.USERPROFILE property comes first, then user.home,
                // then "/".
                homeString = System.getProperty("lax.nl.env.USERPROFILE");
                if (homeString == null)
                {
                    homeString = System.getProperty("user.home");
                    if (homeString == null)
                    {
                        homeString = "/";
                    }
                }

                // A bare drive such as "D:" becomes "D:\", so the File names the drive root and
                // not Windows' current folder on that drive.
                if (homeString.endsWith(":"))
                {
                    homeString = homeString + "\\";
                }
            }
            else if (ZeroGb.isMacOS)
            {
                // On Mac, home is always the file system root "/" and not the user's folder.
                homeString = "/";
            }
            else
            {
                homeString = System.getProperty("user.home");
            }

            // user.home can be null on the non-Windows branch; in that case "/" is used.
            if (homeString != null)
            {
                homeDirectory = new File(homeString);
            }
            else
            {
                homeDirectory = new File("/");
            }
        }

        public void actionPerformed(ActionEvent ae)
        {
            getFileChooser().setCurrentDirectory(homeDirectory);
        }
    };
    public Action favoritesMenuAction = null;
    public Action createFolderCheckAction = new AbstractAction()
    {
        // Copies the checkbox state into the chooser and saves it at once under the same key that
        // createComponents reads, so the choice carries over to the next chooser.
        public void actionPerformed(ActionEvent event)
        {
            ((DesignerFileChooser) getFileChooser()).setCreateEnclosingFolder(enclosingFolderCheckBox.isSelected());
            Preferences.getInstance().setBoolean("designer.newproject.dialog.create.folder", enclosingFolderCheckBox.isSelected());
            Preferences.getInstance().save();
        }
    };
    public Action approveAction = new AbstractAction()
    {
        // Decides which file the dialog returns. In save dialogs the name comes from the name
        // field; otherwise it comes from the single selected list entry. A null or blank name does
        // nothing. With enclosing folders on, the file is placed inside a folder named by
        // DesignerUtil.formatProjectFilename(filename), which is created if needed.
        public void actionPerformed(ActionEvent e)
        {
            DesignerFileChooser parent = (DesignerFileChooser) getFileChooser();
            File currentDirectory = parent.getCurrentDirectory();
            FileSystemView fileSystemView = parent.getFileSystemView();

            String filename = null;
            if (parent.getDialogType() == JFileChooser.SAVE_DIALOG)
            {
                filename = getFileName();
            }
            else
            {
                File selectedFile = (File) fileList.getSelectedValue();
                if (selectedFile != null) {
                    filename = selectedFile.getName();
                }
            }

            if (filename != null)
            {
                filename = filename.trim();
            }

            if (filename == null || filename.equals(""))
            {
                return;
            }

            // For example, current folder /proj and name "App" with enclosing folders on gives
            // /proj/<formatted App>/App. The folder is reused if it is already a directory and
            // refused if a plain file holds that name.
            if (parent.isCreateEnclosingFolder())
            {
                File newDirectory = new File(currentDirectory, DesignerUtil.formatProjectFilename(filename));
                if (newDirectory.exists())
                {
                    if (!newDirectory.isDirectory())
                    {
                        ZeroGq dialog = new ZeroGq(parent.ownerFrame, "InstallAnywhere Designer",
                                "Cannot create the desired folder path",
                                "You have requested that InstallAnywhere create an enclosing folder for the specified file, " +
                                        "but a file of the same name as the desired enclosing folder already exists at this " +
                                        "location.  Please choose another name for the new file.",
                                1, true);
                        dialog.setVisible(true);
                        return;
                    }
                }
                else
                {
                    // The whole missing path is created with mkdirs. A false result shows an error
                    // and stops the approval.
                    if (!newDirectory.mkdirs())
                    {
                        ZeroGq dialog = new ZeroGq(parent.ownerFrame, "InstallAnywhere Designer",
                                "Cannot create the desired folder path",
                                "You have requested that InstallAnywhere create an enclosing folder for the specified file, " +
                                        "but InstallAnywhere was not able to create the requested folder.  You may not have " +
                                        "adequate permissions to create the requested folder path.  Please choose another " +
                                        "location for the new file.",
                                1, true);
                        dialog.setVisible(true);
                        return;
                    }
                }
                currentDirectory = newDirectory;
            }

            File selectedFile = fileSystemView.createFileObject(filename);
            // The file that counts is the name resolved against currentDirectory, which by now is
            // the enclosing folder when one was made.
            selectedFile = fileSystemView.createFileObject(currentDirectory, filename);

            // A traversable directory, while directories cannot be selected, is opened instead of
            // approved. A plain file with file selection on, or a directory with directory
            // selection on, is approved. Any other case, such as a plain file in a
            // directories-only chooser, does nothing.
            boolean IS_A_DIRECTORY = selectedFile.isDirectory();
            boolean IS_TRAVERSABLE = parent.isTraversable(selectedFile);
            boolean SELECTION_IS_DIRECTORY = parent.isDirectorySelectionEnabled();
            boolean SELECTION_IS_FILE = parent.isFileSelectionEnabled();

            if (IS_A_DIRECTORY && IS_TRAVERSABLE && !SELECTION_IS_DIRECTORY)
            {
                parent.setCurrentDirectory(selectedFile);
            }
            else if ((!IS_A_DIRECTORY && SELECTION_IS_FILE) ||
                    (IS_A_DIRECTORY && SELECTION_IS_DIRECTORY))
            {
                // Saving over an existing folder is refused. Saving over an existing file asks
                // first, and a last-pressed button code of 2 returns without approving. An
                // enclosing folder made above stays in place when the user backs out here.
                if (parent.getDialogType() == JFileChooser.SAVE_DIALOG &&
                        selectedFile.exists())
                {
                    if (selectedFile.isDirectory())
                    {
                        ZeroGq dialog = new ZeroGq(parent.ownerFrame, "InstallAnywhere Designer",
                                "Cannot replace a folder with a file of the same name",
                                "You cannot save a file of the same name as an existing folder in this location." +
                                        "  Please choose another name for the new file.",
                                1, true);
                        dialog.setVisible(true);
                        return;
                    }
                    else
                    {
                        ZeroGq dialog = new ZeroGq(parent.ownerFrame, "InstallAnywhere Designer",
                                "A file with the name \"" + filename + "\" already exists in this location",
                                "A file with the name \"" + filename + "\" already exists in \"" +
                                        currentDirectory + "\".  " +
                                        "Should InstallAnywhere replace the existing file?",
                                0, true);
                        dialog.setCancelButtonVisible(true);
                        dialog.setVisible(true);
                        if (dialog.getLastButtonPressed() == 2)
                        {
                            return;
                        }
                    }
                }
                // The file is stored first so that JFileChooser.approveSelection reports it with
                // APPROVE_OPTION.
                parent.setSelectedFile(selectedFile);
                parent.approveSelection();
            }
        }
    };

    public ZeroGhr(JFileChooser b)
    {
        super(b);
    }

    public void installUI(JComponent c)
    {
        super.installUI(c);
    }

    /**
     * Removes every child of the chooser at once, which drops the whole tree that
     * installComponents built.
     */
    public void uninstallComponents(JFileChooser fc)
    {
        fc.removeAll();
    }

    /**
     * These accessors work on the checkbox and name field that createComponents makes, so they
     * need installComponents to have run. layoutComponents hides the checkbox until
     * setEnclosingFolderVisible(true) is called.
     */
    public void setEnclosingFolderVisible(boolean val)
    {
        enclosingFolderCheckBox.setVisible(val);
    }

    public boolean isEnclosingFolderVisible()
    {
        return enclosingFolderCheckBox.isVisible();
    }

    public void setEnclosingFolderSelected(boolean val)
    {
        enclosingFolderCheckBox.setSelected(val);
    }

    public boolean isEnclosingFolderSelected()
    {
        return enclosingFolderCheckBox.isSelected();
    }

    /**
     * The name field and its label are shown or hidden together, so no label is left without its
     * field.
     */
    public void setFileNameVisible(boolean val)
    {
        fileNameField.setVisible(val);
        fileNameLabel.setVisible(val);
    }

    /**
     * Only builds and configures widgets. No listeners are attached here apart from the path
     * editor's document listener; attachListeners adds the rest later.
     */
    private void createComponents(JFileChooser fc)
    {

        folderLabel = new ZeroGfw(("Folder:" != null && !"".equals("Folder:") ? "Folder:" : "Folder:"));

        // updating is false only while the base setSelectedIndex runs, so the action event fired
        // inside that call changes the directory. Setting it back to true afterwards means
        // selection events caused by the model, such as expandToFile choosing the current folder,
        // are ignored.
        directoryComboBox = new JComboBox()
        {
            public void setSelectedIndex(int index)
            {
                directoryComboBoxAction.updating = false;
                super.setSelectedIndex(index);
                directoryComboBoxAction.updating = true;
            }
        };
        directoryComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        directoryComboBox.setRenderer(createDirectoryCellRenderer(fc));
        // The Mac model starts empty and is only filled by onDirectoryModelChanged, so on Mac the
        // folder combo stays empty until the first directory change event.
        if (isMacOs)
        {
            directoryModel = new DefaultComboBoxModel();
        }
        else
        {
            directoryModel = createDirectoryModel(fc);
        }
        directoryComboBox.setModel((ComboBoxModel) directoryModel);

        // The navigation buttons get their icons and tooltips here. Their actions are attached in
        // attachListeners.
        upButton = new ZeroGjs(upArrowIcon);
        upButton.setToolTipText("Up One Folder");
        upButton.setMargin(zeroInsets);


        openButton = new ZeroGjs(downArrowIcon);
        openButton.setToolTipText("Open Selected Folder");
        openButton.setMargin(zeroInsets);

        backButton = new ZeroGjs(leftArrowIcon);
        backButton.setToolTipText("Go Back");
        backButton.setMargin(zeroInsets);

        forwardButton = new ZeroGjs(rightArrowIcon);
        forwardButton.setToolTipText("Go Forward");
        forwardButton.setMargin(zeroInsets);

        homeButton = new ZeroGjs(homeIcon);
        homeButton.setToolTipText((homeFolderToolTip != null && !"".equals(homeFolderToolTip) ? homeFolderToolTip : "Home"));
        homeButton.setMargin(zeroInsets);

        favoritesButton = new ZeroGjs(favoritesIcon);
        favoritesButton.setToolTipText("Favorites");
        favoritesButton.setMargin(zeroInsets);


        pathLabel = new ZeroGfw("Path:");

        pathComboBox = new JComboBox()
        {
            // Only one action listener is kept at a time
            private ActionListener currentListener = null;

            // Each new listener removes the one added before it, so the last call to
            // addActionListener decides what the path combo runs.
            public void addActionListener(ActionListener lis)
            {
                if (currentListener != null)
                {
                    removeActionListener(currentListener);
                }
                currentListener = lis;
                super.addActionListener(lis);
            }
        };
        pathComboBox.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
        // Editable, so the user can type any path. IconSpacingRenderer is given this UI.
        pathComboBox.setEditable(true);
        pathComboBox.setRenderer(new IconSpacingRenderer(this));
        ((JTextComponent) pathComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(new DocumentListener()
        {

            // Each insert, removal or attribute change in the editor's text closes the
            // recent-folders popup, so it does not cover the text being typed.
            public void changedUpdate(DocumentEvent event)
            {
                pathComboBox.hidePopup();
            }

            public void insertUpdate(DocumentEvent event)
            {
                pathComboBox.hidePopup();
            }

            public void removeUpdate(DocumentEvent event)
            {
                pathComboBox.hidePopup();
            }
        });
        // Filled before attachListeners registers locationComboBoxAction, and loadRecentFolders
        // also raises that action's updating flag, so selecting the first recent folder does not
        // change the directory.
        loadRecentFolders(Preferences.getInstance());

        // On Mac the Go button shows an icon; on other platforms it shows the text "Go".
        if (isMacOs)
        {
            goButton = new ZeroGjs(goIcon);
        }
        else
        {
            goButton = new ZeroGjs();
            goButton.setLabel("Go");
        }

        goButton.setToolTipText("Go to Specified Directory");
        goButton.setMargin(zeroInsets);

        // The label texts come from installStrings and are null when the look and feel has no such
        // key.
        fileNameLabel = new ZeroGfw(fileNameLabelText);
        fileNameField = new DesignerTextField();
        filesOfTypeLabel = new ZeroGfw(filesOfTypeLabelText);
        filterModel = createFilterModel();
        filterComboBox = new JComboBox(filterModel);
        filterComboBox.setRenderer(createFileFilterRenderer());

        // Both dialog buttons receive the same pair made of the approve text and the cancel text.
        String[] buttons = {getApproveButtonText(fc), cancelButtonText};
        newFolderButton = new ZeroGex("New", UIManager.getIcon("FileView.directoryIcon"));
        newFolderButton.setHorizontalTextPosition(SwingConstants.LEFT);
        newFolderButton.setToolTipText("Create New Folder");

        // The saved preference, default true, sets both the checkbox and the chooser's flag.
        // approveAction reads the chooser's flag and not whether the checkbox is visible.
        enclosingFolderCheckBox = new DesignerCheckBox("Create Enclosing Folder for Project");
        boolean enclosingFolder = Preferences.getInstance().getBoolean("designer.newproject.dialog.create.folder", true);
        enclosingFolderCheckBox.setSelected(enclosingFolder);
        ((DesignerFileChooser) fc).setCreateEnclosingFolder(enclosingFolder);

        // The approve text comes from the base getApproveButtonText, which depends on the
        // chooser's dialog type and approve text. onApproveTextChanged and onDialogTypeChanged
        // refresh it later.
        approveButton = new ZeroGex(getApproveButtonText(fc), buttons);
        approveButton.setStandardSize(true);
        approveButton.setToolTipText(getApproveButtonToolTipText(fc));

        cancelButton = new ZeroGex(cancelButtonText, buttons);
        cancelButton.setStandardSize(true);
        cancelButton.setToolTipText(cancelButtonToolTipText);



    }

    /**
     * Places everything in one GridBag on the chooser. Row 0 holds the folder and path panel, row
     * 1 the file list with the accessory, row 2 the name and filter panel with the New button in
     * column 1, row 3 the separator, and the last row the checkbox, cancel and approve.
     */
    private void layoutComponents(JFileChooser fc)
    {

        fc.setLayout(new GridBagLayout());

        ZeroGfv buttonPanel = new ZeroGfv();
        // One row of four equal cells with 10-pixel gaps, so the four arrow buttons share the same
        // width.
        buttonPanel.setLayout(new GridLayout(1, 4, 10, 0));
        buttonPanel.add(upButton);
        buttonPanel.add(backButton);
        buttonPanel.add(forwardButton);
        buttonPanel.add(openButton);


        GridBagPanel folderAreaPanel = new GridBagPanel();
        // Row 0 of this panel holds the folder label, the folder combo (the only item with weight
        // 1.0, so it takes the spare width), the arrow buttons, a spacer, home and favorites. Row
        // 1 holds the path label, the path combo across four columns, and Go.
        folderAreaPanel.addComponent(folderLabel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        folderAreaPanel.addComponent(directoryComboBox, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        folderAreaPanel.addComponent(buttonPanel, 2, 0, 1, 1, 0, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        folderAreaPanel.addComponent(new ZeroGfv(), 3, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        folderAreaPanel.addComponent(homeButton, 4, 0, 1, 1, 1, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        folderAreaPanel.addComponent(favoritesButton, 5, 0, 0, 1, 1, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);

        folderAreaPanel.addComponent(pathLabel, 0, 1, 1, 1, 0, new Insets(10, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        folderAreaPanel.addComponent(pathComboBox, 1, 1, 4, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        folderAreaPanel.addComponent(goButton, 5, 1, 0, 1, 1, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);

        int row = 0;
        addGridBagComponent(fc, folderAreaPanel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 0);




        mainPanel = new JPanel(new BorderLayout());
        // createFileListPanel also sets the fileList field that attachListeners uses for the open
        // button, so it must run before attachListeners.
        JComponent list = createFileListPanel(fc);
        list.setMinimumSize(accessoryMinimumSize);
        mainPanel.add(list, BorderLayout.CENTER);

        // The base class's accessory panel sits east of the list. An accessory set before install
        // is added now, and later changes go through onAccessoryChanged.
        mainPanel.add(getAccessoryPanel(), BorderLayout.EAST);
        JComponent accessory = fc.getAccessory();
        if (accessory != null)
        {
            getAccessoryPanel().add(accessory);
        }
        row++;
        // This is the only row with vertical weight 1, so resizing the chooser makes only the file
        // list taller.
        addGridBagComponent(fc, mainPanel, 0, row, 0, 1, 1, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 1);



        GridBagPanel fileAreaPanel = new GridBagPanel();
        // Row 0 holds the name label and field, row 1 the "files of type" label and filter combo.
        // Both the field and the combo stretch horizontally.
        fileAreaPanel.addComponent(fileNameLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 10, 0), GridBagConstraints.WEST, 0.0, 0.0);
        fileAreaPanel.addComponent(fileNameField, 1, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 10, 0), GridBagConstraints.WEST, 1.0, 0.0);
        fileAreaPanel.addComponent(filesOfTypeLabel, 0, 1, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        fileAreaPanel.addComponent(filterComboBox, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

        row++;
        int fileAreaPanelX = 0;
        int fileAreaPanelY = row;
        addGridBagComponent(fc, fileAreaPanel, fileAreaPanelX, fileAreaPanelY, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 1, 0);


        // The New button shares the file-area row in column 1 and is anchored north-east, so it
        // lines up with the name field.
        addGridBagComponent(fc, newFolderButton, 1, fileAreaPanelY, 0, 1, 0, new Insets(10, 30, 0, 10), GridBagConstraints.NORTHEAST, 0, 0);

        GridBagPanel lastRowPanel = new GridBagPanel();
        lastRowPanel.addComponent(enclosingFolderCheckBox, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
        enclosingFolderCheckBox.setVisible(false);
        // This spacer has weight 1.0 and pushes cancel and approve to the right edge, with cancel
        // placed before approve.
        lastRowPanel.addComponent(new ZeroGfv(), 1, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
        lastRowPanel.addComponent(cancelButton, 2, 0, 1, 1, 0, new Insets(0, 10, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);
        lastRowPanel.addComponent(approveButton, 3, 0, 0, 1, 0, new Insets(0, 10, 0, 0), GridBagConstraints.EAST, 0.0, 0.0);


        row++;
        addGridBagComponent(fc, separatorPanel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;
        // Placed at gridy 6. GridBag gives the empty rows 4 and 5 no height, so this row sits
        // directly below the separator in row 3.
        addGridBagComponent(fc, lastRowPanel, 0, 6, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.EAST, 1, 0);

    }

    /**
     * Runs after layoutComponents, because the open button's action is built around the fileList
     * made there.
     */
    private void attachListeners(JFileChooser fc)
    {

        directoryComboBox.addActionListener(directoryComboBoxAction);
        upButton.addActionListener(getChangeToParentDirectoryAction());
        openButton.addActionListener(getOpenSelectedAction(fileList));

        backButton.addActionListener(backAction);
        forwardButton.addActionListener(forwardAction);
        homeButton.addActionListener(getGoHomeAction());
        // The favorites action is created on its first request and keeps this button as its popup
        // anchor.
        favoritesButton.addActionListener(getFavoritesMenuAction(favoritesButton));


        pathComboBox.addActionListener(locationComboBoxAction);
        goButton.addActionListener(goToDirectoryAction);


        // Enter in the name field runs the base class's approve action and not approveAction,
        // which is used only by the approve button.
        fileNameField.addActionListener(getApproveSelectionAction());
        // Focus in the name field clears the list selection. Clearing leaves no selected value, so
        // the list listener does not overwrite the chooser's selected file.
        fileNameField.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent fe)
            {
                fileList.clearSelection();
            }
        });
        // The filter model listens to the chooser so that it picks up changes to the choosable
        // filter set.
        fc.addPropertyChangeListener(filterModel);

        newFolderButton.addActionListener(getNewFolderAction());
        enclosingFolderCheckBox.addActionListener(createFolderCheckAction);
        approveButton.addActionListener(approveAction);
        cancelButton.addActionListener(getCancelSelectionAction());
    }

    public void installComponents(JFileChooser fc)
    {

        // createComponents, layoutComponents and attachListeners must run in this order; the base
        // installUI calls this method after installDefaults.
        createComponents(fc);
        layoutComponents(fc);
        attachListeners(fc);

    }

    /**
     * Reads the keys designer.addfiles.dialog.recent.0 through .14 and keeps only paths that still
     * exist, so gaps close up. For example, if .1 no longer exists, the value at .2 becomes item
     * 1, and saveRecentFolders writes it back under .1. The first item is selected while updating
     * is raised, so that selection does not navigate.
     */
    public void loadRecentFolders(Preferences p)
    {


        if (pathComboBox != null)
        {
            pathComboBox.removeAllItems();
            if (locationComboBoxAction != null)
            {
                locationComboBoxAction.updating = true;
            }
            for (int rec = 0; rec < 15; rec++)
            {
                String recentDir = p.getValue(("designer.addfiles.dialog.recent." + rec), null);
                if (recentDir != null && new File(recentDir).exists())
                {
                    pathComboBox.addItem(recentDir);
                }
            }
            if (pathComboBox.getItemCount() != 0)
            {
                pathComboBox.setSelectedIndex(0);
            }
            if (locationComboBoxAction != null)
            {
                locationComboBoxAction.updating = false;
            }
        }



    }

    public void saveRecentFolders(Preferences p)
    {
        // Writes at most the first 15 combo items, under keys .0 upward, in combo order, so the
        // most recently visited folder is stored first. It does not call save() on the
        // Preferences.
        int numItems = Math.min(pathComboBox.getItemCount(), 15);
        for (int rec = 0; rec < numItems; rec++)
        {
            p.setValue(("designer.addfiles.dialog.recent." + rec), (String) pathComboBox.getItemAt(rec));
        }
    }

    public void installStrings(JFileChooser fc)
    {

        // The base strings are loaded first; the reads below then add this UI's label, tooltip and
        // accessible-name texts.
        super.installStrings(fc);

        fileNameMnemonic = UIManager.getInt("FileChooser.fileNameLabelMnemonic");
        fileNameLabelText = UIManager.getString("FileChooser.fileNameLabelText");
        filesOfTypeMnemonic = UIManager.getInt("FileChooser.filesOfTypeLabelMnemonic");
        filesOfTypeLabelText = UIManager.getString("FileChooser.filesOfTypeLabelText");

        upFolderToolTip = UIManager.getString("FileChooser.upFolderToolTipText");
        upFolderAccessibleName = UIManager.getString("FileChooser.upFolderAccessibleName");

        homeFolderToolTip = UIManager.getString("FileChooser.homeFolderToolTipText");
        homeFolderAccessibleName = UIManager.getString("FileChooser.homeFolderAccessibleName");

        newFolderToolTip = UIManager.getString("FileChooser.newFolderToolTipText");
        newFolderAccessibleName = UIManager.getString("FileChooser.newFolderAccessibleName");

        listViewToolTip = UIManager.getString("FileChooser.listViewButtonToolTipText");
        listViewAccessibleName = UIManager.getString("FileChooser.listViewButtonAccessibleName");

        detailsViewToolTip = UIManager.getString("FileChooser.detailsViewButtonToolTipText");
        detailsViewAccessibleName = UIManager.getString("FileChooser.detailsViewButtonAccessibleName");
    }

    /**
     * The local fileList is the wrapping panel that is returned; this.fileList is the JList. The
     * list uses the base getModel(), so its contents follow the chooser's current directory and
     * filter.
     */
    public JPanel createFileListPanel(JFileChooser fc)
    {
        JPanel fileList = new JPanel(new BorderLayout());

        this.fileList = new JList();
        this.fileList.setCellRenderer(new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                // cellHasFocus is passed as false, so no focus border is painted on the cell.
                super.getListCellRendererComponent(list, value, index, isSelected, false);

                File file = (File) value;
                String fileName = getFileChooser().getName(file);
                if (isMacOs)
                {
                    // On Mac, a directory with no parent whose display name is "/" is shown under
                    // ZeroGb.getBootVolumeName(). Every other entry shows the chooser's name for
                    // the file.
                    if (file.isDirectory() && file.getParent() == null)
                    {
                        if ("/".equals(fileName))
                        {
                            setText(ZeroGb.getBootVolumeName());
                        }
                        else
                        {
                            setText(fileName);
                        }
                    }
                    else
                    {
                        setText(fileName);
                    }
                }
                else
                {
                    setText(fileName);
                }
                setIcon(getFileChooser().getIcon(file));

                return this;
            }
        });

        // The list's selection mode follows the chooser's multi-selection setting;
        // onMultiSelectionChanged keeps it in step later.
        if (fc.isMultiSelectionEnabled())
        {
            this.fileList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        else
        {
            this.fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }

        this.fileList.setModel(getModel());
        this.fileList.addListSelectionListener(new ListSelectionListener()
        {
            public void valueChanged(ListSelectionEvent event)
            {
                // Events during a drag are skipped. listSelectionInProgress is raised around
                // setSelectedFile so that onSelectedFileChanged does not call updateListSelection
                // and reselect the list while the list itself is changing.
                if (!event.getValueIsAdjusting())
                {
                    DesignerFileChooser chooser = (DesignerFileChooser) getFileChooser();
                    JList list = (JList) event.getSource();
                    File selection = (File) list.getSelectedValue();
                    if (selection != null)
                    {
                        chooser.listSelectionInProgress = true;
                        chooser.setSelectedFile(selection);
                        chooser.listSelectionInProgress = false;
                    }
                    // With multi-selection on, every selected value is copied into a File array in
                    // list order and handed to the chooser.
                    if (chooser.isMultiSelectionEnabled())
                    {
                        Object[] vals = list.getSelectedValues();
                        if (vals != null)
                        {
                            File[] files = new File[vals.length];
                            for (int i = 0; i < vals.length; i++)
                            {
                                files[i] = (File) vals[i];
                            }
                            chooser.setSelectedFiles(files);
                        }
                    }
                }
            }
        });
        // The base double-click listener is added before the open-button listener below.
        this.fileList.addMouseListener(createDoubleClickListener(fc, this.fileList));
        this.fileList.addMouseListener(new MouseAdapter()
        {
            // The open button is enabled only when a directory is selected. If that disables the
            // button while it has focus, focus moves to the next component so it does not stay on
            // a disabled button.
            public void mouseClicked(MouseEvent event)
            {
                File selectedFile = (File) ZeroGhr.this.fileList.getSelectedValue();
                if (selectedFile == null)
                {
                    openButton.setEnabled(false);
                }
                else
                {
                    openButton.setEnabled(selectedFile.isDirectory());
                }

                if (!openButton.isEnabled())
                {
                    if (openButton.hasFocus())
                    {
                        openButton.transferFocus();
                    }
                }
            }

            // Runs the same check on release, so a selection changed by dragging also updates the
            // open button.
            public void mouseReleased(MouseEvent event)
            {
                this.mouseClicked(event);
            }
        });

        JScrollPane scrollpane = new JScrollPane(this.fileList);
        fileList.add(scrollpane, BorderLayout.CENTER);

        return fileList;
    }

    /**
     * Removes the button, combo and field listeners and the filter model listener before the base
     * class uninstalls the rest.
     */
    public void uninstallUI(JComponent c)
    {

        c.removePropertyChangeListener(filterModel);
        cancelButton.removeActionListener(getCancelSelectionAction());
        approveButton.removeActionListener(getApproveSelectionAction());
        fileNameField.removeActionListener(getApproveSelectionAction());
        directoryComboBox.removeActionListener(directoryComboBoxAction);
        pathComboBox.removeActionListener(locationComboBoxAction);
        upButton.removeActionListener(getChangeToParentDirectoryAction());
        openButton.removeActionListener(getOpenSelectedAction(fileList));

        backButton.removeActionListener(backAction);
        forwardButton.removeActionListener(forwardAction);
        homeButton.removeActionListener(getGoHomeAction());
        favoritesButton.removeActionListener(getFavoritesMenuAction(favoritesButton));

        goButton.removeActionListener(goToDirectoryAction);
        newFolderButton.removeActionListener(getNewFolderAction());

        super.uninstallUI(c);
    }

    public Dimension getPreferredSize(JComponent c)
    {
        return preferredSize;
    }

    public Dimension getMinimumSize(JComponent c)
    {
        return minimumSize;
    }

    /**
     * The chooser sets no upper bound on its size.
     */
    public Dimension getMaximumSize(JComponent c)
    {
        return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Selects the chooser's selected file in the list and scrolls to it when the model contains
     * it; otherwise the list selection is cleared. Either way the open button is enabled only for
     * a selected directory.
     */
    public void updateListSelection()
    {

        File selectedFile = getFileChooser().getSelectedFile();
        if (selectedFile != null && getModel().contains(selectedFile))
        {
            openButton.setEnabled(selectedFile.isDirectory());

            fileList.setSelectedIndex(getModel().indexOf(selectedFile));
            fileList.ensureIndexIsVisible(fileList.getSelectedIndex());
        }
        else
        {
            openButton.setEnabled(false);
            fileList.clearSelection();
        }
        if (!openButton.isEnabled())
        {
            if (openButton.hasFocus())
            {
                openButton.transferFocus();
            }
        }
    }

    private void onSelectedFileChanged(PropertyChangeEvent e)
    {
        File f = (File) e.getNewValue();
        if (f != null)
        {
            // Only save dialogs copy a chosen plain file's name into the name field. Directories,
            // and any file in open dialogs, leave the field as it is, and a null file clears it.
            if (getFileChooser().getDialogType() == JFileChooser.SAVE_DIALOG && !f.isDirectory())
            {
                setFileName(getFileChooser().getName(f));
            }
        }
        else
        {
            setFileName(null);
        }

        // Skipped when the change started in the list's own listener, which would otherwise be
        // driven again by the list's new selection.
        if (!((DesignerFileChooser) getFileChooser()).listSelectionInProgress)
            updateListSelection();
    }

    private void onDirectoryChanged(PropertyChangeEvent e)
    {
        // Used when the folder combo has a DirectoryComboModel. expandToFile rebuilds the ancestor
        // chain and selects the new folder, and the up button is disabled at a root, meaning a
        // folder with no parent.
        clearIconCache();
        fileList.clearSelection();
        File currentDirectory = getFileChooser().getCurrentDirectory();
        openButton.setEnabled(false);

        if (currentDirectory != null)
        {
            ((DirectoryComboModel) directoryModel).expandToFile(currentDirectory);
            if (currentDirectory.getParent() == null)
            {
                upButton.setEnabled(false);
            }
            else
            {
                upButton.setEnabled(true);
            }
        }

        if (!openButton.isEnabled())
        {
            if (openButton.hasFocus())
            {
                openButton.transferFocus();
            }
        }
        if (!upButton.isEnabled())
        {
            if (upButton.hasFocus())
            {
                upButton.transferFocus();
            }
        }
    }

    private void onDirectoryModelChanged(PropertyChangeEvent e)
    {
        clearIconCache();
        fileList.clearSelection();
        File currentDirectory = getFileChooser().getCurrentDirectory();
        openButton.setEnabled(false);

        // Mac path: a new model is built on every change, holding the current folder and then its
        // ancestors. DefaultComboBoxModel selects the first element added when nothing is
        // selected, so the current folder becomes the selection.
        directoryModel = new DefaultComboBoxModel();
        this.addDirectoryWithParents(currentDirectory);
        directoryComboBox.setModel((ComboBoxModel) directoryModel);
        // The up button is disabled only when the selected folder is the synthetic "Computer"
        // root.
        upButton.setEnabled(!(((DefaultComboBoxModel) directoryModel).getSelectedItem() instanceof VolumeRootFile));





        if (!openButton.isEnabled() && openButton.hasFocus())
        {
            openButton.transferFocus();
        }

        if (!upButton.isEnabled() && upButton.hasFocus())
        {
            upButton.transferFocus();
        }
    }

    private void onFileFilterChanged(PropertyChangeEvent e)
    {

        // Filter and selection-mode changes make cached icons and the list selection out of date,
        // so both are cleared.
        clearIconCache();
        fileList.clearSelection();
    }

    private void onFileSelectionChanged(PropertyChangeEvent e)
    {

        clearIconCache();
        fileList.clearSelection();
    }

    private void onMultiSelectionChanged(PropertyChangeEvent e)
    {

        if (getFileChooser().isMultiSelectionEnabled())
        {
            fileList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        else
        {
            // Switching to single selection also clears the chooser's selected file array, so no
            // files are left over from the multi-select state.
            fileList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            fileList.clearSelection();
            getFileChooser().setSelectedFiles(null);
        }
    }

    private void onAccessoryChanged(PropertyChangeEvent e)
    {

        // The old accessory is removed before the new one is added at the center, so only one
        // accessory is shown at a time.
        if (getAccessoryPanel() != null)
        {
            if (e.getOldValue() != null)
            {
                getAccessoryPanel().remove((JComponent) e.getOldValue());
            }
            JComponent accessory = (JComponent) e.getNewValue();
            if (accessory != null)
            {
                getAccessoryPanel().add(accessory, BorderLayout.CENTER);
            }
        }
    }

    private void onApproveTextChanged(PropertyChangeEvent e)
    {

        JFileChooser chooser = getFileChooser();
        // Text, tooltip and mnemonic are all read again from the base helpers, because each
        // depends on both the dialog type and any custom approve text.
        approveButton.setText(getApproveButtonText(chooser));
        approveButton.setToolTipText(getApproveButtonToolTipText(chooser));
        approveButton.setMnemonic(getApproveButtonMnemonic(chooser));
    }

    private void onDialogTypeChanged(PropertyChangeEvent e)
    {

        JFileChooser chooser = getFileChooser();
        approveButton.setText(getApproveButtonText(chooser));
        approveButton.setToolTipText(getApproveButtonToolTipText(chooser));
        approveButton.setMnemonic(getApproveButtonMnemonic(chooser));
    }

    private void onApproveMnemonicChanged(PropertyChangeEvent e)
    {

        approveButton.setMnemonic(getApproveButtonMnemonic(getFileChooser()));
    }

    public PropertyChangeListener createPropertyChangeListener(JFileChooser fc)
    {

        // The base installListeners registers this listener. It sends each property name to one
        // handler, and names it does not list are ignored.
        return new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent e)
            {
                String s = e.getPropertyName();
                if (s.equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY))
                {
                    onSelectedFileChanged(e);
                }
                else if (s.equals(JFileChooser.DIRECTORY_CHANGED_PROPERTY))
                {
                    // Which directory handler runs depends on the class of the folder combo's
                    // model, which is set once in createComponents.
                    if (directoryModel instanceof DirectoryComboModel)
                    {
                        onDirectoryChanged(e);
                    }
                    else
                    {
                        onDirectoryModelChanged(e);
                    }
                }
                else if (s.equals(JFileChooser.FILE_FILTER_CHANGED_PROPERTY))
                {
                    onFileFilterChanged(e);
                }
                else if (s.equals(JFileChooser.FILE_SELECTION_MODE_CHANGED_PROPERTY))
                {
                    onFileSelectionChanged(e);
                }
                else if (s.equals(JFileChooser.MULTI_SELECTION_ENABLED_CHANGED_PROPERTY))
                {
                    onMultiSelectionChanged(e);
                }
                else if (s.equals(JFileChooser.ACCESSORY_CHANGED_PROPERTY))
                {
                    onAccessoryChanged(e);
                }
                else if (s.equals(JFileChooser.APPROVE_BUTTON_TEXT_CHANGED_PROPERTY))
                {
                    onApproveTextChanged(e);
                }
                else if (s.equals(JFileChooser.DIALOG_TYPE_CHANGED_PROPERTY))
                {
                    onDialogTypeChanged(e);
                }
                else if (s.equals(JFileChooser.APPROVE_BUTTON_MNEMONIC_CHANGED_PROPERTY))
                {
                    onApproveMnemonicChanged(e);
                }
            }
        };
    }

    public void ensureFileIsVisible(JFileChooser fc, File f)
    {
        // A file that is not in the current list model is ignored.
        if (getModel().contains(f))
        {
            fileList.ensureIndexIsVisible(getModel().indexOf(f));
        }
    }

    public void rescanCurrentDirectory(JFileChooser fc)
    {
        // Invalidating and then validating forces the base directory model to reload the folder's
        // contents.
        getModel().invalidateFileCache();
        getModel().validateFileCache();

    }

    public String getFileName()
    {
        if (fileNameField != null)
        {
            return fileNameField.getText();
        }
        else
        {
            return null;
        }
    }

    public void setFileName(String filename)
    {
        if (fileNameField != null)
        {
            fileNameField.setText(filename);
        }
    }

    /**
     * This UI has no separate directory-name text, so the getter returns null and the setter
     * ignores its argument.
     */
    public String getDirectoryName()
    {
        return null;
    }

    public void setDirectoryName(String dirname)
    {
    }

    public DefaultListCellRenderer createDirectoryCellRenderer(JFileChooser fc)
    {
        return new DefaultListCellRenderer()
        {
            // Draws the directory icon indented by its depth
            public IndentedIcon indentIcon = new IndentedIcon(ZeroGhr.this);
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                File directory = (File) value;
                // A null value, for example a combo with no selection, is shown as empty text.
                if (directory == null)
                {
                    setText("");
                }
                else
                {
                    String fileName = getFileChooser().getName(directory);
                    String parent = directory.getParent();
                    if (parent == null)
                    {
                        parent = "";
                    }
                    // On Mac, a top-level entry shows "Computer" for the synthetic root and the
                    // boot volume name for the real root.
                    if (isMacOs && parent.trim().equals(""))
                    {
                        if (directory instanceof VolumeRootFile)
                        {
                            setText("Computer");
                        }
                        else
                        {
                            setText(ZeroGb.getBootVolumeName());
                        }
                    }
                    else
                    {
                        setText(fileName);
                    }

                    // Indentation is used only off Mac and only in the popup list, where index is
                    // not -1. The depth is the number of ancestors; for example C:\a\b has parents
                    // C:\a and C:\, so its depth is 2. The closed combo display uses index -1 and
                    // is not indented.
                    int depth = 0;
                    if (!isMacOs)
                    {
                        if (index != -1)
                        {
                            File f = directory;
                            while (f.getParent() != null)
                            {
                                depth++;
                                f = getFileChooser().getFileSystemView().createFileObject(f.getParent());
                            }
                        }
                    }
                    Icon icon = null;
                    // Mac top-level and /Volumes entries use computerIcon for the synthetic root
                    // and the chooser's icon otherwise. All other entries use the chooser's icon.
                    if (isMacOs && directory.isDirectory() && (parent.trim().equals("") || parent.trim().equalsIgnoreCase("/Volumes")))
                    {
                        if (directory instanceof VolumeRootFile)
                        {
                            icon = computerIcon;
                        }
                        else
                        {
                            icon = getFileChooser().getIcon(directory);
                        }
                    }
                    else
                    {
                        icon = getFileChooser().getIcon(directory);
                    }
                    // The one IndentedIcon is changed on every call; this works because Swing
                    // paints the returned renderer before asking for the next cell.
                    indentIcon.baseIcon = icon;
                    indentIcon.indent = depth;
                    setIcon(indentIcon);
                }
                return this;
            }
        };
    }

    public DirectoryComboModel createDirectoryModel(JFileChooser fc)
    {
        return new DirectoryComboModel();
    }

    /**
     * Adds the folder first and then each ancestor by recursion, so the model runs from the
     * deepest folder to the top. On Mac, a parent of /Volumes counts as the top, and "Computer" is
     * appended last. For example, /Users/me gives [/Users/me, /Users, /, Computer] and
     * /Volumes/Disk gives [/Volumes/Disk, Computer].
     */
    private void addDirectoryWithParents(File dir)
    {
        ((DefaultComboBoxModel) directoryModel).addElement(dir);
        String dirPath = dir.getParent();
        if (isMacOs && dirPath != null && dirPath.equalsIgnoreCase("/Volumes"))
        {
            dirPath = null;
        }
        File dirPathFile = dirPath != null ? new File(dirPath) : null;
        if (dirPathFile != null)
        {
            addDirectoryWithParents(dirPathFile);
            if (dirPath.equals("/"))
            {
                if (volumeLabel == null)
                {
                    volumeLabel = new JLabel();
                }
                volumeLabel.setText("ZG Volume Label");
            }
        }
        else
        {
            if (isMacOs)
            {
                // "Computer" is not appended when the folder itself is the synthetic root, so it
                // appears only once.
                if (!(dir instanceof VolumeRootFile))
                {
                    ((DefaultComboBoxModel) directoryModel).addElement(new VolumeRootFile(this, "Computer"));
                }
            }
        }
    }

    public DefaultListCellRenderer createFileFilterRenderer()
    {
        return new DefaultListCellRenderer()
        {
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
            {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // A null filter keeps the text set by the base renderer.
                FileFilter f = (FileFilter) value;
                if (f != null)
                {
                    setText(f.getDescription());
                }
                return this;
            }
        };
    }

    public FilterComboModel createFilterModel()
    {
        return new FilterComboModel();
    }

    // Reacts only to selections made through setSelectedIndex, i.e. picks from the popup
    class DirectoryComboBoxAction extends AbstractAction
    {

        /**
         * Starts as true, so this action ignores every event except those fired inside the folder
         * combo's setSelectedIndex override.
         */
        public boolean updating;

        DirectoryComboBoxAction()
        {
            super("DirectoryComboBoxAction");
            updating = true;
        }

        public void actionPerformed(ActionEvent ae)
        {
            if (!updating)
            {
                getFileChooser().setCurrentDirectory((File) directoryComboBox.getSelectedItem());
            }
        }
    }

    class LocationComboBoxAction extends AbstractAction
    {

        /**
         * Raised while this class's own code changes the path combo, so those changes do not lead
         * to navigation.
         */
        public boolean updating;
        public JList listSelection;

        LocationComboBoxAction()
        {
            super("LocationComboBoxAction");
            updating = false;
            listSelection = null;
        }

        public void actionPerformed(ActionEvent ae)
        {
            // The value comes from listSelection when that list is set and has a selection, and
            // otherwise from the combo's selected item. A null value passed on does nothing.
            if (!updating)
            {
                String selectedValue = null;
                if (listSelection != null)
                {
                    selectedValue = (String) listSelection.getSelectedValue();
                }
                if (selectedValue == null)
                {
                    selectedValue = (String) pathComboBox.getSelectedItem();
                }
                changeDirectoryFromText(selectedValue);
            }
        }
    }

    /**
     * Holds the file system roots plus, just after the root that contains the current folder, that
     * folder's chain of ancestors. insertIndex and insertCount mark this inserted run so the next
     * expandToFile can take it out before inserting a new one.
     */
    protected class DirectoryComboModel extends AbstractListModel implements ComboBoxModel
    {

        public Vector items = new Vector();
        public int insertIndex = -1;
        public int insertCount = 0;
        public File selectedDirectory = null;

        public DirectoryComboModel()
        {
            int i, c;
            File[] roots = getFileChooser().getFileSystemView().getRoots();
            for (i = 0, c = roots.length; i < c; i++)
            {
                items.addElement(roots[i]);
            }
            File dir = getFileChooser().getCurrentDirectory();
            if (dir != null)
            {
                expandToFile(dir);
            }
        }

        /**
         * AbstractListModel declares this method protected; making it public lets code outside the
         * model fire updates.
         */
        public void fireContentsChanged(Object source, int index0, int index1)
        {
            super.fireContentsChanged(source, index0, index1);
        }

        private void clearInsertedFolders()
        {
            // Removes insertCount elements, each time at the position just after the root. For
            // example, with insertIndex 0 and insertCount 2, [C:\, C:\a, C:\a\b, D:\] becomes
            // [C:\, D:\].
            if (insertIndex >= 0)
            {
                for (int i = insertIndex; i < insertIndex + insertCount; i++)
                {
                    items.removeElementAt(insertIndex + 1);
                }
            }
            insertIndex = -1;
            insertCount = 0;
            selectedDirectory = null;
        }

        /**
         * For roots [C:\, D:\] and the folder C:\a\b: the loop collects v = [C:\a\b, C:\a] and
         * stops at C:\. C:\ is at index 0, so each element of v is inserted at index 1, giving
         * [C:\, C:\a, C:\a\b, D:\] with insertCount 2. A null folder does nothing.
         */
        private void expandToFile(File dir)
        {
            if (dir == null)
            {
                return;
            }
            if (selectedDirectory != null)
            {
                clearInsertedFolders();
            }
            File selectedDir = null;
            try
            {
                // Canonicalizing makes a folder reached by different path spellings match the
                // roots. On IOException the method returns after any earlier run has been cleared,
                // leaving only the roots.
                selectedDir = getFileChooser().getFileSystemView().createFileObject(dir.getCanonicalPath());
            }
            catch (IOException e)
            {
                return;
            }
            File d1 = selectedDir;
            Vector v = new Vector(10);
            while (d1.getParent() != null)
            {
                v.addElement(d1);
                if (items.contains(d1))
                {
                    insertIndex = items.indexOf(d1);
                }
                d1 = getFileChooser().getFileSystemView().createFileObject(d1.getParent());
            }
            insertCount = v.size();
            // When the top folder is not among the roots, it is appended and insertIndex stays -1,
            // so the chain is inserted at the front of the list.
            if (insertIndex < 0)
            {
                if (items.contains(d1))
                {
                    insertIndex = items.indexOf(d1);
                }
                else
                {
                    items.addElement(d1);
                }
            }
            for (int i = 0; i < v.size(); i++)
            {
                items.insertElementAt(v.elementAt(i), insertIndex + 1);
            }
            setSelectedItem(selectedDir);
        }

        public void setSelectedItem(Object selectedDirectory)
        {
            // The -1 indexes tell JComboBox that the contents changed, so it checks whether the
            // selection changed and may fire an action event. DirectoryComboBoxAction ignores that
            // event because its updating flag is true.
            this.selectedDirectory = (File) selectedDirectory;
            fireContentsChanged(this, -1, -1);
        }

        public Object getSelectedItem()
        {
            return selectedDirectory;
        }

        public int getSize()
        {
            return items.size();
        }

        public Object getElementAt(int index)
        {
            return items.elementAt(index);
        }
    }

    protected class FilterComboModel extends AbstractListModel implements ComboBoxModel, PropertyChangeListener
    {

        /**
         * A copy of the chooser's choosable filters, replaced whenever the chooser reports that
         * the set changed.
         */
        public FileFilter[] filters;

        public FilterComboModel()
        {
            filters = getFileChooser().getChoosableFileFilters();
        }

        public void propertyChange(PropertyChangeEvent e)
        {
            String prop = e.getPropertyName();
            if (prop == JFileChooser.CHOOSABLE_FILE_FILTER_CHANGED_PROPERTY)
            {
                filters = (FileFilter[]) e.getNewValue();
                fireContentsChanged(this, -1, -1);
            }
        }

        public void setSelectedItem(Object filter)
        {
            // A null selection is ignored, so the chooser always keeps its last filter.
            if (filter != null)
            {
                getFileChooser().setFileFilter((FileFilter) filter);
                fireContentsChanged(this, -1, -1);
            }
        }

        public Object getSelectedItem()
        {
            // When the chooser's current filter is not in the list, it is added as a choosable
            // filter. The chooser then fires a property change, and this model picks up the new
            // array.
            FileFilter currentFilter = getFileChooser().getFileFilter();
            boolean found = false;
            if (currentFilter != null)
            {
                for (int i = 0; i < filters.length; i++)
                {
                    if (filters[i] == currentFilter)
                    {
                        found = true;
                    }
                }
                if (found == false)
                {
                    getFileChooser().addChoosableFileFilter(currentFilter);
                }
            }
            return getFileChooser().getFileFilter();
        }

        public int getSize()
        {
            if (filters != null)
            {
                return filters.length;
            }
            else
            {
                return 0;
            }
        }

        public Object getElementAt(int index)
        {
            // An index past the end returns the chooser's current filter instead of throwing.
            if (index > getSize() - 1)
            {
                return getFileChooser().getFileFilter();
            }
            if (filters != null)
            {
                return filters[index];
            }
            else
            {
                return null;
            }
        }
    }

    /**
     * Windows drive text such as "C:" becomes "C:\". A path that does not exist or is not a
     * directory beeps and changes nothing. updating is raised during the change, so path-combo
     * events caused by it do not trigger navigation again. Null is ignored.
     */
    private void changeDirectoryFromText(String filename)
    {
        if (filename != null)
        {
            locationComboBoxAction.updating = true;
            if (ZeroGb.isWindows && filename.endsWith(":"))
            {
                filename = filename + '\\';
            }
            File dir = new File(filename);
            if (dir.exists() && dir.isDirectory())
            {
                getFileChooser().setCurrentDirectory(dir);
            }
            else
            {
                toolkit.beep();
            }
            locationComboBoxAction.updating = false;
        }
    }

    /**
     * Empties both stacks. The back and forward buttons keep their enabled state until the next
     * recordDirectoryChange.
     */
    public void clearHistory()
    {
        backStack.removeAllElements();
        forwardStack.removeAllElements();
    }

    public synchronized void recordDirectoryChange(File current, File original)
    {
        // When both arguments are equal, nothing is pushed, but the path combo and the flags are
        // still updated.
        if (original.equals(current))
        {
            current = null;
        }
        // With the default flags, an ordinary move pushes the current argument onto backStack and
        // empties forwardStack, as browser history does. The flags set by backAction and
        // forwardAction change which stack is used and whether the forward stack is kept.
        if (current != null && recordBack)
        {
            backStack.push(current);
            if (clearForward)
                forwardStack.removeAllElements();
        }
        backButton.setEnabled(!backStack.empty());
        if (current != null && recordForward)
            forwardStack.push(current);
        forwardButton.setEnabled(!forwardStack.empty());
        if (!forwardButton.isEnabled() && forwardButton.hasFocus())
        {
            forwardButton.transferFocus();
        }
        if (!backButton.isEnabled() && backButton.hasFocus())
        {
            backButton.transferFocus();
        }
        // The canonical path of original is removed and put back at index 0, so each folder
        // appears once and the latest is on top. For example, [/a, /b] with original /b becomes
        // [/b, /a]. updating stops the selection from navigating.
        String canonicalDirectory = PathUtil.canonicalPath(original);
        locationComboBoxAction.updating = true;
        pathComboBox.removeItem(canonicalDirectory);
        pathComboBox.insertItemAt(canonicalDirectory, 0);
        pathComboBox.setSelectedIndex(0);
        locationComboBoxAction.updating = false;
        recordBack = true;
        recordForward = false;
        clearForward = true;
    }

    public JButton getApproveButton(JFileChooser fc)
    {
        // Returns this UI's own approve button in place of the base class's.
        return approveButton;
    }

    public Action getNewFolderAction()
    {
        return newFolderAction;
    }

    public Action getOpenSelectedAction(final JList list)
    {
        // Created on the first call and then reused; later calls return the first action even when
        // given a different list.
        if (openSelectedAction == null)
        {
            openSelectedAction = new AbstractAction()
            {
                public JList targetList = list;

                public void actionPerformed(ActionEvent ae)
                {
                    if (targetList == null)
                    {
                        return;
                    }
                    // Uses the first selected index of the fileList field and ignores targetList
                    // apart from its null check. Only traversable entries are opened.
                    int firstSelectionIndex = fileList.getMinSelectionIndex();
                    if (firstSelectionIndex >= 0)
                    {
                        File directory = (File) fileList.getModel().getElementAt(firstSelectionIndex);
                        if (getFileChooser().isTraversable(directory))
                        {
                            // On Mac, opening a folder with no parent first moves to /Volumes and
                            // then to the folder, so two directory changes happen in a row.
                            if (isMacOs)
                            {
                                if (directory.getParent() == null)
                                {
                                    getFileChooser().setCurrentDirectory(new File("/Volumes"));
                                }
                            }
                            fileList.clearSelection();
                            getFileChooser().setCurrentDirectory(directory);
                        }
                    }
                }
            };
        }
        return openSelectedAction;
    }

    public Action getGoHomeAction()
    {
        return goHomeAction;
    }

    public Action getFavoritesMenuAction(JButton anchor)
    {
        if (favoritesMenuAction == null)
        {
            // Created once, with the first anchor button; later calls return this action whatever
            // button they pass. The menu is built in the initializer and rebuilt only after a
            // folder is added through it.
            favoritesMenuAction = new AbstractAction()
            {
                public JButton anchorButton = null;
                public JPopupMenu popupMenu = null;
                public Hashtable menuItems = null;
                public ActionListener menuListener = null;

                {
                    anchorButton = anchor;
                    buildFavoritesMenu();
                }

                public void actionPerformed(ActionEvent ae)
                {
                    if (popupMenu == null)
                    {
                        buildFavoritesMenu();
                    }
                    popupMenu.show(anchorButton, 0, anchorButton.getSize().height);
                }

                private void buildFavoritesMenu()
                {
                    popupMenu = new JPopupMenu();
                    menuListener = new ActionListener()
                    {

                        public void actionPerformed(ActionEvent event)
                        {
                            // menuItems maps each menu item to a File to move to, or to a command
                            // string. Items with no entry, such as the "No Favorites Specified"
                            // placeholder, do nothing.
                            Object mapping = menuItems.get(event.getSource());
                            if (mapping instanceof File)
                            {
                                File current = (File) ((File) menuItems.get(event.getSource()));
                                (((ZeroGhr) ZeroGhr.this).getFileChooser()).setCurrentDirectory(current);
                            }
                            else if (mapping instanceof String)
                            {
                                String command = (String) menuItems.get(event.getSource());
                                if ("ADD_FOLDER_TO_FAVORITES".equals(command))
                                {
                                    // The current folder is added as a favorite and the menu is
                                    // rebuilt, so the new entry appears the next time the menu is
                                    // shown.
                                    FileChooserFavorites.getInstance().addFavorite(getFileChooser().getCurrentDirectory());
                                    buildFavoritesMenu();
                                }
                            }
                        }
                    };

                    menuItems = new Hashtable();

                    File[] favorites = FileChooserFavorites.getInstance().getFavorites();
                    File[] macFavorites = FileChooserFavorites.getInstance().getMacFavorites();

                    JMenuItem item;


                    // The placeholder appears only when both favorite arrays are null. A separator
                    // goes between the two lists only when both are present.
                    if (favorites != null)
                    {
                        for (int f = 0; f < favorites.length; f++)
                        {
                            item = new JMenuItem(favorites[f].getName());
                            item.addActionListener(menuListener);
                            item.setFont(ZeroGfy.defaultFont);
                            popupMenu.add(item);
                            menuItems.put(item, favorites[f]);
                        }
                    }
                    else if (macFavorites == null)
                    {
                        item = new JMenuItem("No Favorites Specified");
                        item.setFont(ZeroGfy.defaultFont);
                        popupMenu.add(item);
                    }

                    if (macFavorites != null)
                    {
                        if (favorites != null)
                        {
                            popupMenu.addSeparator();
                        }
                        for (int f = 0; f < macFavorites.length; f++)
                        {
                            item = new JMenuItem(macFavorites[f].getName());
                            item.addActionListener(menuListener);
                            item.setFont(ZeroGfy.defaultFont);
                            popupMenu.add(item);
                            menuItems.put(item, macFavorites[f]);
                        }
                    }


                    // The "Add Folder to Favorites..." entry always comes last, after a separator.
                    popupMenu.addSeparator();

                    item = new JMenuItem("Add Folder to Favorites...");
                    item.addActionListener(menuListener);
                    item.setFont(ZeroGfy.defaultFont);
                    popupMenu.add(item);
                    menuItems.put(item, "ADD_FOLDER_TO_FAVORITES");
                }
            };
        }
        return favoritesMenuAction;
    }


    public Action getChangeToParentDirectoryAction()
    {
        return parentDirectoryAction;
    }

    /**
     * Passes all arguments unchanged to ZeroGqv.addComponent.
     */
    public static void addGridBagComponent(Container parent, Component child, int x, int y, int course, int times, int egdeRule, Insets borders, int sceneToScreen, int xWeight, int yWeight)
    {
        ZeroGqv.addComponent(parent, child, x, y, course, times, egdeRule, borders, sceneToScreen, xWeight, yWeight);
    }

    /**
     * Gives code outside this class access to the private location action, for example to raise
     * its updating flag.
     */
    public static LocationComboBoxAction getLocationComboBoxAction(ZeroGhr w)
    {
        return w.locationComboBoxAction;
    }

    public static Icon getDirectoryIcon()
    {
        return directoryIcon;
    }

    /**
     * Returns the platform check made at class load; it does not test again.
     */
    public static boolean isMacOs()
    {
        return isMacOs;
    }
}
