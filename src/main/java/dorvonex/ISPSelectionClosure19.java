/*
 * Forwards clicks to jIPAddressField_mouseClicked on the owner. It is one of several identical
 * click listeners sharing that owner method, so clicking shows the same IP-address instruction
 * whichever of those components is clicked.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure19 extends MouseAdapter
{
    /**
     * Owning ISPSelection; a null here surfaces only on the first click.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure19(ISPSelection selection)
    {
        // Remaining mouse callbacks stay as MouseAdapter's no-ops.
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

        this$0.jIPAddressField_mouseClicked(event);
    }
}
