/*
 * Drives a scripted telnet session with a network device on its own thread. It waits for login
 * prompts, sends the login and password, then walks a list of commands, sending each one and
 * reading until the reply stops arriving or a timeout passes. run() owns the loop: it reads raw
 * bytes, answers option negotiation through ParseTelnetResponseNegotiation, strips telnet commands
 * through ParseTelnetResponse, and asks HandleResponseAndProceed which step comes next, which
 * SendCommand then writes. The script lives in six parallel vectors set by updateScript, and
 * ProcessResponse can append steps at run time to list and delete WAN and ATM circuits and then
 * save. The outcome, with the collected response lines on success, goes to the parent through the
 * CMailBox given to setParent, which must be set before the thread ends its work.
 */
package dorvonex.Library;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * iCommand values used across the class: 0 up to the script size minus one index the script
 * vectors, -3 means waiting for the device greeting, -2 sending the login, -1 sending the
 * password, and a value equal to the script size means the script is finished.
 */
class ReadStreams extends Thread {

    /**
     * Telnet command bytes as signed Java bytes (255 becomes -1, 251 becomes -5); the parsing
     * methods compare against the same literal values.
     */
    private final byte WILL = -5;
    private final byte WONT = -4;
    private final byte DO = -3;
    private final byte DONT = -2;
    private final byte IAC = -1;

    private BufferedReader in;
    private BufferedInputStream is;
    private BufferedOutputStream os = null;
    private BufferedOutputStream secondaryOut = null;

    private byte m_bBufferResponse[] = new byte[32];
    /**
     * True by default, set by exitTelnet to whether exit was sent, and forced true when a write in
     * SendCommand fails; public so the owner can read it after the thread ends.
     */
    public boolean m_bShutdownSock = true;
    /**
     * Replaced by the constructor argument; -3 starts by waiting for the greeting, -2 and -1 wait
     * for a reply before sending, and zero or more sends that script entry at once.
     */
    private int m_StartCommand = DO;

    private String m_szRouterLogin, m_szRouterPassword;

    /**
     * Parallel script vectors of Strings: entry n of each describes step n (command, expected
     * reply text, first-char and quiet timeouts in ms, retry count, option characters), so any
     * append must touch all six.
     */
    private Vector _strlistCmd = new Vector();
    private Vector _strlistRep = new Vector();
    private Vector _strlistFirstT = new Vector();
    private Vector _strlistFullT = new Vector();
    private Vector _strlistRetry = new Vector();
    private Vector _strlistOpt = new Vector();
    /**
     * Names taken from %name% markers and the values parsed for them, kept in lockstep so
     * SendCommand can pair them by index; both are cleared at the start of run.
     */
    private Vector _strlistParseVar = new Vector();
    private Vector _strlistParseResp = new Vector();
    /**
     * When true, lines from every matched reply collect in _vAccumulated; when false SendCommand
     * starts a fresh vector per step, so only the last step's lines are reported.
     */
    private boolean m_bAccumulateResp = false;
    private Vector _vAccumulated = null;
    /**
     * State of the ProcessResponse sequence; each reply of a '$' step advances it.
     */
    private int m_ProcessingStep = 0;

    /**
     * Circuit identifiers from the last list parse and the index of the next one to delete.
     */
    private Vector _listProfiles = null;
    private int m_CurrentProfile = 0;

    private CMailBox mailBox = null;
    private int nParent = 0;
    private int nBehalf = 0;
    /**
     * Offset added to every code posted through Abort, both success and failure.
     */
    private int _nAnswer = 0;

    /**
     * run reads only from the buffered byte stream is; the login and password are what SendCommand
     * writes for steps -2 and -1.
     */
    public ReadStreams(InputStream is, OutputStream os, int StartCommand, String szRouterLogin, String szRouterPassword) {
        this.in = new BufferedReader(new InputStreamReader(is));
        this.is = new BufferedInputStream(is);
        this.os = new BufferedOutputStream(os);
        this.m_StartCommand = StartCommand;
        m_szRouterLogin = szRouterLogin;
        m_szRouterPassword = szRouterPassword;
    }

    /**
     * Stores the given vectors themselves, so steps queued by ProcessResponse are appended to the
     * caller's vectors; all six must have the same length. Always returns true.
     */
    public boolean updateScript(Vector commands, Vector replies, Vector firstTimeouts, Vector fullTimeouts, Vector retries, Vector options, boolean allResponses) {
        _strlistCmd = commands;
        _strlistRep = replies;
        _strlistFirstT = firstTimeouts;
        _strlistFullT = fullTimeouts;
        _strlistRetry = retries;
        _strlistOpt = options;
        m_bAccumulateResp = allResponses;
        return true;
    }

