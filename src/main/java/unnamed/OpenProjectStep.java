/*
 * This is the first wizard step. The user either creates a new installer project with the Save As
 * button or picks one from a list of recent project files. Two radio buttons switch between these
 * choices, which are shown as cards. init builds both cards and must run before layoutComponents,
 * which puts them into a CardLayout. Button actions are passed to DesignerWizard. The callbacks
 * onProjectSaved, onProjectOpened and showProject move the file to the top of the recent list and
 * enable both forward buttons. A list row's index is used as an index into the project files in
 * Preferences, and the selected row sets wizard.selectedFile.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * One handler of each listener kind serves all of this step's buttons, radios and list, and tells
 * the sources apart by identity.
 */
public class OpenProjectStep extends WizardStep
    implements ActionListener, ItemListener, ListSelectionListener {
    private CardLayout cardLayout;
    private GridBagPanel newProjPanel;
    private GridBagPanel openProjPanel;
    private JLabel fileNameLabel;
    private JList recentList;
    private DefaultListModel listModel;
    private JScrollPane listScroll;
    private WizardTextField nameField;
    private WizardButton saveButton;
    private WizardButton openOtherButton;
    /**
     * This is the button bar's advanced button, used here as a second way forward next to
     * buttons.nextButton; the two are always enabled and disabled together.
     */
    private WizardButton nextStepButton;
    /**
     * This is the bar's back button, relabelled in init so that it opens the About dialog.
     */
    private WizardButton aboutButton;
    private JRadioButton createRadio;
    public JRadioButton openRadio;
    private JPanel cardPanel;
    private ButtonGroup modeGroup;
    /**
     * Limits only the rows loaded in loadRecentProjects; rows added later by addRecentFile are not
     * counted against it.
     */
    private final int maxRecent = 10;
    private ZeroGfr wizard;
    /**
     * Holds the last About dialog opened, so a second one is not created while it is still open.
     */
    private SplashDialog helpDialog = null;
    /**
     * When true, the next settled list selection event is ignored and the flag is cleared;
     * addRecentFile sets it.
     */
    private boolean suppressSelection = false;
    /**
     * Holds the header's image path, which is put in front of the icon file names below.
     */
    private String projectPrefix;
    private String newProjIcon = "wNewProj.png";
    private String openProjIcon = "wOpenProj.png";
    /**
     * Placeholder text for nameField; itemStateChanged compares the field against it to tell that
     * no project file has been named yet.
     */
    private final String saveHint = "Click \"Save As...\"";
    /**
     * Set in init and read for the list of recent project files.
     */
    public Preferences prefs;

    public OpenProjectStep(ZeroGfr wiz) {
        wizard = wiz;
    }

    /**
     * Order matters. super.init creates the header and buttons that the next lines read. prefs
     * must be set before buildOpenProjectPanel loads the recent list. setHints must store the
     * buttons' "default" and "alternate" client properties before setSaveEnabled and
     * setNextEnabled look them up.
     */
    public void init() {
        super.init();
        prefs = Preferences.getInstance();
        projectPrefix = header.getImagePath();
        setIcon(GuiUtil.loadImage(projectPrefix+newProjIcon,
                                           this));
        modeGroup = new ButtonGroup();
        createRadio = new JRadioButton("Create New Project",true);
        openRadio = new JRadioButton("Open Existing Project",false);
        // These casts need createButtons to have built an ExtendedButtonBar, which WizardStep
        // does.
        nextStepButton = ((DesignerButtonBar)buttons).advancedDesignerButton;
        aboutButton = ((WizardButtonBar)buttons).backButton;
        aboutButton.setText("About...");
        modeGroup.add(createRadio);
        modeGroup.add(openRadio);
        buildNewProjectPanel();
        buildOpenProjectPanel();
        setMnemonics();
        addListeners();
        setHints();
        // Both forward buttons start disabled. The row preselected by loadRecentProjects does not
        // enable them, because the list listener is only added later, in addListeners.
        setSaveEnabled(false);
        setNextEnabled(false);
    }

    /**
     * Must run after init, since it places newProjPanel and openProjPanel, which init builds.
     */
    public void layoutComponents() {
        super.layoutComponents();
        cardLayout = new DesignerCardLayout();
        cardPanel = new JPanel();
        cardPanel.setLayout(cardLayout);
        // The card names "newProjP" and "openProjP" must match the ones used in itemStateChanged.
        cardPanel.add("newProjP",newProjPanel);
        cardPanel.add("openProjP",openProjPanel);
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new GridLayout(1,2,40,0));
        topPanel.add(createRadio);
        topPanel.add(openRadio);
        // Row 0 holds the two radios side by side with a 40 pixel gap. Row 1 holds the cards and
        // takes all extra space through its weights of 1.
        addToGrid(topPanel,0,0,1,1,
                             GridBagConstraints.NONE,
                             new Insets(0,0,0,0),
                             GridBagConstraints.CENTER,
                             0, 0);
        addToGrid(cardPanel,0,1,1,1,
                             GridBagConstraints.BOTH,
                             new Insets(5,0,0,0),
                             GridBagConstraints.CENTER,
                             1, 1);
        // Starts on the new project card, matching createRadio being selected by default.
        cardLayout.show(cardPanel,"newProjP");
        showHint(newProjPanel);
    }

    /**
     * Builds a single row: the label, a read-only file name field that stretches with weightx 1.0,
     * and the Save As button.
     */
    private void buildNewProjectPanel() {
        newProjPanel = new GridBagPanel();
        fileNameLabel = new JLabel("Project File Name:");
        nameField = new WizardTextField(saveHint);
        saveButton = new WizardButton("Save As...");
        saveButton.setCompact(true);
        // The name is filled only from the installer's project file, in onProjectSaved or
        // showProject.
        nameField.setEditable(false);
        newProjPanel.setBorder(
            BorderFactory.createTitledBorder(
                               new DarkShadowEtchedBorder(),
                               " New Project ",
                               TitledBorder.LEFT,TitledBorder.TOP,
                               DesignerFonts.titleFont));
        newProjPanel.addComponent(fileNameLabel,
                           0,
                           0,
                           1,
                           1,
                           GridBagConstraints.NONE,
                           new Insets(0,10,0,0),
                           GridBagConstraints.CENTER,
                           0.0,
                           0.0);
        newProjPanel.addComponent(nameField,
                           1,
                           0,
                           1,
                           1,
                           GridBagConstraints.HORIZONTAL,
                           new Insets(0,10,0,0),
                           GridBagConstraints.CENTER,
                           1.0,
                           0.0);
        newProjPanel.addComponent(saveButton,
                           2,
                           0,
                           1,
                           1,
                           GridBagConstraints.NONE,
                           new Insets(0,10,0,10),
                           GridBagConstraints.CENTER,
                           0.0,
                           0.0);
    }

    /**
     * Builds the recent list, stretching in both directions, with the Open Other button beside it.
     */
    private void buildOpenProjectPanel() {
        openProjPanel = new GridBagPanel();
        recentList = new JList(listModel = new DefaultListModel());
        listScroll = new JScrollPane(recentList,
                                     JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                     JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        openOtherButton = new WizardButton("Open Other...");
        openOtherButton.setCompact(true);
        recentList.setBackground(Color.white);
        openProjPanel.setBorder(
            BorderFactory.createTitledBorder(
                               new DarkShadowEtchedBorder(),
                               " Open Recent Project ",
                               TitledBorder.LEFT,TitledBorder.TOP,
                               DesignerFonts.titleFont));
        // Filled here, before addListeners registers the list listener, so the preselection made
        // while loading causes no valueChanged call.
        loadRecentProjects();
        openProjPanel.addComponent(listScroll,
                           0,
                           0,
                           1,
                           1,
                           GridBagConstraints.BOTH,
                           new Insets(0,5,5,0),
                           GridBagConstraints.CENTER,
                           1.0,
                           1.0);
        openProjPanel.addComponent(openOtherButton,
                           1,
                           0,
                           1,
                           1,
                           GridBagConstraints.NONE,
                           new Insets(0,10,0,10),
                           GridBagConstraints.CENTER,
                           0.0,
                           0.0);
    }

    /**
     * Each forward button carries two hints as client properties: "default" for when it is enabled
     * and "alternate" for when it is disabled. setNextEnabled, setSaveEnabled and update2 pick one
     * according to the enabled state.
     */
    public void setHints() {
        saveButton.putClientProperty("default",
            "Specify the file name of your installer project by clicking \""+
            saveButton.getLabel()+
            "\".");
        setHint(createRadio,"Select if you want to create a new "+
                            "InstallAnywhere project.");
        setHint(openRadio,"Select if you want to open an existing "+
                          "InstallAnywhere project.");
        // The save hint is first stored on saveButton, so the same text can be reused for the name
        // field.
        setHint(saveButton,(String)saveButton.getClientProperty("default"));
        setHint(nameField,(String)saveButton.getClientProperty("default"));
        setHint(openOtherButton,"Click to open another InstallAnywhere "+
                                "project.");
        buttons.nextButton.putClientProperty("default",
                         "Click to go to the \"Set Info\" step.");
        buttons.nextButton.putClientProperty("alternate",
                         "Please create a new project or open an existing "+
                         "InstallAnywhere project first.");
        // nextStepButton reuses nextButton's text for the disabled state.
        nextStepButton.putClientProperty("alternate",
                (String)buttons.nextButton.getClientProperty("alternate"));
        setHint(((WizardButtonBar)buttons).backButton,
                "Click to find out more about InstallAnywhere.");
        setHint(buttons.nextButton,(String)buttons.nextButton.getClientProperty(
                                                                "default"));
    }

    /**
     * Copies up to maxRecent display names from the preference list into the model, keeping the
     * preference order so that a row index equals a preference index. If files exist, the first is
     * selected and set as wizard.selectedFile directly, since no list listener exists yet. If
     * there are none, the hint points to Open Other.
     */
    private void loadRecentProjects() {
        Vector files = prefs.getProjectFiles();
        for (int i=0; i<files.size() && i<maxRecent; i++)
            listModel.addElement(
                FileUtil.getDisplayName((File)files.elementAt(i)));
        if (prefs.getProjectFiles().size()>0) {
            recentList.setSelectedIndex(0);
            wizard.selectedFile = prefs.getProjectFile(0);
            setHint(recentList,prefs.getProjectFile(0).getAbsolutePath());
        } else
            setHint(recentList,"Press "+openOtherButton.getLabel()+
                               " to browse for older InstallAnywhere project "+
                               "files.");
    }

    /**
     * Sets the header message for the given card; any component other than newProjPanel gets the
     * open project text.
     */
    private void showHint(Component card) {
        if (card == newProjPanel)
            setTitle("Click the \"Save As...\" button and specify a file name "+
                     "for your InstallAnywhere project.");
        else
            setTitle("Select a project from the list of recent projects, "+
                         "or click \"Open Other...\" to browse for other "+
                         "projects.");
    }

    /**
     * This step has nothing to reload from the target object.
     */
    public void refresh() {}

    /**
     * Switches to the open card and shows the installer's current project file, the same way
     * onProjectSaved does. Selecting openRadio fires itemStateChanged if its state changes. The
     * target must be an InstallPiece, otherwise getInstaller2 returns null and this throws a
     * NullPointerException.
     */
    public void showProject() {
        openRadio.setSelected(true);
        nameField.setText(
                    FileUtil.getDisplayName(getInstaller2().
                                                         getProjectFile()));
        addRecentFile(getInstaller2().getProjectFile());
        setSaveEnabled(true);
        setNextEnabled(true);
        buttons.nextButton.requestFocus();
    }

    /**
     * After the inherited update hook runs, re-picks each forward button's hint to match whether
     * it is currently enabled.
     */
    public void update2() {
        super.update2();
        setHint(nextStepButton,(String)nextStepButton.getClientProperty(
                                        nextStepButton.isEnabled()?
                                        "default":"alternate"));
        setHint(buttons.nextButton,
                (String)buttons.nextButton.getClientProperty(
                        buttons.nextButton.isEnabled()?
                        "default":"alternate"));
    }

    /**
     * Enables or disables the advanced button and shows its matching "default" or "alternate"
     * hint.
     */
    private void setNextEnabled(boolean tf) {
        nextStepButton.setEnabled(tf);
        setHint(nextStepButton,(String)nextStepButton.getClientProperty(
                                        tf?"default":"alternate"));
    }

    /**
     * Toggles buttons.nextButton and its hint; every caller in this class pairs it with
     * setNextEnabled.
     */
    private void setSaveEnabled(boolean tf) {
        buttons.nextButton.setEnabled(tf);
        setHint(buttons.nextButton,
                (String)buttons.nextButton.getClientProperty(
                        tf?"default":"alternate"));
    }

    /**
     * Mnemonics are not set when either Mac platform flag is true.
     */
    private void setMnemonics() {
        if (!Platform.isMac &&
            !Platform.isMacOSX) {
            createRadio.setMnemonic('c');
            openRadio.setMnemonic('E');
            saveButton.setMnemonic('s');
            openOtherButton.setMnemonic('o');
        }
    }

    private void addListeners() {
        saveButton.addActionListener(this);
        openOtherButton.addActionListener(this);
        nextStepButton.addActionListener(this);
        aboutButton.addActionListener(this);
        buttons.nextButton.addActionListener(this);
        createRadio.addItemListener(this);
        openRadio.addItemListener(this);
        recentList.addListSelectionListener(this);
    }

    /**
     * Save As and Open Other hand control to the wizard, passing this step. Either forward button
     * saves the preferences. About opens a new dialog only when none is open.
     */
    public void actionPerformed(ActionEvent e) {
        Component c = (Component)e.getSource();
        if (c == saveButton)
            wizard.newProject(this);
        else if (c == openOtherButton)
            wizard.openProject(this);
        else if (c == buttons.nextButton || c == nextStepButton) {
            // Pressing a forward button only persists the preferences; nothing else is done here.
            prefs.save();
        } else if (c == aboutButton && (helpDialog == null ||
                                             !helpDialog.isOpen()))
            (helpDialog = new SplashDialog(
                                      wizard,false)).setOpen(true);
    }

    /**
     * The event's state is not checked, so switching radios runs the branch for the deselected
     * radio and then the one for the selected radio. Swing's ButtonGroup deselects the old button
     * first, so the newly selected radio sets the final card, icon and title.
     */
    public void itemStateChanged(ItemEvent e) {
        Component c = (Component)e.getSource();
        if (c == createRadio) {
            cardLayout.show(cardPanel,
                "newProjP");
            setIcon(GuiUtil.loadImage(projectPrefix+newProjIcon,this));
            showHint(newProjPanel);
            // Switching back to create disables the forward buttons only if nameField still shows
            // saveHint; once a project has been saved, they stay enabled.
            if (nameField.getText().equals(saveHint)
                && buttons.nextButton.isEnabled()) {
                setSaveEnabled(false);
                setNextEnabled(false);
            }
        } else if (c == openRadio) {
            cardLayout.show(cardPanel,"openProjP");
            setIcon(GuiUtil.loadImage(projectPrefix+openProjIcon,this));
            showHint(openProjPanel);
            // Switching to open enables them if a recent row is already selected, such as the one
            // preselected by loadRecentProjects.
            if (!recentList.isSelectionEmpty() &&
                !buttons.nextButton.isEnabled()) {
                setSaveEnabled(true);
                setNextEnabled(true);
            }
        }
    }

    /**
     * Acts only on settled selection events, not on intermediate ones during a drag.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) return;
        if (suppressSelection) {
            suppressSelection = false;
            return;
        }
        // The selected row index is used directly as a preference index; for example, row 2 maps
        // to prefs.getProjectFile(2). A cleared selection only changes the hint and leaves the
        // forward buttons as they are.
        if (recentList.getSelectedValue() != null) {
            setSaveEnabled(true);
            setNextEnabled(true);
            wizard.selectedFile = prefs.getProjectFile(
                                        recentList.getSelectedIndex());
            setHint(recentList,
                prefs.getProjectFile(recentList.getSelectedIndex()).getAbsolutePath());
        } else
            setHint(recentList,"Press "+openOtherButton.getLabel()+
                               " to browse for older InstallAnywhere project "+
                               "files.");
    }

    /**
     * Shows the installer's project file in the name field, moves it to the top of the recent
     * list, enables both forward buttons and gives focus to Next.
     */
    public void onProjectSaved() {
        nameField.setText(
            FileUtil.getDisplayName(getInstaller2().getProjectFile()));
        addRecentFile(getInstaller2().getProjectFile());
        setSaveEnabled(true);
        setNextEnabled(true);
        buttons.nextButton.requestFocus();
    }

    /**
     * Records wizard.selectedFile as the top recent entry; unlike onProjectSaved, it leaves
     * nameField unchanged.
     */
    public void onProjectOpened() {
        addRecentFile(wizard.selectedFile);
        setSaveEnabled(true);
        setNextEnabled(true);
        buttons.nextButton.requestFocus();
    }

    /**
     * Moves or inserts f at the top of the list and selects it. The row to remove is found by its
     * index in the preference list, which relies on both orders matching. For example, with
     * preferences [A, B, C] and f = C, row 2 is removed and C is inserted at 0, giving [C, A, B].
     * A file not found in the preferences is simply added at the top.
     */
    private void addRecentFile(File f) {
        int fIndex = prefs.indexOfProjectFile(f);
        if (fIndex >= 0) {
            // removing the entry changes the selection; skip that event
            suppressSelection = true;
            listModel.removeElementAt(fIndex);
        }
        listModel.add(0,FileUtil.getDisplayName(f));
        prefs.addProjectFile(f);
        recentList.setSelectedIndex(0);
    }
}
