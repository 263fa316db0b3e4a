/*
 * Routes clicks to the owner's jDNSprimField_mouseClicked. It matches the other primary-DNS click
 * listeners, so all of them rely on one owner method.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure55 extends MouseAdapter
{
    /**
     * Owner receiving click events; final.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure55(ISPSelection selection)
    {
        // Press, release and hover callbacks do nothing.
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
