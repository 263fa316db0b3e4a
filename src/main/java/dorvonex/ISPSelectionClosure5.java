/*
 * Shows login guidance while a field has focus. Gaining focus asks the owner to display the
 * message keyed "ISPConfLOGIN", and losing focus restores the default instruction content. Unlike
 * the field listeners that call dedicated owner methods, this one passes a fixed key straight to
 * displayNewMessage, so changing the text means changing the key or whatever the owner looks up
 * with it.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure5 extends FocusAdapter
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
    ISPSelectionClosure5(ISPSelection selection)
    {
        // No focus callbacks beyond the two overridden are active.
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
            .displayNewMessage("ISPConfLOGIN");
    }
}
