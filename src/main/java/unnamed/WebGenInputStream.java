package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

public class WebGenInputStream extends BaseFilterInputStream implements Cloneable {

    private static final int EMBEDDED_STREAM_NORMAL_STATE = 0;
    private static final int EMBEDDED_STREAM_WAITING_PUSH_STATE = 1;
    private static final int EMBEDDED_STREAM_WAITING_POP_STATE = 2;

    private static final int PARSE_PLAINTEXT = 0;
    private static final int PARSE_BEFORE_META = 1;
    private static final int PARSE_IN_META = 2;
    private static final int PARSE_BEFORE_FILTER_NAME = 3;
    private static final int PARSE_IN_FILTER_NAME = 4;
    private static final int PARSE_BEFORE_FILTER_SEPARATOR = 5;
    private static final int PARSE_IN_FILTER_SEPARATOR = 6;
    private static final int PARSE_BEFORE_PARAMS = 7;
    private static final int PARSE_IN_PARAMS = 8;

    private int state = EMBEDDED_STREAM_NORMAL_STATE;

    private boolean pendingOutput = false;

    // Holds the characters read since a '<' until they are passed on or consumed by a tag
    private class ParseBuffer
    {
        public Vector chars;

        {
            chars = new Vector();
        }

        public void push(char c)
        {
            chars.addElement(new Character(c));
        }

        public char pop()
        {
            char c;
            try {
                c = ((Character) chars.firstElement()).charValue();
                chars.removeElementAt(0);
            } catch (NoSuchElementException nsee) {
                c = '\0';
            }
            return c;
        }

        public void clear()
        {
            chars.removeAllElements();
        }
    }

    private ParseBuffer buffer = new ParseBuffer();

    private int parseState = PARSE_PLAINTEXT;
    private int lineCount = 0;

    private StringBuffer filterName = new StringBuffer();
    private StringBuffer filterParams = new StringBuffer();

    private int matchIndex = 0;
    private boolean inEndTag = false;

    public int counter = 60;

    // Cached classes for the filter constructor lookup
    public static Class inputStreamClass;
    public static Class stringClass;
    public static Class propertiesClass;

    public WebGenInputStream(InputStream stream, Properties properties)
    {
        super(stream, "", properties);
        super.shortName = "MARY";
        super.longName = "WebGen";
    }

    public WebGenInputStream(InputStream stream, String shortName, Properties properties)
    {
        super(stream, "", properties);
        super.shortName = shortName;
        super.longName = "WebGen";
    }

    public Object clone()
    {
        WebGenInputStream copy = new WebGenInputStream(source, "", properties);
        copy.pendingOutput = pendingOutput;
        copy.state = state;
        copy.parseState = parseState;
        copy.counter = counter;

        copy.properties = properties;

        return copy;
    }


    public int read(byte[] b, int offset, int len) throws IOException
    {
        int bytesRead = 0;
        switch (state) {
            case EMBEDDED_STREAM_NORMAL_STATE:
                bytesRead = readFromBuffer(b, offset, len);
                if (bytesRead == 0) {
                    bytesRead = readFromStream(b, offset, len);
                }
                break;
            case EMBEDDED_STREAM_WAITING_PUSH_STATE:
                bytesRead = readFromBuffer(b, offset, len);
                if (bytesRead == 0) {
                    handleFilterTag(filterName.toString().trim(), filterParams.toString().trim());
                }
                break;
            case 3:
                throw new FilterException("Remove Requested on a WebGenInputStream");
            default:
                break;
        }
        return bytesRead;
    }

    private int readFromBuffer(byte[] b, int offset, int len) throws IOException
    {
        byte inByte = 0;
        if (pendingOutput) {
            inByte = (byte) buffer.pop();
            if (inByte != -1 && inByte != 0) {
                b[offset] = inByte;
                inByte = 1;
            } else if (inByte == 0) {
                clearBuffer();
            }
        }
        return inByte;
    }

    private int readFromStream(byte[] b, int offset, int len) throws IOException
    {
        byte inByte = 0;
        int bytesReadIn = 0;
        inByte = (byte) parseNextChar();
        if (inByte != -1 && inByte != 0) {
            b[offset] = inByte;
            inByte = 1;
        }

        return inByte;

    }

    private void setState(int newState)
    {
        String stateStr = "";
        switch (newState) {
            case EMBEDDED_STREAM_NORMAL_STATE:
                stateStr = "object_state_NORMAL";
                break;
            case EMBEDDED_STREAM_WAITING_PUSH_STATE:
                stateStr = "object_state_WAITING_PUSH";
                break;
            case EMBEDDED_STREAM_WAITING_POP_STATE:
                stateStr = "object_state_WAITING_POP";
                break;
        }
        state = newState;
    }

