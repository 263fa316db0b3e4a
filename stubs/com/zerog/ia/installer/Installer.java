// Stand-in for the installer runtime (host program, not part of this project): the root of an
// installer project. It keeps the project's pieces (install sets, features, components, the
// ghost directories with the file actions, billboards), the pre- and post-install actions, the
// classpath, the product information and settings of the installer's look, and the dirty flags.
// The designer's own objects for a project (build settings, locale saver, change manager) are
// made when first asked for.
package com.zerog.ia.installer;

import java.beans.Beans;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.designer.util.DesignerUtil;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.actions.CreateShortcut;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.util.InstallFrameConfigurator;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

public class Installer extends InstallPiece {

    public static final String VERSION = "5.0";
    public static final String EDITION = "Designer";

    public static String defaultPanelImagePath = "com/zerog/ia/installer/images/";
    public static String defaultPanelImageName = "panelImage.png";

    /** Install sets, features and components among the visual children, in order. */
    public Vector installSets = new Vector();
    public Vector installBundles = new Vector();
    public Vector installComponents = new Vector();
    public Vector billboards = new Vector();
    /** The other visual children: ghost directories and other top-level actions. */
    public Vector actions = new Vector();

    private Vector preInstallActions = new Vector();
    private Vector postInstallActions = new Vector();
    private Vector classpath = new Vector();
    private Vector localesToBuild = new Vector();
    private Vector installLabels = new Vector();
    private Vector importedSuiteObjects = new Vector();
    private Vector advertisedVariables = new Vector();
    private InstallSet defaultInstallSet;
    private InstallSet customInstallSet;

    private InstallerInfoData installerInfoData = new InstallerInfoData();
    private InstallFrameConfigurator installFrameConfigurator = new InstallFrameConfigurator();
    private RPMSpec rpmSpec;
    private File projectFile;
    private BuildSettings buildSettings;
    private ExternalPropertySaver externalPropertySaver;
    private PropertyChangeManager propertyChangeManager;
    private MakeExecutable wizardME;
    private CreateShortcut wizardSC;

    private boolean saveDirty;
    private boolean buildDirty;
    private boolean built;

    private String installerName;
    private String unixPermissions;
    private String macOSXPermissions;
    private String panelImagePath = defaultPanelImagePath;
    private String panelImageName = defaultPanelImageName;
    private String installProgressImagePath;
    private String installProgressImageName;
    private int installProgressImageOption;
    private int installProgressLabelIndex;
    private int installProgressLabelOption;
    private String userSplashPath = getDefaultUserSplashPath();
    private String userSplashName = getDefaultUserSplashName();
    private int splashWidth;
    private int splashHeight;
    private int preferredGUIMode = 2;
    private boolean supportsAWTUI = true;
    private boolean supportsSwingUI = true;
    private boolean supportsConsoleUI = true;
    private boolean supportsSilentUI = true;
    private long fileModificationTimestamp;
    private int fileModificationTimestampBehavior;
    private boolean installLogEnabled = true;
    private boolean installLogUninstall;
    private int installLogFormat;
    private String rulesFailedMessage;
    private int JREInstallDirectory = 155;
    private String JREDirectoryName = "jre";
    private int bundledJREInstall = 1;
    private boolean uninstallJRE = true;

    public Installer() {
        installer = this;
        rpmSpec = new RPMSpec();
        rpmSpec.setInstaller(this);
        installFrameConfigurator.setInstaller(this);
    }

    /**
     * A new installer for the given project file with its product name; the project starts dirty.
     * At design time the designer's new-project code (DesignerUtil.installerNewInstaller, which
     * adds the default install sets, features, components and steps) makes it.
     */
    public static Installer newInstaller(File projectFile, String productName) {
        if (Beans.isDesignTime()) {
            return DesignerUtil.installerNewInstaller(projectFile, productName);
        }
        Installer installer = new Installer();
        installer.setProjectFile(projectFile);
        installer.setProductName(productName);
        installer.setInstallerName("install");
        installer.getGhostDirectory(MagicFolder.get(155));
        installer.setDirtyFlags();
        return installer;
    }

