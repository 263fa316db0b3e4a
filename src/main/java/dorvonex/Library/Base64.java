package dorvonex.Library;

/*
 * Encodes and decodes BASE64 strings
 */

public class Base64 {
    public static void main(String args[]) {
        // Iterate all the arguments
        for (int i = 0; i < args.length; i++) {
            System.out.println("\"" + args[i] + "\" = \"" + encode(args[i]) + "\"");
        }
    }
    
/*
 * Encodes a string of 8-bit characters into base64 format.
 * The encoded string is returned from the function.
 */    
    public static String encode(String s) {
        String encodedString = new String();
        int i = 0; 
        while (i + 2 < s.length()) {
        // At iteration 'i' we process the characters at i, i+1 and i+2
        // and also place 4 characters in the encoded string.   
            int char1 = s.charAt(i);
            int char2 = s.charAt(i + 1);
            int char3 = s.charAt(i + 2);
         // Convert the 3 8-bit chars into 4 6-bit indexes
            int index1 = (char1 >> 2) & 0x3f;
            int index2 = ((char1 << 4) & 0x30) + ((char2 >> 4) & 0xf);
            int index3 = ((char2 << 2) & 0x3c) + ((char3 >> 6) & 0x3);
            int index4 = (char3) & 0x3f;
         // Concatenate the 4 bytes to the encoded string   
            encodedString = encodedString + indexToChar(index1)
                                          + indexToChar(index2)
                                          + indexToChar(index3)
                                          + indexToChar(index4);
            i = i + 3;
        }
    // Special processing if we have two extra 8-bit chars
        if (i + 1 < s.length()) {
            int char1 = s.charAt(i);
            int char2 = s.charAt(i + 1);
            int index1 = (char1 >> 2) & 0x3f;
            int index2 = ((char1 << 4) & 0x30) + ((char2 >> 4) & 0xf);
            int index3 = ((char2 << 2) & 0x3c);
            encodedString = encodedString + indexToChar(index1)
                                          + indexToChar(index2)
                                          + indexToChar(index3)
                                          + "=";
        }
        // Special processing if we have one extra 8-bit char
        else if (i < s.length()) {
            // Handle the extra character
            int char1 = s.charAt(i);
            int index1 = (char1 >> 2) & 0x3f;
            int index2 = ((char1 << 4) & 0x30);
            encodedString = encodedString + indexToChar(index1)
                                          + indexToChar(index2)
                                          + "==";
        }
        // All done
        return encodedString;
    }
/*
 * Decodes a string of base64 encoded characters into 8-bit characters.
 * The decoded string is returned.
 */    
    public static String decode(String s) {
        String decodedString = new String();
        int i = 0; 
        while (i + 3 < s.length()) {
            // At iteration 'i' we process the characters at i, i+1, i+2 and i+3
            // and also place up to 3 characters in the decoded string.   
            int index1 = charToIndex(s.charAt(i));
            int index2 = charToIndex(s.charAt(i + 1));
            int index3 = charToIndex(s.charAt(i + 2));
            int index4 = charToIndex(s.charAt(i + 3));
         // Convert the 4 6-bit indexes into 3 8-bit characters   
            int char1 = ((index1 << 2) & 0xfc) + ((index2 >> 4) & 0x3);
            // Always append char1
            decodedString = decodedString + (char)(char1);
            int char2 = (index2 << 4) & 0xf0;
            // Only append char2 if the 3rd input character wasn't '='
            if (s.charAt(i + 2) != '=') decodedString = decodedString + (char)(char2 + ((index3 >> 2) & 0xf));
            int char3 = (index3 << 6) & 0xc0;
            // Only append char3 if the 4th input character wasn't '='
            if (s.charAt(i + 3) != '=') decodedString = decodedString + (char)(char3 + ((index4 >> 0) & 0x3f));
            i = i + 4;
        }
        // All done
        return decodedString;
    }
/*
 * Takes an integer in the range 0 to 63 and returns the corresponding character
 * in the 'base64' character set
 */     
    private static String indexToChar(int i) {
        char c = (char)0;
        if (i >= 0 && i < 26) c = (char)('A' + i);
        else if (i >= 26 && i < 52) c = (char)('a' + i - 26);
        else if (i >= 52 && i < 62) c = (char)('0' + i - 52);
        else if (i == 62) c = '+';
        else if (i == 63) c = '/';
        // Return result string
        return String.valueOf(c);
    }
    
/*
 * Performs the reverse operation of indexToChar
 */
    private static int charToIndex(char c) {
        if (c >= 'A' && c <= 'Z') return c - 'A';
        else if (c >= 'a' && c <= 'z') return c - 'a' + 26;
        else if (c >= '0' && c <= '9') return c - '0' + 52;
        else if (c == '+') return 62;
        else return 63;
    }   
}
