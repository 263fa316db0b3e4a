// Stand-in for the installer runtime (host program, not part of this project): action that installs the contents of a source folder that match a filter.
package com.zerog.ia.installer.actions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.Vector;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.SimplePatternMatcher;

public class InstallDirCont extends FileAction {

    private String directoryName = "";
    private boolean createDirectory = true;
    private boolean directoryChosen;
    private int fileOverwriteMode;
    private SimplePatternMatcher patternMatcher = new SimplePatternMatcher();

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    /** Whether the contents go into a folder of the source folder's name, or straight into the destination. */
    public boolean getCreateDirectory() {
        return createDirectory;
    }

    public void setCreateDirectory(boolean createDirectory) {
        this.createDirectory = createDirectory;
    }

    public boolean getDirectoryChosen() {
        return directoryChosen;
    }

    public void setDirectoryChosen(boolean directoryChosen) {
        this.directoryChosen = directoryChosen;
    }

    public int getFileOverwriteMode() {
        return fileOverwriteMode;
    }

    public void setFileOverwriteMode(int fileOverwriteMode) {
        this.fileOverwriteMode = fileOverwriteMode;
    }

    public SimplePatternMatcher getPatternMatcher() {
        return patternMatcher;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        patternMatcher = new SimplePatternMatcher(patternMatcher.getIncludePatterns(), patternMatcher.getExcludePatterns());
    }

    /** Walks a folder tree and hands out the files (full paths) whose path below the folder the matcher takes. */
    public static class DirectoryIterator {

        private final SimplePatternMatcher matcher;
        private final int rootLength;
        private final Vector pending = new Vector();
        private String next;

        public DirectoryIterator(SimplePatternMatcher matcher, String directory) throws FileNotFoundException {
            File root = new File(directory);
            if (!root.isDirectory()) {
                throw new FileNotFoundException(directory);
            }
            this.matcher = matcher;
            this.rootLength = root.getPath().length() + 1;
            pending.addElement(root);
            next = findNext();
        }

        public boolean hasMoreFiles() {
            return next != null;
        }

        public String nextFile() {
            String file = next;
            next = findNext();
            return file;
        }

        private String findNext() {
            while (!pending.isEmpty()) {
                File file = (File) pending.remove(0);
                if (file.isDirectory()) {
                    File[] children = file.listFiles();
                    if (children != null) {
                        Arrays.sort(children);
                        pending.addAll(0, Arrays.asList(children));
                    }
                } else {
                    String relative = file.getPath().substring(rootLength).replace(File.separatorChar, '/');
                    if (matcher == null || matcher.matches(relative)) {
                        return file.getPath();
                    }
                }
            }
            return null;
        }
    }
}
