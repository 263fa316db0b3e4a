package unnamed;

import java.util.Enumeration;
import java.util.Vector;

public class SerialNumberValidator
{
    /**
     * Checks each value in turn and keeps the checker of the first value
     * that fails, or of the last value checked.
     */
    public Vector values = null;
    public SerialNumberLookup checker = null;
    
    public SerialNumberValidator(Vector valuesObj)
    {
        values = valuesObj;
    }
    
    public void validate()
    {
        Enumeration enumeration = values.elements();
        boolean again = false;
        
        while (enumeration.hasMoreElements() && !again)
        {
            checker = new SerialNumberLookup((String)(enumeration.nextElement()));
            checker.lookupAddress();
            
            if (checker.status != 0)
            {
                again = true;
            }
        }
    }
    
    public int getResultCode()
    {
        int result;
        
        if (checker != null)
        {
            result = checker.status;
        }
        else
        {
            result = 2;
        }
        
        return result;
    }
}
