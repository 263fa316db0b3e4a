package unnamed;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.designer.customizers.TBuild;
import com.zerog.ia.designer.customizers.TInstallTree;
import com.zerog.ia.designer.customizers.TInstaller;
import com.zerog.ia.designer.customizers.TPostActions;
import com.zerog.ia.designer.customizers.TPreActions;
import com.zerog.ia.designer.customizers.TProjInfo;
import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Project;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.util.Preferences;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.text.JTextComponent;

/**
 * Title:        DesignerFrame
 * Description:  Primary GUI for the installer designer.
 *               Contains the main task panels.
 *
 */

public class DesignerFrame extends JFrame implements ProjectWindow, ActionListener, ComponentListener, WindowListener, Observer, WindowCallback
{
    /**
     * Lets the anonymous listeners below pass the frame itself, since inside them "this" is the
     * listener object.
     */
    private DesignerFrame self = this;
    /**
     * Set by exit() when the user chooses to save before quitting; update() calls quitApplication
     * once the save notifies this observer.
     */
    private boolean exitRequested = false;
    /**
     * Set by saveProject when the user saves first; update() then runs createProject and clears
     * the flag.
     */
    private boolean newAfterSave = false;
    /**
     * Set by promptSaveThenOpen when the user saves first; update() then runs openChosenProject
     * and clears the flag.
     */
    private boolean openAfterSave = false;
    /**
     * Set by openProjectPath together with reopenPath; after the save, update() loads that recent
     * project and clears the flag.
     */
    private boolean reopenAfterSave = false;
    private String reopenPath = null;

    /**
     * Computed once in the static initializer; componentResized and getMinimumSize use minWidth
     * and minHeight, which equal these defaults.
     */
    private static int defaultWidth;
    private static int defaultHeight;
    private static int minWidth;
    private static int minHeight;
    /**
     * Static, but disposeFrame flushes it and sets it to null, so initialize reloads it when it is
     * missing.
     */
    private static Image logoImage;

    /**
     * Kept so that About only opens a new dialog when none is open.
     */
    private SplashDialog registrationDialog=null;
    private SettingsDialog preferencesDialog=null;

    //Set up double buffering for this frame
    private Dimension frameSize;
    /**
     * disposeFrame flushes the image and disposes the graphics when they are set.
     */
    private Image bufferImage;
    private Graphics bufferGraphics;

    //GUI components
    private ImagePanel splashPanel = new ImagePanel();
    private GridPanel contentPanel;
    private DesignerButton helpButton;
    /**
     * setProgress skips the update while this is null, and disposeFrame sets it back to null.
     */
    public ProgressBar progressBar;

    //Task Customizer pages
    private TInstaller projectPage;
    /**
     * Stays null when the organization feature is disabled, so every use of it checks for null
     * first.
     */
    private TInstallTree organizationPage;
    private TPreActions preInstallPage;
    private TActions installPage;
    private TPostActions postInstallPage;
    private TBuild buildPage;

    //Indicates to internal threads that the GUI is ready for use
    public boolean ready = false;

    //Merge Image options dialog
    private MergeOptionsDialog mergeDialog;

    //GUI variables
    private DesignerCardLayout pageLayout;
    private PlainContainer pagePanel;
    private PlainContainer setupTaskPanel;
    private PlainContainer actionTaskPanel;
    private PlainContainer spacerPanel;
    private PlainContainer buildTaskPanel;
    /**
     * Created only when the wizard menu is built; disposeFrame releases it.
     */
    public DesignerMenuItem notSetMenuItem;
    /**
     * Marked deleteOnExit here, passed to every ProjectController.loadInstaller call, and deleted
     * by ZeroGfr.deleteRecursively in quitApplication.
     */
    public File tempFile;
    /**
     * Created only by the constructor when showLaunch is true; hideProgress and showProgress use
     * it without a null check.
     */
    public SplashDialog progressDialog;

    //Installer-related
    public Installer installer;
    /**
     * Action command of the last selected tab, set by the tab listener and showProjectView;
     * getActiveTask calls equals on it, so one of those must have run first.
     */
    public String currentPageName=null;

    /**
     * Held as fields so the menu listeners can enable or disable them and the shared menuListener
     * can compare commands and sources with them.
     */
    private DesignerMenuItem revertMenuItem;
    private DesignerMenuItem cutMenuItem;
    private DesignerMenuItem copyMenuItem;
    private DesignerMenuItem copyRulesSelectedItem;
    private DesignerMenuItem cutRulesSelectedItem;
    private DesignerMenuItem copyRulesAllItem;
    private DesignerMenuItem cutRulesAllItem;
    private DesignerMenuItem pasteMenuItem;
    private DesignerMenuItem pasteRulesReplaceItem;
    private DesignerMenuItem pasteRulesAppendItem;
    private DesignerMenuItem clearMenuItem;
    private DesignerMenuItem clearRulesSelectedItem;
    private DesignerMenuItem clearRulesAllItem;

    private DesignerMenu cutRulesMenu;
    private DesignerMenu pasteRulesMenu;
    private DesignerMenu copyRulesMenu;
    private DesignerMenu clearRulesMenu;

    /**
     * What the pages last reported as possible for actions; the Edit menu copies these onto its
     * items when opened, and the menu handlers check them again.
     */
    private boolean cutEnabled = false;
    private boolean copyEnabled = false;
    private boolean pasteEnabled = false;
    private boolean clearEnabled = false;

    /**
     * The same for rules; they enable or disable the four rules submenus.
     */
    private boolean cutRulesEnabled = false;
    private boolean copyRulesEnabled = false;
    private boolean pasteRulesEnabled = false;
    private boolean clearRulesEnabled = false;

    /**
     * Time the Edit menu was last opened or closed. Cut, copy and paste go to a focused text
     * component only when at least 150 ms have passed since then, so a command chosen from the
     * open menu goes to the active task, while an accelerator pressed later goes to the text
     * field.
     */
    private Calendar editTime = Calendar.getInstance();

    /**
     * Glass pane shown above the frame while it is disabled.
     */
    private GlassPane glassPane;
    /**
     * Its items are created, removed and relabelled by refreshRecentMenu.
     */
    private DesignerMenu recentMenu;
    /**
     * Built in buildMenuBar; refreshRecentMenu attaches it to each recent-project item it creates.
     */
    public ActionListener menuListener;

    private static Color tabColor;


    private static Color backgroundColor;

    /**
     * Window title prefix; updateTitle and onBuildStarted append the project details to it.
     */
    private static final String BASE_TITLE = "InstallAnywhere " +
                                             Installer.getEditionString();

    /**
     * Created on the first addQuitListener call; requestQuit asks each listener in the order it
     * was added.
     */
    private Vector quitListeners = null;

    /**
     * The piece held on the clipboard; getPieceCopy hands out copies so one piece can be pasted
     * more than once.
     */
    public InstallPiece currentPiece = null;

    /**
     * The rules held on the clipboard; refreshPasteFlags enables rule pasting only while this
     * holds at least one rule.
     */
    public Vector rules = new Vector();

    /**
     * Updated by the window listener methods; exit beeps while it is false before asking whether
     * to save.
     */
    private boolean windowActive = true;
    /**
     * Set at the start of exit and cleared only when the user cancels, so requestQuit does not
     * start a second exit.
     */
    private boolean exiting = false;
    /**
     * Cleared by saveCopyAs so that setInstaller ignores calls until update() or
     * enableInstallerUpdates sets it again.
     */
    private boolean updatesEnabled = true;

    static
    {
        // Example: on a 1024x768 high-res non-Mac screen, width 900 stays because 1004 > 900 and
        // height 720 stays because 748 > 720; on an 800x600 screen the defaults become 780x580.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        int width = 850;
        int height = 650;
        if (Platform.isHighRes && !Platform.isMac)
        {
            width = 900;
            height = 720;
        }

        // keep the default size within the screen
        if (screenSize.width - 20 > width)
            defaultWidth = width;
        else
            defaultWidth = screenSize.width - 20;

        if (screenSize.height - 20 > height)
            defaultHeight = height;
        else
            defaultHeight = screenSize.height - 20;

        // The minimum equals the starting size, so the window can grow but componentResized undoes
        // any shrink below it.
        minWidth = defaultWidth;
        minHeight = defaultHeight;
        logoImage = GuiUtil.loadImage("com/zerog/ia/designer/images/Logo.png");
        tabColor = TabTheme.getTabColor();
        backgroundColor = Colors.BACKGROUND;
    }

    public DesignerFrame(File tempFile)
    {
        this(true, tempFile);
    }

    /**
     * Creates the frame but not its contents; initialize must be called next, and it builds the
     * menus, the pages and the layout.
     */
    public DesignerFrame(boolean showLaunch, File tempFile)
    {
        super(BASE_TITLE);

        // Tell the menu system to use the Mac OS X menu bar
        System.getProperties().put("com.apple.macos.useScreenMenuBar", "true");

        // Closing goes through windowClosing, which calls exit(true) so the user is asked about
        // unsaved changes first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        //Ensure classes instantiated for Designer
        DesignerClassProvider.getInstance().loadClasses();

        this.tempFile = tempFile;
        this.tempFile.deleteOnExit();

        if (showLaunch)
        {
            // Turns on JavaBeans design-time mode, but only when the launch dialog is shown.
            Beans.setDesignTime(true);

            // One listener serves all three launch dialog buttons.
            ActionListener launchListener = new ZeroGh0Closure(this);

            progressDialog = new SplashDialog(null, true, true);

            progressDialog.setOpen(true);
            progressDialog.primaryButton.addActionListener(launchListener);
            progressDialog.secondaryButton.addActionListener(launchListener);
            progressDialog.tertiaryButton.addActionListener(launchListener);
        }

        // Needed for componentResized, which keeps the minimum size, and componentShown, which
        // shows the tutorial.
        addComponentListener(this);

        pack();

    }

