/*
 * Secondary-DNS focus listener. Gaining focus calls the owner's jDNSsecField_focusGained with the
 * event, and losing focus restores the default instruction content. The listener holds no state
 * beyond the owner, so each instance behaves the same as the other secondary-DNS focus listeners.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure66 extends FocusAdapter
{
    /**
     * Owner reference, set in the constructor and never reassigned.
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
    ISPSelectionClosure66(ISPSelection selection)
    {
        // Remaining FocusAdapter callbacks keep their empty bodies.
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

} // ISPSelection:DNSsecondary Focus Adaptor
