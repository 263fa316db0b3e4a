package dorvonex.Library;

/*********************************************************************************
* Instance parse format exceptions
****************************************************************************/

public class ParseFormatException extends IllegalArgumentException {

    /******************************************************************************
    * The constructor for the parse format exception that allows specification
    * of a message that is provided
    **************************************************************************/
    public ParseFormatException( String szMsg ){
	super( szMsg );
    }
}
