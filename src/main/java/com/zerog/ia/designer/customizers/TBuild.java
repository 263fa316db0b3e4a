/*
 * Provides the build page of the project designer: a tabbed panel where the user picks target
 * platforms and bundled VM packs, chooses web, CD-ROM or merge module output, reads the build log,
 * starts a build and then runs its result. Each inner panel reads the project's BuildSettings in
 * refreshSettings or showLog and writes every user change straight back through
 * DashboardPanel.setProperty, so that settings object is the state they all share. The Build
 * Project button validates the project, registers this page as an observer of the
 * ProjectController and starts the build with a fresh BuildResult kept in buildProgress. update
 * later receives that result, sets buildFinished from its status and calls refreshState, which
 * decides whether the Try Installer and Try Web Install buttons are enabled. createUI must run
 * before refresh, show or any event handling, because those methods use the widgets it creates.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.VariablePropertyDataIP;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.TitledBorder;

import unnamed.AppLauncher;
import unnamed.TextChangeEvent;
import unnamed.DashboardPanel;
import unnamed.DesignerColors;
import unnamed.BuildResult;
import unnamed.CheckBox;
import unnamed.ComboBox;
import unnamed.DesignerFrame;
import unnamed.TabButton;
import unnamed.EditorDialog;
import unnamed.Features;
import unnamed.FieldChangeListener;
import unnamed.FileUtil;
import unnamed.Fonts;
import unnamed.FrameUtil;
import unnamed.GridBagPanel;
import unnamed.GroupBorder;
import unnamed.HostPlatform;
import unnamed.InputField;
import unnamed.ProjectController;
import unnamed.MessageDialog;
import unnamed.ProjectValidator;
import unnamed.KeyedRowFactory;
import unnamed.KeyedRow;
import unnamed.ListEditPanel;
import unnamed.ScrollingTextArea;
import unnamed.SizedButton;
import unnamed.ProjectWindow;
import unnamed.TextLabel;
import unnamed.PanelStyler;
import unnamed.VMPackInfo;
import unnamed.BundledVMPacks;

/**
 * The "Build" tab customizes settings related to building deployment-ready installers
 * from the project.
 */
public class TBuild extends TaskCustomizer implements ActionListener, Observer {

	// User Interface Widgets
	private JTabbedPane tabs;
	/**
	 * Created only when feature 17 is disabled and left null otherwise, so every use is guarded by
	 * a null check or by the same feature test.
	 */
	public TargetPlatformsCustomizer targetPlatforms;
	/**
	 * Created, together with buildLogPanel, only when Features.ADVANCED_BUILD is enabled;
	 * refreshState skips both when they are null.
	 */
	public BuildSettingsCustomizer buildSettingsPanel;
	public BuildLogCustomizer buildLogPanel;

	private TextLabel outputLocationLabel;
	/**
	 * Read-only; refreshState fills it with the build's output directory after a successful build
	 * and clears it otherwise.
	 */
	private InputField outputLocationField;

	private SizedButton buildButton;
	private SizedButton tryInstallerButton;
	private SizedButton tryWebInstallButton;

	/**
	 * Holds the advertised-variables dialog opened by BuildSettingsCustomizer; its OK and Cancel
	 * listeners fetch it back through getPlatformPanel to hide it.
	 */
	private EditorDialog platformPanel = null;
	/**
	 * Derived in createUI and shared with the variables button of BuildSettingsCustomizer through
	 * getTabFont, so it must be set before that panel is built.
	 */
	private Font tabFont = null;

	// Flow variables
	public boolean anyPlatformSelected = false; //updated by the TargetPlatformsCustomizer
	/**
	 * True only after update receives a BuildResult whose status is 1. setObject, show (when the
	 * project has unsaved changes) and any VM pack change reset it, and refreshState keeps the try
	 * buttons disabled while it is false.
	 */
	public boolean buildFinished = false;

	/**
	 * Result object of the latest build started from this page; each build replaces it. It stays
	 * null until the first build, and getInstallerFile then returns null.
	 */
	private BuildResult buildProgress = null;


	/**
	 * Constructor
	 */
	public TBuild(TabButton designer,ProjectWindow descriptor){
		// The widgets are not built here; createUI has to be called before the page is shown or
		// refreshed.
		super(designer,descriptor);

	}

	/**
	 * Create the UI
	 */
	public void createUI(){
		setForeground(Color.black);
		setBackground(DesignerColors.BACKGROUND);
		setFont(Fonts.defaultFont);

		// Button label resizing
		Component tempComponent = new SizedButton("Temp");
		// Keeps the name and style of a default SizedButton font and lowers its size by
		// Fonts.getSizeReduction(); for example a 12 point font with a reduction of 2 gives 10
		// point.
		tabFont = new Font(
			tempComponent.getFont().getName(),
			tempComponent.getFont().getStyle(),
			tempComponent.getFont().getSize()-Fonts.getSizeReduction());

		// Place components in a tabbed pane
		tabs = new JTabbedPane();
		tabs.setFont(Fonts.defaultFont);
		// On Mac OS X the tab pane is left transparent so this panel's background shows through;
		// on other hosts it copies the background instead.
		if(HostPlatform.isMacOSX) {
			tabs.setOpaque(false);
		} else {
			tabs.setBackground(getBackground());
		}

		// The Build Targets tab exists only when feature 17 is off; when it is on, actionPerformed
		// sets the platform list itself at build time.
		if (!Features.isEnabled(17)) {
			targetPlatforms = new TargetPlatformsCustomizer();
			targetPlatforms.setBackground(getBackground());
			targetPlatforms.createUI();
		}

		// Both advanced panels are built under the same condition that later adds their tabs, so
		// no null panel is ever added.
		if (Features.isEnabled(Features.ADVANCED_BUILD)) {
			buildSettingsPanel = new BuildSettingsCustomizer();
			buildSettingsPanel.setBackground(getBackground());
			buildSettingsPanel.createUI();

			buildLogPanel = new BuildLogCustomizer();
			buildLogPanel.setBackground(getBackground());
			buildLogPanel.createUI();
		}

		// Build product location field
		outputLocationLabel = new TextLabel("The build products are located at:");
		outputLocationField = new InputField();
		outputLocationField.setEditable(false);

		// Bottom buttons
		String[] buildIDs = new String[] {
			"Build Project",
			"Try Installer",
			"Try Web Install"
		};
		buildButton = new SizedButton("Build Project", buildIDs);
		buildButton.setButtonFont(tabFont);
		buildButton.setHighlighted(true);

		tryInstallerButton = new SizedButton("Try Installer", buildIDs);
		tryInstallerButton.setButtonFont(tabFont);
		tryInstallerButton.setHighlighted(true);

		tryWebInstallButton = new SizedButton("Try Web Install", buildIDs);
		tryWebInstallButton.setButtonFont(tabFont);
        tryWebInstallButton.setHighlighted(true);

        // Layout needs every widget constructed above, and listeners are attached only after the
        // widgets are placed.
        layoutComponents();
		addActionListeners();

		// Applied once the whole component tree, including the inner panels, has been built.
		PanelStyler.apply(this);
	}

	/**
	 *	Layout the GUI components.
	 */
	 private void layoutComponents(){

	 	// Caches the ADVANCED_BUILD flag; it decides the vertical weight of the button row below.
	 	boolean b = Features.isEnabled(Features.ADVANCED_BUILD);

		int widescreen=0;
		// On screens 600 pixels tall or less, widescreen becomes 5 and is subtracted from the top
		// insets below; for example the button row's top gap shrinks from 30 to 25 pixels and the
		// output panel's from 15 to 10.
		if (Toolkit.getDefaultToolkit().getScreenSize().height<=600){
			widescreen=5;
		}

	 	// Tabs
	 	if (!Features.isEnabled(17)){
	 		// Tabs appear in insertion order, Build Targets, Build Settings, Build Log, each only
	 		// under the condition that also created its panel in createUI.
	 		tabs.add(targetPlatforms, "Build Targets");
	 	}
	 	if (Features.isEnabled(Features.ADVANCED_BUILD)){
	 		tabs.add(buildSettingsPanel, "Build Settings");
	 	}
	 	if (Features.isEnabled(Features.ADVANCED_BUILD)){
	 		// The padding spaces are part of the tab title text.
	 		tabs.add(buildLogPanel, "    Build Log     ");
	 	}

	 	// Bordered group holding the output location label above the read-only path field.
	 	GridBagPanel buildOutputPanel = new GridBagPanel();
	 	buildOutputPanel.setBackground(getBackground());
	 	buildOutputPanel.setBorder(
	 		BorderFactory.createTitledBorder(
	 			new GroupBorder(),
	 			" Build Output Location ",
				TitledBorder.LEFT,
				TitledBorder.TOP,
				Fonts.titleFont));

	 	buildOutputPanel.addComponent(outputLocationLabel,
	 		0, 0,
	 		0, 1,
	 		GridBagConstraints.HORIZONTAL,
			new Insets(3, 10, 0, 10),
			GridBagConstraints.WEST,
			1.0, 0.0);

	 	buildOutputPanel.addComponent(outputLocationField,
	 		0, 1,
	 		0, 1,
	 		GridBagConstraints.HORIZONTAL,
			new Insets(5, 10, 10, 10),
			GridBagConstraints.WEST,
			1.0, 0.0);

		int y=0;
		// Add Components
 		if (Features.isEnabled(Features.ADVANCED_BUILD)){
 			// With the advanced panels present the tab pane fills both directions and takes all
 			// extra height (last weight 1.0); without them it stretches only horizontally and
 			// takes none (0.0).
 			addComponent(tabs,
 				0, y,
 				0, 1,
 				GridBagConstraints.BOTH,
				new Insets(5-widescreen, 10, 0, 10),
				GridBagConstraints.NORTHWEST,
				1.0, 1.0);
 		} else {
 			addComponent(tabs,
 				0, y,
 				0, 1,
 				GridBagConstraints.HORIZONTAL,
				new Insets(5-widescreen, 10, 0, 10),
				GridBagConstraints.NORTHWEST,
				1.0, 0.0);
 		}


		y++;
		addComponent(buildOutputPanel,
			0, y,
			0, 1,
			GridBagConstraints.HORIZONTAL,
			new Insets(15-widescreen, 10, 0, 10),
			GridBagConstraints.NORTHWEST,
			1.0, 0.0);

		// Used as the button row's vertical weight: 0 when the tab pane already takes the spare
		// height, 1 otherwise, so in the simple layout the extra height goes to the button row and
		// its SOUTH anchors push the buttons to the bottom edge.
		int buildButtonFill=(b ? 0 : 1);
		y++;
		// Build Project has horizontal weight 1.0, which pushes the other two buttons to the
		// right; Try Web Install sits in column 1, before Try Installer in column 2.
		addComponent(buildButton, 0, y, 1, 1, GridBagConstraints.NONE, new Insets(30-widescreen, 12, 10, 0), GridBagConstraints.SOUTHWEST, 1.0, buildButtonFill);
		addComponent(tryWebInstallButton, 1, y, 1, 1, GridBagConstraints.NONE, new Insets(30-widescreen, 0, 10, 10), GridBagConstraints.SOUTHEAST, 0.0, buildButtonFill);
		addComponent(tryInstallerButton, 2, y, 1, 1, GridBagConstraints.NONE, new Insets(30-widescreen, 0, 10, 12), GridBagConstraints.SOUTHEAST, 0.0, buildButtonFill);
	}


