/*
 * Extends the Swing file chooser with its own UI delegate and hosts it in a modal BaseDialog that
 * showDialog builds anew on each call. The dialog's size and location live in static fields shared
 * by all instances; positionDialog loads them once from preferences, and savePreferences writes
 * them back when the dialog loses focus or closes. approveSelection and cancelSelection store the
 * result that showDialog returns once the modal dialog is hidden, and showDialog records the
 * directory shown last as the designer's last directory. Filters match file-name suffixes without
 * regard to case and always let directories through.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.accessibility.Accessible;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ComponentUI;

public class DesignerFileChooser extends JFileChooser implements Accessible {
	/**
	 * Created by setUI, which the Swing chooser runs from its own constructor, so the methods that
	 * forward to the delegate work once construction is done.
	 */
	public ZeroGhr uiDelegate;
    /**
     * Re-entry guard for setCurrentDirectory: a directory change triggered while another is in
     * progress is ignored.
     */
    public boolean updatingDirectory=false;
    public JDialog dialog=null;
    /**
     * Stays ERROR_OPTION until approveSelection or cancelSelection runs; showDialog returns it.
     */
    private int result = JFileChooser.ERROR_OPTION;
    /**
     * The frame that the UI's own alerts (new folder, enclosing folder) are shown over; may be null.
     */
    public Frame ownerFrame = null;
    /**
     * Set by the UI while a click in its file list selects a file.
     */
    public boolean listSelectionInProgress = false;
    /**
     * Whether the UI's approve action puts the chosen file into a new folder of the same name.
     */
    private boolean createEnclosingFolder = false;
    /**
     * When set, approveSelection accepts only a file that exists.
     */
    private boolean fileMustExist = false;
    /**
     * When set, approving a file that exists first asks whether to replace it.
     */
    private boolean overwriteConfirm = false;

	/**
	 * One plain chooser shared by all instances, used only to supply file icons.
	 */
	private static final JFileChooser sharedChooser = new JFileChooser();
	private static final String fileSeparator = System.getProperty("file.separator");

// constants

// Only apply Mac changes to the Mac Look and Feel!
	private static boolean macLookAndFeel =
	UIManager.getLookAndFeel().toString().toLowerCase().indexOf("mac") != -1 && DesignerEnvironment.isMac ;

	private static final String[] imageExtensions = new String[] {".gif",".jpg",".jpeg",".png"};
	private static final String[] jarExtensions = new String[] {".jar",".zip"};
    private static final String[] iapXmlExtensions = new String[] {".iap_xml"};
    private static final String[] iapExtensions = new String[] {".iap_xml", ".iap"};
    private static final String[] mergeModuleExtensions = new String[] {".iam.zip"};
	/**
	 * 520 by 375 when the wide option is set and the platform is not macOS, otherwise 470 by 375.
	 * It is also the minimum size that the resize listener and savePreferences enforce.
	 */
	private static final Dimension defaultSize =
		(DesignerEnvironment.wideFileChooser && !DesignerEnvironment.isMac) ?
		new Dimension(520, 375) :
		new Dimension(470, 375)
		;
	/**
	 * Static, so every chooser in the process shares one size and location; both stay null until
	 * the first positionDialog call fills them.
	 */
	private static Dimension savedSize = null;
	private static Point     savedLocation = null;

	private static Preferences preferences = Preferences.getInstance();