    private void processTag()
    {
        if (matchIndex == "zgw".length()) {
            if (inEndTag) {
                try {
                    requestPop();
                } catch (FilterException fe) {
                    fe.printStackTrace();
                }
            } else {
                handleFilterTag(filterName.toString().trim(), filterParams.toString().trim());
            }
        }
    }

    private boolean matchChar(char c)
    {
        int matchVal = 0;
        boolean bRet = false;

        // The whole marker has already been matched
        if (matchIndex >= "zgw".length()) {
            matchIndex++;
            return bRet;
        }

        if (c == "zgw".charAt(matchIndex)) {
            matchIndex++;
            bRet = true;
        } else {
            matchIndex = 0;
            bRet = false;
        }
        return bRet;
    }

    private void resetParser()
    {
        matchIndex = 0;
        setInEndTag(false);
        filterName = new StringBuffer();
        filterParams = new StringBuffer();
        setParseState(PARSE_PLAINTEXT);
    }

    private void setInEndTag(boolean b)
    {
        inEndTag = b;
        matchIndex = 0;
    }

    public int parseNextChar() throws IOException
    {
        int returnval = 0;
        char charVal = (char) source.read();

        if (charVal == '\r' || charVal == '\u000e') {
            lineCount++;
        }

        switch (parseState) {
            case PARSE_PLAINTEXT:
                if (charVal == '<') {
                    setParseState(PARSE_BEFORE_META);
                    buffer.push(charVal);
                } else {
                    returnval = charVal;
                }
                break;
            case PARSE_BEFORE_META:
                buffer.push(charVal);
                if (charVal == '/') {
                    setInEndTag(true);
                    setParseState(PARSE_IN_META);
                    break;
                }
                if (!Character.isWhitespace(charVal)) {
                    if (!matchChar(charVal)) {
                        pendingOutput = true;
                        resetParser();
                    } else {
                        setParseState(PARSE_IN_META);
                    }
                }
                break;
            case PARSE_IN_META:
                buffer.push(charVal);
                if (charVal == '>') {
                    processTag();
                    clearBuffer();
                    resetParser();
                } else if (!Character.isWhitespace(charVal)) {
                    if (!matchChar(charVal)) {
                        resetParser();
                        pendingOutput = true;
                    }
                } else if (matchIndex == "zgw".length()) {
                    setParseState(PARSE_BEFORE_FILTER_NAME);
                } else {
                    resetParser();
                    pendingOutput = true;
                }
                break;
            case PARSE_BEFORE_FILTER_NAME:    //in whitespace before filterName, but not before <
                buffer.push(charVal);
                if (charVal == '>') {
                    processTag();
                    clearBuffer();
                    resetParser();
                } else if (!Character.isWhitespace(charVal)) {
                    setParseState(PARSE_IN_FILTER_NAME);
                    filterName.append(charVal);
                }
                break;
            case PARSE_IN_FILTER_NAME:
                buffer.push(charVal);
                if (charVal == '>') {
                    processTag();
                    clearBuffer();
                    resetParser();
                } else if (charVal == '=') {
                    setParseState(PARSE_BEFORE_PARAMS);
                } else if (!Character.isWhitespace(charVal)) {
                    filterName.append(charVal);
                } else {
                    setParseState(PARSE_BEFORE_FILTER_SEPARATOR);
                }
                break;
            case PARSE_BEFORE_FILTER_SEPARATOR:
                buffer.push(charVal);
                if (charVal == '>') {
                    processTag();
                    clearBuffer();
                    resetParser();
                } else if (charVal == '=') {
                    setParseState(PARSE_BEFORE_PARAMS);
                }
                break;
            case PARSE_BEFORE_PARAMS:    //in whitespace between = and first param
                buffer.push(charVal);
                if (charVal == '>') {
                    processTag();
                    clearBuffer();
                    resetParser();
                } else if (!Character.isWhitespace(charVal)) {
                    setParseState(PARSE_IN_PARAMS);
                    filterParams.append(charVal);
                }
                break;
            case PARSE_IN_PARAMS:
                buffer.push(charVal);
                if (charVal == '>') {
                    processTag();
                    clearBuffer();
                    resetParser();
                    break;
                }
                filterParams.append(charVal);
                break;
        }
        return returnval;
    }

    private void setParseState(int newState)
    {
        String stateStr = "";
        switch (newState) {
            case PARSE_PLAINTEXT:
                stateStr = "parse_state_IN_PLAINTEXT";
                break;
            case PARSE_BEFORE_META:
                stateStr = "parse_state_BEFORE_META";
                break;
            case PARSE_IN_META:
                stateStr = "parse_state_inMETA";
                break;
            case PARSE_BEFORE_FILTER_NAME:
                stateStr = "parse_state_BEFORE_FILTER_NAME";
                break;
            case PARSE_IN_FILTER_NAME:
                stateStr = "parse_state_IN_FILTER_NAME";
                break;
            case PARSE_BEFORE_FILTER_SEPARATOR:
                stateStr = "parse_state_BEFORE_FILTER_SEPARATORs";
                break;
            case PARSE_IN_FILTER_SEPARATOR:
                stateStr = "parse_state_IN_FILTER_SEPARATOR";
                break;
            case PARSE_BEFORE_PARAMS:
                stateStr = "parse_state_BEFORE_PARAMS";
                break;
            case PARSE_IN_PARAMS:
                stateStr = "parse_state_IN_PARAMS";
                break;
        }

        parseState = newState;
    }