    /**
     * Passes each expected reply through MyToolkit.replace with the <root> token and the user
     * name, building a new vector so the caller's reply vector stays as it was; call it after
     * updateScript, which would replace the result. Does nothing when there are no replies.
     */
    public void setUserName(String szUserName){
        if ( _strlistRep == null || _strlistRep.size() == 0 )
            return;

        Vector Replies=new Vector();

        for(int i=0;i<_strlistRep.size();i++){
            String szLine=(String)_strlistRep.elementAt(i);
            szLine = MyToolkit.replace(szLine, "<root>", szUserName);
            Replies.addElement(szLine);
        }

        _strlistRep=Replies;
    }

    /**
     * Must be called before run reaches Abort, since synchronizing on a null mailBox throws
     * NullPointerException.
     */
    public void setParent(int nParentID, int nClientID, CMailBox mailbox) {
        nParent = nParentID;
        nBehalf = nClientID;
        mailBox = mailbox;
    }

    public void setSuccessAnswer(int nAnswer){
        _nAnswer=nAnswer;
    }

    /**
     * Runs on the reply of each step whose options contain '$' and queues the next cleanup step:
     * list WAN circuits, delete each, list ATM circuits, delete each, then save. Every queued step
     * expects the '>' prompt, carries '$' so its own reply drives the next call, and uses "0"
     * timeouts and retries, which the getters raise to 3000 ms and 5.
     */
    private void ProcessResponse( String str ){
        String s3 = null;

        switch ( m_ProcessingStep ) {
            case 0 :
                // Step 0 ignores str and only queues the WAN listing.
                _strlistCmd.addElement("wan show");
                _strlistRep.addElement(">");
                _strlistFirstT.addElement("0");
                _strlistFullT.addElement("0");
                _strlistRetry.addElement("0");
                _strlistOpt.addElement("$");
                break;
            case 1 :
                // Step 1 parses the listing and falls through so the first delete is queued on the
                // same reply.
                _listProfiles = ParseWanPVCList(str);
                m_CurrentProfile = 0;
                m_ProcessingStep++;
                // falls through to queue the first delete

            case 2 :
                // The decrement cancels the increment at the end, holding the state at 2 so each
                // delete reply queues the next delete; with two circuits the states run 1, 2, 2,
                // and the third reply queues the ATM listing and moves to 3.
                if(m_CurrentProfile < _listProfiles.size()){
                    s3 = "wan delete " + _listProfiles.elementAt(m_CurrentProfile++);
                    _strlistCmd.addElement(s3);
                    _strlistRep.addElement(">");
                    _strlistFirstT.addElement("0");
                    _strlistFullT.addElement("0");
                    _strlistRetry.addElement("0");
                    _strlistOpt.addElement("$");
                    m_ProcessingStep--;
                }else{
                    _strlistCmd.addElement("atm operate vcc --show");
                    _strlistRep.addElement(">");
                    _strlistFirstT.addElement("0");
                    _strlistFullT.addElement("0");
                    _strlistRetry.addElement("0");
                    _strlistOpt.addElement("$");
                }
                break;

            case 3 :
                // Same pattern as steps 1 and 2 for the ATM circuits; after the last delete, save
                // is queued with 3000 ms timeouts and the state passes to 5, where later replies
                // queue nothing.
                _listProfiles = ParseAtmPVCList(str);
                m_CurrentProfile = 0;
                m_ProcessingStep++;
                // falls through to queue the first delete
            case 4 :
                if(m_CurrentProfile < _listProfiles.size()){
                    s3 = "atm operate vcc --delete " + _listProfiles.elementAt(m_CurrentProfile++);
                    _strlistCmd.addElement(s3);
                    _strlistRep.addElement(">");
                    _strlistFirstT.addElement("0");
                    _strlistFullT.addElement("0");
                    _strlistRetry.addElement("0");
                    _strlistOpt.addElement("$");
                    m_ProcessingStep--;
                }else{
                    _strlistCmd.addElement("save");
                    _strlistRep.addElement(">");
                    _strlistFirstT.addElement("3000");
                    _strlistFullT.addElement("3000");
                    _strlistRetry.addElement("0");
                    _strlistOpt.addElement("$");
                }
                break;
        }
        m_ProcessingStep++;
    }

