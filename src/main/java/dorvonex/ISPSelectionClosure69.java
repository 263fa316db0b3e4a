/*
 * Secondary-DNS focus listener. Focus gained is forwarded with its event to
 * jDNSsecField_focusGained, and focus lost calls RestoreDefaultInstructionContent on the owner.
 * The event is not forwarded on loss, so the restore cannot tell which component gave up focus or
 * where focus went.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure69 extends FocusAdapter
{
    /**
     * Owner used by both handlers; assigned once.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    /**
     * Constructor
     *
     * @param selection  parent object
     *
     * @throws nothing
     */
    ISPSelectionClosure69(ISPSelection selection)
    {
        // Base constructor; no other focus callbacks are overridden.
        super();

        // ~ Statements
        // .............................................................

        this$0 = selection;
    }

    // ~ Methods
    // ......................................................................

    /**
     * Focus lost on field. Restore standard instruction content.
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
            .RestoreDefaultInstructionContent();
    }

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
            .jDNSsecField_focusGained(event);

    } // focusGained

    // ......................................................................

} // ISPSelection:DNSsecondary Focus Adaptor
