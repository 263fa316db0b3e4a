/*
 * Subnet-mask focus listener. Gaining focus forwards the event to jSubnetMaskField_focusGained,
 * and losing focus restores the owner's default instructions. Several listener classes repeat this
 * same pairing, so a behavior change for subnet-mask fields belongs in the owner's method rather
 * than in any one of them.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure36 extends FocusAdapter
{
    /**
     * Owning ISPSelection, set once and shared by both handlers.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure36(ISPSelection selection)
    {
        // No other focus callbacks are active.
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