    /**
     * Extracts up to 16 WAN circuit identifiers of the form 0.a.b from a listing whose format
     * expects two rows of '=' characters; parse errors are logged and the identifiers found so far
     * are returned.
     */
    private Vector ParseWanPVCList( String str ){

        String s = null;
        StringParser sp = null;
        Vector vecPVC = new Vector();

        try{
            sp = new StringParser(str);
            System.out.println("WAN status: " + str);
            String as[] = sp.parseStr("%s'===============================================================================\r\n'%S-'===============================================================================\r\n'");
            for (int i = 0; i < as.length; i++)
                System.out.println("ParseWanPVCList1[" + as[i] + "]");

            // No text in the second field means no circuits.
            if(as[1].length() == 0)
                return vecPVC;

            // Slashes and dots become spaces so the row format can read the numbers as separate
            // fields.
            s = as[1].replace('/', ' ');
            s = s.replace('.', ' ');
            for(int i=0;i<16;i++ ){
                sp.setString(s);
                // Each pass reads one row: fields 1 and 2 give the identifier and field 8, the
                // remaining text, becomes the input of the next pass.
                String as2[] = sp.parseStr("%d%d-%s-%s-%s-%s-%s-%s-%S'\r\n'");
                for(int j=0;j<as2.length;j++){
                   System.out.println("ParseWanPVCList2[" + as2[j] + "]");
                }

                // An empty field 5 ends the list before the row is used.
                if(as2[5].length()==0)
                    return vecPVC;

                vecPVC.addElement("0." + as2[1] + "." +as2[2]);

                s = as2[8].replace('/', ' ');
                s = s.replace('.', ' ');

                // Remaining text that starts with '=' is the closing ruler, so the list is
                // complete.
                if (s.charAt(0) == '=')
                    return vecPVC;
            } 

        }catch(ParseFormatException e){
            System.out.println("Invalid format string");
        }catch(NumberFormatException e){
            System.out.println("Invalid format string");
        }

        return vecPVC;
    }

    /**
     * Extracts up to 16 ATM circuit identifiers of the form 0.a.b from the first field parsed
     * against the encapsulation heading line; each pass reads one row and feeds field 10, the rest
     * of the text, to the next, stopping when field 1 or that rest is empty. Unlike the WAN parser
     * it keeps the dots, which appear as literals in its row format.
     */
    public Vector ParseAtmPVCList( String str ){
        StringParser sp = null;
        String s = null;
        Vector vecPVC = new Vector();

        try{
            sp = new StringParser(str);
            System.out.println("ATM Status: " + str);
            String as[] = sp.parseStr("%S'encapsulation\r\n'");
            for (int i = 0; i < as.length; i++)
                System.out.println("ParseAtmPVCList1[" + as[i] + "]");

            s = as[0];
            for(int i=0;i<16;i++){
                sp.setString(s);
                String as2[] = sp.parseStr("%d%d-'.'%d-'.'%d-%s-%s-%d-%d-%d-%s-%S'\r\n'");
                for(int j=0;j<as2.length;j++)
                  System.out.println("ParseAtmPVCList2[" + j + "] = \"" + as2[j] + "\"");
                if(as2[1].length()==0)
                  return vecPVC;
                vecPVC.addElement("0." + as2[1] + "." +as2[2]);
                s = as2[10];
                if(s.length() == 0)
                    return vecPVC;
            }
        }catch(ParseFormatException e){
            System.out.println("Invalid format string");
        }catch(NumberFormatException e){
            System.out.println("Invalid format string");
        }

        return vecPVC;
    }

    /**
     * Records bSendExit in m_bShutdownSock and, only when it is true, writes the bytes of exit and
     * flushes; a write failure is logged and not passed on.
     */
    private void exitTelnet( boolean bSendExit ) {
        System.out.println("Enter exitTelnet function");
        m_bShutdownSock = bSendExit;
        if(!bSendExit)
            return;
        try{
            byte abyte0[] = "exit".getBytes();
            int i = "exit".length();
            if(i > 0){
                os.write(abyte0, 0, i);
                os.flush();
            }
        }catch(IOException ioexception){
            System.out.println("exitTelnet() Error occurred: "
                + ioexception.getMessage());
        }
    }

    /**
     * Reports failure with code 0x40000 plus _nAnswer and no response lines, and sends exit.
     */
    private void AbortNoResponse() {
        Abort(0x40000,null,true);
    }

