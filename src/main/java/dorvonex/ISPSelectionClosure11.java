/*
 * Drives the instruction area while the user is in the VPI field of the owning ISPSelection.
 * Gaining focus shows the message keyed "ISPConfVPI". Losing focus hands the event to the owner's
 * shared VPI/VCI focus-lost handler, which the VCI field's listener also calls, so changing that
 * handler affects both fields.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure11 extends FocusAdapter
{
    /**
     * Owner used by both handlers; a null value here would only fail with a NullPointerException
     * on the first focus event.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure11(ISPSelection selection)
    {
        // Base constructor only; the adapter's remaining methods stay empty.
        super();

        // ~ Statements
        // .............................................................

        this$0 = selection;
    }

    // ~ Methods
    // ......................................................................

    /**
     * Focus on field. Write instruction content.
     *
     * @param  event
     *             The focus event.
     *
     * @throws nothing
     */
    public void focusGained(FocusEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0
            .displayNewMessage("ISPConfVPI");
    }

    /**
     * Focus lost on field. Write a note in the instruction section, if vpi/vci
     * field.
     *
     * @param  event
     *             The focus event.
     *
     * @throws nothing
     */
    public void focusLost(FocusEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0
            .focusLost_VPIVCI(event);
    }
}
