/*
 * Edits the default Windows install folder and default shortcut folder, which live on two shared
 * MagicFolder objects: the install folder from MagicFolder.get(155) and the shortcuts folder from
 * MagicFolder.get(158). Each folder gets a combo box of base folders and a text field for a path
 * under that base, with a backslash label between them. User edits go from itemStateChanged and
 * handleChange into DashboardPanel.setProperty on those objects. refreshFields copies the stored
 * values back into the widgets. createUI must run before refreshFields or either listener, because
 * it builds every widget those methods read.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.util.magicfolders.InstallDirMF;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;
import com.zerog.ia.installer.util.magicfolders.ShortcutsMF;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.PanelStyler;
import unnamed.DesignerColors;
import unnamed.DashboardPanel;
import unnamed.TabButton;
import unnamed.ProjectWindow;
import unnamed.DesignerFonts;
import unnamed.FillerPanel;
import unnamed.FilteredTextField;
import unnamed.GridBagPanel;
import unnamed.MagicFolderComboBox;
import unnamed.PanelBorder;
import unnamed.TextLabel;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

/**
 * TaskCustomizer for the default Win32 shortcut folder and install folder.
 */
public class TWin32 extends TaskCustomizer implements ItemListener, TextChangeListener
{
    /**
     * Base folder lists. This customizer listens to both, and each selection is written as the
     * win32MagicFolder property of the matching folder.
     */
    private MagicFolderComboBox shortcutFolderChoice;
    private MagicFolderComboBox installFolderChoice;

    private TextLabel shortcutFolderField;
    private TextLabel installFolderField;

    /**
     * Path entries whose text is written as the win32MagicFolderPath property of the matching
     * folder.
     */
    private FilteredTextField shortcutFolderPathField;
    private FilteredTextField installFolderPathField;
    /**
     * @param installerThisCustomizerCustomizes The object being customized.
     * @param installerRunningThisCustomizer The object creating this TaskCustomizer
     */
    public TWin32(TabButton installerThisCustomizerCustomizes, ProjectWindow installerRunningThisCustomizer)
    {
        super(installerThisCustomizerCustomizes, installerRunningThisCustomizer);
    }


    /**
     * The background is set before createComponents because each folder panel copies
     * getBackground() when it is built. PanelStyler.apply is called only after every child has
     * been added.
     */
    public void createUI()
    {
        setForeground(Color.black);
        setBackground(DesignerColors.BACKGROUND);
        setFont(DesignerFonts.defaultFont);
        createComponents();
        PanelStyler.apply(this);
    }


