/*
 * Minimal Telnet client that opens port 23 on a host and runs a scripted login. Each read sleeps
 * 500 ms and then takes only the characters already buffered, so the exchange depends on timing
 * rather than on blocking for data. login reads the banner, strips any option negotiation at its
 * front, checks for the product's init string, then answers the login prompt. The constructor must
 * succeed before login is called, and close releases the reader, writer and socket.
 */
package dorvonex.Library;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class Telnet
{
    public static void main(String[] args)
    {
        // Expects exactly a host, a user name and a password. Connection failures are caught and
        // ignored, so the program then ends without a message.
        if (args.length != 3)
        {
            System.out.println();
            System.out.println("usage: {router IP address} {username} {password}");
            return;
        }

        try
        {
            Telnet t = new Telnet(args[0]);
            if (t.login(args[1], args[2]) == true)
                System.out.println("Logged in successfully.");
            else
                System.out.println("Error: unable to log in.");

            t.close();
        }
        catch (UnknownHostException  e)  { }
        catch (ConnectException      e)  { }
        catch (IOException           e)  { }
    }








    //==================================
    // constants
    //==================================
    protected static final int TELNET_IAC            = 255;
    /**
     * Standard Telnet command bytes: IAC marks a command, and WILL and DO each take one option
     * byte.
     */
    protected static final int TELNET_DO             = 253;
    protected static final int TELNET_WILL           = 251;

    /**
     * Option codes that ParseNegotiationData prints by name; any other option prints as a number.
     */
    protected static final int TELNET_ECHO           =   1;
    protected static final int TELNET_SUPPRESS_GO_AHEAD = 3;

    //==================================
    // member variables
    //==================================
    protected Socket                _sock;
    protected BufferedReader        _irdr;            // input from router
    protected PrintWriter           _outstr;        // output to router

    //==================================
    // public interface
    //==================================
    public Telnet(String ipAddr) throws java.net.ConnectException, java.net.UnknownHostException, java.io.IOException
    {
        InetAddress addr = InetAddress.getByName(ipAddr);
        _sock = new Socket(addr, 23);

        OutputStream ostr = _sock.getOutputStream();
        // Autoflush is on, so each println in SendCommand is sent at once, ending with the
        // platform line separator.
        _outstr = new PrintWriter(ostr, true);

        InputStream istr = _sock.getInputStream();
        _irdr = new BufferedReader( new InputStreamReader(istr) );
        System.out.println("Connected to " + addr.getHostAddress() + " (" + addr.toString() + ")");
    }


    public void close()      // close stream and socket
    {
        try
        {
            // Any IOException thrown while closing is ignored.
            if (_irdr != null)
                _irdr.close();

            if (_outstr != null)
                _outstr.close();

            if (_sock != null)
                _sock.close();
        }
        catch (IOException e)
        {
        }
    }


    public boolean login(String username, String password)
    {
        String readStr;

        System.out.println("Starting session...");

        readStr = ParseNegotiationData(ReadResponseChars());
        System.out.println(readStr);

        // If the init string is absent, the login steps are skipped and true is still returned.
        if (readStr.indexOf(MyBundle.getProductString("Telnet_InitString")) >= 0)
        {
            System.out.println("Router acknowledged.");
            try {
                // The one-second pause lets the login prompt arrive, since the next read only
                // takes characters that are already buffered.
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {}

            readStr = ReadResponseChars();
            if (readStr.startsWith("Login:") != true)
            {
                System.out.println("Error: invalid login prompt (" + readStr + ").");
                return false;
            }

            SendCommand(username);
            readStr = ReadResponseChars();

            SendCommand(password);
            readStr = ReadResponseChars();

            // Two reads follow the password, and only the second one is checked for a failed
            // login.
            readStr = ReadResponseChars();
            if (readStr.startsWith("Login incorrect.") == true)
                return false;
        }

        return true;
    }

    //==================================
    // protected interface
    //==================================
    protected void SendCommand()
    {
        _outstr.println();
    }


    protected void SendCommand(String cmd)
    {
        _outstr.println(cmd);
    }


    /**
     * Reads every line available after 500 ms and returns only the last one; returns "" if none
     * was ready or on error.
     */
    protected String ReadResponse() 
    {
        String line = "";

        try {
            Thread.sleep(500);

            while (_irdr.ready()) {
                line = _irdr.readLine();
                System.out.println("Received: {" + line + "}");
            }
            return line;
        }
        catch (IOException     e) {  System.out.println("I/O exception: " + e); }
        catch (InterruptedException e) {  System.out.println("Interrupted: " + e); }
        return line;
    }

    protected String ReadResponseChars() 
    {
        int i;

        try {
            Thread.sleep(500);

            StringBuffer sBuf = new StringBuffer();
            // Stops at the first CR and discards the character after it, so one call returns at
            // most one line, without its line end. Returns "" if nothing arrived within 500 ms.
            while (_irdr.ready())  {                // wait for data
                i = _irdr.read();
                if (i == -1) {
                    System.out.println("ASSERT failed: (i == -1)");
                    break;
                }
                else if (i == '\r') {        // got CR-LF
                    _irdr.read();
                    break;
                }
                sBuf.append( (char)(i) );
            }

            if (sBuf.length() > 0)
                System.out.println("Received: {" + sBuf + "}");

            return new String(sBuf);
        }
        catch (IOException     e) {  System.out.println("I/O exception: " + e); }
        catch (InterruptedException e) {  System.out.println("Interrupted: " + e); }

        return "";
    }


    /**
     * Removes WILL/DO sequences of three chars from the front for as long as the first char is
     * IAC. For example, 255 251 1 followed by "Login:" prints Will(Echo) and returns "Login:". No
     * reply is sent to the peer.
     */
    protected String ParseNegotiationData(String theStr)
    {
        StringBuffer sBuf;
        StringBuffer sBuf2;

        sBuf = new StringBuffer(theStr);

        while (sBuf.length() > 0)
        {
            if (sBuf.charAt(0) != TELNET_IAC)       // not telnet data
                break;

            sBuf2 = MyToolkit.deleteCharAt(sBuf, 0);
            switch (sBuf2.charAt(0))
            {
            case TELNET_WILL:
                int optNum = sBuf2.charAt(1);
                sBuf2 = MyToolkit.deleteCharAt(sBuf2, 1);

                System.out.print("Will(");
                switch (optNum)
                {
                case TELNET_ECHO:  System.out.print("Echo"); break;
                case TELNET_SUPPRESS_GO_AHEAD:  System.out.print("Suppress-Go-Ahead"); break;
                default:           System.out.print(optNum);
                }
                System.out.println(")");
                break;

            case TELNET_DO:
                int optNum2 = sBuf2.charAt(1);
                sBuf2 = MyToolkit.deleteCharAt(sBuf2, 1);

                System.out.print("Do(");
                switch (optNum2)
                {
                case TELNET_ECHO:  System.out.print("Echo"); break;
                case TELNET_SUPPRESS_GO_AHEAD:  System.out.print("Suppress-Go-Ahead"); break;
                default:           System.out.print(optNum2);
                }
                System.out.println(")");
                break;

            // For an unknown command only the IAC and the command char are removed. Any option
            // byte after them stays in the buffer and ends the loop unless it is itself IAC.
            default:
                System.out.println("Unknown cmd(" + (int)(sBuf2.charAt(0)) + ")");
                break;
            }

            sBuf = MyToolkit.deleteCharAt(sBuf2, 0);
        }

        return new String(sBuf);
    }

}