// constructors

	public DesignerFileChooser(String title, File currentDirectory, int dialogType, int mode) {
		super(currentDirectory);

		setDialogTitle(title);
		setDialogType(dialogType);
		setFileHidingEnabled(true);
		setFileSelectionMode(mode);
		setMultiSelectionEnabled(false);

// Only use this stuff with the Macintosh Look & Feel!
		if (macLookAndFeel) {
			// macLookAndFeel is computed once, when the class loads, so a later look-and-feel
			// change does not switch views.
			super.setFileSystemView(new MacFileSystemView());
		} // end if
	} // end Constructor

	public DesignerFileChooser(String title, int dialogType) {
		this(title, new File(DesignerEnvironment.getLastDirectory()), dialogType, JFileChooser.FILES_AND_DIRECTORIES);
	} // end Constructor

	public DesignerFileChooser(String dir) {
		// A null dir falls back to the last directory the designer remembered.
		this("", new File((dir != null) ? dir : DesignerEnvironment.getLastDirectory()), JFileChooser.CUSTOM_DIALOG, JFileChooser.FILES_AND_DIRECTORIES);
	} // end Constructor

	public void setCreateEnclosingFolder(boolean flag) {
		createEnclosingFolder = flag;
	}

	public boolean isCreateEnclosingFolder() {
		return createEnclosingFolder;
	}

	public void setFileMustExist(boolean flag) {
		fileMustExist = flag;
	}

	public void setOverwriteConfirm(boolean flag) {
		overwriteConfirm = flag;
	}

	public void selectFileNamed(String name) {
		setSelectedFile(new File(getCurrentDirectory(), name));
	} // end selectFileNamed

	public String getApprovedFileName() {
		// Gives only the file name, not its path, and null unless the last outcome was an
		// approval.
		return result == JFileChooser.APPROVE_OPTION ? getSelectedFile().getName() : null;
	} // end getApprovedFileName

	public void setCurrentDirectoryPath(String path) {
		setCurrentDirectory(new File(path));
	} // end setCurrentDirectoryPath

	public String getCurrentDirectoryPath() {
		// Appends the platform separator, so on Unix a current directory of /tmp yields /tmp/.
		return (new StringBuffer()).append(getCurrentDirectory().getAbsolutePath()).append(File.separator).toString();
	} // end getCurrentDirectoryPath

	public void addImageFilter(boolean exclusive) {
		addFilter(imageExtensions, "Images", true);
		if(exclusive) {
			// Exclusive mode removes the accept-all filter, leaving the added filter as the only
			// choice; the other add methods with an exclusive flag work the same way.
			setAcceptAllFileFilterUsed(false);
		} // end if
	} // end addImageFilter

	public void addJarFilter(boolean exclusive) {
		addFilter(jarExtensions, "Java Class Archives", true);
		if(exclusive) {
			setAcceptAllFileFilterUsed(false);
		} // end if
	} // end addJarFilter

	public void addIapXmlFilter() {
		addFilter(iapXmlExtensions, "InstallAnywhere Project Files");
	} // end addIapXmlFilter

	public void addIapFilter(boolean exclusive) {
		addFilter(iapExtensions, "InstallAnywhere Project Files");
        if (exclusive) {
            setAcceptAllFileFilterUsed (false);
        }
	} // end addIapFilter

	public void addMergeModuleFilter(boolean exclusive) {
		addFilter(mergeModuleExtensions, "InstallAnywhere Merge Modules");
        if (exclusive) {
            setAcceptAllFileFilterUsed (false);
        }
    } // addMergeModuleFilter


	public void addFilter(String ext, String description) {
		addFilter(new String[] {ext}, description, true);
	} // end addFilter

	public void addFilter(String[] extensions, String description) {
		addFilter(extensions, description, true);
	} // end addFilter

	public void addFilter(final String[] extensions, final String description, final boolean addDotsEtc) {
		// A null array adds no filter at all.
		if(extensions == null){
			return;
		}
		addChoosableFileFilter(new FileFilter(){
			private final String[] filterExtensions=extensions;
			private final String filterDescription=description;
			private final boolean listExtensions=addDotsEtc;
			public boolean accept(File f){
				// Directories always pass, so the user can still navigate into them.
				if(f.isDirectory()){
					return true;
				} else {
					boolean match=false;
					String fname=f.getName().toLowerCase();
					int i=0;
					// Stops at the first suffix that matches; both sides are lower-cased, so
					// Photo.PNG passes a .png filter.
					while(!match && i<filterExtensions.length){
						match=fname.endsWith(filterExtensions[i++].toLowerCase());
					} // end while
					return match;
				} // end if
			} // end accept

			public String getDescription(){
				StringBuffer x=new StringBuffer();
				if(filterDescription!=null){
					x.append(filterDescription);
				} // end if
				// The list is shown when requested or when there is no description. Example:
				// {".gif", "jpg"} with "Images" gives Images (*.gif, *.jpg); with a null
				// description it gives *.gif, *.jpg.
				if(listExtensions || filterDescription==null){
					if(filterDescription!=null){
						x.append(" (");
					} // end if
					for(int i=0; i<filterExtensions.length; i++){
						x.append("*");
						if(!filterExtensions[i].startsWith(".")){
							x.append(".");
						} // end if
						x.append(filterExtensions[i]);
						if(i!=filterExtensions.length-1){
							x.append(", ");
						} // end if
					} // end for

					if(filterDescription!=null){
						x.append(")");
					} // end if
				} // end if
				return x.toString();
			}
		});
	} // end addFilter

	public void setUiFlag(boolean flag) {
		uiDelegate.setEnclosingFolderSelected(flag);
	} // end setUiFlag

	public boolean isUiReady() {
		// True only when the delegate reports the enclosing folder as both selected and visible.
		return (uiDelegate.isEnclosingFolderSelected() && uiDelegate.isEnclosingFolderVisible());
	} // end isUiReady

	public void setUiOption(boolean flag) {
		uiDelegate.setEnclosingFolderVisible(flag);
	} // end setUiOption

	public void setFileSelectionMode(int mode) {
		super.setFileSelectionMode(mode);
	} // setFileSelectionMode

	public void setDialogType(int dialogType) {
		super.setDialogType(dialogType);
		// Shows the delegate's file-name field only for save dialogs.
		uiDelegate.setFileNameVisible(dialogType == JFileChooser.SAVE_DIALOG);
	} // end setDialogType

	public Icon getIcon(File f) {
        if (sharedChooser != null) {
            return sharedChooser.getIcon(f);
        } else {
            return super.getIcon(f);
        } // end if
    } // end getIcon

	public void setUI(ComponentUI ui) {
        // The ui argument is ignored: a fresh DesignerFileChooserUI is always installed, the old
        // one is uninstalled first, and listeners are told through a "UI" property change.
        ZeroGhr uiDelegateNew = uiDelegate = new ZeroGhr(this);
        if (this.ui != null) {
            this.ui.uninstallUI(this);
        } // end if

        ComponentUI oldUI = this.ui;
        this.ui = uiDelegateNew;
        if (this.ui != null) {
            this.ui.installUI(this);
        } // end if

        firePropertyChange("UI", oldUI, uiDelegateNew);
        revalidate();
        repaint();
	} // end setUI

	public void setCurrentDirectory(File dir) {
        // Drops nested calls made while the superclass is still changing directory.
        if (updatingDirectory) {
            return;
        } // end if

		File oldDir = getCurrentDirectory();

        updatingDirectory = true;
        try {
            // If the change throws, the previous directory is restored, so the delegate below may
            // then be told that old and new are the same directory.
            super.setCurrentDirectory(dir);
        } catch (Exception ex) {
            // restore the original directory on failure
            super.setCurrentDirectory(oldDir);
        } // end try
        updatingDirectory = false;

		// Skipped while no delegate exists yet.
		if(uiDelegate!=null){
			uiDelegate.recordDirectoryChange(oldDir,super.getCurrentDirectory());
		} // end if
    } // end   setCurrentDirectory

	/**
	 * Only valid after showDialog has created the dialog.
	 */
	public void disposeDialog(){dialog.dispose();}

	public int showDialogFor(Component comp){
		return showDialog(comp,null);
	} // end showDialogFor

	public int showDialog(Component parent,String approveButtonText){
		if(approveButtonText!=null){
			setApproveButtonText(approveButtonText);
		} // end if

		Container contPane;
		// Uses parent directly when it is a Frame, otherwise its nearest enclosing Frame;
		// frameClass caches the Frame class the first time it is needed.
		Frame frame = (parent instanceof Frame ? (Frame)parent : (Frame)SwingUtilities.getAncestorOfClass((frameClass==null ? frameClass = class$("java.awt.Frame") : frameClass), parent));
		String title = getDialogTitle();
		// Falls back to the UI's default title when none was set.
		if(title==null){
			title=getUI().getDialogTitle(this);
		} // end if

		// A new modal dialog is built on each call, with this chooser filling its centre.
		dialog=new BaseDialog(frame,title,true);
		contPane=dialog.getContentPane();
		contPane.setLayout(new BorderLayout());
		contPane.add(DesignerFileChooser.this, BorderLayout.CENTER);

		dialog.addWindowListener(new WindowAdapter(){
			private final DesignerFileChooser chooser;

			// Reapplies the shared saved size and location each time the dialog gains focus;
			// positionDialog has filled them before the dialog is shown.
			public void windowActivated( WindowEvent e ){
				getDialog(chooser).setSize(getSavedSize());
				getDialog(chooser).setLocation(getSavedLocation());
				getDialog(chooser).invalidate();
				getDialog(chooser).validate();
			} // end windowActivated

			// Saving on deactivation as well as on closing keeps the preferences current however
			// the dialog goes away.
			public void windowDeactivated( WindowEvent e ){
				chooser.savePreferencesAndRelease();
			} // end windowDeactivated

			public void windowClosing(WindowEvent e){
				chooser.savePreferencesAndRelease();
				getDialog(chooser).dispose();
			} // end windowClosing
			{
				chooser = DesignerFileChooser.this;
			}
		}); // end WindowListener

		dialog.addComponentListener(new ComponentAdapter(){
			private final DesignerFileChooser chooser;

			public void componentResized(ComponentEvent e){
				// Enforces the default size as a minimum on each axis: with 470 by 375, a resize
				// to 400 by 500 becomes 470 by 500, and 400 by 300 becomes 470 by 375.
				if(getDialog(chooser).getSize().width < getDefaultSize().width){
					if (getDialog(chooser).getSize().height < getDefaultSize().height){
						getDialog(chooser).setSize(getDefaultSize().width, getDefaultSize().height);
					} else {
						getDialog(chooser).setSize(getDefaultSize().width, getDialog(chooser).getSize().height);
					} // end if
				} else if (getDialog(chooser).getSize().height < getDefaultSize().height){
					getDialog(chooser).setSize(getDialog(chooser).getSize().width, getDefaultSize().height);
				} // end if
			} // end ComponentResized
			{
				chooser = DesignerFileChooser.this;
			}
		}); // end ComponentAdapter

		dialog.setLocationRelativeTo(parent);
		rescanCurrentDirectory();
		// Must run before show, so that the saved size and location exist for the activation
		// listener and for savePreferences.
		positionDialog(frame, dialog);
		if(uiDelegate!=null){
			savePreferencesAndRelease();
		} // end if
		// Blocks until approveSelection or cancelSelection hides the modal dialog, or until the
		// dialog is closed.
		dialog.show();
		DesignerEnvironment.setLastDirectory(getCurrentDirectory().getAbsolutePath());
		// Returns the outcome stored by the last approve or cancel, or ERROR_OPTION if neither has
		// run on this chooser.
		return result;
	} // end showDialog

	public void setDialogTitle(String title){
		super.setDialogTitle(title);
		if(dialog!=null){
			dialog.setTitle(title);
		} // end if
	} // setDialogTitle

	public void approveSelection(){
		if(fileMustExist && (getSelectedFile() == null || !getSelectedFile().exists())){
			return;
		} // end if
		if(overwriteConfirm && getSelectedFile() != null && getSelectedFile().isFile()){
			AlertDialog ask = new AlertDialog(ownerFrame, getDialogTitle(), "Replace " + getSelectedFile().getName() + "?",
				"A file of this name already exists in this folder. Replacing it will overwrite its contents.", 1);
			ask.setDefaultButtonLabel("Replace");
			ask.setCancelButtonVisible(true);
			ask.setVisible(true);
			if(ask.getLastButtonPressed() != AlertDialog.DEFAULT_BUTTON){
				return;
			} // end if
		} // end if
		// The result is stored before the dialog is hidden, so showDialog returns it.
		result=JFileChooser.APPROVE_OPTION;
		if(dialog!=null){
			dialog.setVisible(false);
		} // end if
		fireActionPerformed(JFileChooser.APPROVE_SELECTION);
	} // end approveSelection

	public void cancelSelection(){
		result=JFileChooser.CANCEL_OPTION;
		if(dialog!=null){
			dialog.setVisible(false);
		} // end if
		fireActionPerformed(JFileChooser.CANCEL_SELECTION);
	} // end cancelSelection

