/*
 * Forwards completed clicks to jGatewayField_mouseClicked on the owner. A click is delivered after
 * press and release on the same component.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure46 extends MouseAdapter
{
    /**
     * Owner receiving the clicks; final.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure46(ISPSelection selection)
    {
        // Press, release and hover events are ignored.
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

        this$0.jGatewayField_mouseClicked(event);
    }
}
