// Stand-in for the installer runtime (host program, not part of this project): makes the
// encoders that write files in MacBinary form.
package com.zerog.common.io.codecs.macbinary;

import com.zerog.common.io.codecs.Encoder;

public class MBEncoderFactory {

    public static Encoder createEncoder() {
        return new MacBinaryEncoder();
    }
}
