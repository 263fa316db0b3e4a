/*
 * Keeps the instruction area in step with focus on an IP-address input. Gaining focus calls the
 * owner's jIPAddressField_focusGained with the event, and losing focus calls
 * RestoreDefaultInstructionContent. All state lives in the owner: this listener holds only the
 * reference, so one instance could serve any number of components without conflict.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure24 extends FocusAdapter
{
    /**
     * Sole state of the listener; it never changes after the constructor.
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
    ISPSelectionClosure24(ISPSelection selection)
    {
        // FocusAdapter supplies empty bodies for anything not overridden.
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
            .jIPAddressField_focusGained(event);
    }
}
