/*
 * Sends clicks to jSubnetMaskField_mouseClicked on the owner. It behaves the same as the other
 * subnet-mask click listeners, so click-driven instructions look alike across those inputs.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure37 extends MouseAdapter
{
    /**
     * Owner receiving the clicks; final.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure37(ISPSelection selection)
    {
        // Other mouse callbacks remain empty.
        super();

        // ~ Statements
        // .............................................................

        this$0 = selection;
    }

    // ~ Methods
    // ......................................................................

    /**
     * Handle clicking.
     *
     * @param event
     *            the mouse event
     *
     * @throws nothing
     */
    public void mouseClicked(MouseEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0.jSubnetMaskField_mouseClicked(event);
    }
}
