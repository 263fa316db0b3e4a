/*
 * Modal dialog that edits the three step-label icons held by an InstallFrameConfigurator. The
 * configurator's current, previous and future icons appear to the user as the active, completed
 * and upcoming groups. Each Choose or Default button writes a new path and name straight into the
 * configurator and then calls refreshFields, which copies the values into the read-only text
 * fields and reloads the preview icons. Because edits land in the configurator immediately, the
 * constructor snapshots all six original values so that Cancel can restore them, while OK keeps
 * whatever is there. The public accepted flag tells the caller which button closed the dialog.
 */
package unnamed;

import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class LabelIconDialog extends BaseDialog implements ActionListener {

    private static final GridBagConstraints emptyConstraints = (GridBagConstraints) null;
    /**
     * One icon object per sample label is created once and reused; refreshIcons only swaps the
     * image inside it.
     */
    private ImageIcon activeIcon;
    private ImageIcon completedIcon;
    private ImageIcon upcomingIcon;

    private PushButton chooseCurrentButton;
    private PushButton defaultCurrentButton;
    private PushButton choosePreviousButton;
    private PushButton defaultPreviousButton;
    private PushButton chooseFutureButton;
    private PushButton defaultFutureButton;

    private PushButton okButton;
    private PushButton cancelButton;

    private FormPanel mainPanel;
    private FormPanel activePanel;
    private FormPanel completedPanel;
    private FormPanel upcomingPanel;
    private IconLabel activeLabel;
    private IconLabel completedLabel;
    private IconLabel upcomingLabel;
    private JPanel buttonPanel;

    private DesignerTextField activePathField;
    private DesignerTextField activeNameField;
    private DesignerTextField completedPathField;
    private DesignerTextField completedNameField;
    private DesignerTextField upcomingPathField;
    private DesignerTextField upcomingNameField;

    private Container contentPane;

    /**
     * The owner frame is kept so the file chooser dialogs open over it.
     */
    private Frame owner;

    /**
     * Static, so the folder of the last chosen file carries over between dialog instances. It
     * starts as the working directory and is updated whenever a chosen file passes the
     * image-extension check.
     */
    private static String lastDirectory = System.getProperty("user.dir");

    /**
     * Stays false until OK is pressed, and Cancel sets it false again, so the caller reads it
     * after the dialog is hidden.
     */
    public boolean accepted = false;

    /**
     * Snapshot of the configurator's six icon values, taken in the constructor before any button
     * can change them; Cancel writes them all back.
     */
    private String originalCurrentPath;
    private String originalCurrentName;

    private String originalPreviousPath;
    private String originalPreviousName;

    private String originalFuturePath;
    private String originalFutureName;

    private InstallFrameConfigurator configurator;


    public LabelIconDialog(Frame frame, InstallFrameConfigurator configurator) {
        super(frame, "Choose Label Icons", true);
        // The window's close control does nothing, so within this class only OK and Cancel hide
        // the dialog, and the snapshot is either kept or restored through them.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        owner = frame;
        this.configurator = configurator;
        originalCurrentPath = configurator.getCurrentLabelIconPath();
        originalCurrentName = configurator.getCurrentLabelIconName();

        originalPreviousPath = configurator.getPreviousLabelIconPath();
        originalPreviousName = configurator.getPreviousLabelIconName();

        originalFuturePath = configurator.getFutureLabelIconPath();
        originalFutureName = configurator.getFutureLabelIconName();

        contentPane = getContentPane();
        // Components must exist before layout, listeners and refreshFields touch them, so these
        // calls keep this order; pack runs last so the size reflects the filled-in fields.
        buildComponents();
        layoutComponents();
        addListeners();
        refreshFields();
        pack();
        setResizable(false);
    }

    private void buildComponents() {

        mainPanel = new FormPanel();
        activePanel = new FormPanel();
        completedPanel = new FormPanel();
        upcomingPanel = new FormPanel();
        buttonPanel = new JPanel();

        activePanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " Active Step Label Icon ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        completedPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " Completed Step Label Icon ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        upcomingPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " Upcoming Step Label Icon ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));

        // The ImageIcon is created empty and kept in a field so refreshIcons can later put an
        // image into it.
        activeLabel = new IconLabel(activeIcon = new ImageIcon());
        activeLabel.setText("Sample Active Step");

        completedLabel = new IconLabel(completedIcon = new ImageIcon());
        completedLabel.setText("Sample Completed Step");

        upcomingLabel = new IconLabel(upcomingIcon = new ImageIcon());
        upcomingLabel.setText("Sample Upcoming Step");
        // The upcoming sample is drawn disabled, which is why refreshIcons sets its disabled icon
        // rather than its normal one.
        upcomingLabel.setEnabled(false);

        chooseCurrentButton = new PushButton("Choose Icon...");
        choosePreviousButton = new PushButton("Choose Icon...");
        chooseFutureButton = new PushButton("Choose Icon...");

        defaultCurrentButton = new PushButton("Default Icon");
        defaultPreviousButton = new PushButton("Default Icon");
        defaultFutureButton = new PushButton("Default Icon");

        activePathField = new DesignerTextField(20);
        activeNameField = new DesignerTextField(20);
        completedPathField = new DesignerTextField(20);
        completedNameField = new DesignerTextField(20);
        upcomingPathField = new DesignerTextField(20);
        upcomingNameField = new DesignerTextField(20);

        // The fields only display values; paths and names change solely through the Choose and
        // Default buttons.
        activePathField.setEditable(false);
        activeNameField.setEditable(false);
        completedPathField.setEditable(false);
        completedNameField.setEditable(false);
        upcomingPathField.setEditable(false);
        upcomingNameField.setEditable(false);

        okButton = new PushButton("OK");
        cancelButton = new PushButton("Cancel");
    }

    private void layoutComponents() {

        // Each group repeats the same arrangement: sample label, Path row, Name row, then a
        // two-cell row holding Default and Choose side by side.
        Container p1 = new JPanel();
        p1.setLayout(new GridLayout(1, 2, 5, 0));
        p1.add(defaultCurrentButton);
        p1.add(chooseCurrentButton);

        activePanel.addComponent(activeLabel, 0, 0, 2, 1, 0, new Insets(0, 10, 0, 10), 17, 0.0d, 0.0d);
        activePanel.addComponent(new IconLabel("Path:"), 0, 1, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        activePanel.addComponent(activePathField, 1, 1, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        activePanel.addComponent(new IconLabel("Name:"), 0, 2, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0d, 0.0d);
        activePanel.addComponent(activeNameField, 1, 2, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        activePanel.addComponent(p1, 1, 3, 1, 1, 0, new Insets(10, 10, 5, 10), 13, 0.0d, 0.0d);

        Container p2 = new JPanel();
        p2.setLayout(new GridLayout(1, 2, 5, 0));
        p2.add(defaultPreviousButton);
        p2.add(choosePreviousButton);

        completedPanel.addComponent(completedLabel, 0, 0, 2, 1, 0, new Insets(0, 10, 0, 10), 17, 0.0d, 0.0d);
        completedPanel.addComponent(new IconLabel("Path:"), 0, 1, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        completedPanel.addComponent(completedPathField, 1, 1, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        completedPanel.addComponent(new IconLabel("Name:"), 0, 2, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0d, 0.0d);
        completedPanel.addComponent(completedNameField, 1, 2, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        completedPanel.addComponent(p2, 1, 3, 1, 1, 0, new Insets(10, 10, 5, 10), 13, 0.0d, 0.0d);

        Container p3 = new JPanel();
        p3.setLayout(new GridLayout(1, 2, 5, 0));
        p3.add(defaultFutureButton);
        p3.add(chooseFutureButton);

        upcomingPanel.addComponent(upcomingLabel, 0, 0, 2, 1, 0, new Insets(0, 10, 0, 10), 17, 0.0d, 0.0d);
        upcomingPanel.addComponent(new IconLabel("Path:"), 0, 1, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        upcomingPanel.addComponent(upcomingPathField, 1, 1, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        upcomingPanel.addComponent(new IconLabel("Name:"), 0, 2, 1, 1, 0, new Insets(5, 10, 0, 0), 17, 0.0d, 0.0d);
        upcomingPanel.addComponent(upcomingNameField, 1, 2, 0, 1, 2, new Insets(5, 5, 0, 10), 17, 1.0d, 0.0d);
        upcomingPanel.addComponent(p3, 1, 3, 1, 1, 0, new Insets(10, 10, 5, 10), 13, 0.0d, 0.0d);

        // Cancel is added first, so it sits to the left of OK in the one-row grid.
        buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
        buttonPanel.add(cancelButton);
        buttonPanel.add(okButton);

        mainPanel.addComponent(activePanel, 0, 0, 1, 1, 0, new Insets(5, 10, 0, 10), 10, 1.0d, 0.0d);
        mainPanel.addComponent(completedPanel, 0, 1, 1, 1, 0, new Insets(5, 10, 0, 10), 10, 1.0d, 0.0d);
        mainPanel.addComponent(upcomingPanel, 0, 2, 1, 1, 0, new Insets(5, 10, 0, 10), 10, 1.0d, 0.0d);
        mainPanel.addComponent(new JLabel(), 0, 3, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0d, 1.0d);
        mainPanel.addComponent(buttonPanel, 0, 4, 1, 1, 0, new Insets(10, 10, 10, 10), 13, 0.0d, 0.0d);

        contentPane.add(mainPanel);
    }

    /**
     * Called from the constructor and after every Choose or Default change, so the fields mirror
     * the configurator while the dialog is open.
     */
    private void refreshFields() {
        // A null icon name blanks both fields even when a path is set, since a path alone names no
        // file.
        if (configurator.getCurrentLabelIconName() != null) {
            activePathField.setText(configurator.getCurrentLabelIconPath());
            activeNameField.setText(configurator.getCurrentLabelIconName());
        } else {
            activePathField.setText("");
            activeNameField.setText("");
        }
        if (configurator.getPreviousLabelIconName() != null) {
            completedPathField.setText(configurator.getPreviousLabelIconPath());
            completedNameField.setText(configurator.getPreviousLabelIconName());
        } else {
            completedPathField.setText("");
            completedNameField.setText("");
        }
        if (configurator.getFutureLabelIconName() != null) {
            upcomingPathField.setText(configurator.getFutureLabelIconPath());
            upcomingNameField.setText(configurator.getFutureLabelIconName());
        } else {
            upcomingPathField.setText("");
            upcomingNameField.setText("");
        }
        refreshIcons();
    }

    /**
     * Called only from refreshFields in this class, so the previews are reloaded every time the
     * text fields are.
     */
    private void refreshIcons() {
        // Each icon file is located by joining path and name, passing the result through the path
        // manager's variable substitution, and loading it with the 16 by 16 size arguments.
        Image activeImage = GuiUtil.loadImage(ZGPathManager.getInstance().getSubstitutedFilePath(PathUtil.joinPath(configurator.getCurrentLabelIconPath(), configurator.getCurrentLabelIconName())), this, 16, 16);
        Image completedImage = GuiUtil.loadImage(ZGPathManager.getInstance().getSubstitutedFilePath(PathUtil.joinPath(configurator.getPreviousLabelIconPath(), configurator.getPreviousLabelIconName())), this, 16, 16);
        Image upcomingImage = GuiUtil.loadImage(ZGPathManager.getInstance().getSubstitutedFilePath(PathUtil.joinPath(configurator.getFutureLabelIconPath(), configurator.getFutureLabelIconName())), this, 16, 16);

        // When loading returns null the label keeps the icon it already showed, so a cleared
        // selection leaves the earlier preview on screen.
        if (activeImage != null) {
            activeIcon.setImage(activeImage);
            activeLabel.setIcon(activeIcon);
        }
        if (completedImage != null) {
            completedIcon.setImage(completedImage);
            completedLabel.setIcon(completedIcon);
        }
        if (upcomingImage != null) {
            upcomingIcon.setImage(upcomingImage);
            upcomingLabel.setDisabledIcon(upcomingIcon);
        }
        // All three labels are repainted so that updated icons appear even where only the image
        // inside an existing icon object changed.
        activeLabel.repaint();
        completedLabel.repaint();
        upcomingLabel.repaint();
    }

    private void addListeners() {
        chooseCurrentButton.addActionListener(this);
        choosePreviousButton.addActionListener(this);
        chooseFutureButton.addActionListener(this);
        defaultCurrentButton.addActionListener(this);
        defaultPreviousButton.addActionListener(this);
        defaultFutureButton.addActionListener(this);

        cancelButton.addActionListener(this);
        okButton.addActionListener(this);
    }

    public void actionPerformed(ActionEvent ev) {
        // One handler serves all eight buttons and tells them apart by the event source.
        Component src = (Component) ev.getSource();
        if (src == chooseCurrentButton) {
            // The chooser is told the file must exist; a null approved name means the user backed
            // out, and the configurator is left untouched.
            FileChooserDialog ChooseOpenFileRow = new FileChooserDialog("Choose an Image File", 0);
            ChooseOpenFileRow.setFileMustExist(true);
            ChooseOpenFileRow.showDialogFor(owner);

            String newName = ChooseOpenFileRow.getApprovedFileName();
            if (newName != null) {
                // A name without a recognised image extension only prints a message to standard
                // error; the icon settings stay as they were.
                if (!DesignerUtil.isImage(newName)) {
                    System.err.println("The file you selected does not end with a known file extension");
                } else {
                    String path = ChooseOpenFileRow.getCurrentDirectoryPath();
                    // The directory is recorded as soon as the extension check passes, before the
                    // existence check below.
                    lastDirectory = path;
                    newName = ChooseOpenFileRow.getApprovedFileName();
                    if (newName != null) {
                        // a selection whose file does not exist clears the icon
                        ExtendedFile test = new ExtendedFile(path, newName);
                        if (!test.exists()) {
                            newName = null;
                            path = null;
                        }
                        // Writes go straight into the configurator, so this change is live unless
                        // Cancel restores the snapshot.
                        configurator.setCurrentLabelIconPath(path);
                        configurator.setCurrentLabelIconName(newName);

                        refreshFields();
                    }
                }
            }
        } else if (src == defaultCurrentButton) {
            // Default resets to the built-in resource folder and the configurator's default name
            // for this step; the completed and upcoming groups follow the same pattern.
            configurator.setCurrentLabelIconPath("com/zerog/ia/installer/images/");
            configurator.setCurrentLabelIconName(InstallFrameConfigurator.defaultCurrentLabelIconName);
            refreshFields();
        } else if (src == choosePreviousButton) {
            // Same flow as the active group, but it writes the configurator's previous-icon
            // values, shown as Completed.
            FileChooserDialog ChooseOpenFileRow = new FileChooserDialog("Choose an Image File", 0);
            ChooseOpenFileRow.setFileMustExist(true);
            ChooseOpenFileRow.showDialogFor(owner);
            String newName = ChooseOpenFileRow.getApprovedFileName();
            if (newName != null) {
                if (!DesignerUtil.isImage(newName)) {
                    System.err.println("The file you selected does not end with with a known file extension");
                } else {
                    String path = ChooseOpenFileRow.getCurrentDirectoryPath();
                    lastDirectory = path;
                    newName = ChooseOpenFileRow.getApprovedFileName();
                    if (newName != null) {
                        // a selection whose file does not exist clears the icon
                        ExtendedFile test = new ExtendedFile(path, newName);
                        if (!test.exists()) {
                            newName = null;
                            path = null;
                        }
                        configurator.setPreviousLabelIconPath(path);
                        configurator.setPreviousLabelIconName(newName);

                        refreshFields();
                    }
                }
            }
        } else if (src == defaultPreviousButton) {
            configurator.setPreviousLabelIconPath("com/zerog/ia/installer/images/");
            configurator.setPreviousLabelIconName(InstallFrameConfigurator.defaultPreviousLabelIconName);
            refreshFields();
        } else if (src == chooseFutureButton) {
            // Same flow again for the future-icon values, shown as Upcoming.
            FileChooserDialog ChooseOpenFileRow = new FileChooserDialog("Choose an Image File", 0);
            ChooseOpenFileRow.setFileMustExist(true);
            ChooseOpenFileRow.showDialogFor(owner);
            String newName = ChooseOpenFileRow.getApprovedFileName();
            if (newName != null) {
                if (!DesignerUtil.isImage(newName)) {
                    System.err.println("The file you selected does not end with with a known file extension");
                } else {
                    String path = ChooseOpenFileRow.getCurrentDirectoryPath();
                    lastDirectory = path;
                    newName = ChooseOpenFileRow.getApprovedFileName();
                    if (newName != null) {
                        // a selection whose file does not exist clears the icon
                        ExtendedFile test = new ExtendedFile(path, newName);
                        if (!test.exists()) {
                            newName = null;
                            path = null;
                        }
                        configurator.setFutureLabelIconPath(path);
                        configurator.setFutureLabelIconName(newName);

                        refreshFields();
                    }
                }
            }
        } else if (src == defaultFutureButton) {
            configurator.setFutureLabelIconPath("com/zerog/ia/installer/images/");
            configurator.setFutureLabelIconName(InstallFrameConfigurator.defaultFutureLabelIconName);
            refreshFields();
        } else if (src == cancelButton) {
            // All six values are restored, including any that were never changed, which returns
            // the configurator to its state when the dialog was built.
            configurator.setCurrentLabelIconPath(originalCurrentPath);
            configurator.setCurrentLabelIconName(originalCurrentName);
            configurator.setPreviousLabelIconPath(originalPreviousPath);
            configurator.setPreviousLabelIconName(originalPreviousName);
            configurator.setFutureLabelIconPath(originalFuturePath);
            configurator.setFutureLabelIconName(originalFutureName);
            accepted = false;
            setVisible(false);
        } else if (src == okButton) {
            // Nothing is written here because every change has already been applied to the
            // configurator.
            accepted = true;
            setVisible(false);
        }
    }
}
