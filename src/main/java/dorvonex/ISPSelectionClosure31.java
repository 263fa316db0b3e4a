/*
 * Routes clicks to jSubnetMaskField_mouseClicked on the owner. It is identical to the other
 * subnet-mask click listeners, so they stay interchangeable as long as the owner method does not
 * inspect the event's source.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure31 extends MouseAdapter
{
    /**
     * Owner receiving the click; set once.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure31(ISPSelection selection)
    {
        // Only mouseClicked is overridden.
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
