/*
 * Keeps design-time access paths, which are named placeholders such as $IA_PROJECT_DIR$ or
 * $IA_PATH_NAME$ that stand for absolute folders, and converts resource paths between absolute and
 * placeholder form. Saved paths come from a preferences properties file and are merged with
 * IA_PATH_ variables that reach the JVM as lax.nl.env system properties; the merged set is built
 * into a sorted vector of closures. createPathBasedOnAccessPath and restorePath replace a matching
 * absolute prefix with a key, and getSubstitutedFilePath expands a leading key back to a folder.
 * The constructor registers the static instance that setProjectFile updates. initialize must run
 * before any lookup, because it is what loads the access paths and builds the built-in closures.
 */
package com.zerog.ia.designer.util;

import com.zerog.common.java.util.PropertiesUtil;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Frame;
import java.beans.Beans;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AlertDialog;
import unnamed.Assert;
import unnamed.Features;
import unnamed.FolderChooser;
import unnamed.FileUtil;
import unnamed.SystemUtil;

public class ZGDesignTimePathManager extends ZGPathManager {
  /**
   * User-defined paths read from and written to prefsFile, keyed as "$IA_PATH_NAME$".
   */
  private Properties savedPaths;
  /**
   * Paths taken from lax.nl.env.IA_PATH_ system properties; read once, the first time
   * buildAccessPaths runs, and kept afterwards.
   */
  private Properties systemPaths;
  private Properties mergedPaths;
  /**
   * Built-in keys mapped to absolute folders; redirectAccessPath consults it to tell an incorrect
   * path from a path that was never defined.
   */
  private Properties substitutions;
  /**
   * Sorted closures for the saved and environment paths only; the three built-in closures are
   * added separately in getSearchPaths.
   */
  private Vector accessPaths;
  /**
   * Closures dropped from accessPaths; getSubstitutedFilePath still expands their keys so that
   * stored references keep resolving.
   */
  private Vector removedPaths;
  private ZGDesignTimePathManagerClosure projectDirPath;
  private ZGDesignTimePathManagerClosure iaHomePath;
  private ZGDesignTimePathManagerClosure userHomePath;
  private File prefsFile;
  private static String fileHeader = 
    "@(#)DesignerPaths.properties\n" + 
    "#\n" + 
    "#Source Paths for IAProject Files (*.iap_xml)";
  /**
   * Set by the constructor at design time; the static setProjectFile reaches the live manager
   * through it.
   */
  private static ZGDesignTimePathManager instance = null;
  
  /**
   * When false, resolveExistingPath drops missing paths without asking, and redirectAccessPath
   * returns false without asking.
   */
  private boolean interactive;
  
  private boolean initialized;
  
  /**
   * Folder name placed after $IA_MERGE_RESOURCES$ by restorePath while merge mode is active.
   */
  private String mergeDir;
  
  private boolean mergeModeActive;
  
  /**
   * Holds the value of mergeModeActive between deactivateMergeMode and restoreMergeMode.
   */
  private boolean savedMergeMode;
  
  public static final String MERGE_PREPEND_VARIABLE = "$IA_MERGE_RESOURCES$";

  private static String projectDir = null;
  
  private static String previousProjectDir = null;

  public static final String IA_PROJECT_KEY = "$IA_PROJECT_DIR$";
  
  public static final String USER_HOME_KEY = "$USER_HOME$";
  
  public static final String IA_HOME_KEY = "$IA_HOME$";
  
  /**
   * Built-ins plus accessPaths in sorted order; rebuilt by getSearchPaths whenever
   * accessPathsDirty is set.
   */
  private Vector cachedSearchPaths;
  
  private boolean accessPathsDirty;
  
  /**
   * Outside design time only the flags are set and a stack trace is printed, so savedPaths,
   * prefsFile and instance stay unset and initialize does nothing.
   */
  public ZGDesignTimePathManager() {
    interactive = true;
    initialized = false;
    mergeDir = "";
    mergeModeActive = false;
    savedMergeMode = false;

    cachedSearchPaths = null;
    accessPathsDirty = true;
    if (Beans.isDesignTime()) {
      removedPaths = new Vector();
      savedPaths = new Properties();
      prefsFile = 
        new File(SystemUtil.getResourcesDir().getPath() + 
          File.separator + "preferences" + 
          File.separator + "com.zerog.ia.PathManager.properties");
      instance = this;
    } else {
      System.err.println(
        "ZGDesignTimePathManager(): please report the following to IA Engineering:");
      System.err.println(
        "    attempt to instantiate during install-time.");
      Thread.dumpStack();
    }
  }
  
  /**
   * Records whether dialogs may be shown before running the one-time initialization.
   */
  public void initialize(boolean interactive) {
    this.interactive = interactive;
    initialize();
  }
  