    /**
     * The steps run in a fixed order: the menu bar first, then each page with its tab, then
     * buildContentPane, which needs every page to exist. Progress moves from 10 to 65 along the
     * way, and ready is set only at the very end.
     */
    public void initialize()
    {
        //Load taskPanels
        setProgress(10);

        setIconImage(GuiUtil.loadImage("com/zerog/ia/designer/images/IAIconSmall.png", this));

        // Paints a separator just above the setup tabs and another just below the build tabs; it
        // returns before painting anything until ready, because the task panels it measures only
        // exist after buildContentPane has run.
        contentPanel = new GridPanel()
        {
            public void paintComponent(Graphics g)
            {
                if (!ready)
                    return;

                Color background = getBackground();
                super.paintComponent(g);

                Color lightEdge;
                Color darkEdge;

                // Mac OS and Apple-style look-and-feels with the dark scheme
                if ((Platform.isMac || LookAndFeelUtil.isAquaLookAndFeel()) && Colors.isDarkScheme())
                {
                    // Under a dark scheme the light edge is darkened twice, and the dark edge
                    // stays the background color on Mac or is brightened elsewhere.
                    lightEdge = background.darker();

                    if (Platform.isMac)
                        darkEdge = background;
                    else
                        darkEdge = background.brighter();

                    lightEdge = lightEdge.darker();
                }
                else // for all other cases:
                {
                    lightEdge = background.darker();
                    darkEdge = background.brighter();

                }

                // One pixel above the top of setupTaskPanel, across its whole width.
                g.setColor(lightEdge);
                g.drawLine(
                    setupTaskPanel.getLocation().x,
                    setupTaskPanel.getLocation().y - 1,
                    setupTaskPanel.getLocation().x +
                    setupTaskPanel.getSize().width,
                    setupTaskPanel.getLocation().y - 1);

                g.setColor(darkEdge);

                // Along the bottom edge of buildTaskPanel, across its whole width.
                g.drawLine(buildTaskPanel.getLocation().x,
                    buildTaskPanel.getLocation().y +
                    buildTaskPanel.getSize().height,
                    buildTaskPanel.getLocation().x +
                    buildTaskPanel.getSize().width,
                    buildTaskPanel.getLocation().y +
                    buildTaskPanel.getSize().height);
                //draw shadow edges

            }
        };

        glassPane = new GlassPane();

        TabStyle tabHost = new TabStyle();

        setForeground(DesignerColors.getTextColor());
        setBackground(backgroundColor);
        setSize(defaultWidth, defaultHeight);
        contentPanel.setBackground(backgroundColor);
        //Resize to correct size and position
        setResizable(true);

        // Centers the frame and then moves it 15 pixels up; for example, a 850x650 frame on a
        // 1280x800 screen lands at x = 215, y = 75 - 15 = 60.
        Dimension screenSize = getToolkit().getScreenSize();
        Dimension frameSize = getSize();
        int x = (screenSize.width - frameSize.width) / 2;
        int y = (screenSize.height - frameSize.height) / 2;

        setLocation(x, y - 15);

        // disposeFrame clears the static logo, so a later frame must load it again.
        if (logoImage == null)
        {
            logoImage = GuiUtil.loadImage("com/zerog/ia/designer/images/Logo.png");
        }
        splashPanel.setImage(logoImage);
        // buildMenuBar sets the progress to 10 itself, which is why the next step jumps to 15.
        buildMenuBar();

        setProgress(15);

        // Every tab shares the same TabStyle host and tab color; the tab title later becomes the
        // card name for its page.
        TabButton projectTab = new TabButton("Project", tabHost);
        projectTab.color = tabColor;
        projectTab.setPanelBackground(backgroundColor);
        projectPage = new TInstaller(projectTab, this);
        projectPage.createUI();

        setProgress(20);

        //Set up page panel for organization
        if (Features.isEnabled(Features.FEATURE_ORGANIZATION))
        {
            TabButton organizationTab = new TabButton("Organization", tabHost);
            organizationTab.color = tabColor;
            organizationTab.setPanelBackground(backgroundColor);
            organizationPage = new TInstallTree(organizationTab, this);
            organizationPage.createUI();
        }

        setProgress(25);

        //Set up page panel for preinstall actions
        TabButton preInstallTab = new TabButton("Pre-Install", tabHost);
        preInstallTab.color = tabColor;
        preInstallTab.setPanelBackground(backgroundColor);
        preInstallPage = new TPreActions(preInstallTab, this);
        preInstallPage.createUI();

        setProgress(30);

        //Set up page panel for install actions
        TabButton installTab = new TabButton("Install", tabHost);
        installTab.color = tabColor;
        installTab.setPanelBackground(backgroundColor);
        installPage = new TActions(installTab, this);
        installPage.createUI();

        setProgress(35);

        //Set up page panel for post-install actions
        TabButton postInstallTab = new TabButton("Post-Install", tabHost);
        postInstallTab.color = tabColor;
        postInstallTab.setPanelBackground(backgroundColor);
        postInstallPage = new TPostActions(postInstallTab, this);
        postInstallPage.createUI();


        setProgress(40);

        //Build
        TabButton buildTab = new TabButton("Build", tabHost);
        buildTab.color = tabColor;
        buildTab.setPanelBackground(backgroundColor);
        buildPage = new TBuild(buildTab, this);
        buildPage.createUI();

        setProgress(45);

        //Assemble all components and make visible
        buildContentPane();

        setProgress(65);

        // The window listener is registered only here, so windowClosing cannot call exit before
        // the pages exist.
        enableEvents(AWTEvent.COMPONENT_EVENT_MASK);
        addWindowListener(this);

        // Setting ready releases any thread waiting in setInstaller and lets contentPanel start
        // painting.
        ready = true;
        if (progressDialog != null)
            hideProgress();
    }