// Utilities

	public void savePreferencesAndRelease(){
		savePreferences();
		// Writes the shared size and location, then the delegate's recent folders, and then saves
		// the store.
		uiDelegate.saveRecentFolders(preferences);
		preferences.save();
	} // end savePreferencesAndRelease

	public void savePreferences() {
		// Needs positionDialog to have created savedSize and showDialog to have created the
		// dialog. The stored size never falls below the default: a dialog 400 wide is saved as 470
		// wide.
		savedSize.width = Math.max(dialog.getSize().width,defaultSize.width);
		savedSize.height = Math.max(dialog.getSize().height,defaultSize.height);
		preferences.putInt("designer.dialog.zgfilechooser.size.width", savedSize.width);
		preferences.putInt("designer.dialog.zgfilechooser.size.height", savedSize.height);
		savedLocation=GuiUtil.adjustLocation(dialog, dialog.getLocation());
		preferences.putInt("designer.dialog.zgfilechooser.location.x", savedLocation.x);
		preferences.putInt("designer.dialog.zgfilechooser.location.y", savedLocation.y);
	} // end savePreferences

	public void positionDialog(Frame parentFrame, Dialog dialogAfter) {
		// Loads from preferences only while the statics are null, so later calls in the process
		// reuse the values already held.
		if (savedSize == null) {
			int w = preferences.getInt("designer.dialog.zgfilechooser.size.width", defaultSize.width);
			int h = preferences.getInt("designer.dialog.zgfilechooser.size.height", defaultSize.height);
			savedSize = new Dimension(w,h);
		} // end if

		if (savedLocation == null) {
			Point parentLocation = parentFrame.getLocation();
			Dimension parentSize = parentFrame.getSize();

			// Without a stored value the dialog is centred horizontally and placed a third of the
			// way down: a parent at 100,100 sized 1000 by 800 with a 470 by 375 dialog gives x =
			// 100 + 530/2 = 365 and y = 100 + 425/3 = 241.
			int prefs_x = preferences.getInt("designer.dialog.zgfilechooser.location.x", parentLocation.x + (parentSize.width - savedSize.width) / 2);
			int prefs_y = preferences.getInt("designer.dialog.zgfilechooser.location.y", parentLocation.y + (parentSize.height - savedSize.height) / 3);
			int tailroom = DesignerEnvironment.largeBottomMargin ? 35 : 10 ;
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

// Make sure that the dialog won't end clear down the screen
			prefs_x = Math.min(prefs_x,screenSize.width - savedSize.width - 10);
			// On a 1280 by 800 screen with 10 pixels of tailroom, x is capped at 1280 - 470 - 10 =
			// 800 and y at 800 - 375 - 10 = 415; negative values then become 20.
			prefs_y = Math.min(	prefs_y, screenSize.height - savedSize.height - tailroom);

// If we're over the top of the screen, or over the left hand side, pull it back
			prefs_x = prefs_x < 0 ? 20 : prefs_x ;
			prefs_y = prefs_y < 0 ? 20 : prefs_y ;

			savedLocation = GuiUtil.locationOnScreen(dialogAfter,prefs_x,prefs_y);
		} // end if

		dialogAfter.setLocation(savedLocation);
		dialogAfter.setSize(savedSize);
	} // end positionDialog

	/**
	 * Resolves a class by name, turning a missing class into NoClassDefFoundError.
	 */
	public static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}

	public static Dimension getSavedSize() {
		return savedSize;
	}

	/**
	 * Lets the anonymous listeners reach the dialog field of the chooser they captured.
	 */
	public static JDialog getDialog(DesignerFileChooser x) {
		return x.dialog;
	}

	public static Point getSavedLocation() {
		return savedLocation;
	}

	public static Dimension getDefaultSize() {
		return defaultSize;
	}
	public static Class frameClass=null;
} // end class DesignerFileChooser
