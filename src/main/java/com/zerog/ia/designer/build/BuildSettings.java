/*
 * Keeps every build setting as a string under a dotted key formed from one of the prefix constants
 * plus a setting word, so all the typed getters and setters go through one Hashtable. Switches are
 * stored as the text "true" or "false", and text settings are stored as given. Storing null
 * deletes a key, so its getter returns its default, or null where it has none. Only the table is
 * serialized: the project link and the background build thread are transient and read null after
 * deserialization until they are set again.
 */
package com.zerog.ia.designer.build;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import com.zerog.ia.installer.Installer;

/**
 * The build settings of one project: which platforms get an installer (with or without a
 * bundled VM), the VM pack chosen for each platform, the distribution outputs (web, CD-ROM,
 * merge module), the launcher's heap sizes, redirects and valid VM list, and the output folder.
 * The settings are kept as keyed values, so a platform switch can be dropped by its key.
 */
public class BuildSettings implements Serializable
{
    public static final String PLATFORM = "com.zerog.ia.build.platform.";
    public static final String WINDOWS_VM = PLATFORM + "windows.vm";
    public static final String WINDOWS_NOVM = PLATFORM + "windows.novm";
    public static final String MACOS_VM = PLATFORM + "macos9.vm";
    public static final String MACOS_NOVM = PLATFORM + "macos9.novm";
    public static final String MACOSX_NOVM = PLATFORM + "macosx.novm";
    public static final String AIX_VM = PLATFORM + "aix.vm";
    public static final String AIX_NOVM = PLATFORM + "aix.novm";
    public static final String HPUX_VM = PLATFORM + "hpux.vm";
    public static final String HPUX_NOVM = PLATFORM + "hpux.novm";
    public static final String SOLARIS_VM = PLATFORM + "solaris.vm";
    public static final String SOLARIS_NOVM = PLATFORM + "solaris.novm";
    public static final String LINUX_VM = PLATFORM + "linux.vm";
    public static final String LINUX_NOVM = PLATFORM + "linux.novm";
    public static final String NAMED_UNIX_VM = PLATFORM + "named_unix.vm";
    public static final String NAMED_UNIX_NOVM = PLATFORM + "named_unix.novm";
    public static final String UNIX_NOVM = PLATFORM + "unix.novm";
    public static final String JAVA_NOVM = PLATFORM + "java.novm";

    public static final String VMPACK = "com.zerog.ia.build.vmpack.";
    public static final String DISTRIBUTION = "com.zerog.ia.build.distribution.";
    public static final String LAUNCHER = "com.zerog.ia.build.launcher.";
    public static final String PROJECT = "com.zerog.ia.build.project.";

    public static final String DEFAULT_MIN_HEAP = "16777216";
    public static final String DEFAULT_MAX_HEAP = "50331648";

    /**
     * Keys and values are all Strings. A Hashtable takes no null key or value, which is why put
     * turns a null value into a removal instead of storing it.
     */
    private Hashtable values = new Hashtable();
    /**
     * Transient, so it is not part of the saved settings. A deserialized instance has null here
     * until setInstaller is called.
     */
    private transient Installer installer;
    /**
     * Transient like the installer. This class only stores the thread and never starts or inspects
     * it.
     */
    private transient Thread backgroundBuilder;

    public BuildSettings()
    {
    }

    public BuildSettings(Installer installer)
    {
        this.installer = installer;
    }

    public Installer getInstaller()
    {
        return installer;
    }

    public void setInstaller(Installer installer)
    {
        this.installer = installer;
    }

    public Thread getBackgroundBuilder()
    {
        return backgroundBuilder;
    }

    public void setBackgroundBuilder(Thread backgroundBuilder)
    {
        this.backgroundBuilder = backgroundBuilder;
    }

    /* keyed values */

    public String get(String key)
    {
        return (String) values.get(key);
    }

    /**
     * A null value deletes the key, so a later get returns null and getString returns its default.
     * For example, setMinHeapSize(null) makes getMinHeapSize return DEFAULT_MIN_HEAP again, while
     * an empty string is stored and returned as it is.
     */
    public void put(String key, String value)
    {
        if (value == null)
            values.remove(key);
        else
            values.put(key, value);
    }