    private void buildContentPane()
    {
        // setEnabled(false) shows this glass pane over the frame.
        setGlassPane(glassPane);

        helpButton = new DesignerButton("Show Help");

        Font buttonFont = helpButton.getFont();
        // The help button's font is made smaller by Fonts.getSizeReduction points.
        Font newFont = new Font(buttonFont.getName(), buttonFont.getStyle(), buttonFont.getSize() - Fonts.getSizeReduction());
        helpButton.setButtonFont(newFont);

        // The frame's own actionPerformed handles only this button.
        helpButton.addActionListener(this);

        pagePanel = new PlainContainer();
        pagePanel.setLayout(pageLayout = new DesignerCardLayout());


        //Set-up listener for task panel
        ActionListener tabListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                refreshActionTabs();

                if (event.getSource() == projectPage.tab)
                {
                    projectPage.refresh();
                }
                else if (organizationPage != null)
                {
                    if (event.getSource() == organizationPage.tab)
                    {
                        organizationPage.refresh();
                    }
                }

                pageLayout.show(pagePanel, event.getActionCommand());
                clearEditFlags();

                // Record the command for this selected tab
                currentPageName = event.getActionCommand();

            }
        };

        setProgress(50);
        //Set up panel wrapper for tabs
        setupTaskPanel = new PlainContainer();
        actionTaskPanel = new PlainContainer();
        spacerPanel = new PlainContainer();
        buildTaskPanel = new PlainContainer();

        //Add tasks pages with wrapper
        pagePanel.add(projectPage.tab.getTitle(), projectPage);
        projectPage.tab.setTabListener(tabListener);
        setupTaskPanel.add(projectPage.tab);
        // The Project tab starts out selected, but currentPageName is only set when a tab is
        // clicked or showProjectView runs.
        projectPage.tab.setSelected(true);
        if (organizationPage != null)
        {
            pagePanel.add(organizationPage.tab.getTitle(), organizationPage);
            organizationPage.tab.setTabListener(tabListener);
            setupTaskPanel.add(organizationPage.tab);
        }

        pagePanel.add(preInstallPage.tab.getTitle(), preInstallPage);
        preInstallPage.tab.setTabListener(tabListener);
        actionTaskPanel.add(preInstallPage.tab);

        pagePanel.add(installPage.tab.getTitle(), installPage);
        installPage.tab.setTabListener(tabListener);
        actionTaskPanel.add(installPage.tab);

        pagePanel.add(postInstallPage.tab.getTitle(), postInstallPage);
        postInstallPage.tab.setTabListener(tabListener);
        actionTaskPanel.add(postInstallPage.tab);

        setProgress(55);

        pagePanel.add(buildPage.tab.getTitle(), buildPage);
        buildPage.tab.setTabListener(tabListener);
        buildTaskPanel.add(buildPage.tab);

        //Add panels to contentPanel
        contentPanel.addComponent(splashPanel, 0, 0, 0, 1, 0, new java.awt.Insets(0, 0, 0, 0), GridBagConstraints.EAST, 1.0, 0.0);
        contentPanel.addComponent(setupTaskPanel, 0, 1, 1, 1, 0, new java.awt.Insets(30, 0, 0, 0), GridBagConstraints.NORTH, 0.0, 0.0);
        contentPanel.addComponent(actionTaskPanel, 0, 2, 1, 1, 0, new java.awt.Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0, 0.0);
        contentPanel.addComponent(spacerPanel, 0, 3, 1, 1, 0, new java.awt.Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0, 0.0);
        contentPanel.addComponent(buildTaskPanel, 0, 4, 1, 1, 0, new java.awt.Insets(0, 0, 0, 0), GridBagConstraints.NORTH, 0.0, 1.0);
        contentPanel.addComponent(helpButton, 0, 5, 1, 1, 0, new java.awt.Insets(0, 0, 10, 0), GridBagConstraints.SOUTH, 0.0, 0.0);
        this.setContentPane(contentPanel);

        setProgress(60);

        // On high-res displays pagePanel is placed inside an extra GridPanel with the frame
        // background, and both are laid out before it is added; otherwise pagePanel goes straight
        // into column 1.
        if (Platform.isHighRes)
        {
            pagePanel.validate();
            pagePanel.doLayout();
            GridPanel g = new GridPanel();
            g.setBackground(backgroundColor);
            g.addComponent(pagePanel, 0, 0, 1, 1, 1, new java.awt.Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);

            g.validate();
            g.doLayout();
            contentPanel.addComponent(g, 1, 1, 0, 0, 1, new java.awt.Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);
        }
        else
            contentPanel.addComponent(pagePanel, 1, 1, 0, 0, 1, new java.awt.Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);

        // Installed last, once the pages that handle the shortcuts exist.
        addKeyShortcuts();
    }

    // tell the action tabs that they may have to update at this point
    private void refreshActionTabs()
    {
        preInstallPage.refresh();
        installPage.refresh();
        postInstallPage.refresh();
    }

    public void onStartup()
    {

    };

    public void onFileSelected(File file)
    {

    }

    public void onFileClosed(File file)
    {

    }

    /**
     * Asks each quit listener in order; the first refusal or exception beeps and stops the quit.
     * Only when all of them approve does it call exit(true), and only if an exit is not already in
     * progress.
     */
    public void requestQuit()
    {
        if (quitListeners != null)
        {
            int count = quitListeners.size();
            for (int i = 0; i < count; i++)
            {
                try
                {
                    QuitListener listener = (QuitListener) quitListeners.
                        elementAt(i);
                    if (!listener.quitApprovalRequested())
                    {
                        Toolkit.getDefaultToolkit().beep();

                        return;
                        // one of the listeners requested that we not quit... stop.
                    }
                }
                catch (Exception exp)
                {
                    exp.printStackTrace();
                    Toolkit.getDefaultToolkit().beep();

                    return;
                }
            }
        }
        if (!exiting)
        {
            exit(true);
            // all listeners approved quitting, so exit with the option to save
        }
    }

    /**
     * Creates the list on first use and ignores a listener that is already registered.
     */
    public synchronized void addQuitListener(QuitListener l)
    {
        if (quitListeners == null)
        {
            quitListeners = new Vector();
        }
        if (!quitListeners.contains(l))
        {
            quitListeners.addElement(l);
        }
    }

    public void removeQuitListener(QuitListener l)
    {
        if (quitListeners != null)
        {
            quitListeners.removeElement(l);
        }
    }

    /**
     * setVisible(true) registers the frame, while setVisible(false), returnToWelcome and
     * quitApplication unregister it.
     */
    private void registerWindow(boolean add)
    {
        if (add)
            WindowRegistry.getInstance().register(this);
        else
            WindowRegistry.getInstance().unregister(this);
    }

    /**
     * Builds the File, Edit, optional Wizard and Help menus, then one listener for all items. Most
     * items are matched by their label, because each item's action command is set to its label at
     * the end; items whose labels repeat ("Selected", "All") are matched by event source instead.
     */
    private void buildMenuBar()
    {

        DesignerMenuBar menuBar;
        DesignerMenu fileMenu;
        DesignerMenuItem newMenuItem;
        DesignerMenuItem openMenuItem;
        DesignerMenuItem saveMenuItem;
        DesignerMenuItem saveAsMenuItem;
        DesignerMenuItem saveCopyAsMenuItem;
        DesignerMenuItem quitMenuItem;

        DesignerMenu wizardMenu;
        DesignerMenuItem wizardRunMenuItem;

        DesignerMenu editMenu;

        DesignerMenu helpMenu;
        DesignerMenuItem helpAboutMenuItem;
        DesignerMenuItem helpManualMenuItem;
        DesignerMenuItem helpRegisterMenuItem;
        DesignerMenuItem checkForUpdatesMenuItem;
        DesignerMenuItem preferencesMenuItem;

        // Both branches pick the same font, so every non-Mac platform uses Fonts.menuFont and Mac
        // keeps its system menu font.
        Font menuFont = null;
        if (Platform.isHighRes && !Platform.isMac)
        {
            menuFont = Fonts.menuFont;
        }
        else if (!Platform.isMac)
            menuFont = Fonts.menuFont;

        if (menuFont != null)
        {
            UIManager.put("MenuItem.acceleratorFont", menuFont);
        }

        menuBar = new DesignerMenuBar();
        menuBar.setBorderPainted(false);

        fileMenu = new DesignerMenu("File");
        // Each time File opens, Revert is enabled only when a project is loaded, has unsaved
        // changes and has a project save date, meaning it has been saved before.
        fileMenu.addMenuListener(new MenuListener()
        {
            public void menuDeselected(MenuEvent menuEvent)
            {
            }

            public void menuCanceled(MenuEvent menuEvent)
            {
            }

            public void menuSelected(MenuEvent menuEvent)
            {
                revertMenuItem.setEnabled(
                    (installer != null) &&
                    (installer.getSaveDirty()) &&
                    (((BuildSettings)installer.getBuildSettings()).
                     getProjectSaveDate() !=
                     null));
            }
        });

        newMenuItem = new DesignerMenuItem("New");
        openMenuItem = new DesignerMenuItem("Open...");
        saveMenuItem = new DesignerMenuItem("Save");
        saveAsMenuItem = new DesignerMenuItem("Save As...");
        saveCopyAsMenuItem = new DesignerMenuItem("Save a Copy As...");

        revertMenuItem = new DesignerMenuItem("Revert to Saved...");

        // Mac has no Quit item in this menu, so quitMenuItem stays null there and the listener
        // checks for null. The label is "Quit" under an Aqua look and "Exit" otherwise.
        if (!Platform.isMac)
        {
            quitMenuItem = new DesignerMenuItem(LookAndFeelUtil.isAquaLookAndFeel() ? "Quit" : "Exit", KeyEvent.VK_Q);
            // This branch runs only off Mac, so the mask here is always CTRL_MASK.
            quitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK));
        }
        else
        {
            quitMenuItem = null;
        }

        if(menuFont != null)
            menuBar.setFont(menuFont);

        // The Command key on Mac, Ctrl elsewhere, as for all the accelerators below.
        newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK));
        openMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK));
        saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK));

        recentMenu = new DesignerMenu("Open Recent");

        fileMenu.add(newMenuItem);
        fileMenu.add(openMenuItem);
        fileMenu.add(recentMenu);

        fileMenu.addSeparator();

        fileMenu.add(saveMenuItem);
        fileMenu.add(saveAsMenuItem);
        fileMenu.add(saveCopyAsMenuItem);
        fileMenu.add(revertMenuItem);
        if (!Platform.isMac)
        {
            fileMenu.addSeparator();
            fileMenu.add(quitMenuItem);
        }

        // Disabled at first; the File menu listener works it out again every time the menu opens.
        revertMenuItem.setEnabled(false);

        menuBar.add(fileMenu);
        if (menuFont != null)
            fileMenu.setFont(menuFont);

        editMenu = new DesignerMenu("Edit");

        // The enabled state of the items only matters while the menu is open: opening applies the
        // flags, closing or cancelling enables everything again so the accelerators still reach
        // menuListener, which checks the flags itself.
        editMenu.addMenuListener(new MenuListener()
        {
            public void menuDeselected(MenuEvent menuEvent)
            {
                // enable commands when user deselects the menu
                cutMenuItem.setEnabled(true);
                copyMenuItem.setEnabled(true);
                pasteMenuItem.setEnabled(true);
                clearMenuItem.setEnabled(true);
                cutRulesMenu.setEnabled(true);
                copyRulesMenu.setEnabled(true);
                pasteRulesMenu.setEnabled(true);
                clearRulesMenu.setEnabled(true);

                // remember when the menu was closed
                editTime = Calendar.getInstance();
            }

            public void menuCanceled(MenuEvent menuEvent)
            {
                // if the user selects and then cancels the menu
                // make sure we enable everything
                cutMenuItem.setEnabled(true);
                copyMenuItem.setEnabled(true);
                pasteMenuItem.setEnabled(true);
                clearMenuItem.setEnabled(true);
                cutRulesMenu.setEnabled(true);
                copyRulesMenu.setEnabled(true);
                pasteRulesMenu.setEnabled(true);
                clearRulesMenu.setEnabled(true);
            }

            public void menuSelected(MenuEvent menuEvent)
            {

                // While the menu is open each item shows whether the active page allows it.
                cutMenuItem.setEnabled(cutEnabled);
                copyMenuItem.setEnabled(copyEnabled);
                pasteMenuItem.setEnabled(pasteEnabled);
                clearMenuItem.setEnabled(clearEnabled);

                cutRulesMenu.setEnabled(cutRulesEnabled);
                copyRulesMenu.setEnabled(copyRulesEnabled);
                pasteRulesMenu.setEnabled(pasteRulesEnabled);
                clearRulesMenu.setEnabled(clearRulesEnabled);

                // this adjusts the edit time so that the cut, copy & paste work properly
                editTime = Calendar.getInstance();
            }
        });

        cutMenuItem = new DesignerMenuItem("Cut Action");
        copyMenuItem = new DesignerMenuItem("Copy Action");
        copyRulesSelectedItem = new DesignerMenuItem("Selected");
        cutRulesSelectedItem = new DesignerMenuItem("Selected");
        copyRulesAllItem = new DesignerMenuItem("All");
        cutRulesAllItem = new DesignerMenuItem("All");

        pasteMenuItem = new DesignerMenuItem("Paste Action");

        pasteRulesReplaceItem  = new DesignerMenuItem("Replace");
        pasteRulesAppendItem = new DesignerMenuItem("Append");

        clearMenuItem = new DesignerMenuItem("Clear Action");
        clearRulesSelectedItem  = new DesignerMenuItem("Selected");
        clearRulesAllItem = new DesignerMenuItem("All");
        cutRulesMenu = new DesignerMenu("Cut Rules");
        copyRulesMenu = new DesignerMenu("Copy Rules");
        pasteRulesMenu = new DesignerMenu("Paste Rules");
        clearRulesMenu = new DesignerMenu("Clear Rules");

        preferencesMenuItem = new DesignerMenuItem("Preferences...");

        cutMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK));
        copyMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK));
        pasteMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK));
        // The "All" rules items use the plain shortcut with Alt added, for example Ctrl+Alt+X to
        // cut all rules off Mac.
        cutRulesAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.ALT_MASK | (Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK)));
        copyRulesAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK | (Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK)));
        pasteRulesAppendItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, ActionEvent.ALT_MASK | (Platform.isMac ? ActionEvent.META_MASK : ActionEvent.CTRL_MASK)));

        editMenu.add(cutMenuItem);
        editMenu.add(copyMenuItem);
        editMenu.add(pasteMenuItem);
        editMenu.add(clearMenuItem);
        editMenu.addSeparator();
        editMenu.add(cutRulesMenu);
        cutRulesMenu.add(cutRulesAllItem);
        cutRulesMenu.add(cutRulesSelectedItem);
        copyRulesMenu.add(copyRulesAllItem);
        copyRulesMenu.add(copyRulesSelectedItem);
        editMenu.add(copyRulesMenu);

        pasteRulesMenu.add(pasteRulesAppendItem);
        pasteRulesMenu.add(pasteRulesReplaceItem);
        editMenu.add(pasteRulesMenu);

        clearRulesMenu.add(clearRulesAllItem);
        clearRulesMenu.add(clearRulesSelectedItem);
        editMenu.add(clearRulesMenu);

        editMenu.addSeparator();

        editMenu.add(preferencesMenuItem);

        // Nothing is enabled until a page calls setEditEnabled or refreshPasteFlags.
        cutEnabled = false;
        copyEnabled = false;
        pasteEnabled = false;
        clearEnabled = false;

        cutRulesEnabled = false;
        copyRulesEnabled = false;
        pasteRulesEnabled = false;
        clearRulesEnabled = false;

        menuBar.add(editMenu);
        if (menuFont != null)
            editMenu.setFont(menuFont);

        wizardMenu = new DesignerMenu("Wizard");
        wizardRunMenuItem = new DesignerMenuItem("Start Wizard...");

        // The Wizard menu, and the notSetMenuItem with it, is only created when
        // Features.isEnabled(17) returns false.
        if (!Features.isEnabled(17))
        {
            notSetMenuItem = new DesignerMenuItem("not set");
            wizardMenu.add(wizardRunMenuItem);

            menuBar.add(wizardMenu);
            if (menuFont != null)
                wizardMenu.setFont(menuFont);
        }

        helpMenu = new DesignerMenu("Help");

        menuBar.add(helpMenu);
        helpAboutMenuItem = new DesignerMenuItem("About InstallAnywhere...");
        helpRegisterMenuItem = new DesignerMenuItem("Register...");

        checkForUpdatesMenuItem = new DesignerMenuItem("Check for Updates...");

        helpManualMenuItem = new DesignerMenuItem("InstallAnywhere Help...");

        helpMenu.add(helpAboutMenuItem);

        helpMenu.addSeparator();

        // The Check for Updates item is only shown when update configuration is supported, though
        // menuListener is attached to it either way.
        if (UpdateFacade.getInstance().isConfigurationSupported())
        {
            helpMenu.add(checkForUpdatesMenuItem);
        }

        helpMenu.add(helpRegisterMenuItem);
        helpMenu.addSeparator();
        helpMenu.add(helpManualMenuItem);
        if (menuFont != null)
            helpMenu.setFont(menuFont);

        menuBar.add(helpMenu);

        this.setJMenuBar(menuBar);

        setProgress(10);

        // Dispatches on the action command; items from the recent list carry "OPEN_RECENT "
        // followed by an absolute path instead of a label.
        menuListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                String command = event.getActionCommand();

                // New: saveProject offers to save unsaved changes, then asks for a file and
                // creates the new project, and the Project page is shown.
                if (command.equals(newMenuItem.getLabel()))
                {
                    saveProject();
                    showProjectView();
                }
                else if (command.equals(openMenuItem.getLabel()))
                {
                    // Open: the installer is compared before and after, because when the user
                    // saves first the open only happens later in update(); the dirty flag is
                    // cleared, the tutorial checked and the Project page shown only if a different
                    // installer is now loaded.
                    Installer previousInstaller = installer;
                    promptSaveThenOpen();
                    if (installer != previousInstaller)
                    {
                        if (installer != null)
                        {
                            installer.setSaveDirty(false);
                        }
                        ZeroGfr.showTutorialIfEnabled(self);
                        showProjectView();
                    }
                }
                else if (command.equals(newMenuItem.getLabel()))
                {
                    saveProject();
                    showProjectView();
                }
                else if (command.equals(openMenuItem.getLabel()))
                {
                    promptSaveThenOpen();
                    ZeroGfr.showTutorialIfEnabled(self);
                    showProjectView();
                }
                else if (command.startsWith("OPEN_RECENT "))
                {
                    // Takes the absolute path that refreshRecentMenu stored after the prefix.
                    String name = command.substring("OPEN_RECENT ".length());
                    openProjectPath(name);
                }
                else if (command.equals(saveMenuItem.getLabel()))
                {
                    saveCurrentProject();
                }
                else if (command.equals(saveAsMenuItem.getLabel()))
                {
                    saveProjectAs();
                }
                else if (command.equals(saveCopyAsMenuItem.getLabel()))
                {
                    saveCopyAs();
                }
                else if (command.equals(revertMenuItem.getLabel()))
                {
                    // Revert: after confirmation (button 1, the same button askSaveChoice treats
                    // as Save), the project is loaded again from its file, dropping the changes
                    // held in memory.
                    String projectName = installer.getProjectFile().getName();
                    MessageDialog dialog = new MessageDialog(DesignerFrame.this, "InstallAnywhere Designer",
                                                             "Revert changes to project '" + projectName + "'",
                                                             "Reverting the project '" + projectName + "'" + " will discard all changes made to this project since it was " +
                                                             "last saved.  Do you want to discard all changes made to this project?");

                    dialog.setCancelButtonVisible(true);
                    dialog.setVisible(true);
                    if (dialog.getLastButtonPressed() == 1)
                    {
                        openProjectFile(installer.getProjectFile().getAbsolutePath());
                    }
                }
                else if (quitMenuItem != null && command.equals(quitMenuItem.getLabel()))
                {
                    exit(true);
                }
                else if (command.equals(helpRegisterMenuItem.getLabel()))
                {
                    //Register program
                    preferencesDialog = new SettingsDialog(self, "InstallAnywhere Preferences");
                    preferencesDialog.showRegistrationTab();
                }
                else if (command.equals(checkForUpdatesMenuItem.getLabel()))
                {
                    checkForUpdates();
                }
                else if (command.equals(helpManualMenuItem.getLabel()))
                {
                    openUserGuide();
                }
                else if (command.equals(helpAboutMenuItem.getLabel()))
                {
                    // About only opens a new splash dialog when none exists or the last one was
                    // closed.
                    if (registrationDialog == null || !registrationDialog.isOpen())
                    {
                        registrationDialog = new SplashDialog(self, false);
                        registrationDialog.setOpen(true);
                    }
                }
                else if (command.equals(preferencesMenuItem.getLabel()))
                {
                    preferencesDialog = new SettingsDialog(self, "InstallAnywhere Preferences");
                    preferencesDialog.setVisible(true);
                }
                else if (command.equals(wizardRunMenuItem.getLabel()))
                {
                    // Starting the wizard leaves this frame through returnToWelcome, which
                    // disposes it.
                    returnToWelcome();
                }
                else if (command.equals(cutMenuItem.getLabel()))
                {
                    // Milliseconds since the Edit menu last opened or closed. Example: a menu
                    // click arrives about 5 ms after the menu closes, so 5 < 150 and the active
                    // task cuts; Ctrl+X pressed two seconds later while a text field has focus
                    // cuts text from that field.
                    long timeInterval = 0L;

                    {
                        Calendar currentTime = Calendar.getInstance();
                        timeInterval = currentTime.getTime().getTime() - editTime.getTime().getTime();
                    }

                    Component f = getFocusOwner();
                    if (timeInterval >= 150 && f instanceof JTextComponent)
                    {
                        ( (JTextComponent) f).cut();
                    }
                    else if (cutEnabled)
                    {
                        getActiveTask().cut();
                    }
                }
                else if (command.equals(copyMenuItem.getLabel()))
                {
                    // The same 150 ms rule as for cut decides between the focused text component
                    // and the active task.
                    long timeInterval = 0L;

                    {
                        Calendar currentTime = Calendar.getInstance();
                        timeInterval = currentTime.getTime().getTime() - editTime.getTime().getTime();

                    }

                    Component f = getFocusOwner();
                    if (timeInterval >= 150 && f instanceof JTextComponent)
                    {
                        ( (JTextComponent) f).copy();

                    }
                    else if (copyEnabled)
                    {
                        getActiveTask().copy();
                    }
                }
                else if (event.getSource() == copyRulesSelectedItem)
                {
                    if (copyRulesEnabled)
                    {
                        getActiveTask().copySelectedRules();
                    }
                }
                else if (event.getSource() == cutRulesSelectedItem)
                {

                    if (cutRulesEnabled)
                    {
                        getActiveTask().cutSelectedRules();
                    }
                }
                else if (event.getSource() == copyRulesAllItem)
                {
                    if (copyRulesEnabled)
                    {
                        getActiveTask().copyAllRules();
                    }
                }
                else if (event.getSource() == cutRulesAllItem)
                {
                    if (cutRulesEnabled)
                    {
                        getActiveTask().cutAllRules();
                    }
                }
                else if (command.equals(pasteMenuItem.getLabel()))
                {
                    // The same 150 ms rule as for cut decides between the focused text component
                    // and the active task.
                    long timeInterval = 0L;

                    {
                        Calendar currentTime = Calendar.getInstance();
                        timeInterval = currentTime.getTime().getTime() - editTime.getTime().getTime();

                    }

                    Component f = getFocusOwner();
                    if (timeInterval >= 150 && f instanceof JTextComponent)
                    {
                        ( (JTextComponent) f).paste();

                    }
                    else if (pasteEnabled)
                    {
                        getActiveTask().paste();
                    }
                }
                else if (command.equals(pasteRulesAppendItem.getLabel()))
                {
                    // "Append" and "Replace" are unique labels, so these two items can be matched
                    // by command.
                    if (pasteRulesEnabled)
                    {
                        getActiveTask().appendRules();
                    }
                }
                else if (command.equals(pasteRulesReplaceItem.getLabel()))
                {
                    if (pasteRulesEnabled)
                    {
                        getActiveTask().replaceRules();
                    }
                }
                else if (event.getSource() == clearMenuItem)
                {
                    if (clearEnabled)
                    {
                        getActiveTask().clear();
                    }
                }
                else if (event.getSource() == clearRulesSelectedItem)
                {
                    if (clearRulesEnabled)
                    {
                        getActiveTask().clearSelectedRules();
                    }
                }
                else if (event.getSource() == clearRulesAllItem)
                {
                    if (clearRulesEnabled)
                    {
                        getActiveTask().clearAllRules();
                    }
                }
            }
        };

        // The recent menu is filled only after menuListener has been assigned, because
        // refreshRecentMenu attaches it to every item it creates.
        newMenuItem.addActionListener(menuListener);
        openMenuItem.addActionListener(menuListener);
        refreshRecentMenu();
        saveMenuItem.addActionListener(menuListener);
        saveAsMenuItem.addActionListener(menuListener);
        saveCopyAsMenuItem.addActionListener(menuListener);
        revertMenuItem.addActionListener(menuListener);
        checkForUpdatesMenuItem.addActionListener(menuListener);
        if (!Platform.isMac)
        {
            quitMenuItem.addActionListener(menuListener);
        }
        helpManualMenuItem.addActionListener(menuListener);
        helpAboutMenuItem.addActionListener(menuListener);

        wizardRunMenuItem.addActionListener(menuListener);

        helpRegisterMenuItem.addActionListener(menuListener);

        preferencesMenuItem.addActionListener(menuListener);

        cutMenuItem.addActionListener(menuListener);
        copyMenuItem.addActionListener(menuListener);
        copyRulesSelectedItem.addActionListener(menuListener);
        cutRulesSelectedItem.addActionListener(menuListener);
        copyRulesAllItem.addActionListener(menuListener);
        cutRulesAllItem.addActionListener(menuListener);
        pasteMenuItem.addActionListener(menuListener);
        pasteRulesAppendItem.addActionListener(menuListener);
        pasteRulesReplaceItem.addActionListener(menuListener);
        clearMenuItem.addActionListener(menuListener);
        clearRulesSelectedItem.addActionListener(menuListener);
        clearRulesAllItem.addActionListener(menuListener);

        // Makes each item's command equal to its label, which the label comparisons in
        // menuListener rely on.
        newMenuItem.setActionCommand(newMenuItem.getLabel());
        openMenuItem.setActionCommand(openMenuItem.getLabel());
        saveMenuItem.setActionCommand(saveMenuItem.getLabel());
        saveAsMenuItem.setActionCommand(saveAsMenuItem.getLabel());
        saveCopyAsMenuItem.setActionCommand(saveCopyAsMenuItem.getLabel());
        if (!Platform.isMac)
        {
            quitMenuItem.setActionCommand(quitMenuItem.getLabel());
        }
        helpAboutMenuItem.setActionCommand(helpAboutMenuItem.getLabel());
        wizardRunMenuItem.setActionCommand(wizardRunMenuItem.getLabel());
        cutMenuItem.setActionCommand(cutMenuItem.getLabel());
        copyMenuItem.setActionCommand(copyMenuItem.getLabel());
        copyRulesSelectedItem.setActionCommand(copyRulesSelectedItem.getLabel());
        cutRulesSelectedItem.setActionCommand(cutRulesSelectedItem.getLabel());
        copyRulesAllItem.setActionCommand(copyRulesAllItem.getLabel());
        cutRulesAllItem.setActionCommand(cutRulesAllItem.getLabel());
        pasteMenuItem.setActionCommand(pasteMenuItem.getLabel());
        pasteRulesAppendItem.setActionCommand(pasteRulesAppendItem.getLabel());
        pasteRulesReplaceItem.setActionCommand(pasteRulesReplaceItem.getLabel());
        clearMenuItem.setActionCommand(clearMenuItem.getLabel());
        clearRulesSelectedItem.setActionCommand(clearRulesSelectedItem.getLabel());
        clearRulesAllItem.setActionCommand(clearRulesAllItem.getLabel());

        preferencesMenuItem.setActionCommand(preferencesMenuItem.getLabel());

        AppMenuHandler.start(this);
    }

    /**
     * Off Mac without an Aqua look, the shortcuts need Ctrl; on Mac or under Aqua they need Meta
     * (Command). C, V and X go straight to the active task, and only while the matching Edit item
     * is enabled.
     */
    public void addKeyShortcuts()
    {
        //add key shortcuts.
        addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent ke)
            {

                int keyCode = ke.getKeyCode();

                if ( (ke.isControlDown() || LookAndFeelUtil.isAquaLookAndFeel() || Platform.isMac) && (ke.isMetaDown() || !Platform.isMac && !LookAndFeelUtil.isAquaLookAndFeel()))
                {
                    if (keyCode == KeyEvent.VK_C &&
                        copyMenuItem.isEnabled())
                    {
                        getActiveTask().copy();

                    }
                    if (keyCode == KeyEvent.VK_V &&
                        pasteMenuItem.isEnabled())
                    {
                        getActiveTask().paste();

                    }
                    if (keyCode == KeyEvent.VK_X &&
                        cutMenuItem.isEnabled())
                    {
                        getActiveTask().cut();

                    }
                }
            }
        });
    }

    /**
     * Keeps the Open Recent menu in line with the saved project list. When the list has more files
     * than the menu has items, at most 10 items are added per call; when it has fewer, items are
     * removed from the top. The first oldSize items are then relabelled in list order, and any
     * item that fails is skipped. Example: an empty menu and 15 files gives 10 new items, showing
     * the first 10 files.
     */
    private void refreshRecentMenu()
    {
        Vector files = Preferences.getInstance().getProjectFiles();
        int oldSize = recentMenu.getItemCount();
        int newSize = files.size();

        int diff = newSize - oldSize;
        if (diff > 0)
        {
            for (int i = 0; i < diff && i < 10; i++)
            {
                DesignerMenuItem menuItem = new DesignerMenuItem("");
                recentMenu.add(menuItem);
                menuItem.addActionListener(menuListener);
            }
            oldSize = recentMenu.getItemCount();
        }
        else if (diff < 0)
        {
            int removeCount = -diff;
            for (int i = 0; i < removeCount; i++)
            {
                recentMenu.remove(0);
            }
        }

        for (int i = 0; i < oldSize; i++)
        {
            try
            {
                DesignerMenuItem menuItem = (DesignerMenuItem) recentMenu.getItem(i);
                String projectDisplayName = ProjectPath.getDisplayName((File) files.elementAt(i));

                menuItem.setText(projectDisplayName);
                // menuListener finds this prefix and removes it to get the path back.
                menuItem.setActionCommand("OPEN_RECENT " + ((File) files.elementAt(i)).getAbsolutePath());
            }
            catch (Exception ex)
            {
            }
        }

        // Use the default menu font for the Open Recent menu except on Mac OS
        if (!Platform.isMac)
            recentMenu.setFont(Fonts.menuFont);

    }

    /**
     * Cut and copy can only be turned on here, and only when the clipboard feature is enabled;
     * clear is always turned on and the rules flags follow the argument. The paste flags are left
     * to refreshPasteFlags.
     */
    public void setEditEnabled(boolean flag)
    {

        if (Features.isEnabled(Features.FEATURE_CLIPBOARD))
        {
            cutEnabled = true;
            copyEnabled = true;
        }

        copyRulesEnabled = flag;
        cutRulesEnabled = flag;
        clearEnabled = true;
        clearRulesEnabled = flag;
    }

    public void clearClipboardFlags()
    {
        // only the piece-based cut/copy flags are cleared here
        cutEnabled = false;
        copyEnabled = false;
    }

    /**
     * Called on every tab switch and by showProjectView, so each page starts with nothing enabled
     * until it reports otherwise.
     */
    public void clearEditFlags()
    {
        copyEnabled = false;
        cutEnabled = false;
        clearEnabled = false;

        pasteEnabled = false;

        copyRulesEnabled = false;
        cutRulesEnabled = false;
        clearRulesEnabled = false;

        pasteRulesEnabled = false;
    }

    /**
     * Paste is enabled only when a piece is on the clipboard and the active task accepts it; rule
     * pasting only when the clipboard rules list holds at least one rule.
     */
    public void refreshPasteFlags()
    {
        if (currentPiece != null && getActiveTask().canPaste(currentPiece))
        {
            pasteEnabled = true;
        }
        else
        {
            pasteEnabled = false;
        }

        if ( (rules != null) && (rules.size() > 0))
        {
            pasteRulesEnabled = true;
        }
        else
        {
            pasteRulesEnabled = false;
        }

    } // end of refreshPasteFlags()

    /**
     * Returns a fresh copy each time, so the clipboard piece itself is never inserted; null when
     * the clipboard is empty.
     */
    public InstallPiece getPieceCopy()
    {
        if (currentPiece != null)
            return (InstallPiece)currentPiece.getCopy();

        return null;
    }

    /**
     * Returns the stored clipboard piece itself, not a copy.
     */
    public InstallPiece getPiece()
    {
        return currentPiece;
    }

    public Vector getRulesCopy()
    { // returns a cloned vector, so when the rules are pasted
      // then the real vector is NOT in the clipboard
        Enumeration e = rules.elements();
        // Each rule is copied with getCopy, keeping the order; an empty clipboard gives an empty
        // vector.
        Rule r;
        Vector v = new Vector();
        while (e.hasMoreElements())
        {
            r = (Rule) e.nextElement();
            v.addElement(r.getCopy());
        }
        return v;
    }

    /**
     * The live clipboard vector, not a copy.
     */
    public Vector getRules()
    {
        return rules;
    }

    /**
     * Shown only while the preference "dialog.rules.paste.warning.show" is true, which it is by
     * default. The count is worded as "No rules", "1 rule" or, for example, "3 rules"; ticking the
     * checkbox sets the preference to false for later pastes.
     */
    public void showRulesPasteWarning(int remainingRules)
    {

        if ( (Preferences.getInstance().getBoolean("dialog.rules.paste.warning.show", true)))
        {

            String msg = "Some rules can not be attached to this action.\nRemaining ";

            if (remainingRules == 1)
                msg += "1 rule";
            else if (remainingRules == 0)
                msg += "No rules";
            else
                msg += (remainingRules + " rules");
            msg += " will be pasted.";

            MessageDialog messageDialog = new MessageDialog(GuiUtil.getFrame(this), "Warning", "Some rules cannot be pasted.", msg);

            messageDialog.setCheckboxVisible(true);
            messageDialog.setCheckboxLabel("Do not show warning again");

            messageDialog.show();

            if (messageDialog.isCheckboxSelected())
                Preferences.getInstance().setBoolean("dialog.rules.paste.warning.show", false);

        }

    } // end of showRulesPasteWarning()

    /**
     * Stores the reference as given; getPieceCopy copies it when it is pasted.
     */
    public void setPiece(InstallPiece newPiece)
    {
        currentPiece = newPiece;

    }

    /**
     * Replaces the clipboard rules with the caller's vector itself.
     */
    public void setRules(Vector newRules)
    {
        rules = newRules;
    }

    /**
     * Keeps the window registry in step with visibility before the frame is shown or hidden.
     */
    public void setVisible(boolean b)
    {
        registerWindow(b);
        super.setVisible(b);
    }

    /**
     * Leaves this frame: it unregisters, refreshes the action tabs, creates a ZeroGfr for the
     * current installer, hides the frame and then disposeFrame releases its parts, so the frame
     * cannot be used afterwards.
     */
    public void returnToWelcome()
    {
        registerWindow(false);

        setCursor(Cursor.WAIT_CURSOR);

        refreshActionTabs();

        new ZeroGfr(installer);

        setVisible(false);
        System.gc();

        setCursor(Cursor.DEFAULT_CURSOR);
        disposeFrame();
    }

    private void onInitialShow()
    {
    };

    public void componentHidden(ComponentEvent e)
    {
    }

    public void componentMoved(ComponentEvent e)
    {
    }

    /**
     * Undoes any shrink below the minimum on either axis. Example: with an 850x650 minimum, a
     * resize to 700x900 becomes 850x900.
     */
    public void componentResized(ComponentEvent e)
    {
        if (getSize().width < minWidth)
        {
            if (getSize().height < minHeight)
                setSize(minWidth, minHeight);
            else
                setSize(minWidth, getSize().height);
        }
        else if (getSize().height < minHeight)
        {
            setSize(getSize().width, minHeight);
        }
    }

    /**
     * Runs every time the frame is shown, not only the first time.
     */
    public void componentShown(ComponentEvent e)
    {
        onInitialShow();
        ZeroGfr.showTutorialIfEnabled(this);
    }

    public Dimension getMinimumSize()
    {
        return new Dimension(minWidth, minHeight);
    }

    /**
     * Errors are only printed to standard error; the user sees no message.
     */
    public void checkForUpdates()
    {
        if (UpdateFacade.getInstance().isConfigurationSupported())
        {
            try
            {
                UpdateFacade.getInstance().startCheckForUpdateWithUI();

            } catch (Exception e)
            {
                System.err.println("Please report the following to IA Engineering:");
                System.err.println("DesignerGUI: Error attempting to check for update:");
                e.printStackTrace();
            }
        }
    }

    private void openUserGuide()
    {
        File startupFile = Platform.getAppFile();

        String url = "file://" + startupFile.getParent() + File.separator + "manual" + File.separator + "UserGuide.html";

        try
        {
            BrowserLauncher.openURL(url);
        } catch (IOException exep)
        {
            exep.printStackTrace();
            MessageDialog messageDialog = new MessageDialog(this, "InstallAnywhere Advanced Designer", "Error Opening InstallAnywhere Manual",
                "InstallAnywhere was unable to open the manual in your system's default browser.  "
                +
                "To view the manual, please open the document located at: <" +
                url +
                "> in the web browser of your choice."
                );
            messageDialog.show();
        }
    }

    /**
     * Handles only the help button; the menus use menuListener.
     */
    public void actionPerformed(ActionEvent e)
    {
        Component button = (Component) e.getSource();
        if (button == helpButton)
        {
            openUserGuide();
        }
    }

    public void windowClosing(WindowEvent e)
    {
        exit(true);
    }

    /**
     * The glass pane is visible while the frame is disabled and hidden again when it is enabled.
     */
    public void setEnabled(boolean flag)
    {
        getGlassPane().setVisible(!flag);
        super.setEnabled(flag);
    }

    /**
     * windowActive is true while the window is active or restored, and false while it is
     * deactivated or iconified.
     */
    public void windowActivated(WindowEvent e)
    {
        windowActive = true;
    }

    public void windowDeactivated(WindowEvent e)
    {
        windowActive = false;
    }

    public void windowDeiconified(WindowEvent e)
    {
        windowActive = true;
    }

    public void windowIconified(WindowEvent e)
    {
        windowActive = false;
    }

    public void windowClosed(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    public void exitWithoutSaving()
    {
        exit(false);
    }

    /**
     * If there are unsaved changes, the user chooses among save, don't save and cancel. Save only
     * starts the save: exitRequested makes update() quit after the ProjectController reports back.
     * Don't save quits at once, and cancel resets exiting so a later quit can run. With no unsaved
     * changes, or when no prompt is wanted, it quits directly.
     */
    public void exit(boolean promptUserWithOptionToSave)
    {

        exiting = true;
        exitRequested = false;
        if (promptUserWithOptionToSave)
        {
            if (installer != null && installer.getSaveDirty())
            {
                // Beeps when the window is inactive, hidden or not on screen, so the user notices
                // the prompt.
                if (!windowActive || !this.isVisible() || !this.isShowing())
                {
                    // for those developers that have multiple windows open
                    // play a system beep to notify them audibly
                    Toolkit.getDefaultToolkit().beep();
                }
                switch (askSaveChoice())
                {
                    case 0: // save
                        exitRequested = true;
                        ProjectController ops = (ProjectController)
                            ProjectController.getInstance(installer);
                        ops.addObserver(this);
                        saveCurrentProject();
                        break;
                    case 2: // don't save
                        quitApplication();
                        break;
                    default: // cancel
                        exiting = false;
                        return;
                }
            }
            else
            {
                quitApplication();
            }
        }
        else
        {
            quitApplication();
        }
    }

    /**
     * The order matters: unregister and delete the temporary file, hide the window, clean up the
     * session, shut down the ProjectController, dispose the frame and report the coming quit.
     * System.exit ends the process, so nothing after this call runs.
     */
    private void quitApplication()
    {
        registerWindow(false);
        ZeroGfr.deleteRecursively(tempFile);

        this.setVisible(false);
        SessionCleanup.cleanup(this, installer);
        ProjectController.shutdown();
        dispose();
        UpdateFacade.getInstance().reportIAAboutToQuit();
        System.exit(0);
    }

    /**
     * Uses progressDialog without checking it, so it needs the launch dialog from the constructor;
     * initialize checks for it before calling.
     */
    public void hideProgress()
    {
        progressDialog.setProgressVisible(false);
    }

    public void showProgress()
    {
        progressDialog.setProgressVisible(true);
    }

    /**
     * Adds the file to the preferences list, saves the preferences and rebuilds the Open Recent
     * menu from them.
     */
    public void addRecentFile(File file)
    {
        Preferences prefs = Preferences.getInstance();
        prefs.addProjectFile(file);
        prefs.save();
        refreshRecentMenu();
    }

    /**
     * Runs the New command: unsaved changes are offered for saving first, and createProject runs
     * either at once or from update() after the save.
     */
    public void saveProject()
    {
        if (installer != null && installer.getSaveDirty())
        {
            switch (askSaveChoice())
            {
                case 0: // save
                    newAfterSave = true;
                    ProjectController ops = (ProjectController)
                        ProjectController.getInstance(installer);
                    ops.addObserver(this);
                    saveCurrentProject();
                    break;
                case 2: // don't save
                    createProject();
                    break;
                default: // cancel
                    return;
            }
        }
        else
        {
            createProject();
        }
    }

    /**
     * Only result 0 with a file name creates a project. The name is passed through
     * DesignerUtil.formatProjectFilename and ".iap_xml" is added; for example, if formatting
     * leaves "Demo" in directory "/work/", the path is "/work/Demo.iap_xml". The new Installer is
     * given to setInstaller, which fills every page.
     */
    private void createProject()
    {

        FileChooserDialog fileDialog = new FileChooserDialog("Save new project as", FileDialog.SAVE);
        fileDialog.setOverwriteConfirm(true);

        fileDialog.selectFileNamed("My_Product.iap_xml");
        int result = fileDialog.showDialog(this, "Save");
        switch (result)
        {
            case 0:
                if (fileDialog.getApprovedFileName() != null)
                {

                    ProjectManager.getInstance().beginLoad();
                    setCursor(Cursor.WAIT_CURSOR);
                    String baseName = fileDialog.getApprovedFileName();
                    baseName = DesignerUtil.formatProjectFilename(baseName);
                    String filePath = fileDialog.getCurrentDirectoryPath() + baseName +
                        ".iap_xml";
                    setInstaller(Installer.newInstaller(new ProjectPath(
                        filePath), baseName));
                    updateTitle();
                    ((ProjectController) ProjectController.getInstance(installer)).refreshViews();
                    setCursor(Cursor.DEFAULT_CURSOR);
                }

        }
    }

    /**
     * Like saveProject, but ends in openChosenProject, either at once or from update() after the
     * save.
     */
    private void promptSaveThenOpen()
    {
        if (installer != null && installer.getSaveDirty())
        {
            switch (askSaveChoice())
            {
                case 0: // save
                    openAfterSave = true;
                    ProjectController ops = (ProjectController)
                        ProjectController.getInstance(installer);
                    ops.addObserver(this);
                    saveCurrentProject();
                    break;
                case 2: // don't save
                    openChosenProject();
                    break;
                default: // cancel
                    return;
            }
        }
        else
        {
            openChosenProject();
        }
    }

    //Import image function
    public void importMergeModule()
    {
        //variables set up here
        String filename;

        filename = chooseProjectFile(true);
        if (filename != null)
        {

            //now import
            Installer newInstaller = null;
            try
            {
                newInstaller = ProjectController.loadInstaller(this, new File(filename),
                    tempFile, true);
            } catch (Exception ex)
            {
                System.err.println("Please report the following to IA Engineering");
                System.err.println("DesignerGUI: error opening merge module");
                ex.printStackTrace();
            }
            if (newInstaller == null)
            {
                return;
            }

            mergeDialog = new MergeOptionsDialog(this);
            mergeDialog.setModal(true);
            mergeDialog.setVisible(true);
            if (mergeDialog.cancelled)
            {
                return;
            }

            // When chosen, the reference IDs of the whole imported tree are released before its
            // pieces join the current installer.
            if (mergeDialog.releaseIds)
            {
                releaseVisualTree(newInstaller);
            }
            mergeProject(newInstaller, filename);
        } //Break out here if canceled
    }

    // Releases the reference IDs of a piece and of all its visual children
    public void releaseVisualTree(InstallPiece piece)
    {
        if (piece == null)
            return;
        piece.releaseReferenceID();
        Enumeration children = piece.getVisualChildren();

        if (children != null)
        {
            while (children.hasMoreElements())
            {
                releaseVisualTree( (InstallPiece) children.nextElement());
            }
        }
    }

    /**
     * Shows the chooser again until a valid name is picked or the user cancels, which returns
     * null. Merge modules must end in ".iam.zip", and that test is case-sensitive; projects may
     * end in ".iap" or ".iap_xml" in any case, or in ".iam.zip". Example: "Setup.IAP" is accepted
     * as a project, while "mod.IAM.ZIP" is rejected as a merge module and the chooser opens again.
     */
    private String chooseProjectFile(boolean merge)
    {
        FileChooserDialog fileDialog = new FileChooserDialog(merge ? "Import Merge Module" : "Open Project File", FileDialog.LOAD);
        if (merge)
        {
            fileDialog.addMergeModuleFilter(true);
        }
        else
        {
            fileDialog.addIapFilter(false);
        }
        String filePath = null;
        boolean tryAgain = false;
        do
        {
            tryAgain = false;
            fileDialog.showDialogFor(this);
            String filename = fileDialog.getApprovedFileName();
            if (filename == null)
            {
                return null;
            }
            filePath = fileDialog.getCurrentDirectoryPath() + filename;
            String lowName = filename.toLowerCase();
            if (merge)
            {
                if (!filePath.endsWith(".iam.zip"))
                {
                    tryAgain = true;
                    ZeroGfr.showInvalidMergeModuleError(this);
                }
            }
            else if (lowName.endsWith(".iap") || filePath.endsWith(".iam.zip") ||
                lowName.endsWith(".iap_xml"))
            {
                // valid project file
            }
            else
            {
                tryAgain = true;
                //Invalid project
                ZeroGfr.showInvalidProjectError(this);
            }
        }
        while (tryAgain);

        return filePath;
    }

    /**
     * Does nothing when the chooser is cancelled.
     */
    void openChosenProject()
    {
        String filePath = chooseProjectFile(false);
        if (filePath == null)
        {
            return;
        }
        openProjectFile(filePath);
    }

    /**
     * Load errors are treated as a failed load. On success the new installer fills the pages, the
     * title and recent list are updated and the project is marked clean; on failure endLoad is
     * called for the installer still loaded, to close the beginLoad above.
     */
    private void openProjectFile(String filePathPassed)
    {
        ProjectPath filePath = new ProjectPath(filePathPassed);
        setCursor(Cursor.WAIT_CURSOR);
        ProjectManager.getInstance().beginLoad();

        Installer newInstaller = null;
        try
        {
            newInstaller = ProjectController.loadInstaller(this, filePath, tempFile,
                true);
        } catch (Exception ex)
        {
        }
        if (newInstaller != null)
        {
            setInstaller(newInstaller);
            updateTitle();
            addRecentFile(newInstaller.getProjectFile());
            ProjectController ops = (ProjectController)
                ProjectController.getInstance(installer);
            ops.refreshViews();
            if (installer != null)
            {
                installer.setSaveDirty(false);
            }
        }
        else
        {
            // The loading failed
            if (installer != null)
                ProjectManager.getInstance().endLoad(installer);
        }
        setCursor(Cursor.DEFAULT_CURSOR);
    }

    /**
     * Ignores a null or blank path; otherwise follows the same save-first pattern, with
     * reopenAfterSave and reopenPath telling update() which project to load.
     */
    private void openProjectPath(String projectPath)
    {
        if ( (projectPath == null) || (projectPath.trim().equals("")))
            return;

        if (installer != null && installer.getSaveDirty())
        {
            switch (askSaveChoice())
            {
                case 0: // save
                    reopenAfterSave = true;
                    reopenPath = projectPath;
                    ProjectController ops = (ProjectController)
                        ProjectController.getInstance(installer);
                    ops.addObserver(this);
                    saveCurrentProject();
                    break;
                case 2: // don't save
                    loadRecentProject(projectPath);
                    break;
                default: // cancel
                    return;
            }
        }
        else
        {
            loadRecentProject(projectPath);
        }
    }

    /**
     * The path must equal the absolute path of an entry in the saved project list, and that file
     * must exist. Otherwise a warning is shown, naming the list entry's path if one matched or the
     * given path if none did.
     */
    public void loadRecentProject(String path)
    {
        Vector fileVector = Preferences.getInstance().getProjectFiles();
        File projectPath = null;
        Installer newInstaller = null;
        for (int i = 0, size = fileVector.size(); i < size; i++)
        {
            if (((File) fileVector.elementAt(i)).getAbsolutePath().
                equals(path))
            {
                projectPath = (File) fileVector.elementAt(i);
                break;
            }
        }

        // make sure the projectPath isn't null and exists

        if ( (projectPath != null) && (projectPath.exists()))
        {
            setCursor(Cursor.WAIT_CURSOR);
            ProjectManager.getInstance().beginLoad();
            try
            {
                newInstaller = ProjectController.loadInstaller(this,
                    projectPath, tempFile, true);
            } catch (Exception ex)
            {
            }
            if (newInstaller != null)
            {
                setInstaller(newInstaller);
                updateTitle();
                addRecentFile(newInstaller.getProjectFile());
                ProjectController ops = (ProjectController)
                    ProjectController.getInstance(installer);
                ops.refreshViews();
                ZeroGfr.showTutorialIfEnabled(self);
                showProjectView();
                if (installer != null)
                {
                    installer.setSaveDirty(false);
                }
            }
            else
            {
                // The loading failed
                if (installer != null)
                    ProjectManager.getInstance().endLoad(installer);
            }
            setCursor(Cursor.DEFAULT_CURSOR);
        }
        else
        {
            // ERROR! Cannot open
            String projectPathPath = path;
            if (projectPath != null)
            {
                projectPathPath = projectPath.getAbsolutePath();
            }

            MessageDialog messageDialog = new MessageDialog(this,
                "Warning: Error Loading Project File",
                "InstallAnywhere was unable to load the requested project: '" +
                projectPathPath +
                "'.  The project could not be found on the development system "
                +
                "and could not be loaded."
                );
            messageDialog.show();
        }
    }

    /**
     * Example: project "Demo" in Demo.iap_xml gives the base title followed by " - Demo
     * (Demo.iap_xml)". It needs a loaded installer.
     */
    public void updateTitle()
    {
        setTitle(BASE_TITLE + " - " + installer.getVisualName() +
                 " (" + installer.getProjectFile().getName() + ")");
    }

    // the Build task tells the window while a build runs
    public void onBuildStarted(File projectFile)
    {
        // onBuildFinished puts the normal project title back.
        setTitle(BASE_TITLE + " - Building " + projectFile.getName());
    }

    public void onBuildFinished()
    {
        updateTitle();
    }

    // a page changed the project outside the property editors
    public void notifyModified()
    {
        if (installer != null)
            installer.setDirtyFlags();
    }

    // returns 0 to save, 2 to continue without saving, 1 to cancel
    private int askSaveChoice()
    {
        // The dialog's default button is Save, and its details button is used as Don't Save.
        MessageDialog dialog = new MessageDialog(this, "InstallAnywhere",
                                                 "Do you want to save the '" +
                                                 ( (Installer) installer).
                                                 getVisualName() +
                                                 "' project?",
            "Would you like to save the current InstallAnywhere project before proceeding?");
        dialog.setDefaultButtonLabel("Save");
        dialog.setCancelButtonLabel("Cancel");
        dialog.setDetailsButtonLabel("Don't Save");
        dialog.setCancelButtonVisible(true);
        dialog.setDetailsButtonVisible(true);
        dialog.setAlertLevel(2);
        dialog.setVisible(true);
        // Button 1 (Save) maps to 0 and button 3 (Don't Save) maps to 2; any other result,
        // including closing the dialog, counts as cancel, which every caller treats as "stop".
        switch (dialog.getLastButtonPressed())
        {
            case 1:
                return 0;
            case 3:
                return 2;
        }
        return 1;
    }

    /**
     * The frame is registered as an observer before the save starts, so update() runs when the
     * save reports back; the file goes into the recent list straight after save is called.
     */
    public void saveCurrentProject()
    {
        if (installer != null)
        {
            setCursor(Cursor.WAIT_CURSOR);
            ((ProjectController)ProjectController.getInstance(installer)).addObserver(this);
            ((ProjectController)ProjectController.getInstance(installer)).save(this, true);
            addRecentFile(installer.getProjectFile());
        }
    }

    /**
     * Points the same installer at the new file: the path manager and the installer get the file,
     * the project is marked not built, clean and in need of a build, and it is saved there. The
     * chooser starts on the current file name, and the name entered gets the same formatting and
     * ".iap_xml" ending as in createProject.
     */
    public void saveProjectAs()
    {
        if (installer != null)
        {
            String fileSeparator = System.getProperty("file.separator");

            FileChooserDialog fileDialog = new FileChooserDialog("Save Project as...", FileDialog.SAVE);
            fileDialog.setOverwriteConfirm(true);

            fileDialog.selectFileNamed(installer.getProjectFile().getName());
            fileDialog.showDialogFor(this);
            if (fileDialog.getApprovedFileName() != null)
            {
                setCursor(Cursor.WAIT_CURSOR);
                String baseName = fileDialog.getApprovedFileName();

                baseName = DesignerUtil.formatProjectFilename(baseName);

                String filePath = fileDialog.getCurrentDirectoryPath() + baseName +
                    ".iap_xml";

                File file = new File(filePath);

                ZGDesignTimePathManager.setProjectFile(file);
                installer.setProjectFile(file);
                installer.setBuilt(false);
                installer.setSaveDirty(false);
                installer.setBuildDirty(true);

                // the same installer instance is saved under the new file
                ProjectController ops = (ProjectController)
                    ProjectController.getInstance(installer);
                ops.addObserver(this);
                ops.save(this, true);

                ops.refreshViews();
                addRecentFile(file);
                setInstaller(installer);
                updateTitle();
            }
        }
    }

    /**
     * Observer callback for a finished save. It stops observing, allows setInstaller calls again
     * before any follow-up that needs them, refreshes the project info page and then runs
     * whichever follow-up is pending. quitApplication comes last because it ends the process.
     */
    public void update(Observable observable, Object args)
    {
        ProjectController ops = (ProjectController)
            ProjectController.getInstance(installer);
        ops.deleteObserver(this);
        enableInstallerUpdates();
        refreshProjectInfo();
        setCursor(Cursor.DEFAULT_CURSOR);
        if (newAfterSave)
        {
            createProject();
            newAfterSave = false;
        }
        if (openAfterSave)
        {
            openChosenProject();
            openAfterSave = false;
        }
        if (reopenAfterSave)
        {
            loadRecentProject(reopenPath);
            reopenAfterSave = false;
        }

        if (exitRequested)
        {
            quitApplication(); // the save has been performed at this point
        }
    }

    /**
     * Writes a copy to another file while the open project stays the same. The chooser suggests
     * "Copy of " plus the current file name. setInstaller is disabled until update() runs after
     * the save, so the frame keeps its current installer while the copy is prepared and written.
     */
    public void saveCopyAs()
    {
        if (installer != null)
        {
            String fileSeparator = System.getProperty("file.separator");

            FileChooserDialog fileDialog = new FileChooserDialog("Save a Copy of the Project as...", FileDialog.SAVE);

            fileDialog.setOverwriteConfirm(true);
            fileDialog.selectFileNamed("Copy of " +
                                       installer.getProjectFile().getName());
            fileDialog.showDialogFor(this);
            if (fileDialog.getApprovedFileName() != null)
            {
                setCursor(Cursor.WAIT_CURSOR);
                String baseName = fileDialog.getApprovedFileName();
                baseName = DesignerUtil.formatProjectFilename(baseName);
                String filePath = fileDialog.getCurrentDirectoryPath() + baseName +
                    ".iap_xml";
                File file = new File(filePath);

                // ignore installer updates until they are enabled again
                updatesEnabled = false;

                ProjectController ops = (ProjectController)
                    ProjectController.getInstance(installer);
                ops.addObserver(this);
                ops.prepareCopy();

                ops.saveAs(this, file, true);
                addRecentFile(file);
            }
        }
    }

    /**
     * Returns to the Project tab and its card, refreshes the action tabs and install sets, sets
     * currentPageName and clears the edit flags.
     */
    public void showProjectView()
    {
        refreshActionTabs();
        ((TInstaller) projectPage).showProjectPage();
        if (organizationPage != null)
        {
            organizationPage.showInstallSets();
        }
        projectPage.tab.setSelected(true);
        pageLayout.show(pagePanel, projectPage.tab.getTitle());
        currentPageName = projectPage.tab.getTitle();
        clearEditFlags();

    }

    /**
     * Finds the TProjInfo page inside the project page and refreshes it; the cast expects findPage
     * to return that page.
     */
    public void refreshProjectInfo()
    {
        TProjInfo projInfo = (TProjInfo)
            projectPage.findPage(TProjInfo.class);

        projInfo.refresh();

    }

    /**
     * Compares currentPageName with each tab title in tab order and returns that page, or null
     * when no title matches.
     */
    public TaskCustomizer getActiveTask()
    {
        if (currentPageName.equals(projectPage.tab.getTitle()))
        {
            return projectPage;
        }
        else if (organizationPage != null)
        {
            if (currentPageName.equals(organizationPage.tab.getTitle()))
            {
                return organizationPage;
            }
        }
        if (currentPageName.equals(preInstallPage.tab.getTitle()))
        {
            return preInstallPage;
        }
        if (currentPageName.equals(installPage.tab.getTitle()))
        {
            return installPage;
        }
        if (currentPageName.equals(postInstallPage.tab.getTitle()))
        {
            return postInstallPage;
        }

        if (currentPageName.equals(buildPage.tab.getTitle()))
        {
            return buildPage;
        }

        else
        {
            return null;
        }
    }

    /**
     * Hands the current installer to every page again.
     */
    public void refreshInstaller()
    {
        if (installer != null)
        {
            setInstaller(installer);
        }
    }

    public void enableInstallerUpdates()
    {
        updatesEnabled = true;
    }

    public void setInstaller(Object installerPassed)
    {
        setInstaller(installerPassed, true);
    }

    /**
     * Returns at once while updates are disabled. When the flag is true it sleeps in 200 ms steps
     * until initialize has set ready, ignoring interrupts. The installer then goes to each page in
     * tab order while progress climbs from 70 to 100, and the title is updated.
     */
    public void setInstaller(Object installerPassed,
                             boolean selectInstallSetTab)
    {
        // only update the installer if the variable is set, otherwise the
        // GUI is incorrectly updated
        if (!updatesEnabled)
            return;

        if (selectInstallSetTab)
        {
            // wait until the GUI has been initialized
            while (!ready)
            {
                try
                {
                    Thread.sleep(200);
                } catch (InterruptedException ex)
                {
                }
            }
        }

        installer = (Installer) installerPassed;
        projectPage.setObject(installer);
        setProgress(70);

        if (organizationPage != null)
        {
            organizationPage.setObject(installer);
        }

        setProgress(75);
        preInstallPage.setObject(installer);
        setProgress(80);
        installPage.setObject(installer);
        setProgress(85);
        postInstallPage.setObject(installer);
        setProgress(90);
        buildPage.setObject(installer);
        setProgress(95);
        updateTitle();

        setProgress(100);
    }

    /**
     * Does nothing while no progress bar is set.
     */
    public void setProgress(int progress)
    {
        if (progressBar != null)
            progressBar.setValue(progress);
    }

    /**
     * Disposes the frame and then drops its resources and components. Because logoImage is static
     * and is set to null here, a frame created later loads it again in initialize.
     */
    public void disposeFrame()
    {
        dispose();
        if (logoImage != null)
        {
            logoImage.flush();
            logoImage = null;
        }
        frameSize = null;
        if (bufferImage != null)
        {
            bufferImage.flush();
            bufferImage = null;
        }
        if (bufferGraphics != null)
        {
            bufferGraphics.dispose();
            bufferGraphics = null;
        }
        if (splashPanel != null)
        {
            splashPanel.removeNotify();
            splashPanel = null;
        }
        if (helpButton != null)
        {
            helpButton.removeNotify();
            helpButton = null;
        }
        if (progressBar != null)
        {
            progressBar.removeNotify();
            progressBar = null;
        }
        pageLayout = null;
        if (pagePanel != null)
        {
            pagePanel.removeNotify();
            pagePanel = null;
        }
        if (setupTaskPanel != null)
        {
            setupTaskPanel.removeNotify();
            setupTaskPanel = null;
        }

        if (notSetMenuItem != null)
        {
            notSetMenuItem.removeNotify();
            notSetMenuItem = null;
        }
        tempFile = null;
        if (progressDialog != null)
        {
            progressDialog.release();
            progressDialog = null;
        }
        if (projectPage != null)
        {
            projectPage.removeNotify();
            projectPage = null;
        }
        if (organizationPage != null)
        {
            organizationPage.removeNotify();
            organizationPage = null;
        }
        if (preInstallPage != null)
        {
            preInstallPage.removeNotify();
            preInstallPage = null;
        }
        if (installPage != null)
        {
            installPage.removeNotify();
            installPage = null;
        }
        if (postInstallPage != null)
        {
            postInstallPage.removeNotify();
            postInstallPage = null;
        }
        if (buildPage != null)
        {
            buildPage.removeNotify();
            buildPage = null;
        }

        removeNotify();
        System.gc();
    }

    /**
     * Example: installer entries [A, B] and image entries [B, G, C], where ghost directory G
     * matches the installer's G2, give [A, B, G2, C]. An image entry that the installer already
     * holds, as judged by contains, is skipped, and a ghost directory with no match is first
     * created in the installer.
     */
    public void copyClasspath(Installer installer, Installer loadedImage)
    {
        // Appends the class path entries of the loaded image that the installer
        // does not have yet; ghost directories are mapped to the installer's own.

        Vector v = new Vector();
        Vector currentClasspath;
        Enumeration e;
        Object currentPiece;

        FileAction ghostDirectory;

        e = loadedImage.getClasspath().elements();
        currentClasspath = installer.getClasspath();

        // Keep the existing entries
        Enumeration eOld = currentClasspath.elements();

        while (eOld.hasMoreElements())
        {
            v.addElement(eOld.nextElement());
        }

        while (e.hasMoreElements())
        {
            currentPiece = e.nextElement();

            if (!currentClasspath.contains(currentPiece))
            {
                if (currentPiece instanceof GhostDirectory)
                {

                    ghostDirectory = GhostDirectory.getCorrespondingGhostDirectory(installer, (GhostDirectory) currentPiece);

                    // If the corresponding ghost cannot be found, we should add it.
                    if (ghostDirectory == null)
                    {
                        ghostDirectory = GhostDirectory.addCorrespondingGhostDirectory(installer, (GhostDirectory) currentPiece);
                        System.err.println("DesignerGUI: " +
                                           "Corresponding ghost directory not found when setting class path.\n   - May be problem importation problem.");

                    }
                    if (ghostDirectory != null)
                    {
                        v.addElement(ghostDirectory);
                    }
                }
                else
                {
                    // Add to class path
                    v.addElement(currentPiece);
                }
            }

        }

        installer.setClasspath(v);
    }

    /**
     * Moves the imported image's top-level pieces into this installer. Unless asBundle is set,
     * they go under a new bundle named after the imported product, which is added to the default
     * install set. Ghost directories pass their children to the matching directory here, install
     * sets are skipped, bundles and ordinary components get an "I- " prefix, and billboards are
     * detached and dropped. Every piece that reaches the end of the loop is cleaned up against
     * project p.
     */
    private void mergeInstaller(Installer loadedImage, boolean asBundle, Project p)
    {

        if (loadedImage == null)
            return;

        InstallBundle bundle = null;
        if (!asBundle)
        {
            bundle = new InstallBundle();
            bundle.setBundleName(loadedImage.getInstallerInfoData().getProductName());
            bundle.setProject(p);

            installer.addVisualChild(bundle);
            installer.getDefaultInstallSet().addInstallChild(bundle);
        }

        InstallPiece uninstaller = loadedImage.getUninstaller();
        if (uninstaller != null)
        {
            // When both projects have an uninstaller, the imported one is removed, along with its
            // parent if that is left empty or holds only a Comment and is neither a ghost
            // directory nor an installer.
            if (this.installer.getUninstaller() != null)
            {
                InstallPiece parent = uninstaller.getVisualParent();
                uninstaller.removeFromTrees();
                Vector siblings = parent.getVisualChildrenVector();

                if (siblings == null || siblings.size() == 0 || (siblings.size() == 1 && siblings.elementAt(0) instanceof Comment))
                {
                    if ( (!(parent instanceof GhostDirectory)) && (!(parent instanceof Installer)))
                        parent.removeFromTrees();
                }
            }
        }

        // a copy: the pieces moved into this installer leave the image's list as it is walked
        Enumeration currentEnumeration = new Vector(loadedImage.getVisualChildrenVector()).elements();

        while (currentEnumeration.hasMoreElements())
        {
            InstallPiece currentPiece = (InstallPiece) currentEnumeration.
                nextElement();

            // Move the children of an imported ghost directory into the
            // corresponding directory of the current installer
            if (currentPiece instanceof GhostDirectory)
            {

                FileAction alreadyThere = GhostDirectory.getCorrespondingGhostDirectory(this.installer, (GhostDirectory) currentPiece);
                Enumeration children = currentPiece.getVisualChildren();
                if (children != null)
                {
                    // If the current installer has no matching ghost directory, the children are
                    // not moved.
                    while (children.hasMoreElements() && alreadyThere != null)
                    {
                        InstallPiece child = (InstallPiece) children.nextElement();
                        child.setVisualParent(alreadyThere);
                        alreadyThere.addVisualChild(child);
                    }
                }
            }
            else if (currentPiece instanceof InstallSet)
            {
                // install sets of the imported image are not merged
                currentPiece = null;
                continue;
            }
            else if (currentPiece instanceof InstallBundle)
            {
                // Example: an imported bundle named "Core" becomes "I- Core".
                String bundlePrefix = ( (InstallBundle) currentPiece).getBundleName();
                ( (InstallBundle)currentPiece).setBundleName("I- " + bundlePrefix);

                if (asBundle)
                {
                    this.installer.addVisualChild(currentPiece);
                    currentPiece.setVisualParent(this.installer);
                }
                else
                {
                    bundle.addVisualChild(currentPiece);
                }

                this.installer.getDefaultInstallSet().addInstallChild(currentPiece);
            }
            else if (currentPiece instanceof Billboard)
            {
                InstallPiece vParent = currentPiece.getVisualParent();
                vParent.removeVisualChild(currentPiece);

                // now remove the installParents
                Vector parents = currentPiece.getInstallParentsVector();
                // Walks from the end, so the loop still visits every parent even if removing the
                // child also shortens this vector.
                for (int i = parents.size() - 1; i >= 0; i--)
                {
                    ( (InstallPiece) parents.elementAt(i)).removeInstallChild(currentPiece);
                }

                continue;
            }
            else if (currentPiece instanceof InstallComponent)
            {
                // The imported special uninstall component is not kept: its install children move
                // into the current installer's special uninstall component and it is then removed
                // from the trees.
                InstallPiece specialUninstObj = DesignerUtil.getSpecialUninstallComponent(this.installer);
                if ( (specialUninstObj != null) && DesignerUtil.isSpecialIAUninstallComponent(currentPiece))
                {
                    // just move over the pieces from the imported image's special uninstall component
                    Enumeration addEnum = currentPiece.getInstallChildren();

                    while (addEnum != null && addEnum.hasMoreElements())
                    {
                        InstallPiece addPiece = (InstallPiece) addEnum.nextElement();
                        specialUninstObj.addInstallChildAndItsVisualChildren(addPiece);
                    }
                    currentPiece.removeFromTrees();
                }
                else
                {
                    ( (InstallComponent) currentPiece).setComponentName("I- " +
                        ( (InstallComponent) currentPiece).getComponentName());
                    this.installer.addVisualChild(currentPiece);
                    currentPiece.setVisualParent(this.installer);
                }
            }

            DesignerUtil.recursivelyCleanUpAfterMerge(currentPiece, this.installer, p);
        }

        // The class path is merged only when the merge dialog option is set.
        if (mergeDialog.mergeClasspath)
            this.copyClasspath(installer, loadedImage);

    } // end of mergeInstaller()

    /**
     * Each imported pre-install action is cleaned up against project p and appended after the
     * existing ones in its original order; the vector is then set back on the installer.
     */
    public void mergePreInstallActions(Installer loadedImage, Project p)
    {

        Enumeration currentEnumeration = loadedImage.getPreInstallActions().
            elements();
        Vector preActions = installer.getPreInstallActions();

        while (currentEnumeration.hasMoreElements())
        {
            InstallPiece currentPiece = (InstallPiece) currentEnumeration.
                nextElement();
            DesignerUtil.recursivelyCleanUpAfterMerge(currentPiece, installer, p);
            preActions.addElement(currentPiece);
        }
        installer.setPreInstallActions(preActions);
    }

    /**
     * Same as mergePreInstallActions, for the post-install actions.
     */
    public void mergePostInstallActions(Installer loadedImage, Project p)
    {
        Enumeration currentEnumeration = loadedImage.getPostInstallActions().
            elements();

        Vector postActions = installer.getPostInstallActions();

        while (currentEnumeration.hasMoreElements())
        {
            InstallPiece currentPiece = (InstallPiece) currentEnumeration.
                nextElement();
            DesignerUtil.recursivelyCleanUpAfterMerge(currentPiece, installer, p);
            postActions.addElement(currentPiece);
        }
        installer.setPostInstallActions(postActions);
    } // end of mergePostInstallActions()

    /**
     * Called after a merge so that every page shows the pieces that were brought in.
     */
    public void refreshAllTabs()
    {
        installPage.refresh();
        preInstallPage.refresh();
        postInstallPage.refresh();
        ( (TInstaller) projectPage).refreshModules();
        if (organizationPage != null)
        {
            ( (TInstallTree) organizationPage).refreshTabs();
        }
    }

    private void mergeProject(Installer loadedImage, String projectPath)
    {
        Project p = new Project();
        p.setProjectLocation(projectPath);
        p.setName(loadedImage.getInstallerInfoData().getProductName());
        String projDate = ( (BuildSettings) loadedImage.getBuildSettings()).
            getProjectBuildDate();

        if (projDate == null || projDate.trim().equals(""))
            projDate = "<No creation date available>";

        p.setDate(projDate);
        p.setVersion(loadedImage.getInstallerInfoData().getProductVersionMajor() + "." + loadedImage.getInstallerInfoData().getProductVersionMinor() + "." + loadedImage.getInstallerInfoData().getProductVersionRevision() + "." + loadedImage.getInstallerInfoData().getProductVersionSubRevision());
        String vendorName = loadedImage.getInstallerInfoData().getVendorName();
        if (vendorName == null || vendorName.trim().equals(""))
            vendorName = "<No vendor information available>";
        p.setVendor(vendorName);
        p.setInstaller(installer);

        installer.addProject(p);

        this.mergeInstaller(loadedImage, mergeDialog.asBundle, p);
        if (mergeDialog.mergePreActions)
        {
            mergePreInstallActions(loadedImage, p);
        }
        if (mergeDialog.mergePostActions)
        {
            mergePostInstallActions(loadedImage, p);
        }
        installer.setDirtyFlags();

        // this is so that the ui gets refreshed with changes from the merge
        refreshAllTabs();

    }
}