  /**
   * The initialized flag makes repeated calls harmless; the access paths load before the
   * substitutions are built.
   */
  public void initialize() {
    if (Beans.isDesignTime()) {
      if (!initialized) {
        initialized = true;
        loadAccessPaths();
        initializeSubstitutions();
      }
    }
  }
  
  private void initializeSubstitutions() {
    int index = 0;
    substitutions = new Properties();
    
    String s = null;
    // On Windows the USERPROFILE environment value is preferred, and user.home is used only when
    // that value is absent.
    if (SystemUtil.isWindows) {
      s = System.getProperty("lax.nl.env.USERPROFILE");
    }
    if (s == null)
      s = System.getProperty("user.home");
    s = FileUtil.normalizePath(s);
    userHomePath = new ZGDesignTimePathManagerClosure(this, "$USER_HOME$", s);
    substitutions.put(USER_HOME_KEY, s);

    s = FileUtil.normalizePath(FileUtil.canonicalPath(SystemUtil.getResourcesDir()));
    substitutions.put("$IA_RESOURCE_DIR$", s);

    // The install location found here is not used; IA_HOME is taken from
    // the parent of the resource directory below.
    boolean useInstallerValue = true;
    
    String p1 = System.getProperty("lax.root.install.dir");
    p1 = FileUtil.normalizePath(p1);
    String p2 = System.getProperty("user.dir");
    p2 = FileUtil.normalizePath(p2);
    String home = "";
    if (p1 != null && p1.equalsIgnoreCase(p2)) {
      home = p1;
      useInstallerValue = true;
    } else {
      String ext = "";
      if (SystemUtil.isWindows) {
        ext = ".exe";
      }
      File f1 = new File(p2 + File.separator + "InstallAnywhere" + ext);
      if (f1.exists()) {
        home = p2;
        useInstallerValue = false;
      } else {
        File f2 = new File(p1 + File.separator + "InstallAnywhere" + ext);
        if (f2.exists()) {
          home = p1;
          useInstallerValue = true;
        }
      }
    }
    // Whatever the install-directory checks above chose, IA_HOME ends up as the parent of the
    // resources directory, e.g. resources at /opt/ia/resource gives /opt/ia.
    home = new File(s).getParent();
    home = FileUtil.normalizePath(home);
    iaHomePath = new ZGDesignTimePathManagerClosure(this, "$IA_HOME$", home);
    substitutions.put(IA_HOME_KEY, home);

    // The project closure has no path until setProjectFile supplies one through updateProjectDir.
    projectDirPath = new ZGDesignTimePathManagerClosure(this, "$IA_PROJECT_DIR$", null);
  }
  
  /**
   * Returns true when a project directory has been recorded by setProjectFile.
   */
  public static boolean isProjectFileSet() {
    if (projectDir != null && projectDir != "") {
      return true;
    }
    
    return false;
  }
  
  /**
   * The project directory is the canonical, normalized parent of the given file; the previous
   * value is kept for resetProjectFile.
   */
  public static void setProjectFile(File file) {
      previousProjectDir = projectDir;
      projectDir = file.getParent();
      
      projectDir = FileUtil.canonicalPath(new File(projectDir));
      projectDir = FileUtil.normalizePath(projectDir);
      
      // For a file ending in .iam.zip only the static string changes; the instance closure and the
      // search-path cache are left as they were.
      if (!file.getName().endsWith(".iam.zip")) {
	  if (instance != null) {
	      instance.updateProjectDir();
	      instance.flagsAccessPathsAsDirty();
	  } else {
	      System.err.println(
				 "ZGDesignTimePathManager.setProjectFile(File f): " +
				 "please report the following to IA Engineering:");
	      System.err.println(
				 "    myInstance was null!");
	      Thread.dumpStack();
	  }
      }
  }
  
  /**
   * Restores only the static projectDir; one level of history is kept, so two calls in a row give
   * the same value.
   */
  public static void resetProjectFile() {
      projectDir = previousProjectDir;
  }
  
  /**
   * A new closure is built each time, so getSearchPaths must be flagged dirty to see it, which
   * setProjectFile does.
   */
  private void updateProjectDir() {
    projectDirPath = new ZGDesignTimePathManagerClosure(this, "$IA_PROJECT_DIR$", projectDir);
  }
  
  /**
   * A missing preferences file gives an empty saved set; on a read error the method returns before
   * accessPaths is rebuilt.
   */
  private void loadAccessPaths() {
    if (!prefsFile.exists()) {
      savedPaths = new Properties();
    } else {
      try {
        savedPaths.load(new FileInputStream(prefsFile));
      } catch (IOException ioe) {
        ioe.printStackTrace();
        return;
      }
    }
    accessPaths = buildAccessPaths();
  }
  
