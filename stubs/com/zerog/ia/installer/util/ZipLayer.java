// Stand-in for the installer runtime (host program, not part of this project): the archive a
// build writes the project's files and resources into. Each resource is recorded with the bean
// and properties that named it, so a build can report where an entry came from.
package com.zerog.ia.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;

import com.zerog.util.ZipEngine;

public class ZipLayer {

    public static final int NOT_DIRECTORY = 0;
    public static final int DIRECTORY = 1;

    private final ZipEngine engine;
    private final Vector resources = new Vector();

    public ZipLayer(OutputStream target) {
        engine = new ZipEngine(target);
    }

    public ZipLayer(File archive) throws IOException {
        engine = new ZipEngine(archive.getPath());
    }

    /**
     * Adds the resource file (or folder) named by the bean's path and name properties under the
     * given entry name. Throws FileNotFoundException when it is not there.
     */
    public void addResource(String sourcePath, String pathProperty, String sourceName, String nameProperty,
                            Object owner, int isDirectory, String entryName, long time) throws IOException {
        File source = sourcePath == null ? new File(sourceName) : new File(sourcePath, sourceName);
        if (!source.exists()) {
            throw new FileNotFoundException(source.getPath());
        }
        addFile(source.getPath(), isDirectory, entryName, time);
        resources.addElement(new Object[] {owner, pathProperty, nameProperty, entryName});
    }

    /** Adds a file (or a folder with everything in it) from this machine under the entry name. */
    public void addFile(String localPath, int isDirectory, String entryName, long time) throws IOException {
        File file = new File(localPath);
        if (isDirectory == DIRECTORY || file.isDirectory()) {
            File[] children = file.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                addFile(children[i].getPath(), children[i].isDirectory() ? DIRECTORY : NOT_DIRECTORY,
                        entryName + "/" + children[i].getName(), time);
            }
            return;
        }
        InputStream in = new FileInputStream(file);
        try {
            engine.addStream(localPath, in, ZipEntry.DEFLATED, "", entryName, time >= 0 ? time : file.lastModified());
        } finally {
            in.close();
        }
    }

    /** Adds what the stream holds under the entry name. */
    public void addStream(InputStream in, String entryName, long time) throws IOException {
        engine.addStream(null, in, ZipEntry.DEFLATED, "", entryName, time);
    }

    /** The resources added so far: {owner, path property, name property, entry name} each. */
    public Vector getResources() {
        return resources;
    }

    public void finish() throws IOException {
        engine.finish();
    }
}
