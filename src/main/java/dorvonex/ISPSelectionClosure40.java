/*
 * Forwards clicks to the owner's jGatewayField_mouseClicked. This lets a click on a gateway input
 * that already has focus still refresh its instruction text.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure40 extends MouseAdapter
{
    /**
     * Owner receiving click events; set once.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    /**
     * Constructor
     *
     * @param selection  parent object
     *
     * @throws nothing
     */
    ISPSelectionClosure40(ISPSelection selection)
    {
        // Other mouse callbacks keep MouseAdapter's empty bodies.
        super();

        // ~ Statements
        // .............................................................

        this$0 = selection;
    }

    // ~ Mehods
    // ......................................................................

    /**
     * Click. Write instruction content.
     *
     * @param  event
     *             The mouse event.
     *
     * @throws nothing
     */
    public void mouseClicked(MouseEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0
            .jGatewayField_mouseClicked(event);
    }
}
