/*
 * An exception carrying an integer code, which toString turns into a message describing why
 * CypherLocal rejected an input.
 */
package dorvonex.Library;

/**
 * simple exception for CypherLocal class
 */
class CypherException extends Exception {

    private int exCode;

    CypherException(int mExCode) { exCode = mExCode; }

    public String toString() {

        // Codes 1 to 5 have fixed messages; any other code falls through to a generic text that
        // shows the number.
        switch (exCode) {
        case 1:
            return "Cypher Exception: invalid string reference";
        case 2:
            return "Cypher Exception: invalid encrypted input " +
                   "string length";
        case 3:
            return "Cypher Exception: encrypted input string not Hexa";
        case 4:
            return "Cypher Exception: invalid encrypted input string " +
                   "public check sequence";
        case 5:
            return "Cypher Exception: invalid encrypted input string " +
                   "private check sequence";
        }
        return "CypherLocal Unexpected Exception code=" + exCode;
    }
}
