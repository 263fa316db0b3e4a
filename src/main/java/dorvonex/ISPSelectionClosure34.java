/*
 * Forwards each completed click to the owner's jSubnetMaskField_mouseClicked. Clicks on an
 * already-focused field would otherwise leave the instructions unchanged.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure34 extends MouseAdapter
{
    /**
     * Owner used by the click handler.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure34(ISPSelection selection)
    {
        // Press, release, enter and exit do nothing.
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

        this$0.jSubnetMaskField_mouseClicked(event);
    }
}