	/**
	 * Install all action listeners
	 */
	public void addActionListeners(){
		// All three buttons share actionPerformed, which tells them apart by event source.
		buildButton.addActionListener(this);
		tryInstallerButton.addActionListener(this);
		tryWebInstallButton.addActionListener(this);
	}


	/**
	 * Associate an Installer with this customizer
	 */
	public void setObject(Object object){

		// A newly assigned project invalidates the previous build for button purposes;
		// buildProgress itself is kept, but refreshState ignores it while buildFinished is false.
		buildFinished = false;

		super.setObject(object);
	}


	/**
	 * The designer window shows the project on this page through refresh.
	 */
	public void refresh(){
		// Refresh always rebuilds the page state from the current project.
		refreshState();
	}


	/**
	 * Update the UI components from the Installer.
	 */
	public void refreshState(){
		Installer installer = getInstaller();

		// Each present sub-panel re-reads the settings; the target platforms refresh may also
		// rewrite settings for missing VM packs, show a warning, and update anyPlatformSelected.
		if (targetPlatforms!=null)
			targetPlatforms.refreshSettings();
		if (buildSettingsPanel!=null)
			buildSettingsPanel.refreshSettings();
		if (buildLogPanel!=null)
			buildLogPanel.showLog();


		// Before a successful build both try buttons are disabled and the output path is cleared.
		if (buildFinished == false){
			tryInstallerButton.setEnabled(false);
			tryWebInstallButton.setEnabled(false);
			outputLocationField.setText("");
		} else {
			if (buildProgress != null){

				// Try Installer is enabled only when getInstallerFile finds a built installer for
				// the host platform.
				if (getInstallerFile()!=null)
					tryInstallerButton.setEnabled(true);

				// A null output directory clears the field and its tooltip and leaves Try Web
				// Install untouched.
				File parent = buildProgress.outputDir;
				if (parent != null){
					outputLocationField.setText(parent.getAbsolutePath());
					outputLocationField.setToolTipText(parent.getAbsolutePath());

					// Try Web Install also requires web installers to be enabled in the project's
					// build settings.
					BuildSettings bs=(BuildSettings)getInstaller().getBuildSettings();
					if (bs.getWantWeb())
						tryWebInstallButton.setEnabled(true);
				} else {
					outputLocationField.setText("");
					outputLocationField.setToolTipText(null);
				}
			}
		}
	}


	/**
	 * Respond to the "Build Project", "Try Installer" and "Try Web Install" buttons.
	 */
	public void actionPerformed(ActionEvent e){
		// Every registered source is a Component, so the cast holds for the three buttons.
		Component c = (Component) e.getSource();
		Installer installer = getInstaller();

		if (c == buildButton){
			// Without feature 17 a build is refused until the platform panel has counted at least
			// one checked, enabled platform; updateSelectAllButton maintains anyPlatformSelected.
			if (!Features.isEnabled(17) && !anyPlatformSelected){
				showWarning("Select a platform", "You must select at least one platform before attempting to build an installer.");
			} else {

				BuildSettings bs = (BuildSettings) ((Installer) super.customizedObject).getBuildSettings();

				// With feature 17 only Mac OS X without a VM is built
				if (Features.isEnabled(17)) {
					bs.setWantMacOSXNoVM(true);
					// Each remove drops one platform key, covering both the VM and no-VM variants,
					// so no earlier platform choice survives into the build.
					bs.remove("com.zerog.ia.build.platform.aix.vm");
					bs.remove("com.zerog.ia.build.platform.aix.novm");
					bs.remove("com.zerog.ia.build.platform.hpux.vm");
					bs.remove("com.zerog.ia.build.platform.hpux.novm");
					bs.remove("com.zerog.ia.build.platform.solaris.vm");
					bs.remove("com.zerog.ia.build.platform.solaris.novm");
					bs.remove("com.zerog.ia.build.platform.linux.vm");
					bs.remove("com.zerog.ia.build.platform.linux.novm");
					bs.remove("com.zerog.ia.build.platform.named_unix.vm");
					bs.remove("com.zerog.ia.build.platform.named_unix.novm");
					bs.remove("com.zerog.ia.build.platform.unix.novm");
					bs.remove("com.zerog.ia.build.platform.macos9.vm");
					bs.remove("com.zerog.ia.build.platform.macos9.novm");
					bs.remove("com.zerog.ia.build.platform.windows.vm");
					bs.remove("com.zerog.ia.build.platform.windows.novm");
					bs.remove("com.zerog.ia.build.platform.java.novm");
				}

				// Validation runs after the feature 17 adjustments and before the Unix name check;
				// a failed validation ends the action with the cursor unchanged and no build
				// started.
				ProjectValidator cic=
					new ProjectValidator(FrameUtil.getFrame(this));
				if (!cic.validate(getInstaller())){
					return;
				}


				// The platform name is copied into the settings only when a named Unix build, with
				// or without VM, is wanted; getPlatformName supplies UNIX_with_VM for a blank
				// field.
				if (targetPlatforms!=null && (bs.getWantNamedUnixVM() || bs.getWantNamedUnixNoVM())){
					if (targetPlatforms.getPlatformName() == null || targetPlatforms.getPlatformName().equals("")){
						showWarning("Unix Platform Name", "You must specify a name for the generic Unix platform before attempting to build an installer.");
						return;

					} else {
						bs.setNamedUnixPlatformName(targetPlatforms.getPlatformName());
					}
				}

				// The wait cursor set on this frame is restored by update when the controller
				// reports back.
				Window rootComponent = FrameUtil.getFrame(this);

				// Set a long running cursor
				rootComponent.setCursor(new Cursor(Cursor.WAIT_CURSOR));

				// The observer is registered before the build starts so its completion
				// notification reaches update, which deregisters it again.
				ProjectController.getInstance(installer).addObserver(this);
				Frame component = FrameUtil.getFrame(this);
				// The frame is told that a build started; update later tells it that the build
				// finished.
				if (component instanceof DesignerFrame) {
					((DesignerFrame) component).onBuildStarted(installer.getProjectFile());
				}
				// A fresh BuildResult is created and stored in buildProgress in the same
				// expression, so getInstallerFile and refreshState always read the newest build's
				// result.
				ProjectController.getInstance(installer).build(rootComponent, buildProgress = new BuildResult(), true);
			}
		} else if (c == tryInstallerButton){
			File file = getInstallerFile();
			// The literal "null" is used only for the error message when no installer file exists.
			String path = file == null ? "null" : FileUtil.canonicalPath(file);

			// A missing installer is only reported on standard error; no dialog is shown.
			if (file == null || !file.exists()){
				System.err.println("Cannot execute desired installer: " + path);
			} else {
				// Mac OS classic is tested before Mac OS X; on Unix the installer runs through
				// /bin/sh with its canonical path, and on other hosts, Windows included, the file
				// is executed directly.
				if (HostPlatform.isMacOS)
					AppLauncher.launchOnMacOS(file);
				 else if (HostPlatform.isMacOSX)
					AppLauncher.launchOnMacOSX(file);
				 else if (HostPlatform.isUnix) {
					String command[] = {"/bin/sh", path};
					HostPlatform.execCommandArray(command, false, "", true, false);
				} else {
					String command1[] = {path};
					HostPlatform.execCommandArray(command1, false, "", true, false);
				}
			}
		} else if (c == tryWebInstallButton){
			String filename = "file://" + buildProgress.webInstallerDir.getAbsolutePath() + File.separator + "install.htm";

			try {
				// If the browser cannot be opened, the error goes to standard error and the
				// warning shows the URL so the page can be opened by hand.
				BrowserLauncher.openURL(filename);
			} catch (IOException e2){
				System.err.println(e2);
				showWarning(
					"Error Opening Installation Web Page",
					"InstallAnywhere was unable to open the web page for your installer in your system's default browser.  To "+
					"view the web page, please open the document located at: <"+filename+"> in the web browser of your choice.");
			}
		}
	}

     public void show(){
        super.show();
        Installer installer=getInstaller();

        // When the project has unsaved changes, the last build is treated as outdated: the try
        // buttons are disabled and the output path cleared.
        if (installer.getSaveDirty()){
            buildFinished=false;
            refreshState();
        }
    }	

	/**
	 * Called when a build finishes: restore the cursor and refresh the UI.
	 */
	public void update(Observable o, Object arg){
		// The cursor is reset on every notification, before the argument is checked; only a
		// BuildResult argument ends the build.
		Component rootComponent = FrameUtil.getFrame(this);
		rootComponent.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

		if (arg instanceof BuildResult){

			// Status 1 counts as a successful build; any other status leaves buildFinished false,
			// so the try buttons stay disabled.
			buildFinished = (((BuildResult) arg).status == 1);

			// Deregistering here means the next Build Project click registers again without piling
			// up observers.
			ProjectController.getInstance(getInstaller()).deleteObserver(this);
			Frame component = FrameUtil.getFrame(this);
			if (component instanceof DesignerFrame)
				((DesignerFrame) component).onBuildFinished();

			refreshState();
		}
	}


