// Stand-in for the installer runtime (host program, not part of this project): string helpers.
package com.zerog.common.java.lang;

public class StringUtil {

    /** The text with every character outside printable ASCII (and '\') written as a backslash-u escape. */
    public static String convertToEscapedUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer b = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c > 0x7E || c == '\\') {
                String hex = Integer.toHexString(c);
                b.append("\\u");
                for (int pad = hex.length(); pad < 4; pad++) {
                    b.append('0');
                }
                b.append(hex);
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }
}
