/*
 * Edits one Billboard in the designer. setObject binds the bean and fills a read-only path field.
 * Choose... lets the user pick an image file, writes it back to the billboard's imageName and
 * imagePath properties, and then asks the nearest TBillboards ancestor to redraw its list.
 * Preview... builds a temporary install-progress panel that shows the image inside a preview
 * dialog. setObject must run before either button is used, because both handlers read the
 * billboard field; the panel also reports a fixed height whatever its content.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallProgressAction;
import com.zerog.ia.installer.installpanels.InstallProgressActionPanel;
import com.zerog.ia.installer.installpanels.ProgressActionPanel;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Customizer;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.WindowUtil;
import unnamed.Features;
import unnamed.DashboardPanel;
import unnamed.Refreshable;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.PanelStyler;
import unnamed.DesignerLabel;
import unnamed.DesignerFonts;
import unnamed.DesignerBorder;
import unnamed.MultiLineLabel;
import unnamed.DesignerTextField;
import unnamed.UIType;
import unnamed.PathUtil;
import unnamed.GuiUtil;
import unnamed.DesignerFlags;
import unnamed.FileChooserDialog;
import unnamed.InstallPanelPreview;

public class BillboardCust extends GridBagPanel implements Customizer, ActionListener, Refreshable {
    /**
     * Shows the image path followed by the image name; it is not editable, so the Choose... button
     * is the only way to change it.
     */
    public DesignerTextField imagePathField;
    public DesignerButton chooseButton;
    public DesignerButton previewButton;
    public DesignerLabel imageSourceLabel;
    public DesignerLabel pathLabel;
    public MultiLineLabel noteLabel;
    /**
     * The bean being edited; it is null until setObject is called, and every handler dereferences
     * it.
     */
    public Billboard billboard;
    /**
     * The fixed height that all the size hints report; it is set once, when the class loads.
     */
    private static int billboardHeight;

    // the customizer is shorter when any of these environment flags is set
    static {
        if (DesignerFlags.compactMode) {
            billboardHeight = 275;
        } else {
            billboardHeight = 385;
        }
    }

    /**
     * The widgets are built before they are laid out, because layoutComponents adds the fields
     * that initComponents creates.
     */
    public BillboardCust() {
        setFont(DesignerFonts.defaultFont);
        this.initComponents();
        this.layoutComponents();
        PanelStyler.apply(this);
    }

    /**
     * Reads the parent's background, so it may only run once the panel has been added to a
     * container.
     */
    public void refreshBackground() {
        this.setBackground(this.getParent().getBackground());
    }

    public void initComponents() {
        this.imageSourceLabel = new DesignerLabel("Image Source:");
        this.pathLabel = new DesignerLabel("Path:");
        String noteText = "Note: the maximum and preferred size for billboards is 380 x 270.";
        // The extra AWT sizing sentence is appended only when feature 17 is disabled.
        if (!Features.isEnabled(17)) {
            noteText = noteText + "  If the preferred GUI mode is AWT and you have chosen not to display a side panel during the install progress step, the maximum size is 587 x 312";
        }

        this.noteLabel = new MultiLineLabel(noteText);
        String[] buttonLabels = new String[]{"Choose...", "Preview..."};
        this.chooseButton = new DesignerButton(buttonLabels[0], buttonLabels);
        this.previewButton = new DesignerButton(buttonLabels[1], buttonLabels);
        this.chooseButton.addActionListener(this);
        this.previewButton.addActionListener(this);
        this.imagePathField = new DesignerTextField();
        this.imagePathField.setEditable(false);
    }

    public void layoutComponents() {
        this.setBorder(BorderFactory.createTitledBorder(new DesignerBorder(), " Billboard ", 1, 2, DesignerFonts.titleFont));
        // Row 0 holds the section label alone, row 1 holds the path label, field and both buttons,
        // and row 2 holds the size note under the field column.
        int currentRow = 0;
        this.addComponent(this.imageSourceLabel, 0, currentRow, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0D, 0.0D);
        ++currentRow;
        this.addComponent(this.pathLabel, 0, currentRow, 1, 1, 0, new Insets(5, 30, 0, 0), 17, 0.0D, 0.0D);
        this.addComponent(this.imagePathField, 1, currentRow, 1, 1, 2, new Insets(5, 5, 0, 0), 17, 1.0D, 0.0D);
        this.addComponent(this.chooseButton, 2, currentRow, 1, 1, 0, new Insets(5, 5, 0, 0), 17, 0.0D, 0.0D);
        this.addComponent(this.previewButton, 3, currentRow, 0, 1, 0, new Insets(5, 5, 0, 10), 17, 0.0D, 0.0D);
        ++currentRow;
        this.addComponent(this.noteLabel, 1, currentRow, 0, 1, 2, new Insets(0, 5, 0, 10), 18, 1.0D, 1.0D);
    }

    public void actionPerformed(ActionEvent e) {
        // The source is compared by identity against the two buttons; events from any other source
        // are ignored.
        Component component = (Component)e.getSource();
        if (component == this.previewButton) {
            Installer installer = this.billboard.getInstaller();
            // in GUI mode 1 with image option 0 the progress step has no side image
            boolean withoutSidePanel = UIType.getCurrent() == 1 ? installer.getInstallProgressImageOption() == 0 : false;
            InstallPanelAction ipa = new InstallProgressAction();
            ipa.setInstaller(installer);
            InstallProgressActionPanel pap = new InstallProgressActionPanel(ipa);
            // showSidePanel is a static field of ProgressActionPanel, so this setting stays in
            // effect for other progress panels after the preview closes.
            ProgressActionPanel.showSidePanel = !withoutSidePanel;
            pap.setPanelTitle("Preview Billboard");
            // The image is loaded from the billboard's path and name joined through PathUtil,
            // while the display field simply concatenates them.
            pap.setBillboardImage(GuiUtil.loadImage(PathUtil.joinPath(this.billboard.getImagePath(), this.billboard.getImageName())));
            String progressImage = null;
            // The side image path is built only when a side panel is shown; otherwise null is
            // passed to the preview dialog.
            if (installer != null && !withoutSidePanel) {
                progressImage = ZGPathManager.getInstance().getSubstitutedFilePath(installer.getInstallProgressImagePath()) + installer.getInstallProgressImageName();
            }

            InstallPanelPreview.showInstallDialog(this, "Billboard Image Preview", installer.getInstallFrameConfigurator(), pap.getPanel(), progressImage, installer.getInstallLabels(), installer.getInstallProgressLabelIndex());
            // Releases the temporary progress panel once showInstallDialog has returned.
            pap.cleanUp();
        } else if (component == this.chooseButton) {
            FileChooserDialog imageFileChooser = new FileChooserDialog("Select an Image File", 0);
            imageFileChooser.addImageFilter(false);
            imageFileChooser.showDialogFor(WindowUtil.getFrame(this));
            String img = imageFileChooser.getApprovedFileName();
            // A null or empty name means no file was approved, and the billboard is left
            // unchanged.
            if (img != null && !"".equals(img)) {
                String path = imageFileChooser.getCurrentDirectoryPath();
                // A file that DesignerUtil.isImage rejects is dropped without any message.
                if (DesignerUtil.isImage(img)) {
                    // The name is written before the path, and updateDisplay then reads both back
                    // into the field.
                    DashboardPanel.setProperty(this.billboard, "imageName", (Object)null, img);
                    DashboardPanel.setProperty(this.billboard, "imagePath", (Object)null, path);
                    this.updateDisplay();
                    // let the enclosing billboard list refresh itself
                    Component parent;
                    // This empty-bodied loop climbs the container chain. It stops at the first
                    // TBillboards ancestor, or at null when the panel is not inside one, in which
                    // case no list is refreshed.
                    for (parent = this.getParent(); parent != null && !(parent instanceof TBillboards); parent = parent.getParent()) {
                    }

                    if (parent != null) {
                        ((TBillboards)parent).refreshBillboards();
                    }
                }
            }
        }

    }

    public void setObject(Object obj) {
        // This is the Customizer entry point; an object that is not a Billboard throws
        // ClassCastException on this cast.
        this.billboard = (Billboard)obj;
        this.updateDisplay();
    }

    public void updateDisplay() {
        // The text is the stored path immediately followed by the stored name; for example, path
        // "img/" and name "a.png" show as img/a.png.
        this.imagePathField.setText(this.billboard.getImagePath() + this.billboard.getImageName());
        // The billboard whose visual name is "(default)" keeps its image, so Choose... is disabled
        // for it; the button is re-enabled for any other billboard.
        if (this.billboard.getVisualName().equals("(default)")) {
            this.chooseButton.setEnabled(false);
        } else {
            this.chooseButton.setEnabled(true);
        }

    }

    /**
     * The width follows the panel's current size, but the height is always billboardHeight, for
     * example 385 outside compact mode.
     */
    public Dimension getSize() {
        return new Dimension(super.getSize().width, billboardHeight);
    }

    /**
     * The minimum, preferred and maximum sizes all return getSize, so a layout manager cannot
     * change the height.
     */
    public Dimension getMaximumSize() {
        return this.getSize();
    }

    public Dimension getMinimumSize() {
        return this.getSize();
    }

    public Dimension getPreferredSize() {
        return this.getSize();
    }

    /**
     * Registration is ignored, so listeners added through the Customizer interface receive nothing
     * from this panel.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }
}