    /**
     * Returns the value that was stored under the key, or null if there was none.
     */
    public Object remove(String key)
    {
        return values.remove(key);
    }

    /**
     * Lists only the keys present now. A flag set to false is still present, but a value put as
     * null is not.
     */
    public Enumeration keys()
    {
        return values.keys();
    }

    /**
     * Only the exact text "true" counts, so a missing key, "false" or "TRUE" all read as false.
     */
    private boolean getFlag(String key)
    {
        return "true".equals(values.get(key));
    }

    /**
     * Stores "true" or "false" instead of removing the key, so a switch that is turned off is
     * still listed by keys().
     */
    private void setFlag(String key, boolean b)
    {
        values.put(key, String.valueOf(b));
    }

    /**
     * The default is used only when the key is absent, not when the stored text is empty.
     */
    private String getString(String key, String dflt)
    {
        String s = (String) values.get(key);
        return s == null ? dflt : s;
    }

    /* platforms */

    public boolean getWantWindows() { return getFlag(WINDOWS_VM); }
    /**
     * Each platform switch is the flag under PLATFORM plus a platform word and a vm or novm
     * suffix; for example, WINDOWS_VM is "com.zerog.ia.build.platform.windows.vm". The getter and
     * setter of a pair share the same constant.
     */
    public void setWantWindows(boolean b) { setFlag(WINDOWS_VM, b); }
    public boolean getWantWindowsNoVM() { return getFlag(WINDOWS_NOVM); }
    public void setWantWindowsNoVM(boolean b) { setFlag(WINDOWS_NOVM, b); }
    /**
     * True when either Windows installer is on, the one with the bundled VM or the one without.
     */
    public boolean getWantWindowsVMOrNoVM() { return getWantWindows() || getWantWindowsNoVM(); }

    public boolean getWantMacOS() { return getFlag(MACOS_VM); }
    public void setWantMacOS(boolean b) { setFlag(MACOS_VM, b); }
    public boolean getWantMacOSNoVM() { return getFlag(MACOS_NOVM); }
    public void setWantMacOSNoVM(boolean b) { setFlag(MACOS_NOVM, b); }
    public boolean getWantMacOSVMOrNoVM() { return getWantMacOS() || getWantMacOSNoVM(); }

    /**
     * Mac OS X has only a without-VM switch here, and there is no VM pack key for it.
     */
    public boolean getWantMacOSXNoVM() { return getFlag(MACOSX_NOVM); }
    public void setWantMacOSXNoVM(boolean b) { setFlag(MACOSX_NOVM, b); }

    public boolean getWantAIX() { return getFlag(AIX_VM); }
    public void setWantAIX(boolean b) { setFlag(AIX_VM, b); }
    public boolean getWantAIXNoVM() { return getFlag(AIX_NOVM); }
    public void setWantAIXNoVM(boolean b) { setFlag(AIX_NOVM, b); }

    public boolean getWantHpUx() { return getFlag(HPUX_VM); }
    public void setWantHpUx(boolean b) { setFlag(HPUX_VM, b); }
    public boolean getWantHpUxNoVM() { return getFlag(HPUX_NOVM); }
    public void setWantHpUxNoVM(boolean b) { setFlag(HPUX_NOVM, b); }

    public boolean getWantSolaris() { return getFlag(SOLARIS_VM); }
    public void setWantSolaris(boolean b) { setFlag(SOLARIS_VM, b); }
    public boolean getWantSolarisNoVM() { return getFlag(SOLARIS_NOVM); }
    public void setWantSolarisNoVM(boolean b) { setFlag(SOLARIS_NOVM, b); }

    public boolean getWantLinux() { return getFlag(LINUX_VM); }
    public void setWantLinux(boolean b) { setFlag(LINUX_VM, b); }
    public boolean getWantLinuxNoVM() { return getFlag(LINUX_NOVM); }
    public void setWantLinuxNoVM(boolean b) { setFlag(LINUX_NOVM, b); }

