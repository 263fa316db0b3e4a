/*
 * Wizard step that edits the installer's product name, installer name, install folder name and the
 * name of the main application action. refresh fills the first three fields from the target
 * installer and a magic folder. update2 makes sure the installer has a wizard MakeExecutable,
 * creating one with a shortcut when needed, and then shows its name. Each edited field is reported
 * through WizardStep.firePropertyChange. The installer name can also trigger one-time length and
 * space warnings, which are shown on background threads.
 */
package unnamed;

import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

public class ProjectInfoStep extends WizardStep implements FieldListener {
    private GridBagPanel panel;
    private JLabel productNameLabel;
    private WizardTextField productNameField;
    private JLabel titleBarLabel;
    private JLabel installerNameLabel;
    private WizardTextField installerNameField;
    private JLabel installFolderLabel;
    private WizardTextField folderField;
    private JLabel appNameLabel;
    private WizardTextField appNameField;
    /**
     * A static field shared by all instances; refresh reads the folder name from it, and edits to
     * the folder field are reported against it.
     */
    private static InstallDirMF installDir =
        (InstallDirMF)MagicFolder.get(155);
    /**
     * Holds the header's image path, which is put in front of projInfoIcon.
     */
    private String projectDir;
    private String projInfoIcon = "wProjInfo.png";
    /**
     * Set once by the static block below and used in the application label and hint.
     */
    private static String shortcutWord;
    private ZeroGfr wizard;
    /**
     * Non-null only while the installer name warning is open; its thread clears it after the
     * dialog returns.
     */
    private AlertDialog warningDialog;
    /**
     * Each warning is shown at most once per step instance.
     */
    private boolean warningShown = false;
    private boolean macWarningShown = false;

    // Platform-specific word for a shortcut, used in labels and hints
    static {
        // Mac is tested first, so it gets "Alias" even if another platform flag is also true.
        if (Platform.isMac || Platform.isMacOSX) {
            shortcutWord = "Alias";
        } else {
            if (Platform.isUnix)
                shortcutWord = "Link";
            else
                if (Platform.isOS2)
                    shortcutWord = "Shadow";
                else
                    shortcutWord = "Shortcut";
        }
    }

    public ProjectInfoStep(ZeroGfr wizard) {
        this.wizard = wizard;
    }

    /**
     * super.init must run first, because the header image path and setHint depend on the header
     * and hint bar it creates.
     */
    public void init() {
        super.init();
        projectDir = header.getImagePath();
        setIcon(GuiUtil.loadImage(projectDir+projInfoIcon,
                                           this));
        setTitle("Type the requested information about your product into "+
                 "each field.");
        panel = new GridBagPanel();
        productNameLabel = new JLabel("Product Name:");
        productNameField = new WizardTextField();
        titleBarLabel = new JLabel("(Displayed on Title Bar of Install Steps)");
        installerNameLabel = new JLabel("Installer Name:");
        installerNameField = new WizardTextField();
        installFolderLabel = new JLabel("Install Folder Name:");
        folderField = new WizardTextField();
        // The label text depends on the platform word; for example, it reads "Application & Link
        // Name:" on Unix.
        appNameLabel = new JLabel("Application & "+shortcutWord+" Name:");
        appNameField = new WizardTextField();

        // Set margins so text isn't butting up against the border
        productNameField.setMargin(new Insets(2, 3, 2, 3));
        installerNameField.setMargin(new Insets(2, 3, 2, 3));
        folderField.setMargin(new Insets(2, 3, 2, 3));
        appNameField.setMargin(new Insets(2, 3, 2, 3));

        getFont();
        titleBarLabel.setFont(DesignerFonts.small);
        panel.setBorder(
            BorderFactory.createTitledBorder(
                               new DarkShadowEtchedBorder(),
                               " Project Info ",
                               TitledBorder.LEFT,TitledBorder.TOP,
                               DesignerFonts.titleFont));
        addFieldListeners();
        setHints();
    }

