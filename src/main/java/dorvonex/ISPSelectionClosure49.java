/*
 * Sends clicks to the owner's jGatewayField_mouseClicked. It behaves like the other gateway click
 * listeners, so a click on any of those inputs produces the same instructions.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure49 extends MouseAdapter
{
    /**
     * Owner receiving click events; set once.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure49(ISPSelection selection)
    {
        // Other mouse callbacks keep their empty bodies.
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
