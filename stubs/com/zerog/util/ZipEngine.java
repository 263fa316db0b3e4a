// Stand-in for the installer runtime (host program, not part of this project): writes a zip
// archive entry by entry (files named relative to a base folder, or streams).
package com.zerog.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipEngine {

    /** Whether entries take the time of the file they are made from (when no time is given). */
    public boolean useFileAttributes = true;

    private final ZipOutputStream out;
    private final Set names = new HashSet();

    public ZipEngine(String zipPath) throws IOException {
        this(new FileOutputStream(zipPath));
    }

    public ZipEngine(OutputStream target) {
        out = new ZipOutputStream(target);
    }

    /**
     * Adds the file, named in the archive by its path relative to baseDir (or by its name when it
     * is not below baseDir). A time below 0 means the file's own time.
     */
    public void addFile(String baseDir, String filePath, int method, long time) throws IOException {
        File file = new File(filePath);
        String entryName = relativeName(baseDir, file);
        if (file.isDirectory()) {
            putEntry(entryName + "/", null, method, time >= 0 ? time : file.lastModified());
            return;
        }
        InputStream in = new FileInputStream(file);
        try {
            long when = time >= 0 ? time : (useFileAttributes ? file.lastModified() : System.currentTimeMillis());
            putEntry(entryName, in, method, when);
        } finally {
            in.close();
        }
    }

    /**
     * Adds what the stream holds (up to its end or the end of its current zip entry) under
     * prefix + entryName. The source is only named for messages.
     */
    public void addStream(Object source, InputStream in, int method, String prefix, String entryName, long time) throws IOException {
        String name = (prefix != null ? prefix : "") + entryName;
        putEntry(name, in, method, time >= 0 ? time : System.currentTimeMillis());
    }

    public void finish() throws IOException {
        out.finish();
        out.close();
    }

    private void putEntry(String name, InputStream in, int method, long time) throws IOException {
        name = name.replace('\\', '/');
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        if (!names.add(name)) {
            return;
        }
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(time);
        out.setMethod(ZipOutputStream.DEFLATED);
        out.setLevel(method == ZipEntry.STORED ? 0 : -1);
        out.putNextEntry(entry);
        if (in != null) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }

    private static String relativeName(String baseDir, File file) throws IOException {
        String path = file.getCanonicalPath();
        if (baseDir != null) {
            String base = new File(baseDir).getCanonicalPath();
            if (path.startsWith(base + File.separator)) {
                return path.substring(base.length() + 1);
            }
        }
        return file.getName();
    }
}
