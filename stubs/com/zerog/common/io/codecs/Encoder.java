// Stand-in for the installer runtime (host program, not part of this project): encodes a source
// file into another form, into a file or a stream.
package com.zerog.common.io.codecs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class Encoder {

    protected File source;

    public void setSource(File source) {
        this.source = source;
    }

    public File getSource() {
        return source;
    }

    /** Writes the encoded source to the stream (which stays open). */
    public abstract void encode(OutputStream out) throws IOException;

    /** Writes the encoded source to the file of the given name in the given folder. */
    public void encode(String directory, String name) throws IOException {
        OutputStream out = new FileOutputStream(new File(directory, name));
        try {
            encode(out);
        } finally {
            out.close();
        }
    }
}
