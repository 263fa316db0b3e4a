/*
 * Builds the wizard step where the user picks the launcher's main class and its 32x32 and 16x16
 * launcher icons, and stores both on the MakeExecutable action from getInstaller2().getWizardME().
 * init creates the components and layoutComponents places them, sets hints and attaches listeners,
 * so init must run first. The find button starts run on a background thread, which fills the list
 * from parentFrame.wizardModel while a wait dialog shows and the wizard buttons are locked;
 * finishSearch undoes both. Typing in the field, picking from the list and onRefresh each push the
 * field's text as the "mainClass" property and then re-choose the Next button's hint.
 */
package unnamed;

import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.BindingWin32;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ChooseMainClassPanel extends WizardStep implements Runnable, ActionListener, FieldChangeListener, ListSelectionListener {
    /**
     * Backs classList; populateClassList refills it and refresh empties it.
     */
    private DefaultListModel classListModel;
    /**
     * The two ImageIcon objects are created once in createIconPanel and reused by updateIcons,
     * which only swaps their images.
     */
    private ImageIcon largeIcon;
    private ImageIcon smallIcon;
    private WizardButton findButton;
    private WizardButton nextButton;
    private WizardButton changeIconButton;
    private WizardButton defaultIconButton;
    private GridBagPanel mainPanel;
    private GridBagPanel listPanel;
    private GridBagPanel iconPanel;
    private JLabel mainClassLabel;
    private JLabel largeIconLabel;
    private JLabel smallIconLabel;
    private MainClassList classList;
    private JScrollPane classListScroll;
    private DesignerTextField mainClassField;
    /**
     * Size the large icon label is pinned to through its size, minimum, maximum and preferred
     * size, so the label keeps this size whatever image it shows.
     */
    private static final Dimension largeIconSize = new Dimension(32, 32);
    private static final Dimension smallIconSize = new Dimension(16, 16);
    /**
     * Resource paths of the default launcher images, chosen once when the class loads by the
     * static block below.
     */
    private static String smallIconPath;
    private static String largeIconPath;
    private String imagePrefix;
    private String imageName = "wChooseMain.png";
    /**
     * Set false by startSearch and run and true by finishSearch; startSearch reads it after
     * starting the thread so the wait dialog is not shown for a search that has already ended.
     */
    private boolean searchFinished;
    private JDialog searchDialog;
    private WizardButton cancelButton;
    /**
     * Owner of the dialogs and holder of wizardModel, the class finder that run creates or reuses
     * and that Cancel stops.
     */
    private ZeroGfr parentFrame;

    static {
        // Mac hosts get the Mac launcher images; every other platform gets the Windows executable
        // images.
        if (SystemUtil.isMac) {
            smallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
            largeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
        } else {
            smallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
            largeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
        }
    }

    public ChooseMainClassPanel(ZeroGfr parent) {
        this.parentFrame = parent;
    }

    public void init() {
        super.init();
        // The header's image path is a directory prefix to which the step image name is appended.
        this.imagePrefix = header.getImagePath();
        setIcon(GuiUtil.loadImage(new StringBuffer().append(this.imagePrefix).append(this.imageName).toString(), this));
        setTitle("Click \"Automatically Find Main Classes\" to locate all main classes, or type the name of your main class in the textbox. Click \"Change...\" to choose an icon for your LaunchAnywhere launcher.");
        this.mainPanel = new GridBagPanel();
        this.listPanel = new GridBagPanel();
        this.iconPanel = new GridBagPanel();
        this.findButton = new WizardButton("Automatically Find Main Classes");
        this.findButton.setStyled(true);
        this.classList = new MainClassList(this.classListModel = new DefaultListModel());
        // 22 and 30 are the Swing constants for a vertical scroll bar that is always shown and a
        // horizontal one shown only as needed.
        this.classListScroll = new JScrollPane(this.classList, 22, 30);
        this.mainClassLabel = new JLabel("Main Class (Full Package Name):");
        this.mainClassField = new DesignerTextField();
        // Keeps the shared Next button so its hints can be switched later by updateNextButton.
        this.nextButton = buttons.nextButton;
        // The list starts disabled and grey until a search fills it.
        setListEnabled(false);
        this.mainClassField.setMargin(new Insets(2, 3, 2, 3));
        this.mainPanel.setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " Choose Your Main Class ", 1, 2, DesignerFonts.titleFont));
    }

    public void layoutComponents() {
        super.layoutComponents();
        // The list and find button go in the left column, the label, field and icon panel in the
        // right; createIconPanel also creates the icon labels and buttons, so setHelpText and
        // addListeners must run after it.
        this.listPanel.addComponent(this.classListScroll, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0d, 1.0d);
        this.listPanel.addComponent(this.findButton, 0, 1, 1, 1, 2, new Insets(5, 0, 0, 0), 10, 1.0d, 0.0d);
        this.iconPanel.addComponent(this.mainClassLabel, 0, 1, 1, 1, 0, new Insets(10, 0, 0, 0), 18, 0.0d, 0.0d);
        this.iconPanel.addComponent(this.mainClassField, 0, 2, 1, 1, 2, new Insets(0, 0, 0, 0), 18, 1.0d, 1.0d);
        this.iconPanel.addComponent(createIconPanel(), 0, 3, 1, 1, 2, new Insets(10, 0, 0, 0), 15, 1.0d, 1.0d);
        this.mainPanel.addComponent(this.listPanel, 0, 0, 1, 1, 1, new Insets(0, 5, 3, 0), 10, 1.0d, 1.0d);
        this.mainPanel.addComponent(this.iconPanel, 1, 0, 1, 1, 1, new Insets(0, 10, 0, 5), 10, 1.0d, 1.0d);
        addToGrid(this.mainPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
        setHelpText();
        addListeners();
    }

    /**
     * Creates the icon labels and the Change and Default buttons with the default platform images;
     * updateIcons later replaces those images with the user's chosen ones.
     */
    private GridBagPanel createIconPanel() {
        GridBagPanel panel = new GridBagPanel();
        GridBagPanel iconRow = new GridBagPanel();
        this.largeIcon = new ImageIcon(GuiUtil.loadImage(largeIconPath, this));
        this.largeIconLabel = new JLabel(this.largeIcon);
        this.largeIconLabel.setSize(largeIconSize);
        this.largeIconLabel.setMaximumSize(largeIconSize);
        this.largeIconLabel.setMinimumSize(largeIconSize);
        this.largeIconLabel.setPreferredSize(largeIconSize);
        this.smallIcon = new ImageIcon(GuiUtil.loadImage(smallIconPath, this));
        this.smallIconLabel = new JLabel(this.smallIcon);
        this.smallIconLabel.setSize(smallIconSize);
        this.smallIconLabel.setMaximumSize(smallIconSize);
        this.smallIconLabel.setMinimumSize(smallIconSize);
        this.smallIconLabel.setPreferredSize(smallIconSize);
        this.changeIconButton = new WizardButton("Change...");
        this.changeIconButton.setStyled(true);
        this.defaultIconButton = new WizardButton("Default");
        this.defaultIconButton.setStyled(true);
        Container buttonPanel = new JPanel();
        // Two rows in one column with a 5 pixel vertical gap, so Change sits above Default.
        buttonPanel.setLayout(new GridLayout(2, 1, 0, 5));
        buttonPanel.add(this.changeIconButton);
        buttonPanel.add(this.defaultIconButton);
        panel.setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " LaunchAnywhere Icon ", 1, 2, DesignerFonts.titleFont));
        iconRow.addComponent(this.largeIconLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 10, 0.0d, 0.0d);
        iconRow.addComponent(this.smallIconLabel, 1, 0, 1, 1, 0, new Insets(0, 5, 0, 0), 11, 1.0d, 0.0d);
        panel.addComponent(iconRow, 0, 0, 1, 0, 0, new Insets(0, 0, 0, 0), 10, 1.0d, 0.0d);
        panel.addComponent(buttonPanel, 1, 0, 1, 1, 0, new Insets(0, 0, 3, 0), 10, 1.0d, 0.0d);
        return panel;
    }

    public void setHelpText() {
        setHint(this.classList, "Displays all automatically-found main classes in your project.");
        setHint(this.findButton, "Click to automatically find all main classes in your project.");
        setHint(this.mainClassField, "Type the name of your project's main class, or select a main class from the list.");
        setHint(this.largeIconLabel, "32x32 \"LaunchAnywhere\" application launcher icon.");
        setHint(this.smallIconLabel, "16x16 \"LaunchAnywhere\" application launcher icon.");
        setHint(this.changeIconButton, "Click to change the LaunchAnywhere executable icon.");
        setHint(this.defaultIconButton, "Click to reset the LaunchAnywhere executable icon to its default.");
        // Both hints are stored on the button as client properties so updateNextButton can switch
        // between them; the default one applies while no main class is set.
        this.nextButton.putClientProperty("default", "Click to go to the \"Build Installer\" step.");
        this.nextButton.putClientProperty("alternate", "Click to go to the \"Set Classpath\" step.");
        setHint(((WizardButtonBar) buttons).backButton, "Click to go back to the \"Add Files\" step.");
        // Starts with the default hint; onRefresh corrects it once the stored main class is read.
        setHint(this.nextButton, (String) this.nextButton.getClientProperty("default"));
    }

    /**
     * Clears and greys the list only; the typed main class and the icons are left as they are.
     */
    public void refresh() {
        setListEnabled(false);
        this.classListModel.removeAllElements();
    }

    /**
     * Custom icons are shown only when an executable icon binding exists and names both a large
     * and a small icon; if the binding is null or either name is null, the default platform images
     * are loaded instead, scaled to 32x32 and 16x16.
     */
    private void updateIcons() {
        BindingWin32 exeIcon = getInstaller2().getWizardME().getExecutableIcon();
        Image smallImg;
        Image largeImg;
        if (exeIcon != null && exeIcon.getLargeIconName() != null && exeIcon.getSmallIconName() != null) {
            largeImg = GuiUtil.loadImage(FileUtil.joinPath(exeIcon.getLargeIconPath(), exeIcon.getLargeIconName()), this, 32, 32);
            smallImg = GuiUtil.loadImage(FileUtil.joinPath(exeIcon.getSmallIconPath(), exeIcon.getSmallIconName()), this, 16, 16);
        } else {
            largeImg = GuiUtil.loadImage(largeIconPath, this, 32, 32);
            smallImg = GuiUtil.loadImage(smallIconPath, this, 16, 16);
        }
        // The existing ImageIcon objects get the new images, are set again on the labels and
        // repainted so the labels draw the change.
        this.largeIcon.setImage(largeImg);
        this.smallIcon.setImage(smallImg);
        this.largeIconLabel.setIcon(this.largeIcon);
        this.smallIconLabel.setIcon(this.smallIcon);
        this.largeIconLabel.repaint();
        this.smallIconLabel.repaint();
    }

    public void onRefresh() {
        super.onRefresh();
        // When no search is collecting and the list state is not 0, the state becomes 1 and the
        // list is greyed; a list in state 0, which populateClassList sets after finding classes,
        // keeps its entries.
        if ((this.parentFrame.wizardModel == null || !this.parentFrame.wizardModel.collecting) && this.classList.state != 0) {
            this.classList.state = 1;
            setListEnabled(false);
        }
        // Reloads the field from the stored main class and fires the mainClass property with that
        // text.
        this.mainClassField.setText(getInstaller2().getWizardME().getMainClass());
        WizardStep.firePropertyChange(getInstaller2().getWizardME(), "mainClass", null, this.mainClassField.getText());
        updateNextButton();
        updateIcons();
    }

    /**
     * A null, empty or blank main class keeps the default hint (Build Installer); any other value
     * gets the alternate hint (Set Classpath). For example "  " trims to "" and keeps the default.
     */
    private void updateNextButton() {
        String mainClass = getInstaller2().getWizardME().getMainClass();
        if (mainClass == null || mainClass.trim().equals("")) {
            setHint(this.nextButton, (String) this.nextButton.getClientProperty("default"));
        } else {
            setHint(this.nextButton, (String) this.nextButton.getClientProperty("alternate"));
        }
    }

    /**
     * Called from run on the search thread after collectClassNames returns true; rebuilds the list
     * from wizardModel.classNames.
     */
    private void populateClassList() {
        if (!this.classListModel.isEmpty()) {
            this.classListModel.removeAllElements();
        }
        Enumeration mainClasses = this.parentFrame.wizardModel.classNames.elements();
        // No classes found: state 2 and an empty, greyed list.
        if (!mainClasses.hasMoreElements()) {
            this.classList.state = 2;
            setListEnabled(false);
            return;
        }
        this.classList.state = 0;
        setListEnabled(true);
        while (mainClasses.hasMoreElements()) {
            Object nextClass = mainClasses.nextElement();
            // contains keeps each class name once even if classNames holds it more than once.
            if (!this.classListModel.contains(nextClass)) {
                this.classListModel.addElement(nextClass);
            }
        }
        // A single found class is selected at once, which through valueChanged copies it into the
        // field and fires the property.
        if (this.classListModel.getSize() == 1) {
            this.classList.setSelectedIndex(0);
        }
    }

    private void setListEnabled(boolean enable) {
        this.classList.setEnabled(enable);
        // A disabled list takes the panel background so it looks inactive.
        this.classList.setBackground(enable ? Color.white : getBackground());
        this.classList.repaint();
    }

    /**
     * The null check lets this run before createSearchDialog has ever built a dialog.
     */
    private void showSearchDialog() {
        if (this.searchDialog != null) {
            this.searchDialog.setVisible(true);
        }
    }

    private void hideSearchDialog() {
        if (this.searchDialog != null) {
            this.searchDialog.setVisible(false);
        }
    }

    /**
     * Builds a new dialog for every search, replacing the previous one; its Cancel button goes
     * through actionPerformed to wizardModel.cancel.
     */
    private void createSearchDialog() {
        this.searchDialog = new JDialog(this.parentFrame, "Finding main classes");
        GridBagPanel panel = new GridBagPanel();
        JLabel prompt1 = new JLabel("Finding main classes");
        JLabel prompt2 = new JLabel("Please wait...");
        Component progressBar = (Component) ProgressIndicators.create(0);
        this.cancelButton = new WizardButton("Cancel");
        this.cancelButton.setStyled(true);
        this.cancelButton.addActionListener(this);
        panel.addComponent(prompt1, 0, 0, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0d, 0.0d);
        panel.addComponent(prompt2, 0, 1, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0d, 0.0d);
        panel.addComponent(progressBar, 0, 2, 1, 1, 0, new Insets(5, 5, 0, 5), 10, 0.0d, 0.0d);
        panel.addComponent(this.cancelButton, 0, 3, 1, 1, 0, new Insets(5, 5, 5, 5), 10, 0.0d, 0.0d);
        this.searchDialog.getContentPane().add(panel);
        this.searchDialog.pack();
        GuiUtil.centerOnParent(this.searchDialog, this.parentFrame);
        // 0 is DO_NOTHING_ON_CLOSE, so the window's close box cannot dismiss the dialog;
        // finishSearch hides it.
        this.searchDialog.setDefaultCloseOperation(0);
    }

    private void startSearch() {
        this.searchFinished = false;
        // Cursor 3 is the wait cursor; finishSearch restores the default cursor 0.
        this.parentFrame.setCursor(Cursor.getPredefinedCursor(3));
        createSearchDialog();
        setControlsEnabled(false);
        Thread searchThread = new Thread(this);
        // The search thread runs one priority below the caller: at priority 5 it gets 4; at
        // priority 1, the minimum, the caller is raised to 2 and the search thread gets 1.
        int priority = Thread.currentThread().getPriority();
        if (priority <= 1) {
            Thread.currentThread().setPriority(priority + 1);
            searchThread.setPriority(priority);
        } else {
            searchThread.setPriority(priority - 1);
        }
        searchThread.start();
        // If finishSearch has already run, the dialog is not shown.
        if (!this.searchFinished) {
            showSearchDialog();
        }
    }

    /**
     * Runs on the search thread. A finder that is still collecting is reused, otherwise a new
     * MainClassFinder is made for the current installer; the list is filled only when
     * collectClassNames returns true, and finishSearch runs either way.
     */
    public void run() {
        this.searchFinished = false;
        if (this.parentFrame.wizardModel == null || !this.parentFrame.wizardModel.collecting) {
            this.parentFrame.wizardModel = new MainClassFinder(getInstaller2());
        }
        if (this.parentFrame.wizardModel.collectClassNames()) {
            populateClassList();
        }
        finishSearch();
    }

    private void finishSearch() {
        this.searchFinished = true;
        setControlsEnabled(true);
        hideSearchDialog();
        this.parentFrame.setCursor(Cursor.getPredefinedCursor(0));
    }

    /**
     * Locks Exit, Back, Next and Find while a search runs, so the step cannot be left or a second
     * search started.
     */
    private void setControlsEnabled(boolean enable) {
        ((WizardButtonBar) buttons).exitButton.setEnabled(enable);
        ((WizardButtonBar) buttons).backButton.setEnabled(enable);
        buttons.nextButton.setEnabled(enable);
        this.findButton.setEnabled(enable);
    }

    private void addListeners() {
        this.findButton.addActionListener(this);
        this.changeIconButton.addActionListener(this);
        this.defaultIconButton.addActionListener(this);
        // The text-change listener is what keeps the mainClass property in step with typing.
        this.mainClassField.addTextChangeListener(this);
        this.classList.addListSelectionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        Component comp = (Component) e.getSource();
        if (comp == this.findButton) {
            startSearch();
            // startSearch returns right after starting the thread and showing the dialog, so focus
            // moves to Next while the search may still run.
            buttons.nextButton.requestFocus();
        } else if (comp == this.cancelButton) {
            // Only the finder is told to stop; the dialog closes when run reaches finishSearch.
            this.parentFrame.wizardModel.cancel();
        } else {
            if (comp == this.changeIconButton) {
                MakeExecutable meAction = getInstaller2().getWizardME();
                BindingWin32 bdWin32 = meAction.getExecutableIcon();
                // Without a binding the chooser gets a new empty one, which is stored on the
                // action only if OK is pressed and it then names at least one large, small or Mac
                // OS X icon.
                if (bdWin32 == null) {
                    bdWin32 = new BindingWin32(null, null, null, null, null, null);
                }
                IconChooserDialog chooser = new IconChooserDialog(GuiUtil.getFrame(this), meAction.getInstaller(), bdWin32, true);
                chooser.setVisible(true);
                if (chooser.okPressed) {
                    // The property change is fired before a new binding is stored, with null name
                    // and values.
                    WizardStep.firePropertyChange(meAction, null, null, null);
                    if (meAction.getExecutableIcon() == null && (bdWin32.getLargeIconName() != null || bdWin32.getSmallIconName() != null || bdWin32.getMacOSXIconName() != null)) {
                        meAction.setExecutableIcon(bdWin32);
                    }
                }
                // Icons are redrawn whether or not OK was pressed, and the chooser is disposed
                // only after okPressed has been read.
                updateIcons();
                chooser.dispose();
                return;
            }
            if (comp == this.defaultIconButton) {
                MakeExecutable meAction2 = getInstaller2().getWizardME();
                WizardStep.firePropertyChange(meAction2, null, null, null);
                // A null executable icon makes updateIcons show the platform default images.
                meAction2.setExecutableIcon(null);
                updateIcons();
            }
        }
    }

    @Override // unnamed.FieldChangeListener
    public void handleChange(TextChangeEvent event) {
        // Each text change pushes the whole field text as the mainClass property; updateNextButton
        // then reads the main class back from the action.
        WizardStep.firePropertyChange(getInstaller2().getWizardME(), "mainClass", null, this.mainClassField.getText());
        updateNextButton();
    }

    public void valueChanged(ListSelectionEvent e) {
        // Skips events while the selection is still changing and events that leave no selection,
        // so the field is not blanked.
        if (e.getValueIsAdjusting() || this.classList.isSelectionEmpty()) {
            return;
        }
        this.mainClassField.setText((String) this.classList.getSelectedValue());
        WizardStep.firePropertyChange(getInstaller2().getWizardME(), "mainClass", null, this.mainClassField.getText());
        updateNextButton();
    }
}