    /**
     * Reports success with code 32 plus _nAnswer and the accumulated lines; bSendExit decides
     * whether exit is sent.
     */
    private void AbortWithSuccess( boolean bSendExit ) {
        Abort(32, _vAccumulated,bSendExit);
    }

    private void Abort( int nError, Vector vResp, boolean bSendExit ) {
        exitTelnet(bSendExit);
        try{
           // Holding the mailBox monitor, waits in 500 ms slices until the parent can take a
           // message, posts it, then notifies a waiting reader; an interrupt drops the message
           // after logging.
           synchronized(mailBox) {
              while(!mailBox.canSend(nParent)){
                  mailBox.wait(500L);
              }
              mailBox.sendMessage(nParent, vResp, nError + _nAnswer, nBehalf);
              mailBox.notify();
          }
      }catch(InterruptedException _ex){
        System.out.println("Interruption error occurred:");
      }
    }

    /**
     * Reads the first-char timeout of a step in ms; non-numeric text counts as 0 and anything
     * under 3000 is raised to 3000, so "1500" gives 3000 and "5000" stays 5000.
     */
    private int GetCommandFirstTimeout( int iCommand ) {
        String s = (String)_strlistFirstT.elementAt(iCommand);

        Integer integer;
        try{   
            integer = Integer.valueOf(s);
        }catch(NumberFormatException e){
            integer = new Integer(0);
        }

        if (integer.intValue() < 3000)
            return 3000;
        else
            return integer.intValue();
    }

    /**
     * Same rule for the quiet timeout, how long a reply may pause before it counts as complete: at
     * least 3000 ms.
     */
    private int GetCommandFullTimeout( int iCommand ) {
        String s = (String)_strlistFullT.elementAt(iCommand);
        Integer integer;

        try{
            integer = Integer.valueOf(s);
        }catch(NumberFormatException e){
            integer = new Integer(0);
        }

        if (integer.intValue() < 3000)
            return 3000;
        else
            return integer.intValue();
    }

    /**
     * A retry count that is zero, negative or not a number becomes 5.
     */
    private int GetRetryCount( int iCommand ) {
        String s = (String)_strlistRetry.elementAt(iCommand);
        Integer integer;

        try{
            integer = Integer.valueOf(s);
        }catch(NumberFormatException _ex) {
            integer = new Integer(0);
        }

        if(integer.intValue() <= 0)
            return 5;
        else
            return integer.intValue();
    }

    /**
     * Option characters may be combined in one string, such as "*&": '*' optional, '%' parse, '$'
     * processing, '&' case-insensitive match.
     */
    private boolean IsCommandOptional( int iCommand ) {
        String s = (String)_strlistOpt.elementAt(iCommand);
        return s.indexOf('*') != -1;
    }

    private boolean IsParsingRequested( int iCommand ) {
        String s = (String)_strlistOpt.elementAt(iCommand);
        return s.indexOf('%') != -1;
    }

    private boolean IsProcessingRequested( int iCommand ) {
        String s = (String)_strlistOpt.elementAt(iCommand);
        return s.indexOf('$') != -1;
    }

    private boolean IsResponseCaseInsensitive( int iCommand ) {
        String s = (String)_strlistOpt.elementAt(iCommand);
        return s.indexOf('&') != -1;
    }

    /**
     * Splits on CR and LF, so blank lines are dropped; _vAccumulated must already exist, which run
     * and SendCommand ensure.
     */
    private void AccumulateResponse( String str ) {
        StringTokenizer stringtokenizer = new StringTokenizer(str, "\r\n");
        while( stringtokenizer.hasMoreElements() )
            _vAccumulated.addElement(stringtokenizer.nextToken());
    }

