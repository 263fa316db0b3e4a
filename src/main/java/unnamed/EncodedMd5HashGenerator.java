package unnamed;

import java.net.URLEncoder;

/**
 * This class generates an md5 hash based on the input
 * provided and turns it into lower-case printable text:
 * the digest is URL-encoded, every unescaped character
 * gets an 'x' in front of it and the '%' signs are dropped.
 */
 
public class EncodedMd5HashGenerator extends Md5HashGenerator {
	
	public EncodedMd5HashGenerator () {}
    
	public String digest(String input) {
		String result = Md5HashGenerator.md5(input);	
		if (result != null && result.length() > 0) {
			String encoded = URLEncoder.encode(result);
			StringBuffer buff = new StringBuffer(encoded);
			int pos = buff.length();			
			for (int i=0; i<buff.length();) {
				if (buff.charAt(i) != '%') {
					buff.insert(i, 'x');
					i += 2;
				} else {
					i += 3;
				}
			}
			
			String sb = buff.toString();		
			StringBuffer res = new StringBuffer();
			int start = 0;
			int percent = sb.indexOf('%');
			
			while (percent > -1) {
				res.append(sb.substring(start, percent));
				start = percent+1;
				percent = sb.indexOf('%', start);
			}
			
			if (start <= sb.length()) {
				res.append(sb.substring(start, sb.length()));
			}
			return res.toString().toLowerCase();
		}
		return result;
	}
}
