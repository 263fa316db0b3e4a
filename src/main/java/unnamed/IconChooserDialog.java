/*
 * Shows a modal dialog where the user picks a 32x32 and a 16x16 GIF icon and, on the Mac OS X tab,
 * an .icns file. Each choice is written straight into the BindingWin32 passed to the constructor.
 * The constructor first copies the binding's six path and name values into originalBinding, then
 * creates, lays out, wires and fills the widgets, in that order. Each choose button opens a file
 * chooser, stores the picked directory and file name on the binding, and calls refreshFields,
 * which copies the binding into the read-only text fields and reloads the previews. Cancel writes
 * the copy back and OK keeps the edits; both hide the dialog and set okPressed for the caller to
 * read.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.BindingWin32;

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
import javax.swing.JTabbedPane;

public class IconChooserDialog extends BaseDialog implements ActionListener {
	private static final GridBagConstraints defaultConstraints = null;

	/**
	 * Classpath resources used as previews when the binding has no icon name. The static block
	 * below picks the pair once, at class load, from the host platform.
	 */
	private static String defaultSmallIconPath;
	private static String defaultLargeIconPath;
	static {
		if (SystemInfo.isMacOS) {
			defaultSmallIconPath = "com/zerog/ia/designer/images/macIconSmall.png";
			defaultLargeIconPath = "com/zerog/ia/designer/images/macIconLarge.png";
		} else {
			defaultSmallIconPath = "com/zerog/ia/designer/images/winExeSmall.png";
			defaultLargeIconPath = "com/zerog/ia/designer/images/winExeLarge.png";
		}
	}

	private ImageIcon largeIcon;
	private ImageIcon smallIcon;
	private ImageIcon macIcon;
	private StyledButton chooseLargeGifButton;
	private StyledButton chooseSmallGifButton;
	private StyledButton chooseIcnsButton;
	private StyledButton okButton;
	private StyledButton cancelButton;
	private GridBagPanel mainPanel;
	private GridBagPanel windowsTab;
	private GridBagPanel macTab;
	private GridBagPanel largeIconPanel;
	private GridBagPanel smallIconPanel;
	private GridBagPanel macIconPanel;
	private StyledLabel largeIconLabel;
	private StyledLabel smallIconLabel;
	private StyledLabel macIconLabel;
	private JPanel buttonPanel;
	private StyledTextField largeIconPathField;
	private StyledTextField largeIconNameField;
	private StyledTextField smallIconPathField;
	private StyledTextField smallIconNameField;
	private StyledTextField macIconPathField;
	private StyledTextField macIconNameField;
	private JTabbedPane tabs;
	private Container contentPane;
	private Frame owner;
	private Installer installer;
	private BindingWin32 binding;
	private BindingWin32 originalBinding;
	/**
	 * Shared by every instance of the dialog. It starts at the process working directory, and each
	 * accepted file choice overwrites it with the chooser's current directory.
	 */
	private static String lastDirectory = System.getProperty("user.dir");
	/**
	 * Read by the caller once the modal dialog returns. It is true only after OK and false after
	 * Cancel or if no button closed the dialog.
	 */
	public boolean okPressed = false;
	private boolean showMacOSX;

	/**
	 * runtime is both the owner of the dialog and the parent of every file chooser opened from it.
	 * thisBinding must be non-null, because its getters are read at once.
	 */
	public IconChooserDialog(Frame runtime, Installer thisInstaller,
			        BindingWin32 thisBinding, boolean showMacOSX) {
		super(runtime, "Choose Icon", true);
		setDefaultCloseOperation(0);
		this.showMacOSX = showMacOSX;
		owner = runtime;
		installer = thisInstaller;
		binding = thisBinding;
		// Copies the six values rather than keeping the reference, so setter calls on binding
		// during the session leave this snapshot intact for Cancel to restore.
		originalBinding = new BindingWin32(binding.getLargeIconPath(),
				binding.getLargeIconName(), binding.getSmallIconPath(), binding
						.getSmallIconName(), binding.getMacOSXIconPath(), binding
						.getMacOSXIconName());
		contentPane = getContentPane();
		// The order matters: the layout needs the components, and refreshFields needs the text
		// fields and the ImageIcons that createComponents allocates.
		createComponents();
		layoutComponents();
		addListeners();
		refreshFields();
		// pack runs after refreshFields has filled the fields and previews, so the content sets
		// the size, which setResizable(false) then fixes.
		pack();
		setResizable(false);
	}

	private void createComponents() {
		mainPanel = new GridBagPanel();
		windowsTab = new GridBagPanel();
		macTab = new GridBagPanel();
		largeIconPanel = new GridBagPanel();
		smallIconPanel = new GridBagPanel();
		macIconPanel = new GridBagPanel();
		tabs = new JTabbedPane();
		// The Windows tab is added unless feature 17 is enabled, and the Mac OS X tab only when
		// showMacOSX is set, so either tab, both or neither may be present.
		if (!Features.isEnabled(17))
			tabs.add(windowsTab, "Mac OS/Windows");
		if (showMacOSX)
			tabs.add(macTab, "   Mac OS X   ");
		buttonPanel = new JPanel();
		largeIconPanel.setBorder(BorderFactory.createTitledBorder(
				new PanelBorder(), " 32x32 Icon ", 1, 2, DesignerFonts.titleFont));
		smallIconPanel.setBorder(BorderFactory.createTitledBorder(
				new PanelBorder(), " 16x16 Icon ", 1, 2, DesignerFonts.titleFont));
		macIconPanel.setBorder(BorderFactory.createTitledBorder(
				new PanelBorder(), " Mac OS X Icon File (" + ".icns"
						+ ") ", 1, 2, DesignerFonts.titleFont));
		// The ImageIcons start empty and are kept in fields so that updatePreviews can replace
		// their images later without building new labels.
		largeIconLabel = new StyledLabel(largeIcon = new ImageIcon());
		smallIconLabel = new StyledLabel(smallIcon = new ImageIcon());
		macIconLabel = new StyledLabel(macIcon = new ImageIcon());
		chooseLargeGifButton = new StyledButton("Choose "
				+ "GIF" + " File...");
		chooseSmallGifButton = new StyledButton("Choose "
				+ "GIF" + " File...");
		chooseIcnsButton = new StyledButton("Choose "
				+ "ICNS" + " File...");
		largeIconPathField = new StyledTextField(20);
		largeIconNameField = new StyledTextField(20);
		smallIconPathField = new StyledTextField(20);
		smallIconNameField = new StyledTextField(20);
		macIconPathField = new StyledTextField(20);
		macIconNameField = new StyledTextField(20);
		// The fields are read-only; their text changes only through refreshFields, at construction
		// or after a file is chosen.
		largeIconPathField.setEditable(false);
		largeIconNameField.setEditable(false);
		smallIconPathField.setEditable(false);
		smallIconNameField.setEditable(false);
		macIconPathField.setEditable(false);
		macIconNameField.setEditable(false);
		okButton = new StyledButton("OK");
		cancelButton = new StyledButton("Cancel");
	}

	private void layoutComponents() {
		// Each GIF panel is a small grid: the preview and the choose button share row 0, then come
		// the Path and Name rows, where the text fields take all the horizontal weight.
		largeIconPanel.addComponent(largeIconLabel, 0, 0, 1, 1, 0,
				new Insets(0, 5, 0, 0), 11, 0.0D, 0.0D);
		largeIconPanel.addComponent(chooseLargeGifButton, 1, 0, 1, 1, 0,
				new Insets(0, 0, 15, 0), 10, 0.0D, 0.0D);
		largeIconPanel.addComponent(new StyledLabel("Path:"), 0, 1,
				1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
		largeIconPanel.addComponent(largeIconPathField, 1, 1, 0,
				1, 2, new Insets(0, 5, 0, 5), 10, 1.0D, 0.0D);
		largeIconPanel.addComponent(new StyledLabel("Name:"), 0, 2,
				1, 1, 0, new Insets(5, 5, 5, 0), 17, 0.0D, 0.0D);
		largeIconPanel.addComponent(largeIconNameField, 1, 2, 0,
				1, 2, new Insets(5, 5, 5, 5), 10, 1.0D, 0.0D);
		smallIconPanel.addComponent(smallIconLabel, 0, 0, 1, 1, 0,
				new Insets(0, 5, 0, 0), 11, 0.0D, 0.0D);
		smallIconPanel.addComponent(chooseSmallGifButton, 1, 0, 1, 1, 0,
				new Insets(0, 0, 15, 0), 10, 0.0D, 0.0D);
		smallIconPanel.addComponent(new StyledLabel("Path:"), 0, 1,
				1, 1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
		smallIconPanel.addComponent(smallIconPathField, 1, 1, 0,
				1, 2, new Insets(0, 5, 0, 5), 10, 1.0D, 0.0D);
		smallIconPanel.addComponent(new StyledLabel("Name:"), 0, 2,
				1, 1, 0, new Insets(5, 5, 5, 0), 17, 0.0D, 0.0D);
		smallIconPanel.addComponent(smallIconNameField, 1, 2, 0,
				1, 2, new Insets(5, 5, 5, 5), 10, 1.0D, 0.0D);
		macIconPanel.addComponent(new StyledLabel("Path:"), 0, 0, 1,
				1, 0, new Insets(0, 5, 0, 0), 17, 0.0D, 0.0D);
		macIconPanel.addComponent(macIconPathField, 1, 0, 0, 1, 2,
				new Insets(0, 5, 0, 5), 10, 1.0D, 0.0D);
		macIconPanel.addComponent(new StyledLabel("Name:"), 0, 1, 1,
				1, 0, new Insets(5, 5, 5, 0), 17, 0.0D, 0.0D);
		macIconPanel.addComponent(macIconNameField, 1, 1, 0, 1, 2,
				new Insets(5, 5, 5, 5), 10, 1.0D, 0.0D);
		macIconPanel.addComponent(chooseIcnsButton, 1, 2, 1, 1, 0,
				new Insets(0, 0, 15, 5), 13, 0.0D, 0.0D);
		// An empty label with weight 1.0 in both directions takes up the leftover space, so the
		// Mac rows stay packed together instead of spreading out.
		macIconPanel.addComponent(new JLabel(), 1, 3, 1, 1, 1, new Insets(0, 0, 15,
				0), 13, 1.0D, 1.0D);
		// Cancel is added before OK, so in this one-row, two-column grid Cancel sits to the left
		// of OK.
		buttonPanel.setLayout(new GridLayout(1, 2, 5, 0));
		buttonPanel.add(cancelButton);
		buttonPanel.add(okButton);
		windowsTab.addComponent(largeIconPanel, 0, 0, 1, 1, 1,
				new Insets(3, 3, 0, 3), 10, 1.0D, 1.0D);
		windowsTab.addComponent(smallIconPanel, 0, 1, 1, 1, 1,
				new Insets(3, 3, 0, 3), 10, 1.0D, 1.0D);
		macTab.addComponent(macIconPanel, 0, 0, 1, 1, 1, new Insets(3, 3, 0, 3),
				11, 1.0D, 1.0D);
                // Only the tab pane stretches; the button row has zero weight and keeps its
                // preferred size.
                mainPanel.addComponent(tabs, 0, 0, 1, 1, 1, new Insets(3, 3, 0, 3), 10, 1.0D, 1.0D);
                mainPanel.addComponent(buttonPanel, 0, 1, 1, 1, 0, new Insets(5, 3, 5, 5), 13, 0.0D, 0.0D);

		contentPane.add(mainPanel);
	}

	/**
	 * Each icon group is judged by its name alone. A non-null name shows the path and name as
	 * stored, even when the path is null, and a null name blanks both fields.
	 */
	private void refreshFields() {
		if (binding.getLargeIconName() != null) {
			largeIconPathField.setText(binding.getLargeIconPath());
			largeIconNameField.setText(binding.getLargeIconName());
		} else {
			largeIconPathField.setText("");
			largeIconNameField.setText("");
		}
		if (binding.getSmallIconName() != null) {
			smallIconPathField.setText(binding.getSmallIconPath());
			smallIconNameField.setText(binding.getSmallIconName());
		} else {
			smallIconPathField.setText("");
			smallIconNameField.setText("");
		}
		if (binding.getMacOSXIconName() != null) {
			macIconPathField.setText(binding.getMacOSXIconPath());
			macIconNameField.setText(binding.getMacOSXIconName());
		} else {
			macIconPathField.setText("");
			macIconNameField.setText("");
		}
		// The previews are reloaded from the same binding, so the text and the images always
		// describe the same files.
		updatePreviews(binding);
	}

	/**
	 * Joins path and name into each preview file, or falls back to the platform default resource,
	 * and loads it at 32 or 16 pixels. If loadImage returns null, the previous image stays in
	 * place. The Mac icon is only repainted; no image is ever set on it.
	 */
	private void updatePreviews(BindingWin32 binding) {
		Image image;
		if (binding.getLargeIconName() != null)
		{
			String fileName = PathUtil.joinPath(binding.getLargeIconPath(), binding.getLargeIconName());
			image = ImageLoader.loadImage(fileName, null, 32, 32);
		}
		else
		{
			image = ImageLoader.loadImage(defaultLargeIconPath, null, 32, 32);
		}
		Image image1;
		if (binding.getSmallIconName() != null)
		{
			String fileName = PathUtil.joinPath(binding.getSmallIconPath(), binding.getSmallIconName());
			image1 = ImageLoader.loadImage(fileName, null, 16, 16);
		}
		else
		{
			image1 = ImageLoader.loadImage(defaultSmallIconPath, null, 16, 16);
		}
		if (image != null) largeIcon.setImage(image);
		if (image1 != null) smallIcon.setImage(image1);
		largeIconLabel.setIcon(largeIcon);
		smallIconLabel.setIcon(smallIcon);
		largeIconLabel.repaint();
		smallIconLabel.repaint();
		macIconLabel.repaint();
	}

	private void addListeners() {
		chooseLargeGifButton.addActionListener(this);
		chooseSmallGifButton.addActionListener(this);
		chooseIcnsButton.addActionListener(this);
		cancelButton.addActionListener(this);
		okButton.addActionListener(this);
	}

	/**
	 * Dispatches on the event source by identity. The three choose branches follow the same steps
	 * and differ only in the filter, the accepted extension and the pair of binding setters they
	 * call.
	 */
	public void actionPerformed(ActionEvent actionevent) {
		Component component = (Component) actionevent.getSource();
		if (component == chooseLargeGifButton) {
			FileChooserDialog jfilechooser = new FileChooserDialog(
					"Choose a GIF image", 0);
			jfilechooser.addFilter(".gif", "GIF Image Files");
			jfilechooser.setAcceptAllFileFilterUsed(false);
			jfilechooser.showDialogFor(owner);
			// A cancelled chooser gives a null name and falls into the else branch, so it prints
			// the same warning as a wrong extension, and in both cases the binding is left
			// untouched. The test lowercases the name first, so for example Logo.GIF passes.
			if ((jfilechooser.getApprovedFileName() != null)
					&& jfilechooser.getApprovedFileName().toLowerCase().endsWith(".gif")) {
				// lastDirectory is updated before the existence check, so it changes even when the
				// file is then rejected.
				String path = (lastDirectory = jfilechooser
						.getCurrentDirectoryPath());
				String fileName = jfilechooser.getApprovedFileName();
				if (fileName != null) {
					// If the chosen file does not exist, path and name both become null, which
					// clears that icon on the binding and makes the preview fall back to the
					// default resource.
					if (!new ExtendedFile(path, fileName).exists()) {
						path = null;
						fileName = null;
					}
					binding.setLargeIconPath(path);
					binding.setLargeIconName(fileName);
					refreshFields();
				}
			} else {
				System.err.println("The file you selected does not end with .gif");
			}
		} else if (component == chooseSmallGifButton) {
			FileChooserDialog jfilechooser = new FileChooserDialog(
					"Choose a GIF image", 0);
			jfilechooser.addFilter(".gif", "GIF Image Files");
			jfilechooser.setAcceptAllFileFilterUsed(false);
			jfilechooser.showDialogFor(owner);
			if ((jfilechooser.getApprovedFileName() != null)
					&& jfilechooser.getApprovedFileName().toLowerCase().endsWith(".gif")) {
				// The same steps as the large-icon branch, but they write the small-icon pair on
				// the binding.
				String path = (lastDirectory = jfilechooser
						.getCurrentDirectoryPath());
				String fileName = jfilechooser.getApprovedFileName();
				if (fileName != null) {
					if (!new ExtendedFile(path, fileName).exists()) {
						path = null;
						fileName = null;
					}
					binding.setSmallIconPath(path);
					binding.setSmallIconName(fileName);
					refreshFields();
				}
			} else {
				System.err.println("The file you selected does not end with .gif");
			}
		} else if (component == chooseIcnsButton) {
			FileChooserDialog jfilechooser = new FileChooserDialog(
					"Choose an ICNS File", 0);
			jfilechooser.addFilter(".icns", "Mac OS X Icon Resources");
			jfilechooser.setAcceptAllFileFilterUsed(false);
			jfilechooser.showDialogFor(owner);
			// Unlike the GIF branches, this check keeps the original case, so for example
			// Icon.ICNS is rejected with the warning.
			if ((jfilechooser.getApprovedFileName() != null)
					&& jfilechooser.getApprovedFileName().endsWith(".icns")) {
				String path = (lastDirectory = jfilechooser
						.getCurrentDirectoryPath());
				String fileName = jfilechooser.getApprovedFileName();
				if (fileName != null) {
					if (!new ExtendedFile(path, fileName).exists()) {
						path = null;
						fileName = null;
					}
					binding.setMacOSXIconPath(path);
					binding.setMacOSXIconName(fileName);
					refreshFields();
				}
			} else {
				System.err.println("The file you selected does not end with .icns");
			}
		} else if (component == cancelButton) {
			// Restores all six values from the snapshot, undoing every choice made while the
			// dialog was open, including choices that cleared an icon.
			binding.setLargeIconPath(originalBinding
					.getLargeIconPath());
			binding.setLargeIconName(originalBinding
					.getLargeIconName());
			binding.setSmallIconPath(originalBinding
					.getSmallIconPath());
			binding.setSmallIconName(originalBinding
					.getSmallIconName());
			binding.setMacOSXIconPath(originalBinding
					.getMacOSXIconPath());
			binding.setMacOSXIconName(originalBinding
					.getMacOSXIconName());
			okPressed = false;
			setVisible(false);
		} else if (component == okButton) {
			// OK leaves the binding as edited; the caller sees the changes only through the shared
			// BindingWin32 object.
			okPressed = true;
			setVisible(false);
		}
	}
}
