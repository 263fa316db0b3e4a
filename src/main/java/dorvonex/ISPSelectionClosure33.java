/*
 * Another subnet-mask focus listener with the same pairing. Focus gained goes to the owner's
 * jSubnetMaskField_focusGained, and focus lost goes to RestoreDefaultInstructionContent. When
 * focus passes between two such fields, the restore from the old field runs before the new field's
 * message appears.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure33 extends FocusAdapter
{
    /**
     * Reference to the owner; immutable after construction.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure33(ISPSelection selection)
    {
        // Base constructor; no other setup.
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

        this$0.jSubnetMaskField_focusGained(event);
    }
}
