// Stand-in for the installer runtime (host program, not part of this project): one Windows
// registry value an action writes: key path (the row key), value name, data type and data.
// It also reads the two registry file formats: RegEdit files (.reg) and the stand-in's own
// list form (.zgr), one "keyPath::valueName::dataType::data" line per value.
package com.zerog.ia.installer.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

public class SpeedRegistryData extends PropertyData {

    public static final String TYPE_STRING = "REG_SZ";
    public static final String TYPE_DWORD = "REG_DWORD";
    public static final String TYPE_BINARY = "REG_BINARY";
    public static final String TYPE_EXPAND_STRING = "REG_EXPAND_SZ";
    public static final String TYPE_MULTI_STRING = "REG_MULTI_SZ";

    private String keyPath;
    private String valueName;
    private String dataType;
    private String data;

    public SpeedRegistryData() {
    }

    public SpeedRegistryData(String keyPath, String valueName, String dataType, String data) {
        this.keyPath = keyPath;
        this.valueName = valueName;
        this.dataType = dataType;
        this.data = data;
    }

    public String getKeyPath() { return keyPath; }
    public void setKeyPath(String keyPath) { this.keyPath = keyPath; }
    public String getValueName() { return valueName; }
    public void setValueName(String valueName) { this.valueName = valueName; }
    public String getDataType() { return dataType; }
    public void setDataType(String dataType) { this.dataType = dataType; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }

    public String getKey() { return keyPath; }
    public void setKey(String key) { keyPath = key; }
    public int getNumberFields() { return 3; }

    public String getField(int i) {
        switch (i) {
        case 0: return valueName;
        case 1: return dataType;
        case 2: return data;
        default: throw noField(i);
        }
    }

    /** Field i (0 value name, 1 data type, 2 data). */
    public String getFieldValue(int i) {
        return getField(i);
    }

    public void setField(int i, String v) {
        switch (i) {
        case 0: valueName = v; break;
        case 1: dataType = v; break;
        case 2: data = v; break;
        default: throw noField(i);
        }
    }

    public String getKeyLabel() { return "Key"; }

    public String getFieldLabel(int i) {
        switch (i) {
        case 0: return "Value Name";
        case 1: return "Data Type";
        default: return "Data";
        }
    }

    // ---------------------------------------------------------------- registry files

    /**
     * The values of a RegEdit file ("REGEDIT4" or "Windows Registry Editor Version 5.00"),
     * or null when the file is not one. Value lines continued with a trailing backslash are
     * joined; "@" stands for the default value (an empty value name).
     */
    public static Vector readRegFile(File file) throws IOException {
        Vector lines = readLines(file);
        if (lines.isEmpty()) {
            return null;
        }
        String header = ((String) lines.elementAt(0)).trim();
        if (header.startsWith("\uFEFF")) {
            header = header.substring(1);
        }
        if (!header.equals("REGEDIT4") && !header.startsWith("Windows Registry Editor Version")) {
            return null;
        }
        Vector values = new Vector();
        String key = null;
        for (int i = 1; i < lines.size(); i++) {
            String line = ((String) lines.elementAt(i)).trim();
            while (line.endsWith("\\") && i + 1 < lines.size()) {
                line = line.substring(0, line.length() - 1) + ((String) lines.elementAt(++i)).trim();
            }
            if (line.length() == 0 || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                key = line.substring(1, line.length() - 1);
                continue;
            }
            if (key == null) {
                continue;
            }
            int eq = nameEnd(line);
            if (eq < 0) {
                continue;
            }
            String name = line.substring(0, eq).trim();
            name = name.equals("@") ? "" : unquote(name);
            values.addElement(parseRegValue(key, name, line.substring(eq + 1).trim()));
        }
        return values;
    }

    /** The values of a .zgr list ("keyPath::valueName::dataType::data" lines), or null when a line has another form. */
    public static Vector readZgrFile(File file) throws IOException {
        Vector lines = readLines(file);
        Vector values = new Vector();
        for (int i = 0; i < lines.size(); i++) {
            String line = (String) lines.elementAt(i);
            if (line.trim().length() == 0 || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split("::", 4);
            if (parts.length != 4) {
                return null;
            }
            values.addElement(new SpeedRegistryData(parts[0], parts[1], parts[2], parts[3]));
        }
        return values;
    }

    private static SpeedRegistryData parseRegValue(String key, String name, String text) {
        if (text.startsWith("\"")) {
            return new SpeedRegistryData(key, name, TYPE_STRING, unquote(text));
        }
        if (text.startsWith("dword:")) {
            return new SpeedRegistryData(key, name, TYPE_DWORD, Long.toString(Long.parseLong(text.substring(6).trim(), 16)));
        }
        if (text.startsWith("hex(2):")) {
            return new SpeedRegistryData(key, name, TYPE_EXPAND_STRING, text.substring(7));
        }
        if (text.startsWith("hex(7):")) {
            return new SpeedRegistryData(key, name, TYPE_MULTI_STRING, text.substring(7));
        }
        if (text.startsWith("hex:")) {
            return new SpeedRegistryData(key, name, TYPE_BINARY, text.substring(4));
        }
        return new SpeedRegistryData(key, name, TYPE_STRING, text);
    }

    /** The index of the '=' after the value name (names may be quoted and hold '='). */
    private static int nameEnd(String line) {
        if (!line.startsWith("\"")) {
            return line.indexOf('=');
        }
        for (int i = 1; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\') {
                i++;
            } else if (c == '"') {
                return line.indexOf('=', i);
            }
        }
        return -1;
    }

    private static String unquote(String s) {
        if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                c = s.charAt(++i);
            }
            b.append(c);
        }
        return b.toString();
    }

    private static Vector readLines(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
        } finally {
            in.close();
        }
        String charset = bytes.length >= 2 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xFE ? "UTF-16LE" : "ISO-8859-1";
        int start = charset.equals("UTF-16LE") ? 2 : 0;
        BufferedReader reader = new BufferedReader(new InputStreamReader(
            new java.io.ByteArrayInputStream(bytes, start, bytes.length - start), charset));
        Vector lines = new Vector();
        String line;
        while ((line = reader.readLine()) != null) {
            lines.addElement(line);
        }
        return lines;
    }
}
