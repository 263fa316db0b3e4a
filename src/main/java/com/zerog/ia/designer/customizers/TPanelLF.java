/*
 * Builds the designer's look-and-feel customizer as three tabs: general UI settings, installer
 * panel additions and the install progress panel. createUI must run first. It sets the shared
 * button font and then constructs each tab, whose initComponents creates the widgets, lays them
 * out and registers the tab as their listener. Handlers write each change to the Installer, its
 * frame configurator or its build settings, mostly through DesignerState.setProperty, and many
 * then call refreshPanels so refreshTabs reloads all three tabs from that model. The outer object
 * holds what the tabs share: GUI-mode availability, decoration flags, the label Vector and the
 * progress label index, reached through static accessors that take the outer instance.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.gui.DialogAddToList;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import unnamed.ComponentStyler;
import unnamed.TabTheme;
import unnamed.DesignerColors;
import unnamed.DesignerBorder;
import unnamed.DesignerButton;
import unnamed.DesignerCheckBox;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerState;
import unnamed.DesignerTextField;
import unnamed.ListActionListener;
import unnamed.Features;
import unnamed.FileChooserDialog;
import unnamed.GridBagPanel;
import unnamed.GuiUtil;
import unnamed.LabelIconDialog;
import unnamed.ListActionEvent;
import unnamed.MessageDialog;
import unnamed.MultiLineLabel;
import unnamed.PlainContainer;
import unnamed.InstallPanelPreview;
import unnamed.SelectionList;
import unnamed.SilentImageObserver;
import unnamed.SplashPreviewWindow;
import unnamed.TabButton;
import unnamed.ProjectWindow;
import unnamed.TextColors;

/**
 * The three tab panels are inner classes that read and write this object's fields through the
 * static accessors below rather than directly. Their refresh methods fill those fields, so the
 * values only mean something after refreshTabs has run at least once. They are then reread on
 * every refresh.
 */
public class TPanelLF extends TaskCustomizer {
    /**
     * Tab positions 0, 1 and 2 follow the order in which addTabs adds the panels, and refreshTabs
     * enables tabs 1 and 2 by position, so the two must change together.
     */
    private JTabbedPane tabbedPane;
    public GlobalSettingsCustomizer globalSettings;
    public PanelSettingsCustomizer panelSettings;
    public InstallProgressSettingsCustomizer installProgressSettings;
    /**
     * Button font for the small buttons on every tab. It is null until createUI sets it, and each
     * tab's initComponents reads it through getButtonFont, so it must be set before any tab is
     * built.
     */
    private Font font;
    /**
     * The install step label Vector. PanelSettingsCustomizer.refresh replaces it with the
     * installer's getInstallLabels on every refresh, and that tab's label buttons edit it in
     * place. InstallProgressSettingsCustomizer.refresh reads its size, so it must be set before
     * that tab refreshes.
     */
    private Vector labels;
    /**
     * Index of the label highlighted on the install progress panel, -1 until the first refreshTabs
     * loads it from the installer. Label edits adjust it here and must also store it with
     * DesignerState.setProperty, because the next refreshTabs reloads it from the installer and
     * drops any local change.
     */
    private int progressIndex;
    /**
     * True when the AWT or the Swing checkbox is selected. GlobalSettingsCustomizer.refresh sets
     * it, and it gates tabs 1 and 2, the splash controls and the background image controls.
     */
    private boolean guiModeAvailable;
    /**
     * Mirrors a nonzero decoration type on the frame configurator, as read by
     * GlobalSettingsCustomizer.refresh. Together with guiModeAvailable it decides whether tabs 1
     * and 2 can be used.
     */
    private boolean panelDecorationsEnabled;
    /**
     * Set by PanelSettingsCustomizer.refresh: decorationImageType is true for decoration type 1,
     * the type the Images radio writes, and decorationListType is true for type 2, the type the
     * steps-list radio writes. Both are false for any other type.
     */
    private boolean decorationImageType;
    private boolean decorationListType;
    /**
     * 1 selects the AWT radio and 2 the Swing radio, matching the values their handlers store.
     * GlobalSettingsCustomizer.refresh sets 0 when no GUI mode is allowed and corrects a
     * preference whose mode has been disallowed.
     */
    private int preferredGuiMode;
    /**
     * Spacing used by the tab layouts. layoutPanels copies these values into new Insets objects
     * once, so changing them after the tabs are laid out does not move anything.
     */
    public int horizontalInset;
    public int topInset;
    public int innerInset;
    public int extraSpacing;
    /**
     * JTabbedPane.setToolTipTextAt, as found by the static initializer, or null when the lookup
     * failed. With null, refreshTabs skips the tab tooltips and does everything else.
     */
    private static Method toolTipMethod;
    /**
     * Class objects cached for the reflective lookup. The static initializer loads each one only
     * while it is still null.
     */
    public static Class stringClass;
    public static Class tabbedPaneClass;

