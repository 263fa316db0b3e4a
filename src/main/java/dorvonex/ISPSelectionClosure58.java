/*
 * Forwards completed clicks to jDNSprimField_mouseClicked on the owner. A click on an
 * already-focused field still updates the instructions through this path.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure58 extends MouseAdapter
{
    /**
     * Owner used by the click handler.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure58(ISPSelection selection)
    {
        // Other MouseAdapter callbacks remain empty.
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
