/*
 * Focus listener for a gateway input. Gaining focus forwards the event to the owner's
 * jGatewayField_focusGained, and losing focus calls RestoreDefaultInstructionContent. The event
 * object is passed on gain but not on loss, so only the gain path can depend on which component or
 * focus change triggered it.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure39 extends FocusAdapter
{
    /**
     * Owner whose methods both handlers call; never reassigned.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure39(ISPSelection selection)
    {
        // Base adapter construction only.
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

        this$0.jGatewayField_focusGained(event);
    }
}
