/*
 * Primary-DNS focus listener. Gaining focus calls jDNSprimField_focusGained with the event, and
 * losing focus calls RestoreDefaultInstructionContent on the owner. When focus moves from one such
 * field to another, the restore runs first and the new field's message then replaces it.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure54 extends FocusAdapter
{
    /**
     * Owner reference shared by both handlers; never reassigned.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure54(ISPSelection selection)
    {
        // Other focus callbacks stay empty.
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
