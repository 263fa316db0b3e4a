/*
 * Runs a seven-step project wizard in one frame: the constructor builds all steps, stacks them in
 * a card layout and shows the first, and actionPerformed moves between steps by comparing the
 * event source with each step's Back and Next buttons. One Installer is the shared project;
 * setInstaller pushes it into every step, and the save, open, create and reload paths all route
 * through it. When the project is dirty, confirmSave asks first; choosing Save sets an "after
 * save" flag and registers this frame as an observer, and update() then runs the pending action.
 * Loading can run on an InstallerLoadThread and ends in finishLoad. Switching to the advanced
 * designer builds a DesignerFrame on a background thread and then disposes this frame.
 */
package unnamed;

import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;

/**
 * ZeroGfr - Main wizard frame
 */
public class ZeroGfr extends JFrame implements ActionListener, ComponentListener, WindowListener, WindowCallback, Observer {

    private final static GridBagConstraints nullConstraints = null;
    /**
     * Read once at class load from the running JVM.
     */
    public final static String JAVA_VERSION = System.getProperty("java.version");
    /**
     * Plain string comparison of the version text against "1.1.6", so the result follows character
     * order rather than numeric order.
     */
    public final static boolean ONE_ONE_SIX_PLUS = JAVA_VERSION.compareTo("1.1.6") >= 0;
    /**
     * The four "after save" flags record which action update() must run once the save notification
     * arrives; each is set just before saveProject is called.
     */
    private boolean exitAfterSave = false;
    private boolean newProjectAfterSave = false;
    private boolean openProjectAfterSave = false;
    private boolean reopenAfterSave = false;
    /**
     * Minimum frame size, enforced in componentResized: 525 x 444 on Mac OS X and 511 x 430
     * elsewhere.
     */
    private final static int MIN_WIDTH = (ZeroGb.isMacOSX ? 525 : 511);
    private final static int MIN_HEIGHT = (ZeroGb.isMacOSX ? 444 : 430);
    /**
     * Filled in by the static initializer before any constructor runs, so super(windowTitle)
     * always receives a non-null title.
     */
    private static String windowTitle;
    private Container contentPane;
    /**
     * Shows one step at a time, keyed by each step's getName(); showPage depends on those names
     * being distinct.
     */
    private DesignerCardLayout cardLayout;
    private OpenProjectStep pageOne;
    private ProjectInfoStep pageTwo;
    private AddFilesStep pageThree;
    private ChooseMainClassPanel pageFour;
    public SetClasspathPanel pageFive;
    /**
     * Declared as the base type because createPages picks one of two step classes depending on
     * feature 17.
     */
    private WizardStep pageSix;
    private BuildCompleteStep pageSeven;
    private GlassPane glassPane;
    /**
     * The startup splash; it exists only when the constructor flag is true, which is why
     * windowOpened and disposeResources check it for null.
     */
    private SplashDialog launchSplash;
    private JWindow splashWindow;
    private Frame splashFrame = null;
    private JDialog launchDialog;
    /**
     * The progress component of the launch splash; the launch thread hands it to the new
     * DesignerFrame as its progress bar.
     */
    private Component launchProgress;
    private JDialog loadDialog;
    private Component loadProgress;
    // Event handling
    private WizardButton exitButton;
    /**
     * The exit and switch buttons belong to whichever step is showing; showPage moves the listener
     * from the old step's buttons to the new step's.
     */
    private WizardButton switchButton;
    private WizardButton extraButton;
    /**
     * True while the user follows the wizard path; set to false when the switch button is pressed
     * on step one with "open" selected, so the designer opens as soon as the project has loaded.
     */
    private boolean designerPending = true;
    /**
     * Set once a launch starts and never cleared, so later switch clicks return early.
     */
    private boolean designerLaunching;
    /**
     * The step now on screen; showPage calls its onHide before another step replaces it.
     */
    private WizardStep currentPage;

    // Project data
    public Installer currentInstaller;
    public File selectedFile;
    public File projectFile;
    /**
     * Cleared by setInstaller whenever a different project is installed.
     */
    public MainClassFinder wizardModel;
    /**
     * Working directory under the classpath entry that ends in "resource"; it is passed to the
     * loader and to the designer.
     */
    private File tempDir;

    /**
     * Created lazily by addQuitListener; null means no listener was ever added.
     */
    private Vector quitListeners = null;
    /**
     * Tracks activation and iconify events; exit() beeps before its prompt when this is false.
     */
    private boolean windowActive = true;

    /**
     * The step to notify after a project is created or opened; set by newProject and openProject.
     */
    public OpenProjectStep callback = null;
    /**
     * Set at the start of exit() and reset only when the user cancels the save prompt, so
     * requestQuit does not start a second exit.
     */
    private boolean exiting = false;

    static {
        // The title suffix is the edition string if any of features 30, 17, 20, 15 or 10 is
        // enabled, and "Project Wizard" if none is.
        windowTitle = "InstallAnywhere "
                + (Features.isEnabled(30)
                || Features.isEnabled(17)
                || Features.isEnabled(20)
                || Features.isEnabled(15)
                || Features.isEnabled(10) ? Installer.getEditionString() : "Project Wizard");
    }

    public ZeroGfr() {
        // Shows the startup splash by default.
        this(true);
    }