    // ---------------------------------------------------------------- version and licence

    public static String getVersionString() {
        return VERSION;
    }

    public static String getEditionString() {
        return EDITION;
    }

    /**
     * The licence state of this copy. The stand-in holds no licence key and reads none, so
     * it is always unlicensed.
     */
    public static String getKeyInfo(boolean refresh) {
        return "Unlicensed";
    }

    public static String getDefaultUserSplashPath() {
        return "com/zerog/ia/installer/images/";
    }

    public static String getDefaultUserSplashName() {
        return "splash.png";
    }

    // ---------------------------------------------------------------- names

    public String getVisualNameSelf() {
        String name = getProductName();
        return name != null ? name : "Installer";
    }

    public Installer getInstaller() {
        return this;
    }

    public InstallerInfoData getInstallerInfoData() {
        return installerInfoData;
    }

    public String getProductName() {
        return installerInfoData.getProductName();
    }

    public void setProductName(String productName) {
        installerInfoData.setProductName(productName);
    }

    public String getInstallerName() { return installerName; }
    public void setInstallerName(String installerName) { this.installerName = installerName; }
    public String getUnixPermissions() { return unixPermissions; }
    public void setUnixPermissions(String unixPermissions) { this.unixPermissions = unixPermissions; }
    public String getMacOSXPermissions() { return macOSXPermissions; }
    public void setMacOSXPermissions(String permissions) { this.macOSXPermissions = permissions; }

    // ---------------------------------------------------------------- project file and flags

    public File getProjectFile() { return projectFile; }
    public void setProjectFile(File projectFile) { this.projectFile = projectFile; }

    public boolean getSaveDirty() { return saveDirty; }
    public void setSaveDirty(boolean saveDirty) { this.saveDirty = saveDirty; }
    public boolean getBuildDirty() { return buildDirty; }
    public void setBuildDirty(boolean buildDirty) { this.buildDirty = buildDirty; }
    public boolean getBuilt() { return built; }

    /** Records a build: a built project is no longer build-dirty. */
    public void setBuilt(boolean built) {
        this.built = built;
        if (built) {
            buildDirty = false;
        }
    }

    /** The project changed: it needs saving and building again. */
    public void setDirtyFlags() {
        saveDirty = true;
        buildDirty = true;
    }

    // ---------------------------------------------------------------- designer objects

    /** The designer's build settings of this project (made on first use). */
    public BuildSettings getBuildSettings() {
        if (buildSettings == null) {
            buildSettings = new BuildSettings(this);
        }
        return buildSettings;
    }

    public ExternalPropertySaver getExternalPropertySaver() {
        if (externalPropertySaver == null) {
            externalPropertySaver = new ExternalPropertySaver(this);
        }
        return externalPropertySaver;
    }

    /** The listener that applies the designer's property changes to this project's objects. */
    public PropertyChangeManager getPropertyChangeManager() {
        if (propertyChangeManager == null) {
            propertyChangeManager = new PropertyChangeManager(this);
        }
        return propertyChangeManager;
    }

    /** The launcher the project wizard made for the product, or null. */
    public MakeExecutable getWizardME() { return wizardME; }
    public void setWizardME(MakeExecutable launcher) { wizardME = launcher; }
    /** The shortcut to that launcher the project wizard made, or null. */
    public CreateShortcut getWizardSC() { return wizardSC; }
    public void setWizardSC(CreateShortcut shortcut) { wizardSC = shortcut; }

    // ---------------------------------------------------------------- visual children

    /** All visual children; the flag asks for hidden ones too (the custom install set). */
    public Enumeration getVisualChildren(boolean includeHidden) {
        if (!includeHidden) {
            return getVisualChildren();
        }
        Vector all = new Vector(getVisualChildrenVector());
        if (customInstallSet != null) {
            all.addElement(customInstallSet);
        }
        return all.elements();
    }

