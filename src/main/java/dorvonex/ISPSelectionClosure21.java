/*
 * Another focus listener for an IP-address input. Gaining focus forwards the event to
 * jIPAddressField_focusGained, and losing focus restores the owner's default instructions. The
 * restore comes first when focus moves between such fields, so the gained handler's output is what
 * remains visible.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure21 extends FocusAdapter
{
    /**
     * Target of both forwarded calls; final after construction.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure21(ISPSelection selection)
    {
        // Base constructor; no additional state beyond the owner reference.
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
