/*
 * Gateway focus listener. Gaining focus forwards the event to jGatewayField_focusGained on the
 * owner, and losing focus restores the default instruction content. The listener holds only the
 * owner reference, so every behavior change for gateway focus must be made in those owner methods.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure45 extends FocusAdapter
{
    /**
     * Owner reference, assigned in the constructor and never changed.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure45(ISPSelection selection)
    {
        // Remaining FocusAdapter callbacks are empty.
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
