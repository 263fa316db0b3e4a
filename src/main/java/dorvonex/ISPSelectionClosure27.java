/*
 * Links a subnet-mask input's focus changes to the owner's instructions. Gaining focus forwards
 * the event to jSubnetMaskField_focusGained, and losing focus restores the default instruction
 * content. Several sibling listeners forward to that same owner method, so one change there
 * reaches all of them, which keeps their behavior consistent.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure27 extends FocusAdapter
{
    /**
     * Owning ISPSelection, fixed for the listener's lifetime.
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
    ISPSelectionClosure27(ISPSelection selection)
    {
        // No focus callbacks beyond the two below are active.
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
            .jSubnetMaskField_focusGained(event);
    }
}