    private void createComponents()
    {
        shortcutFolderChoice = new MagicFolderComboBox();
        // The font keeps its name and style but gets a smaller size. For example, a 12-point font
        // with a size reduction of 2 becomes 10-point.
        shortcutFolderChoice.setFont(new Font(shortcutFolderChoice.getFont().getName(), shortcutFolderChoice.getFont().getStyle(), shortcutFolderChoice.getFont().getSize()-DesignerFonts.getSizeReduction()));
        installFolderChoice = new MagicFolderComboBox();
        installFolderChoice.setFont(new Font(installFolderChoice.getFont().getName(), installFolderChoice.getFont().getStyle(), installFolderChoice.getFont().getSize()-DesignerFonts.getSizeReduction()));

        // Fixed backslash label shown in each row between the base folder choice and the path
        // field.
        shortcutFolderField = new TextLabel("\\");
        installFolderField = new TextLabel("\\");

        // characters not allowed in a Windows path entry
        shortcutFolderPathField = new FilteredTextField(20);
        shortcutFolderPathField.invalidChars = "/:*?\"<>|";
        installFolderPathField = new FilteredTextField(20);
        installFolderPathField.invalidChars = "/:*?\"<>|";

        shortcutFolderChoice.populatePlatforms(132609);
        // the shortcut folder cannot default to itself
        shortcutFolderChoice.removeFolder(MagicFolder.get(158));


        // The install list drops its own folder (155) and the shortcuts folder (158), so the
        // install default can be neither. It also drops further folders that the shortcut list
        // keeps.
        installFolderChoice.populatePlatforms(134927);
        installFolderChoice.removeFolder(MagicFolder.get(155));
        installFolderChoice.removeFolder(MagicFolder.get(996));
        installFolderChoice.removeFolder(MagicFolder.get(156));
        installFolderChoice.removeFolder(MagicFolder.get(158));
        installFolderChoice.removeFolder(MagicFolder.get(993));
        installFolderChoice.removeFolder(MagicFolder.get(1111));
        installFolderChoice.removeFolder(MagicFolder.get(1112));
        installFolderChoice.removeFolder(MagicFolder.get(995));
        installFolderChoice.removeFolder(MagicFolder.get(987));
        installFolderChoice.removeFolder(MagicFolder.get(986));
        installFolderChoice.removeFolder(MagicFolder.get(983));
        installFolderChoice.removeFolder(MagicFolder.get(998));
        installFolderChoice.removeFolder(MagicFolder.get(997));
        installFolderChoice.removeFolder(MagicFolder.get(999));
        installFolderChoice.removeFolder(MagicFolder.get(981));

        // Every folder removed from the shortcut list, including 158 above, is also removed from
        // the install list. The install list additionally drops 155, 996, 156, 993, 995, 987 and
        // 986.
        shortcutFolderChoice.removeFolder(MagicFolder.get(1111));
        shortcutFolderChoice.removeFolder(MagicFolder.get(1112));
        shortcutFolderChoice.removeFolder(MagicFolder.get(983));
        shortcutFolderChoice.removeFolder(MagicFolder.get(998));
        shortcutFolderChoice.removeFolder(MagicFolder.get(997));
        shortcutFolderChoice.removeFolder(MagicFolder.get(999));
        shortcutFolderChoice.removeFolder(MagicFolder.get(981));

        // Listeners are registered only after both lists are filled and trimmed, so nothing done
        // during setup reaches handleChange or itemStateChanged.
        shortcutFolderPathField.addTextChangeListener(this);
        installFolderPathField.addTextChangeListener(this);

        shortcutFolderChoice.addItemListener(this);
        installFolderChoice.addItemListener(this);

        // Inner rows get 10 on the left and 8 (10 - 2) below. The path field also gets 10 on the
        // right.
        int borderWidth = 10;

        GridBagPanel shortcutFolderPanel = new GridBagPanel();
        shortcutFolderPanel.setBackground(getBackground());
        shortcutFolderPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Shortcut Folder ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        // The combo box (column 0) and the backslash label (column 1) keep their natural width.
        // The path field (column 2) spans the rest of the row and takes all extra width through
        // weight 1.0.
        shortcutFolderPanel.addComponent(shortcutFolderChoice, 0, 0, 1, 1, 0, new Insets(0, borderWidth, borderWidth-2, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        shortcutFolderPanel.addComponent(shortcutFolderField, 1, 0, 1, 1, 0, new Insets(0, borderWidth, borderWidth-2, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        shortcutFolderPanel.addComponent(shortcutFolderPathField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, borderWidth, borderWidth-2, borderWidth), GridBagConstraints.CENTER, 1.0, 0.0);

        GridBagPanel installFolderPanel = new GridBagPanel();
        installFolderPanel.setBackground(getBackground());
        installFolderPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Default Install Folder ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        installFolderPanel.addComponent(installFolderChoice, 0, 0, 1, 1, 0, new Insets(0, borderWidth, borderWidth-2, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        installFolderPanel.addComponent(installFolderField, 1, 0, 1, 1, 0, new Insets(0, borderWidth, borderWidth-2, 0), GridBagConstraints.CENTER, 0.0, 0.0);
        installFolderPanel.addComponent(installFolderPathField, 2, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, new Insets(0, borderWidth, borderWidth-2, borderWidth), GridBagConstraints.CENTER, 1.0, 0.0);

        // The install panel sits above the shortcut panel. Both stretch across the width and keep
        // their natural height.
        addComponent(installFolderPanel  , 0, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(borderWidth, borderWidth, 0, borderWidth), GridBagConstraints.NORTH, 1.0, 0.0);
        addComponent(shortcutFolderPanel  , 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(borderWidth, borderWidth, 0, borderWidth), GridBagConstraints.NORTH, 1.0, 0.0);

        // The filler takes all spare height through weighty 1.0, which keeps the two folder panels
        // at the top.
        addComponent(new FillerPanel(), 0, 3, 0, 0, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), GridBagConstraints.CENTER, 1.0, 1.0);

    }

    /**
     * Stores an edited path into the matching magic folder.
     */
    public void handleChange(TextChangeEvent ve)
    {
        // The source is compared by identity with the two path fields, and events from any other
        // source are ignored. The text is passed on as typed, with no trimming.
        Component source = (Component) ve.getSource();
        if (source == shortcutFolderPathField)
        {
            DashboardPanel.setProperty(getShortcutsFolder(), "win32MagicFolderPath", null, shortcutFolderPathField.getText());
        } else if (source == installFolderPathField) {
            DashboardPanel.setProperty(getInstallFolder(), "win32MagicFolderPath", null, installFolderPathField.getText());
        }
    }


    /**
     * Stores a selected folder into the matching magic folder.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Uses the same identity dispatch as handleChange, but writes the combo box's selected
        // folder instead of path text.
        Component source = (Component) e.getSource();
        if (source == shortcutFolderChoice)
        {
            DashboardPanel.setProperty(getShortcutsFolder(), "win32MagicFolder", null, shortcutFolderChoice.getSelectedFolder());
        } else if (source == installFolderChoice) {
            DashboardPanel.setProperty(getInstallFolder(), "win32MagicFolder", null, installFolderChoice.getSelectedFolder());
        }
    }


    /**
     * Both property listener methods are empty. Registrations made through this customizer are
     * dropped, and no listener is ever notified from it.
     */
    public void addPropertyChangeListener(PropertyChangeListener pcl)
    {
    }


    public void removePropertyChangeListener(PropertyChangeListener pcl)
    {
    }


    /**
     * Works in the reverse direction of the two listener methods: the stored folder and path of
     * each MagicFolder are loaded into its widgets, so createUI must already have run.
     */
    public void refreshFields()
    {
        shortcutFolderChoice.select(getShortcutsFolder().getWin32MagicFolder());
        shortcutFolderPathField.setText(getShortcutsFolder().getWin32MagicFolderPath());
        installFolderChoice.select(getInstallFolder().getWin32MagicFolder());
        installFolderPathField.setText(getInstallFolder().getWin32MagicFolderPath());
    }


    /**
     * The cast throws ClassCastException if the folder with code 158 is not a ShortcutsMF.
     */
    private static ShortcutsMF getShortcutsFolder()
    {
        return (ShortcutsMF) MagicFolder.get(158);
    }


    /**
     * Same lookup for the install folder, code 155, cast to InstallDirMF.
     */
    private static InstallDirMF getInstallFolder()
    {
        return (InstallDirMF) MagicFolder.get(155);
    }
}
