/*
 * Forwards clicks to jDNSsecField_mouseClicked on the owner. It is identical to the other
 * secondary-DNS click listeners and keeps no state of its own.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure70 extends MouseAdapter
{
    /**
     * Owner that receives the clicks.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure70(ISPSelection selection)
    {
        // Other MouseAdapter callbacks stay empty.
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

        this$0.jDNSsecField_mouseClicked(event);
    }
}