    /**
     * Decides the next iCommand from the reply to step iCommand: a script step advances by one on
     * a match and returns itself on a mismatch so run resends it; login states map prompt text to
     * -3, -2, -1 or 0, and unknown text returns the script size, which makes run stop.
     */
    private int HandleResponseAndProceed( int iCommand, byte abyte0[] ) {
        int i = _strlistCmd.size();

        String str = "";
        if(abyte0.length > 0){
            String s = new String(abyte0, 0, abyte0.length);
            str = s;
        }

        String s2 = null;
        switch(iCommand){
        default:
            // Any step outside the script jumps to the end.
            if(iCommand < 0 || iCommand >= _strlistRep.size()){
                return i;
            }else{
                s2 = (String)_strlistRep.elementAt(iCommand);
                boolean isOptionalCommand = IsCommandOptional(iCommand);
                boolean flag3 = IsParsingRequested(iCommand);
                boolean flag4 = IsProcessingRequested(iCommand);
                boolean comparesCaseInsensitive = IsResponseCaseInsensitive(iCommand);
                // A step that expects nothing succeeds on silence.
                if(s2.length() == 0 && str.length() == 0){
                    System.out.println("Received empty response (success)");
                    return iCommand + 1;
                }

                String upperCase = str.toUpperCase();
                String upperRep = s2.toUpperCase();

                // An optional step matches any non-empty reply; otherwise the expected text must
                // occur in the reply, or with '&' its upper-case form must occur in the
                // upper-cased reply.
                if(s2.length() > 0
                    && str.length() > 0
                    && (isOptionalCommand 
                        || str.indexOf(s2) != -1
                        || (comparesCaseInsensitive && upperCase.indexOf(upperRep) != -1) 
                       )
                   ){

                    System.out.println("Response:");
                    System.out.println("{START}" + str + "{END}");
                    System.out.println();

                    if(flag3){
                        // Turn the %name% markers of the expected reply into a parser format
                        StringParser sp = new StringParser();
                        String as1[] = null;
                        String s3 = "";
                        String s4 = "";
                        int startPos = 0;
                        int i1 = 0;
                        int k1 = 0;
                        // Example: the pattern "ip=%a% gw=%b%" gives names a and b and the format
                        // "%s'ip='%s' gw='", pairing each name with the literal text before its
                        // marker; text after the last marker is not used, and a lone or doubled
                        // '%' ends the scan.
                        while(i1 < s2.length()) {
                            i1 = s2.indexOf('%', startPos);
                            if(i1 == -1)
                                break;
                            int endPos = s2.indexOf('%', i1 + 1);
                            if(endPos <= i1 + 1)
                                break;

                            String s5 = s2.substring(i1 + 1, endPos);
                            s4 = s2.substring(startPos, i1);
                            _strlistParseVar.addElement(s5);
                            s3 = s3 + "%s'" + s4 + "'";
                            k1++;
                            startPos = endPos + 1;
                        }

                        try{
                            sp.setString(str);
                            as1 = sp.parseStr(s3);
                            // Values are appended in marker order; on a parse error an empty
                            // string is appended for each name, keeping the two vectors equal in
                            // length.
                            for(int l1 = 0; l1 < k1; l1++)
                                _strlistParseResp.addElement(as1[l1]);
                        }catch(ParseFormatException _ex) {
                            System.out.println("Invalid format string");
                            for(int i2 = 0; i2 < k1; i2++)
                                _strlistParseResp.addElement("");
                        }catch(NumberFormatException _ex){
                            System.out.println("Invalid format string");
                            for(int j2 = 0; j2 < k1; j2++)
                                _strlistParseResp.addElement("");
                        }
                    }
                    // Only matched replies are accumulated and processed, and processing runs
                    // after parsing.
                    AccumulateResponse(str);
                    if(flag4)
                        ProcessResponse(str);
                    return iCommand + 1;

                }else if(str.length() == 0){

                    // Silence from an optional step still counts as success; for any other step
                    // the same index comes back so run retries.
                    if(isOptionalCommand){
                        System.out.println("Received empty response, ignored due to optional command");
                        return iCommand + 1;
                    }else{
                        System.out.println("Received empty response (FAILURE)");
                        return iCommand;
                    }
                }else{
                    System.out.println("Response:");
                    System.out.println("{START}" + str + "{END}");
                    System.out.println("(FAILURE) iCommand = " + iCommand);
                    System.out.println();
                    return iCommand;
                }
            }
        // After the password: a reply containing '>' starts the script at step 0, while an exact
        // login or password prompt repeats that state.
        case -1: 
            System.out.println("Response (iCommand = " + iCommand + "):");
            System.out.println("{START}" + str + "{END}");
            System.out.println();
            if(str.indexOf(">") != -1)
                return 0;
            if(str.equalsIgnoreCase("login: "))
                return -2;
            if(str.equalsIgnoreCase("password: "))
                return -1;
            else
                return i;

        // Waiting for the greeting: a password prompt or the gateway banner keeps waiting, with
        // run answering by a carriage return, and a login prompt or a failed-login message moves
        // to sending the login.
        case -3: 
            System.out.println("Response (iCommand = " + iCommand + "):");
            System.out.println("{START}" + str + "{END}");
            System.out.println();
            if(str.indexOf("Password:") != -1)
                return -3;
            if(str.indexOf("Login: ") != -1)
                return -2;
            if(str.indexOf("USR ADSL Gateway") != -1)
                return -3;
            if(str.indexOf("Login incorrect. Try again.") != -1)
                return -2;
            else
                return i;

        // After the login: an exact echo of the login sends it again, and a password prompt moves
        // on to the password.
        case -2:
            System.out.println("Response (iCommand = " + iCommand + "):");
            System.out.println("{START}" + str + "{END}");
            System.out.println();
            if(str.equalsIgnoreCase(m_szRouterLogin))
            return -2;
            if(str.indexOf("Password: ") != -1)
            return -1;
            else
            return i;
        }
    }

