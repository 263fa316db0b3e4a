/*
 * Forwards clicks to the owner's jSubnetMaskField_mouseClicked. This shows subnet-mask
 * instructions on a click even when focus does not change.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure28 extends MouseAdapter
{
    /**
     * Target of the click forwarding; assigned once, never null-checked.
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
    ISPSelectionClosure28(ISPSelection selection)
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
            .jSubnetMaskField_mouseClicked(event);
    }
}
