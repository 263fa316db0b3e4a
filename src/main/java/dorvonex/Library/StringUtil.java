/*
 * Static string helpers: a case-insensitive comparison that returns a signed difference, and a
 * literal substring replacement that builds its result piece by piece.
 */
package dorvonex.Library;

public class StringUtil
{
    /**
     * Both indices advance together. Two chars that differ still match if they are equal after
     * upper-casing, or after lower-casing those results. Otherwise the lowered difference is
     * returned, so "abc" against "ABD" gives 'c' - 'd' = -1. When one string is a prefix of the
     * other, the length difference decides.
     */
    public static int compareToIgnoreCase(String s1, String s2)
    {
        int n1 = s1.length();
        int n2 = s2.length();
        int offs1 = 0;
        for(int offs2 = 0; offs1 < n1 && offs2 < n2; offs2++)
        {
            char ch1 = s1.charAt(offs1);
            char ch2 = s2.charAt(offs2);
            if(ch1 != ch2)
            {
                char cu1 = Character.toUpperCase(ch1);
                char cu2 = Character.toUpperCase(ch2);
                if(cu1 != cu2)
                {
                    cu1 = Character.toLowerCase(cu1);
                    cu2 = Character.toLowerCase(cu2);
                    if(cu1 != cu2)
                        return cu1 - cu2;
                }
            }
            offs1++;
        }

        return n1 - n2;
    }
    
    /**
     * Each occurrence found moves the text before it, plus sNewStr, into str and keeps only the
     * tail after it, so "a-b-c" with "-" to "+" yields "a+b+c".
     */
    public static String replace(String sCaller, String sOldStr, String sNewStr)
    {
        String str = new String();
        int index = -1;
        int oldLength = sOldStr.length();
        do {
                index = sCaller.indexOf(sOldStr); 
                if (index != -1)
                        {
                int endLength = sCaller.length();
                str = str + sCaller.substring(0,index);
                str = str + sNewStr;
                sCaller = sCaller.substring(index+oldLength, endLength);
            }
        } while (index != -1);
        return str + sCaller;
    }
}