    /**
     * Resolves a class by name and rethrows a missing class as NoClassDefFoundError carrying the
     * same message. The static initializer catches Throwable, so in that case the error only
     * leaves toolTipMethod null.
     */
    public static Class loadClass(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Only sets defaults; no widgets exist until createUI runs. progressIndex starts at -1,
     * meaning no label, and font starts at null.
     */
    public TPanelLF(final TabButton context, final ProjectWindow host) {
        super(context, host);
        this.font = null;
        this.progressIndex = -1;
        this.horizontalInset = 10;
        this.topInset = 5;
        this.innerInset = 10;
        this.extraSpacing = 40;
    }

    /**
     * The steps run in a fixed order. The font is set before the tabs are built because each tab's
     * initComponents reads it, and all three tabs must exist before addTabs places them in the
     * pane.
     */
    public void createUI() {
        this.setForeground(Color.black);
        this.setBackground(DesignerColors.BACKGROUND);
        this.setFont(DesignerFonts.defaultFont);
        // The native look uses the small designer font as it is. Otherwise the font keeps the name
        // and style of a throwaway DesignerButton's font and shrinks its size by
        // DesignerFonts.getSizeReduction; for example, a 12-point sample with a reduction of 2
        // gives 10 points.
        if (TabTheme.usesNativeLook()) {
            this.font = DesignerFonts.small;
        }
        else {
            Component sample = new DesignerButton("Temp");
            this.font = new Font(sample.getFont().getName(), sample.getFont().getStyle(), sample.getFont().getSize() - DesignerFonts.getSizeReduction());
            Object label = null;
        }
        this.tabbedPane = new JTabbedPane();
        this.tabbedPane.setFont(DesignerFonts.defaultFont);
        // Under the native look the pane is made non-opaque, so the parent's background shows
        // through. Otherwise the pane copies this panel's background.
        if (TabTheme.usesNativeLook()) {
            this.tabbedPane.setOpaque(false);
        }
        else {
            this.tabbedPane.setBackground(this.getBackground());
        }
        (this.globalSettings = new GlobalSettingsCustomizer()).setBackground(this.getBackground());
        this.globalSettings.setFont(DesignerFonts.defaultFont);
        this.globalSettings.initComponents();
        (this.panelSettings = new PanelSettingsCustomizer()).setBackground(this.getBackground());
        this.panelSettings.setFont(DesignerFonts.defaultFont);
        this.panelSettings.initComponents();
        (this.installProgressSettings = new InstallProgressSettingsCustomizer()).setBackground(this.getBackground());
        this.installProgressSettings.setFont(DesignerFonts.defaultFont);
        this.installProgressSettings.initComponents();
        this.addTabs();
        // Styling is applied once the whole component tree exists. Each tab also styled itself at
        // the end of its own initComponents.
        ComponentStyler.apply(this);
    }

    /**
     * The order of these three adds fixes the tab positions: 0 general, 1 panel additions, 2
     * install progress. The pane is then placed in this panel with a 10-pixel inset on every side.
     */
    private void addTabs() {
        this.tabbedPane.add(this.globalSettings, "General UI Settings");
        this.tabbedPane.add(this.panelSettings, "Installer Panel Additions");
        this.tabbedPane.add(this.installProgressSettings, "Install Progress Panel");
        this.addComponent(this.tabbedPane, 0, 0, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
    }

    /**
     * Both listener methods are overridden with empty bodies, so listeners passed to them are not
     * stored or notified by this component.
     */
    public void addPropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
    }

    public void removePropertyChangeListener(final PropertyChangeListener propertyChangeListener) {
    }

    /**
     * Full reload, including the path text fields. Tab handlers call refreshPanels with false when
     * the path fields should keep their current text.
     */
    public void refreshAll() {
        this.refreshTabs(true);
    }

    /**
     * The order matters. globalSettings.refresh sets guiModeAvailable and panelDecorationsEnabled,
     * which the tab enabling below reads. panelSettings.refresh then sets the decoration type
     * flags and the labels Vector, which installProgressSettings.refresh reads. Running
     * installProgressSettings first would use stale flags and, on the first call, a null labels
     * Vector.
     */
    private void refreshTabs(final boolean reloadText) {
        // Reloaded from the installer on every refresh. A local progressIndex change that was not
        // written back through DesignerState.setProperty is lost here.
        this.progressIndex = this.getInstaller().getInstallProgressLabelIndex();
        this.globalSettings.refresh(reloadText);
        // Tabs 1 and 2 can be used only while some GUI mode is allowed and panel decorations are
        // on.
        this.tabbedPane.setEnabledAt(1, this.guiModeAvailable && this.panelDecorationsEnabled);
        this.tabbedPane.setEnabledAt(2, this.guiModeAvailable && this.panelDecorationsEnabled);
        // The tooltip gives the reason tabs 1 and 2 are disabled: no GUI mode is checked first,
        // then decorations off. When both conditions hold, null is passed and the tooltip is
        // cleared. A failing invoke is printed, and the remaining tab refreshes still run.
        if (TPanelLF.toolTipMethod != null) {
            try {
                String s;
                if (this.guiModeAvailable) {
                    if (!this.panelDecorationsEnabled) {
                        s = "Disabled because Panel Decorations are not enabled";
                    }
                    else {
                        s = null;
                    }
                }
                else {
                    s = "Disabled because no GUI-based installer modes are currently enabled";
                }
                // Method.invoke unboxes the Integer argument to match the int index parameter of
                // setToolTipTextAt.
                TPanelLF.toolTipMethod.invoke(this.tabbedPane, new Integer(1), s);
                TPanelLF.toolTipMethod.invoke(this.tabbedPane, new Integer(2), s);
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.panelSettings.refresh(reloadText);
        this.installProgressSettings.refresh(reloadText);
    }

    /**
     * Shows a question with a cancel button and returns true only when the dialog records button 1
     * as the last one pressed. Callers reset an image to its default only on true.
     */
    private boolean confirmDefaultImage() {
        final String title = "Use default image?";
        final MessageDialog dialog = new MessageDialog(GuiUtil.getFrame(this), title, title, "Are you sure you want to use the default image?");
        dialog.setCancelButtonVisible(true);
        dialog.setVisible(true);
        return dialog.getLastButtonPressed() == 1;
    }

    /**
     * Returns {directory, fileName} for the approved file, or null when nothing was approved or
     * DesignerUtil.isImage rejects the name. Callers store the two parts as separate path and name
     * values, and the path fields later show them joined with no separator added.
     */
    private String[] selectImageFile() {
        final FileChooserDialog chooser = new FileChooserDialog("Select an Image File", 0);
        chooser.setFileSelectionMode(0);
        chooser.showDialogFor(GuiUtil.getFrame(this));
        final String fileName = chooser.getApprovedFileName();
        final String directory = chooser.getCurrentDirectoryPath();
        if (fileName != null && DesignerUtil.isImage(fileName)) {
            return new String[] { directory, fileName };
        }
        return null;
    }

    /**
     * Static accessors that take the outer instance; the inner tab classes go through these for
     * the shared state. Each setter returns the value it has just assigned.
     */
    public static Font getButtonFont(final TPanelLF tPanelLF) {
        return tPanelLF.font;
    }

    public static boolean setGuiModeAvailable(final TPanelLF tPanelLF, final boolean value) {
        return tPanelLF.guiModeAvailable = value;
    }

    public static int setPreferredGuiMode(final TPanelLF tPanelLF, final int value) {
        return tPanelLF.preferredGuiMode = value;
    }

    public static boolean isGuiModeAvailable(final TPanelLF tPanelLF) {
        return tPanelLF.guiModeAvailable;
    }

    public static int getPreferredGuiMode(final TPanelLF tPanelLF) {
        return tPanelLF.preferredGuiMode;
    }

    public static boolean setPanelDecorationsEnabled(final TPanelLF tPanelLF, final boolean value) {
        return tPanelLF.panelDecorationsEnabled = value;
    }

    public static boolean isPanelDecorationsEnabled(final TPanelLF tPanelLF) {
        return tPanelLF.panelDecorationsEnabled;
    }

    /**
     * Entry point the tabs use to refresh all three tabs after a change. reloadText chooses
     * whether the path fields are reloaded from the model.
     */
    public static void refreshPanels(final TPanelLF tPanelLF, final boolean reloadText) {
        tPanelLF.refreshTabs(reloadText);
    }

    /**
     * Shared by the Choose buttons of the general and panel-additions tabs. The install progress
     * tab opens its own chooser inline.
     */
    public static String[] selectImage(final TPanelLF tPanelLF) {
        return tPanelLF.selectImageFile();
    }

    public static boolean confirmDefault(final TPanelLF tPanelLF) {
        return tPanelLF.confirmDefaultImage();
    }

    public static boolean setDecorationImageType(final TPanelLF tPanelLF, final boolean value) {
        return tPanelLF.decorationImageType = value;
    }

    public static boolean setDecorationListType(final TPanelLF tPanelLF, final boolean value) {
        return tPanelLF.decorationListType = value;
    }

    public static boolean isDecorationImageType(final TPanelLF tPanelLF) {
        return tPanelLF.decorationImageType;
    }

    public static boolean isDecorationListType(final TPanelLF tPanelLF) {
        return tPanelLF.decorationListType;
    }

    public static Vector setLabels(final TPanelLF tPanelLF, final Vector labels) {
        return tPanelLF.labels = labels;
    }

    public static Vector getLabels(final TPanelLF tPanelLF) {
        return tPanelLF.labels;
    }

    public static int getProgressIndex(final TPanelLF tPanelLF) {
        return tPanelLF.progressIndex;
    }

    /**
     * Post-increment: returns the old index and leaves the field one higher. Callers ignore the
     * return value and read getProgressIndex afterwards when they store the new index.
     */
    public static int incrementProgressIndex(final TPanelLF tPanelLF) {
        return tPanelLF.progressIndex++;
    }

    /**
     * Post-decrement, used the same way: the result is discarded and the updated field is read
     * back.
     */
    public static int decrementProgressIndex(final TPanelLF tPanelLF) {
        return tPanelLF.progressIndex--;
    }

    public static int setProgressIndexValue(final TPanelLF tPanelLF, final int progressIndex) {
        return tPanelLF.progressIndex = progressIndex;
    }

    // setToolTipTextAt is looked up reflectively because not every VM provides it
    static {
        // Runs once, when the class loads. Any Throwable, such as NoClassDefFoundError from
        // loadClass or NoSuchMethodException from getMethod, is reported on standard error and
        // leaves toolTipMethod null.
        TPanelLF.toolTipMethod = null;
        try {
            if (TPanelLF.tabbedPaneClass == null) {
                TPanelLF.tabbedPaneClass = loadClass("javax.swing.JTabbedPane");
            }
            if (TPanelLF.stringClass == null) {
                TPanelLF.stringClass = loadClass("java.lang.String");
            }
            TPanelLF.toolTipMethod = TPanelLF.tabbedPaneClass.getMethod("setToolTipTextAt", Integer.TYPE, TPanelLF.stringClass);
        }
        catch (Throwable t) {
            System.err.println("**** PaneLF: setToolTipTextAt() not supported by VM");
            TPanelLF.toolTipMethod = null;
        }
    }

    /**
     * Tab 2 chooses the image and the highlighted label for the install progress panel. Its option
     * handlers write an installer property and refresh only this tab. That refresh derives enabled
     * states from the installer and from the outer decoration flags set by
     * PanelSettingsCustomizer.
     */
    class InstallProgressSettingsCustomizer extends GridBagPanel implements ActionListener
    {
        private MultiLineLabel headerLabel;
        private DesignerLabel imageLabel;
        private DesignerLabel fileLabel;
        private DesignerTextField imagePathField;
        private DesignerRadioButton specifyImageRadio;
        private DesignerRadioButton defaultImageRadio;
        private DesignerRadioButton sameImageRadio;
        private DesignerRadioButton noImageRadio;
        private ButtonGroup imageOptionGroup;
        private DesignerButton chooseImageButton;
        private DesignerButton previewImageButton;
        private DesignerLabel labelSettingsLabel;
        private DesignerRadioButton chooseLabelRadio;
        private DesignerRadioButton sameLabelRadio;
        private ButtonGroup labelOptionGroup;
        private DesignerButton previewLabelButton;
        private SelectionList labelList;
        
        public InstallProgressSettingsCustomizer() {
        }
        
        /**
         * The initial selections here (the default-image radio and the choose-label radio) and the
         * disabled buttons hold only until the first refresh, which selects the radios that match
         * the installer's stored options.
         */
        public void initComponents() {
            this.headerLabel = new MultiLineLabel("These Settings are used on the Install Progress Panel.  Settings for all other Panels are set on each Panel's individual customizer.");
            this.imageLabel = new DesignerLabel("Image Settings");
            this.imageOptionGroup = new ButtonGroup();
            this.fileLabel = new DesignerLabel("File:");
            (this.imagePathField = new DesignerTextField()).setEditable(false);
            if (TabTheme.usesNativeLook()) {
                this.imagePathField.setFont(DesignerFonts.small);
            }
            this.defaultImageRadio = new DesignerRadioButton("Use the Installer's Default Image (see Installer Panel Additions)", true);
            this.sameImageRadio = new DesignerRadioButton("Use the Same Image as the Previous Panel", false);
            this.noImageRadio = new DesignerRadioButton("Do Not Display an Image", false);
            this.specifyImageRadio = new DesignerRadioButton("Specify an Image (170 x 305)", false);
            // The four image radios share one ButtonGroup, so selecting one deselects the others.
            // refresh maps the installer's image option values 0 to 3 onto them.
            this.imageOptionGroup.add(this.defaultImageRadio);
            this.imageOptionGroup.add(this.sameImageRadio);
            this.imageOptionGroup.add(this.noImageRadio);
            this.imageOptionGroup.add(this.specifyImageRadio);
            this.chooseImageButton = new DesignerButton("Choose...");
            this.chooseImageButton.setEnabled(false);
            this.chooseImageButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.previewImageButton = new DesignerButton("Preview...");
            this.previewImageButton.setEnabled(false);
            this.previewImageButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.labelSettingsLabel = new DesignerLabel("Install Step Label Settings");
            this.labelOptionGroup = new ButtonGroup();
            this.sameLabelRadio = new DesignerRadioButton("Highlight the Same Label as the Previous Panel", false);
            this.chooseLabelRadio = new DesignerRadioButton("Choose a Label from the List of Install Step Labels:", true);
            // The two label radios form their own group, which is independent of the image radios.
            this.labelOptionGroup.add(this.sameLabelRadio);
            this.labelOptionGroup.add(this.chooseLabelRadio);
            this.labelList = new SelectionList();
            this.previewLabelButton = new DesignerButton("Preview...");
            this.previewLabelButton.setEnabled(false);
            this.previewLabelButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.layoutPanels();
            this.addListeners();
            ComponentStyler.apply(this);
        }
        
        /**
         * Builds two titled sections, image and label, stacked under the header text. Indentation
         * grows in multiples of horizontalInset: with the default of 10, headings sit at 10,
         * radios at 20, and the file row and label list at 40.
         */
        public void layoutPanels() {
            final GridBagPanel imagePanel = new GridBagPanel();
            imagePanel.setBackground(this.getBackground());
            // In createTitledBorder, 1 and 2 are TitledBorder.LEFT justification and
            // TitledBorder.TOP position, applied the same way to every titled section in this
            // file.
            imagePanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Install Progress Panel Image ", 1, 2, DesignerFonts.titleFont));
            final GridBagPanel imageButtons = new GridBagPanel();
            imageButtons.addComponent(this.chooseImageButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 1.0, 0.0);
            imageButtons.addComponent(this.previewImageButton, 1, 0, 1, 1, 0, new Insets(0, TPanelLF.this.innerInset, 0, 0), 13, 1.0, 0.0);
            int row = 0;
            imagePanel.addComponent(this.imageLabel, 0, row, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalInset, 0, 0), 17, 0.0, 0.0);
            ++row;
            imagePanel.addComponent(this.defaultImageRadio, 0, row, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalInset * 2, 0, TPanelLF.this.horizontalInset), 17, 0.0, 0.0);
            ++row;
            imagePanel.addComponent(this.sameImageRadio, 0, row, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalInset * 2, 0, TPanelLF.this.horizontalInset), 17, 0.0, 0.0);
            ++row;
            imagePanel.addComponent(this.noImageRadio, 0, row, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalInset * 2, 0, TPanelLF.this.horizontalInset), 17, 0.0, 0.0);
            ++row;
            imagePanel.addComponent(this.specifyImageRadio, 0, row, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalInset * 2, 0, TPanelLF.this.horizontalInset), 17, 0.0, 0.0);
            ++row;
            imagePanel.addComponent(this.fileLabel, 0, row, 1, 1, 0, new Insets(TPanelLF.this.innerInset, TPanelLF.this.horizontalInset * 4, TPanelLF.this.horizontalInset, TPanelLF.this.innerInset), 17, 0.0, 0.0);
            imagePanel.addComponent(this.imagePathField, 1, row, 1, 1, 2, new Insets(TPanelLF.this.innerInset, 0, TPanelLF.this.horizontalInset, TPanelLF.this.innerInset), 17, 1.0, 0.0);
            imagePanel.addComponent(imageButtons, 2, row, 0, 1, 0, new Insets(TPanelLF.this.innerInset, 0, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset), 13, 0.0, 0.0);
            final GridBagPanel labelPanel = new GridBagPanel();
            labelPanel.setBackground(this.getBackground());
            labelPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Install Progress Label ", 1, 2, DesignerFonts.titleFont));
            final GridBagPanel labelButtons = new GridBagPanel();
            labelButtons.addComponent(this.previewLabelButton, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 13, 1.0, 0.0);
            int labelRow = 0;
            labelPanel.addComponent(this.labelSettingsLabel, 0, labelRow, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalInset, 0, 0), 17, 0.0, 0.0);
            ++labelRow;
            labelPanel.addComponent(this.sameLabelRadio, 0, labelRow, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalInset * 2, 0, TPanelLF.this.horizontalInset), 17, 0.0, 0.0);
            ++labelRow;
            labelPanel.addComponent(this.chooseLabelRadio, 0, labelRow, 0, 1, 0, new Insets(0, TPanelLF.this.horizontalInset * 2, 0, TPanelLF.this.horizontalInset), 17, 0.0, 0.0);
            ++labelRow;
            labelPanel.addComponent(this.labelList, 0, labelRow, 1, 0, 1, new Insets(0, TPanelLF.this.horizontalInset * 4, TPanelLF.this.horizontalInset, 0), 17, 1.0, 1.0);
            labelPanel.addComponent(labelButtons, 1, labelRow, 0, 1, 0, new Insets(TPanelLF.this.innerInset, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset), 14, 0.0, 0.0);
            // Header, image section and label section fill rows 0, 1 and 2 of this tab. The label
            // section gets the last pair of 1.0 weights among the three, the same pair given to
            // the list inside it.
            this.addComponent(this.headerLabel, 0, 0, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            this.addComponent(imagePanel, 0, 1, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            this.addComponent(labelPanel, 0, 2, 0, 1, 1, new Insets(2, TPanelLF.this.horizontalInset, 8, TPanelLF.this.horizontalInset), 18, 1.0, 1.0);
        }
        
        /**
         * This tab listens to all of its radios and buttons and to selection changes on the label
         * list. actionPerformed tells them apart by comparing the event source.
         */
        public void addListeners() {
            this.defaultImageRadio.addActionListener(this);
            this.sameImageRadio.addActionListener(this);
            this.noImageRadio.addActionListener(this);
            this.specifyImageRadio.addActionListener(this);
            this.chooseImageButton.addActionListener(this);
            this.previewImageButton.addActionListener(this);
            this.sameLabelRadio.addActionListener(this);
            this.chooseLabelRadio.addActionListener(this);
            this.previewLabelButton.addActionListener(this);
            this.labelList.addSelectionListener(this);
        }
        
        /**
         * Reads the installer's image and label options and mirrors them into the radios and
         * enabled states. The image part is gated by isDecorationImageType and the label part by
         * isDecorationListType; PanelSettingsCustomizer.refresh sets both, and refreshTabs runs it
         * first.
         */
        public void refresh(final boolean reloadText) {
            final Installer installer = TPanelLF.this.getInstaller();
            final String installProgressImagePath = installer.getInstallProgressImagePath();
            final String installProgressImageName = installer.getInstallProgressImageName();
            if (reloadText) {
                // A null directory shows a placeholder text. Otherwise the directory and the name
                // are joined as stored, with no separator added.
                this.imagePathField.setText((installProgressImagePath != null) ? (installProgressImagePath + installProgressImageName) : "No Image File Selected");
            }
            this.imageLabel.setEnabled(isDecorationImageType(TPanelLF.this));
            this.defaultImageRadio.setEnabled(isDecorationImageType(TPanelLF.this));
            this.sameImageRadio.setEnabled(isDecorationImageType(TPanelLF.this));
            this.noImageRadio.setEnabled(isDecorationImageType(TPanelLF.this));
            this.specifyImageRadio.setEnabled(isDecorationImageType(TPanelLF.this));
            // When images are not the decoration type, the chooser controls are switched off here.
            // updateImageState below then leaves them alone, because it changes their enabled
            // state only while images are enabled.
            if (!isDecorationImageType(TPanelLF.this)) {
                this.chooseImageButton.setEnabled(false);
                this.previewImageButton.setEnabled(false);
                this.fileLabel.setEnabled(false);
            }
            if (this.imageOptionGroup != null) {
                // Option values: 0 no image, 1 default image, 2 specified image, 3 same as the
                // previous panel, matching what actionPerformed stores. Option 2 is the one that
                // enables Choose and Preview. An unknown value is logged and leaves the radios as
                // they were.
                switch (installer.getInstallProgressImageOption()) {
                    case 0: {
                        this.noImageRadio.setSelected(true);
                        this.updateImageState(false, isDecorationImageType(TPanelLF.this), installProgressImagePath);
                        break;
                    }
                    case 1: {
                        this.defaultImageRadio.setSelected(true);
                        this.updateImageState(false, isDecorationImageType(TPanelLF.this), installProgressImagePath);
                        break;
                    }
                    case 2: {
                        this.specifyImageRadio.setSelected(true);
                        this.updateImageState(true, isDecorationImageType(TPanelLF.this), installProgressImagePath);
                        break;
                    }
                    case 3: {
                        this.sameImageRadio.setSelected(true);
                        this.updateImageState(false, isDecorationImageType(TPanelLF.this), installProgressImagePath);
                        break;
                    }
                    default: {
                        System.err.println("InstallPanelActionDashboard (ERROR): unrecognized image options directive");
                        break;
                    }
                }
            }
            // The list entries come from the installer, while hasLabels tests the outer labels
            // Vector that PanelSettingsCustomizer.refresh has just replaced.
            this.labelList.setEntries(installer.getInstallLabels());
            final boolean hasLabels = getLabels(TPanelLF.this).size() > 0;
            if (hasLabels) {
                this.sameLabelRadio.setEnabled(true);
                this.chooseLabelRadio.setEnabled(true);
                // The selection follows the stored progress label index, not whatever row is
                // selected on the panel additions tab.
                final int installProgressLabelIndex = installer.getInstallProgressLabelIndex();
                this.labelList.selectIndex(installProgressLabelIndex);
                this.labelList.scrollToIndex(installProgressLabelIndex);
                if (this.labelOptionGroup != null) {
                    // Label option 2 means a label is picked from the list, so the list and its
                    // preview are enabled. Option 3 reuses the previous panel's label, so both are
                    // disabled. Any other value is logged.
                    switch (installer.getInstallProgressLabelOption()) {
                        case 2: {
                            this.chooseLabelRadio.setSelected(true);
                            this.updateLabelState(true);
                            if (!hasLabels) {
                                this.previewLabelButton.setEnabled(false);
                                break;
                            }
                            break;
                        }
                        case 3: {
                            this.sameLabelRadio.setSelected(true);
                            this.updateLabelState(false);
                            break;
                        }
                        default: {
                            System.err.println("InstallPanelActionDashboard (ERROR): unrecognized label options directive");
                            break;
                        }
                    }
                }
            }
            else {
                // With no labels, every label control is turned off, whatever the stored option
                // is.
                this.labelList.setEnabled(false);
                this.sameLabelRadio.setEnabled(false);
                this.chooseLabelRadio.setEnabled(false);
                this.previewLabelButton.setEnabled(false);
            }
            // Applied last so that, when the steps list is not the decoration type, these controls
            // end up disabled whatever the branches above chose.
            this.labelSettingsLabel.setEnabled(isDecorationListType(TPanelLF.this));
            this.sameLabelRadio.setEnabled(isDecorationListType(TPanelLF.this));
            this.chooseLabelRadio.setEnabled(isDecorationListType(TPanelLF.this));
            if (!isDecorationListType(TPanelLF.this)) {
                this.labelList.setEnabled(false);
                this.previewLabelButton.setEnabled(false);
            }
        }
        
        /**
         * While images are enabled, Choose, Preview and the file label follow the specify option.
         * The path text gets the normal color when a path is set and the error color when it is
         * null. In any other case it gets the field's own background color, so the text blends
         * into the field.
         */
        private void updateImageState(final boolean specified, final boolean imagesEnabled, final String imagePath) {
            if (imagesEnabled) {
                this.chooseImageButton.setEnabled(specified);
                this.previewImageButton.setEnabled(specified);
                this.fileLabel.setEnabled(specified);
            }
            this.imagePathField.setForeground((specified && imagesEnabled) ? ((imagePath != null) ? TextColors.getTextColor() : TextColors.getErrorColor()) : this.imagePathField.getBackground());
        }
        
        /**
         * The list and its preview button are enabled or disabled together.
         */
        private void updateLabelState(final boolean enabled) {
            this.previewLabelButton.setEnabled(enabled);
            this.labelList.setEnabled(enabled);
        }
        
        /**
         * Each branch stores one choice and then refreshes only this tab. The outer progressIndex
         * is reloaded at the next refreshTabs.
         */
        public void actionPerformed(final ActionEvent actionEvent) {
            final Component component = (Component)actionEvent.getSource();
            final Installer installer = TPanelLF.this.getInstaller();
            if (component == this.chooseImageButton) {
                // Same acceptance rule as selectImageFile: nothing is stored unless a file was
                // approved and DesignerUtil.isImage accepts its name. Only then is the text
                // reloaded with refresh(true).
                final FileChooserDialog chooser = new FileChooserDialog("Select an Image File", 0);
                chooser.setFileSelectionMode(0);
                chooser.showDialogFor(GuiUtil.getFrame(this));
                final String fileName = chooser.getApprovedFileName();
                final String directory = chooser.getCurrentDirectoryPath();
                if (fileName != null && DesignerUtil.isImage(fileName)) {
                    DesignerState.setProperty(installer, "installProgressImagePath", null, directory);
                    DesignerState.setProperty(installer, "installProgressImageName", null, fileName);
                    this.refresh(true);
                }
            }
            else if (component == this.previewImageButton) {
                // The shown path is passed through ZGPathManager substitution before previewing.
                // The preview gets no label list and an index of -1.
                final String substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(this.imagePathField.getText());
                InstallPanelPreview.showInstallDialog(this, "Install Progress Panel Image Preview", TPanelLF.this.getInstaller().getInstallFrameConfigurator(), null, substitutedFilePath, null, -1);
            }
            else if (component == this.defaultImageRadio) {
                // The option codes stored here are the ones refresh switches on: default 1, none
                // 0, specify 2, same 3.
                DesignerState.setProperty(installer, "installProgressImageOption", null, new Integer(1));
                this.refresh(false);
            }
            else if (component == this.noImageRadio) {
                DesignerState.setProperty(installer, "installProgressImageOption", null, new Integer(0));
                this.refresh(false);
            }
            else if (component == this.specifyImageRadio) {
                DesignerState.setProperty(installer, "installProgressImageOption", null, new Integer(2));
                this.refresh(false);
            }
            else if (component == this.sameImageRadio) {
                DesignerState.setProperty(installer, "installProgressImageOption", null, new Integer(3));
                this.refresh(false);
            }
            else if (component == this.previewLabelButton) {
                InstallPanelPreview.showInstallDialog(this, "Install Progress Label Preview", TPanelLF.this.getInstaller().getInstallFrameConfigurator(), null, null, TPanelLF.this.getInstaller().getInstallLabels(), installer.getInstallProgressLabelIndex());
            }
            else if (component == this.chooseLabelRadio) {
                // With nothing selected, the first label (index 0) is stored. Both the index and
                // option 2 are written before refresh(false) reselects from them.
                int selectedIndex = this.labelList.getSelectedIndex();
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(selectedIndex));
                DesignerState.setProperty(installer, "installProgressLabelOption", null, new Integer(2));
                this.refresh(false);
            }
            else if (component == this.sameLabelRadio) {
                DesignerState.setProperty(installer, "installProgressLabelOption", null, new Integer(3));
                this.refresh(false);
            }
            else if (component == this.labelList) {
                // A selection change only stores the index. No refresh runs, so the list keeps the
                // user's selection as it is.
                int selectedIndex2 = this.labelList.getSelectedIndex();
                if (selectedIndex2 < 0) {
                    selectedIndex2 = 0;
                }
                DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(selectedIndex2));
            }
        }
    }

    /**
     * Tab 1 chooses between images and a list of installer steps as the panel addition, edits the
     * step labels and picks the default panel image or the list background image. Label edits work
     * on the outer labels Vector and keep the outer progressIndex on the same label, storing it
     * before calling refreshPanels.
     */
    class PanelSettingsCustomizer extends GridBagPanel implements ActionListener, ListActionListener
    {
        private DesignerRadioButton imagesRadio;
        private DesignerRadioButton stepsRadio;
        private DesignerLabel additionTypeLabel;
        private ButtonGroup additionTypeGroup;
        private DesignerCheckBox bevelCheckBox;
        private SelectionList labelList;
        private DesignerButton addLabelButton;
        private DesignerButton editLabelButton;
        private DesignerButton removeLabelButton;
        private DesignerButton moveUpButton;
        private DesignerButton moveDownButton;
        private DesignerButton autoPopulateButton;
        private DesignerButton chooseIconsButton;
        private DesignerButton previewStepsButton;
        private DesignerCheckBox autoPopulateCheckBox;
        private MultiLineLabel noteLabel;
        private GridBagPanel panelImageBorderPanel;
        private TitledBorder stepsImageBorder;
        private TitledBorder defaultImageBorder;
        private DesignerLabel fileLabel;
        private DesignerButton chooseImageButton;
        private DesignerButton previewImageButton;
        private DesignerButton defaultImageButton;
        private DesignerTextField imagePathField;
        private DesignerCheckBox useBackgroundCheckBox;
        /**
         * Checkbox captions for the two decoration types. refresh switches the
         * useBackgroundCheckBox label between the same two strings, which it writes out literally.
         */
        private final String stepsBackgroundText = "Use this Image as the Background Behind the List of Installer Steps";
        private final String panelImageText = "Use this Image when No Alternate Image is Specified for an Installer Step";
        /**
         * Row to reselect after refresh rebuilds the list; -1 means none is remembered, and
         * refresh then selects row 0. Handlers set it to where the edited label ends up before
         * calling refreshPanels.
         */
        private int selectedLabelIndex;
        
        public PanelSettingsCustomizer() {
            this.selectedLabelIndex = -1;
        }
        
        public void initComponents() {
            this.additionTypeLabel = new DesignerLabel("Addition Type:");
            this.additionTypeGroup = new ButtonGroup();
            this.imagesRadio = new DesignerRadioButton("Images");
            this.stepsRadio = new DesignerRadioButton("List of Installer Steps");
            this.additionTypeGroup.add(this.imagesRadio);
            this.additionTypeGroup.add(this.stepsRadio);
            this.bevelCheckBox = new DesignerCheckBox("Create Beveled Border Around Image or List of Installer Steps");
            this.labelList = new SelectionList();
            this.addLabelButton = new DesignerButton("Add Label...");
            this.addLabelButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.editLabelButton = new DesignerButton("Edit Label...");
            this.editLabelButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.removeLabelButton = new DesignerButton("Remove Label");
            this.removeLabelButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.autoPopulateButton = new DesignerButton("Auto Populate...");
            this.autoPopulateButton.setButtonFont(getButtonFont(TPanelLF.this));
            // The arrow buttons show only an icon, so their tooltips carry their meaning.
            this.moveUpButton = new DesignerButton(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/arrow_up.gif")));
            this.moveUpButton.setToolTipText("Move Label Up");
            this.moveDownButton = new DesignerButton(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/arrow_down.gif")));
            this.moveDownButton.setToolTipText("Move Label Down");
            this.chooseIconsButton = new DesignerButton("Choose Icons...");
            this.chooseIconsButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.previewStepsButton = new DesignerButton("Preview...");
            this.previewStepsButton.setButtonFont(getButtonFont(TPanelLF.this));
            (this.autoPopulateCheckBox = new DesignerCheckBox("Auto populate labels when saving")).setFont(DesignerFonts.small);
            (this.noteLabel = new MultiLineLabel("Note: The Label to highlight can be selected on each Panel's individual customizer.  See the Pre-Install or Post-Install Tasks.")).setFont(DesignerFonts.small);
            (this.panelImageBorderPanel = new GridBagPanel()).setBackground(this.getBackground());
            // Two titled borders are kept and swapped onto panelImageBorderPanel by refresh: the
            // default panel image title in image mode and the steps background title otherwise.
            this.defaultImageBorder = BorderFactory.createTitledBorder(new DesignerBorder(), " Default Installer/Uninstaller Panel Image ", 1, 2, DesignerFonts.titleFont);
            this.stepsImageBorder = BorderFactory.createTitledBorder(new DesignerBorder(), " Installer Steps Background Image ", 1, 2, DesignerFonts.titleFont);
            this.panelImageBorderPanel.setBorder(this.defaultImageBorder);
            this.fileLabel = new DesignerLabel("File:");
            this.imagePathField = new DesignerTextField();
            if (TabTheme.usesNativeLook()) {
                this.imagePathField.setFont(DesignerFonts.small);
            }
            this.chooseImageButton = new DesignerButton("Choose...");
            this.chooseImageButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.previewImageButton = new DesignerButton("Preview...");
            this.previewImageButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.defaultImageButton = new DesignerButton("Default");
            this.defaultImageButton.setButtonFont(getButtonFont(TPanelLF.this));
            // The caption starts as the list-mode text; refresh replaces it to match the
            // decoration type.
            this.useBackgroundCheckBox = new DesignerCheckBox("Use this Image as the Background Behind the List of Installer Steps");
            this.layoutPanels();
            this.addListeners();
            ComponentStyler.apply(this);
        }
        
        /**
         * Stacks four titled sections: addition type, border, image and label list. GridLayout(1,
         * 2, 5, 0) makes one row of two equal cells with a 5-pixel gap, pairing each label button
         * with a companion; the image buttons use a three-cell row.
         */
        public void layoutPanels() {
            final GridBagPanel typePanel = new GridBagPanel();
            typePanel.setBackground(this.getBackground());
            typePanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Type of Additions to Installer Panels ", 1, 2, DesignerFonts.titleFont));
            typePanel.addComponent(this.additionTypeLabel, 1, 0, 1, 1, 0, new Insets(0, 10, 8, 0), 17, 0.0, 0.0);
            typePanel.addComponent(this.imagesRadio, 2, 0, 1, 1, 0, new Insets(0, 10, 8, 0), 17, 0.0, 0.0);
            typePanel.addComponent(this.stepsRadio, 3, 0, 1, 1, 2, new Insets(0, 10, 8, 10), 17, 1.0, 0.0);
            final GridBagPanel borderPanel = new GridBagPanel();
            borderPanel.setBackground(this.getBackground());
            borderPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Additions Border ", 1, 2, DesignerFonts.titleFont));
            borderPanel.addComponent(this.bevelCheckBox, 0, 0, 1, 1, 2, new Insets(0, 10, 8, 10), 17, 1.0, 0.0);
            final GridBagPanel labelsPanel = new GridBagPanel();
            labelsPanel.setBackground(this.getBackground());
            labelsPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " List of Labels for Installer Steps ", 1, 2, DesignerFonts.titleFont));
            final PlainContainer addRow = new PlainContainer();
            addRow.setLayout(new GridLayout(1, 2, 5, 0));
            addRow.add(this.addLabelButton);
            addRow.add(this.moveUpButton);
            final PlainContainer editRow = new PlainContainer();
            editRow.setLayout(new GridLayout(1, 2, 5, 0));
            editRow.add(this.editLabelButton);
            editRow.add(this.moveDownButton);
            final PlainContainer removeRow = new PlainContainer();
            removeRow.setLayout(new GridLayout(1, 2, 5, 0));
            removeRow.add(this.removeLabelButton);
            removeRow.add(this.chooseIconsButton);
            final PlainContainer populateRow = new PlainContainer();
            populateRow.setLayout(new GridLayout(1, 2, 5, 0));
            populateRow.add(this.autoPopulateButton);
            populateRow.add(this.previewStepsButton);
            labelsPanel.addComponent(this.labelList, 0, 0, 1, 6, 1, new Insets(-2, 10, 5, 0), 17, 1.0, 1.0);
            labelsPanel.addComponent(addRow, 2, 0, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
            labelsPanel.addComponent(editRow, 2, 1, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
            labelsPanel.addComponent(removeRow, 2, 2, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
            labelsPanel.addComponent(populateRow, 2, 3, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 0.0, 0.0);
            labelsPanel.addComponent(this.autoPopulateCheckBox, 2, 4, 0, 1, 2, new Insets(5, 10, 0, 10), 18, 0.0, 1.0);
            labelsPanel.addComponent(this.noteLabel, 0, 6, 0, 0, 2, new Insets(0, 10, 0, 10), 18, 1.0, 1.0);
            final PlainContainer imageButtons = new PlainContainer();
            imageButtons.setLayout(new GridLayout(1, 3, 5, 0));
            imageButtons.add(this.chooseImageButton);
            imageButtons.add(this.defaultImageButton);
            imageButtons.add(this.previewImageButton);
            this.panelImageBorderPanel.addComponent(this.useBackgroundCheckBox, 0, 0, 0, 1, 2, new Insets(-2, 10, 0, 0), 17, 1.0, 0.0);
            this.panelImageBorderPanel.addComponent(this.fileLabel, 0, 1, 1, 1, 0, new Insets(5, 10, 5, 0), 17, 0.0, 0.0);
            this.panelImageBorderPanel.addComponent(this.imagePathField, 1, 1, 1, 1, 2, new Insets(5, 10, 5, 0), 17, 1.0, 0.0);
            this.panelImageBorderPanel.addComponent(imageButtons, 2, 1, 1, 1, 0, new Insets(5, 10, 5, 10), 17, 0.0, 0.0);
            int row = 0;
            this.addComponent(typePanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            ++row;
            this.addComponent(borderPanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            ++row;
            this.addComponent(this.panelImageBorderPanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            ++row;
            // The label list section is the last row and gets weights of 1.0 in both last
            // arguments, like the list inside it.
            this.addComponent(labelsPanel, 0, row, 0, 0, 1, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset, TPanelLF.this.horizontalInset), 18, 1.0, 1.0);
        }
        
        /**
         * The label list reports plain selection changes to actionPerformed and list actions to
         * onListAction, which opens the edit dialog; the list's tooltip describes this as a double
         * click.
         */
        public void addListeners() {
            this.imagesRadio.addActionListener(this);
            this.stepsRadio.addActionListener(this);
            this.bevelCheckBox.addActionListener(this);
            this.labelList.addListActionListener((ListActionListener)this);
            this.labelList.addSelectionListener((ActionListener)this);
            this.addLabelButton.addActionListener(this);
            this.editLabelButton.addActionListener(this);
            this.removeLabelButton.addActionListener(this);
            this.moveUpButton.addActionListener(this);
            this.moveDownButton.addActionListener(this);
            this.autoPopulateButton.addActionListener(this);
            this.chooseIconsButton.addActionListener(this);
            this.previewStepsButton.addActionListener(this);
            this.autoPopulateCheckBox.addActionListener(this);
            this.useBackgroundCheckBox.addActionListener(this);
            this.chooseImageButton.addActionListener(this);
            this.previewImageButton.addActionListener(this);
            this.defaultImageButton.addActionListener(this);
        }
        
        public void refresh(final boolean reloadText) {
            final Installer installer = TPanelLF.this.getInstaller();
            // Because panel decorations are enabled only for a nonzero type, the type converted
            // here is 3, which the general tab's steps checkbox writes when turned on. It becomes
            // 1 when Images is selected and 2 otherwise.
            if (isPanelDecorationsEnabled(TPanelLF.this) && (installer.getInstallFrameConfigurator().getDecorationType() == 0 || installer.getInstallFrameConfigurator().getDecorationType() == 3)) {
                if (this.imagesRadio.isSelected()) {
                    installer.getInstallFrameConfigurator().setDecorationType(1);
                }
                else {
                    installer.getInstallFrameConfigurator().setDecorationType(2);
                }
            }
            // Only types 1 and 2 set a flag. Any other value leaves both false, which disables
            // both sections on this tab and on the install progress tab.
            setDecorationImageType(TPanelLF.this, installer.getInstallFrameConfigurator().getDecorationType() == 1);
            setDecorationListType(TPanelLF.this, installer.getInstallFrameConfigurator().getDecorationType() == 2);
            this.panelImageBorderPanel.setBorder(isDecorationImageType(TPanelLF.this) ? this.defaultImageBorder : this.stepsImageBorder);
            // List mode shows the label background image. Image mode, and any other type, shows
            // the installer's panel image. The two parts are joined with no separator added.
            if (reloadText) {
                if (isDecorationListType(TPanelLF.this)) {
                    this.imagePathField.setText(installer.getInstallFrameConfigurator().getLabelBackgroundImagePath() + installer.getInstallFrameConfigurator().getLabelBackgroundImageName());
                }
                else {
                    this.imagePathField.setText(installer.getPanelImagePath() + installer.getPanelImageName());
                }
            }
            this.imagesRadio.setSelected(isDecorationImageType(TPanelLF.this));
            this.stepsRadio.setSelected(isDecorationListType(TPanelLF.this));
            this.bevelCheckBox.setSelected(installer.getInstallFrameConfigurator().getBevelDecoration());
            // The labels Vector is replaced from the installer here, before
            // installProgressSettings.refresh reads its size in the same refreshTabs pass.
            setLabels(TPanelLF.this, installer.getInstallLabels());
            this.labelList.setEntries(getLabels(TPanelLF.this));
            final boolean hasLabels = getLabels(TPanelLF.this).size() > 0;
            // A row is preselected only in list mode with at least one label, using the remembered
            // row or row 0. The edit tooltip is shown only in that case.
            if (hasLabels && isDecorationListType(TPanelLF.this)) {
                this.labelList.selectIndex((this.selectedLabelIndex == -1) ? 0 : this.selectedLabelIndex);
                this.labelList.setToolTipText("Double Click a Label To Edit");
            }
            else {
                this.labelList.setToolTipText(null);
            }
            if (isDecorationImageType(TPanelLF.this)) {
                this.useBackgroundCheckBox.setLabel("Use this Image when No Alternate Image is Specified for an Installer Step");
            }
            else {
                this.useBackgroundCheckBox.setLabel("Use this Image as the Background Behind the List of Installer Steps");
            }
            // In image mode the checkbox is forced on and disabled, so the image controls below
            // stay available. In list mode the user's stored setting decides.
            this.useBackgroundCheckBox.setSelected(isDecorationImageType(TPanelLF.this) || installer.getInstallFrameConfigurator().getUseLabelBackgroundImage());
            this.useBackgroundCheckBox.setEnabled(isDecorationListType(TPanelLF.this));
            final boolean selected = this.useBackgroundCheckBox.isSelected();
            this.fileLabel.setEnabled(isDecorationImageType(TPanelLF.this) || selected);
            this.imagePathField.setEditable(false);
            this.imagePathField.setForeground(selected ? TextColors.getTextColor() : TextColors.getInactiveTextColor());
            this.chooseImageButton.setEnabled(isDecorationImageType(TPanelLF.this) || selected);
            this.previewImageButton.setEnabled(isDecorationImageType(TPanelLF.this) || selected);
            this.defaultImageButton.setEnabled(isDecorationImageType(TPanelLF.this) || selected);
            // Edit, Remove and the arrows need list mode, at least one label and a selected row.
            // Add, Auto Populate, icons and preview need only list mode.
            final boolean hasSelection = this.labelList.getSelectedIndex() != -1;
            this.labelList.setEnabled(isDecorationListType(TPanelLF.this));
            this.labelList.setEnabled(isDecorationListType(TPanelLF.this));
            this.addLabelButton.setEnabled(isDecorationListType(TPanelLF.this));
            this.editLabelButton.setEnabled(isDecorationListType(TPanelLF.this) && hasLabels && hasSelection);
            this.removeLabelButton.setEnabled(isDecorationListType(TPanelLF.this) && hasLabels && hasSelection);
            this.moveUpButton.setEnabled(isDecorationListType(TPanelLF.this) && hasLabels && hasSelection);
            this.moveDownButton.setEnabled(isDecorationListType(TPanelLF.this) && hasLabels && hasSelection);
            this.autoPopulateButton.setEnabled(isDecorationListType(TPanelLF.this));
            this.chooseIconsButton.setEnabled(isDecorationListType(TPanelLF.this));
            this.previewStepsButton.setEnabled(isDecorationListType(TPanelLF.this));
            this.noteLabel.setEnabled(isDecorationListType(TPanelLF.this));
            this.autoPopulateCheckBox.setEnabled(isDecorationListType(TPanelLF.this));
            // Auto-populate on save is a build setting, read back on every refresh.
            this.autoPopulateCheckBox.setSelected(((BuildSettings)installer.getBuildSettings()).getAutoPopulateLabelsOnSave());
        }
        
        public void actionPerformed(final ActionEvent actionEvent) {
            final Component component = (Component)actionEvent.getSource();
            final Installer installer = TPanelLF.this.getInstaller();
            // The type is written as 1 or 2 directly on the frame configurator. After such direct
            // changes, DesignerState.setProperty is called with no property name. A full refresh
            // with text reload follows, because the image field shows a different image in each
            // type.
            if (component == this.imagesRadio || component == this.stepsRadio) {
                if (this.imagesRadio.isSelected()) {
                    installer.getInstallFrameConfigurator().setDecorationType(1);
                    DesignerState.setProperty(installer, null, null, null);
                }
                else {
                    installer.getInstallFrameConfigurator().setDecorationType(2);
                    DesignerState.setProperty(installer, null, null, null);
                }
                refreshPanels(TPanelLF.this, true);
            }
            else if (component == this.bevelCheckBox) {
                // Bevel changes need no refresh, because no enabled state depends on them.
                installer.getInstallFrameConfigurator().setBevelDecoration(this.bevelCheckBox.isSelected());
                DesignerState.setProperty(installer, null, null, null);
            }
            else if (component == this.labelList) {
                // Only remembers the selection, so a later refresh can reselect it.
                this.selectedLabelIndex = this.labelList.getSelectedIndex();
            }
            else if (component == this.addLabelButton) {
                final DialogAddToList dialogAddToList = new DialogAddToList(GuiUtil.getFrame(this), "Specify New Install Label", "Specify an Install Label to appear in the Installer.");
                dialogAddToList.setVisible(true);
                final String text = dialogAddToList.getText();
                if (text != null) {
                    final int selectedIndex = this.labelList.getSelectedIndex();
                    // Traces of the insertion point and the progress index are written to standard
                    // error.
                    System.err.println("insertionPoint = " + selectedIndex);
                    System.err.println("labelV.size() = " + getLabels(TPanelLF.this).size());
                    System.err.println("addBttn: insertionPoint = " + selectedIndex);
                    System.err.println("      1: progressIndex = " + getProgressIndex(TPanelLF.this));
                    // A new label goes just below the selected row, or at the end when nothing is
                    // selected. If the selection is above the progress label, that label moves
                    // down one, so the index is raised and stored before refreshPanels reloads it.
                    // Example: A, B, C with C (2) highlighted and A (0) selected; X goes to 1, C
                    // moves to 3 and the index becomes 3. With C itself selected, X goes after it
                    // and the index stays.
                    if (selectedIndex <= getLabels(TPanelLF.this).size() - 1 && selectedIndex >= 0) {
                        if (selectedIndex < getProgressIndex(TPanelLF.this)) {
                            incrementProgressIndex(TPanelLF.this);
                            DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(getProgressIndex(TPanelLF.this)));
                        }
                        getLabels(TPanelLF.this).insertElementAt(text, selectedIndex + 1);
                    }
                    else {
                        getLabels(TPanelLF.this).addElement(text);
                    }
                    System.err.println("      2: progressIndex = " + getProgressIndex(TPanelLF.this));
                    DesignerState.setProperty(installer, null, null, null);
                    refreshPanels(TPanelLF.this, false);
                    System.err.println("      3: progressIndex = " + getProgressIndex(TPanelLF.this));
                    // The remembered row is the insertion row. selectEntry is given the new text
                    // after the list has been rebuilt from the Vector.
                    this.selectedLabelIndex = selectedIndex + 1;
                    this.labelList.selectEntry(text);
                }
            }
            else if (component == this.editLabelButton) {
                final int selectedIndex2 = this.labelList.getSelectedIndex();
                // Editing replaces the label at the same index with removeElementAt followed by
                // insertElementAt, so positions and progressIndex do not change. A null result
                // from the dialog leaves the list untouched.
                if (selectedIndex2 < getLabels(TPanelLF.this).size() && selectedIndex2 > -1) {
                    final DialogAddToList dialogAddToList2 = new DialogAddToList(GuiUtil.getFrame(this), "Edit Existing Install Label", "Modify the Install Label shown in the text field below to the desired value that should appear in the Installer.");
                    dialogAddToList2.setTextField((String)getLabels(TPanelLF.this).elementAt(selectedIndex2));
                    dialogAddToList2.setVisible(true);
                    final String text2 = dialogAddToList2.getText();
                    if (text2 != null) {
                        getLabels(TPanelLF.this).removeElementAt(selectedIndex2);
                        getLabels(TPanelLF.this).insertElementAt(text2, selectedIndex2);
                        DesignerState.setProperty(installer, null, null, null);
                        this.selectedLabelIndex = selectedIndex2;
                        refreshPanels(TPanelLF.this, false);
                        this.labelList.selectEntry(text2);
                        DesignerState.setProperty(installer, null, null, null);
                    }
                }
            }
            else if (component == this.removeLabelButton) {
                if (this.labelList.getEntryCount() > 0) {
                    final int selectedIndex3 = this.labelList.getSelectedIndex();
                    if (selectedIndex3 != -1) {
                        getLabels(TPanelLF.this).removeElementAt(selectedIndex3);
                        final int lastIndex = getLabels(TPanelLF.this).size() - 1;
                        System.err.println("removeBttn: labelToRemove = " + selectedIndex3);
                        System.err.println("         1: progressIndex = " + getProgressIndex(TPanelLF.this));
                        // Removing a row above the progress label shifts that label up, so the
                        // index drops by one; for example, A, B, C, D with C (2) highlighted and A
                        // removed gives 1. Removing the highlighted label keeps the index unless
                        // it now points past the end, where it is clamped to lastIndex: removing C
                        // from A, B, C at 2 leaves 1. Removing the only label gives -1.
                        if (selectedIndex3 < getProgressIndex(TPanelLF.this)) {
                            decrementProgressIndex(TPanelLF.this);
                            DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(getProgressIndex(TPanelLF.this)));
                        }
                        else if (selectedIndex3 == getProgressIndex(TPanelLF.this)) {
                            setProgressIndexValue(TPanelLF.this, (getProgressIndex(TPanelLF.this) > lastIndex) ? lastIndex : getProgressIndex(TPanelLF.this));
                            DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(getProgressIndex(TPanelLF.this)));
                        }
                        System.err.println("         2: progressIndex = " + getProgressIndex(TPanelLF.this));
                        refreshPanels(TPanelLF.this, false);
                        System.err.println("         3: progressIndex = " + getProgressIndex(TPanelLF.this));
                        // The selection stays on the removed row's position, moves to the new last
                        // row if that position fell off the end, and falls back to 0 when the list
                        // is empty.
                        int newIndex = selectedIndex3;
                        if (newIndex > lastIndex) {
                            newIndex = lastIndex;
                        }
                        this.selectedLabelIndex = ((newIndex > -1) ? newIndex : 0);
                        this.labelList.selectIndex((newIndex > -1) ? newIndex : 0);
                        DesignerState.setProperty(installer, null, null, null);
                    }
                }
            }
            else if (component == this.autoPopulateButton) {
                final MessageDialog confirmDialog = new MessageDialog(GuiUtil.getFrame(TPanelLF.this), "InstallAnywhere Designer", "Confirm Installer Label List Auto-Population", "Auto-populating the List of Labels for Installer Steps will delete all current labels and attempt to replace them with the titles from the install panels currently in your project.  Auto-population will also assign each of the install panels in your project to the new corresponding label.  You may need to fine-tune the results of the auto-population once it is complete.  Click 'OK' to commence with auto-population.");
                confirmDialog.setCancelButtonVisible(true);
                confirmDialog.setVisible(true);
                // Replacement runs only after the dialog reports button 1. The remembered row
                // resets to 0, and progressIndex becomes whatever the installer holds after
                // DesignerUtil.autoPopulateInstallLabelsVector, because refreshPanels reloads it.
                if (confirmDialog.getLastButtonPressed() == 1) {
                    DesignerUtil.autoPopulateInstallLabelsVector(installer);
                    DesignerState.setProperty(installer, null, null, null);
                    this.selectedLabelIndex = 0;
                    refreshPanels(TPanelLF.this, false);
                }
            }
            else if (component == this.chooseIconsButton) {
                // The icon dialog works on the frame configurator. The change is signalled only
                // when the dialog reports accepted, and the dialog is hidden and disposed in
                // either case.
                final LabelIconDialog iconDialog = new LabelIconDialog(GuiUtil.getFrame(this), installer.getInstallFrameConfigurator());
                iconDialog.setVisible(true);
                if (iconDialog.accepted) {
                    DesignerState.setProperty(installer, null, null, null);
                }
                iconDialog.setVisible(false);
                iconDialog.dispose();
            }
            else if (component == this.moveUpButton) {
                final int selectedIndex4 = this.labelList.getSelectedIndex();
                // Row 0 cannot move up. The move swaps the selection with the row above. If that
                // row is the progress label (selection is progress + 1), the highlighted label
                // moves down and the index grows. If the selection is the progress label, it moves
                // up and the index shrinks. Example: progress 2 and selection 3; after the swap
                // the highlighted label is at 3.
                if (selectedIndex4 < getLabels(TPanelLF.this).size() && selectedIndex4 > 0) {
                    final String label = (String)this.labelList.getSelectedEntry();
                    if (label != null) {
                        System.err.println("upBttn: editPoint = " + selectedIndex4);
                        System.err.println("     1: progressIndex = " + getProgressIndex(TPanelLF.this));
                        if (selectedIndex4 == getProgressIndex(TPanelLF.this) + 1) {
                            incrementProgressIndex(TPanelLF.this);
                            DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(getProgressIndex(TPanelLF.this)));
                        }
                        else if (selectedIndex4 == getProgressIndex(TPanelLF.this)) {
                            decrementProgressIndex(TPanelLF.this);
                            DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(getProgressIndex(TPanelLF.this)));
                        }
                        System.err.println("     2: progressIndex = " + getProgressIndex(TPanelLF.this));
                        getLabels(TPanelLF.this).removeElementAt(selectedIndex4);
                        getLabels(TPanelLF.this).insertElementAt(label, selectedIndex4 - 1);
                        DesignerState.setProperty(installer, null, null, null);
                        this.selectedLabelIndex = selectedIndex4 - 1;
                        refreshPanels(TPanelLF.this, false);
                        System.err.println("     3: progressIndex = " + getProgressIndex(TPanelLF.this));
                        this.labelList.selectEntry(label);
                    }
                }
            }
            else if (component == this.moveDownButton) {
                final int selectedIndex5 = this.labelList.getSelectedIndex();
                // The mirror of moving up, and the last row cannot move down. A selection at
                // progress - 1 pushes the highlighted label up one, so the index shrinks. A
                // selection equal to progress moves the highlighted label down, so the index
                // grows.
                if (selectedIndex5 < getLabels(TPanelLF.this).size() - 1 && selectedIndex5 > -1) {
                    final String label2 = (String)this.labelList.getSelectedEntry();
                    if (label2 != null) {
                        System.err.println("downBttn: editPoint = " + selectedIndex5);
                        System.err.println("       1: progressIndex = " + getProgressIndex(TPanelLF.this));
                        if (selectedIndex5 == getProgressIndex(TPanelLF.this) - 1) {
                            decrementProgressIndex(TPanelLF.this);
                            DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(getProgressIndex(TPanelLF.this)));
                        }
                        else if (selectedIndex5 == getProgressIndex(TPanelLF.this)) {
                            incrementProgressIndex(TPanelLF.this);
                            DesignerState.setProperty(installer, "installProgressLabelIndex", null, new Integer(getProgressIndex(TPanelLF.this)));
                        }
                        getLabels(TPanelLF.this).removeElementAt(selectedIndex5);
                        getLabels(TPanelLF.this).insertElementAt(label2, selectedIndex5 + 1);
                        System.err.println("       2: progressIndex = " + getProgressIndex(TPanelLF.this));
                        DesignerState.setProperty(installer, null, null, null);
                        this.selectedLabelIndex = selectedIndex5 + 1;
                        refreshPanels(TPanelLF.this, false);
                        System.err.println("       3: progressIndex = " + getProgressIndex(TPanelLF.this));
                        this.labelList.selectEntry(label2);
                    }
                }
            }
            else if (component == this.previewStepsButton) {
                // The preview receives the installer's current labels and the stored progress
                // index, not the selection on this tab.
                InstallPanelPreview.showInstallDialog(this, "Installer Step Label Preview", installer.getInstallFrameConfigurator(), null, null, installer.getInstallLabels(), installer.getInstallProgressLabelIndex());
            }
            else if (component == this.useBackgroundCheckBox) {
                // Toggling the background image changes which image controls are enabled, so all
                // tabs are refreshed.
                installer.getInstallFrameConfigurator().setUseLabelBackgroundImage(this.useBackgroundCheckBox.isSelected());
                DesignerState.setProperty(installer, null, null, null);
                refreshPanels(TPanelLF.this, false);
            }
            else if (component == this.chooseImageButton) {
                final String[] selection = selectImage(TPanelLF.this);
                if (selection != null) {
                    // List mode stores the pair on the frame configurator as the label background
                    // image. Image mode stores the installer properties panelImagePath and
                    // panelImageName. refreshPanels(true) then reloads the field text.
                    if (isDecorationListType(TPanelLF.this)) {
                        installer.getInstallFrameConfigurator().setLabelBackgroundImagePath(selection[0]);
                        installer.getInstallFrameConfigurator().setLabelBackgroundImageName(selection[1]);
                        DesignerState.setProperty(installer, null, null, null);
                    }
                    else {
                        DesignerState.setProperty(installer, "panelImagePath", null, selection[0]);
                        DesignerState.setProperty(installer, "panelImageName", null, selection[1]);
                    }
                    refreshPanels(TPanelLF.this, true);
                }
            }
            else if (component == this.defaultImageButton) {
                if (confirmDefault(TPanelLF.this)) {
                    // List mode resets the label background image on the configurator. Image mode
                    // stores the Installer's default panel image path and name constants as
                    // properties.
                    if (isDecorationListType(TPanelLF.this)) {
                        installer.getInstallFrameConfigurator().resetLabelBackgroundImage();
                        DesignerState.setProperty(installer, null, null, null);
                    }
                    else {
                        DesignerState.setProperty(installer, "panelImagePath", null, Installer.defaultPanelImagePath);
                        DesignerState.setProperty(installer, "panelImageName", null, Installer.defaultPanelImageName);
                    }
                    refreshPanels(TPanelLF.this, true);
                }
            }
            else if (component == this.previewImageButton) {
                String substitutedFilePath = null;
                // Only image mode passes a substituted path taken from the field. List mode passes
                // null, and the preview works from the frame configurator it is given.
                if (isDecorationImageType(TPanelLF.this)) {
                    substitutedFilePath = ZGPathManager.getInstance().getSubstitutedFilePath(this.imagePathField.getText());
                }
                InstallPanelPreview.showInstallDialog(this, isDecorationListType(TPanelLF.this) ? "Install Label Background Image Preview" : "Default Panel Image Preview", installer.getInstallFrameConfigurator(), null, substitutedFilePath, installer.getInstallLabels(), installer.getInstallProgressLabelIndex());
            }
            else if (component == this.autoPopulateCheckBox) {
                ((BuildSettings)installer.getBuildSettings()).setAutoPopulateLabelsOnSave(this.autoPopulateCheckBox.isSelected());
                DesignerState.setProperty(installer, null, null, null);
            }
        }
        
        /**
         * The same edit-in-place as Edit Label, reached from a list action. The remembered row is
         * set first, so a cancelled edit still keeps that row for the next refresh.
         */
        public void onListAction(final ListActionEvent listEvent) {
            final Component component = (Component)listEvent.getSource();
            final Installer installer = TPanelLF.this.getInstaller();
            if (component == this.labelList) {
                this.selectedLabelIndex = this.labelList.getSelectedIndex();
                final int selectedIndex = this.labelList.getSelectedIndex();
                if (selectedIndex < getLabels(TPanelLF.this).size() && selectedIndex > -1) {
                    final DialogAddToList dialogAddToList = new DialogAddToList(GuiUtil.getFrame(this), "Edit Existing Install Label", "Modify the Install Label shown in the text field below to the desired value that should appear in the Installer.");
                    dialogAddToList.setTextField((String)getLabels(TPanelLF.this).elementAt(selectedIndex));
                    dialogAddToList.setVisible(true);
                    final String text = dialogAddToList.getText();
                    if (text != null) {
                        getLabels(TPanelLF.this).removeElementAt(selectedIndex);
                        getLabels(TPanelLF.this).insertElementAt(text, selectedIndex);
                        DesignerState.setProperty(installer, null, null, null);
                        this.selectedLabelIndex = selectedIndex;
                        refreshPanels(TPanelLF.this, false);
                        this.labelList.selectEntry(text);
                        DesignerState.setProperty(installer, null, null, null);
                    }
                }
            }
        }
    }

    /**
     * Tab 0 covers the allowed UI modes, the preferred GUI mode, the splash image, the background
     * image and the panel-additions switch. Its refresh runs first in refreshTabs and sets
     * guiModeAvailable, preferredGuiMode and panelDecorationsEnabled for the other tabs and for
     * tab enabling.
     */
    class GlobalSettingsCustomizer extends GridBagPanel implements ActionListener
    {
        private DesignerButton chooseBackgroundButton;
        private DesignerButton previewBackgroundButton;
        private DesignerButton defaultBackgroundButton;
        private DesignerButton chooseSplashButton;
        private DesignerButton previewSplashButton;
        private DesignerButton defaultSplashButton;
        private DesignerLabel backgroundFileLabel;
        private DesignerLabel scaleLabel;
        private DesignerLabel splashFileLabel;
        private DesignerLabel guiModeLabel;
        private DesignerLabel uiModesLabel;
        private DesignerCheckBox fitWidthCheckBox;
        private DesignerCheckBox fitHeightCheckBox;
        private DesignerTextField backgroundPathField;
        private DesignerTextField splashPathField;
        private DesignerRadioButton awtRadio;
        private DesignerRadioButton swingRadio;
        private ButtonGroup guiModeGroup;
        private DesignerCheckBox awtCheckBox;
        private DesignerCheckBox swingCheckBox;
        private DesignerCheckBox consoleCheckBox;
        private DesignerCheckBox silentCheckBox;
        private DesignerCheckBox useBackgroundCheckBox;
        private DesignerCheckBox stepsCheckBox;
        
        public GlobalSettingsCustomizer() {
        }
        
        public void initComponents() {
            // Feature 17 changes two captions here and, in layoutPanels, drops the modes and
            // preferred GUI mode sections. The checkboxes and radios are still created and
            // registered either way, so refresh and the handlers work on existing objects.
            if (Features.isEnabled(17)) {
                this.useBackgroundCheckBox = new DesignerCheckBox("Use Background Image on Installer");
            }
            else {
                this.useBackgroundCheckBox = new DesignerCheckBox("Use Background Image on Swing Installers");
            }
            this.backgroundFileLabel = new DesignerLabel("File:");
            this.backgroundPathField = new DesignerTextField();
            if (TabTheme.usesNativeLook()) {
                this.backgroundPathField.setFont(DesignerFonts.small);
            }
            this.chooseBackgroundButton = new DesignerButton("Choose...");
            this.chooseBackgroundButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.previewBackgroundButton = new DesignerButton("Preview...");
            this.previewBackgroundButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.defaultBackgroundButton = new DesignerButton("Default");
            this.defaultBackgroundButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.scaleLabel = new DesignerLabel("Scale Image to Fit:");
            this.fitWidthCheckBox = new DesignerCheckBox("the Installer's Width");
            this.fitHeightCheckBox = new DesignerCheckBox("the Installer's Height");
            this.splashFileLabel = new DesignerLabel("File:");
            this.splashPathField = new DesignerTextField();
            if (TabTheme.usesNativeLook()) {
                this.splashPathField.setFont(DesignerFonts.small);
            }
            this.chooseSplashButton = new DesignerButton("Choose...");
            this.chooseSplashButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.previewSplashButton = new DesignerButton("Preview...");
            this.previewSplashButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.defaultSplashButton = new DesignerButton("Default");
            this.defaultSplashButton.setButtonFont(getButtonFont(TPanelLF.this));
            this.guiModeLabel = new DesignerLabel("Choose the Preferred GUI Mode for This Installer:");
            this.guiModeGroup = new ButtonGroup();
            this.awtRadio = new DesignerRadioButton("AWT");
            this.swingRadio = new DesignerRadioButton("Swing");
            this.guiModeGroup.add(this.awtRadio);
            this.guiModeGroup.add(this.swingRadio);
            this.uiModesLabel = new DesignerLabel("Allow this Installer to Support the Following UI Modes:");
            this.awtCheckBox = new DesignerCheckBox("AWT");
            if (!Features.isEnabled(17)) {
                this.swingCheckBox = new DesignerCheckBox("Swing");
            }
            else {
                this.swingCheckBox = new DesignerCheckBox("GUI");
            }
            this.consoleCheckBox = new DesignerCheckBox("Console");
            this.silentCheckBox = new DesignerCheckBox("Silent");
            this.stepsCheckBox = new DesignerCheckBox("Add Images or a List of Installer Steps to the Left-Side of Installer Panels");
            // Both path fields are read-only; they change only through Choose... or Default
            // followed by a text reload.
            this.backgroundPathField.setEditable(false);
            this.splashPathField.setEditable(false);
            this.layoutPanels();
            this.addListeners();
            ComponentStyler.apply(this);
        }
        
        public void layoutPanels() {
            GridBagPanel modesPanel;
            if (!Features.isEnabled(17)) {
                modesPanel = new GridBagPanel();
                modesPanel.setBackground(this.getBackground());
                modesPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Allowable UI Modes ", 1, 2, DesignerFonts.titleFont));
                final PlainContainer modeBoxes = new PlainContainer();
                modeBoxes.setLayout(new GridLayout(1, 4, 5, 0));
                modeBoxes.add(this.awtCheckBox);
                modeBoxes.add(this.swingCheckBox);
                // The Console and Silent boxes are placed only when Features.CONSOLE_SILENT is
                // enabled. The four-cell GridLayout leaves two cells empty otherwise.
                if (Features.isEnabled(Features.CONSOLE_SILENT)) {
                    modeBoxes.add(this.consoleCheckBox);
                    modeBoxes.add(this.silentCheckBox);
                }
                modesPanel.addComponent(this.uiModesLabel, 0, 0, 1, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
                modesPanel.addComponent(modeBoxes, 0, 1, 1, 1, 0, new Insets(0, 30, 8, 10), 17, 1.0, 0.0);
            }
            else {
                modesPanel = null;
            }
            GridBagPanel guiModePanel = null;
            Object guiModeButtons = null;
            if (!Features.isEnabled(17)) {
                guiModePanel = new GridBagPanel();
                guiModePanel.setBackground(this.getBackground());
                guiModePanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Preferred GUI Mode ", 1, 2, DesignerFonts.titleFont));
                guiModeButtons = new PlainContainer();
                ((PlainContainer)guiModeButtons).setLayout(new GridLayout(1, 2, 5, 0));
                ((PlainContainer)guiModeButtons).add(this.awtRadio);
                ((PlainContainer)guiModeButtons).add(this.swingRadio);
                guiModePanel.addComponent(this.guiModeLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 8, 0), 17, 0.0, 0.0);
                guiModePanel.addComponent((Component)guiModeButtons, 1, 0, 1, 1, 0, new Insets(0, 10, 8, 10), 17, 1.0, 0.0);
            }
            final GridBagPanel splashPanel = new GridBagPanel();
            splashPanel.setBackground(this.getBackground());
            splashPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Startup Splash Screen Image ", 1, 2, DesignerFonts.titleFont));
            final PlainContainer splashButtons = new PlainContainer();
            splashButtons.setLayout(new GridLayout(1, 3, 5, 0));
            splashButtons.add(this.chooseSplashButton);
            splashButtons.add(this.defaultSplashButton);
            splashButtons.add(this.previewSplashButton);
            splashPanel.addComponent(this.splashFileLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 8, 0), 10, 0.0, 0.0);
            splashPanel.addComponent(this.splashPathField, 1, 0, 1, 1, 2, new Insets(0, 10, 8, 0), 10, 1.0, 0.0);
            splashPanel.addComponent(splashButtons, 2, 0, 1, 1, 0, new Insets(0, 10, 8, 10), 10, 0.0, 0.0);
            final GridBagPanel backgroundPanel = new GridBagPanel();
            backgroundPanel.setBackground(this.getBackground());
            // The background section's title depends on feature 17, in the same way as the
            // checkbox caption.
            backgroundPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), Features.isEnabled(17) ? " Installer Background Image " : " Installer Background Image (Swing UI only) ", 1, 2, DesignerFonts.titleFont));
            final PlainContainer backgroundButtons = new PlainContainer();
            backgroundButtons.setLayout(new GridLayout(1, 3, 5, 0));
            backgroundButtons.add(this.chooseBackgroundButton);
            backgroundButtons.add(this.defaultBackgroundButton);
            backgroundButtons.add(this.previewBackgroundButton);
            final GridBagPanel scalePanel = new GridBagPanel();
            scalePanel.setBackground(this.getBackground());
            scalePanel.addComponent(this.scaleLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            scalePanel.addComponent(this.fitWidthCheckBox, 1, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0, 0.0);
            scalePanel.addComponent(this.fitHeightCheckBox, 2, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 1.0, 0.0);
            backgroundPanel.addComponent(this.useBackgroundCheckBox, 0, 0, 0, 1, 2, new Insets(0, 10, 8, 0), 17, 1.0, 0.0);
            backgroundPanel.addComponent(this.backgroundFileLabel, 0, 1, 1, 1, 0, new Insets(0, 10, 8, 0), 17, 0.0, 0.0);
            backgroundPanel.addComponent(this.backgroundPathField, 1, 1, 1, 1, 2, new Insets(0, 10, 8, 0), 17, 1.0, 0.0);
            backgroundPanel.addComponent(backgroundButtons, 2, 1, 1, 1, 0, new Insets(0, 10, 8, 10), 17, 0.0, 0.0);
            backgroundPanel.addComponent(scalePanel, 0, 2, 0, 1, 2, new Insets(0, 10, 5, 10), 17, 1.0, 0.0);
            final GridBagPanel additionsPanel = new GridBagPanel();
            additionsPanel.setBackground(this.getBackground());
            additionsPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Additions to GUI Installer Panels ", 1, 2, DesignerFonts.titleFont));
            additionsPanel.addComponent(this.stepsCheckBox, 0, 0, 0, 1, 0, new Insets(0, 10, 8, 0), 17, 1.0, 0.0);
            // row starts at 0 and drops to -1 when the modes section is absent, so the next ++row
            // puts the first section present at row 0. With both optional sections shown, the rows
            // are modes 0, GUI mode 1, splash 2, additions 3, background 4 and the blank label 5.
            // With neither shown, splash is at 0.
            int row = 0;
            if (modesPanel != null) {
                this.addComponent(modesPanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            }
            else {
                --row;
            }
            if (guiModePanel != null) {
                ++row;
                this.addComponent(guiModePanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            }
            ++row;
            this.addComponent(splashPanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            ++row;
            this.addComponent(additionsPanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            ++row;
            this.addComponent(backgroundPanel, 0, row, 0, 1, 2, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 0.0);
            ++row;
            // A blank label fills the last row below the sections and gets weights of 1.0 in both
            // last arguments.
            this.addComponent(new DesignerLabel(), 0, row, 0, 0, 1, new Insets(TPanelLF.this.topInset, TPanelLF.this.horizontalInset, 0, TPanelLF.this.horizontalInset), 18, 1.0, 1.0);
        }
        
        public void addListeners() {
            this.awtRadio.addActionListener(this);
            this.swingRadio.addActionListener(this);
            this.useBackgroundCheckBox.addActionListener(this);
            this.chooseBackgroundButton.addActionListener(this);
            this.previewBackgroundButton.addActionListener(this);
            this.defaultBackgroundButton.addActionListener(this);
            this.fitWidthCheckBox.addActionListener(this);
            this.fitHeightCheckBox.addActionListener(this);
            this.chooseSplashButton.addActionListener(this);
            this.previewSplashButton.addActionListener(this);
            this.defaultSplashButton.addActionListener(this);
            this.awtCheckBox.addActionListener(this);
            this.swingCheckBox.addActionListener(this);
            this.consoleCheckBox.addActionListener(this);
            this.silentCheckBox.addActionListener(this);
            this.stepsCheckBox.addActionListener(this);
        }
        
        public void refresh(final boolean reloadText) {
            final Installer installer = TPanelLF.this.getInstaller();
            if (reloadText) {
                // Directory and name are joined with no separator, as they were stored.
                this.backgroundPathField.setText(installer.getInstallFrameConfigurator().getBackgroundImagePath() + installer.getInstallFrameConfigurator().getBackgroundImageName());
                this.splashPathField.setText(installer.getUserSplashPath() + installer.getUserSplashName());
            }
            this.awtCheckBox.setSelected(installer.getSupportsAWTUI());
            this.swingCheckBox.setSelected(installer.getSupportsSwingUI());
            this.consoleCheckBox.setSelected(installer.getSupportsConsoleUI());
            this.silentCheckBox.setSelected(installer.getSupportsSilentUI());
            this.useBackgroundCheckBox.setSelected(installer.getInstallFrameConfigurator().getUseBackgroundImage());
            this.fitWidthCheckBox.setSelected(installer.getInstallFrameConfigurator().getFitBackgroundImageHorizontally());
            this.fitHeightCheckBox.setSelected(installer.getInstallFrameConfigurator().getFitBackgroundImageVertically());
            // A GUI mode is available when AWT or Swing is allowed; Console and Silent do not
            // count.
            setGuiModeAvailable(TPanelLF.this, this.awtCheckBox.isSelected() || this.swingCheckBox.isSelected());
            setPreferredGuiMode(TPanelLF.this, installer.getPreferredGUIMode());
            // The stored preference is corrected to a GUI mode that is still allowed and written
            // back; for example, with AWT allowed and Swing not, a preference of 2 becomes 1. With
            // no GUI mode allowed, it becomes 0 only in this object, not in the installer.
            if (isGuiModeAvailable(TPanelLF.this)) {
                if (getPreferredGuiMode(TPanelLF.this) == 2 && !this.swingCheckBox.isSelected()) {
                    setPreferredGuiMode(TPanelLF.this, 1);
                    DesignerState.setProperty(installer, "preferredGUIMode", null, new Integer(getPreferredGuiMode(TPanelLF.this)));
                }
                else if (getPreferredGuiMode(TPanelLF.this) == 1 && !this.awtCheckBox.isSelected()) {
                    setPreferredGuiMode(TPanelLF.this, 2);
                    DesignerState.setProperty(installer, "preferredGUIMode", null, new Integer(getPreferredGuiMode(TPanelLF.this)));
                }
            }
            else {
                setPreferredGuiMode(TPanelLF.this, 0);
            }
            this.guiModeLabel.setEnabled(isGuiModeAvailable(TPanelLF.this));
            // Each preferred-mode radio is usable only while its own mode is allowed.
            this.swingRadio.setEnabled(this.swingCheckBox.isSelected());
            this.awtRadio.setEnabled(this.awtCheckBox.isSelected());
            this.splashFileLabel.setEnabled(isGuiModeAvailable(TPanelLF.this));
            this.splashPathField.setForeground(isGuiModeAvailable(TPanelLF.this) ? TextColors.getTextColor() : TextColors.getInactiveTextColor());
            this.chooseSplashButton.setEnabled(isGuiModeAvailable(TPanelLF.this));
            this.previewSplashButton.setEnabled(isGuiModeAvailable(TPanelLF.this));
            this.defaultSplashButton.setEnabled(isGuiModeAvailable(TPanelLF.this));
            // Background image controls follow the preference. With 2 (Swing) they follow
            // useBackgroundCheckBox. With 1 (AWT) they are all off. With any other value they
            // follow guiModeAvailable.
            if (getPreferredGuiMode(TPanelLF.this) == 2) {
                this.swingRadio.setSelected(true);
                this.useBackgroundCheckBox.setEnabled(true);
                final boolean selected = this.useBackgroundCheckBox.isSelected();
                this.backgroundFileLabel.setEnabled(selected);
                this.backgroundPathField.setForeground(selected ? TextColors.getTextColor() : TextColors.getInactiveTextColor());
                this.chooseBackgroundButton.setEnabled(selected);
                this.previewBackgroundButton.setEnabled(selected);
                this.defaultBackgroundButton.setEnabled(selected);
                this.scaleLabel.setEnabled(selected);
                this.fitWidthCheckBox.setEnabled(selected);
                this.fitHeightCheckBox.setEnabled(selected);
            }
            else if (getPreferredGuiMode(TPanelLF.this) == 1) {
                this.awtRadio.setSelected(true);
                this.useBackgroundCheckBox.setEnabled(false);
                this.backgroundFileLabel.setEnabled(false);
                this.backgroundPathField.setForeground(TextColors.getInactiveTextColor());
                this.chooseBackgroundButton.setEnabled(false);
                this.previewBackgroundButton.setEnabled(false);
                this.defaultBackgroundButton.setEnabled(false);
                this.scaleLabel.setEnabled(false);
                this.fitWidthCheckBox.setEnabled(false);
                this.fitHeightCheckBox.setEnabled(false);
            }
            else {
                this.useBackgroundCheckBox.setEnabled(isGuiModeAvailable(TPanelLF.this));
                this.backgroundFileLabel.setEnabled(isGuiModeAvailable(TPanelLF.this));
                this.backgroundPathField.setForeground(isGuiModeAvailable(TPanelLF.this) ? TextColors.getTextColor() : TextColors.getInactiveTextColor());
                this.chooseBackgroundButton.setEnabled(isGuiModeAvailable(TPanelLF.this));
                this.previewBackgroundButton.setEnabled(isGuiModeAvailable(TPanelLF.this));
                this.defaultBackgroundButton.setEnabled(isGuiModeAvailable(TPanelLF.this));
                this.scaleLabel.setEnabled(isGuiModeAvailable(TPanelLF.this));
                this.fitWidthCheckBox.setEnabled(isGuiModeAvailable(TPanelLF.this));
                this.fitHeightCheckBox.setEnabled(isGuiModeAvailable(TPanelLF.this));
            }
            // Any nonzero decoration type counts as enabled. The steps checkbox mirrors it but can
            // be changed only while a GUI mode is allowed.
            setPanelDecorationsEnabled(TPanelLF.this, installer.getInstallFrameConfigurator().getDecorationType() != 0);
            this.stepsCheckBox.setSelected(isPanelDecorationsEnabled(TPanelLF.this));
            this.stepsCheckBox.setEnabled(isGuiModeAvailable(TPanelLF.this));
        }
        
        public void actionPerformed(final ActionEvent actionEvent) {
            final Component component = (Component)actionEvent.getSource();
            final Installer installer = TPanelLF.this.getInstaller();
            // The background toggle refreshes because it changes which controls are enabled. The
            // scaling checkboxes only store their value.
            if (component == this.useBackgroundCheckBox) {
                installer.getInstallFrameConfigurator().setUseBackgroundImage(this.useBackgroundCheckBox.isSelected());
                DesignerState.setProperty(installer, null, null, null);
                refreshPanels(TPanelLF.this, false);
            }
            else if (component == this.fitWidthCheckBox) {
                installer.getInstallFrameConfigurator().setFitBackgroundImageHorizontally(this.fitWidthCheckBox.isSelected());
                DesignerState.setProperty(installer, null, null, null);
            }
            else if (component == this.fitHeightCheckBox) {
                installer.getInstallFrameConfigurator().setFitBackgroundImageVertically(this.fitHeightCheckBox.isSelected());
                DesignerState.setProperty(installer, null, null, null);
            }
            else if (component == this.chooseBackgroundButton) {
                final String[] selection = selectImage(TPanelLF.this);
                // The chosen directory and name are stored separately on the configurator, and the
                // path field is then reloaded.
                if (selection != null) {
                    installer.getInstallFrameConfigurator().setBackgroundImagePath(selection[0]);
                    installer.getInstallFrameConfigurator().setBackgroundImageName(selection[1]);
                    DesignerState.setProperty(installer, null, null, null);
                    refreshPanels(TPanelLF.this, true);
                }
            }
            else if (component == this.defaultBackgroundButton) {
                if (confirmDefault(TPanelLF.this)) {
                    installer.getInstallFrameConfigurator().resetBackgroundImage();
                    DesignerState.setProperty(installer, null, null, null);
                    refreshPanels(TPanelLF.this, true);
                }
            }
            else if (component == this.previewBackgroundButton) {
                InstallPanelPreview.showInstallDialog(this, "Installer Background Image Preview", installer.getInstallFrameConfigurator(), null, null, null, -1);
            }
            else if (component == this.chooseSplashButton) {
                final String[] splashSelection = selectImage(TPanelLF.this);
                if (splashSelection != null) {
                    // The path properties are stored first, then the splash size is taken from the
                    // chosen file, and then all tabs refresh. Default follows the same order with
                    // the installer's default splash path and name.
                    DesignerState.setProperty(installer, "userSplashPath", null, splashSelection[0]);
                    DesignerState.setProperty(installer, "userSplashName", null, splashSelection[1]);
                    this.updateSplashSize(installer, splashSelection[0], splashSelection[1]);
                    refreshPanels(TPanelLF.this, true);
                }
            }
            else if (component == this.defaultSplashButton) {
                if (confirmDefault(TPanelLF.this)) {
                    DesignerState.setProperty(installer, "userSplashPath", null, Installer.getDefaultUserSplashPath());
                    DesignerState.setProperty(installer, "userSplashName", null, Installer.getDefaultUserSplashName());
                    this.updateSplashSize(installer, Installer.getDefaultUserSplashPath(), Installer.getDefaultUserSplashName());
                    refreshPanels(TPanelLF.this, true);
                }
            }
            else if (component == this.previewSplashButton) {
                // The preview is built from the substituted field path with English and French
                // locales. The owner frame is disabled, so the designer cannot be used while the
                // preview shows.
                final Image image = GuiUtil.loadImage(ZGPathManager.getInstance().getSubstitutedFilePath(this.splashPathField.getText()), this);
                final Frame frame = GuiUtil.getFrame(this);
                final SplashPreviewWindow splash = SplashPreviewWindow.create(image, new Locale[] { Locale.ENGLISH, Locale.FRENCH }, frame);
                frame.setEnabled(false);
                splash.setVisible(true);
                // re-enables the owner frame once the splash preview is closed
                new Thread() {
                    private final SplashPreviewWindow previewWindow = (SplashPreviewWindow)splash;
                    private final Frame ownerFrame = frame;
                    
                    public void run() {
                        // Checks visibility every 250 ms. An exception from the sleep is ignored,
                        // and polling continues.
                        while (this.previewWindow.isVisible()) {
                            try {
                                Thread.sleep(250L);
                            }
                            catch (Exception ex) {}
                        }
                        this.ownerFrame.setEnabled(true);
                        this.ownerFrame.toFront();
                    }
                }.start();
            }
            else if (component == this.awtRadio) {
                // Preference codes: 1 for AWT and 2 for Swing. refresh corrects them when that
                // mode is not allowed.
                DesignerState.setProperty(installer, "preferredGUIMode", null, new Integer(1));
                refreshPanels(TPanelLF.this, false);
            }
            else if (component == this.swingRadio) {
                DesignerState.setProperty(installer, "preferredGUIMode", null, new Integer(2));
                refreshPanels(TPanelLF.this, false);
            }
            else if (component == this.awtCheckBox) {
                // enforceUiModeSelection runs before the value is stored, so a box it re-checks is
                // stored as selected.
                this.enforceUiModeSelection(this.awtCheckBox);
                DesignerState.setProperty(installer, "supportsAWTUI", null, new Boolean(this.awtCheckBox.isSelected()));
                refreshPanels(TPanelLF.this, false);
            }
            else if (component == this.swingCheckBox) {
                this.enforceUiModeSelection(this.swingCheckBox);
                DesignerState.setProperty(installer, "supportsSwingUI", null, new Boolean(this.swingCheckBox.isSelected()));
                refreshPanels(TPanelLF.this, false);
            }
            else if (component == this.consoleCheckBox) {
                this.enforceUiModeSelection(this.consoleCheckBox);
                DesignerState.setProperty(installer, "supportsConsoleUI", null, new Boolean(this.consoleCheckBox.isSelected()));
                refreshPanels(TPanelLF.this, false);
            }
            else if (component == this.silentCheckBox) {
                this.enforceUiModeSelection(this.silentCheckBox);
                DesignerState.setProperty(installer, "supportsSilentUI", null, new Boolean(this.silentCheckBox.isSelected()));
                refreshPanels(TPanelLF.this, false);
            }
            else if (component == this.stepsCheckBox) {
                // Turning additions off writes 0. Turning them on writes 3, which
                // PanelSettingsCustomizer.refresh in the same refreshPanels pass converts into 1
                // or 2 according to its Images radio.
                if (!this.stepsCheckBox.isSelected()) {
                    installer.getInstallFrameConfigurator().setDecorationType(0);
                }
                else {
                    installer.getInstallFrameConfigurator().setDecorationType(3);
                }
                DesignerState.setProperty(installer, null, null, null);
                refreshPanels(TPanelLF.this, false);
            }
        }
        
        /**
         * Keeps at least one UI mode allowed by re-checking the box just changed when all four are
         * off. It then makes sure the default Unix UI mode (GUI, Console or Silent) is still
         * allowed, and changes it otherwise. Example: default GUI, with AWT and Swing both off and
         * Console on, becomes Console.
         */
        private void enforceUiModeSelection(final DesignerCheckBox checkBox) {
            if (!this.awtCheckBox.isSelected() && !this.swingCheckBox.isSelected() && !this.consoleCheckBox.isSelected() && !this.silentCheckBox.isSelected()) {
                checkBox.setSelected(true);
                new MessageDialog(GuiUtil.getFrame(this), "InstallAnywhere Warning", "Installer UI Error", "You must select at least one (1) UI as allowable for the installer that you are creating.").setVisible(true);
            }
            final boolean selected = this.awtCheckBox.isSelected();
            final boolean selected2 = this.swingCheckBox.isSelected();
            final boolean selected3 = this.consoleCheckBox.isSelected();
            final boolean selected4 = this.silentCheckBox.isSelected();
            final boolean guiSelected = selected || selected2;
            final BuildSettings buildSettings = (BuildSettings)TPanelLF.this.getInstaller().getBuildSettings();
            final String defaultUnixUIMode = buildSettings.getDefaultUnixUIMode();
            if (defaultUnixUIMode.equals("GUI")) {
                if (!guiSelected) {
                    this.updateDefaultUnixUiMode(buildSettings, guiSelected, selected3, selected4);
                }
            }
            else if (defaultUnixUIMode.equals("Console")) {
                if (!selected3) {
                    this.updateDefaultUnixUiMode(buildSettings, guiSelected, selected3, selected4);
                }
            }
            else if (defaultUnixUIMode.equals("Silent")) {
                if (!selected4) {
                    this.updateDefaultUnixUiMode(buildSettings, guiSelected, selected3, selected4);
                }
            }
            else {
                // Any other stored default is logged and left as it is.
                System.err.println("TPanelLF: Error: Unrecognized Default Unix UI Mode: '" + defaultUnixUIMode + "'");
            }
        }
        
        /**
         * Picks the replacement in the order Console, Silent, GUI; for example, Console unchecked
         * as default with Silent and Swing still allowed gives Silent. GUI is written as the
         * fallback even when no GUI mode is selected, after that case is logged.
         */
        private void updateDefaultUnixUiMode(final BuildSettings buildSettings, final boolean guiSelected, final boolean consoleSelected, final boolean silentSelected) {
            final String defaultUnixUIMode = buildSettings.getDefaultUnixUIMode();
            String newMode = "GUI";
            if (consoleSelected) {
                newMode = "Console";
            }
            else if (silentSelected) {
                newMode = "Silent";
            }
            else if (!guiSelected) {
                System.err.println("TPanelLF: Error: No UI Mode Available (Unexpected)!!");
            }
            DesignerState.setProperty(buildSettings, "defaultUnixUIMode", null, newMode);
            // The change is announced only when getWantUnixVMOrNoVM is true and the designer
            // preference still asks. Ticking the dialog's checkbox turns the preference off, and
            // it is saved at once.
            if (((BuildSettings)TPanelLF.this.getInstaller().getBuildSettings()).getWantUnixVMOrNoVM()) {
                final Preferences preferences = Preferences.getInstance();
                if (preferences.getBoolean("designer.unix-ui-mode.onswitch.ask")) {
                    final MessageDialog warningDialog = new MessageDialog(GuiUtil.getFrame(this), "InstallAnywhere Warning", "Default Unix Installer UI Mode Has Been Changed", "To conform to your current UI settings, the settings for the default Unix installer UI mode (see the Platforms:Unix task) has been automatically changed from " + defaultUnixUIMode + " to " + newMode);
                    warningDialog.setCheckboxVisible(true);
                    warningDialog.setCheckboxLabel("Do not show warning again");
                    warningDialog.setVisible(true);
                    preferences.setBoolean("designer.unix-ui-mode.onswitch.ask", !warningDialog.isCheckboxSelected());
                    preferences.save();
                }
            }
        }
        
        /**
         * Stores the image's height and width as splashHeight and splashWidth. getHeight and
         * getWidth on java.awt.Image report -1 for a dimension not yet known. Any exception is
         * logged, and properties already written stay as they are.
         */
        private void updateSplashSize(final Installer installer, final String path, final String name) {
            try {
                final Image image = GuiUtil.loadImage(path + name);
                final SilentImageObserver observer = new SilentImageObserver();
                DesignerState.setProperty(installer, "splashHeight", null, new Integer(image.getHeight(observer)));
                DesignerState.setProperty(installer, "splashWidth", null, new Integer(image.getWidth(observer)));
            }
            catch (Exception ex) {
                System.err.println("Couldn't get size of splash screen.");
                ex.printStackTrace();
            }
        }
    }
}
