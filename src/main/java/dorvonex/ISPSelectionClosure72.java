/*
 * Secondary-DNS focus listener. Gaining focus delegates to the owner's jDNSsecField_focusGained,
 * and losing focus restores the default instruction content. Moving focus between fields triggers
 * the restore first and this field's message second, so the message persists until the field loses
 * focus.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure72 extends FocusAdapter
{
    /**
     * Owning ISPSelection, fixed after construction.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure72(ISPSelection selection)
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

        this$0.jDNSsecField_focusGained(event);
    }
}