    public void insertVisualChild(InstallPiece child, int index) {
        super.insertVisualChild(child, index);
        child.setInstaller(this);
        Vector list = listFor(child);
        if (!list.contains(child)) {
            list.addElement(child);
        }
    }

    public void removeVisualChild(InstallPiece child) {
        super.removeVisualChild(child);
        listFor(child).removeElement(child);
    }

    private Vector listFor(InstallPiece piece) {
        if (piece instanceof InstallSet) {
            return installSets;
        }
        if (piece instanceof InstallBundle) {
            return installBundles;
        }
        if (piece instanceof InstallComponent) {
            return installComponents;
        }
        if (piece instanceof Billboard) {
            return billboards;
        }
        return actions;
    }

    /** Called when a piece leaves the trees: it is taken out of every list of the installer. */
    void forgetPiece(InstallPiece piece) {
        installSets.removeElement(piece);
        installBundles.removeElement(piece);
        installComponents.removeElement(piece);
        billboards.removeElement(piece);
        actions.removeElement(piece);
        classpath.removeElement(piece);
        preInstallActions.removeElement(piece);
        postInstallActions.removeElement(piece);
        importedSuiteObjects.removeElement(piece);
        getVisualChildrenVector().removeElement(piece);
        if (piece == defaultInstallSet) {
            defaultInstallSet = null;
        }
    }

    /** The ghost directory for the folder, made (and added) when the installer has none yet. */
    public GhostDirectory getGhostDirectory(MagicFolder folder) {
        for (int i = 0; i < actions.size(); i++) {
            Object o = actions.elementAt(i);
            if (o instanceof GhostDirectory && folder != null && folder.equals(((GhostDirectory) o).getDestinationFolder())) {
                return (GhostDirectory) o;
            }
        }
        GhostDirectory ghost = new GhostDirectory(folder);
        addVisualChild(ghost);
        return ghost;
    }

    /** Takes out the ghost directories that hold nothing, except the one of the install folder. */
    public void removeEmptyGhostDirectories() {
        Object[] all = actions.toArray();
        for (int i = 0; i < all.length; i++) {
            if (all[i] instanceof GhostDirectory) {
                GhostDirectory ghost = (GhostDirectory) all[i];
                MagicFolder folder = ghost.getDestinationFolder();
                if (ghost.getNumberVisualChildren() == 0 && (folder == null || folder.getId() != 155)) {
                    ghost.removeFromTrees();
                }
            }
        }
    }

    public Enumeration getActions() { return actions.elements(); }
    public Enumeration getInstallComponents() { return installComponents.elements(); }
    public Enumeration getInstallBundles() { return installBundles.elements(); }
    public Enumeration getInstallSets() { return installSets.elements(); }

    /** Every feature, with the features nested in features, parents first. */
    public Vector getBundleListFlattened() {
        Vector flat = new Vector();
        for (int i = 0; i < installSets.size(); i++) {
            collectBundles((InstallPiece) installSets.elementAt(i), flat);
        }
        for (int i = 0; i < installBundles.size(); i++) {
            if (!flat.contains(installBundles.elementAt(i))) {
                flat.addElement(installBundles.elementAt(i));
                collectBundles((InstallPiece) installBundles.elementAt(i), flat);
            }
        }
        return flat;
    }

    private static void collectBundles(InstallPiece parent, Vector flat) {
        Enumeration children = parent.getInstallChildren();
        while (children.hasMoreElements()) {
            Object child = children.nextElement();
            if (child instanceof InstallBundle && !flat.contains(child)) {
                flat.addElement(child);
                collectBundles((InstallPiece) child, flat);
            }
        }
    }

    /** The uninstaller action of the project (the first one in its trees), or null. */
    public InstallPiece getUninstaller() {
        Enumeration found = getChildrenOfType(InstallUninstaller.class);
        return found.hasMoreElements() ? (InstallPiece) found.nextElement() : null;
    }

    // ---------------------------------------------------------------- install sets

    public InstallSet getDefaultInstallSet() {
        if (defaultInstallSet == null && !installSets.isEmpty()) {
            return (InstallSet) installSets.elementAt(0);
        }
        return defaultInstallSet;
    }