    private BaseFilterInputStream createFilter(String realPackageName,
                                          String filterID,
                                          InputStream inputStream,
                                          String filterParams) throws ClassNotFoundException
    {
        // A class that can't be loaded is reported to the caller as ClassNotFoundException.

        Constructor constructor = null;

        String classnameToDynamicallyLoad = realPackageName + "." + filterID + "FilterInputStream";

        Class classToLoad;
        try {
            classToLoad = Class.forName(classnameToDynamicallyLoad);
        } catch (Throwable ncdfe) {
            throw new ClassNotFoundException(ncdfe.getMessage());
        }

        try {
            constructor = classToLoad.getConstructor(new Class[]{(inputStreamClass == null)? (inputStreamClass = loadClass("java.io.InputStream")):inputStreamClass,
                                                       (stringClass == null)? (stringClass = loadClass("java.lang.String")):stringClass,
                                                       (propertiesClass == null)? (propertiesClass = loadClass("java.util.Properties")):propertiesClass});
        } catch (NoSuchMethodException nsme) {
            System.err.println(classnameToDynamicallyLoad + " does not have a constructor with parameters (java.io.InputStream, Java.lang.String, java.util.Properties)");
            nsme.printStackTrace();
            return null;
        }

        try {
            return (BaseFilterInputStream) constructor.newInstance(new Object[]{inputStream, filterParams, properties});
        } catch (IllegalAccessException iae) {
            System.err.println(classnameToDynamicallyLoad + " does not have a PUBLIC constructor with parameters (java.io.InputStream, Java.lang.String, java.util.Properties)");
            iae.printStackTrace();
            return null;
        } catch (InstantiationException ie) {
            System.err.println(classnameToDynamicallyLoad + " is an interface or abstract class and cannot be instantiated");
            ie.printStackTrace();
            return null;
        } catch (InvocationTargetException ite) {
            System.err.println(classnameToDynamicallyLoad + "(java.io.InputStream, Java.lang.String, java.util.Properties) threw an exception");
            ite.printStackTrace();
            return null;
        }
    }

    public void resetState()
            throws FilterException
    {
        setState(EMBEDDED_STREAM_NORMAL_STATE);
    }

    private void handleFilterTag(String filterID, String filterParams)
    {
        counter++;

        String packageName = "com.zerog.ia.designer.build.webgen.dynamic";

        BaseFilterInputStream result = null;
        if (parent == null) {
            WebGenInputStream clonedStream = (WebGenInputStream) clone();
            try {
                result = createFilter(packageName, filterID, (InputStream) clonedStream, filterParams);
            } catch (ClassNotFoundException cnfe) {
                System.err.println("Could not find instance of " + packageName + "." + filterID + "FilterInputStream");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (result == null) {
                System.err.println("Requested filter could not be instantiated. Using PlaceboFilterInputStream instead");
                result = new PlaceboFilterInputStream(clonedStream);
            }
            resetAll();

            clonedStream.setParent(result);
            result.setParent(this);
            this.source = result;
            clonedStream.setState(EMBEDDED_STREAM_NORMAL_STATE);    //reset the clone to its defaults
            clonedStream.setParseState(PARSE_PLAINTEXT);
        } else {
            try {
                result = createFilter(packageName, filterID, this, filterParams);
            } catch (ClassNotFoundException cnfe) {
                System.err.println("Could not find instance of " + packageName + "." + filterID + "FilterInputStream");
                cnfe.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            if (result == null) {
                System.err.println("Requested filter could not be instantiated. Using PlaceboFilterInputStream instead");
                result = new PlaceboFilterInputStream(this);
            }

            // insert the new filter between this stream and its parent
            result.setParent(parent);
            if (parentIsFilter) {
                ((BaseFilterInputStream) parent).setSource(result);
            }
            setParent(result);
        }

        setState(EMBEDDED_STREAM_NORMAL_STATE);
    }

    private void requestPop()
            throws FilterException
    {
        if (parentIsFilter) {
            setState(EMBEDDED_STREAM_WAITING_POP_STATE);
            ((BaseFilterInputStream) parent).attach(this);
        }
    }

    private void clearBuffer()
    {
        buffer.clear();
        pendingOutput = false;
    }

    private void resetAll()
    {
        clearBuffer();
        setState(EMBEDDED_STREAM_NORMAL_STATE);
        setParseState(PARSE_PLAINTEXT);
        counter = 60;
    }

    public static Class loadClass(String s)
    {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