	/**
	 * Show a warning dialog
	 */
	private void showWarning(String title, String description){
		// The warning dialog is parented to the frame that encloses this page.
		Frame component = FrameUtil.getFrame(this);
		MessageDialog dialog = new MessageDialog(component,
			"InstallAnywhere Builder Warning",
			title,
			description);
		dialog.setVisible(true);
	}


	/**
	 * Return the installer built for the current platform, or null if there is none.
	 */
	public File getInstallerFile(){
		// Returns null before the first build. Host flags are tested in a fixed order, Windows,
		// Mac OS, Mac OS X, Unix; the first true flag picks the lookup, and a host matching none
		// gets null.
		if (buildProgress == null)
			return null;
		if (HostPlatform.isWindows)
			return getWindowsInstaller();
		if (HostPlatform.isMacOS)
			return getMacOSInstaller();
		if (HostPlatform.isMacOSX)
			return getMacOSXInstaller();
		if (HostPlatform.isUnix)
			return getUnixInstaller();
		return null;
	}

	private File getMacOSXInstaller(){
		// Mac OS X has a two-step chain: the primary installer, then the fallback when the primary
		// is null.
		File file = buildProgress.macOSXInstaller;
		if (file == null)
			file = buildProgress.macOSXFallbackInstaller;
		return file;
	}

	private File getWindowsInstaller(){
		// The first non-null of primary, alternate and fallback installer is returned; all three
		// null gives null.
		File file = buildProgress.windowsInstaller;
		if (file == null)
			file = buildProgress.windowsAltInstaller;
		if (file == null)
			file = buildProgress.windowsFallbackInstaller;
		return file;
	}

	private File getMacOSInstaller(){
		File file = buildProgress.macOSInstaller;
		if (file == null)
			file = buildProgress.macOSAltInstaller;
		if (file == null)
			file = buildProgress.macOSFallbackInstaller;
		return file;
	}

	private File getUnixInstaller(){
		// A platform-specific installer is considered only when the host matches and the project
		// wants that platform with or without VM; for example a Linux host with wantLinuxNoVM but
		// no Linux files falls through to unixInstaller and then unixFallbackInstaller.
		BuildSettings bs = (BuildSettings) ((Installer) super.customizedObject).getBuildSettings();
		File file = null;

		if (HostPlatform.isLinux && (bs.getWantLinux() || bs.getWantLinuxNoVM())){
			file = buildProgress.linuxInstaller;
			if (file == null)
				file = buildProgress.linuxAltInstaller;
			if (file == null)
				file = buildProgress.linuxFallbackInstaller;
		} else if ((HostPlatform.isSolaris || HostPlatform.isSolaris) && (bs.getWantSolaris() || bs.getWantSolarisNoVM())){
			file = buildProgress.solarisInstaller;
			if (file == null)
				file = buildProgress.solarisAltInstaller;
			if (file == null)
				file = buildProgress.solarisFallbackInstaller;
		} else if (HostPlatform.isHpUx && (bs.getWantHpUx() || bs.getWantHpUxNoVM())){
			file = buildProgress.hpUxInstaller;
			if (file == null)
				file = buildProgress.hpUxAltInstaller;
			if (file == null)
				file = buildProgress.hpUxFallbackInstaller;
		} else if (HostPlatform.isAix && (bs.getWantAIX() || bs.getWantAIXNoVM())){
			file = buildProgress.aixInstaller;
			if (file == null)
				file = buildProgress.aixAltInstaller;
			if (file == null)
				file = buildProgress.aixFallbackInstaller;
		}

		// Fall back to the generic Unix installer
		if (file == null)
			file = buildProgress.unixInstaller;
		// The generic fallback applies after any specific branch left file null, and also when no
		// branch matched at all.
		if (file == null)
			file = buildProgress.unixFallbackInstaller;
		return file;
	}

