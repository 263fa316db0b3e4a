/*
 * Same wiring as the other IP-address focus listeners. Gaining focus delegates to the owner's
 * jIPAddressField_focusGained, and losing focus calls RestoreDefaultInstructionContent. Because
 * the owner method is shared, an edit there changes every listener that forwards to it, not just
 * this one.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure18 extends FocusAdapter
{
    /**
     * Owner referenced by both handlers, fixed at construction.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure18(ISPSelection selection)
    {
        // Only focusLost and focusGained are overridden; other adapter behavior is empty.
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

        this$0.jIPAddressField_focusGained(event);
    }
}
