package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * The build log: every message of a build is appended to buildlog.xml in the working folder
 * (which the Build tab shows) and printed to the console.
 */
public class BuildLog
{
    private static BuildLog instance;
    private final File logFile;

    private BuildLog(File logFile)
    {
        this.logFile = logFile;
    }

    public static synchronized BuildLog getInstance()
    {
        if (instance == null)
            instance = new BuildLog(new File("buildlog.xml"));
        return instance;
    }

    public File getLogFile()
    {
        return logFile;
    }

    /** Logs a message; isError marks it as an error. */
    public void logMessage(String message, boolean isError)
    {
        (isError ? System.err : System.out).println(message);
        write("<message error=\"" + isError + "\">" + escape(message) + "</message>");
    }

    /** Logs that a piece's resource could not be put into the installer. */
    public void reportResourceError(String pieceName, String resourceName, String resourcePath, String reason)
    {
        System.err.println(pieceName + ": unable to add " + resourceName + " (" + resourcePath + "): " + reason);
        write("<resourceError piece=\"" + escape(pieceName) + "\" name=\"" + escape(resourceName)
                + "\" path=\"" + escape(resourcePath) + "\">" + escape(reason) + "</resourceError>");
    }

    private synchronized void write(String line)
    {
        try {
            PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(logFile, true), "UTF-8"));
            out.println(line);
            out.close();
        } catch (IOException e) {
            System.err.println("BuildLog: unable to write " + logFile + ": " + e);
        }
    }

    private static String escape(String s)
    {
        if (s == null)
            return "";
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
