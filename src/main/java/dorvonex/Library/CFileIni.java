package dorvonex.Library;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class CFileIni {
    private String m_sLine;
    private XFileInputStream m_fileIn;
    private XFileOutputStream m_fileOut;
    private String m_strFileName;

    
    /**
     * Classe per la lettura e scrittura di file .ini
     * @param fileName Nome del file da usare. Se il file non esiste viene sollevata una eccezione
     * @throws FileNotFoundException Il file non esiste
     */
    public CFileIni(String fileName) throws FileNotFoundException {
        this(null, fileName, false);
    }

    /**
     * Classe per la lettura e scrittura di file .ini
     * @param fileName Nome del file da usare.
     * @param bCreate Se false il file deve esistere, viene sollevata una eccezione se il file non esiste.
     *                Se a true, e il file non esiste, viene creato.                
     * @throws FileNotFoundException Sollevata nella situazione descritta a sopra
     */
    public CFileIni(String fileName, boolean bCreate) throws FileNotFoundException {
        this(null, fileName, bCreate);
    }

    /**
     * Classe per la lettura e scrittura di file .ini
     * @param folderName Directory in cui si trova il file .ini da usare.
     *                   Se il file non esiste viene sollevata una eccezione
     * @param fileName Nome del file da usare.
     * @throws FileNotFoundException Il file non esiste
     */
    public CFileIni(String folderName, String fileName) throws FileNotFoundException {
        this(folderName, fileName, false);
    }

    /**
     * Classe per la lettura e scrittura di file .ini
     * @param folderName Se non è a null indica la directory dove si trova il file ".ini". Per la lettura
     *                   viene usato "folderName/fileName". ATTENZIONE: "folderName" puo avere o meno
     *                   un ending "/"
     * @param fileName Nome del file da usare.
     * @param bCreate Se false il file deve esistere, viene sollevata una eccezione se il file non esiste.
     *                Se a true, e il file non esiste, viene creato.                
     * @throws FileNotFoundException Sollevata nella situazione descritta a sopra
    */
    public CFileIni(String folderName, String fileName, boolean bCreate) throws FileNotFoundException {
        m_sLine = null;
        m_fileIn = null;
        m_strFileName = null;
        m_fileOut = null;
        fileName = fileName.toLowerCase();
        if (folderName != null) {
            if (folderName.lastIndexOf(File.separator) == folderName.length()) {
                fileName = folderName + fileName;
            }
            else {
                fileName = folderName + File.separatorChar + fileName;
            }
        }
        m_strFileName = fileName;
        try {
            m_fileIn = new XFileInputStream(fileName);
        }
        catch (FileNotFoundException e) {
            if (bCreate == false) {
                throw e;
            }
            try {
                new XFileOutputStream(m_strFileName).close();
            }
            catch (IOException e2) {
                throw new FileNotFoundException("Unable to create File " + m_strFileName);
            }
            m_fileIn = new XFileInputStream(fileName);
        }
    }

    /**
     * Read a field ("key") contained in "section". Return an empty string if
     * the file doesn't exists, the section or the field cannot be found
     * @param section Section
     * @param key Key
     * @return String found
     * @throws IOException 
     */
    public String readString(String section, String key) throws IOException {
        // readFullSection USA gia' m_sLine
        Vector vLines = this.readFullSection(section);
        removeComment(vLines, ';');
        if (vLines == null) {
            return "";
        }
        for (int i = 0; i < vLines.size(); i++) {
            String sLine = (String)vLines.elementAt(i);
            int iPosKey = sLine.indexOf(key);
            if (iPosKey == -1) {
                continue;
            }
            int iPosEqual;
            iPosEqual = sLine.indexOf('=');
            if (iPosEqual == -1) {
                continue;
            }
            // if there are spaces before Key, we skip
            int iFirstChar = 0;
            if (iPosKey > 0) {
                iFirstChar = iPosKey;
                while ((iFirstChar > 0) 
                        && (sLine.charAt(iFirstChar - 1) == ' ' || sLine.charAt(iFirstChar - 1) == '\t')) {
                    iFirstChar -= 1;
                }
            }
            if (iPosKey == 0 || iFirstChar == 0
                    || sLine.charAt(iFirstChar - 1) == '\n' || sLine.charAt(iFirstChar - 1) == '\r') {
                int iPosEndKey = iPosKey + key.length();
                // there're spaces/tab between key and '='
                while ((iPosEndKey < iPosEqual)
                        && (sLine.charAt(iPosEndKey) == ' ' || sLine.charAt(iPosEndKey) == '\t')) {
                    iPosEndKey++;
                }
                if (iPosEndKey >= iPosEqual) {
                    return sLine.substring(iPosEqual + 1).trim();
                }
                else {
                    continue;
                }
            }
        }
        return "";
    }
    
    /**
     * Write a field ("key") contained in "section". If the section does not exist,
     * it will be created at the end of the file.
     * @param section Section
     * @param key Key
     * @param value Value
     * @throws IOException Any error 
     */
    public void writeString(String section, String key, String value) throws IOException {
        writeString(section, key, value, false);
    }
    
    /**
     * Write a field ("key") contained in "section". If the section does not exist,
     * it will be created at the end of the file. A newly created section is written
     * to disk only if "fast" is TRUE; an updated existing section is always written.
     * @param section Section
     * @param key Key
     * @param value Value
     * @param fast Set to TRUE to write a newly created section at once
     * @throws IOException Any error 
     */
    public void writeString(String section, String key, String value, boolean fast) throws IOException {
        // readFullSection() USA m_sLine
        section = section.toUpperCase();
        if (readFullSection(section) == null) {
            if (m_sLine == null) {
                m_sLine = new String();
            }
            m_sLine += "\r\n[" + section + "]\r\n" + key + "=" + value + "\r\n";
            if (fast) {
                char[] bufIn = new char[m_sLine.length()];
                m_sLine.getChars(0, m_sLine.length(), bufIn, 0);
                XFileOutputStream fileOut = new XFileOutputStream(m_strFileName);
                fileOut.write(bufIn);
                fileOut.close();
            }
            return;
        }
    //Section found
        String fullSection = null;
        String newFullSection = null;
        String oldFullSection = null;
        String sSection = "[" + section + "]\r\n";
        int iPosSection = m_sLine.indexOf(sSection);
        if (iPosSection != -1) {
            int iNextRC = m_sLine.indexOf("\r\n[", iPosSection);
            if (iNextRC == -1) {
                iNextRC = m_sLine.length();
            }
            fullSection = m_sLine.substring(iPosSection, iNextRC);
            oldFullSection = fullSection;
        }
        String oldField = "";
        String newField = null;
        int iEquals, iPosKey, iPosRC, iPosCfr, i;
        iPosRC = 0;
        while ((iPosKey = fullSection.indexOf(key, iPosRC)) != -1) {
            // iPosRC va bene come limite inferiore
            iPosRC = fullSection.indexOf("\r\n", iPosKey);
            if (iPosRC == -1) {
                iPosRC = fullSection.length();
            }
            // cerco l'inizio della riga
            iPosCfr = fullSection.lastIndexOf("\r\n", iPosKey);
            if (iPosCfr == -1) {
                continue;
            }
            // se davanti ho altro che spazi o tab, skip
            for (i = iPosCfr + 2; i < iPosKey; i++) {
                if (fullSection.charAt(i) != ' ' && fullSection.charAt(i) != '\t') {
                    break;
                }
            }
            if (i < iPosKey) {
                continue;
            }
            // se ho beccato un commento: FUORI
            int iPosComment = fullSection.indexOf(";", iPosKey);
            if (iPosComment != -1 && iPosRC > iPosComment) {
                iPosRC = iPosComment;
            }
            // ho trovato una cosa, riavvolgo il nastro
            i = iPosKey + key.length();
            // skip spaces/tabs after the key
            while ((i < iPosRC) && (fullSection.charAt(i) == ' ' || fullSection.charAt(i) == '\t')) {
                i++;
            }
            if (fullSection.charAt(i) == '=') {
                oldField = fullSection.substring(iPosCfr, iPosRC);
                break;
            }
        }   
        if (iPosKey != -1) {
            newField = oldField;
            iEquals = oldField.indexOf('=');
            if (iEquals != -1) {
                newField = MyToolkit.replace(oldField, oldField.substring(iEquals), "=" + value);
            }
            else {
                newField += "=" + value;
            }
            newFullSection = MyToolkit.replace(fullSection, oldField, newField);
        }
        else {
            newFullSection = fullSection + key + "=" + value + "\r\n";
        }
        m_sLine = MyToolkit.replace(m_sLine, oldFullSection, newFullSection);
        // forza scrittura
        char[] bufIn = new char[m_sLine.length()];
        m_sLine.getChars(0, m_sLine.length(), bufIn, 0);
        XFileOutputStream fileOut = new XFileOutputStream(m_strFileName);
        fileOut.write(bufIn);
        fileOut.close();
    }
    
    private void removeComment(Vector v, char ch) {
        if (v == null) {
            return;
        }
        // Remove comments
        for (int p = v.size() - 1; p >= 0; p--) {
            // Delete whole line or strip the comment
            String s = (String)v.elementAt(p);
            int posComment = s.indexOf(ch);
            if (posComment == 0) {
                v.removeElementAt(p);
            }
            else if (posComment > 0) {
                v.setElementAt(s.substring(0, posComment), p);
            }
        }
    }
    /**
     * Return a Vector<String> vector containing all the lines (keys) in the desired "section"
     * @param section Section to read
     * @return Vector containing all keys
     * @throws IOException 
     */
    public Vector readSection(String section) throws IOException{
        Vector fullSection = readFullSection(section);
        removeComment(fullSection, ';');
        removeComment(fullSection, '=');
        return fullSection;
    }
    
    private Vector readFullSection(String section) throws IOException{
        String sSectionHeader = "[" + section + "]\r\n";

        if (m_sLine == null) {
            if (m_fileIn.available() == 0) {
                return null;
            }
            m_sLine = m_fileIn.readStr();
        }

        //cerco la prima occorrenza di "[" + section + "]\r\n"
        int iPosSection = m_sLine.indexOf(sSectionHeader);
        if (iPosSection == -1) {
            return null;
        }

        //cerco la terminazione della sezione
        int iPosLen = sSectionHeader.length();
        int iNextRC = m_sLine.indexOf("\r\n[", iPosSection + iPosLen);
        if (iNextRC == -1) {
            iNextRC = m_sLine.length();
        }
        else {
            iNextRC += 2; // per avere la terminazione dell'ultima riga
        }
        String fullSection = m_sLine.substring(iPosSection + iPosLen, iNextRC);   

        Vector v = new Vector();
        String sLine;
        StringTokenizer st = new StringTokenizer(fullSection, "\r\n");
        while (st.hasMoreElements()) {
            sLine = st.nextToken();
            v.addElement(sLine);
        }
        return v;
    }
}