    public void setDefaultInstallSet(InstallSet set) {
        this.defaultInstallSet = set;
    }

    /**
     * The install set the end user puts together (when the install set step lets them). While none
     * is set, a new empty one of this installer that is not yet its custom set (the designer
     * configures it and then sets it); hasCustomInstallSet tells whether one is set.
     */
    public InstallSet getCustomInstallSet() {
        if (customInstallSet == null) {
            InstallSet set = new InstallSet();
            set.setInstaller(this);
            return set;
        }
        return customInstallSet;
    }

    public void setCustomInstallSet(InstallSet set) {
        customInstallSet = set;
        if (set != null) {
            set.setInstaller(this);
        }
    }

    /** Swaps two install sets in the list of install sets and among the visual children. */
    public void swapInstallSetsVectorElements(Object first, Object second) {
        swap(installSets, first, second);
        swap(getVisualChildrenVector(), first, second);
    }

    private static void swap(Vector v, Object first, Object second) {
        int i = v.indexOf(first);
        int j = v.indexOf(second);
        if (i >= 0 && j >= 0) {
            v.setElementAt(second, i);
            v.setElementAt(first, j);
        }
    }

    public boolean hasCustomInstallSet() {
        return customInstallSet != null;
    }

    // ---------------------------------------------------------------- projects

    public Vector getImportedSuiteObjects() {
        return importedSuiteObjects;
    }

    public Vector getProjectsVector() {
        Vector projects = new Vector();
        for (int i = 0; i < importedSuiteObjects.size(); i++) {
            if (importedSuiteObjects.elementAt(i) instanceof Project) {
                projects.addElement(importedSuiteObjects.elementAt(i));
            }
        }
        return projects;
    }

    public void addProject(Project project) {
        if (project != null && !importedSuiteObjects.contains(project)) {
            project.setInstaller(this);
            importedSuiteObjects.addElement(project);
        }
    }

    /** Adds the installer's own project, made from its product information. */
    public void addDefaultProject() {
        Project project = new Project();
        project.setName(getProductName());
        if (projectFile != null) {
            project.setProjectLocation(projectFile.getAbsolutePath());
        }
        project.setVendor(installerInfoData.getVendorName());
        project.setVersion(installerInfoData.getProductVersionMajor() + "." + installerInfoData.getProductVersionMinor()
            + "." + installerInfoData.getProductVersionRevision() + "." + installerInfoData.getProductVersionSubRevision());
        importedSuiteObjects.insertElementAt(project, 0);
        project.setInstaller(this);
    }

    // ---------------------------------------------------------------- lists

    public Vector getPreInstallActions() { return preInstallActions; }
    public void setPreInstallActions(Vector v) { preInstallActions = v != null ? v : new Vector(); }
    public Vector getPostInstallActions() { return postInstallActions; }
    public void setPostInstallActions(Vector v) { postInstallActions = v != null ? v : new Vector(); }
    /** The file actions whose installed files form the product's classpath, in order. */
    public Vector getClasspath() { return classpath; }
    public void setClasspath(Vector v) { classpath = v != null ? v : new Vector(); }
    public Vector getLocalesToBuild() { return localesToBuild; }
    public void setLocalesToBuild(Vector v) { localesToBuild = v != null ? v : new Vector(); }
    /** The step names shown in the installer's side panel. */
    public Vector getInstallLabels() { return installLabels; }
    public void setInstallLabels(Vector v) { installLabels = v != null ? v : new Vector(); }
    public Vector getAdvertisedVariables() { return advertisedVariables; }
    public void setAdvertisedVariables(Vector v) { advertisedVariables = v != null ? v : new Vector(); }

    // ---------------------------------------------------------------- look of the installer

    public InstallFrameConfigurator getInstallFrameConfigurator() { return installFrameConfigurator; }
    public RPMSpec getRPMSpec() { return rpmSpec; }
    public void setRPMSpec(RPMSpec rpmSpec) { this.rpmSpec = rpmSpec; }

