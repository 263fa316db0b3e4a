/*
 * Builds a tabbed dashboard for an install panel action with up to three tabs: the inherited
 * general content panel, image settings and label settings. The last two tabs appear only when the
 * installPanelAdditions feature is on. updateTabStates enables or disables the extra tabs from the
 * installer's decoration type and GUI modes, and sets tooltips that explain why a tab is disabled.
 * The selected tab is kept in one static index that every dashboard shares, so the tab chosen on
 * one dashboard carries over to the next one refreshed. Each refresh first resets the tabs, then
 * reloads both inner customizers from the dashboard's customized InstallPanelAction. Their radio
 * buttons write option codes back through DashboardPanel.setProperty and reload.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.ButtonGroup;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import unnamed.GuiUtil;
import unnamed.TabTheme;
import unnamed.Features;
import unnamed.ZeroGColors;
import unnamed.ZeroGGridBagPanel;
import unnamed.ZeroGButton;
import unnamed.PanelStyler;
import unnamed.ZeroGPanel;
import unnamed.ZeroGLabel;
import unnamed.ZeroGTextField;
import unnamed.FileChooserDialog;
import unnamed.DashboardPanel;
import unnamed.ZeroGRadioButton;
import unnamed.SelectionList;
import unnamed.InstallPanelPreview;

public abstract class InstallPanelActionDashboard extends ActionDashboard  {
  
  private JTabbedPane tabbedPane;
  private ImageOptionCustomizer imageOptionCustomizer;
  private LabelOptionCustomizer labelOptionCustomizer;
  /**
   * Used only by updateTabStates; while it is null, disabled tabs get no tooltip explaining why.
   */
  private static Method setToolTipTextAtMethod = null;
  
  // setToolTipTextAt is looked up reflectively and left null when it is not available
  static {
    try {
      // Catching Throwable rather than only NoSuchMethodException also covers linkage errors, so
      // class loading never fails over a missing tooltip method.
      setToolTipTextAtMethod = JTabbedPane.class.getMethod("setToolTipTextAt", new Class[] {Integer.TYPE, String.class});
    } catch (Throwable t) {
      setToolTipTextAtMethod = null;
    }
  }

  public InstallPanelActionDashboard(String title) {
    // The order matters: buildComponents takes the content panel out and creates the tab pane,
    // addTabs puts that panel back as the first tab, and the styler runs last so it sees every
    // tab.
    super(title);
    buildComponents();
    addTabs();
    PanelStyler.apply(tabbedPane);
  }
  
  private void buildComponents() {
    // The inherited content panel leaves the dashboard's own layout here so it shows only once, as
    // the "General Settings" tab added in addTabs.
    remove(super.contentPanel);
    imageOptionCustomizer = new ImageOptionCustomizer();
    imageOptionCustomizer.setBackground(getBackground());
    imageOptionCustomizer.setFont(DashboardPanel.dashboardFont);
    labelOptionCustomizer = new LabelOptionCustomizer();
    labelOptionCustomizer.setBackground(getBackground());
    labelOptionCustomizer.setFont(DashboardPanel.dashboardFont);
    tabbedPane = new JTabbedPane();
    if ( TabTheme.usesNativeLook() ) {
      tabbedPane.setOpaque(false);
    } else {
      tabbedPane.setBackground(getBackground());
    }
    tabbedPane.setFont(DashboardPanel.dashboardFont);
    // This listener is added before addTabs. Inserting the first tab selects index 0 and fires a
    // change, and skipping that event keeps construction from resetting the shared pending index
    // to 0.
    tabbedPane.addChangeListener(new ChangeListener() {
      // the first change event is ignored
      private boolean ready = false;
      public void stateChanged(ChangeEvent e) {
        if (ready)  {
          // A user tab change is saved in the static index before the tab states are checked
          // again.
          setPendingTabIndex(tabbedPane.getSelectedIndex());
          refreshDashboard(InstallPanelActionDashboard.this);
        }
        ready = true;
      }
    });
  }
  
  private void addTabs() {
    tabbedPane.add(super.contentPanel, "General Settings");
    // With the feature off the pane holds only one tab, and updateTabStates then skips
    // setEnabledAt(1) and setEnabledAt(2), which would be out of range.
    if (Features.isEnabled(Features.installPanelAdditions)) {
      tabbedPane.add(imageOptionCustomizer,"Image Settings");
      tabbedPane.add(labelOptionCustomizer, "Label Settings");
    }
    addComponent(tabbedPane,0,0,0,0,1,new Insets(-3,5,5,5),10,1.0,1.0);
  }
  
  private void updateTabStates() {
    // Decoration type 0 disables both extra tabs, 1 enables only Image Settings and 2 enables only
    // Label Settings. Either tab also needs AWT or Swing UI support. For example, type 2 with
    // Swing on enables the label tab with no tooltip and disables the image tab, whose tooltip
    // then gives the Labels reason.
    InstallFrameConfigurator frameConfigurator = getInstaller().getInstallFrameConfigurator();
    boolean tabsEnabled = getInstaller().getSupportsAWTUI() || getInstaller().getSupportsSwingUI();
    boolean tabLabelsEnabled = frameConfigurator.getDecorationType() != 0;
    boolean imageTabEnabled = frameConfigurator.getDecorationType() == 1 && tabLabelsEnabled && tabsEnabled;
    boolean labelTabEnabled = frameConfigurator.getDecorationType() == 2 && tabLabelsEnabled && tabsEnabled;
    
    if (Features.isEnabled(Features.installPanelAdditions)) {
      tabbedPane.setEnabledAt(1, imageTabEnabled);
      tabbedPane.setEnabledAt(2, labelTabEnabled);
      if (setToolTipTextAtMethod != null) {
        try {
          // The tooltip goes to null when the tab is enabled. Otherwise the "no GUI modes" message
          // wins, then the other decoration type's message, then the "disabled" message for type
          // 0.
          setToolTipTextAtMethod.invoke(tabbedPane, new Object[] {
            new Integer(1),
            imageTabEnabled ? null : tabsEnabled ?
              (tabLabelsEnabled ? "Disabled because the Install Panel Additions Type is set to Labels" : "Disabled because Install Panel Additons has been disabled") :
              "Disabled because no GUI-based installer modes are currently enabled"
          });
          setToolTipTextAtMethod.invoke(tabbedPane, new Object[] {
            new Integer(2),
            labelTabEnabled ? null : tabsEnabled ?
              (tabLabelsEnabled ? "Disabled because the Install Panel Additions Type is set to Images" : "Disabled because Install Panel Additons has been disabled") :
              "Disabled because no GUI-based installer modes are currently enabled"
          });
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    // && binds tighter than ||, so this falls back to General Settings only when the remembered
    // tab is the image tab and it is disabled, or the label tab and it is disabled.
    if (pendingTabIndex == 1 && !imageTabEnabled || pendingTabIndex == 2 && !labelTabEnabled) {
      pendingTabIndex = 0;
    }
    // setSelectedIndex runs only when the index actually differs, which avoids firing a change
    // event that would save the index and refresh all over again.
    if (pendingTabIndex != tabbedPane.getSelectedIndex()) {
      tabbedPane.setSelectedIndex(pendingTabIndex);
    }
  }
  
  /**
   * Tab states are set before the customizers reload, so the selection is settled first.
   */
  public void refreshAll() {
    updateTabStates();
    imageOptionCustomizer.refresh(imageOptionCustomizer);
    labelOptionCustomizer.refresh(labelOptionCustomizer);
  }
  
  public void refresh() {
    updateTabStates();
    imageOptionCustomizer.refresh(imageOptionCustomizer);
    labelOptionCustomizer.refresh(labelOptionCustomizer);
  }
  
  /**
   * Because the field is static, one value is shared by every dashboard instance. The listener
   * writes it, and updateTabStates may reset it to 0.
   */
  private static int pendingTabIndex = 0;
  
  /**
   * Edits the customized action's image option. Codes 0 to 3 map to the four radio buttons, and
   * choosing code 2 also stores an image path and name.
   */
  class ImageOptionCustomizer  extends ZeroGGridBagPanel implements java.awt.event.ActionListener  {

    private ZeroGLabel settingsLabel;
    private ZeroGLabel pathLabel;
    private ZeroGTextField pathField;
    private ZeroGRadioButton defaultImageButton;
    private ZeroGRadioButton sameAsPreviousButton;
    private ZeroGRadioButton noImageButton;
    private ZeroGRadioButton specifyImageButton;
    private ZeroGButton chooseImageButton;
    private ZeroGButton previewButton;
    private ButtonGroup buttonGroup;
    /**
     * Set only in loadFromInstaller, so a refresh must run before any button writes to the action.
     */
    private InstallPanelAction panelAction;

    private ImageOptionCustomizer() {
      createComponents();
      layoutComponents();
      addListeners();
    }
    private void createComponents() {
      settingsLabel = new ZeroGLabel("Image Settings");
      pathLabel = new ZeroGLabel("Path:");
      pathField = new ZeroGTextField();
      // Read-only; the shown path changes only through the Choose Image dialog.
      pathField.setEditable(false);
      buttonGroup = new ButtonGroup();
      defaultImageButton = new ZeroGRadioButton("Use the installer's default image (see the Project->Installer UI task)", true);
      sameAsPreviousButton = new ZeroGRadioButton("Use the same image as the previous panel", false);
      noImageButton = new ZeroGRadioButton("Do not display an image", false);
      specifyImageButton = new ZeroGRadioButton("Specify an image (170 x 305)", false);
      buttonGroup.add(defaultImageButton);
      buttonGroup.add(sameAsPreviousButton);
      buttonGroup.add(noImageButton);
      buttonGroup.add(specifyImageButton);
      chooseImageButton = new ZeroGButton("Choose Image...");
      // Choose and Preview stay disabled until the specified-image option loads.
      chooseImageButton.setEnabled(false);
      previewButton = new ZeroGButton("Preview...");
      previewButton.setEnabled(false);
    }

    private void layoutComponents(){
      ZeroGPanel pane = new ZeroGPanel();
      // One row with two equal columns and a 5 pixel gap gives the two buttons equal widths.
      pane.setLayout(new GridLayout(1,2,5,0));
      pane.add(chooseImageButton);
      pane.add(previewButton);
      int y = 0;
      addComponent(settingsLabel,0,y++,0,1,0,new Insets(10,10,0,0),17,0.0,0.0);
      addComponent(defaultImageButton,0,y++,0,1,0,new Insets(3,30,0,10),17,0.0,0.0);
      addComponent(sameAsPreviousButton,0,y++,0,1,0,new Insets(3,30,0,10),17,0.0,0.0);
      addComponent(noImageButton,0,y++,0,1,0,new Insets(3,30,0,10),17,0.0,0.0);
      addComponent(specifyImageButton,0,y++,0,1,0,new Insets(3,30,0,10),17,0.0,0.0);
      addComponent(pathLabel,0,y,1,1,0,new Insets(3,50,0,0),17,0.0,0.0);
      addComponent(pathField,1,y++,0,1,2,new Insets(3,5,0,10),17,1.0,0.0);
      addComponent(pane,1,y++,0,1,0,new Insets(5,10,10,10),13,1.0,0.0);
      addComponent(new ZeroGPanel(),0,y++,0,0,1,new Insets(0,0,0,0),10,1.0,1.0);
    }
    private void addListeners() {
      defaultImageButton.addActionListener(this);
      sameAsPreviousButton.addActionListener(this);
      noImageButton.addActionListener(this);
      specifyImageButton.addActionListener(this);
      chooseImageButton.addActionListener(this);
      previewButton.addActionListener(this);
    }
    private void loadFromInstaller(){
      panelAction = (InstallPanelAction) InstallPanelActionDashboard.this.customizedObject;
      String path = panelAction.getImagePath();
      String name = panelAction.getImageName();
      // Path and name are joined with no separator, so a path of "C:\img\" and a name of "a.gif"
      // show as "C:\img\a.gif". A null path shows the placeholder text instead.
      pathField.setText(path != null ? path + name : "<No image file selected>");
      if (buttonGroup != null) {
        switch (panelAction.getImageOption()) {
          case 0: // no image
            noImageButton.setSelected(true);
            setControlsEnabled(false);
            break;
          case 1: // installer's default image
            defaultImageButton.setSelected(true);
            setControlsEnabled(false);
            break;
          case 2: // specified image
            specifyImageButton.setSelected(true);
            setControlsEnabled(true);
            // This must run after setControlsEnabled(true), which has just set the text color; a
            // missing path then turns the field to the error color.
            pathField.setForeground(path!=null ? ZeroGColors.getTextColor() : ZeroGColors.getErrorColor());
            break;
          case 3: // same image as the previous panel
            sameAsPreviousButton.setSelected(true);
            setControlsEnabled(false);
            break;
          default:
            System.err.println("InstallPanelActionDashboard (ERROR): unrecognized image options directive");
        }
      }
    }
    private void setControlsEnabled(boolean b) {
      chooseImageButton.setEnabled(b);
      previewButton.setEnabled(b);
      pathLabel.setEnabled(b);
      // When disabled, the text color matches the field background, which hides the path text
      // without clearing it.
      pathField.setForeground(b ? ZeroGColors.getTextColor() : pathField.getBackground());
    }
    /**
     * Handles all six controls. Each option button writes one imageOption code and then reloads,
     * so the selected button and enabled controls always follow the stored value.
     */
    public synchronized void actionPerformed(java.awt.event.ActionEvent event){
      Component source = (Component) event.getSource();
      if (source == chooseImageButton) {
        FileChooserDialog fileDialog = new FileChooserDialog("Select an Image File", FileDialog.LOAD);
        fileDialog.addImageFilter(true);
        fileDialog.showDialogFor(GuiUtil.getFrame(InstallPanelActionDashboard.this));
        String name = fileDialog.getApprovedFileName();
        // A cancelled dialog returns null or an empty name, and nothing is stored.
        if (name != null && !"".equals(name)) {
          String path = fileDialog.getCurrentDirectoryPath();
          // Names that DesignerUtil does not treat as images are silently dropped. Otherwise the
          // directory and file name are stored as separate properties, then the field is reloaded.
          if (DesignerUtil.isImage(name)) {
            DashboardPanel.setProperty(panelAction, "imagePath", null, path);
            DashboardPanel.setProperty(panelAction, "imageName", null, name);
            loadFromInstaller();
          }
        }              
      }
      else if (source == previewButton) {
        // The preview takes the text shown in the path field after ZGPathManager substitution, not
        // the stored properties.
        String pathString = ZGPathManager.getInstance().getSubstitutedFilePath(pathField.getText());
        InstallPanelPreview.showInstallDialog(this, "Private Panel Image Preview", InstallPanelActionDashboard.this.getInstaller().getInstallFrameConfigurator(), null, pathString, null, -1);
      }
      else if (source == defaultImageButton) {
        DashboardPanel.setProperty(panelAction, "imageOption", null, new Integer(1));
        loadFromInstaller();
      }
      else if (source == noImageButton) {
        DashboardPanel.setProperty(panelAction, "imageOption", null, new Integer(0));
        loadFromInstaller();
      }
      else if (source == specifyImageButton) {
        DashboardPanel.setProperty(panelAction, "imageOption", null, new Integer(2));
        loadFromInstaller();	
      }
      else if (source == sameAsPreviousButton) {
        DashboardPanel.setProperty(panelAction, "imageOption", null, new Integer(3));
        loadFromInstaller();	
      }
    }
    /**
     * The dashboard calls this on each refresh to reload from whatever object it currently
     * customizes.
     */
    public static void refresh(ImageOptionCustomizer comp) {
      comp.loadFromInstaller();
    }
  }
  /**
   * Edits the customized action's install step label. Option 2 uses the labelIndex picked from the
   * installer's label list, and option 3 reuses the previous panel's label.
   */
  class LabelOptionCustomizer extends ZeroGGridBagPanel implements ActionListener {
    private ZeroGLabel titleLabel;
    private ZeroGRadioButton highlightButton;
    private ZeroGRadioButton chooseLabelButton;
    private ZeroGButton previewButton;
    private SelectionList labelList;
    private ButtonGroup buttonGroup;
    private InstallPanelAction panelAction;

    private LabelOptionCustomizer() {
      createComponents();
      layoutComponents();
      addListeners();
    }
    private void createComponents(){
      titleLabel = new ZeroGLabel("Install Step Label Settings");
      buttonGroup = new ButtonGroup();
      highlightButton = new ZeroGRadioButton("Highlight the Same Label as the Previous Panel", false);
      chooseLabelButton = new ZeroGRadioButton("Choose a Label from the List of Install Step Labels:", true);
      buttonGroup.add(highlightButton);
      buttonGroup.add(chooseLabelButton);
      labelList = new SelectionList();
      previewButton = new ZeroGButton("Preview...");
      previewButton.setEnabled(false);
    }
    private void layoutComponents() {
      int y = 0;
      addComponent(titleLabel,0,y++,0,1,0,new Insets(10,10,0,0),17,0.0,0.0);
      addComponent(highlightButton,0,y++,0,1,0,new Insets(3,30,0,10),17,0.0,0.0);
      addComponent(chooseLabelButton,0,y++,0,1,0,new Insets(3,30,0,10),17,0.0,0.0);
      addComponent(labelList,0,y,1,0,1,new Insets(3,50,10,0),17,1.0,1.0);
      addComponent(previewButton,1,y++,0,1,0,new Insets(3,5,10,10),14,0.0,0.0);
    }
    private void addListeners() {
      highlightButton.addActionListener(this);
      chooseLabelButton.addActionListener(this);
      previewButton.addActionListener(this);
      labelList.addSelectionListener(this);
    }
    private void loadFromInstaller(){
      panelAction = (InstallPanelAction) InstallPanelActionDashboard.this.customizedObject;
      Installer installer = panelAction.getInstaller();
      // The list is refilled from the installer on every load, so labels added elsewhere show up
      // here.
      labelList.setEntries(installer.getInstallLabels());
      // With no labels, all controls are disabled and the stored labelOption is not read. The list
      // is enabled again only when option 2 loads through setPreviewEnabled(true).
      if (labelList.getEntryCount() > 0) {
        highlightButton.setEnabled(true);
        chooseLabelButton.setEnabled(true);
        int labelIndex = panelAction.getLabelIndex();
        // The stored index is selected and scrolled into view before the option is applied, so it
        // stays visible even when the list is disabled for option 3.
        labelList.selectIndex(labelIndex);
        labelList.scrollToIndex(labelIndex);
        if (buttonGroup != null) {
          switch (panelAction.getLabelOption()) {
            case 2: // label chosen from the list
              chooseLabelButton.setSelected(true);
              setPreviewEnabled(true);
              if (labelList.getEntryCount() < 1) {
                previewButton.setEnabled(false);
              }
              break;
            case 3: // same label as the previous panel
              highlightButton.setSelected(true);
              setPreviewEnabled(false);
              break;
            default:
              // Any other code leaves the previous radio selection and enabled states as they
              // were.
              System.err.println("InstallPanelActionDashboard (ERROR): unrecognized label options directive");
          }
        }
      } else {
        labelList.setEnabled(false);
        highlightButton.setEnabled(false);
        chooseLabelButton.setEnabled(false);
        previewButton.setEnabled(false);
      }
    }
    private void setPreviewEnabled(boolean b) {
      previewButton.setEnabled(b);
      // The list is enabled together with Preview, so picking a label is possible only while
      // option 2 is active.
      labelList.setEnabled(b);
    }

    public void actionPerformed(java.awt.event.ActionEvent event){
      Component source = (Component) event.getSource();
      if  (source == previewButton) {
        // The preview uses the stored labelIndex and the full label list, with no image path.
        InstallPanelPreview.showInstallDialog(this, "Private Panel Label Preview", InstallPanelActionDashboard.this.getInstaller().getInstallFrameConfigurator(), null, null, InstallPanelActionDashboard.this.getInstaller().getInstallLabels(), panelAction.getLabelIndex());
      }
      else if  (source == chooseLabelButton) {
        int index = labelList.getSelectedIndex();
        // With nothing selected, the index falls back to the label of the nearest install panel
        // that DesignerUtil finds. The index is stored before the option, so the reload selects
        // it.
        if (index < 0) {
          index = DesignerUtil.getLabelIndexOfNearestInstallPanel(
            panelAction.getInstaller(),panelAction);
        }
        DashboardPanel.setProperty(panelAction, "labelIndex", null, new Integer(index));
        DashboardPanel.setProperty(panelAction, "labelOption", null, new Integer(2));
        loadFromInstaller();
      }
      else if  (source == highlightButton) {
        DashboardPanel.setProperty(panelAction, "labelOption", null, new Integer(3));
        loadFromInstaller();
      }
      else if  (source == labelList) {
        // A list pick stores only the index and does not reload, so the option and radio buttons
        // stay as they are.
        int index=labelList.getSelectedIndex();
        if (index < 0){
          index=DesignerUtil.getLabelIndexOfNearestInstallPanel(panelAction.getInstaller(),panelAction);
        }
        DashboardPanel.setProperty(panelAction, "labelIndex", null, new Integer(index));
      }
    }
    public static void refresh(LabelOptionCustomizer comp) {
      comp.loadFromInstaller();
    }
  }
  public static Class class$(String s) {
    try {
      return Class.forName(s);
    }
    catch(ClassNotFoundException _ex) {
      throw new NoClassDefFoundError(_ex.getMessage());
    }
  }
  public static Class stringClass, tabbedPaneClass;

  /**
   * Returns the value it assigns. Because the field is static, this changes the remembered tab for
   * every dashboard.
   */
  public static int setPendingTabIndex(int i) {
    return pendingTabIndex = i;
  }
  public static JTabbedPane getTabbedPane(InstallPanelActionDashboard ipad) {
    return ipad.tabbedPane;
  }
  /**
   * Unlike refresh, this only rechecks the tab states and tab selection; it does not reload the
   * customizers.
   */
  public static void refreshDashboard(InstallPanelActionDashboard ipad) {
    ipad.updateTabStates();
  }
}