    /**
     * Writes the text of step iCommand plus a newline, first writing any pending negotiation reply
     * in abyte0, and returns whether the step expects a reply, which run uses to decide if a
     * first-char timeout is an error; login and password steps always return true.
     */
    private boolean SendCommand( int iCommand, byte abyte0[] ) {
        String s = "";
        boolean flag1 = true;
        if(iCommand == -2){
            s = m_szRouterLogin;
        }else if(iCommand == -1){
            s = m_szRouterPassword;
        }else if(iCommand < 0 || iCommand >= _strlistCmd.size()){
            return true;
        }else{
            s = (String)_strlistCmd.elementAt(iCommand);
            if(((String)_strlistRep.elementAt(iCommand)).length() > 0)
                flag1 = true;
            else
                flag1 = false;
            if(IsCommandOptional(iCommand))
              flag1 = false;

            // Starting a step without accumulation discards the lines of earlier steps.
            if(!m_bAccumulateResp)
                _vAccumulated = new Vector();
            // Each %name% in the command is replaced by its parsed value, or by (null) when the
            // value is empty; "show %if%" with if parsed as eth0 sends "show eth0".
            for(int i = 0; i < _strlistParseVar.size(); i++) {
                String s2 = "%" + (String)_strlistParseVar.elementAt(i) + "%";
                String s1 = (String)_strlistParseResp.elementAt(i);
                if(s1.length() > 0)
                    s = MyToolkit.replace(s, s2, s1);
                else
                    s = MyToolkit.replace(s, s2, "(null)");
            }
        }
        s = s + "\n";
        try{
           if(abyte0 != null && abyte0.length>0)
            os.write(abyte0, 0, abyte0.length);
            System.out.println("Send:");
            // The password is masked in the log.
            System.out.println("{START}" + (iCommand == -1 ? "********\n" : s) + "{END}");
            System.out.println();
            os.write(s.getBytes(), 0, s.length());
            os.flush();
        }catch(IOException ioexception){
            System.out.println("SendCommand(): IOException: Error occurred: "
                + ioexception.getMessage());
            // A failed write marks the socket for shutdown, but the step's reply flag is still
            // returned.
            m_bShutdownSock = true;
        }
        return flag1;
    }

    // Builds the replies that refuse every telnet option the peer offers or requests
    private byte[] ParseTelnetResponseNegotiation( byte abyte0[], int i ) {
        byte abyte2[] = null;

        // An empty count returns at once, which also covers run passing a null buffer before any
        // byte has arrived.
        if(i == 0) return new byte[0];
        int i1 = 0;
        // Pass 0 only counts the reply size and pass 1 fills an array of exactly that size.
        for(int k = 0; k < 2; k++){
            if(k == 1){
                abyte2 = new byte[i1];
                i1 = 0;
            }
            int j1 = 0;
            // Scanning stops once 32 or more reply bytes are planned, so at most 11 three-byte
            // replies are built.
            while(j1 < i && i1 < 32) {
               if(abyte0[j1++] == -1)
                  switch(abyte0[j1++]){
                  // WILL or WONT from the peer is answered with IAC DONT and the same option, so
                  // -1 -5 1 gives -1 -2 1.
                  case -5: 
                  case -4: 
                      if(k == 0){
                        i1 += 3;
                      }else{
                          abyte2[i1++] = -1;
                          abyte2[i1++] = -2;
                          abyte2[i1++] = abyte0[j1++];
                      }
                      break;

                  // DO or DONT is answered with IAC WONT and the option, so the client takes on no
                  // option.
                  case -3: 
                  case -2: 
                      if(k == 0){
                        i1 += 3;
                      }else{
                          abyte2[i1++] = -1;
                          abyte2[i1++] = -4;
                          abyte2[i1++] = abyte0[j1++];
                      }
                      break;

                  // Other commands after IAC get no reply.
                  default: 
                      break;
                  }
            }
        }

        return abyte2;
    }