  /**
   * Keys from the merged properties become closures keyed "$NAME$", e.g. "$IA_PATH_foo$" gives
   * "$FOO$" and "lax.nl.env.IA_PATH_BAR" gives "$BAR$".
   */
  private Vector buildAccessPaths() {
    if (systemPaths == null) {
      systemPaths = readEnvironmentPaths();
    }
    mergedPaths = PropertiesUtil.mergeProps(savedPaths, systemPaths);
    
    Vector aps = new Vector();
    Enumeration keys = mergedPaths.keys();
    int currentPathNum = 0;
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      
      if (key.startsWith("$IA_PATH_") || key.startsWith("lax.nl.env.")) {
        String path = mergedPaths.getProperty(key);
        
        String preResolvedKey = key;
        if (key.startsWith("$IA_PATH_")) {
          key = 
            key.substring("$IA_PATH_".length(), key.length() - 1);
          key = key.toUpperCase();
        } else if (key.startsWith("lax.nl.env.")) {
          // The offset 11 + 9 - 1 = 19 is the length of "lax.nl.env.IA_PATH_", so only the
          // variable's own name remains.
          key = key.substring("lax.nl.env.".length() + "$IA_PATH_".length() - 
            1, key.length());
          
          key = sanitizeVariableName(key);
        }
        if (!key.equals("$$")) {
          
          // Only saved entries are checked on disk here; environment entries were already filtered
          // to existing folders by readEnvironmentPaths.
          if (preResolvedKey.startsWith("$IA_PATH_")) {
            path = resolveExistingPath(key, path, null);
          }
          // A null path means the user or the non-interactive mode chose to drop the entry.
          if (path != null) {
            // Skip paths that are already defined under another key
            boolean duplicate = false;
            if (aps != null) {
              
              for (int i = 0; i < aps.size(); ++i) {
                ZGDesignTimePathManagerClosure ap = (ZGDesignTimePathManagerClosure) aps.elementAt(i);
                // The first key defined for a path wins; later keys with a path that compareToPath
                // reports as equal are skipped.
                if (ap.compareToPath(path) == 0) {
                  duplicate = true;
                  break;
                }
              }
            }
            if (!duplicate) {
              aps.insertElementAt(
                new ZGDesignTimePathManagerClosure(this, wrapWithDollars(key), path), 
                currentPathNum);
            } else {
              // This decrement cancels the increment below, so a skipped entry does not move the
              // insertion index.
              --currentPathNum;
            }
          } else {
            --currentPathNum;
          }
        }
        ++currentPathNum;
      }
    }
    return sortAccessPaths(aps);
  }
  
  /**
   * The result holds new closures copied from the sorted ones, so the caller gets a vector that
   * shares no elements with the input.
   */
  private Vector sortAccessPaths(Vector aps) {
    // Sorts ascending by the closure's compareTo; findMatchingPath takes the first entry that
    // matches, so this order decides which access path wins when several match.
    quickSort(aps, 0, aps.size() - 1);
    
    // Copy in reverse (descending) order
    Vector newAps = new Vector();
    int counter = aps.size() - 1;
    for (int i = 0; i < aps.size(); ++i) {
      ZGDesignTimePathManagerClosure ap = (ZGDesignTimePathManagerClosure) aps.elementAt(counter);
      newAps.insertElementAt(
        new ZGDesignTimePathManagerClosure(this, ap.key, ap.path), i);
      --counter;
    }
    return newAps;
  }
  
  /**
   * Sorts the range l..r in place, using the element at l as pivot; i skips elements not greater
   * than the pivot and j skips elements greater than it.
   */
  private void quickSort(Vector aps, int l, int r) {
    int i, j;
    ZGDesignTimePathManagerClosure pivot;
    ZGDesignTimePathManagerClosure temp;
    
    if (l >= r)
      return;
    i = l;
    j = r;
    pivot = (ZGDesignTimePathManagerClosure) aps.elementAt(l);
    
    while (i < j) {
      // The i <= r bound stops the scan at the end of the range when every element compares not
      // greater than the pivot.
      while (i <= r && 
        ((ZGDesignTimePathManagerClosure) aps.elementAt(i)).compareTo(pivot) <= 0) {
        ++i;
      }
      while (j >= l && 
        ((ZGDesignTimePathManagerClosure) aps.elementAt(j)).compareTo(pivot) > 0) {
        --j;
      }
      if (i < j) {
        temp = (ZGDesignTimePathManagerClosure) aps.elementAt(i);
        aps.setElementAt(aps.elementAt(j), i);
        aps.setElementAt(temp, j);
      }
    }
    
    // Moves the pivot into slot j, which sits between the two partitions, then sorts each side.
    temp = (ZGDesignTimePathManagerClosure) aps.elementAt(l);
    aps.setElementAt(aps.elementAt(j), l);
    aps.setElementAt(temp, j);
    quickSort(aps, l, j - 1);
    quickSort(aps, j + 1, r);
  }
  
  /**
   * Only lax.nl.env.IA_PATH_ keys are read, and the keys are kept in that form so that
   * buildAccessPaths sees them through its second branch.
   */
  private Properties readEnvironmentPaths() {
    Properties sysProps = System.getProperties();
    Properties result = new Properties();
    String sysProp;
    for (Enumeration keys = sysProps.keys(); keys.hasMoreElements();) {
      String key = (String) keys.nextElement();
      if (key.startsWith("lax.nl.env.IA_PATH_")) {
        
        // The four built-in names may not be redefined from the environment; such variables are
        // reported and ignored.
        if (!key.equals("lax.nl.env.IA_PATH_IA_PROJECT_DIR") && 
          !key.equals("lax.nl.env.IA_PATH_USER_HOME") && 
          !key.equals("lax.nl.env.IA_PATH_IA_HOME") && 
          !key.equals("lax.nl.env.IA_PATH_IA_RESOURCE_DIR")) {
          sysProp = sysProps.getProperty(key, "");
          // The value is canonicalized and kept only if the folder exists; otherwise a message is
          // printed and the entry is left out.
          sysProp = FileUtil.canonicalPath(new File(sysProp));
          File envPath = new File(sysProp);
          
          if (envPath.exists()) {
            result.put(key, sysProp);
          } else {
            System.err.println("The access path '" + 
              key.substring("lax.nl.env.IA_PATH_".length()) + "' which is defined" + 
              " by a system environment points to a non-existent folder, " + 
              sysProp + "." + 
              "  Please quit InstallAnywhere, and change the system environment variable." + 
              "  Then restart InstallAnywhere.");
          }
        } else {
          System.err.println(key.substring("lax.nl.env.IA_PATH_".length()) + 
            " is pre-defined access path." + 
            "  Please quit InstallAnywhere, and change the system environment variable to something other" + 
            " than IA_PROJECT_DIR," + 
            "USER_HOME," + 
            "IA_HOME, or IA_RESOURCE_DIR." + 
            "  Then restart InstallAnywhere.");
        }
      }
    }
    return result;
  }
  
  /**
   * Returns the target unchanged when the feature or preference is off or the folder exists;
   * otherwise it returns null to drop the path, or a replacement the user picks.
   */
  private String resolveExistingPath(String source, String target, 
    Object p) 
  {
    if (Features.isEnabled(Features.ACCESS_PATHS) && 
      Preferences.getInstance().getBoolean(
        "designer.path.manager.feature.enabled", 
        true) && 
      !(new File(target)).exists()) {
      // In a non-interactive build a missing path is dropped from this run.
      if (!interactive) {
        System.err.println("PathManager: Source Path, '" + source + 
          "', Not Found");
        System.err.println("    Removing from this build instance");
        return null;
      }
      // Headless runs only print the problem and fall through, returning the missing target
      // unchanged.
      if (SystemUtil.isHeadless()) {
        System.err.println("Path Manager: " + 
          "Source Path Not Found" + '\n' + 
          "Source Path, " + source + ", Not Found" + '\n' + 
          "The Source Path, " + source + ", points to a non-existent " + 
          "folder, " + target + ".\n\n");
      } else {
        boolean redefine = true;
        do {
          
          Object container = null;
          AlertDialog choices = new AlertDialog(
            (p instanceof Frame) ? (Frame) p : new Frame(), 
            "PathManager: Source Path Not Found", 
            "Source Path, " + source + ", Not Found", 
            "The Source Path, " + source + 
            ", points to a non-existent " + 
            "folder, " + target + 
            ".  Remove this source path or " + 
            "choose a new folder to define this source path.");

          // The loop repeats the dialog for any button code other than 2 and whenever the folder
          // chooser returns nothing.
          choices.setCancelButtonLabel("Remove");
          choices.setCancelButtonVisible(true);
          choices.setDefaultButtonLabel("Choose...");
          
          choices.setVisible(true);
          
          switch (choices.getLastButtonPressed()) {
          case 1:
            
            // The chooser starts in the parent of the missing folder, the nearest place likely to
            // still exist.
            File dirFile = new File(target);
            String dir = dirFile.getParent();
            String newDir = 
              FolderChooser.chooseFolder(
                (p instanceof Frame) ? 
                (Frame) p : new Frame(), 
                dir, "Define: " + source);
            if (newDir != null) {
              // The recursive call checks the chosen folder the same way, so choosing another
              // missing folder shows the dialog again.
              return resolveExistingPath(source, newDir, p);
            }
            break;
          case 2:
            return null;
          }

        } while (redefine);
      }
      
    }
    return target;
  }
  
  /**
   * Called when a resource under a placeholder cannot be found; returns true only if the user
   * defined a folder that was then saved.
   */
  public boolean redirectAccessPath(String placemarker, 
    String missingPath, Object parent) 
  {
    // Converts the placeholder into the saved-file key form, e.g. "$SRC$" becomes "$IA_PATH_SRC$".
    String key = toPropertyKey(placemarker);
    if (interactive && 
      Features.isEnabled(Features.ACCESS_PATHS) && 
      !isBuiltinKey(placemarker)) {
      // A key that is saved or built in is known but wrong, so the user is asked to redefine it;
      // any other key has never been defined here.
      if (savedPaths.containsKey(key) || 
        substitutions.containsKey(placemarker)) {
        return handleIncorrectPath(
          placemarker, missingPath, parent);
      }
      return handleMissingPath(
        placemarker, missingPath, parent);
    }
    return false;
  }
  
  /**
   * These three keys always come from the local setup and are never redirected.
   */
  private boolean isBuiltinKey(String placemarker) {
    return "$IA_PROJECT_DIR$".equals(placemarker) || 
      "$USER_HOME$".equals(placemarker) || 
      "$IA_HOME$".equals(placemarker);
  }
  
  /**
   * Headless runs print the problem and return false; otherwise the dialog repeats until a valid
   * folder is saved or code 2 ends the loop.
   */
  private boolean handleIncorrectPath(String source, 
    String missingPath, Object p) 
  {
    boolean redefine = true;

    if (SystemUtil.isHeadless()) {
      System.err.println("Path Manager: " + 
        "Source Path IncorrectSource Path, " + source + ", " + 
        "Incorrect" + 
        "The Source Path, " + source + ", has been found in this project, " + 
        "but does not point to the correct path to locate the project's " + 
        "resources.\n\n" + 
        "The missing resource had the following path:\n" + 
        "    " + missingPath);
    } else {
      do {
        
        Frame f = null;
        if (p instanceof Frame) {
          f = (Frame) p;
        }
        AlertDialog choices = new AlertDialog(
          f, "Path Manager: Source Path Incorrect", 
          "Source Path, " + source + ", Incorrect", 
          "The Source Path, " + source + ", has been found in this project, " + 
          "but does not point to the correct path to locate the project's " + 
          "resources.  You may redefine this access path " + 
          "now, or you can cancel this dialog and use the Resource Manager to " + 
          "manually locate the missing resource.\n\n" + 
          "The missing resource had the following path:\n" + 
          "    " + missingPath);

        choices.setAlertLevel(1);
        choices.setCancelButtonLabel("Cancel");
        choices.setCancelButtonVisible(true);
        choices.setDefaultButtonLabel("Redefine...");

        choices.setVisible(true);
        
        switch (choices.getLastButtonPressed()) {
        case 1:
          
          String newPath = 
            FolderChooser.chooseFolder(
              (p instanceof Frame) ? 
              (Frame) p : new Frame(), "", 
              "Redefine: " + source);
          // The chosen folder is saved only if resolveExistingPath accepts it; a failed choice
          // shows the dialog again.
          if (newPath != null && 
            resolveExistingPath(source, newPath, p) != null) {
            // Passing true persists the new folder to the preferences file as well as updating
            // accessPaths.
            setAccessPath(source, newPath, true);
            return true;
          }
          break;
        case 2:
          redefine = false;
        }

      } while (redefine);
    }
    return false;
  }
  
  /**
   * Mirrors handleIncorrectPath for a placeholder that has no definition; on success the new path
   * is saved under the placeholder key.
   */
  private boolean handleMissingPath(String source, String missingPath, 
    Object p) 
  {
    boolean redefine = true;
    
    if (SystemUtil.isHeadless()) {
      System.err.println("Path Manager: " + 
        "Source Path Not Found" + '\n' + 
        "Source Path, " + source + ", Not Found" + '\n' + 
        "The Source Path, " + source + ", has been found in this project, " + 
        "but is not defined for your copy of InstallAnywhere.\n\n" + 
        "The missing resource had the following path:\n" + 
        "    " + missingPath);
    } else {
      do {
        
        Frame f = null;
        if (p instanceof Frame) {
          f = (Frame) p;
        }
        AlertDialog choices = new AlertDialog(
          f, "Path Manager: Source Path Not Found", 
          "Source Path, " + source + ", Not Found", 
          "The Source Path, " + source + ", has been found in this project, " + 
          "but is not defined for your copy of InstallAnywhere.  You may define this source path " + 
          "now, or you can cancel this dialog and use the Resource Manager to " + 
          "manually locate the missing resource.\n\n" + 
          "The missing resource had the following path:\n" + 
          "    " + missingPath);
        choices.setAlertLevel(1);
        choices.setCancelButtonLabel("Cancel");
        choices.setCancelButtonVisible(true);
        choices.setDefaultButtonLabel("Define...");
        
        choices.setVisible(true);
        
        switch (choices.getLastButtonPressed()) {
        case 1:
          
          String newPath = 
            FolderChooser.chooseFolder(
              (p instanceof Frame) ? 
              (Frame) p : new Frame(), "", 
              "Define: " + source);
          if (newPath != null && 
            resolveExistingPath(source, newPath, p) != null) {
            setAccessPath(source, newPath, true);
            return true;
          }
          break;
        case 2:
          redefine = false;
        }

      } while (redefine);
    }
    return false;
  }
  
  private String toPropertyKey(String placemarker) {
    return wrapWithDollars(sanitizeVariableName("$IA_PATH_") + 
      sanitizeVariableName(placemarker));
  }
  
  /**
   * Removes one leading and one trailing dollar sign and turns any other dollar signs into
   * underscores, e.g. "$A$B$" gives "A_B".
   */
  private String sanitizeVariableName(String name) {
    if (name.startsWith("$")) {
      name = name.substring(1);
    }
    if (name.endsWith("$")) {
      name = name.substring(0, name.length() - 1);
    }
    return name.replace('$', '_');
  }
  
  private String wrapWithDollars(String string) {
    return "$" + string + "$";
  }
  
  /**
   * Turning merge mode on records the folder name that restorePath puts after
   * $IA_MERGE_RESOURCES$.
   */
  public void setMergeMode(boolean onoff, String guid) {
    mergeModeActive = onoff;
    if (mergeModeActive) {
      mergeDir = guid;
    } else {
      guid = "";
    }
    flagsAccessPathsAsDirty();
  }
  
  /**
   * Expects rows of {name, path} with the name given without dollars; the saved set is replaced
   * entirely, written to disk and then rebuilt.
   */
  public void setAccessPaths(Object rawAccessPaths) {
    
    Assert.check(rawAccessPaths instanceof String[][]);
    String[][] aps = (String[][]) rawAccessPaths;
    if (Beans.isDesignTime()) {
      try {
        savedPaths.clear();
        int length = aps.length;
        for (int i = 0; i < length; ++i) {
          // Rows whose name and path are both null are skipped.
          if (!(aps[i][0] == null && aps[i][1] == null)) {
          savedPaths.put(
          wrapWithDollars("IA_PATH_" + aps[i][0]), 
          aps[i][1]);
          }
        }
                
        // Creates the preferences folder so the first save can succeed.
        prefsFile.getParentFile().mkdirs();
        FileOutputStream fileOutputStream = 
          new FileOutputStream(prefsFile);
        savedPaths.save(fileOutputStream, fileHeader);
        // Must run before the rebuild, because it compares the new rows against the old
        // accessPaths to find what was dropped.
        updateRemovedPaths((String[][]) aps);
        accessPaths.removeAllElements();
        accessPaths = buildAccessPaths();
        fileOutputStream.flush();
        fileOutputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    flagsAccessPathsAsDirty();
  }

  public void flagsAccessPathsAsDirty() {
    accessPathsDirty = true;
  }

  /**
   * The dropped entries are removed first and then appended, so each dropped closure appears once,
   * at the end; membership depends on the closure's equals.
   */
  private void updateRemovedPaths(String[][] newPaths) {
    Vector newAccessPaths = new Vector(newPaths.length);
    for (int m = 0; m < newPaths.length; ++m) {
      newAccessPaths.addElement(
        new ZGDesignTimePathManagerClosure(this, 
          newPaths[m][0], 
          newPaths[m][1]));
    }
    Vector droppedPaths = new Vector(accessPaths);
    droppedPaths.removeAll(newAccessPaths);
    removedPaths.removeAll(droppedPaths);
    removedPaths.addAll(droppedPaths);
  }
  
  /**
   * Returns {name, path} rows in sorted order with the dollars removed, e.g. "$SRC$" gives "SRC",
   * which is the row form setAccessPaths accepts.
   */
  public String[][] getAccessPaths() {
    String[][] result = new String[accessPaths.size()][2];
    int index = 0;
    for (int i = 0; i < accessPaths.size(); ++i) {
      ZGDesignTimePathManagerClosure ap = (ZGDesignTimePathManagerClosure) accessPaths.elementAt(i);
      result[index][0] = sanitizeVariableName(ap.key);
      result[index][1] = ap.path;
      ++index;
    }
    return result;
  }
  
  public String[][] getDefaultAccessPaths() {
    return null;
  }
  
  /**
   * First expands any leading key to an absolute path, then puts back the best-matching key; with
   * the feature off the input is returned unchanged.
   */
  public String createPathBasedOnAccessPath(String toChange) {
    if (Beans.isDesignTime() && Features.isEnabled(Features.ACCESS_PATHS) && Preferences.getInstance().getBoolean(
      "designer.path.manager.feature.enabled", 
      true)) {

      String r = null;
      
      if (toChange != null) {
        Vector searchPaths = getSearchPaths();
        toChange = getSubstitutedFilePath(toChange);

        // On Unix backslashes become slashes; on Windows, when a backslash is present, slashes
        // become backslashes so that prefix matching sees one style.
        if (SystemUtil.isUnix && toChange.indexOf('\\') != -1) {
          toChange = toChange.replace('\\', '/');
        } else if (SystemUtil.isWindows && toChange.indexOf('\\') != -1) {
          toChange = toChange.replace('/', '\\');
        }
        
        r = findMatchingPath(FileUtil.normalizePath(toChange), searchPaths);
      }
      
      // With no match the expanded absolute path is returned, not the original text.
      if (r != null) {
        toChange = r;
      }
    }
    return toChange;
  }
  
  /**
   * The project, user-home and IA-home closures are each added only when their preference is on,
   * and the combined list is sorted like accessPaths.
   */
  private Vector getSearchPaths() {
    if (accessPathsDirty || cachedSearchPaths == null) {
      cachedSearchPaths = (Vector) accessPaths.clone();
      
      Preferences prefs = Preferences.getInstance();
      
      if (prefs.getBoolean(
        "designer.path.manager.ia.project.enabled", 
        true)) {
        cachedSearchPaths.addElement(projectDirPath);
      }
      
      if (prefs.getBoolean(
        "designer.path.manager.user.home.enabled", 
        true)) {
        cachedSearchPaths.addElement(userHomePath);
      }
      
      if (prefs.getBoolean(
        "designer.path.manager.ia.home.enabled", 
        true)) {
        cachedSearchPaths.addElement(iaHomePath);
      }
      cachedSearchPaths = sortAccessPaths(cachedSearchPaths);
    }
    return cachedSearchPaths;
  }

  /**
   * Stops at the first search path whose folder is a prefix of sourcePath, e.g.
   * "/home/u/proj/img/a.gif" with project "/home/u/proj" gives "$IA_PROJECT_DIR$/img/a.gif".
   */
  private String findMatchingPath(String sourcePath, Vector v) {
    String r = null;
    for (int i = 0; r == null && i < v.size(); ++i) {
      ZGDesignTimePathManagerClosure ap = (ZGDesignTimePathManagerClosure) v.elementAt(i);
      r = replacePrefix(sourcePath, ap.key, ap.path);
    }
    
    return r;
  }

  private String replacePrefix(String path, String search, String prefix) {
    String r = null;
    
    // Case-insensitive prefix match; the matched prefix is replaced by the key
    if (!prefix.trim().equals("") && path.toUpperCase().startsWith(prefix.toUpperCase())) {
      // A separator is added when the remainder lacks one, e.g. prefix "/a/" on "/a/x" gives
      // remainder "x" and the result "$K$" + File.separator + "x".
      String newPostfix = path.substring(prefix.length());
      if(!(newPostfix.startsWith("\\")||newPostfix.startsWith("/"))) {
          newPostfix = File.separator + newPostfix;
      }
      r = search + newPostfix;
    }
    return r;
  }

  /**
   * Expands a leading "$KEY$" segment to its folder, e.g. "$SRC$/img/a.gif" with SRC at
   * "/data/src" gives "/data/src/img/a.gif"; anything else is returned unchanged.
   */
  public String getSubstitutedFilePath(String toChange) {

      String result = null;
    if (Beans.isDesignTime()) {
      if (toChange != null && toChange.startsWith("$")) { 
        // The first token is everything before the first slash or backslash, which is the key
        // itself.
        StringTokenizer st = new StringTokenizer(toChange, "\\/");
        String pathKey = st.nextToken();
        if (pathKey != null) {
          for (int i = 0; i < accessPaths.size(); ++i) {
            ZGDesignTimePathManagerClosure ap = (ZGDesignTimePathManagerClosure) accessPaths.elementAt(i);
            // Access-path keys match case-insensitively; the built-in keys below must match
            // exactly.
            if (ap.key.equalsIgnoreCase(pathKey)) {
              // Because the key matched the first token, cutting its length leaves the rest of the
              // path with its leading separator.
              String endOfPath = toChange.substring(ap.key.length());
              result = ap.path + endOfPath;
              break;
            }
          }
          if (result == null) {
            if (pathKey.equals(projectDirPath.key)) {
              result = 
                projectDirPath.path + 
                  toChange.substring(
                    projectDirPath.key.length());
            } else if (result == null && 
              pathKey.equals(userHomePath.key)) {
              result = 
                userHomePath.path + 
                  toChange.substring(
                    userHomePath.key.length());
            } else if (result == null && 
              pathKey.equals(iaHomePath.key)) {
              result = 
                iaHomePath.path + 
                  toChange.substring(
                    iaHomePath.key.length());
            }
          }
          // Removed paths are tried last, so references made before a removal still expand.
          for (int i = 0; result == null && 
            i < removedPaths.size(); ++i) {
            ZGDesignTimePathManagerClosure ap = 
              (ZGDesignTimePathManagerClosure) removedPaths.elementAt(i);
            if (ap.key.equalsIgnoreCase(pathKey)) {
              String endOfPath = toChange.substring(ap.key.length());
              result = ap.path + endOfPath;
              break;
            }
          }
        }
      }
    }
    if (result == null) {
      result = toChange;
    }
    return result;
  }
  
  /**
   * Expands the path first, then either puts back an access-path key or, in merge mode, places it
   * under "$IA_MERGE_RESOURCES$/<mergeDir>/".
   */
  public String restorePath(String toChange) {
    String result = toChange;
    if (Beans.isDesignTime() && toChange != null) {
      toChange = getSubstitutedFilePath(toChange);
      if (!mergeModeActive) {
        result = createPathBasedOnAccessPath(toChange);
      } else {
        String prepend = MERGE_PREPEND_VARIABLE + "/" + mergeDir + "/";
        toChange = FileUtil.stripPrefix(toChange, "");
        result = FileUtil.normalizePath(prepend + toChange);
      }
    }
    return result;
  }
  
  /**
   * Updates accessPaths only; nothing is written to the preferences file.
   */
  public void addAccessPath(String key, String path) {
    setAccessPath(key, path, false);
  }
  
  /**
   * Replaces the closure with an equal key or appends a new one; when locatePath is true the path
   * is also written to the preferences file.
   */
  private void setAccessPath(String key, String path, boolean locatePath) {
    for (int i = 0; i < accessPaths.size(); ++i) {
      ZGDesignTimePathManagerClosure ap = (ZGDesignTimePathManagerClosure) accessPaths.elementAt(i);
      if (key.equals(ap.key)) {
        accessPaths.set(i, new ZGDesignTimePathManagerClosure(this, key, FileUtil.normalizePath(path)));
        if (locatePath) {
          saveAccessPath(key, path);
        }
        return;
      }
    }
    accessPaths.addElement(new ZGDesignTimePathManagerClosure(this, key, FileUtil.normalizePath(path)));
    
    if (locatePath) {
      saveAccessPath(key, path);
    }
    flagsAccessPathsAsDirty();
  }
  
  /**
   * Re-reads the file so that other saved keys are kept, and stores "$FOO$" under "$IA_PATH_FOO$",
   * the same form setAccessPaths writes; if the file cannot be read, the error is printed and
   * nothing is written.
   */
  private void saveAccessPath(String placemarker, String path) {
    try {
      Properties saved = new Properties();
      saved.load(new FileInputStream(prefsFile));
      saved.put(
        "$IA_PATH_" + placemarker.substring(1), 
        path);
      FileOutputStream fileOutputStream = 
        new FileOutputStream(prefsFile);
      saved.save(fileOutputStream, fileHeader);
      fileOutputStream.flush();
      fileOutputStream.close();
    } catch (Exception e) {
      System.err.println("ZGPathManager: error saving new AccessPath");
      e.printStackTrace();
    }
  }
  
  /**
   * The removed closure goes to removedPaths so getSubstitutedFilePath can still expand its key.
   */
  public void removeAccessPath(String key) {
    for (int i = 0; i < accessPaths.size(); i++) {
      ZGDesignTimePathManagerClosure ap = (ZGDesignTimePathManagerClosure) accessPaths.elementAt(i);
      if (key.equals(ap.key)) {
        removedPaths.addElement((ZGDesignTimePathManagerClosure) accessPaths.elementAt(i));
        accessPaths.removeElementAt(i);
        return;
      }
    }
    flagsAccessPathsAsDirty();
  }
  
  public boolean isMergeModeActive() {
    return mergeModeActive;
  }
  /**
   * Used in pairs with restoreMergeMode; a second call before restoring overwrites the saved state
   * with false.
   */
  public void deactivateMergeMode() {
    savedMergeMode = mergeModeActive;
    mergeModeActive = false;
  }
  public void restoreMergeMode() {
    mergeModeActive = savedMergeMode;
  }
}
