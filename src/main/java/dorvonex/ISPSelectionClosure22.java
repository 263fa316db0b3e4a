/*
 * Sends click events to the owner's jIPAddressField_mouseClicked. Clicks matter separately from
 * focus because clicking an already-focused field produces no new focus-gained event.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure22 extends MouseAdapter
{
    /**
     * Owner receiving clicks; assigned once.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure22(ISPSelection selection)
    {
        // Other MouseAdapter callbacks are left empty.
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
