/*
 * Focus listener for a secondary-DNS input. Gaining focus forwards the event to the owner's
 * jDNSsecField_focusGained, and losing focus calls RestoreDefaultInstructionContent. Other
 * listener classes forward to the same pair of owner methods, so a change there affects all of
 * them. Since the old field's focus-lost event arrives before the new field's focus-gained event,
 * the secondary-DNS message is what stays visible.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure63 extends FocusAdapter
{
    /**
     * Owning ISPSelection whose methods both handlers call.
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
    ISPSelectionClosure63(ISPSelection selection)
    {
        // Base adapter construction; other focus callbacks stay empty.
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
