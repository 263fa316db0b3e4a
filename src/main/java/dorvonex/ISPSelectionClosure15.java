/*
 * Pairs focus changes on an IP-address-style input with the owner's instruction text. Gaining
 * focus delegates to jIPAddressField_focusGained, which several sibling listeners also call.
 * Losing focus restores the default instruction content.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure15 extends FocusAdapter
{
    /**
     * Owner holding the instruction logic; set once.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure15(ISPSelection selection)
    {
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
        // The focus event is not passed along here, so the restore does not depend on where focus
        // went.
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
        // Unlike the focus-lost path, the event itself is handed to the owner.
        this$0.jIPAddressField_focusGained(event);
    }
}
