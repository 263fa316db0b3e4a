/*
 * Shows password guidance while a field has focus. Gaining focus asks the owner to display the
 * message keyed "ISPConfPASSW", and losing focus restores the default instruction content. Like
 * the login listener, this passes a fixed key straight to displayNewMessage rather than calling a
 * field-specific owner method, so the shown text depends only on that key.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure7 extends FocusAdapter
{
    /**
     * Owner whose display methods are called; final.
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
    ISPSelectionClosure7(ISPSelection selection)
    {
        // No focus callbacks other than these two are active.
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
            .displayNewMessage("ISPConfPASSW");
    }
}