    public boolean getWantNamedUnixVM() { return getFlag(NAMED_UNIX_VM); }
    public void setWantNamedUnixVM(boolean b) { setFlag(NAMED_UNIX_VM, b); }
    public boolean getWantNamedUnixNoVM() { return getFlag(NAMED_UNIX_NOVM); }
    public void setWantNamedUnixNoVM(boolean b) { setFlag(NAMED_UNIX_NOVM, b); }
    public boolean getWantNamedUnixVMOrNoVM() { return getWantNamedUnixVM() || getWantNamedUnixNoVM(); }
    /**
     * The named Unix platform's name also sits under the PLATFORM prefix, but it is free text read
     * with get, so it is null until it is set.
     */
    public String getNamedUnixPlatformName() { return get(PLATFORM + "named_unix.name"); }
    public void setNamedUnixPlatformName(String s) { put(PLATFORM + "named_unix.name", s); }

    public boolean getWantUnixNoVM() { return getFlag(UNIX_NOVM); }
    public void setWantUnixNoVM(boolean b) { setFlag(UNIX_NOVM, b); }

    /** True if any Unix installer (a named Unix flavour or generic Unix, with or without VM) is built. */
    public boolean getWantUnixVMOrNoVM()
    {
        // Checks eleven flags: AIX, HP-UX, Solaris and Linux with and without VM, both named Unix
        // flags, and generic Unix. MACOSX_NOVM and JAVA_NOVM are not among them, so a build for
        // only Mac OS X or only pure Java gives false.
        return getWantAIX() || getWantAIXNoVM() || getWantHpUx() || getWantHpUxNoVM()
            || getWantSolaris() || getWantSolarisNoVM() || getWantLinux() || getWantLinuxNoVM()
            || getWantNamedUnixVMOrNoVM() || getWantUnixNoVM();
    }

    public boolean getWantPureJava() { return getFlag(JAVA_NOVM); }
    public void setWantPureJava(boolean b) { setFlag(JAVA_NOVM, b); }

    /* VM packs */

    public String getPathToWin32VMPack() { return get(VMPACK + "windows"); }
    /**
     * VM pack paths sit under VMPACK plus the platform word and have no default: get returns null
     * until a path is set, and setting null clears it again. The named Unix pack uses the key
     * "named_unix" even though its accessors say only Unix.
     */
    public void setPathToWin32VMPack(String s) { put(VMPACK + "windows", s); }
    public String getPathToMacOSVMPack() { return get(VMPACK + "macos9"); }
    public void setPathToMacOSVMPack(String s) { put(VMPACK + "macos9", s); }
    public String getPathToAIXVMPack() { return get(VMPACK + "aix"); }
    public void setPathToAIXVMPack(String s) { put(VMPACK + "aix", s); }
    public String getPathToHpUxVMPack() { return get(VMPACK + "hpux"); }
    public void setPathToHpUxVMPack(String s) { put(VMPACK + "hpux", s); }
    public String getPathToLinuxVMPack() { return get(VMPACK + "linux"); }
    public void setPathToLinuxVMPack(String s) { put(VMPACK + "linux", s); }
    public String getPathToSolarisVMPack() { return get(VMPACK + "solaris"); }
    public void setPathToSolarisVMPack(String s) { put(VMPACK + "solaris", s); }
    public String getPathToUnixVMPack() { return get(VMPACK + "named_unix"); }
    public void setPathToUnixVMPack(String s) { put(VMPACK + "named_unix", s); }

    /* distribution */

    public boolean getWantWeb() { return getFlag(DISTRIBUTION + "web"); }
    /**
     * The distribution outputs and their per-platform optimization switches are independent flags
     * under DISTRIBUTION. Nothing here ties an optimize switch such as "web.optimize" to its
     * output being on.
     */
    public void setWantWeb(boolean b) { setFlag(DISTRIBUTION + "web", b); }
    public boolean getWantCdRom() { return getFlag(DISTRIBUTION + "cdrom"); }
    public void setWantCdRom(boolean b) { setFlag(DISTRIBUTION + "cdrom", b); }
    public boolean getWantMerge() { return getFlag(DISTRIBUTION + "merge"); }
    public void setWantMerge(boolean b) { setFlag(DISTRIBUTION + "merge", b); }
    public boolean getMergeReadOnly() { return getFlag(DISTRIBUTION + "merge.readonly"); }
    public void setMergeReadOnly(boolean b) { setFlag(DISTRIBUTION + "merge.readonly", b); }
    public boolean getWantOptimizationByPlatformWeb() { return getFlag(DISTRIBUTION + "web.optimize"); }
    public void setWantOptimizationByPlatformWeb(boolean b) { setFlag(DISTRIBUTION + "web.optimize", b); }
    public boolean getWantOptimizationByPlatformCdRom() { return getFlag(DISTRIBUTION + "cdrom.optimize"); }
    public void setWantOptimizationByPlatformCdRom(boolean b) { setFlag(DISTRIBUTION + "cdrom.optimize", b); }
    public boolean getWantOptimizationByPlatformMerge() { return getFlag(DISTRIBUTION + "merge.optimize"); }
    public void setWantOptimizationByPlatformMerge(boolean b) { setFlag(DISTRIBUTION + "merge.optimize", b); }

