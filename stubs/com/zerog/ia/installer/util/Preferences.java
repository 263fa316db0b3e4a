// Stand-in for the installer runtime (host program, not part of this project): the designer's
// preferences, kept as a properties file in the user's home folder (read when first asked for,
// written by save()), with the list of recently opened project files.
package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Vector;

public class Preferences {

    public static final String FILE_NAME = ".designer-preferences.properties";
    public static final String RECENT_PROJECT_KEY = "designer.recent.project.";
    public static final String VMS_DIRECTORY_KEY = "designer.installer.vms.directory";
    public static final int MAX_RECENT_PROJECTS = 10;

    private static Preferences instance;

    private final File file;
    private final Properties values = new Properties();

    /** Preferences kept in the given file; what it holds now is read. */
    public Preferences(File file) {
        this.file = file;
        if (file.isFile()) {
            try {
                InputStream in = new FileInputStream(file);
                try {
                    values.load(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                System.err.println("Preferences: can't read " + file + ": " + e);
            }
        }
    }

    /** The user's preferences, in the file FILE_NAME of the user's home folder. */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(new File(System.getProperty("user.home"), FILE_NAME));
        }
        return instance;
    }

    public File getFile() {
        return file;
    }

    /** Writes the preferences to their file; returns false (and says why on stderr) when it can't. */
    public synchronized boolean save() {
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                values.store(out, "Designer preferences");
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            System.err.println("Preferences: can't write " + file + ": " + e);
            return false;
        }
    }

    // ---------------------------------------------------------------- values

    public synchronized String getValue(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public synchronized void setValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        String s = getValue(key, null);
        return s == null ? defaultValue : Boolean.valueOf(s.trim()).booleanValue();
    }

    public void setBoolean(String key, boolean value) {
        setValue(key, String.valueOf(value));
    }

    /** The whole number stored under the key, or the default when there is none or it is no number. */
    public int getInt(String key, int defaultValue) {
        String s = getValue(key, null);
        if (s == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public void putInt(String key, int value) {
        setValue(key, String.valueOf(value));
    }

    /** The folder the installer VM packs are kept in. */
    public File getInstallerVMsDirectory() {
        String s = getValue(VMS_DIRECTORY_KEY, null);
        if (s != null && s.trim().length() > 0) {
            return new File(s.trim());
        }
        File dir = file.getAbsoluteFile().getParentFile();
        return new File(dir, "designer-vms");
    }

    // ---------------------------------------------------------------- recent project files

    /** The recently opened project files, the latest first. */
    public synchronized Vector getProjectFiles() {
        Vector files = new Vector();
        for (int i = 0; i < MAX_RECENT_PROJECTS; i++) {
            String s = values.getProperty(RECENT_PROJECT_KEY + i);
            if (s == null) {
                break;
            }
            files.addElement(new File(s));
        }
        return files;
    }

    /** Recent project file i (the latest is 0), or null. */
    public File getProjectFile(int i) {
        Vector files = getProjectFiles();
        return i >= 0 && i < files.size() ? (File) files.elementAt(i) : null;
    }

    /** The place of the file in the recent list, or -1. */
    public int indexOfProjectFile(File f) {
        Vector files = getProjectFiles();
        for (int i = 0; i < files.size(); i++) {
            if (((File) files.elementAt(i)).getAbsoluteFile().equals(f.getAbsoluteFile())) {
                return i;
            }
        }
        return -1;
    }

    /** Puts the file at the top of the recent list (taking it from where it was), keeping at most MAX_RECENT_PROJECTS. */
    public synchronized void addProjectFile(File f) {
        Vector files = getProjectFiles();
        int at = indexOfProjectFile(f);
        if (at >= 0) {
            files.removeElementAt(at);
        }
        files.insertElementAt(f.getAbsoluteFile(), 0);
        for (int i = 0; i < MAX_RECENT_PROJECTS; i++) {
            values.remove(RECENT_PROJECT_KEY + i);
        }
        for (int i = 0; i < files.size() && i < MAX_RECENT_PROJECTS; i++) {
            values.setProperty(RECENT_PROJECT_KEY + i, ((File) files.elementAt(i)).getPath());
        }
    }
}