    /**
     * Two columns, with labels anchored west and fields stretching with weightx 1; the title bar
     * note sits in row 1 under the product name field.
     */
    public void layoutComponents() {
        super.layoutComponents();
        panel.addComponent(productNameLabel,
                           0,0,1,1,
                           GridBagConstraints.NONE,
                           new Insets(5,10,0,0),
                           GridBagConstraints.WEST,
                           0.0,0.0);
        panel.addComponent(productNameField,
                           1,0,1,1,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(5,10,0,10),
                           GridBagConstraints.CENTER,
                           1.0,0.0);
        panel.addComponent(titleBarLabel,
                           1,1,1,1,
                           GridBagConstraints.NONE,
                           new Insets(2,15,0,0),
                           GridBagConstraints.WEST,
                           1.0,0.0);
        panel.addComponent(installerNameLabel,
                           0,2,1,1,
                           GridBagConstraints.NONE,
                           new Insets(10,10,0,0),
                           GridBagConstraints.WEST,
                           0.0,0.0);
        panel.addComponent(installerNameField,
                           1,2,1,1,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(10,10,0,10),
                           GridBagConstraints.CENTER,
                           1.0,0.0);
        panel.addComponent(installFolderLabel,
                           0,3,1,1,
                           GridBagConstraints.NONE,
                           new Insets(10,10,0,0),
                           GridBagConstraints.WEST,
                           0.0,0.0);
        panel.addComponent(folderField,
                           1,3,1,1,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(10,10,0,10),
                           GridBagConstraints.CENTER,
                           1.0,0.0);
        panel.addComponent(appNameLabel,
                           0,4,1,1,
                           GridBagConstraints.NONE,
                           new Insets(10,10,0,0),
                           GridBagConstraints.WEST,
                           0.0,0.0);
        panel.addComponent(appNameField,
                           1,4,1,1,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(10,10,0,10),
                           GridBagConstraints.CENTER,
                           1.0,0.0);
        // A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER; this empty label,
        // with weights of 1, takes the leftover space so the rows stay at the top.
        panel.addComponent(new JLabel(),
                           0,5,0,0,
                           GridBagConstraints.BOTH,
                           new Insets(0,0,0,0),
                           GridBagConstraints.CENTER,
                           1.0,1.0);
        // The whole form fills the content panel.
        addToGrid(panel,0,0,1,1,
                             GridBagConstraints.BOTH,
                             new Insets(0,0,0,0),
                             GridBagConstraints.CENTER,
                             1,1);
    }

    /**
     * Each label gets the same hint as its field.
     */
    public void setHints() {
        String appHint = "Specify the file name of your application "+
                         "and its corresponding "+
                         shortcutWord.toLowerCase()+".";
        setHint(productNameLabel,"Specify the name of your product.");
        setHint(productNameField,"Specify the name of your product.");
        setHint(installerNameLabel,"Specify the name of the installer "+
                                   "to be built.");
        setHint(installerNameField,"Specify the name of the installer "+
                                   "to be built.");
        setHint(installFolderLabel,"Specify the name of the folder into which "+
                                   "your application will be installed.");
        setHint(folderField,"Specify the name of the folder into which "+
                            "your application will be installed.");
        setHint(appNameLabel,appHint);
        setHint(appNameField,appHint);
        setHint(((WizardButtonBar)buttons).backButton,
                "Click to go back to the \"New/Open Project\" step.");
        setHint(buttons.nextButton,"Click to go to the \"Add Files\" step.");
    }

    private void addFieldListeners() {
        productNameField.addTextChangeListener(this);
        installerNameField.addTextChangeListener(this);
        folderField.addTextChangeListener(this);
        appNameField.addTextChangeListener(this);
    }

    /**
     * Runs from setObject, so the target must already be an InstallPiece. The application name is
     * filled in update2 instead, after the wizard action has been ensured.
     */
    public void refresh() {
        productNameField.setText(
                    getInstaller2().getProductName());
        installerNameField.setText(
                    getInstaller2().getInstallerName());
        folderField.setText(installDir.getFolderName());
    }

    /**
     * Only the first MakeExecutable child is considered, and it is adopted unless it is an
     * InstallUninstaller. If it is one, or if there is no such child, a new action named after the
     * product is created in the ghost directory for MagicFolder.get(155), along with a
     * CreateShortcut pointing to it in the ghost directory for MagicFolder.get(158). This override
     * does not call super, so onRefresh is not run.
     */
    public void update2() {
        if (getInstaller2().getWizardME() == null) {
            boolean needME = false;
            // The Class object is loaded by name on first use and then kept in
            // makeExecutableClass.
            Enumeration actions = getInstaller2().getChildrenOfType(
                                                     makeExecutableClass ==
                                                     null?
                                                     (makeExecutableClass =
                                                       loadClass("com.zerog.ia.installer.actions.MakeExecutable")):
                                                       makeExecutableClass);
            if (actions.hasMoreElements()) {
                MakeExecutable ME = (MakeExecutable)actions.nextElement();
                if (!(ME instanceof InstallUninstaller)) {
                    getInstaller2().setWizardME(ME);
                } else
                    needME = true;
            } else
                needME = true;
            if (needME) {
                MakeExecutable ME = new MakeExecutable();
                ME.setDestinationName(
                    getInstaller2().getProductName());
                getInstaller2().getGhostDirectory(
                                                 MagicFolder.get(155)).
                                                 addVisualChild(ME);
                getInstaller2().setWizardME(ME);
                // Each new action is registered in the install tree after being added to its
                // folder.
                ME.addToInstallTree();
                CreateShortcut link = new CreateShortcut();
                link.setTargetAction(ME);
                link.setDestinationName(null);
                getInstaller2().getGhostDirectory(
                                                 MagicFolder.get(158)).
                                                 addVisualChild(link);
                link.addToInstallTree();
            }
        }
        // Requires the wizard action set above; onFieldAction writes this field back to the same
        // action.
        appNameField.setText(getInstaller2().getWizardME().getDestinationName());
    }

    public static Class makeExecutableClass;