    /* launcher */

    public String getValidVMList() { return getString(LAUNCHER + "valid.vm.list", ""); }
    public void setValidVMList(String s) { put(LAUNCHER + "valid.vm.list", s); }
    /**
     * These launcher text settings are read through getString. The valid VM list and both
     * redirects default to an empty string, so an unset value and an empty one read the same.
     */
    public String getStdoutRedirect() { return getString(LAUNCHER + "stdout.redirect", ""); }
    public void setStdoutRedirect(String s) { put(LAUNCHER + "stdout.redirect", s); }
    public String getStderrRedirect() { return getString(LAUNCHER + "stderr.redirect", ""); }
    public void setStderrRedirect(String s) { put(LAUNCHER + "stderr.redirect", s); }
    /**
     * Heap sizes are kept as text and not checked or parsed here, so any string that is set comes
     * back unchanged. Without a stored value, the getters fall back to DEFAULT_MIN_HEAP and
     * DEFAULT_MAX_HEAP.
     */
    public String getMinHeapSize() { return getString(LAUNCHER + "heap.min", DEFAULT_MIN_HEAP); }
    public void setMinHeapSize(String s) { put(LAUNCHER + "heap.min", s); }
    public String getMaxHeapSize() { return getString(LAUNCHER + "heap.max", DEFAULT_MAX_HEAP); }
    public void setMaxHeapSize(String s) { put(LAUNCHER + "heap.max", s); }
    /**
     * Returns "GUI" until another mode is stored; the value stored is not checked against any
     * list.
     */
    public String getDefaultUnixUIMode() { return getString(LAUNCHER + "unix.ui.default", "GUI"); }
    public void setDefaultUnixUIMode(String s) { put(LAUNCHER + "unix.ui.default", s); }
    /**
     * The two Mac OS X authentication switches are separate flags, so the show-GUI one can read
     * true while this one reads false.
     */
    public boolean getWantAuthenticationMacOSX() { return getFlag(LAUNCHER + "macosx.authentication"); }
    public void setWantAuthenticationMacOSX(boolean b) { setFlag(LAUNCHER + "macosx.authentication", b); }
    public boolean getWantAuthenticationMacOSXShowGUI() { return getFlag(LAUNCHER + "macosx.authentication.gui"); }
    public void setWantAuthenticationMacOSXShowGUI(boolean b) { setFlag(LAUNCHER + "macosx.authentication.gui", b); }

    /* project */

    public String getBuildOutputLocation() { return get(PROJECT + "output"); }
    public void setBuildOutputLocation(String s) { put(PROJECT + "output", s); }
    /**
     * Removing the key makes getBuildOutputLocation return null again, the same state a new
     * settings object starts in.
     */
    public void restoreDefaultBuildOutputLocation() { remove(PROJECT + "output"); }
    /**
     * The save and build times are stored as whatever string the caller passes. This class neither
     * formats nor parses them.
     */
    public String getProjectSaveDate() { return get(PROJECT + "saved"); }
    public void setProjectSaveDate(String s) { put(PROJECT + "saved", s); }
    public String getProjectBuildDate() { return get(PROJECT + "built"); }
    public void setProjectBuildDate(String s) { put(PROJECT + "built", s); }
    /**
     * Off unless it is set, like every flag read through getFlag.
     */
    public boolean getAutoPopulateLabelsOnSave() { return getFlag(PROJECT + "labels.autopopulate"); }
    public void setAutoPopulateLabelsOnSave(boolean b) { setFlag(PROJECT + "labels.autopopulate", b); }
}
