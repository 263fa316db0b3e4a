/*
 * Reads a whole file as Cp1252 text, or with the platform default charset if Cp1252 is
 * unsupported. It returns the text with every CR, LF, CR LF or LF CR break turned into CR LF. A
 * final CR LF is added when the text does not already end with a break, so "a\nb" becomes
 * "a\r\nb\r\n".
 */
package dorvonex.Library;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class XFileInputStream {

	private FileInputStream fis;
	
	private InputStreamReader ir;

	XFileInputStream(File inf) throws FileNotFoundException {
		
		fis = new FileInputStream(inf);
		try {
			ir = new InputStreamReader(fis, "Cp1252");
		} catch (UnsupportedEncodingException e) {
			System.out.println("Char set Cp1252 is not supported.");
			ir = new InputStreamReader(fis);
		}
	}

	XFileInputStream(String fileName) throws FileNotFoundException {
		
		fis = new FileInputStream(fileName);
		try {
			ir = new InputStreamReader(fis, "Cp1252");
		} catch (UnsupportedEncodingException e) {
			System.out.println("Char set Cp1252 is not supported.");
			ir = new InputStreamReader(fis);
		}
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws IOException {
		
		// Closing the reader also closes the FileInputStream beneath it.
		if (ir != null)
			ir.close();
	}

	public int available() throws IOException {
		
		// Twice the byte count sizes the char buffer. readStr fills that buffer with a single read
		// call, so an empty file gives "".
		return fis.available() * 2;
	}

	public String readStr() throws IOException {

		char[]  pca = new char[available()];
		int     len = ir.read(pca);
		String cur = new String(pca, 0, len);
		String out = "";
		int     p;
		int     p2;
		int     p3;

		for (p = 0; p < cur.length();) {

			p2 = cur.indexOf('\r', p);

			if (p2 < 0)
				p2 = Integer.MAX_VALUE;

			p3 = cur.indexOf('\n', p);

			if (p3 < 0)
				p3 = Integer.MAX_VALUE;

			if (p2 > p3)
				p2 = p3;

			if (p2 == Integer.MAX_VALUE) {
				if (cur.length() > p)
					out += cur.substring(p) + "\r\n";
				break;
			}

			if (p2 != p)
				out += cur.substring(p, p2);

			out += "\r\n";
			p = p2;

			if (cur.length() > p) {
				char    c1 = cur.charAt(p);

				if (c1 == '\r' || c1 == '\n')
					p++;

				if (cur.length() > p) {
					char    c2 = cur.charAt(p);

					// Two different break chars form one break and are both consumed; two equal
					// ones, such as LF LF, stay as two breaks.
					if (c2 == '\r' || c2 == '\n')
						if (c1 != c2)
							p++;
				}
			}
		}

		return out;	
	}
}
