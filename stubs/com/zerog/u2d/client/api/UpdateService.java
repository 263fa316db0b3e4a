// Stand-in for the update client (host program, not part of this project): checks a local
// folder of update descriptions for a newer version. A description is a properties file
// (*.properties) with "version" (dotted numbers) and "command" (the program that applies it,
// run in the folder).
package com.zerog.u2d.client.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class UpdateService {

    private final File folder;
    private final String currentVersion;
    private Properties newest;

    public UpdateService(File folder, String currentVersion) {
        this.folder = folder;
        this.currentVersion = currentVersion;
    }

    public File getFolder() {
        return folder;
    }

    /** Whether the folder describes a version newer than the current one. */
    public boolean checkForUpdate() throws IOException {
        newest = null;
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].getName().endsWith(".properties")) {
                continue;
            }
            Properties p = new Properties();
            InputStream in = new FileInputStream(files[i]);
            try {
                p.load(in);
            } finally {
                in.close();
            }
            String version = p.getProperty("version");
            if (version == null || compareVersions(version, currentVersion) <= 0) {
                continue;
            }
            if (newest == null || compareVersions(version, newest.getProperty("version")) > 0) {
                newest = p;
            }
        }
        return newest != null;
    }

    /** The newest version found by the last check, or null. */
    public String getUpdateVersion() {
        return newest != null ? newest.getProperty("version") : null;
    }

    /** Starts the program of the update found by the last check. */
    public void executeUpdate() throws IOException {
        if (newest == null) {
            throw new IOException("no update found");
        }
        String command = newest.getProperty("command");
        if (command == null || command.trim().length() == 0) {
            throw new IOException("the update " + getUpdateVersion() + " names no command");
        }
        new ProcessBuilder(command.trim().split("\\s+")).directory(folder).start();
    }

    /** Compares dotted version numbers part by part (missing parts count as 0). */
    static int compareVersions(String a, String b) {
        StringTokenizer ta = new StringTokenizer(a, ".");
        StringTokenizer tb = new StringTokenizer(b, ".");
        while (ta.hasMoreTokens() || tb.hasMoreTokens()) {
            int x = ta.hasMoreTokens() ? number(ta.nextToken()) : 0;
            int y = tb.hasMoreTokens() ? number(tb.nextToken()) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