    // Strips the telnet command sequences and keeps the plain data bytes
    private byte[] ParseTelnetResponse( byte abyte0[], int i ) {

        byte abyte2[] = null;
        // Example: -1 -3 24 '>' yields just '>'; IAC with WILL, WONT, DO or DONT drops three
        // bytes, any other IAC command two.
        if(i == 0){
            return new byte[0];
        }
        int i1 = 0;
        // Pass 0 counts the data bytes and pass 1 copies them into an array of that size.
        for(int k = 0; k < 2; k++){
            if(k == 1){
                abyte2 = new byte[i1];
                i1 = 0;
            }
            int j1 = 0;
            while(j1 < i){
                if(abyte0[j1] == -1) {
                   j1++;
                   switch(abyte0[j1++]){
                   case -5:
                   case -4:
                   case -3:
                   case -2: 
                       j1++;
                       break;

                   default:
                       break;
                    }
                }else{
                    if(k == 1){
                        abyte2[i1] = abyte0[j1];
                    }
                    j1++;
                    i1++;
                }
            }
        }
           return abyte2;
        }

    /**
     * Polls the input every 100 ms, growing byteCommand as bytes arrive, and treats a reply as
     * complete when no new byte has come for the quiet timeout k1, or when nothing came within the
     * first-char timeout j1 for a step that expects no reply. Negotiation-only frames are answered
     * and waiting goes on; other replies go to HandleResponseAndProceed and the next step is sent.
     * At most one result is posted; an interrupted sleep or an IOException from the input ends it
     * without one.
     */
    public void run() {
        int iCommand = 0;
        // i counts buffered bytes, l the 100 ms ticks spent before the first byte, k the ticks
        // since the last new byte.
        int i = 0;
        int cmdBuffSize = 0;
        int k = 0;
        int l = 0;
        // Default first-char and quiet timeouts in ms, kept for login states.
        int j1 = 4000;
        int k1 = 2000;
        byte byteResponse[] = null;
        byte byteCommand[] = null;
        iCommand = m_StartCommand;

        // currentCheck counts resends of the current step, iRetry is its limit (5 for the start
        // step and login states), and write tells whether the step expects a reply.
        int currentCheck = 0;
        int iRetry = 5;
        boolean write = true;

        _vAccumulated = new Vector();
        m_ProcessingStep = 0;
        _strlistParseVar.removeAllElements();
        _strlistParseResp.removeAllElements();
        setPriority(Thread.MIN_PRIORITY);

        // A script start step is sent at once; login states send nothing until a reply has been
        // handled.
        if(iCommand >= 0){
            j1 = GetCommandFirstTimeout(iCommand);
            k1 = GetCommandFullTimeout(iCommand);
            write = SendCommand(iCommand, byteCommand);
            i = 0;
            k = 0;
            l = 0;
            currentCheck = 0;
        }

        try{
            int iCommandOld;
            while(true){
                // No data arrived within the first-char timeout: resend or give up
                if(l * 100 >= j1 && write){
                    // Only script steps are resent, with fresh timeouts and no negotiation bytes;
                    // with iRetry 5 a silent step is sent five times in all before the abort, and
                    // login states abort on the first timeout.
                    if(iCommand >= 0 && iCommand < _strlistCmd.size() && currentCheck + 1 < iRetry){
                        System.out.println("Warning: First-char timeout of " + j1 + "ms exceeded. Retrying...");
                        j1 = GetCommandFirstTimeout(iCommand);
                        k1 = GetCommandFullTimeout(iCommand);
                        write = SendCommand(iCommand, null);
                        i = 0;
                        l = 0;
                        k = 0;
                        currentCheck++;
                        continue;
                    }
                    System.out.println("Error: First-char timeout of " + j1 + "ms exceeded. Aborting...");
                    AbortNoResponse();
                    return;
                }

                // Keep polling until the reply has paused for k1, and, when no reply is expected,
                // until j1 has passed; a silent step that expects nothing falls through after j1
                // with an empty buffer.
                if(k * 100 < k1 && (l * 100 < j1 || write)){

                    try{
                        Thread.sleep(100L);
                    }catch(InterruptedException interruptedexception){
                        System.out.println("Exception : sleep interrupted : "
                            + interruptedexception.getMessage());
                        return;
                    }

                    // Before the first byte a tick counts toward j1, afterwards toward k1.
                    if(i == 0)
                        l++;
                    else
                        k++;

                    int bytesAdded = 0;
                    // available() does not block, so the loop keeps its own timing.
                    int qtyToMove = is.available();

                    if(qtyToMove>0){
                        bytesAdded = 1;
                        // The buffer grows to exactly the size needed, copying the bytes already
                        // held.
                        if(i + qtyToMove>cmdBuffSize){
                            cmdBuffSize = i + qtyToMove;
                            byte abyte3[] = new byte[cmdBuffSize];
                            for(int k2 = 0; k2 < i; k2++)
                               abyte3[k2] = byteCommand[k2];
                            byteCommand = abyte3;
                        }

                        for(int i2 = 0; i2 < qtyToMove;i2++)
                            byteCommand[i + i2] = (byte)is.read();

                        i += qtyToMove;
                    }

                    // New data restarts the quiet timer, so k1 measures silence, not total time.
                    if(bytesAdded != 0){
                        k = 0;
                    }
                    continue;
                }

                iCommandOld = iCommand;
                // Both parsers read the same buffer: one builds the negotiation reply, the other
                // the plain text.
                byteResponse = ParseTelnetResponseNegotiation(byteCommand, i);
                byte resp[] = ParseTelnetResponse(byteCommand, i);

                // A frame holding only telnet commands is answered now and does not count as a
                // reply, so the same step keeps waiting with fresh counters.
                if(i > 0 && resp.length == 0){

                    if(byteResponse != null
                        && byteResponse.length > 0) {
                            try{
                               System.out.println("Negotiation frame acknowledged");
                               os.write(byteResponse, 0, byteResponse.length);
                               os.flush();
                            }catch(IOException ioexception){
                               System.out.println("IOException: Error occurred: "
                                  + ioexception.getMessage());
                            }
                    }
                    l = 0;
                    k = 0;
                    i = 0;
                }else{
                    // For a frame with text, the negotiation reply goes to SendCommand, which
                    // writes it ahead of the login, password or next step.
                    i = 0;
                    l = 0;
                    k = 0;
                    int iNewCommand = HandleResponseAndProceed(iCommand, resp);
                    // A reply that did not advance aborts once the resend count has reached the
                    // limit; the break leaves iCommand unchanged, so nothing more is posted after
                    // the loop.
                    if(iNewCommand <= iCommandOld && currentCheck >= iRetry){
                        AbortNoResponse();
                        break;
                    }

                    iCommand = iNewCommand;
                    // While waiting for the greeting only a carriage return (13) is sent, and
                    // timers and the reply flag stay as they were.
                    if(iCommand == -3){
                        try{
                            byte abyte4[] = new byte[1];
                            abyte4[0] = 13;
                            os.write(abyte4, 0, abyte4.length);
                            os.flush();
                        }catch(IOException ioexception2){
                            System.out.println("IOException: Error occurred: "
                                + ioexception2.getMessage());
                        }
                    } else if(iCommand == -2){
                        // Login and password use fixed timeouts and five tries.
                        j1 = 4000;
                        k1 = 2000;
                        iRetry = 5;
                        write = SendCommand(iCommand, byteResponse);
                    } else if(iCommand == -1){
                        j1 = 4000;
                        k1 = 2000;
                        iRetry = 5;
                        write = SendCommand(iCommand, byteResponse);
                    } else if(iCommand >= 0 && iCommand < _strlistCmd.size()){
                        // Moving to a new step resets the resend count; resending the same step
                        // after a mismatch counts as one more try.
                        if(iCommand > iCommandOld)
                            currentCheck = 0;
                        else
                            currentCheck++;
                        j1 = GetCommandFirstTimeout(iCommand);
                        k1 = GetCommandFullTimeout(iCommand);
                        iRetry = GetRetryCount(iCommand);
                        write = SendCommand(iCommand, byteResponse);
                    }else{
                        // Otherwise the step index has reached the end of the script.
                        break;
                    }
               }
           }

           // Success needs the last reply to have advanced onto the end; a login state that ran
           // onto the end reports no response instead, and exit is sent only when the last step
           // was optional.
           if((iCommandOld < iCommand) && iCommand == _strlistCmd.size()){
               if(iCommandOld >= 0)
                  AbortWithSuccess(IsCommandOptional(iCommandOld));
               else
                  AbortNoResponse();
           }
        } catch(IOException ioexception1){
          System.out.println("IOException: Error occurred: " + ioexception1.getMessage());
        }
    }

}
