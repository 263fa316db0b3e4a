/*
 * Swing panel that edits an AbstractFileOperations action in the designer. It covers where the
 * source comes from (an installed file or folder picked from the installer's actions, or an
 * existing path typed in), the destination path, an optional rename, the uninstall and overwrite
 * flags, the folder copy mode and an override of UNIX permissions. The constructor builds the
 * widgets, lays them out and then attaches listeners. refresh() copies the customized object's
 * properties into the widgets, and handleChange and actionPerformed write each edit back through
 * PropertyUpdater. Overriding getTargetType, isRenameSupported or isFolderOptionSupported changes
 * the labels, which rows are laid out and which actions may be chosen as a target.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.actions.AbstractFileOperations;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.ExpandFile;
import com.zerog.ia.installer.actions.InstallDirCont;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.MakeExecutable;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;

import javax.swing.ButtonGroup;

import unnamed.FieldChangeListener;
import unnamed.WindowUtil;
import unnamed.TargetEvent;
import unnamed.GridBagPanel;
import unnamed.DesignerColors;
import unnamed.DesignerButton;
import unnamed.PanelDecorator;
import unnamed.TargetListener;
import unnamed.FillerPanel;
import unnamed.SectionLabel;
import unnamed.DesignerFonts;
import unnamed.DesignerTextField;
import unnamed.PropertyUpdater;
import unnamed.DesignerRadioButton;
import unnamed.DesignerCheckBox;
import unnamed.ActionFilter;
import unnamed.TextChangeEvent;
import unnamed.ActionChooserDialog;

public class AAbstractFileOperations extends ActionDashboard implements ActionListener,TargetListener,FieldChangeListener{
    private static final String fileSeparator = File.separator;
    public SectionLabel destinationLabel;
    public SectionLabel originalLabel;
    public SectionLabel pathLabel;
    public SectionLabel optionsLabel;
    public DesignerTextField destinationField;
    public DesignerTextField installedPathField;
    public DesignerTextField existingPathField;
    public DesignerTextField renameField;
    public DesignerTextField unixPermissionsField;
    public DesignerRadioButton installedFileRadio;
    public DesignerRadioButton existingFileRadio;
    public DesignerRadioButton copyFolderRadio;
    public DesignerRadioButton copyContentsRadio;
    public DesignerCheckBox doNotUninstallCheck;
    public DesignerCheckBox overwriteCheck;
    public DesignerCheckBox overrideUnixCheck;
    public DesignerCheckBox renameCheck;
    public ButtonGroup installedGroup;
    public ButtonGroup folderOptionsGroup;
    public DesignerButton chooseTargetButton;
    public GridBagPanel folderOptionsPanel;
    public GridBagPanel optionsPanel;
    /**
     * The FileAction this panel is currently registered on as a TargetListener; refresh clears and
     * re-sets it so only the current target's events reach targetChanged.
     */
    public FileAction targetAction=null;
    public AbstractFileOperations action;
    private PropertyChangeSupport changeSupport=null;

    /**
     * The order matters: layoutComponents places the widgets made in initComponents, and listeners
     * are attached only after both. Because getTargetType and the other hooks run inside this
     * constructor, an override must not rely on fields of its own class, which Java has not yet
     * initialized at that point.
     */
    public AAbstractFileOperations(String title){
        super(title);
        setFont(DesignerFonts.defaultFont);
        initComponents();
        layoutComponents();
        attachListeners();
        PanelDecorator.apply(super.contentPanel);
    }

    public AAbstractFileOperations(){
        this("Abstact File Operations");
    }

    /**
     * Creates every widget except the UNIX permission controls, which createUnixPermissionsPanel
     * makes during layout.
     */
    public void initComponents(){
        originalLabel=new SectionLabel("Original:");
        // The label embeds getTargetType, giving "Installed file: " by default or "Installed
        // folder: " when the type is "folder".
        installedFileRadio=new DesignerRadioButton(new StringBuffer().append("Installed ").append(getTargetType()).append(": ").toString());
        installedPathField=new DesignerTextField();
        chooseTargetButton=new DesignerButton("Choose Target...");
        existingFileRadio=new DesignerRadioButton(new StringBuffer().append("Existing ").append(getTargetType()).append(": ").toString());
        existingPathField=new DesignerTextField();
        destinationLabel=new SectionLabel("Destination:");
        destinationField=new DesignerTextField();
        pathLabel=new SectionLabel("Path:");
        renameCheck=new DesignerCheckBox("Rename to:");
        renameField=new DesignerTextField();
        optionsLabel=new SectionLabel("Options:");
        optionsPanel=new GridBagPanel();
        doNotUninstallCheck=new DesignerCheckBox("Do not uninstall");
        overwriteCheck=new DesignerCheckBox("Overwrite existing file");
        // The two source radios are grouped so only one can be selected, and the two folder-mode
        // radios form a second group.
        installedGroup=new ButtonGroup();
        installedGroup.add(installedFileRadio);
        installedGroup.add(existingFileRadio);
        folderOptionsPanel=new GridBagPanel();
        copyFolderRadio=new DesignerRadioButton("Copy folder and contents");
        copyContentsRadio=new DesignerRadioButton("Copy contents only");
        folderOptionsGroup=new ButtonGroup();
        folderOptionsGroup.add(copyFolderRadio);
        folderOptionsGroup.add(copyContentsRadio);
        // The installed path is display only; its text comes from the chosen target in refresh.
        installedPathField.setEditable(false);
    }

    public void layoutComponents(){
        GridBagPanel gd=new GridBagPanel();
        gd.addComponent(installedPathField,0,0,1,1,2,new Insets(0,0,0,0),17,1.0,0.0);
        gd.addComponent(chooseTargetButton,1,0,0,1,0,new Insets(0,5,0,0),13,0.0,0.0);
        optionsPanel.addComponent(doNotUninstallCheck,0,0,1,1,3,new Insets(0,0,0,0),17,1.0,1.0);
        optionsPanel.addComponent(overwriteCheck,0,1,1,1,3,new Insets(0,0,0,0),17,1.0,1.0);
        folderOptionsPanel.addComponent(copyFolderRadio,0,0,1,1,0,new Insets(0,0,0,0),17,1.0,0.0);
        folderOptionsPanel.addComponent(copyContentsRadio,1,0,1,1,0,new Insets(0,0,0,0),17,1.0,0.0);
        // row is incremented before every row is added, so the first row used is 1. Optional rows
        // add an increment only when they are placed, which keeps the rows contiguous. For the
        // default "file" type the rows run: original label 1, installed 2, existing 3, destination
        // label 4, path 5, options label 6, rename 7, options panel 8, permissions 9, filler 10.
        int row=0;
        row++;
        super.contentPanel.addComponent(originalLabel,0,row,0,1,2,new Insets(5,10,0,10),17,1.0,0.0);
        row++;
        super.contentPanel.addComponent(installedFileRadio,0,row,1,1,0,new Insets(3,30,0,0),17,0.0,0.0);
        super.contentPanel.addComponent(gd,1,row,0,1,2,new Insets(3,5,0,10),17,1.0,0.0);
        row++;
        super.contentPanel.addComponent(existingFileRadio,0,row,1,1,0,new Insets(5,30,0,0),17,0.0,0.0);
        super.contentPanel.addComponent(existingPathField,1,row,0,1,2,new Insets(5,5,0,10),17,1.0,0.0);
        row++;
        super.contentPanel.addComponent(destinationLabel,0,row,0,1,2,new Insets(5,10,0,10),17,1.0,0.0);
        row++;
        super.contentPanel.addComponent(pathLabel,0,row,1,1,0,new Insets(5,30,0,0),17,0.0,0.0);
        super.contentPanel.addComponent(destinationField,1,row,0,1,2,new Insets(5,5,0,10),17,1.0,0.0);
        row++;
        super.contentPanel.addComponent(optionsLabel,0,row,0,1,2,new Insets(5,10,0,10),17,1.0,0.0);
        // Only the "folder" type gets the copy-mode radios, placed directly under the options
        // label.
        if(getTargetType().equals("folder")){
            row++;
            super.contentPanel.addComponent(folderOptionsPanel,0,row,0,1,0,new Insets(0,30,0,10),17,1.0,0.0);
        }
        // With the folder radios present, the rename row is indented 55 instead of 30, which sets
        // it further in than the radios at 30.
        int indent=30;
        if(getTargetType().equals("folder")){
            indent=55;
        }
        if(isRenameSupported()){
            row++;
            super.contentPanel.addComponent(renameCheck,0,row,1,1,0,new Insets(3,indent,0,0),17,0.0,0.0);
            super.contentPanel.addComponent(renameField,1,row,0,1,2,new Insets(0,5,0,10),17,1.0,0.0);
        }
        row++;
        super.contentPanel.addComponent(optionsPanel,0,row,0,1,0,new Insets(3,30,3,10),17,1.0,0.0);
        // The permissions row depends on isFolderOptionSupported. When it returns false,
        // overrideUnixCheck and unixPermissionsField are never created and stay null, which is why
        // refresh checks them for null.
        if(isFolderOptionSupported()){
            row++;
            super.contentPanel.addComponent(createUnixPermissionsPanel(),0,row,0,1,1,new Insets(0,30,0,10),17,1.0,1.0);
        }
        row++;
        // The filler is added last and takes the final row below all the controls.
        super.contentPanel.addComponent(new FillerPanel(),0,row,0,0,1,new Insets(5,0,0,0),17,1.0,1.0);
    }

    /**
     * Listeners for these two widgets are attached here rather than in attachListeners because the
     * widgets exist only when this method runs.
     */
    private Component createUnixPermissionsPanel(){
        GridBagPanel gd=new GridBagPanel();
        overrideUnixCheck=new DesignerCheckBox("Override default UNIX / Mac OS X permissions:");
        overrideUnixCheck.addActionListener(this);
        unixPermissionsField=new DesignerTextField(4);
        unixPermissionsField.addTextChangeListener(this);
        gd.addComponent(overrideUnixCheck,0,0,1,1,0,new Insets(0,0,0,0),17,0.0,0.0);
        gd.addComponent(unixPermissionsField,1,0,0,1,0,new Insets(0,0,0,0),17,1.0,0.0);
        return gd;
    }

    /**
     * Losing focus in the destination or existing-path field calls refresh. A blank destination
     * then gets its derived default or placeholder, and a blank existing path shows "<No file
     * specified>".
     */
    public void attachListeners(){
        destinationField.addTextChangeListener(this);
        destinationField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e){
                refresh();
            }
        });
        existingPathField.addTextChangeListener(this);
        existingPathField.addFocusListener(new FocusAdapter(){
            public void focusLost(FocusEvent e){
                refresh();
            }
        });
        chooseTargetButton.addActionListener(this);
        installedFileRadio.addActionListener(this);
        existingFileRadio.addActionListener(this);
        doNotUninstallCheck.addActionListener(this);
        overwriteCheck.addActionListener(this);
        copyFolderRadio.addActionListener(this);
        copyContentsRadio.addActionListener(this);
        renameCheck.addActionListener(this);
        renameField.addTextChangeListener(this);
    }

    /**
     * Called by the registered target action; refresh re-reads its classpath into the installed
     * path field.
     */
    public void targetChanged(TargetEvent event){
        refresh();
    }

    /**
     * Reads the customized object into every widget. It can also write to the model: it switches
     * off useInstalledFile under TPreActions and stores a trimmed or derived destination.
     */
    public void refresh(){
        // Cached here and reused by the event handlers, which fetch it themselves only if refresh
        // has not yet run.
        action=(AbstractFileOperations)super.customizedObject;
        // Under a TPreActions customizer the installed-file choice is forced off and disabled. The
        // property is written only when it is currently true, so repeated refreshes do not write
        // it again.
        if(TaskCustomizer.getCustomizerFor(this) instanceof TPreActions){
            if(action.getUseInstalledFile()){
                PropertyUpdater.setProperty(action,"useInstalledFile",null,new Boolean(false));
            }
            installedFileRadio.setEnabled(false);
            chooseTargetButton.setEnabled(false);
        }
        String destination=action.getDestination();
        String s=destination==null?"":destination.trim();
        // A blank destination falls back to the visual parent's classpath followed by "$/$". For
        // example, a parent classpath of "$USER_INSTALL_DIR$" gives "$USER_INSTALL_DIR$$/$". With
        // no parent the value stays empty.
        if("".equals(s)){
            FileAction parent=(FileAction)action.getVisualParent();
            if(parent!=null){
                s=new StringBuffer().append(parent.getClasspath()).append("$/$").toString();
            }
        }
        // A non-empty value, trimmed or derived, is stored back on the action before it is shown.
        if(!s.equals("")){
            PropertyUpdater.setProperty(super.customizedObject,"destination",null,s);
            destinationField.setForeground(DesignerColors.getTextColor());
            destinationField.setText(s);
        }
        else {
            destinationField.setText("No destination name specified");
            destinationField.setForeground(DesignerColors.getPlaceholderColor());
        }
        // The radios and the enabled state of both path inputs follow the single useInstalledFile
        // flag, so one path input is active at a time.
        boolean useInstalled=action.getUseInstalledFile();
        installedFileRadio.setSelected(useInstalled);
        existingFileRadio.setSelected(!useInstalled);
        installedPathField.setEnabled(useInstalled);
        installedPathField.setEditable(false);
        chooseTargetButton.setEnabled(useInstalled);
        existingPathField.setEnabled(!useInstalled);
        FileAction target=action.getTargetAction();
        // Unregistering the previous target first keeps repeated refreshes from stacking listener
        // registrations, and it stops events from a target that is no longer selected.
        if(targetAction!=null){
            targetAction.removeTargetListener(this);
            targetAction=null;
        }
        // A target with a null or blank classpath is treated as no target and is not listened to.
        if(target==null||target.getClasspath()==null||target.getClasspath().trim().equals("")){
            installedPathField.setText("<No target selected>");
            installedPathField.setForeground(DesignerColors.getPlaceholderColor());
        }
        else {
            targetAction=target;
            targetAction.addTargetListener(this);
            String s1=target.getClasspath();
            // Only one trailing slash or backslash is removed for display, so "$INSTALL$/lib/"
            // shows as "$INSTALL$/lib".
            if(s1.endsWith("/")||s1.endsWith("\\"))
                s1=s1.substring(0,s1.length()-1);
            installedPathField.setText(s1);
            installedPathField.setForeground(DesignerColors.getTextColor());
        }
        String s2=action.getExistingFilePath();
        String s3=s2==null?"":s2.trim();
        existingPathField.setText(s3.equals("")?"<No file specified>":s3);
        existingPathField.setForeground(s3.equals("")?DesignerColors.getPlaceholderColor():DesignerColors.getTextColor());
        overwriteCheck.setSelected(action.getOverwriteFlag());
        // The checkbox is the inverse of the model: "Do not uninstall" is checked when
        // uninstallFlag is false.
        doNotUninstallCheck.setSelected(!action.getUninstallFlag());
        // For folders, folderOptions 90 is "copy contents only" and 91 is "copy folder and
        // contents". Under 90, rename is shown unchecked and disabled whatever the renames
        // property holds.
        if(getTargetType().equals("folder")){
            selectFolderOption();
            renameCheck.setSelected(action.getRenames()&&action.getFolderOptions()!=90);
            if(!renameCheck.isSelected())
                renameField.setEditable(false);
            renameCheck.setEnabled(action.getFolderOptions()!=90);
        }
        else {
            renameCheck.setSelected(action.getRenames());
        }
        renameField.setText(action.getDestinationRename());
        renameField.setEditable(renameCheck.isSelected());
        // The permissions text is shown only while the override is on; otherwise the field is
        // blanked, and its editability follows the checkbox.
        boolean overrideUnixPermissions=action.getOverrideUnixPermissions();
        if(overrideUnixCheck!=null){
            overrideUnixCheck.setSelected(overrideUnixPermissions);
        }
        if(unixPermissionsField!=null){
            unixPermissionsField.setText(overrideUnixPermissions?action.getUnixPermissions():"");
            unixPermissionsField.setEditable(overrideUnixCheck.isSelected());
        }
    }

    /**
     * Values other than 90 and 91 leave both radios as they were.
     */
    public void selectFolderOption(){
        switch(action.getFolderOptions()){
            case 90:{
                copyContentsRadio.setSelected(true);
                break;
            }
            case 91:{
                copyFolderRadio.setSelected(true);
                break;
            }default:{
            }
        }
    }

    /**
     * Writes the edited field's raw text to its matching property. After refresh has swapped in a
     * placeholder colour, the destination and existing-path fields return to the normal text
     * colour as soon as the stored value is non-blank.
     */
    public void handleChange(TextChangeEvent e){
        Component c=(Component)e.getSource();
        if(action==null){
            action=(AbstractFileOperations)super.customizedObject;
        }
        if(c==destinationField){
            PropertyUpdater.setProperty(action,"destination",null,destinationField.getText());
            if(!action.getDestination().trim().equals(""))
                destinationField.setForeground(DesignerColors.getTextColor());
            refreshCurrentItem();
        }
        else if(c==existingPathField){
            PropertyUpdater.setProperty(action,"existingFilePath",null,existingPathField.getText());
            if(!action.getExistingFilePath().trim().equals(""))
                existingPathField.setForeground(DesignerColors.getTextColor());
            refreshCurrentItem();
        }
        else if(c==renameField){
            PropertyUpdater.setProperty(action,"destinationRename",null,renameField.getText());
        }
        else if(c==unixPermissionsField){
            PropertyUpdater.setProperty(action,"unixPermissions",null,unixPermissionsField.getText());
        }
    }

    /**
     * Dispatches on the event source. Most controls write one property straight away; the source
     * radios and the UNIX override also call refresh so that dependent widgets update.
     */
    public void actionPerformed(ActionEvent event){
        Component c=(Component)event.getSource();
        if(action==null){
            action=(AbstractFileOperations)super.customizedObject;
        }
        if(c==chooseTargetButton){
            chooseTarget();
        }
        else if(c==installedFileRadio||c==existingFileRadio){
            // Either source radio stores the installed radio's state. refresh then moves the
            // enabled state between the installed and existing path inputs.
            PropertyUpdater.setProperty(action,"useInstalledFile",null,new Boolean(installedFileRadio.isSelected()));
            refreshCurrentItem();
            refresh();
        }
        else if(c==doNotUninstallCheck){
            // Inverted like in refresh: checking "Do not uninstall" stores uninstallFlag false.
            PropertyUpdater.setProperty(action,"uninstallFlag",null,new Boolean(!doNotUninstallCheck.isSelected()));
        }
        else if(c==overwriteCheck){
            PropertyUpdater.setProperty(action,"overwriteFlag",null,new Boolean(overwriteCheck.isSelected()));
        }
        else if(c==copyFolderRadio){
            renameCheck.setEnabled(true);
            PropertyUpdater.setProperty(action,"folderOptions",null,new Integer(91));
        }
        else if(c==copyContentsRadio){
            renameCheck.setSelected(false);
            renameCheck.setEnabled(false);
            renameField.setEditable(false);
            PropertyUpdater.setProperty(action,"folderOptions",null,new Integer(90));
        }
        else if(c==renameCheck){
            PropertyUpdater.setProperty(action,"renames",null,new Boolean(renameCheck.isSelected()));
            renameField.setEditable(renameCheck.isSelected());
        }
        else if(c==overrideUnixCheck){
            boolean overrideUnix=overrideUnixCheck.isSelected();
            PropertyUpdater.setProperty(action,"overrideUnixPermissions",null,new Boolean(overrideUnix));
            refresh();
        }
    }

    /**
     * Opens an ActionChooserDialog limited by createTargetFilter and reads the selection once
     * setVisible returns. A null selection, as when nothing is chosen, leaves the target
     * unchanged. refresh runs before refreshCurrentItem, which moves the target listener to the
     * new action first.
     */
    public void chooseTarget(){
        ActionFilter filter=createTargetFilter();
        ActionChooserDialog chooser=new ActionChooserDialog(WindowUtil.getFrame(this),getInstaller(),filter);
        chooser.setTitle(new StringBuffer().append("Choose a ").append(getTargetType()).toString());
        chooser.setVisible(true);
        FileAction selected=(FileAction)chooser.getSelectedAction();
        if(selected==null)
            return;
        PropertyUpdater.setProperty(super.customizedObject,"targetAction",null,selected);
        refresh();
        refreshCurrentItem();
    }

    /**
     * For "folder", accepts only InstallDirectory, GhostDirectory and InstallDirCont. Otherwise it
     * accepts any FileAction except the six excluded action kinds, so InstallDirCont is a valid
     * folder target but never a file target.
     */
    public ActionFilter createTargetFilter(){
        if(getTargetType().equals("folder")){
            ActionFilter targetFilter=new ActionFilter(){
                public boolean accept(Object object){
                    return object instanceof InstallDirectory||object instanceof GhostDirectory||object instanceof InstallDirCont;
                }
            };
            return targetFilter;
        }
        else {
            ActionFilter targetFilter=new ActionFilter(){
                public boolean accept(Object object){
                    return (object instanceof FileAction
                            &&!(object instanceof ExecFile)
                            &&!(object instanceof CreateShortcut)
                            &&!(object instanceof MakeExecutable)
                            &&!(object instanceof InstallDirCont)
                            &&!(object instanceof ExpandFile)
                            &&!(object instanceof InstallNTService)
                    );
                }
            };
            return targetFilter;
        }
    }

    /**
     * Defaults to "file". The value drives the widget labels, the dialog title, the folder-mode
     * and indent layout, the target filter and the folder branch of refresh; only the exact string
     * "folder" selects folder behaviour.
     */
    public String getTargetType(){
        return "file";
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
        if(changeSupport!=null)
            changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener){
        if(changeSupport!=null)
            changeSupport.removePropertyChangeListener(listener);
    }

    public void propertyChange(PropertyChangeEvent event){
    }

    /**
     * When false, the rename checkbox and field are never laid out, though they are still created
     * and refreshed.
     */
    public boolean isRenameSupported(){
        return true;
    }

    /**
     * Controls whether the UNIX permissions row is built; see layoutComponents.
     */
    public boolean isFolderOptionSupported(){
        return true;
    }
}
