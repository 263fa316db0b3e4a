package dorvonex.Library;

public class CypherLocal {

    private int index;

    private static final char[] key = {};

    /**
     * reset the key index
     **/
    public void reset() { index = 0; }

    /**
     * contructor
     **/
    public CypherLocal() { reset(); }

    private char cypherOneChar(char a) {

        char b = (char)(a ^ key[index++]);
        if (index >= key.length) index = 0;
        return b;
    }


    private static final char[] toHexTbl = {'0', '1', '2', '3', '4', '5', '6',
                                           '7', '8', '9', 'a', 'b', 'c', 'd',
                                           'e', 'f'};

    public static String toHex16(char a) {

        // convert the char into a 4 hex digits string
        char[] result = new char[4];
        result[0] = toHexTbl[a >>> 12];
        result[1] = toHexTbl[(a >>> 8) & 0x0f];
        result[2] = toHexTbl[(a >>> 4) & 0x0f];
        result[3] = toHexTbl[a & 0x0f];
        return new String(result);
    }

    /**
     * @invariant : input is a 4 digits String
     */
    public static char fromHex16(String hexStr) throws NumberFormatException {

        int result = 0;
        char digit;
        if (hexStr == null || hexStr.length() != 4)
            throw new
                    NumberFormatException("invalid 4 digits Hex input string " +
                                          "size in CypherLocal.fromHex16: " +
                                          hexStr);
        for (int i = 0; i < 4; i++) {
            result = result << 4;         // get room for the new digit
            digit = hexStr.charAt(i);
            if (digit >= '0' && digit <= '9')
                result += digit - '0';
            else if (digit >= 'a' && digit <= 'f')
                result += digit - 'a' + 10;
            else if (digit >= 'A' && digit <= 'F')
                result += digit - 'A' + 10;
            else
                throw new
                        NumberFormatException("Invalid hex string in " +
                                              "CypherLocal.fromHex16: " +
                                              hexStr);
        }
        return (char)result;
    }

    /**
     * ancapsulate string based call to the StringBuffer implementation
     */
    public String cypher(String clearStr) {
        return cypher(new StringBuffer(clearStr)).toString();
    }

    /**
     * cypher the buffer and append the private and public canaries
     */
    public StringBuffer cypher(StringBuffer clear) {

        int clearlen = clear.length();
        StringBuffer cypher = new StringBuffer(64);
        char charPublicCanary = (char)0;
        char charTempCanary = (char)0;
        for (int i = 0; i < clearlen; i++) {

            char cryptChar = cypherOneChar(clear.charAt(i));

            // add to canaries
            charPublicCanary += cryptChar;
            charTempCanary += cryptChar;

            //  add to cypher buffer
            cypher.append(toHex16(cryptChar));
        }
        char charPrivateCanary = cypherOneChar(charTempCanary);

        // add the canaries to the end of the cypher buffer
        cypher.append(toHex16(charPrivateCanary));
        cypher.append(toHex16((char)(charPublicCanary + charPrivateCanary)));
        return cypher;
    }

    /**
     * encapsulation of uncypher with robustness verification
     * @param cypherStr String
     * @throws CypherException
     * @return String
     */
    public String unCypher(String cypherStr) throws CypherException {
        return unCypher(new StringBuffer(cypherStr.trim())).toString();
    }

    /**
     *
     * @invariant : input buffer has a length multiple of 4 (Hex number)
     * invariant : there must be at least two Hex digits
     */
    public StringBuffer unCypher(StringBuffer cypher) throws CypherException {

        if (cypher == null)
            throw new CypherException(1);

        int cypherlen = cypher.length();

        if (cypherlen < 8 || cypherlen % 4 != 0)
            throw new CypherException(2);

        StringBuffer charBuffer = new StringBuffer(cypherlen / 4 + 10);
        StringBuffer clear = new StringBuffer(cypherlen / 4);
        //
        try {
            String cypherStr = new String(cypher);
            // number of cyphered data chars, without the two canaries
            int dataLen = (cypherlen - 8) / 4;
            //
            char charPublicCanary = 0;
            //
            for (int i = 0; i < dataLen + 2; i++) {
                charBuffer.append(fromHex16(cypherStr.substring(i * 4,
                        i * 4 + 4)));
            }
            // verify Public Canary
            //
            for (int i = 0; i < dataLen + 1; i++)
                charPublicCanary += charBuffer.charAt(i);
            if (charPublicCanary != charBuffer.charAt(dataLen + 1))
                throw new CypherException(4);
            // end of public canary verification
            //
            // revert encryption
            //
            char charTempCanary = 0;
            //
            for (int i = 0; i < dataLen; i++) {
                char cypherChar = charBuffer.charAt(i);
                charTempCanary += cypherChar;
                clear.append(cypherOneChar(cypherChar));
            }
            // private canary
            //
            char charPrivateCanary = charBuffer.charAt(dataLen);
            if (cypherOneChar(charTempCanary) != charPrivateCanary)
                throw new CypherException(5);
            return clear;

        } catch (NumberFormatException e) {
            throw new CypherException(3);
        }
    }

}
