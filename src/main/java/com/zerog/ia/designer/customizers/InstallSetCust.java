/*
 * Edits one InstallSet in a bordered form: name, short name, description, and a button image that
 * is either picked from disk or reset to a default. setObject binds the set and calls
 * updateFields. updateFields copies the set's values into the widgets and loads a 32x32 preview,
 * or clears and locks the form when the set is null. Text edits come back through handleChange and
 * button clicks through actionPerformed. Each handler writes one property at a time with
 * DesignerBase.setProperty and then redraws what changed. The handlers use the installSet field
 * directly, so a set must be bound by setObject before any edit arrives.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.InstallSet;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.GridBagPanel;
import unnamed.DesignerColors;
import unnamed.PanelStyler;
import unnamed.DesignerBase;
import unnamed.DarkShadowEtchedBorder;
import unnamed.FormButton;
import unnamed.TextChangeEvent;
import unnamed.FormLabel;
import unnamed.TextChangeListener;
import unnamed.DesignerTextArea;
import unnamed.FormTextField;
import unnamed.GridBagHelper;
import unnamed.FileChooserDialog;
import unnamed.ImagePanel;
import unnamed.GuiUtil;
import unnamed.LocalizedStrings;
import unnamed.AlertDialog;
import unnamed.PathUtil;
import unnamed.PieceTree;
import unnamed.DesignerFonts;

public class InstallSetCust extends GridBagPanel implements Customizer, ActionListener, TextChangeListener {

    public PieceTree panel;

    private FormTextField nameField;
    private FormTextField shortNameField;
    private FormTextField imagePathField;
    private DesignerTextArea descriptionArea;
    private FormLabel imageLabel;
    private FormButton chooseImageButton;
    private FormButton defaultImageButton;
    private ImagePanel iconLabel;

    private String titleText = " Install Set ";
    private String defaultImagePath = "com/zerog/ia/installer/images/";
    private String defaultImageName = "typicalIcon.png";
    private static String userDir = System.getProperty("user.dir");

    /**
     * Null until setObject binds a set; every handler reads and writes through this field.
     */
    public InstallSet installSet;

    public InstallSetCust() {
        this(null, null, null);
    }

    /**
     * Any null argument keeps the built-in title, image directory or image name. clearFields joins
     * the directory and name by plain concatenation, so a replacement directory needs a trailing
     * slash, as the default has. Widgets must exist before layoutComponents places them, and
     * styling runs last over the finished panel.
     */
    public InstallSetCust(String title, String defaultPath, String defaultImage) {
        if (title != null) titleText = title;
        if (defaultPath != null) defaultImagePath = defaultPath;
        if (defaultImage != null) defaultImageName = defaultImage;
        setFont(DesignerFonts.defaultFont);
        setBackground(DesignerColors.BACKGROUND);
        initWidgets();
        layoutComponents();
        PanelStyler.apply(this);
    }

    private void initWidgets() {
        nameField = new FormTextField();
        shortNameField = new FormTextField(10);
        descriptionArea = new DesignerTextArea();
        imageLabel = new FormLabel("Button Image:");
        chooseImageButton = new FormButton("Choose Image...");
        defaultImageButton = new FormButton("Default");
        imagePathField = new FormTextField();
        iconLabel = new ImagePanel();
        // The preview starts with this image before any set is bound; updateFields replaces it
        // once a set arrives.
        iconLabel.setImage(GuiUtil.loadImage("com/zerog/ia/installer/images/typicalIcon.gif", null, 32, 32));
        iconLabel.setSize(32, 32);

        // The image path field gets no listener because it only displays the path. The image
        // changes only through the two buttons.
        nameField.addTextChangeListener(this);
        shortNameField.addTextChangeListener(this);
        descriptionArea.addTextChangeListener(this);
        chooseImageButton.addActionListener(this);
        defaultImageButton.addActionListener(this);
    }

    private void layoutComponents() {
        GridBagHelper layout = new GridBagHelper();
        // The path label and field are built in their own helper grid, which is then added as a
        // single cell on this panel's last row.
        FormLabel pathLabel = new FormLabel("Path:");

        layout.addComponent(pathLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0, 0);
        layout.addComponent(imagePathField, 1, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1, 0);
        setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), titleText, TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        // Rows advance one per field. The icon in column 2 is two rows tall, so it sits beside
        // both the choose and default buttons.
        int row = 0;
        addComponent(new FormLabel("Name:"), 0, row, 1, 1, 0, new Insets(0, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        addComponent(nameField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;
        addComponent(new FormLabel("Short Name:"), 0, row, 1, 1, 0, new Insets(5, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        addComponent(shortNameField, 1, row, 0, 1, 0, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 1, 0);
        row++;
        addComponent(new FormLabel("Description:"), 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.NORTHWEST, 0, 0);
        // Only the description area fills in both directions, so it is the cell meant to take up
        // extra height.
        addComponent(descriptionArea, 1, row, 0, 1, GridBagConstraints.BOTH, new Insets(10, 5, 0, 10), GridBagConstraints.NORTHWEST, 1, 1);
        row++;
        addComponent(imageLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
        addComponent(chooseImageButton, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
        addComponent((Component) iconLabel, 2, row, 0, 2, 0, new Insets(10, 10, 0, 10), GridBagConstraints.NORTHWEST, 1, 0);
        row++;
        addComponent(defaultImageButton, 1, row, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
        row++;
        addComponent(layout, 1, row, 0, 0, GridBagConstraints.HORIZONTAL, new Insets(6, 5, 10, 10), GridBagConstraints.WEST, 1, 0);
    }

    // Short names are limited to 8 characters.
    private void applyShortName(String shortName) {
        // Null leaves the stored short name unchanged. A longer name keeps only its first eight
        // characters, so "Everything Typical" becomes "Everythi".
        if (shortName != null) {
            if (shortName.length() > 8) {
                installSet.setShortName(shortName.substring(0, 8));
            } else {
                installSet.setShortName(shortName);
            }
        }
    }

    /**
     * Dispatches on the widget that fired. Each branch writes one property of the bound set,
     * except the name branch, which also derives the short name again.
     */
    public void handleChange(TextChangeEvent event) {
        Component source = (Component) event.getSource();
        if (source == nameField) {
            DesignerBase.setProperty(installSet, "installSetName", null, nameField.getText());
            // A name edit replaces any short name typed earlier: the short name is recomputed from
            // the set's visual name and shown back in its field.
            applyShortName(installSet.getVisualName());
            shortNameField.setText(installSet.getShortName());
            // Walks up the container chain to the nearest enclosing TInstallSets and refreshes it
            // so the new name shows there. Outside such a container nothing else is updated.
            Component c = getParent();
            while (c != null && !(c instanceof TInstallSets))
                c = c.getParent();
            if (c != null)
                ((TInstallSets) c).refresh();
        } else if (source == shortNameField) {
            // A typed short name is stored exactly as entered; only the name branch applies the
            // eight-character cut.
            DesignerBase.setProperty(installSet, "shortName", null, shortNameField.getText());
        } else if (source == descriptionArea) {
            DesignerBase.setProperty(installSet, "description", null, descriptionArea.getText());
        }
    }

    public void actionPerformed(ActionEvent event) {
        Component source = (Component) event.getSource();
        if (source == chooseImageButton) {
            FileChooserDialog fileChooser = new FileChooserDialog("Choose an Image File", 0);
            fileChooser.addImageFilter(false);
            // The chooser's results are read as soon as showDialogFor returns.
            fileChooser.showDialogFor(GuiUtil.getFrame(this));
            String strImageName = fileChooser.getApprovedFileName();
            // A null or empty name means nothing was approved, and the set is left unchanged.
            if ((strImageName != null) && !("".equals(strImageName))) {
                String strLocalPath = fileChooser.getCurrentDirectoryPath();
                // Files that DesignerUtil.isImage rejects are ignored without a message. For an
                // accepted file, the name and its directory are stored as two separate properties,
                // and then updateFields redraws the path and preview.
                if (DesignerUtil.isImage(strImageName)) {
                    DesignerBase.setProperty(installSet, "imageName", null, strImageName);
                    DesignerBase.setProperty(installSet, "imagePath", null, strLocalPath);
                    updateFields();
                }
            }
        } else if (source == defaultImageButton) {
            AlertDialog confirm = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere", "Use Default Image?",
                    "Are you sure you want to use the default image?");
            // The confirmation also offers a cancel button.
            confirm.setCancelButtonVisible(true);
            confirm.setVisible(true);
            // Only a result of 1 applies the default; any other button result leaves the image as
            // it was.
            switch (confirm.getLastButtonPressed()) {
                case 1:
                    // The directory is always reset to defaultImagePath. The minimal set,
                    // recognized by its visual name matching the localized minimal-set name, gets
                    // minimalIcon.png. Every other set gets defaultImageName.
                    DesignerBase.setProperty(installSet, "imagePath", null, defaultImagePath);
                    if (installSet.getVisualName().equals(LocalizedStrings.getString("InstallSet.minimal.installSetName"))) {
                        DesignerBase.setProperty(installSet, "imageName", null, "minimalIcon.png");
                    } else {
                        DesignerBase.setProperty(installSet, "imageName", null, defaultImageName);
                    }
                    updateFields();
                    break;
            }
        }
    }

    public void setObject(Object obj) {
        // The cast is unchecked, so a non-InstallSet argument throws ClassCastException. Null is
        // accepted and leaves the form cleared and locked.
        installSet = (InstallSet) obj;
        updateFields();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
    }

    public void updateFields() {
        if (installSet == null) {
            clearFields();
            setFieldsEditable(false);
        } else {
            setFieldsEditable(true);
            nameField.setText(installSet.getVisualName());
            shortNameField.setText(installSet.getShortName());
            descriptionArea.setText(installSet.getDescription());
            // The text shows the path and name concatenated as returned, while the preview below
            // is loaded from the raw path joined to the name.
            imagePathField.setText(installSet.getImagePath() + installSet.getImageName());
            // The image is scaled to 32x32 to fit the icon cell.
            Image image = GuiUtil.loadImage(PathUtil.joinPath(installSet.getRawImagePath(), installSet.getImageName()), null, 32, 32);
            iconLabel.setImage(image);
            iconLabel.repaint();
        }
    }

    public void setFieldsEditable(boolean editable) {
        nameField.setEditable(editable);
        shortNameField.setEditable(editable);
        descriptionArea.setEditable(editable);
        // The path field stays read-only in both states; only the other inputs and both buttons
        // follow the flag.
        imagePathField.setEditable(false);
        chooseImageButton.setEnabled(editable);
        defaultImageButton.setEnabled(editable);
    }

    public void clearFields() {
        nameField.setText("");
        shortNameField.setText("");
        imagePathField.setText("");
        descriptionArea.setText("");
        // Shows the default icon from the concatenated default directory and name, so an empty
        // form still has a preview.
        Image image = GuiUtil.loadImage(defaultImagePath + defaultImageName, null, 32, 32);
        iconLabel.setImage(image);
        iconLabel.repaint();
    }
}
