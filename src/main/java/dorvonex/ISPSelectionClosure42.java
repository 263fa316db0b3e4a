/*
 * Gateway focus listener with the usual pairing. Focus gained goes to jGatewayField_focusGained
 * with the event, and focus lost goes to RestoreDefaultInstructionContent. Because the focus-lost
 * event on the old field comes before the focus-gained event on the new one, the gateway message
 * replaces the restored default.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure42 extends FocusAdapter
{
    /**
     * Owning ISPSelection; final, so both handlers always see the same owner.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure42(ISPSelection selection)
    {
        // No focus callbacks beyond these two are active.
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
