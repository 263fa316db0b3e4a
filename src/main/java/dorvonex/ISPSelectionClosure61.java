/*
 * Sends clicks to the owner's jDNSprimField_mouseClicked. It is identical to the other primary-DNS
 * click listeners, so the owner defines the behavior for all of them.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure61 extends MouseAdapter
{
    /**
     * Owner that receives the clicks.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure61(ISPSelection selection)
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

        this$0.jDNSprimField_mouseClicked(event);
    }
}
