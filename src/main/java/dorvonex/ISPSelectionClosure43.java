/*
 * Routes clicks to the owner's jGatewayField_mouseClicked. It is identical to the other gateway
 * click listeners, so they share one behavior defined in the owner.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure43 extends MouseAdapter
{
    /**
     * Owner that handles the forwarded click.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure43(ISPSelection selection)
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

        this$0.jGatewayField_mouseClicked(event);
    }
}
