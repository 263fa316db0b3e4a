/*
 * Another gateway focus listener. Focus gained goes to the owner's jGatewayField_focusGained, and
 * focus lost goes to RestoreDefaultInstructionContent. Any number of components can share this one
 * forwarding pattern, because all state lives in the owner and not in the listener.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure48 extends FocusAdapter
{
    /**
     * Owning ISPSelection used by both handlers.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure48(ISPSelection selection)
    {
        // Base constructor; no other initialisation.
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
