/*
 * Decides, once in the constructor, whether a firmware file is readable and valid and which Annex
 * it targets. The decision rests on the file's lower-cased name and on the model and wireless
 * support reported by CFirmwareVersion. The getters only report what the constructor decided.
 */
package dorvonex.Library;

import java.io.File;

/**
 *
 *  Class for file handling
 *
 */
public class FileUtils {
      /**
       * Becomes true only when the file is readable and its name contains the expected key.
       */
      private boolean m_bValidFile = false;

      /**
       * Defaults to true, so an unreadable or unmatched file still reports Annex A.
       */
      private boolean m_bAnnexAFile = true;

      private String m_strFileName = null;

      /**
       * Stays 0 when the file is missing, is not a regular file or cannot be read.
       */
      private int    m_nLen = 0;

      /**
       *
       * @param strFile
       * String file name
       */
      public FileUtils( String strFile ) {
            m_strFileName = strFile;
            // just verify if file exists and can be read
            File file = new File( m_strFileName );
            if ( file.exists() && file.isFile() && file.canRead() ) {
                  m_nLen = (int)file.length();
                  checkFileSignature();
            }
            System.out.println("FileUtils(): file " + m_strFileName + "" + (m_bValidFile?"":"") + "valid." );
      }

      private void checkFileSignature() {
            String strName = m_strFileName.toLowerCase();
            String strKey = "<unknown>";

            // The key string is chosen by whether the model is 5 and whether wireless is
            // supported.
            if ( CFirmwareVersion.getModel() == 5 ) {
                  strKey = CFirmwareVersion.isWirelessSupported()?"":"";
            } else {
                  strKey = CFirmwareVersion.isWirelessSupported()?"":"";
            }
            System.out.println("checkFileSignature: looking for " + strKey );
            // The annex flag is only changed when the name contains the key.
            if ( strName.indexOf( strKey ) >= 0 ) {
                  m_bValidFile = true;
                  if ( CFirmwareVersion.getModel() == 5 ) {
                        int idx = strName.indexOf( "" );
                        if ( idx == -1 ) idx = strName.indexOf( strKey + "" );
                        m_bAnnexAFile = (idx < 0);
                  } else {
                        // For models other than 5, a name containing "b.bin", such as "fw_b.bin",
                        // marks the file as not Annex A.
                        m_bAnnexAFile = strName.indexOf( "b.bin" ) == -1;
                  }
                  System.out.println( "\tFile is Annex " + (m_bAnnexAFile?"":"")  );
            }
      }

      /**
       *
       * @return boolean
       */
      public boolean isAnnexAFile() {
          return m_bAnnexAFile;
      }

      public boolean isValidFile() {
          return m_bValidFile;
      }

      /**
       *
       * @return int
       */
      public int getLen() {
          return m_nLen;
      }

}
