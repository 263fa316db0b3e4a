/*
 * Does for the VCI field what the VPI listener does for its field. Gaining focus shows the message
 * keyed "ISPConfVCI", and losing focus calls the same focus_Lost_VPIVCI handler on the owner. Only
 * the message key differs between the two listeners, so any rule about leaving either field
 * belongs in the owner's shared method.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure13 extends FocusAdapter
{
    /**
     * Owning ISPSelection, assigned once and read by both handlers.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure13(ISPSelection selection)
    {
        // Base adapter construction; no other focus callbacks are overridden.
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
            .displayNewMessage("ISPConfVCI");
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
