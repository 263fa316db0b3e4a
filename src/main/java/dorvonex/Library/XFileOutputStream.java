/*
 * Writes characters to a file as Cp1252, falling back to the platform default charset. close shuts
 * the writer, which flushes any buffered characters, then the stream. It sets both to null so that
 * a second close does nothing.
 */
package dorvonex.Library;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public class XFileOutputStream {

	private FileOutputStream fos;
	
	private OutputStreamWriter ow;

	XFileOutputStream(String fileName) throws IOException {
		
		fos = new FileOutputStream(fileName);
		try {
			ow = new OutputStreamWriter(fos, "Cp1252");
		} catch (UnsupportedEncodingException e) {
			System.out.println("Char set Cp1252 is not supported.");
			ow = new OutputStreamWriter(fos);
		}
	}

	public void write(char[] inCBuf) throws IOException {

		ow.write(inCBuf);	
	}

	public void close() throws IOException {
		
		if (ow != null) {
			
			ow.close();
			ow = null;

		}
		if (fos != null) {
			
			fos.close();
			fos = null;
		}
	}
}
