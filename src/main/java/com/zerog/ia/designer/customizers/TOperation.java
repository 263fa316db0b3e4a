/*
 * Edits an installer's launcher classpath and its bundled virtual machine settings inside the
 * designer. createUI builds the widgets, layoutPanels arranges them and registerListeners wires
 * them to this object. After that, refreshFields copies the installer's classpath, VM folder, VM
 * directory name, install mode and uninstall flag into the widgets. User actions flow the other
 * way: actionPerformed, itemStateChanged and handleEvent edit the classpath vector or fire named
 * property changes against the installer, and refreshFields redraws the list. The updating flag is
 * set for the length of each refresh so those handlers do not react while the widgets are being
 * filled.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

import unnamed.LayoutPanel;
import unnamed.Features;
import unnamed.DashboardPanel;
import unnamed.DesignerColors;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.PanelStyler;
import unnamed.TextChangeListener;
import unnamed.PlainContainer;
import unnamed.TextLabel;
import unnamed.DesignerFonts;
import unnamed.DesignerBorder;
import unnamed.FilteredTextField;
import unnamed.ProjectWindow;
import unnamed.TabButton;
import unnamed.RadioOption;
import unnamed.CheckOption;
import unnamed.MagicFolderComboBox;
import unnamed.SelectionList;
import unnamed.TextChangeEvent;

public class TOperation extends TaskCustomizer implements ActionListener, ItemListener, TextChangeListener {
  private TextLabel descriptionLabel;
  private TextLabel classpathLabel;
  private SelectionList classpathList;
  private DesignerButton removeButton;
  private DesignerButton upButton;
  private DesignerButton downButton;
  private MagicFolderComboBox jreFolderChooser;
  private ButtonGroup vmGroup;
  private RadioOption alwaysButton;
  private RadioOption onlyLaunchButton;
  private RadioOption neverButton;
  private CheckOption keepVmCheckBox;
  private TextLabel bundledVmLabel;
  private TextLabel vmFolderLabel;
  private TextLabel separatorLabel;
  private FilteredTextField jreNameField;
  /**
   * Set after the first refreshFields has attached shownListener up the parent chain, so the
   * listener is never added twice.
   */
  public boolean listenersAdded = false;
  /**
   * Attached to this panel and to each enclosing TaskCustomizer, so the fields are reloaded from
   * the installer whenever any of them becomes visible.
   */
  public ComponentAdapter shownListener = new ComponentAdapter() {
    public void componentShown(ComponentEvent e) {
      refreshFields();
    }
  };
  
  /**
   * True only while refreshFields runs. The action and item handlers return at once while it is
   * set, so filling the widgets is not sent back to the installer as user edits.
   */
  private boolean updating = false;
  public TOperation(TabButton tab, ProjectWindow operation) {
    super(tab, operation);
  }
  public void createUI() {
    this.setForeground(Color.black);
    this.setBackground(DesignerColors.BACKGROUND);
    this.setFont(DesignerFonts.defaultFont);
    this.descriptionLabel = new TextLabel("Fine-tune the classpath settings for LaunchAnywhere applications");
    this.classpathLabel = new TextLabel("Classpath List");
    this.classpathLabel.setFont(DesignerFonts.titleFont);
    // Keeps the list at least 110 pixels high
    this.classpathList = new SelectionList() {
      public Dimension getPreferredSize() {
        Dimension preferredSize = super.getPreferredSize();
        if (preferredSize != null && preferredSize.height < 110) {
          preferredSize.height = 110;
        }
        return preferredSize;
      }
      
      public Dimension getMinimumSize() {
        Dimension minimumSize = super.getMinimumSize();
        if (minimumSize != null && minimumSize.height < 110) {
          minimumSize.height = 110;
        }
        return minimumSize;
      }
      
      // The current size is clamped too, so a caller reading getSize sees the same 110 pixel floor
      // that layout sees; a list laid out at 300x80 reports 300x110.
      public Dimension getSize() {
        Dimension size = super.getSize();
        if (size != null && size.height < 110) {
          size.height = 110;
        }
        return size;
      }
    };
    // Seven rows is only a request; if seven rows come out shorter than 110 pixels, the overridden
    // preferred size still returns 110.
    this.classpathList.setVisibleRowCount(7);
    this.removeButton = new DesignerButton("Remove");
    // Each button keeps its font family and style but shrinks by DesignerFonts.getSizeReduction()
    // points; a 12 point font with a reduction of 2 becomes 10 points.
    this.removeButton.setButtonFont(new Font(this.removeButton.getFont().getName(), this.removeButton.getFont().getStyle(), this.removeButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
    this.upButton = new DesignerButton("Up");
    this.upButton.setButtonFont(new Font(this.upButton.getFont().getName(), this.upButton.getFont().getStyle(), this.upButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
    this.downButton = new DesignerButton("Down");
    this.downButton.setButtonFont(new Font(this.downButton.getFont().getName(), this.downButton.getFont().getStyle(), this.downButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
    this.vmFolderLabel = new TextLabel("VM Install Folder:");
    this.jreFolderChooser = new MagicFolderComboBox();
    this.jreFolderChooser.setFont(new Font(this.jreFolderChooser.getFont().getName(), this.jreFolderChooser.getFont().getStyle(), this.jreFolderChooser.getFont().getSize() - DesignerFonts.getSizeReduction()));
    this.separatorLabel = new TextLabel("/");
    this.jreNameField = new FilteredTextField();
    // The set assigned here is exactly the characters that Windows forbids in file and folder
    // names.
    this.jreNameField.invalidChars = "\\/:*?\"<>|";
    this.bundledVmLabel = new TextLabel("Install Bundled Virtual Machine:");
    // Grouping the three install modes makes them mutually exclusive; the keep-VM check box stays
    // outside the group.
    this.vmGroup = new ButtonGroup();
    this.alwaysButton = new RadioOption("Always",false);
    this.onlyLaunchButton = new RadioOption("Only when installing a LaunchAnywhere",true);
    this.neverButton = new RadioOption("Never",false);
    this.vmGroup.add(this.alwaysButton);
    this.vmGroup.add(this.onlyLaunchButton);
    this.vmGroup.add(this.neverButton);
    this.keepVmCheckBox = new CheckOption("Do not remove bundled VM when uninstalling",false);
    // The chooser is filled first and a fixed list of folders is then taken out, so every removal
    // acts on the populated list; what remains are the folders offered for the VM install
    // location.
    this.jreFolderChooser.populatePlatforms(134927);
    this.jreFolderChooser.removeFolder(MagicFolder.get(7));
    this.jreFolderChooser.removeFolder(MagicFolder.get(158));
    this.jreFolderChooser.removeFolder(MagicFolder.get(16));
    this.jreFolderChooser.removeFolder(MagicFolder.get(996));
    this.jreFolderChooser.removeFolder(MagicFolder.get(11));
    this.jreFolderChooser.removeFolder(MagicFolder.get(2));
    this.jreFolderChooser.removeFolder(MagicFolder.get(22));
    this.jreFolderChooser.removeFolder(MagicFolder.get(23));
    this.jreFolderChooser.removeFolder(MagicFolder.get(25));
    this.jreFolderChooser.removeFolder(MagicFolder.get(24));
    this.jreFolderChooser.removeFolder(MagicFolder.get(999));
    this.jreFolderChooser.removeFolder(MagicFolder.get(998));
    this.jreFolderChooser.removeFolder(MagicFolder.get(997));
    this.jreFolderChooser.removeFolder(MagicFolder.get(981));
    this.jreFolderChooser.removeFolder(MagicFolder.get(983));
    this.jreFolderChooser.removeFolder(MagicFolder.get(1111));
    this.jreFolderChooser.removeFolder(MagicFolder.get(1112));
    this.jreFolderChooser.removeFolder(MagicFolder.get(993));
    // The item listener is attached only after the chooser has been filled and trimmed, so none of
    // that setup can reach itemStateChanged or fire a JREInstallDirectory change.
    this.jreFolderChooser.addItemListener(this);
    this.layoutPanels();
    this.registerListeners();
    PanelStyler.apply(this);
  }
  
  /**
   * Stacks this panel's content in rows handed out by the counter n: the classpath box, then the
   * bundled VM box only when the bundledVm feature is available, then an empty filler panel. The
   * filler therefore lands in row 1 without the feature and in row 2 with it.
   */
  private void layoutPanels() {
    PlainContainer buttonPanel = new PlainContainer();
    // One row of three equal cells with a 5 pixel horizontal gap gives Up, Down and Remove the
    // same width.
    buttonPanel.setLayout(new GridLayout(1, 3, 5, 0));
    buttonPanel.add(this.upButton);
    buttonPanel.add(this.downButton);
    buttonPanel.add(this.removeButton);
    GridBagPanel outerPanel = new GridBagPanel();
    outerPanel.setBackground(this.getBackground());
    outerPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder()," Classpath Settings ",1,2,DesignerFonts.borderTitleFont));
    Container innerPanel = new LayoutPanel();
    outerPanel.addComponent(this.descriptionLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
    outerPanel.addComponent(this.classpathLabel, 0, 1, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
    outerPanel.addComponent(this.classpathList, 0, 2, 0, 1, 1, new Insets(0, 10, 0, 10), 17, 1.0, 1.0);
    outerPanel.addComponent(buttonPanel, 0, 3, 0, 1, 0, new Insets(5, 10, 10, 10), 10, 0.0, 0.0);
    int n = 0;
    this.addComponent((Container) outerPanel, 0, n++, 0, 1, 1, new Insets(10, 10, 0, 10), 18, 1.0, 0.0);
    if (Features.isEnabled(Features.bundledVm)) {
      Container choicePanel = new LayoutPanel();
      // Four stacked rows of equal height hold the three mode buttons and then the keep-VM check
      // box.
      choicePanel.setLayout(new GridLayout(4,1,0,0));
      choicePanel.add(this.alwaysButton);
      choicePanel.add(this.onlyLaunchButton);
      choicePanel.add(this.neverButton);
      choicePanel.add(this.keepVmCheckBox);
      LayoutPanel vmPanel = new LayoutPanel();
      vmPanel.setBorder(BorderFactory.createTitledBorder(new DesignerBorder()," Bundled Virtual Machine ",1,2,DesignerFonts.borderTitleFont));
      vmPanel.addComponent(this.bundledVmLabel, 0, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 18, 0.0, 0.0);
      vmPanel.addComponent(this.vmFolderLabel, 1, 0, 0, 1, 2, new Insets(0, -5, 0, 10), 17, 1.0, 0.0);
      vmPanel.addComponent(choicePanel, 0, 1, 1, 0, 0, new Insets(3, 30, 10, 0), 17, 0.0, 1.0);
      // The folder chooser, a literal "/" label and the name field sit side by side in row 1, so
      // the VM location reads as folder/name.
      vmPanel.addComponent(this.jreFolderChooser, 1, 1, 1, 1, 0, new Insets(3, 15, 10, 0), 17, 0.0, 0.0);
      vmPanel.addComponent(this.separatorLabel, 2, 1, 1, 1, 0, new Insets(3, 3, 10, 0), 17, 0.0, 0.0);
      vmPanel.addComponent(this.jreNameField, 3, 1, 0, 1, 2, new Insets(3, 3, 10, 10), 17, 1.0, 0.0);
      // An empty label in row 2 takes up the space below the folder and name controls.
      vmPanel.addComponent(new TextLabel(), 1, 2, 0, 0, 1,new Insets(0, 0, 0, 0), 17, 1.0, 1.0);
      addComponent((Container) vmPanel, 0, n++, 0, 1, 2, new Insets(5, 10, 10, 10), 18, 1.0, 0.0);
    }
    addComponent(new PlainContainer(), 0, n++, 0, 0, 2, new Insets(10, 10, 10, 10), 18, 1.0, 1.0);
  }
  
  /**
   * Only action and text listeners are added here; the folder chooser's item listener is attached
   * in createUI. All buttons and the check box route to actionPerformed, and the name field routes
   * to handleEvent.
   */
  private void registerListeners() {
    this.removeButton.addActionListener(this);
    this.upButton.addActionListener(this);
    this.downButton.addActionListener(this);
    this.jreNameField.addTextChangeListener(this);
    this.alwaysButton.addActionListener(this);
    this.onlyLaunchButton.addActionListener(this);
    this.neverButton.addActionListener(this);
    this.keepVmCheckBox.addActionListener(this);
  }
  
  /**
   * Sends the chosen folder's numeric id as the new JREInstallDirectory. refreshFields maps that
   * id back through MagicFolder.get to reselect the same entry.
   */
  public void itemStateChanged(ItemEvent e) {
    if (this.updating) { return; }
    if ((Component)e.getSource() == this.jreFolderChooser) {
      DashboardPanel.setProperty(this.getInstaller(),"JREInstallDirectory",null,new Integer(this.jreFolderChooser.getSelectedFolder().getId()));
    }
  }
  
  /**
   * Dispatches on the event source. List edits use the selected row as an index into the vector
   * returned by getInstaller().getClasspath(). The mode buttons and the check box fire named
   * property changes against the installer.
   */
  public void actionPerformed(ActionEvent e) {
    if (this.updating) { return; }
    Component source = (Component)e.getSource();
    if (source == this.removeButton) {
      int i = this.classpathList.getSelectedIndex();
      // A selected index of -1 means no row is selected, so Remove does nothing.
      if (i >= 0) {
        Object elementAt = this.getInstaller().getClasspath().elementAt(i);
        // A FileAction entry is asked to take itself off the classpath. Any other entry is deleted
        // from the vector here, and a change is then announced on the target.
        if (elementAt instanceof FileAction) {
          ((FileAction)elementAt).removeFromClasspath();
        }
        else {
          this.getInstaller().getClasspath().removeElementAt(i);
          DashboardPanel.setProperty(customizedObject,null,null,null);
        }
        // After the list is rebuilt, the row above the removed one is selected. Removing row 3
        // selects row 2. Removing row 0 gives -1, so row 0 is selected if any rows remain.
        this.refreshFields();
        if (--i >= 0) {
          this.classpathList.selectIndex(i);
        }
        else if (this.classpathList.getEntryCount() > 0) {
          this.classpathList.selectIndex(0);
        }
      }
    }
    else if (source == this.upButton) {
      int i = this.classpathList.getSelectedIndex();
      // Row 0 is already at the top, so Up needs i > 0. Moving row 2 takes it out and reinserts it
      // at 1, then selects row 1, so repeated clicks keep moving the same entry.
      if (i > 0) {
        Vector classpath = this.getInstaller().getClasspath();
        Object b = classpath.elementAt(i);
        classpath.removeElementAt(i);
        classpath.insertElementAt(b, i - 1);
        DashboardPanel.setProperty(customizedObject,null,null,null);
        this.refreshFields();
        this.classpathList.selectIndex(i - 1);
      }
    }
    else if (source == this.downButton) {
      int i = this.classpathList.getSelectedIndex();
      Vector classpath2 = this.getInstaller().getClasspath();
      // Down needs a selection that is not the last element; with 5 entries, row 3 may move to 4
      // but row 4 may not move.
      if (i > -1 && i < classpath2.size() - 1) {
        Object b2 = classpath2.elementAt(i);
        classpath2.removeElementAt(i);
        classpath2.insertElementAt(b2, i + 1);
        DashboardPanel.setProperty(customizedObject,null,null,null);
        this.refreshFields();
        this.classpathList.selectIndex(i + 1);
      }
    }
    else if (source == this.alwaysButton) {
      // Each mode sends its own code as bundledJREInstall: 1 for Always, 2 for the
      // only-when-installing option and 4 for Never. The first two enable the keep check box, the
      // name field and the folder chooser.
      DashboardPanel.setProperty(this.getInstaller(), "bundledJREInstall", null, new Integer(1));
      this.keepVmCheckBox.setEnabled(true);
      this.jreNameField.setEnabled(true);
      this.jreFolderChooser.setEnabled(true);
    }
    else if (source == this.onlyLaunchButton) {
      DashboardPanel.setProperty(this.getInstaller(), "bundledJREInstall", null, new Integer(2));
      this.keepVmCheckBox.setEnabled(true);
      this.jreNameField.setEnabled(true);
      this.jreFolderChooser.setEnabled(true);
    }
    else if (source == this.neverButton) {
      // Never disables the keep check box, the name field and the folder chooser.
      DashboardPanel.setProperty(this.getInstaller(), "bundledJREInstall", null, new Integer(4));
      this.keepVmCheckBox.setEnabled(false);
      this.jreNameField.setEnabled(false);
      this.jreFolderChooser.setEnabled(false);
    }
    else if (source == this.keepVmCheckBox) {
      // The box asks to keep the VM, so uninstallJRE is sent as its negation: a checked box sends
      // false.
      DashboardPanel.setProperty(this.getInstaller(), "uninstallJRE", null, new Boolean( ! this.keepVmCheckBox.isSelected()));
    }
  }
  
  /**
   * Fires JREDirectoryName with the field's full current text each time the field reports an
   * event.
   */
  public void handleChange(TextChangeEvent e) {
    if ((Component)e.getSource() == this.jreNameField) {
      DashboardPanel.setProperty(this.getInstaller(), "JREDirectoryName", null, this.jreNameField.getText());
    }
  }
  
  /**
   * Both listener registration methods have empty bodies, so listeners passed to them are never
   * stored.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {}
  
  public void removePropertyChangeListener(PropertyChangeListener listener) {}
  
  /**
   * Reloads every widget from the installer. On the first call it walks from this panel up through
   * its parents and adds shownListener to each TaskCustomizer it finds, this panel included; only
   * the ancestors attached at that moment are covered.
   */
  public synchronized void refreshFields() {
    if(!listenersAdded){
      Component comp = this;
      while(comp!=null){
        if(comp instanceof TaskCustomizer){
          comp.addComponentListener(this.shownListener);
        }
        comp = comp.getParent();
      }
      this.listenersAdded = true;
    }
    Installer installer = (Installer)customizedObject;
    // Raised before any widget changes and cleared only at the end, so the handlers ignore every
    // event raised during the reload.
    this.updating = true;
    // The list is emptied and rebuilt from scratch, in vector order, on every refresh.
    this.classpathList.removeAllItems();
    String str = "";
    String zipFile = "";
    int index = 0;
    Enumeration<Object> e = this.getInstaller().getClasspath().elements();
    while (e.hasMoreElements()) {
      Object nextElement = e.nextElement();
      if (nextElement instanceof String) {
        // Split the entry at its first '/', or else at its first '\'
        index = ((String)nextElement).indexOf(47);
        if (index == -1) {
          index = ((String)nextElement).indexOf(92);
        }
        // A string "lib/app.jar" is shown as "<lib>/app.jar". When a string has both separators,
        // the first '/' wins, so "a\b/c.jar" is shown as "<a\b>/c.jar".
        if (index != -1) {
          String s = ((String)nextElement).substring(0,index);
          str = ((String)nextElement).substring(index + 1);
          this.classpathList.addItem(new StringBuffer().append("<").append(s).append(">/").append(str).toString());
        }
      }
      else if (nextElement instanceof FileAction) {
        // FileAction entries display the classpath text they report themselves.
        this.classpathList.addItem(((FileAction)nextElement).getClasspath());
      }
      else {
        // Any other element type is reported on standard error and gets no row in the list.
        System.err.println(new StringBuffer().append(nextElement).append(" is not a valid element for the classpath variable").toString());
      }
    }
    // Restores the folder chooser from the stored folder id, reversing what itemStateChanged
    // writes.
    this.jreFolderChooser.select(MagicFolder.get(this.getInstaller().getJREInstallDirectory()));
    this.jreNameField.setText(this.getInstaller().getJREDirectoryName());
    // Only the codes 1, 2 and 4 select a mode button; any other value leaves the previous
    // selection and enablement unchanged.
    if (this.getInstaller().getBundledJREInstall() == 1) {
      this.alwaysButton.setSelected(true);
      this.keepVmCheckBox.setEnabled(true);
    }
    else if (this.getInstaller().getBundledJREInstall() == 2) {
      this.onlyLaunchButton.setSelected(true);
      this.keepVmCheckBox.setEnabled(true);
    }
    else if (this.getInstaller().getBundledJREInstall() == 4) {
      this.neverButton.setSelected(true);
      this.keepVmCheckBox.setEnabled(false);
    }
    // The check box shows the negation of uninstallJRE, which matches how actionPerformed writes
    // it.
    this.keepVmCheckBox.setSelected( ! this.getInstaller().getUninstallJRE());
    this.updating = false;
  }
}