	/**
	 * Listeners are not stored, so adding or removing one has no effect.
	 */
	public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
	}


	public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
	}


	/**
	 * These static accessors give the inner panels access to the owner's private fields and its
	 * private showWarning.
	 */
	public static Font getTabFont(TBuild build){
		return build.tabFont;
	}

	public static EditorDialog getPlatformPanel(TBuild build){
		return build.platformPanel;
	}

	/**
	 * Stores the dialog on the owner and returns the same dialog.
	 */
	public static EditorDialog setPlatformPanel(TBuild build, EditorDialog dialog){
		build.platformPanel = dialog;
		return dialog;
	}

	public static void showWarning(TBuild build, String title, String description){
		build.showWarning(title, description);
	}

	public static SizedButton getTryInstallerButton(TBuild build){
		return build.tryInstallerButton;
	}


	/**
	 * Builder UI Customizer:  Contains platform selection check boxes, Unix naming interface,
	 * and VMPack selection interface.  Depending on the registered VMPacks, the interface may prove
	 * disabled.
	 *
	 */
	class TargetPlatformsCustomizer extends GridBagPanel
		implements ActionListener, FieldChangeListener {

		/**
		 * Captured from the enclosing instance; every settings read goes through
		 * owner.getInstaller() at call time, so the panel follows project changes.
		 */
		private final TBuild owner;

		// Font for the VM pack widgets
		private final Font font = Fonts.small;

		// Constants
		private final String vmPackUrl = "http://www.vendor.example/goto/vmpacks/";
		/**
		 * Display name of the placeholder pack; selectFirstOrDisable compares against it so the
		 * placeholder's empty path is never saved as a pack choice.
		 */
		private final String noVmPackMessage = "No VM Packs are Installed For This Platform";
		/**
		 * Default named Unix platform name used whenever the name field is blank.
		 */
		private final String unixWithVmName = "UNIX_with_VM";

		// Widgets
		private TextLabel windowsLabel, macOsClassicLabel, macOsXLabel, unixLabel,
			aixLabel, hpUxLabel, linuxLabel, solarisLabel;
		/**
		 * Name field for the named Unix platform; it takes the row's label position and is enabled
		 * only while a named Unix build is wanted.
		 */
		private InputField platformNameField;
		private TextLabel otherPlatformsLabel;
		private CheckBox windowsNoVmCheck, macOsClassicNoVmCheck, macOsXNoVmCheck, unixNoVmCheck,
			aixNoVmCheck, hpUxNoVmCheck, linuxNoVmCheck, solarisNoVmCheck, namedUnixNoVmCheck, pureJavaCheck;
		private CheckBox windowsVmCheck, macOsClassicVmCheck, aixVmCheck, hpUxVmCheck,
			linuxVmCheck, solarisVmCheck, namedUnixVmCheck;
		private ComboBox windowsVmCombo, macOsClassicVmCombo, aixVmCombo, hpUxVmCombo,
			linuxVmCombo, solarisVmCombo, unixVmCombo;
		private SizedButton selectAllButton, downloadVmPacksButton;
		private TextLabel withoutVmLabel, withVmLabel, vmBundleLabel;

		// VMPack Registry
		private BundledVMPacks vmPackFinder = null;
		/**
		 * Placeholder shown in a combo whose platform has no installed packs; built in createUI
		 * with an empty path.
		 */
		public VMPackInfo noVmPackItem = null;
		/**
		 * Pack lists from the registry, one per platform; a null or empty list means no packs,
		 * which disables that platform's VM check and combo.
		 */
		private Vector windowsVmPacks = null;
		private Vector macOsClassicVmPacks = null;
		private Vector aixVmPacks = null;
		private Vector hpUxVmPacks = null;
		private Vector solarisVmPacks = null;
		private Vector linuxVmPacks = null;
		private Vector unixVmPacks = null;

		// Flow
		public boolean updating = false;
		/**
		 * All seventeen platform check boxes, named Unix ones included; updateSelectAllButton
		 * counts them and selectAllPlatforms toggles them whether or not their row is laid out.
		 */
		public Vector platformChecks = null;
		public Vector pendingChecks = null;
		/**
		 * Both are recomputed by updateSelectAllButton; the select-all click compares them to
		 * decide between selecting and deselecting.
		 */
		public int selectAllThreshold = 0;
		public int selectedCount = 0;

		/**
		 * Constructor
		 */
		public TargetPlatformsCustomizer(){
			this.owner = TBuild.this;
		}


		/**
		 * Create the UI
		 */
		public void createUI(){
			// Obtain the VM Pack registry
			try {
				// A registry failure is only printed; the pack lists below are then read from
				// vmPackFinder.
				vmPackFinder = BundledVMPacks.getInstance();
			} catch (Exception e){
				e.printStackTrace();
			}
			windowsVmPacks = vmPackFinder.getWindowsPacks();
			macOsClassicVmPacks = vmPackFinder.getMacOSPacks();
			aixVmPacks = vmPackFinder.getAIXPacks();
			hpUxVmPacks = vmPackFinder.getHpUxPacks();
			linuxVmPacks = vmPackFinder.getLinuxPacks();
			solarisVmPacks = vmPackFinder.getSolarisPacks();
			unixVmPacks = vmPackFinder.getNamedUnixPacks();

			// Its vm.name entry holds noVmPackMessage, and its path and vm.exe.path are empty.
			noVmPackItem = new VMPackInfo("", "");
			noVmPackItem.put("vm.exe.path", "");
			noVmPackItem.put("vm.name", noVmPackMessage);

			setFont(Fonts.defaultFont);

			// Platform Labels
			windowsLabel = new TextLabel("Windows");
			macOsClassicLabel = new TextLabel("Mac OS 8.1 - 9.x");
			macOsXLabel = new TextLabel("Mac OS X");
			unixLabel = new TextLabel("Unix (All)");
			aixLabel = new TextLabel("AIX");
			hpUxLabel = new TextLabel("HP-UX");
			linuxLabel = new TextLabel("Linux");
			solarisLabel = new TextLabel("Solaris");

			// Named unix platform name textfield
			platformNameField = new InputField();
			// Every character in this string, the space among them, is set as invalid for the
			// platform name field.
			platformNameField.invalidChars = "\\/:*?\"<>| ";

			// Other platforms
			otherPlatformsLabel = new TextLabel("Other Java-Enabled Platforms");

			// Checkboxes
			windowsNoVmCheck = new CheckBox();
			macOsClassicNoVmCheck = new CheckBox();
			macOsXNoVmCheck = new CheckBox();
			unixNoVmCheck = new CheckBox();
			aixNoVmCheck = new CheckBox();
			hpUxNoVmCheck = new CheckBox();
			linuxNoVmCheck = new CheckBox();
			solarisNoVmCheck = new CheckBox();
			namedUnixNoVmCheck = new CheckBox();
			pureJavaCheck = new CheckBox();
			windowsVmCheck = new CheckBox();
			macOsClassicVmCheck = new CheckBox();
			aixVmCheck = new CheckBox();
			hpUxVmCheck = new CheckBox();
			linuxVmCheck = new CheckBox();
			solarisVmCheck = new CheckBox();
			namedUnixVmCheck = new CheckBox();

			// Collected before the listeners are attached, so the counting in
			// updateSelectAllButton covers every platform box from the first refresh.
			platformChecks = new Vector();
			platformChecks.addElement(windowsNoVmCheck);
			platformChecks.addElement(macOsClassicNoVmCheck);
			platformChecks.addElement(macOsXNoVmCheck);
			platformChecks.addElement(pureJavaCheck);
			platformChecks.addElement(windowsVmCheck);
			platformChecks.addElement(macOsClassicVmCheck);
			platformChecks.addElement(aixVmCheck);
			platformChecks.addElement(hpUxVmCheck);
			platformChecks.addElement(linuxVmCheck);
			platformChecks.addElement(solarisVmCheck);
			platformChecks.addElement(namedUnixVmCheck);
			platformChecks.addElement(unixNoVmCheck);
			platformChecks.addElement(aixNoVmCheck);
			platformChecks.addElement(hpUxNoVmCheck);
			platformChecks.addElement(linuxNoVmCheck);
			platformChecks.addElement(solarisNoVmCheck);
			platformChecks.addElement(namedUnixNoVmCheck);

			// VMPack Comboboxes
			updating = true;
			// Each combo is built from its platform's pack list while updating is true.
			windowsVmCombo = new ComboBox(windowsVmPacks);
			macOsClassicVmCombo = new ComboBox(macOsClassicVmPacks);
			aixVmCombo = new ComboBox(aixVmPacks);
			hpUxVmCombo = new ComboBox(hpUxVmPacks);
			linuxVmCombo = new ComboBox(linuxVmPacks);
			solarisVmCombo = new ComboBox(solarisVmPacks);
			unixVmCombo = new ComboBox(unixVmPacks);
			Thread.yield();
			updating=false;

			windowsVmCombo.setFont(font);
			macOsClassicVmCombo.setFont(font);
			aixVmCombo.setFont(font);
			hpUxVmCombo.setFont(font);
			linuxVmCombo.setFont(font);
			solarisVmCombo.setFont(font);
			unixVmCombo.setFont(font);

			// Button labels
			String[] buttonLabels = new String[] {
				" Select All ",
				" Deselect All "
			};
			// The button starts with the Deselect All label and also receives both labels;
			// updateSelectAllButton later sets its text from the counts.
			selectAllButton = new SizedButton(buttonLabels[1], buttonLabels);
			downloadVmPacksButton = new SizedButton("Download Additional VM Packs...");

			withoutVmLabel = new TextLabel("Without VM");
			withVmLabel = new TextLabel("With VM");
			vmBundleLabel = new TextLabel("VM to Bundle with Installer");

			// Label fonts
			selectAllButton.setButtonFont(font);
			downloadVmPacksButton.setButtonFont(font);

			// Layout and listeners need the widgets built above, and the header labels must exist
			// before the platforms panel paints its dividing lines.
			layoutComponents();
			addActionListeners();

            PanelStyler.apply(this);
        }


		/**
		 * Layout components within the Customizer.
		 */
		public void layoutComponents(){

			// Border shared by the platforms group title.
			GroupBorder cb = new GroupBorder();

			GridBagPanel platformsPanel = new GridBagPanel(){
				// After normal painting, draws a black line along the bottom pixel row of each
				// column header, from x to x + width - 1 at y + height - 1; it reads the labels'
				// laid-out bounds on every paint, so the lines follow any layout change.
				public void paintComponent(Graphics g){
					super.paintComponent(g);

					// Draw the first dividing line
					int x = withVmLabel.getLocation().x;
					int y = withVmLabel.getLocation().y;
					int width = withVmLabel.getSize().width;
					int height = withVmLabel.getSize().height;

					g.setColor(Color.black);
					g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);


					// Draw the second dividing line
					x = withoutVmLabel.getLocation().x;
					y = withoutVmLabel.getLocation().y;
					width = withoutVmLabel.getSize().width;
					height = withoutVmLabel.getSize().height;

					g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);


					// Draw the third dividing line
					x = vmBundleLabel.getLocation().x;
					y = vmBundleLabel.getLocation().y;
					width = vmBundleLabel.getSize().width;
					height = vmBundleLabel.getSize().height;

					g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
				}
			};
			platformsPanel.setBackground(getBackground());
			// The group title depends on ADVANCED_BUILD.
			platformsPanel.setBorder(
				BorderFactory.createTitledBorder(
					cb,
					Features.isEnabled(Features.ADVANCED_BUILD) ? " Build Installer/Merge Module For: " : " Platforms ",
					TitledBorder.LEFT,
					TitledBorder.TOP,
					Fonts.titleFont));

			int y = 0;

			// 'Labels' row
			int leftMargin = 10;
			// Header row: an empty label over column 0 and the three column headings; the top
			// inset of -3 pulls the row up towards the border title.
			platformsPanel.addComponent(
				new TextLabel(),
				0, y,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(-3, leftMargin, 5, 20),
				GridBagConstraints.WEST,
				1.0, 0.0);
			platformsPanel.addComponent(
				withoutVmLabel,
				1, y,
				1, 1,
				GridBagConstraints.NONE,
				new Insets(-3, 0, 5, 40),
				GridBagConstraints.CENTER,
				0.0, 0.0);
			platformsPanel.addComponent(
				withVmLabel,
				2, y,
				1, 1,
				GridBagConstraints.NONE,
				new Insets(-3, 10, 5, 0),
				GridBagConstraints.CENTER,
				0.0, 0.0);
			platformsPanel.addComponent(
				vmBundleLabel,
				3, y,
				1, 1,
				GridBagConstraints.NONE,
				new Insets(-3, 20, 5, 10),
				GridBagConstraints.CENTER,
				1.0, 0.0);
			y++;

			// Rows follow a fixed order; Mac OS X, generic Unix and other Java platforms have no
			// VM column, so null is passed for its check box and combo.
			addPlatformRow(y, platformsPanel, macOsXLabel, macOsXNoVmCheck, null, null);
			y++;
			addPlatformRow(y, platformsPanel, macOsClassicLabel, macOsClassicNoVmCheck, macOsClassicVmCheck, macOsClassicVmCombo);
			y++;
			addPlatformRow(y, platformsPanel, windowsLabel, windowsNoVmCheck, windowsVmCheck, windowsVmCombo);
			y++;
			addPlatformRow(y, platformsPanel, aixLabel, aixNoVmCheck, aixVmCheck, aixVmCombo);
			y++;
			addPlatformRow(y, platformsPanel, hpUxLabel, hpUxNoVmCheck, hpUxVmCheck, hpUxVmCombo);
			y++;
			addPlatformRow(y, platformsPanel, linuxLabel, linuxNoVmCheck, linuxVmCheck, linuxVmCombo);
			y++;
			addPlatformRow(y, platformsPanel, solarisLabel, solarisNoVmCheck, solarisVmCheck, solarisVmCombo);
			if (Features.isEnabled(Features.ADVANCED_BUILD)){
				y++;
				// The named Unix row exists only with the advanced build, and its left cell is the
				// editable name field instead of a label.
				addPlatformRow(y, platformsPanel, platformNameField, namedUnixNoVmCheck, namedUnixVmCheck, unixVmCombo);
			}
			y++;
			addPlatformRow(y, platformsPanel, unixLabel, unixNoVmCheck, null, null);
			y++;
			addPlatformRow(y, platformsPanel, otherPlatformsLabel, pureJavaCheck, null, null);
			y++;

			// Last row: a filler label with vertical weight 1.0 takes the spare height, Select All
			// spans the two check box columns, and the download button sits under the combo
			// column.
			platformsPanel.addComponent(
				new TextLabel(),
				0, y,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 20),
				GridBagConstraints.NORTHWEST,
				1.0, 1.0);

			platformsPanel.addComponent(
				selectAllButton,
				1, y,
				2, 1,
				GridBagConstraints.NONE,
				new Insets(10, 0, 10, 0),
				GridBagConstraints.NORTH,
				0.0, 1.0);

			platformsPanel.addComponent(
				downloadVmPacksButton,
				3, y,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 20, 10, 10),
				GridBagConstraints.NORTH,
				1.0, 1.0);

			// The platforms group fills this customizer in both directions.
			addComponent(platformsPanel,
				0, 0,
				0, 0,
				GridBagConstraints.BOTH,
				new Insets(2, 7, 7, 7),
				GridBagConstraints.CENTER,
				1.0, 1.0);
		}

		private void addPlatformRow(
			int y,
			GridBagPanel panel,
			Component leftSide,
			CheckBox noVmCheck,
			CheckBox vmCheck,
			ComboBox vmCombo) {

			// Four columns per row: label or name field, the without-VM check box, the with-VM
			// check box and the pack combo.
			panel.addComponent(leftSide, 0, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(1, 10, 0, 20), GridBagConstraints.WEST, 1.0, 0.0);
			panel.addComponent(noVmCheck, 1, y, 1, 1, GridBagConstraints.NONE, new Insets(3, 0, 0, 40), GridBagConstraints.CENTER, 0.0, 0.0);
			// The VM column is added only when both its check box and its combo are given.
			if (vmCheck != null && vmCombo != null) {
				panel.addComponent(vmCheck, 2, y, 1, 1, GridBagConstraints.NONE, new Insets(3, 10, 0, 0), GridBagConstraints.CENTER, 0.0, 0.0);
				panel.addComponent(vmCombo, 3, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 20, 0, 10), GridBagConstraints.CENTER, 1.0, 0.0);
			}
		}


		/**
		 * Install all action listeners
		 */
		public void addActionListeners(){
			// Text edits go to handleChange; the check boxes, combos and buttons all go to
			// actionPerformed, which hands any ComboBox source to onVmPackSelected.
			platformNameField.addTextChangeListener(this);
			windowsNoVmCheck.addActionListener(this);
			macOsClassicNoVmCheck.addActionListener(this);
			macOsXNoVmCheck.addActionListener(this);
			unixNoVmCheck.addActionListener(this);
			pureJavaCheck.addActionListener(this);
			aixNoVmCheck.addActionListener(this);
			hpUxNoVmCheck.addActionListener(this);
			linuxNoVmCheck.addActionListener(this);
			solarisNoVmCheck.addActionListener(this);
			namedUnixNoVmCheck.addActionListener(this);
			windowsVmCheck.addActionListener(this);
			macOsClassicVmCheck.addActionListener(this);
			aixVmCheck.addActionListener(this);
			hpUxVmCheck.addActionListener(this);
			linuxVmCheck.addActionListener(this);
			solarisVmCheck.addActionListener(this);
			namedUnixVmCheck.addActionListener(this);

			windowsVmCombo.addActionListener(this);
			macOsClassicVmCombo.addActionListener(this);
			aixVmCombo.addActionListener(this);
			hpUxVmCombo.addActionListener(this);
			linuxVmCombo.addActionListener(this);
			solarisVmCombo.addActionListener(this);
			unixVmCombo.addActionListener(this);

			selectAllButton.addActionListener(this);
			downloadVmPacksButton.addActionListener(this);
		}


		/**
		 * Obtain the desired unix platform name, if it exists.
		 */
		public String getPlatformName(){

			// Default name, if none is specified
			String s = platformNameField.getText();

			// A null, empty or whitespace-only field yields UNIX_with_VM, so callers never receive
			// a blank name.
			if (s == null || s.trim().equals(""))
				s = unixWithVmName;

			return s;
		}


		/**
		 * Obtain the BuildSettings associated with the Installer project
		 * and refresh our internal settings from those values.
		 */
		public void refreshSettings(){
			// updating stays true for the whole refresh so the combo selections made here are not
			// written back by onVmPackSelected; the missing-pack warning is shown only after it is
			// cleared.
			BuildSettings bs = (BuildSettings) owner.getInstaller().getBuildSettings();
			updating = true;

			// VMPack Registry I:  Set to previously installed VMPack if it is installed, otherwise
			// set to the first entry in the installed VMPack list.
			selectVmPack(windowsVmPacks,
					bs.getPathToWin32VMPack(),
					windowsVmCombo,
					windowsVmCheck,
					"pathToWin32VMPack");
			selectVmPack(macOsClassicVmPacks,
					bs.getPathToMacOSVMPack(),
					macOsClassicVmCombo,
					macOsClassicVmCheck,
					"pathToMacOSVMPack");
			selectVmPack(aixVmPacks,
					bs.getPathToAIXVMPack(),
					aixVmCombo,
					aixVmCheck,
					"pathToAIXVMPack");
			selectVmPack(hpUxVmPacks,
					bs.getPathToHpUxVMPack(),
					hpUxVmCombo,
					hpUxVmCheck,
					"pathToHpUxVMPack");
			selectVmPack(linuxVmPacks,
					bs.getPathToLinuxVMPack(),
					linuxVmCombo,
					linuxVmCheck,
					"pathToLinuxVMPack");
			selectVmPack(solarisVmPacks,
					bs.getPathToSolarisVMPack(),
					solarisVmCombo,
					solarisVmCheck,
					"pathToSolarisVMPack");
			// The named Unix combo is paired with the named Unix VM check box under the
			// pathToUnixVMPack key.
			selectVmPack(unixVmPacks,
					bs.getPathToUnixVMPack(),
					unixVmCombo,
					namedUnixVmCheck,
					"pathToUnixVMPack");

			// VM Selections/Nonselections
			windowsNoVmCheck.setSelected(bs.getWantWindowsNoVM());
			macOsClassicNoVmCheck.setSelected(bs.getWantMacOSNoVM());
			macOsXNoVmCheck.setSelected(bs.getWantMacOSXNoVM());
			unixNoVmCheck.setSelected(bs.getWantUnixNoVM());
			aixNoVmCheck.setSelected(bs.getWantAIXNoVM());
			hpUxNoVmCheck.setSelected(bs.getWantHpUxNoVM());
			linuxNoVmCheck.setSelected(bs.getWantLinuxNoVM());
			solarisNoVmCheck.setSelected(bs.getWantSolarisNoVM());
			namedUnixNoVmCheck.setSelected(bs.getWantNamedUnixNoVM());
			pureJavaCheck.setSelected(bs.getWantPureJava());

			// Collects display names of platforms whose settings want a VM build although no pack
			// for them is installed.
			Vector missingVmPacks = new Vector();

			// VM Selections/Nonselections
			if (windowsVmPacks!=null && windowsVmPacks.size()>0)
				windowsVmCheck.setSelected(bs.getWantWindows());
			else {
				// With no packs the VM box is unchecked and, if the settings wanted it,
				// wantWindows is rewritten to false and the platform is listed for the warning;
				// the same pattern repeats for each platform below.
				windowsVmCheck.setSelected(false);
				if (bs.getWantWindows()){
					DashboardPanel.setProperty(bs, "wantWindows", null, new Boolean(false));
					missingVmPacks.addElement("Windows");
				}
			}
			if (macOsClassicVmPacks!=null && macOsClassicVmPacks.size()>0)
				macOsClassicVmCheck.setSelected(bs.getWantMacOS());
			else {
				macOsClassicVmCheck.setSelected(false);
				if (bs.getWantMacOS()){
					DashboardPanel.setProperty(bs, "wantMacOS", null, new Boolean(false));
					missingVmPacks.addElement("Mac OS Classic");
				}
			}
			if (aixVmPacks!=null && aixVmPacks.size()>0)
				aixVmCheck.setSelected(bs.getWantAIX());
			else {
				aixVmCheck.setSelected(false);
				if (bs.getWantAIX()){
					DashboardPanel.setProperty(bs, "wantAIX", null, new Boolean(false));
					missingVmPacks.addElement("AIX");
				}
			}
			if (hpUxVmPacks!=null && hpUxVmPacks.size()>0)
				hpUxVmCheck.setSelected(bs.getWantHpUx());
			else {
				hpUxVmCheck.setSelected(false);
				if (bs.getWantHpUx()){
					DashboardPanel.setProperty(bs, "wantHpUx", null, new Boolean(false));
					missingVmPacks.addElement("HP-UX");
				}
			}
			if (linuxVmPacks!=null && linuxVmPacks.size()>0)
				linuxVmCheck.setSelected(bs.getWantLinux());
			else {
				linuxVmCheck.setSelected(false);
				if (bs.getWantLinux()){
					DashboardPanel.setProperty(bs, "wantLinux", null, new Boolean(false));
					missingVmPacks.addElement("Linux");
				}
			}
			if (solarisVmPacks!=null && solarisVmPacks.size()>0)
				solarisVmCheck.setSelected(bs.getWantSolaris());
			else {
				solarisVmCheck.setSelected(false);
				if (bs.getWantSolaris()){
					DashboardPanel.setProperty(bs, "wantSolaris", null, new Boolean(false));
					missingVmPacks.addElement("Solaris");
				}
			}
			if (unixVmPacks!=null && unixVmPacks.size()>0){
				// The name field is enabled only when packs exist and a named Unix build is
				// wanted.
				platformNameField.setEnabled(bs.getWantNamedUnixVMOrNoVM());
				namedUnixVmCheck.setSelected(bs.getWantNamedUnixVM());
			} else {
				platformNameField.setEnabled(false);
				namedUnixVmCheck.setSelected(false);
				if (bs.getWantNamedUnixVM()){
					DashboardPanel.setProperty(bs, "wantNamedUnixVM", null, new Boolean(false));
					// The named Unix platform is listed under its saved platform name.
					missingVmPacks.addElement(bs.getNamedUnixPlatformName());
				}
			}

			// A saved platform name wins; otherwise the field is reset to UNIX_with_VM only when
			// its text is blank or already the default, so a name typed but not yet saved is kept.
			if ( (bs.getNamedUnixPlatformName() != null && !bs.getNamedUnixPlatformName().trim().equals("")) )
				platformNameField.setText(bs.getNamedUnixPlatformName());
			else if (
				(getPlatformName() == null || getPlatformName().trim().equals("")) ||
				(getPlatformName().equals(unixWithVmName)) )
				platformNameField.setText(unixWithVmName);
			// This final call decides the field's state from the settings alone, replacing
			// whatever the pack branch above set.
			platformNameField.setEnabled(bs.getWantNamedUnixVMOrNoVM());

			namedUnixNoVmCheck.setSelected( bs.getWantNamedUnixNoVM() );

			// Recounts the boxes now that their states come from the settings, which also updates
			// owner.anyPlatformSelected.
			updateSelectAllButton();

			updating = false;

			// The warning lists every dropped VM target at once, after the panel has finished
			// updating.
			if (missingVmPacks.size() > 0)
				showMissingVmPacksWarning(missingVmPacks);
		}

		// Show a warning dialog when VMPacks for platforms targeted by an installer are missing
		private void showMissingVmPacksWarning(Vector vVmPackDisplayNames) {
			StringBuffer sb = new StringBuffer();

			sb.append("The VM Packs for the following platforms were not found: ");
			sb.append("\n\n");

			// One indented line per platform display name.
			for (int i = 0, size = vVmPackDisplayNames.size(); i < size; i++) {
				sb.append("    - " + vVmPackDisplayNames.elementAt(i) + "\n");
			}

			sb.append("\n");
			sb.append("The build settings for this project have been changed to reflect the missing ");
			sb.append("VM Packs -- the 'with VM' build option has been disabled for each of these platforms.  ");
			sb.append("Saving or building this project will permanently save the new build settings.  ");
			sb.append("To maintain the original settings, replace the missing VM Packs and restart ");
			sb.append("InstallAnywhere (do not save the project when prompted).");

			MessageDialog wd =
				new MessageDialog(FrameUtil.getFrame(this), "VM Pack Resources Not Found", sb.toString());
			// The dialog is made non-modal while a build is running.
			if (ProjectController.getInstance(owner.getInstaller()).isBuilding())
				wd.setModal(false);
			wd.setVisible(true);
		}


		/**
		 * Select a VMPack from a combo box according to a value obtained from the
		 * settings, if the value exists in the combobox.  Otherwise, select the first item.
		 * Finally, if there are no entries in the vmpack registry, disable the combobox.
		 */
		private void selectVmPack(Vector vmPacks, String path, ComboBox combo, CheckBox check, String keyName){
			// A saved path found among the installed packs is selected directly; otherwise
			// selectFirstOrDisable decides.
			VMPackInfo vmPack = findVmPack(vmPacks, path);
			if (vmPack != null)
				combo.setSelectedItem(vmPack);
			else
				selectFirstOrDisable(vmPacks, combo, check, keyName);
		}


		/**
		 * Returns the desired VM Pack if it exists in the registry, null otherwise
		 */
		private VMPackInfo findVmPack(Vector vmPacks, String path){
			VMPackInfo low = null;

			// Linear search comparing each pack's path with equals; the first match is returned,
			// and a null list, an empty list or no match gives null.
			for (int i=0; vmPacks != null && i<vmPacks.size(); i++){
				if ( ((VMPackInfo) vmPacks.elementAt(i)).path.equals(path) ){
					low = ((VMPackInfo)vmPacks.elementAt(i));
					break;
				}
			}

			return low;
		}


		/**
		 * Selects the first item in a combobox, otherwise, disables that combobox
		 * and replaces its contents with noVmPackItem.
		 */
		private void selectFirstOrDisable(Vector vmPacks, ComboBox combo, CheckBox check, String keyName){
			BuildSettings bs = (BuildSettings) owner.getInstaller().getBuildSettings();

			// With no installed packs the check box and combo are disabled; the placeholder is
			// added only when the combo is empty, so repeated refreshes do not add it twice.
			if (vmPacks==null || vmPacks.size()<1){
				check.setEnabled(false);
				if (combo.getItemCount()==0){
					combo.addItem(noVmPackItem);
				}
				combo.setSelectedItem(noVmPackItem);
				combo.setEnabled(false);
			} else {
				// With packs installed the first one is selected and its path written under
				// keyName, unless it is the placeholder, so the default choice is saved when the
				// stored path was not found.
				combo.setSelectedIndex(0);
				if (! ((VMPackInfo) combo.getSelectedItem()).getName().equals(noVmPackMessage) )
					DashboardPanel.setProperty(bs, keyName, null, ((VMPackInfo) combo.getSelectedItem()).path);
			}
		}


		/**
		 * Respond to changes in fields.
		 */
		public void handleChange(TextChangeEvent dpe){
			BuildSettings bs = (BuildSettings) owner.getInstaller().getBuildSettings();

			// Every text change stores the current name, or the default when the field is blank,
			// as namedUnixPlatformName.
			DashboardPanel.setProperty(bs, "namedUnixPlatformName", null, getPlatformName());
		}


		/**
		 * Respond to button/checkbox clicks.
		 */
		public void actionPerformed(ActionEvent e){
			Component c = (Component) e.getSource();
			BuildSettings bs = (BuildSettings) owner.getInstaller().getBuildSettings();

			if (c == selectAllButton){

				// Selects all when fewer boxes than the threshold are checked, otherwise deselects
				// all; for example 17 enabled boxes give a threshold of 9, so 8 checked selects
				// all and 9 checked deselects all.
				selectAllPlatforms(selectedCount < selectAllThreshold);
				updateSelectAllButton();

			} else if (c == downloadVmPacksButton){
				String url = vmPackUrl;

				try {
					// A browser failure is logged and then reported with the address so it can be
					// opened by hand.
					BrowserLauncher.openURL(url);
				} catch (IOException e2){
					System.err.println(e2);
					StringBuffer sb = new StringBuffer();
					sb.append("InstallAnywhere was unable to open the Examplesoft VMPack web page in your ");
					sb.append("system's default browser.  To view the web page, please visit the Examplesoft ");
					sb.append("VMPack web site at: <");
					sb.append(url);
					sb.append(">.");
					TBuild.showWarning(owner, "Error Opening VMPack Web Page", sb.toString());
				}
			} else if (c instanceof ComboBox){
				// Any combo source is treated as a VM pack choice.
				onVmPackSelected( (ComboBox) c, bs);
			} else if (c == windowsNoVmCheck){
				// Each check box branch writes its own boolean under its settings key and then
				// recounts for the select-all button and anyPlatformSelected.
				DashboardPanel.setProperty(bs, "wantWindowsNoVM", null, new Boolean(windowsNoVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == windowsVmCheck){
				DashboardPanel.setProperty(bs, "wantWindows", null, new Boolean(windowsVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == macOsClassicNoVmCheck){
				DashboardPanel.setProperty(bs, "wantMacOSNoVM", null, new Boolean(macOsClassicNoVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == macOsClassicVmCheck){
				DashboardPanel.setProperty(bs, "wantMacOS", null, new Boolean(macOsClassicVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == macOsXNoVmCheck){
				DashboardPanel.setProperty(bs, "wantMacOSXNoVM", null, new Boolean(macOsXNoVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == hpUxVmCheck){
				DashboardPanel.setProperty(bs, "wantHpUx", null, new Boolean(hpUxVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == hpUxNoVmCheck){
				DashboardPanel.setProperty(bs, "wantHpUxNoVM", null, new Boolean(hpUxNoVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == solarisVmCheck){
				DashboardPanel.setProperty(bs, "wantSolaris", null, new Boolean(solarisVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == solarisNoVmCheck){
				DashboardPanel.setProperty(bs, "wantSolarisNoVM", null, new Boolean(solarisNoVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == aixVmCheck){
				DashboardPanel.setProperty(bs, "wantAIX", null, new Boolean(aixVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == aixNoVmCheck){
				DashboardPanel.setProperty(bs, "wantAIXNoVM", null, new Boolean(aixNoVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == linuxVmCheck){
				DashboardPanel.setProperty(bs, "wantLinux", null, new Boolean(linuxVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == linuxNoVmCheck){
				DashboardPanel.setProperty(bs, "wantLinuxNoVM", null, new Boolean(linuxNoVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == unixNoVmCheck){
				DashboardPanel.setProperty(bs, "wantUnixNoVM", null, new Boolean(unixNoVmCheck.isSelected()));
				updateSelectAllButton();
			} else if (c == namedUnixNoVmCheck){
				DashboardPanel.setProperty(bs, "wantNamedUnixNoVM", null, new Boolean(namedUnixNoVmCheck.isSelected()));
				// The name field is enabled while either named Unix box is checked, and a blank or
				// default name is reset to UNIX_with_VM; the VM branch below does the same.
				platformNameField.setEnabled(namedUnixNoVmCheck.isSelected() || namedUnixVmCheck.isSelected() );
				if ((getPlatformName() == null || getPlatformName().trim().equals("")) ||
					(getPlatformName().equals(unixWithVmName)))
					platformNameField.setText(unixWithVmName);
				updateSelectAllButton();
			} else if (c == namedUnixVmCheck){
				DashboardPanel.setProperty(bs, "wantNamedUnixVM", null, new Boolean(namedUnixVmCheck.isSelected()));
				platformNameField.setEnabled(namedUnixNoVmCheck.isSelected() || namedUnixVmCheck.isSelected() );
				if ((getPlatformName() == null || getPlatformName().trim().equals("")) ||
					(getPlatformName().equals(unixWithVmName)))
					platformNameField.setText(unixWithVmName);
				updateSelectAllButton();
			} else if (c == pureJavaCheck) {
				DashboardPanel.setProperty(bs, "wantPureJava", null, new Boolean(pureJavaCheck.isSelected()));
				updateSelectAllButton();
			}
		}


		/**
		 * When a vmpack is selected, this method is called.
		 */
		private void onVmPackSelected(ComboBox c, BuildSettings bs){

			// Invalid call if:  currently updating.
			if (updating) return;

			// An item named "------" is not a pack: the settings are left alone and the page is
			// simply refreshed.
			VMPackInfo vmItem = (VMPackInfo) c.getSelectedItem();
			if (vmItem.getName().equals("------")){
				owner.refreshState();
				return;
			}

			// Set the builder dirty flag.
			owner.getInstaller().setBuildDirty(true);
			owner.getInstaller().setSaveDirty(true);

			// Make changes in the BuildSettings
			String value = vmItem.path;
			vmItem.refresh();
			if (c == windowsVmCombo)
				DashboardPanel.setProperty(bs, "pathToWin32VMPack", null, value);
			else if (c == macOsClassicVmCombo)
				DashboardPanel.setProperty(bs, "pathToMacOSVMPack", null, value);
			else if (c == aixVmCombo)
				DashboardPanel.setProperty(bs, "pathToAIXVMPack", null, value);
			else if (c == hpUxVmCombo)
				DashboardPanel.setProperty(bs, "pathToHpUxVMPack", null, value);
			else if (c == linuxVmCombo)
				DashboardPanel.setProperty(bs, "pathToLinuxVMPack", null, value);
			else if (c == solarisVmCombo)
				DashboardPanel.setProperty(bs, "pathToSolarisVMPack", null, value);
			else if (c == unixVmCombo)
				DashboardPanel.setProperty(bs, "pathToUnixVMPack", null, value);

			// Any pack change invalidates the previous build; the refresh disables the try
			// buttons.
			owner.buildFinished = false;
			owner.refreshState();
		}


		/**
		 * Update the select all button based on how many checkboxes are enabled and checked.
		 */
		private void updateSelectAllButton(){

			// Count the number of enabled platform check boxes
			selectedCount = 0;
			// Only enabled boxes count, so a checked but disabled box adds to neither total.
			int enabledCount = 0;
			Enumeration enumeration = platformChecks.elements();
			CheckBox cb;
			while (enumeration.hasMoreElements()){
				cb = (CheckBox) enumeration.nextElement();

				if (cb != null){
					if (cb.isEnabled())
						enabledCount++;

					if (cb.isEnabled() && cb.isSelected())
						selectedCount++;
				}
			}

			// Half the enabled count, rounded up: 17 enabled gives 18 / 2.0 = 9, 16 gives 8.5
			// truncated to 8, and 0 gives 0, which leaves the label at Deselect All.
			selectAllThreshold = (int) ((enabledCount + 1)/2.0);

			if (selectedCount < selectAllThreshold)
				selectAllButton.setText("Select All");
			else
				selectAllButton.setText("Deselect All");


			// Build Project reads this flag before starting a build.
			owner.anyPlatformSelected = (selectedCount > 0);

			// Without a built installer for this platform, Try Installer stays disabled
			if (owner.getInstallerFile() == null) {
				// This only disables Try Installer when no installer exists for the host; enabling
				// is left to refreshState.
				TBuild.getTryInstallerButton(owner).setEnabled(false);
			}
		}


		/**
		 * Select/unselect all available (enabled) platforms
		 */
		private void selectAllPlatforms(boolean b){
			System.currentTimeMillis();

			Enumeration enumeration = platformChecks.elements();
			CheckBox cb = null;
			while (enumeration.hasMoreElements()){
				cb = (CheckBox) enumeration.nextElement();

				// Only enabled boxes change; each gets a synthetic event handled by this panel's
				// actionPerformed, so its setting is written and the counts are updated box by
				// box, exactly as for a click.
				if (cb != null && cb.isEnabled()){
			    		cb.setSelected(b);

					// Trigger the event handling
					actionPerformed(new ActionEvent(cb, ActionEvent.ACTION_PERFORMED, ""));
				}
			}
		}
	}


	/**
	 * The Build Settings Customizer
	 */
	class BuildSettingsCustomizer extends GridBagPanel implements ActionListener {

		/**
		 * Captured from the enclosing instance; settings are looked up through it on each refresh
		 * and click.
		 */
		private final TBuild owner;

		// Widgets
		private CheckBox optimizeWebCheck;
		private CheckBox optimizeCdRomCheck;
		private CheckBox optimizeMergeCheck;
		private CheckBox webCheck;
		private CheckBox cdRomCheck;
		private CheckBox mergeCheck;
		private CheckBox mergeReadOnlyCheck;
		private SizedButton editVariablesButton;

		/**
		 * Recreated every time the advertised-variables dialog is opened.
		 */
		private ListEditPanel variablesDialog = null;

		/**
		 * Filled on first use by editAdvertisedVariables and reused afterwards.
		 */
		private static Class vpdipClass;

		public BuildSettingsCustomizer(){
			this.owner = TBuild.this;
		}

		/**
		 * Create the interface
		 */
		public void createUI(){

			optimizeWebCheck = new CheckBox("Optimize Installer Size by Platform (Recommended for Final Shipping Installers)");
			optimizeCdRomCheck = new CheckBox("Optimize Installer Size by Platform (Not Recommended)");
			optimizeMergeCheck = new CheckBox("Optimize Merge Module Size by Platform");

			webCheck = new CheckBox(
				"Build Web Installers (Self-Extracting Installers, Suitable for Web-based Distribution)");
			cdRomCheck = new CheckBox(
				"Build CD-ROM Installers (No Self-Extraction, Suitable for Distribution on Removable Media)");
			mergeCheck = new CheckBox(
				"Build Merge Module (Suitable for importation and use in an 'Install Merge Module' action)");
			mergeReadOnlyCheck = new CheckBox(
				"Read Only (Module may not be imported, but may be used in an 'Install Merge Module' action)");
			editVariablesButton = new SizedButton("Edit Advertised Variables...");
			// Relies on the owner's createUI having set tabFont before this panel was created.
			editVariablesButton.setButtonFont(TBuild.getTabFont(owner));

			layoutComponents();
			addActionListeners();

			PanelStyler.apply(this);
		}


		public void layoutComponents() {
			// Layout the parts
			int widescreen=(Features.isEnabled(17)?10:0);
			// In this method widescreen is 10 when feature 17 is on; it is then used as the bottom
			// inset of the web and CD-ROM check boxes, whose optimize boxes are not laid out.
			GridBagPanel web = new GridBagPanel();
			web.setBackground(getBackground());
			web.setBorder(
				BorderFactory.createTitledBorder(
					 new GroupBorder(),
					 " Web Installer Options ",
					 TitledBorder.LEFT,
					 TitledBorder.TOP,
					 Fonts.titleFont));
			web.addComponent(webCheck,
				0, 0,
				0, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 10, widescreen, 10),
				GridBagConstraints.WEST,
				1.0, 0.0);
			// The optimize check boxes are laid out only without feature 17, yet they are still
			// listened to and refreshed.
			if (!Features.isEnabled(17)) {
				web.addComponent(optimizeWebCheck,
					0, 1,
					0, 1,
					GridBagConstraints.HORIZONTAL,
					new Insets(3, 30, 10, 10),
					GridBagConstraints.WEST,
					1.0, 0.0);
			}

			GridBagPanel cds = new GridBagPanel();
			cds.setBackground(getBackground());
			cds.setBorder(
				BorderFactory.createTitledBorder(
					 new GroupBorder(),
					 " CD-ROM Installer Options ",
					 TitledBorder.LEFT,
					 TitledBorder.TOP,
					 Fonts.titleFont));
			cds.addComponent(cdRomCheck,
				0, 0,
				0, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 10, widescreen, 10),
				GridBagConstraints.WEST,
				1.0, 0.0);
			if (!Features.isEnabled(17)) {
				cds.addComponent(optimizeCdRomCheck,
					0, 1,
					0, 1,
					GridBagConstraints.HORIZONTAL,
					new Insets(3, 30, 10, 10),
					GridBagConstraints.WEST,
					1.0, 0.0);
			}

			GridBagPanel merge = new GridBagPanel();
			merge.setBackground(getBackground());
			merge.setBorder(
				BorderFactory.createTitledBorder(
					 new GroupBorder(),
					 " Merge Module Options ",
					 TitledBorder.LEFT,
					 TitledBorder.TOP,
					 Fonts.titleFont));
			merge.addComponent(mergeCheck,
				0, 0,
				0, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 10, 0, 10),
				GridBagConstraints.WEST,
				1.0, 0.0);
			if (!Features.isEnabled(17)) {
				merge.addComponent(optimizeMergeCheck,
					0, 1,
					0, 1,
					GridBagConstraints.HORIZONTAL,
					new Insets(3, 30, 0, 10),
					GridBagConstraints.WEST,
					1.0, 0.0);
			}
			// Read-only and the variables button always occupy rows 2 and 3 of the merge group.
			merge.addComponent(mergeReadOnlyCheck, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL,
				new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
			merge.addComponent(editVariablesButton, 0, 3, 1, 1, GridBagConstraints.NONE,
				new Insets(7, 30, 10, 10), GridBagConstraints.WEST, 1.0, 0.0);

			addComponent(web,
				0, 0,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(5, 10, 0, 10),
				GridBagConstraints.WEST,
				1.0, 0.0);

			addComponent(cds,
				0, 1,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 0, 10),
				GridBagConstraints.WEST,
				1.0, 0.0);

			addComponent(merge,
				0, 2,
				1, 1,
				GridBagConstraints.HORIZONTAL,
				new Insets(10, 10, 10, 10),
				GridBagConstraints.WEST,
				1.0, 0.0);

			// A filler label takes all spare space so the three groups stay packed at the top.
			addComponent(new TextLabel(),
				0, 3,
				0, 0,
				GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0),
				GridBagConstraints.CENTER,
				1.0, 1.0);
		}


		public void addActionListeners() {
			optimizeWebCheck.addActionListener(this);
			optimizeCdRomCheck.addActionListener(this);
			optimizeMergeCheck.addActionListener(this);
			webCheck.addActionListener(this);
			cdRomCheck.addActionListener(this);
			mergeCheck.addActionListener(this);
			mergeReadOnlyCheck.addActionListener(this);
			editVariablesButton.addActionListener(this);
		}

		/**
		 * Obtain the BuildSettings associated with the Installer and refresh the GUI.
		 */
		public void refreshSettings(){
			BuildSettings bs = (BuildSettings) owner.getInstaller().getBuildSettings();

			optimizeWebCheck.setSelected(bs.getWantOptimizationByPlatformWeb());
			optimizeCdRomCheck.setSelected(bs.getWantOptimizationByPlatformCdRom());
			optimizeMergeCheck.setSelected(bs.getWantOptimizationByPlatformMerge());

			webCheck.setSelected(bs.getWantWeb());
			// Each optimize box is enabled only while its distribution type is selected in the
			// settings.
			optimizeWebCheck.setEnabled(bs.getWantWeb());

			cdRomCheck.setSelected(bs.getWantCdRom());
			optimizeCdRomCheck.setEnabled(bs.getWantCdRom());

			mergeCheck.setSelected(bs.getWantMerge());
			optimizeMergeCheck.setEnabled(bs.getWantMerge());
			mergeReadOnlyCheck.setSelected(bs.getMergeReadOnly());
			// Read-only and the variables button follow the merge check box, which was just set
			// from the settings.
			mergeReadOnlyCheck.setEnabled(mergeCheck.isSelected());
			editVariablesButton.setEnabled(mergeCheck.isSelected());

			// If none of these are selected
			if (!webCheck.isSelected() && !cdRomCheck.isSelected() && !mergeCheck.isSelected()){
				// If the settings ask for none of the three outputs, web is switched on in both
				// the check box and the settings, so a refresh always leaves at least one output
				// selected.
				webCheck.setSelected(true);
				DashboardPanel.setProperty(
					bs,
					"wantWeb",
					null,
					new Boolean(true));
			}
		}


		/**
		 * Respond to clicks
		 */
		public void actionPerformed(ActionEvent e){
			Component c = (Component) e.getSource();
			BuildSettings bs = (BuildSettings) owner.getInstaller().getBuildSettings();

			if (c == optimizeWebCheck){
				DashboardPanel.setProperty(
					bs,
					"wantOptimizationByPlatformWeb",
					null,
					new Boolean(optimizeWebCheck.isSelected()));
			} else if (c == optimizeCdRomCheck){
				DashboardPanel.setProperty(
					bs,
					"wantOptimizationByPlatformCdRom",
					null,
					new Boolean(optimizeCdRomCheck.isSelected()));
			} else if (c == optimizeMergeCheck){
				DashboardPanel.setProperty(
					bs,
					"wantOptimizationByPlatformMerge",
					null,
					new Boolean(optimizeMergeCheck.isSelected()));
			} else if (c == webCheck){
				// ensureDistributionOption runs before the write, so clearing the last output
				// re-checks the box and stores true instead of leaving all three off.
				ensureDistributionOption(webCheck);
				DashboardPanel.setProperty(
					bs,
					"wantWeb",
					null,
					new Boolean(webCheck.isSelected()));
				optimizeWebCheck.setEnabled(webCheck.isSelected());
			} else if (c == cdRomCheck){
				ensureDistributionOption(cdRomCheck);
				DashboardPanel.setProperty(
					bs,
					"wantCdRom",
					null,
					new Boolean(cdRomCheck.isSelected()));
				optimizeCdRomCheck.setEnabled(cdRomCheck.isSelected());
			} else if (c == mergeCheck){
				ensureDistributionOption(mergeCheck);
				DashboardPanel.setProperty(
					bs,
					"wantMerge",
					null,
					new Boolean(mergeCheck.isSelected()));
				editVariablesButton.setEnabled(mergeCheck.isSelected());
				mergeReadOnlyCheck.setEnabled(mergeCheck.isSelected());
				optimizeMergeCheck.setEnabled(mergeCheck.isSelected());
			} else if (c == mergeReadOnlyCheck){
				DashboardPanel.setProperty(
					bs,
					"mergeReadOnly",
					null,
					new Boolean(mergeReadOnlyCheck.isSelected()));
			} else if (c == editVariablesButton){
				editAdvertisedVariables();
			}
		}


		private void editAdvertisedVariables(){
			// The row class is loaded by name once and kept in vpdipClass for later dialogs.
			variablesDialog = new ListEditPanel(vpdipClass == null ?
				(vpdipClass = loadClass("com.zerog.ia.installer.util.VariablePropertyDataIP")) :
				vpdipClass);

			// New rows added in the editor are VariablePropertyDataIP objects.
			variablesDialog.model.setFactory(
				new KeyedRowFactory() {
					public KeyedRow newRow(){
						return new VariablePropertyDataIP();
					}
				});

			variablesDialog.setData(owner.getInstaller().getAdvertisedVariables());

			ActionListener okListener = new ActionListener() {
				public void actionPerformed(ActionEvent e){
					// Both listeners fetch the dialog from the owner when clicked, because it is
					// stored there only after the listeners are created.
					TBuild.getPlatformPanel(owner).setVisible(false);

					// A null result is stored as an empty Vector, so this path never sets
					// advertisedVariables to null.
					Vector v = variablesDialog.syncRecords();
					if (v == null){
						DashboardPanel.setProperty(
							owner.getInstaller(),
							"advertisedVariables",
							null,
							new Vector());
					} else {
						DashboardPanel.setProperty(
							owner.getInstaller(),
							"advertisedVariables",
							null,
							v);
					}

					// Re-reads the build options after the variables are saved.
					refreshSettings();
				}
			};

			ActionListener cancelListener = new ActionListener(){
				public void actionPerformed(ActionEvent e){
					TBuild.getPlatformPanel(owner).setVisible(false);
				}
			};

			// The dialog returned by showDialog is stored on the owner, then sized to 700 by 500
			// and shown.
			TBuild.setPlatformPanel(owner, ListEditPanel.showDialog(this, "Edit Advertised Variables", variablesDialog, okListener, cancelListener));

			TBuild.getPlatformPanel(owner).setSize(700,500);
			TBuild.getPlatformPanel(owner).setVisible(true);
                }


		/**
		 * Ensure that at least one distribution platform is selected.
		 */
		private void ensureDistributionOption(CheckBox cb){
			// Called after the click has changed the box: if no output remains, the clicked box is
			// checked again and the user is warned.
			if (!webCheck.isSelected() && !cdRomCheck.isSelected() && !mergeCheck.isSelected()){
				cb.setSelected(true);
				TBuild.showWarning(owner, "Distribution Options Error", "You must select at least one (1) Build Option for this project.");
			}
		}


		/**
		 * Return the named Class
		 */
		private static Class loadClass(String className){
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e){
				// The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError
				// carrying the same message, so callers need no handler.
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
	}

	/**
	 * Shows the build log file in a read-only text area, with buttons to reload it or delete it.
	 */
	class BuildLogCustomizer extends GridBagPanel implements ActionListener {
		private final TBuild owner;

		private ScrollingTextArea logArea;

		private SizedButton clearLogButton;
		private SizedButton refreshLogButton;

		private File logFile;
		/**
		 * Set on the first showLog call so the file is read only once unless a button reloads it.
		 */
		private boolean logLoaded;

		public BuildLogCustomizer() {
			this.owner = TBuild.this;
			// A relative path, resolved against the process's working directory.
			logFile = new File("buildlog.xml");
			logLoaded = false;
		}

		// Build the interface
		public void createUI() {
			logArea = new ScrollingTextArea();
			logArea.setLineWrap(false);
			// No line wrapping, with both scroll bars always visible, so long log lines scroll
			// horizontally.
			logArea.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
			logArea.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			logArea.setFont(Fonts.defaultFont);
			logArea.setEditable(false);
			logArea.setBackground(Color.white);

			String[] buttonLabels = {
				"Clear Log...",
				"Refresh Log..."
			};
			clearLogButton = new SizedButton(buttonLabels[0], buttonLabels);
			refreshLogButton = new SizedButton(buttonLabels[1], buttonLabels);

			layoutComponents();
			addActionListeners();

			PanelStyler.apply(this);
		}


		public void layoutComponents() {
			// Layout the parts
			GridBagPanel lt = new GridBagPanel();
			lt.setBackground(getBackground());
			lt.setBorder(
				BorderFactory.createTitledBorder(
					 new GroupBorder(),
					 " Build Log ",
					 TitledBorder.LEFT,
					 TitledBorder.TOP,
					 Fonts.titleFont));
			lt.addComponent(logArea,
				0, 0,
				0, 1,
				GridBagConstraints.BOTH,
				new Insets(3, 10, 0, 10),
				GridBagConstraints.WEST,
				1.0, 1.0);

			// Refresh sits left of Clear in the bottom row, both anchored to the right.
			lt.addComponent(refreshLogButton,
				0, 1,
				1, 1,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 0),
				GridBagConstraints.EAST,
				1.0, 0.0);

			lt.addComponent(clearLogButton,
				1, 1,
				0, 1,
				GridBagConstraints.NONE,
				new Insets(10, 10, 10, 10),
				GridBagConstraints.EAST,
				0.0, 0.0);

			addComponent(lt,
				0, 0,
				0, 0,
				GridBagConstraints.BOTH,
				new Insets(5, 10, 10, 10),
				GridBagConstraints.WEST,
				1.0, 1.0);
		}


		public void addActionListeners() {
			clearLogButton.addActionListener(this);
			refreshLogButton.addActionListener(this);
		}


		/**
		 * Synchronized so concurrent refreshes do not both see logLoaded as false; later calls
		 * skip loading and only scroll to the bottom.
		 */
		public synchronized void showLog() {
			if (!logLoaded){
				logLoaded = true;

				loadLog();
			}

			// Setting the maximum integer scrolls the view to the last line.
			logArea.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
		}


		/**
		 * Create a thread to read logs from a file (enhances perceived performance)
		 */
		public void loadLog() {
			if (logFile.exists()){

				// The file is read on a new thread, so loadLog returns at once; the area is
				// cleared, each line is appended with the platform line separator, and the view
				// scrolls down after the last line.
				Thread x = new Thread() {
					public void run() {
						try {
							logArea.setText("");
							String s;
							BufferedReader reader =
								new BufferedReader(
									new FileReader(logFile));
							s = reader.readLine();

							while (s != null){

								logArea.append(s);
								logArea.append(System.getProperty("line.separator"));

								// Potentially time consuming
								s = reader.readLine();
							}
							reader.close();
							logArea.getVerticalScrollBar().setValue(Integer.MAX_VALUE);
						} catch (Exception e){
							// A read error is only printed; the area keeps whatever lines were
							// appended before it.
							e.printStackTrace();
						}
					}
				};

				x.start();
			} else {
				// No log file has been written yet
				logArea.setText("BuildLog does not yet exist");
			}
		}


		public void actionPerformed(ActionEvent e) {

			Component c = (Component) e.getSource();

			if (c == clearLogButton){
				// Clear acts only when a log file exists; otherwise nothing happens.
				if (logFile.exists()){
					Frame parentFrame = FrameUtil.getFrame(owner);
					MessageDialog wd = new MessageDialog(
						parentFrame,
						"InstallAnywhere Designer",
						"Delete Existing Build Log?",
						"Are you sure that you would like to delete the existing BuildLog and replace it with a new, empty log?");
					wd.setDefaultButtonLabel("Delete");
					wd.setCancelButtonVisible(true);
					wd.setVisible(true);
					// 1: the default ("Delete") button was pressed
					if ( wd.getLastButtonPressed() == 1){
						// After the delete, loadLog shows the does-not-exist message when the file
						// is gone.
						logFile.delete();
						loadLog();
					}
				}
			} else if (c == refreshLogButton){
				// Reloads the file even when it was loaded before.
				loadLog();
			}
		}
	}
}