    public ZeroGfr(boolean flag) {
        super(windowTitle);
        // Closing is handled in windowClosing, so a dirty project can be saved or the close
        // cancelled.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // If no classpath entry ends in "resource", findClassPathEntry returns null, and a File
        // built with a null parent resolves to a plain relative "wizardTemp".
        tempDir = new File(findClassPathEntry("resource"), "wizardTemp");
        ExtendedFile file = new ExtendedFile(tempDir.getPath(), "dummy.txt");
        // Creating the chain down to the dummy entry and then deleting that entry is meant to
        // leave only the temp directory in place.
        file.mkdirs();
        file.delete();
        // deleteOnExit can remove only an empty directory; cleanTempDir in exitApplication deletes
        // the contents recursively first.
        tempDir.deleteOnExit();
        FocusManager.disableSwingFocusManager();
        // Sets the JavaBeans design-time flag for the whole JVM, not just for this frame.
        Beans.setDesignTime(true);
        if (flag) {
            launchSplash = new SplashDialog(null, true);
            launchSplash.setOpen(true);
        }
        contentPane = getContentPane();
        // Packing first makes the frame displayable; the fixed minimum size set next replaces the
        // packed size.
        pack();
        setSize(MIN_WIDTH, MIN_HEIGHT);
        setIconImage(ZeroGad.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", this));
        ZeroGad.centerWindow(this);
        // Builds, lays out and wires every step and shows step one; the progress bar is hidden
        // once this work is done, and windowOpened closes the splash.
        createPages();

        if (flag) {
            launchSplash.setProgressVisible(false);
        }

    }

    public ZeroGfr(Installer installer) {
        // No startup splash on this path; the supplied installer is shown directly on the project
        // info step.
        this(false);
        setInstaller(installer);
        showPage(pageTwo);
        setVisible(true);
        updateTitle(installer);
    }

    /**
     * All seven steps must be constructed and initialised before assemblePages lays them out,
     * because the listener wiring reads their button bars.
     */
    private void createPages() {
        pageOne = new OpenProjectStep(this);
        pageTwo = new ProjectInfoStep(this);
        pageThree = new AddFilesStep(this);
        pageFour = new ChooseMainClassPanel(this);
        pageFive = new SetClasspathPanel(this);
        if (Features.isEnabled(17)) {
            pageSix = new BuildInstallerStep(this);
        } else {
            pageSix = new BuildStepPanel(this);
        }
        // Unlike the other steps, the last one receives no reference to this frame.
        pageSeven = new BuildCompleteStep();
        pageOne.init();
        pageTwo.init();
        pageThree.init();
        pageFour.init();
        pageFive.init();
        pageSix.init();
        pageSeven.init();
        glassPane = new GlassPane();
        assemblePages();
    }

    /**
     * Each step lays out its components before being added to the card layout under its own name,
     * then listeners are registered and step one is shown.
     */
    private void assemblePages() {
        pageOne.layoutComponents();
        pageTwo.layoutComponents();
        pageThree.layoutComponents();
        pageFour.layoutComponents();
        pageFive.layoutComponents();
        pageSix.layoutComponents();
        pageSeven.layoutComponents();
        contentPane.setLayout(cardLayout = new DesignerCardLayout());
        contentPane.add(pageOne.getName(), pageOne);
        contentPane.add(pageTwo.getName(), pageTwo);
        contentPane.add(pageThree.getName(), pageThree);
        contentPane.add(pageFour.getName(), pageFour);
        contentPane.add(pageFive.getName(), pageFive);
        contentPane.add(pageSix.getName(), pageSix);
        contentPane.add(pageSeven.getName(), pageSeven);
        // Register the glasspane
        setGlassPane(glassPane);
        // Step one has no Back button wired, and steps six and seven have no Next button wired
        // here, matching the ends of the wizard.
        registerListeners();
        showPage((WizardStep) pageOne);
    }

    private void registerListeners() {
        ((WizardStep) pageOne).buttons.nextButton.addActionListener(this);
        ((WizardButtonBar) ((WizardStep) pageTwo).buttons).backButton.addActionListener(this);
        ((WizardStep) pageTwo).buttons.nextButton.addActionListener(this);
        ((WizardButtonBar) ((WizardStep) pageThree).buttons).backButton.addActionListener(this);
        ((WizardStep) pageThree).buttons.nextButton.addActionListener(this);
        ((WizardButtonBar) ((WizardStep) pageFour).buttons).backButton.addActionListener(this);
        ((WizardStep) pageFour).buttons.nextButton.addActionListener(this);
        ((WizardButtonBar) ((WizardStep) pageFive).buttons).backButton.addActionListener(this);
        ((WizardStep) pageFive).buttons.nextButton.addActionListener(this);
        ((WizardButtonBar) ((WizardStep) pageSix).buttons).backButton.addActionListener(this);
        ((WizardButtonBar) ((WizardStep) pageSeven).buttons).backButton.addActionListener(this);
        // On classic Mac OS no component listener is added, so the minimum size is not enforced
        // there.
        if (!ZeroGb.isMacOS) {
            addComponentListener(this);
        }
        // The frame listens to its own window events for closing, opening and activation.
        addWindowListener(this);
    }

    /**
     * The three empty callbacks satisfy WindowCallback; this frame takes no action on them.
     */
    public void onStartup() {
    }

    public void onFileSelected(File file) {
    }

    public void onFileClosed(File file) {
    }

    /**
     * Asks every quit listener for approval before exiting.
     */
    public void requestQuit() {
        // Listeners are asked in insertion order; the first one that refuses, or throws, beeps and
        // stops the quit without asking the rest.
        if (quitListeners != null) {
            int i = quitListeners.size();
            for (int j = 0; j < i; j++) {
                try {
                    QuitListener quitlistener = (QuitListener) quitListeners.elementAt(j);
                    if (!quitlistener.quitApprovalRequested()) {
                        Toolkit.getDefaultToolkit().beep();
                        return;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    Toolkit.getDefaultToolkit().beep();
                    return;
                }
            }

        }
        // The exiting flag keeps a quit request made during an exit from starting a second one.
        if (!exiting) {
            requestExit();
        }
    }

    /**
     * Duplicates are ignored through Vector.contains, which compares with equals.
     */
    public synchronized void addQuitListener(QuitListener quitlistener) {
        if (quitListeners == null) {
            quitListeners = new Vector();
        }
        if (!quitListeners.contains(quitlistener)) {
            quitListeners.addElement(quitlistener);
        }
    }

    /**
     * Does nothing if no listener was ever added.
     */
    public void removeQuitListener(QuitListener quitlistener) {
        if (quitListeners != null) {
            quitListeners.removeElement(quitlistener);
        }
    }

    /**
     * Adds this frame to the shared WindowRegistry or removes it; setVisible calls this on every
     * change of visibility.
     */
    private void setRegistered(boolean flag) {
        if (flag) {
            WindowRegistry.getInstance().register(this);
        } else {
            WindowRegistry.getInstance().unregister(this);
        }
    }

    /**
     * ActionListener handling
     */
    public void actionPerformed(ActionEvent actionevent) {
        // Every branch compares the source by identity with a specific button, so only buttons
        // wired in registerListeners or showPage reach here.
        Component component = (Component) actionevent.getSource();

        // exitButton and switchButton always refer to the current step's buttons, as set by
        // showPage.
        if (component == exitButton) {
            requestExit();
        } else if (component == switchButton) {
            // Check the minimum resolution.
            Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
            // Recommendation is 1024x768
            if (dimension.width < 950 || dimension.height < 730) {
                //Get the setting so that the message does not appear again
                Preferences preferences = Preferences.getInstance();
                // The preference defaults to true, so the warning appears until the "Do not show
                // again" box is ticked once.
                if (preferences.getBoolean("designer.advancedmode.onswitch.ask", true)) {
                    StringBuffer detailsMessage = new StringBuffer();
                    detailsMessage.append("The InstallAnywhere Advanced Designer works best with a minimum screen resolution ");
                    detailsMessage.append("of at least 1024 x 768.  It appears that your current resolution does not meet ");
                    detailsMessage.append("this minimum recommendation.  You can continue to launch the Advanced Designer, ");
                    detailsMessage.append("but some elements and controls may not be optimally displayed or may be unusable.  ");
                    detailsMessage.append("It is recommended that you increase your screen resolution prior to launching ");
                    detailsMessage.append("the Advanced Designer. \n\n");
                    detailsMessage.append("Are you sure you want to switch to the Advanced Designer?");
                    ZeroGq alertdialog = new ZeroGq(this,
                            "InstallAnywhere",
                            "Advanced Designer Screen Resolution Recommendations",
                            detailsMessage.toString(),
                            0);
                    alertdialog.setCheckboxVisible(true);
                    alertdialog.setCheckboxLabel("Do not show again");
                    alertdialog.setCancelButtonVisible(true);
                    // Toggling resizable on and off applies only on Mac OS X when not on classic
                    // Mac OS; the dialog ends up non-resizable.
                    if (ZeroGb.isMacOSX && !ZeroGb.isMacOS) {
                        alertdialog.setResizable(true);
                        alertdialog.setResizable(false);
                    }
                    alertdialog.setVisible(true);
                    // Stores the inverse of the checkbox, so ticking it disables future warnings.
                    preferences.setBoolean("designer.advancedmode.onswitch.ask", !alertdialog.isCheckboxSelected());
                    // Only button 1 continues to the switch; cancel or any other result aborts it.
                    if (alertdialog.getLastButtonPressed() != 1) {
                        return;
                    }
                }
            }
            // With "open" selected on step one, the chosen project must load first; clearing
            // designerPending makes finishLoad or reopenProject open the designer afterwards
            // instead of going to step two.
            if (currentPage == pageOne && pageOne.openRadio.isSelected()) {
                designerPending = false;
                reopenProject();
            } else {
                launchDesigner();
            }
        } else if (component == ((WizardStep) pageOne).buttons.nextButton) {
            // The same Next button either loads an existing project or starts the new-project path
            // at step two.
            if (pageOne.openRadio.isSelected()) { //What to do depends on radio button setting.
                reopenProject();
            } else {
                showPage(pageTwo);
            }
        } else if (component == ((WizardButtonBar) ((WizardStep) pageTwo).buttons).backButton) {
            showPage((WizardStep) pageOne);
        } else if (component == ((WizardStep) pageTwo).buttons.nextButton) {
            showPage(pageThree);
        } else if (component == ((WizardButtonBar) ((WizardStep) pageThree).buttons).backButton) {
            showPage(pageTwo);
        } else if (component == ((WizardStep) pageThree).buttons.nextButton) {
            showPage(pageFour);
        } else if (component == ((WizardButtonBar) ((WizardStep) pageFour).buttons).backButton) {
            showPage(pageThree);
        } else if (component == ((WizardStep) pageFour).buttons.nextButton) {
            // Leaving the main class step depends on whether a main class is set: if it is, the
            // classpath step comes next.
            String s = currentInstaller.getWizardME().getMainClass();
            if (s == null || s.trim().equals("")) {
                ZeroGq alertdialog1 = new ZeroGq(this,
                        "InstallAnywhere",
                        "Specify Main Class",
                        "You have not specified a main class for the application to be installed.  Would you like to choose a main class now?");
                alertdialog1.setDefaultButtonLabel("Yes");
                alertdialog1.setCancelButtonLabel("No");
                alertdialog1.setCancelButtonVisible(true);
                alertdialog1.setVisible(true);
                // Button 1 ("Yes") leaves the user on this step to pick a class; button 2 ("No")
                // skips the classpath step and goes straight to step six.
                switch (alertdialog1.getLastButtonPressed()) {
                    case 1: // '\001'
                    default:
                        break;

                    case 2: // '\002'
                        showPage(pageSix);
                        break;
                }
            } else {
                showPage(pageFive);
            }
        } else if (component == ((WizardButtonBar) ((WizardStep) pageFive).buttons).backButton) {
            showPage(pageFour);
        } else if (component == ((WizardStep) pageFive).buttons.nextButton) {
            showPage(pageSix);
        } else if (component == ((WizardButtonBar) ((WizardStep) pageSix).buttons).backButton) {
            // Back from step six mirrors the forward path: it returns to the classpath step only
            // if a main class is set.
            String s1 = currentInstaller.getWizardME().getMainClass();
            if (s1 != null && !s1.trim().equals("")) {
                showPage(pageFive);
            } else {
                showPage(pageFour);
            }
        } else if (component == ((WizardButtonBar) ((WizardStep) pageSeven).buttons).backButton) {
            showPage(pageSix);
        }
    }

    /**
     * ComponentListener handling
     */
    public void componentHidden(ComponentEvent componentevent) {
    }

    public void componentMoved(ComponentEvent componentevent) {
    }

    public void componentShown(ComponentEvent componentevent) {
    }

    /**
     * Clamps each side to the minimum separately; for example 400 x 500 on a non-Mac system
     * becomes 511 x 500, and 400 x 300 becomes 511 x 430.
     */
    public void componentResized(ComponentEvent componentevent) {
        if (getSize().width < MIN_WIDTH) {
            if (getSize().height < MIN_HEIGHT) {
                setSize(MIN_WIDTH, MIN_HEIGHT);
            } else {
                setSize(MIN_WIDTH, getSize().height);
            }
        } else if (getSize().height < MIN_HEIGHT) {
            setSize(getSize().width, MIN_HEIGHT);
        }
    }

    /**
     * Showing the glass pane while disabled covers the frame's contents; it is hidden again when
     * the frame is re-enabled.
     */
    public void setEnabled(boolean flag) {
        getGlassPane().setVisible(!flag);
        super.setEnabled(flag);
    }

    /**
     * WindowListener handling
     */
    public void windowClosing(WindowEvent windowevent) {
        // Closing the window takes the same path as the exit button, including the save prompt.
        requestExit();
    }

    public void windowOpened(WindowEvent windowevent) {
        // Null when the frame was built without a splash.
        if (launchSplash != null) {
            launchSplash.setOpen(false);
        }
    }

    public void windowActivated(WindowEvent windowevent) {
        windowActive = true;
    }

    public void windowDeactivated(WindowEvent windowevent) {
        windowActive = false;
    }

    public void windowDeiconified(WindowEvent windowevent) {
        windowActive = true;
    }

    public void windowIconified(WindowEvent windowevent) {
        windowActive = false;
    }

    public void windowClosed(WindowEvent windowevent) {
    }

    /**
     * Instance methods
     */
    private void showPage(WizardStep wizardpage) {
        // Each step has its own button bar, so the listener moves from the old step's exit button
        // to the new one; otherwise a hidden step's button would still fire here.
        if (exitButton != null) {
            exitButton.removeActionListener(this);
        }
        exitButton = ((WizardButtonBar) wizardpage.buttons).exitButton;
        exitButton.addActionListener(this);
        wizardpage.setHint(exitButton, "Exit InstallAnywhere.");
        if (switchButton != null) {
            switchButton.removeActionListener(this);
        }
        // The switch button is cast to a DesignerButtonBar, so every step's button bar must be of
        // that type.
        switchButton = ((DesignerButtonBar) wizardpage.buttons).advancedDesignerButton;
        switchButton.addActionListener(this);
        // The hint text is stored as a client property and read back for setHint.
        switchButton.putClientProperty("default", "Switch to InstallAnywhere's Advanced Designer.");
        wizardpage.setHint(switchButton, (String) switchButton.getClientProperty("default"));
        // The old step is notified before the new one refreshes through update2 and becomes
        // currentPage.
        if (currentPage != null) {
            currentPage.onHide();
        }
        wizardpage.update2();
        currentPage = wizardpage;
        cardLayout.show(contentPane, wizardpage.getName());
        // Focus goes to Next only when it is enabled.
        if (wizardpage.buttons.nextButton.isEnabled()) {
            wizardpage.buttons.nextButton.requestFocus();
        }
    }

    /**
     * Stores the build request on the final step before showing it, so that step can present the
     * output files.
     */
    public void setSettings(BuildRequest wizardkit) {
        pageSeven.outputFiles = wizardkit;
        showPage(pageSeven);
    }

    /* Sets the title to <window title> - <Installer name> (<project file name>)
     */
    public void updateTitle(Installer installer) {
        // For example a project named "MyApp" saved as My_Product.iap_xml gives "<windowTitle> -
        // MyApp (My_Product.iap_xml)"; the installer must have a project file.
        setTitle(windowTitle + " - " + installer.getVisualName() + " (" + installer.getProjectFile().getName() + ")");
    }

    public void setInstaller(Object obj) {
        // Passing an installer for the same project file as the current one changes nothing; the
        // argument must be an Installer, or the cast throws.
        if (currentInstaller != null && ((Installer) obj).getProjectFile().equals(currentInstaller.getProjectFile())) {
            return;
        }
        currentInstaller = (Installer) obj;
        // A new project invalidates the cached main class model.
        wizardModel = null;
        pageOne.setObject(currentInstaller);
        pageTwo.setObject(currentInstaller);
        pageThree.setObject(currentInstaller);
        pageFour.setObject(currentInstaller);
        pageFive.setObject(currentInstaller);
        pageSix.setObject(currentInstaller);
        pageSeven.setObject(currentInstaller);
    }

    /**
     * Maps dialog buttons to result codes: Save (button 1) gives 0, Cancel (2) or any other result
     * gives 1, Don't Save (3) gives 2; callers save and continue on 0, abort on 1 and go on
     * without saving on 2.
     */
    private int confirmSave() {
        ZeroGq alertdialog = new ZeroGq(this,
                "InstallAnywhere",
                "Do you want to save the \'" + currentInstaller.getVisualName() + "\' project?",
                "Would you like to save the current InstallAnywhere project before proceeding?");
        alertdialog.setDefaultButtonLabel("Save");
        alertdialog.setCancelButtonLabel("Cancel");
        alertdialog.setDetailsButtonLabel("Don't Save");
        alertdialog.setCancelButtonVisible(true);
        alertdialog.setDetailsButtonVisible(true);
        alertdialog.setAlertLevel(2);
        alertdialog.setVisible(true);
        switch (alertdialog.getLastButtonPressed()) {
            case 1: // '\001'
                return 0;

            case 2: // '\002'
            default:
                return 1;

            case 3: // '\003'
                return 2;
        }
    }

    /**
     * Saves only when the project is dirty; while saving, the frame registers as an observer so
     * update() can run the pending action.
     */
    public void saveProject() {
        if (currentInstaller.getSaveDirty()) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            ((ProjectController) ProjectController.getInstance(currentInstaller)).addObserver(this);
            ((ProjectController) ProjectController.getInstance(currentInstaller)).save(this, true);
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Called when the controller notifies its observers; the observer is removed first so a later
     * save does not rerun these actions.
     */
    public void update(Observable saveeventobject, Object obj) {
        ((ProjectController) ProjectController.getInstance(currentInstaller)).deleteObserver(this);
        setCursor(0);
        // Pending actions are checked in a fixed order, new, open, reload, then exit, and each
        // flag is cleared after its action runs.
        if (newProjectAfterSave) {
            createProject();
            newProjectAfterSave = false;
        }
        if (openProjectAfterSave) {
            loadProject(chooseProjectFile());
            openProjectAfterSave = false;
        }
        if (reopenAfterSave) {
            reloadProject();
            reopenAfterSave = false;
        }
        // exitAfterSave is not cleared because exitApplication ends the JVM.
        if (exitAfterSave) {
            exitApplication();
        }
    }

    /**
     * If the project is dirty, result 0 defers creation until update(), result 1 cancels, and
     * result 2 creates without saving.
     */
    public void newProject(OpenProjectStep callbackpage) {
        callback = callbackpage;
        if (currentInstaller != null && currentInstaller.getSaveDirty()) {
            switch (confirmSave()) {
                case 0: // '\0'
                    newProjectAfterSave = true;
                    ((ProjectController) ProjectController.getInstance(currentInstaller)).addObserver(this);
                    saveProject();
                    return;

                case 1: // '\001'
                default:
                    return;

                case 2: // '\002'
                    createProject();
                    return;
            }
        } else {
            createProject();
        }
    }

    /**
     * beginLoad is always called; on cancel it is matched by endLoad only when a current installer
     * exists.
     */
    private void createProject() {
        boolean flag = false;
        ProjectManager.getInstance().beginLoad();
        DesignerFileChooser filedialog = new DesignerFileChooser("Save new project as", 1);
        filedialog.addIapXmlFilter();
        filedialog.setUiOption(true);
        // The dialog is primed with the name My_Product.iap_xml.
        filedialog.selectFileNamed("My_Product.iap_xml");
        filedialog.showDialogFor(this);
        if (filedialog.getApprovedFileName() != null) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // The chosen name is formatted and then ".iap_xml" is appended, so a name like
            // "My_Product" yields <dir>My_Product.iap_xml; the directory path is concatenated with
            // no separator added.
            String s = DesignerUtil.formatProjectFilename(filedialog.getApprovedFileName());
            Installer installer = Installer.newInstaller(new ExtendedFile(filedialog.getCurrentDirectoryPath() + s + ".iap_xml"), s);
            updateTitle(installer);
            setInstaller(installer);
            flag = true;
            ((ProjectController) ProjectController.getInstance(currentInstaller)).refreshViews();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            projectFile = currentInstaller.getProjectFile();
        } else if (currentInstaller != null) {
            ProjectManager.getInstance().endLoad(currentInstaller);
        }
        // The callback step hears about the project only when one was actually created.
        if (flag && callback != null) {
            callback.onProjectSaved();
        }
    }

    /**
     * Same save prompt handling as newProject, but the action is choosing and loading a project
     * file.
     */
    public void openProject(OpenProjectStep callbackpage) {
        callback = callbackpage;
        if (currentInstaller != null && currentInstaller.getSaveDirty()) {
            switch (confirmSave()) {
                case 0: // '\0'
                    openProjectAfterSave = true;
                    ((ProjectController) ProjectController.getInstance(currentInstaller)).addObserver(this);
                    saveProject();
                    return;

                case 1: // '\001'
                default:
                    return;

                case 2: // '\002'
                    loadProject(chooseProjectFile());
                    return;
            }
        } else {
            loadProject(chooseProjectFile());
        }
    }

    /**
     * Shows the chooser repeatedly until the user cancels (returns null) or picks a name ending in
     * .iap or .iap_xml; an invalid pick shows an error and reopens the chooser.
     */
    private String chooseProjectFile() {
        String file = null;
        DesignerFileChooser filedialog = new DesignerFileChooser("Open Project File", 0);
        filedialog.addIapFilter(true);
        boolean ok = false;
        do {
            filedialog.showDialogFor(this);
            file = filedialog.getApprovedFileName();
            if (file == null) {
                break;
            }
            file = filedialog.getCurrentDirectoryPath() + file;
            // selectedFile is updated even for an invalid pick and keeps the last one picked.
            selectedFile = new File(file);
            if (!file.endsWith(".iap") && !file.endsWith(".iap_xml")) //Invalid Project File
            {
                ok = false;
                showInvalidProjectError(this);
            } else {
                ok = true;
            }

        } while (!ok);

        return file;
    }

    /**
     * A null path, which is what a cancelled chooser returns, does nothing.
     */
    private void loadProject(String s) {
        boolean flag = false;
        if (s != null) {
            ExtendedFile file = new ExtendedFile(s);
            setCursor(Frame.WAIT_CURSOR);
            ProjectManager.getInstance().beginLoad();
            Installer installer = null;
            try {
                // Any exception leaves installer null, so it is handled like any other failed
                // load.
                installer = ProjectController.loadInstaller(this, file, tempDir, true);
            } catch (Exception _ex) {
            }
            if (installer != null) {
                setInstaller(installer);
                updateTitle(installer);
                ((ProjectController) ProjectController.getInstance(currentInstaller)).refreshViews();
                if (currentInstaller != null) {
                    projectFile = currentInstaller.getProjectFile();
                    flag = true;
                    currentInstaller.setSaveDirty(false);
                }
            } else if (currentInstaller != null) {
                ProjectManager.getInstance().endLoad(currentInstaller);
            }
            // The int form of setCursor restores cursor 0, the default cursor.
            setCursor(0);
        }
        if (flag && callback != null) {
            callback.onProjectOpened();
        }
    }

    /**
     * Reached from reloadProject when the file does not exist yet: it starts a new installer at
     * that path instead of loading one.
     */
    private void openInstaller(File file) {
        ProjectManager logger = ProjectManager.getInstance();
        logger.beginLoad();
        // Open installer
        Installer installer = Installer.newInstaller(file, DesignerUtil.formatProjectFilename(file.getName()));
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        updateTitle(installer);
        setInstaller(installer);
        ((ProjectController) ProjectController.getInstance(currentInstaller)).refreshViews();
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        projectFile = installer.getProjectFile();
        // designerPending decides whether the designer opens next or the wizard continues at step
        // two.
        if (!designerPending) {
            launchDesigner();
        } else {
            showPage(pageTwo);
        }
    }

    /**
     * selectedFile must be set before this runs. A different file with unsaved changes prompts
     * first; result 0 defers the reload to update(), 1 cancels, and 2 reloads without saving.
     */
    private void reopenProject() {
        File selectedfile = selectedFile;
        if (!selectedfile.equals(projectFile) && currentInstaller != null && currentInstaller.getSaveDirty()) {
            switch (confirmSave()) {
                case 0: // '\0'
                    reopenAfterSave = true;
                    ((ProjectController) ProjectController.getInstance(currentInstaller)).addObserver(this);
                    saveProject();
                    return;

                case 1: // '\001'
                default:
                    return;

                case 2: // '\002'
                    reloadProject();
                    return;
            }
        }
        // Selecting the file already loaded skips the reload entirely.
        if (selectedfile.equals(projectFile)) {
            if (!designerPending) {
                launchDesigner();
            } else {
                showPage(pageTwo);
            }
        } else {
            reloadProject();
        }
    }

    /**
     * Prefers the loaded project file over the last selection and returns if neither is set.
     */
    private void reloadProject() {
        File file = projectFile;
        if (file == null) {
            file = selectedFile;
        }
        if (file == null) {
            return;
        }
        if (!file.exists()) {
            openInstaller(new File(file.getAbsolutePath()));
            return;
        }

        // The wait cursor is set on both the frame and the current Next button; finishLoad resets
        // both.
        projectFile = file;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ((WizardStep) currentPage).buttons.nextButton.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // The loading dialog appears only on the wizard path, and finishLoad hides it only on that
        // same path.
        if (designerPending) {
            showLoadSplash();
        }
        // The load runs on its own thread, so this method returns before the project is loaded.
        new InstallerLoadThread(this, projectFile).start();
    }

    /**
     * With a loaded installer the project becomes current and is marked clean; with null the load
     * bracket is closed and projectFile is cleared so the next attempt does not reuse it.
     */
    private void finishLoad(File file, Installer installer) {
        if (installer != null) {
            updateTitle(installer);
            setInstaller(installer);
            ((ProjectController) ProjectController.getInstance(currentInstaller)).refreshViews();
            installer.setSaveDirty(false);
        } else {
            ProjectManager.getInstance().endLoad(currentInstaller);
            projectFile = null;
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        ((WizardStep) currentPage).buttons.nextButton.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // On the designer path, success records the file in the recent-projects preferences and
        // launches; failure sets designerPending back to true so the next attempt follows the
        // wizard path.
        if (!designerPending) {
            if (installer != null) {
                Preferences.getInstance().addProjectFile(file);
                Preferences.getInstance().save();
                launchDesigner();
            } else {
                designerPending = true;
            }
        } else {
            if (installer != null) {
                showPage(pageTwo);
                showTutorialIfEnabled(this);
                // On classic Mac OS the Back button of step two is disabled and its hint cleared
                // with a blank string.
                if (ZeroGb.isMacOS) {
                    ((WizardButtonBar) ((WizardStep) pageTwo).buttons).backButton.setEnabled(false);
                    pageTwo.setHint(((WizardButtonBar) ((WizardStep) pageTwo).buttons).backButton, " "); //To remove previous text
                }
            }
            hideLoadSplash();
        }
    }

    /**
     * Passes the frame to ZeroGhy.a only when ZeroGhy.d() returns true.
     */
    public static void showTutorialIfEnabled(Frame frame) {
        if (ZeroGhy.d()) {
            ZeroGhy.a(frame);
        }
    }

    /**
     * @param component The Component to make the ZeroGq modal to.
     */
    public static void showInvalidProjectError(Component component) {
        new ZeroGq(ZeroGad.getFrame(component),
                "InstallAnywhere",
                "Invalid Project File",
                "You must select a \".iap\" (InstallAnywhere Legacy Project) or a "
                + "\".iap_xml\" (InstallAnywhere XML Project)" + " file."
        ).setVisible(true);
    }

    /**
     * @param component The Component to make the ZeroGq modal to.
     */
    public static void showInvalidMergeModuleError(Component component) {
        new ZeroGq(ZeroGad.getFrame(component),
                "InstallAnywhere",
                "Invalid Project File",
                "You must select a \".iam.zip\" (merge module) "
                + " file."
        ).setVisible(true);
    }

    /**
     * Mac OS X, when not classic Mac OS, gets a dialog; all other systems get an undecorated
     * window.
     */
    private void showLaunchSplash() {
        if (ZeroGb.isMacOSX && !ZeroGb.isMacOS) {
            showSplashDialog();
        } else {
            showSplashWindow();
        }
    }

    /**
     * Must follow showLaunchSplash on the same platform, since each branch uses only the window
     * created by the matching show method.
     */
    public void hideLaunchSplash() {
        if (ZeroGb.isMacOSX && !ZeroGb.isMacOS) {
            launchDialog.setVisible(false);
        } else {
            splashWindow.setVisible(false);
            if (splashFrame != null) {
                splashFrame.setVisible(false);
            }
        }
    }

    /**
     * On Windows the splash is owned by a 1 x 1 frame placed at -2000, -2000, so it is off screen
     * but still carries the icon; the frame is shown but disabled.
     */
    private void showSplashWindow() {
        splashFrame = null;
        if (ZeroGb.isWindows) {
            splashFrame = new Frame("InstallAnywhere");
            splashFrame.setIconImage(ZeroGad.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", splashFrame));
            splashFrame.setSize(1, 1);
            splashFrame.setLocation(-2000, -2000);
            splashWindow = new JWindow(splashFrame);
        } else {
            splashWindow = new JWindow(this);
        }

        launchProgress = (Component) ProgressIndicators.create(1);
        launchProgress.setSize(new Dimension(200, 16));
        GridBagPanel panel = new GridBagPanel();
        JLabel label = new JLabel("Launching Advanced Designer");
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createBevelBorder(BevelBorder.RAISED),
                BorderFactory.createLineBorder(Color.black, 1)));
        int i = 5;
        //Set the appearance.
        panel.addComponent(label, 0, 0, 1, 1, 0, new Insets(i, i, 0, i), GridBagConstraints.NORTH, 0.0D, 0.0D);
        panel.addComponent(launchProgress, 0, 1, 1, 1, 0, new Insets(i, i, i, i), GridBagConstraints.SOUTH, 0.0D, 0.0D);
        splashWindow.getContentPane().add(panel);
        splashWindow.pack();
        // The progress size is set again after the first pack, and the window is repacked after
        // centring.
        launchProgress.setSize(new Dimension(200, 16));
        launchProgress.invalidate();
        panel.validate();
        ZeroGad.centerOnParent(splashWindow, this);
        splashWindow.pack();
        splashWindow.setVisible(true);
        if (splashFrame != null) {
            splashFrame.setVisible(true);
            splashFrame.setEnabled(false);
        }
        ((ProgressBar) launchProgress).setValue(5);
        try {
            splashWindow.invalidate();
            splashWindow.validate();
            // Validates, pauses 150 ms, then repaints, all on the calling thread.
            Thread.sleep(150L);
            splashWindow.repaint();
        } catch (InterruptedException _ex) {
        }
    }

    private void showSplashDialog() {
        launchDialog = new JDialog(this, " ");
        launchDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        launchProgress = (Component) ProgressIndicators.create(1);
        GridBagPanel panel = new GridBagPanel();
        JLabel label = new JLabel("Launching Advanced Designer");
        int i = 5;
        panel.addComponent(label, 0, 0, 1, 1, 0, new Insets(i, i, 0, i), GridBagConstraints.NORTH, 0.0D, 0.0D);
        panel.addComponent(launchProgress, 0, 1, 1, 1, 0, new Insets(i, i, i, i), GridBagConstraints.SOUTH, 0.0D, 0.0D);
        launchDialog.getContentPane().add(panel);
        launchDialog.pack();
        launchDialog.setResizable(false);
        ZeroGad.centerOnParent(launchDialog, this);
        launchDialog.setVisible(true);
        // This packs the wizard frame itself, not the dialog.
        pack();
        try {
            launchDialog.pack();
            launchDialog.invalidate();
            launchDialog.validate();
            launchDialog.repaint();
            Thread.sleep(150L);
        } catch (InterruptedException _ex) {
        }
    }

    private void showLoadSplash() {
        showLoadingDialog();
    }

    /**
     * Valid only after showLoadingDialog has created the dialog.
     */
    public void hideLoadSplash() {
        loadDialog.setVisible(false);
    }

    private void showLoadingDialog() {
        loadDialog = new JDialog(this, " ");
        // Builds an indicator of kind 0, unlike the kind 1 used by the launch splashes.
        loadProgress = (Component) ProgressIndicators.create(0);
        GridBagPanel panel = new GridBagPanel();
        JLabel label = new JLabel("Loading Project");
        JLabel label1 = new JLabel("Please Wait...");
        int i = 5;
        panel.addComponent(label, 0, 0, 1, 1, 0, new Insets(i, i, 0, i), GridBagConstraints.NORTH, 0.0D, 0.0D);
        panel.addComponent(label1, 0, 1, 1, 1, 0, new Insets(i, i, 0, i), GridBagConstraints.NORTH, 0.0D, 0.0D);
        panel.addComponent(loadProgress, 0, 2, 1, 1, 0, new Insets(i, i, i, i), GridBagConstraints.SOUTH, 0.0D, 0.0D);
        loadDialog.getContentPane().add(panel);
        loadDialog.pack();
        ZeroGad.centerOnParent(loadDialog, this);
        loadDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        loadDialog.setVisible(true);
        try {
            Thread.sleep(150L);
        } catch (InterruptedException _ex) {
        }
    }

    /**
     * Hides this frame and shows the splash, then builds the DesignerFrame on a separate thread;
     * this frame is disposed at the end of that thread.
     */
    private void launchDesigner() {
        if (designerLaunching) {
            return;
        }
        // Unregisters first; setVisible(false) below also unregisters.
        setRegistered(false);
        designerLaunching = true;
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        setVisible(false);
        showLaunchSplash();
        Thread thread = new Thread() {
            public void run() {
                Thread.currentThread().setName("launchDesigner");
                // The dirty flags are read before the designer is set up and written back
                // afterwards, so changes made during setup do not survive.
                final boolean saved = currentInstaller.getSaveDirty();
                final boolean built = currentInstaller.getBuildDirty();
                final DesignerFrame designerappwindow;
                // The designer receives this frame's temp directory and uses the launch splash
                // progress bar.
                designerappwindow = new DesignerFrame(false, getTempDir(ZeroGfr.this));
                designerappwindow.progressBar = (ProgressBar) getLaunchProgress(ZeroGfr.this);
                designerappwindow.initialize();
                designerappwindow.setInstaller((Object) currentInstaller);
                designerappwindow.setVisible(true);
                designerappwindow.showProjectView();

                // Restore correct saved and built states
                currentInstaller.setBuildDirty(built);
                currentInstaller.setSaveDirty(saved);

                hideLaunchSplash();

                // Releases the wizard once the designer is showing; this frame must not be used
                // afterwards.
                disposeWindowOf(ZeroGfr.this);
            }
        };
        thread.start();
        // Runs right after the thread starts, not when the launch has finished.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * After dispose, each step and button is detached and its field cleared, so any later call
     * that uses a step or cardLayout would fail.
     */
    private void disposeResources() {
        dispose();
        if (pageOne != null) {
            pageOne.removeNotify();
            pageOne = null;
        }
        if (pageTwo != null) {
            pageTwo.removeNotify();
            pageTwo = null;
        }

        if (pageThree != null) {
            pageThree.removeNotify();
            pageThree = null;
        }

        if (pageFour != null) {
            pageFour.removeNotify();
            pageFour = null;
        }

        if (pageFive != null) {
            pageFive.removeNotify();
            pageFive = null;
        }

        if (pageSix != null) {
            pageSix.removeNotify();
            pageSix = null;
        }

        if (pageSeven != null) {
            pageSeven.removeNotify();
            pageSeven = null;
        }

        if (contentPane != null) {
            contentPane.removeNotify();
            contentPane = null;
        }

        if (cardLayout != null) {
            cardLayout = null;
        }

        if (launchSplash != null) {
            launchSplash.release();
            launchSplash = null;
        }

        if (exitButton != null) {
            exitButton.removeNotify();
            exitButton = null;
        }

        if (switchButton != null) {
            switchButton.removeNotify();
            switchButton = null;
        }

        if (extraButton != null) {
            extraButton.removeNotify();
            extraButton = null;
        }

        if (currentPage != null) {
            currentPage.removeNotify();
            currentPage = null;
        }

        selectedFile = null;
        projectFile = null;
        wizardModel = null;
        tempDir = null;
        this.removeNotify();
        // Requests a collection once the references are cleared.
        System.gc();
    }

    public void requestExit() {
        exit(true);
    }
    /**
     * With flag false the save prompt is skipped and the application exits at once.
     */
    public void exit(boolean flag) {

        exiting = true;
        exitAfterSave = false;

        if (flag) {

            if (currentInstaller != null && currentInstaller.getSaveDirty()) {

                // Beeps before the prompt when the frame is inactive, hidden or not showing.
                if (!windowActive || (!isVisible()) || (!isShowing())) {

                    Toolkit.getDefaultToolkit().beep();

                }

                switch (confirmSave()) {

                    // Result 0 exits only after the save notification reaches update(); 2 exits
                    // without saving; 1 or any other result cancels and clears exiting.
                    case 0:
                        exitAfterSave = true;
                        ((ProjectController) ProjectController.getInstance(currentInstaller)).addObserver(this);
                        saveProject();
                        break;

                    case 2:
                        exitApplication();
                        break;

                    default:
                        exiting = false;
                        return;

                }

            } else {

                exitApplication();

            }

        } else {

            exitApplication();

        }

    }

    /**
     * Rebuilds the temp path the same way as the constructor, so it works even after
     * disposeResources has cleared tempDir.
     */
    private static void cleanTempDir() {
        deleteRecursively(new File(findClassPathEntry("resource"), "wizardTemp"));
    }

    /** Deletes any folder passed in. Used to clean the wizardTemp dir.
     */
    public static void deleteRecursively(File file) {
        // Depth-first: children are deleted before their directory; a null argument or unreadable
        // listing is ignored.
        if (file == null) {
            return;
        }

        if (file.isDirectory()) {
            File[] fFiles = file.listFiles();
            for (int i = 0; fFiles != null && i < fFiles.length; i++) {
                deleteRecursively(fFiles[i]);
            }
        }

        // Each entry gets up to 10 attempts, 100 ms apart, so a file that cannot be removed costs
        // about one second before it is left behind.
        for (int i = 0; (i < 10) && (file.exists()); i++) {
            file.delete();
            try {
                Thread.sleep(100L);
            } catch (InterruptedException ie) {
            }
        }

    }

    /**
     * Cleanup must happen before System.exit, which does not return; the session cleanup runs only
     * when a project is loaded.
     */
    private void exitApplication() {
        setRegistered(false);
        if (currentInstaller != null) {
            SessionCleanup.cleanup(this, currentInstaller);
        }

        // cleanup time
        cleanTempDir();
        setVisible(false);
        dispose();
        (UpdateFacade.getInstance()).reportIAAboutToQuit();
        System.exit(0);
    }

    /**
     * Returns the first classpath entry whose normalized path ends with the normalized argument,
     * for example "/opt/app/resource" for "resource"; returns null if none does.
     */
    private static String findClassPathEntry(String s) {
        StringTokenizer stringtokenizer = new StringTokenizer(System.getProperty("java.class.path"), System.getProperty("path.separator"));
        String s1 = null;
        while (stringtokenizer.hasMoreElements()) {
            s1 = (String) stringtokenizer.nextElement();
            if (FileUtil.normalizePath(s1).endsWith(FileUtil.normalizePath(s))) {
                return s1;
            }
        }
        return null;
    }

    /**
     * Every visibility change also updates the registry, so a hidden frame is never registered.
     */
    public void setVisible(boolean flag) {
        setRegistered(flag);
        super.setVisible(flag);
    }

    /**
     * Static methods
     */
    public static void startNewWizard() {
        startWizard((String) null);
    }

    /**
     * With a path, the project loads synchronously before the frame is shown and step one presents
     * it; a null path opens a fresh wizard.
     */
    public static void startWizard(String s) {
        if (s != null) {
            ZeroGfr wizardframe = new ZeroGfr(true);
            wizardframe.loadProject(s);
            wizardframe.pageOne.showProject();
            wizardframe.setVisible(true);
        } else {
            new ZeroGfr(true).setVisible(true);
        }
    }

    /**
     * Static accessors give outside code the temp directory, the load completion hook, the launch
     * progress and disposal without making them public members.
     */
    public static File getTempDir(ZeroGfr wizardframe) {
        return wizardframe.tempDir;
    }

    public static void finishLoadOf(ZeroGfr wizardframe, File file, Installer installer) {
        wizardframe.finishLoad(file, installer);
    }

    public static Component getLaunchProgress(ZeroGfr wizardframe) {
        return wizardframe.launchProgress;
    }

    public static void disposeWindowOf(ZeroGfr wizardframe) {
        wizardframe.disposeResources();
    }
}