    public String getRawPanelImagePath() { return panelImagePath; }
    public String getPanelImagePath() { return panelImagePath; }
    public void setPanelImagePath(String p) { panelImagePath = p; }
    public String getPanelImageName() { return panelImageName; }
    public void setPanelImageName(String n) { panelImageName = n; }
    public String getRawInstallProgressImagePath() { return installProgressImagePath; }
    public String getInstallProgressImagePath() { return installProgressImagePath; }
    public void setInstallProgressImagePath(String p) { installProgressImagePath = p; }
    public String getInstallProgressImageName() { return installProgressImageName; }
    public void setInstallProgressImageName(String n) { installProgressImageName = n; }
    public int getInstallProgressImageOption() { return installProgressImageOption; }
    public void setInstallProgressImageOption(int o) { installProgressImageOption = o; }
    public int getInstallProgressLabelIndex() { return installProgressLabelIndex; }
    public void setInstallProgressLabelIndex(int i) { installProgressLabelIndex = i; }
    public int getInstallProgressLabelOption() { return installProgressLabelOption; }
    public void setInstallProgressLabelOption(int o) { installProgressLabelOption = o; }
    public String getRawUserSplashPath() { return userSplashPath; }
    public String getUserSplashPath() { return userSplashPath; }
    public void setUserSplashPath(String p) { userSplashPath = p; }
    public String getUserSplashName() { return userSplashName; }
    public void setUserSplashName(String n) { userSplashName = n; }
    public int getSplashWidth() { return splashWidth; }
    public void setSplashWidth(int w) { splashWidth = w; }
    public int getSplashHeight() { return splashHeight; }
    public void setSplashHeight(int h) { splashHeight = h; }
    public int getPreferredGUIMode() { return preferredGUIMode; }
    public void setPreferredGUIMode(int m) { preferredGUIMode = m; }
    public boolean getSupportsAWTUI() { return supportsAWTUI; }
    public void setSupportsAWTUI(boolean b) { supportsAWTUI = b; }
    public boolean getSupportsSwingUI() { return supportsSwingUI; }
    public void setSupportsSwingUI(boolean b) { supportsSwingUI = b; }
    public boolean getSupportsConsoleUI() { return supportsConsoleUI; }
    public void setSupportsConsoleUI(boolean b) { supportsConsoleUI = b; }
    public boolean getSupportsSilentUI() { return supportsSilentUI; }
    public void setSupportsSilentUI(boolean b) { supportsSilentUI = b; }

    // ---------------------------------------------------------------- install behaviour

    public long getFileModificationTimestamp() { return fileModificationTimestamp; }
    public void setFileModificationTimestamp(long t) { fileModificationTimestamp = t; }
    public int getFileModificationTimestampBehavior() { return fileModificationTimestampBehavior; }
    public void setFileModificationTimestampBehavior(int b) { fileModificationTimestampBehavior = b; }
    public boolean getInstallLogEnabled() { return installLogEnabled; }
    public void setInstallLogEnabled(boolean b) { installLogEnabled = b; }
    public boolean getInstallLogUninstall() { return installLogUninstall; }
    public void setInstallLogUninstall(boolean b) { installLogUninstall = b; }
    public int getInstallLogFormat() { return installLogFormat; }
    public void setInstallLogFormat(int f) { installLogFormat = f; }
    public String getRulesFailedMessage() { return rulesFailedMessage; }
    public void setRulesFailedMessage(String m) { rulesFailedMessage = m; }
    public int getJREInstallDirectory() { return JREInstallDirectory; }
    public void setJREInstallDirectory(int id) { JREInstallDirectory = id; }
    public String getJREDirectoryName() { return JREDirectoryName; }
    public void setJREDirectoryName(String n) { JREDirectoryName = n; }
    public int getBundledJREInstall() { return bundledJREInstall; }
    public void setBundledJREInstall(int b) { bundledJREInstall = b; }
    public boolean getUninstallJRE() { return uninstallJRE; }
    public void setUninstallJRE(boolean b) { uninstallJRE = b; }
}
