/*
 * Forwards clicks to jDNSprimField_mouseClicked on the owner. This keeps the primary-DNS
 * instructions reachable by clicking even when focus does not change.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure52 extends MouseAdapter
{
    /**
     * Owner that handles the click.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure52(ISPSelection selection)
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

        this$0.jDNSprimField_mouseClicked(event);
    }
}