    /**
     * Turns a missing class into a NoClassDefFoundError carrying the original message; as an
     * Error, callers are not forced to catch it.
     */
    public static Class loadClass (String classname) {
        try {
            return Class.forName(classname);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Every branch reports the new text as a property change with a null old value. The installer
     * name branch may first start warning dialogs.
     */
    public void handleChange(TextChangeEvent e) {
        Object obj = e.getSource();
        if (obj == productNameField) {
            // After the product name changes, the window title is refreshed, which requires the
            // enclosing frame to be a DesignerWizard for the cast.
            WizardStep.firePropertyChange(getInstaller2(),
                                                   "productName",
                                                   null,
                                                   productNameField.getText());
            ((ZeroGfr)GuiUtil.getFrame(this)).
                    updateTitle(getInstaller2());
        } else if (obj == installerNameField) {
            // Only this branch reads preferences, to check the flag that turns the warning off.
            Preferences prefs = Preferences.getInstance();
            String name = installerNameField.getText();
            // warn as soon as the name reaches 9 characters or contains a space
            if ((name.length() == 9  || name.indexOf(" ") != -1)
                && prefs.getBoolean("designer.installer-name.invalid.asl")) {
                // For example, "MyInstall" has exactly 9 characters and triggers this warning, as
                // does any name containing a space. Both cases apply only while the
                // "designer.installer-name.invalid.asl" preference is true.
                final String warningText;
                StringBuffer buf = new StringBuffer();
                buf.append("Some platforms only support file names in 8.3 ");
                buf.append("format when reading from ISO-9660 CD-ROMs.  ");
                buf.append("If you plan to distribute your installers via ");
                buf.append("CD-ROM, limit the name of your installer to ");
                buf.append("8 characters.\n\n");
                buf.append("In addition, you may have entered spaces in the ");
                buf.append("Installer Name field.  ");
                buf.append("Spaces in the installer's name may cause problems ");
                buf.append("with the HTML page and applet that are automtically ");
                buf.append("generated by InstallAnywhere when building 'Web Installers.'");
                warningText = buf.toString();
                // Shown at most once per instance, only while this step is visible and no such
                // dialog is already open.
                if (warningDialog == null && isShowing() && !warningShown) {
                    warningShown = true;
                    warningDialog = new AlertDialog(
                        GuiUtil.getFrame(this),
                        "Compatibilty Warning",
                        "Incompatible installer name",
                        warningText);
                    warningDialog.setCheckboxVisible(true);
                    warningDialog.setCheckboxLabel("Don't show again");
                    // The dialog is shown on a new thread, so this handler returns and the
                    // property change below fires without waiting. The fields copied in the
                    // initializer give the thread its step and its preferences.
                    new Thread() {
                        private final ProjectInfoStep owner;
                        private final Preferences preferences;

                        {
                            owner = ProjectInfoStep.this;
                            preferences = prefs;
                        }

                        public void run() {
                            owner.warningDialog.show();
                            // Ticking "Don't show again" stores false, which turns this warning
                            // off for later names; the preference is saved at once.
                            preferences.setBoolean("designer.installer-name.invalid.asl",
                                !owner.warningDialog.isCheckboxSelected());
                            preferences.save();
                            // Clearing the reference makes warningDialog null again, but
                            // warningShown still blocks another dialog in this instance.
                            owner.warningDialog = null;
                            owner.installerNameField.requestFocus();
                        }
                    }.start();
                }
            }
            // The message gives 31 characters minus 4 reserved, which leaves 27, so a length of
            // exactly 28 is the first one past the limit. This warning ignores the preference and
            // is shown once per instance.
            if (name.length() == 28 && !macWarningShown) {
                macWarningShown = true;
                final String warningText;
                StringBuffer buf = new StringBuffer();
                buf.append("Mac OS Classic does not support file names greater than ");
                buf.append("31 characters. InstallAnywhere requires 4 characters ");
                buf.append("for its own use. \n");
                buf.append("If you plan to build installers for Mac OS Classic, limit the ");
                buf.append("name of your installer to 27 characters.");
                warningText = buf.toString();
                // A new dialog is shown on its own thread, as above, and focus returns to the
                // field once it closes.
                new Thread() {
                    private final ProjectInfoStep owner;
                    private final String message;

                    {
                        owner = ProjectInfoStep.this;
                        message = warningText;
                    }

                    public void run() {
                        new AlertDialog(GuiUtil.getFrame(owner),
                            "Compatibility Warning",
                            "27 character limit.",
                            message).show();
                        owner.installerNameField.requestFocus();
                    }
                }.start();
            }
            // The change is reported whether or not a warning was shown.
            WizardStep.firePropertyChange(getInstaller2(),
                                                   "installerName",
                                                   null,
                                                   installerNameField.getText());
        } else if (obj == folderField)
            WizardStep.firePropertyChange(installDir,
                                                   "magicFolderPath",
                                                   null,
                                                   folderField.getText());
        else if (obj == appNameField)
            WizardStep.firePropertyChange(getInstaller2().getWizardME(),
                                                   "destinationName",
                                                   null,
                                                   appNameField.getText());
    }
}
