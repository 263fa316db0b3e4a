package unnamed;

public abstract class HostLabelEncoder {
    public static String zero = "0";
    public static String one = "1";
    public static String two = "2";
    public static String three = "3";
    public static String four = "4" ;
    public static final String ONE = one;
    public static final String [] digitStrings = { ONE, "5", "6", "7", "8" };
    public static String blankName = "zgdnsblank";
    public static final char [] validChars = {'a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','0','1','2','3','4','5','6','7','8','9'};
    private static final int validCharCount = validChars.length;
    // longer results are split into dot-separated parts of this length
    private static int maxLength = 60;

    // Encodes text as a host name label: any character other than a-z and 0-9
    // becomes "-" followed by four hex digits.
    public static String toHostLabel(String label) {
        if (label == null) return "null";

        StringBuffer strBuf = new StringBuffer();

        int index = 0;
        int len = label.length();

        if ( len < 1 ) return blankName;

        char [] charBuf = new char [len];
        label.getChars(0, len, charBuf, 0);

        for (index = 0; index < len; index++) {
            // if the character isn't valid, for whatever reason..
            if ( ! isValidChar( charBuf[index] ) ) {
                //use a hex representation
                int charValue = (int) charBuf[index];
                String hexRep = Integer.toHexString( charValue );

                // make it be 4-wide (e.g., "00ea" instead of just "ea")
                // account for number of 0's, minus - length, plus 1
                int zeroCount = 4 - hexRep.length() + 1;
                strBuf.append( "-" );
                for ( int h=1; h < zeroCount; h++ ) {
                    strBuf.append( "0" );
                }
                strBuf.append( hexRep );
            } else {
                // it's valid, so just output it
                strBuf.append(charBuf[index]);
            }
        } // end for

        String retVal = strBuf.toString();

        if ( retVal.startsWith( "-" ) || Character.isDigit( retVal.charAt( 0 ) ) ) {
            // prepend "x-" at the beginning
            retVal = "x" + "-" + retVal;
        }

        if ( retVal.length() > maxLength ) return splitLabel( retVal );

        return retVal;
    } // end toHostLabel

    public static boolean isValidChar( char incomingChar ) {
        // if it is a lowercase roman letter or a digit
        for ( int move = 0; move < validCharCount; move++ ) {
            if ( incomingChar == validChars[move] ) return true;
        }
        return false;
    }

    public static String splitLabel( String label ) {
        String buildLabel = "";

        if ( label.length() <= maxLength ) return label;

        buildLabel = buildLabel + label.substring( 0, maxLength );
        String splitRem = label.substring( maxLength );

        for ( ; splitRem.length() > maxLength; splitRem = splitRem.substring( maxLength ) ) {
            String currentSplit = splitRem.substring( 0, maxLength );
            buildLabel = buildLabel + "." + currentSplit;
        }

        if ( splitRem.length() > 0 ) buildLabel = buildLabel + "." + splitRem;
        return buildLabel;
    }
}
