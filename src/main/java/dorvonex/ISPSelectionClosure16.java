/*
 * Forwards mouse clicks on an IP-address input to the owner's jIPAddressField_mouseClicked. This
 * lets a click refresh the instructions even when the field already has focus and no focus event
 * fires.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure16 extends MouseAdapter
{
    /**
     * Owner receiving click events; never reassigned.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure16(ISPSelection selection)
    {
        // Press, release, enter and exit keep MouseAdapter's empty bodies.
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
        // Fires once per completed click, not on press alone.
        this$0.jIPAddressField_mouseClicked(event);
    }
}
