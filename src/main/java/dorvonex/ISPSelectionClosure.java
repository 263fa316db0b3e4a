/*
 * Connects focus changes on an input to the owning ISPSelection's instruction text. Gaining focus
 * asks the owner to show the message keyed "ISPConfigInstruction", and losing focus asks it to
 * restore its default instruction content. Because the focus-lost event for the old component
 * arrives before the focus-gained event for the new one, moving between fields restores the
 * default and then immediately replaces it.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure extends FocusAdapter
{
    /**
     * Owner that receives every forwarded call; it is set once in the constructor and never
     * changes.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure(ISPSelection selection)
    {
        // Runs FocusAdapter's no-argument constructor. No focus methods other than the two
        // overridden here do anything.
        super();

        // ~ Statements
        // .............................................................

        this$0 = selection;
    }

    // ~ Methods
    // ......................................................................

    /**
     * Handle the focus lost. Restore default instruction content.
     *
     * @param event
     *            the focus event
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
     * Handle the focus gained. Write instruction content.
     *
     * @throws nothing
     */
    public void focusGained(FocusEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0.displayNewMessage("ISPConfigInstruction");
    }
}
