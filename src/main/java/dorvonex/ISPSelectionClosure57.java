/*
 * Primary-DNS focus listener. Focus gained is forwarded with its event to
 * jDNSprimField_focusGained, and focus lost triggers RestoreDefaultInstructionContent. The
 * listener keeps no state, so its results depend only on the owner's methods and whatever state
 * they read.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure57 extends FocusAdapter
{
    /**
     * Owning ISPSelection; set once in the constructor.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure57(ISPSelection selection)
    {
        // Base constructor; no further setup.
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

        this$0.jDNSprimField_focusGained(event);
    }
}
