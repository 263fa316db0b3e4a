/*
 * Focus listener for a primary-DNS input. Gaining focus forwards the event to the owner's
 * jDNSprimField_focusGained, and losing focus restores the default instructions. Several listener
 * classes forward to the same owner method, so an edit there affects each of them.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure51 extends FocusAdapter
{
    /**
     * Owning ISPSelection; fixed after construction.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure51(ISPSelection selection)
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

        this$0.jDNSprimField_focusGained(event);
    }
}
