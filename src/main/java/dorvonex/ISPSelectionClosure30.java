/*
 * Focus listener for a subnet-mask input. Gaining focus calls the owner's
 * jSubnetMaskField_focusGained with the event, and losing focus restores the default instructions.
 * The listener keeps no state of its own, so its effect depends entirely on those two owner
 * methods.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure30 extends FocusAdapter
{
    /**
     * Owner holding all instruction state; final.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure30(ISPSelection selection)
    {
        // Remaining focus callbacks stay as FocusAdapter no-ops.
        super();

        // ~ Statements
        // .............................................................

        this$0 = selection;
    }

    // ~ Methods
    // ......................................................................

    /**
     * Handle focus lost.
     *
     * @param event
     *            the focusevent
     *
     * @throws nothing
     */
    public void focusLost(FocusEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0.RestoreDefaultInstructionContent();
    }

    /**
     * Handle focus gained.
     *
     * @param event
     *            the focus event
     *
     * @throws nothing
     */
    public void focusGained(FocusEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0.jSubnetMaskField_focusGained(event);
    }
}
