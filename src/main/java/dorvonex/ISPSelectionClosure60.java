/*
 * Focus listener for a primary-DNS input. Gaining focus delegates to the owner's
 * jDNSprimField_focusGained, and losing focus restores the default instruction content. Because
 * this pairing is repeated across several classes, primary-DNS behavior should be changed in the
 * owner methods so that every copy stays consistent.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure60 extends FocusAdapter
{
    /**
     * Owner reference; immutable after construction.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure60(ISPSelection selection)
    {
        // Only the two focus callbacks below are active.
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

        this$0.jDNSprimField_focusGained(event);
    }
}
