/*
 * Forwards clicks to jDNSsecField_mouseClicked on the owner. Clicking a secondary-DNS input
 * therefore refreshes its instructions even when the input already has focus and no focus event
 * fires.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure64 extends MouseAdapter
{
    /**
     * Owner receiving click events; final, so it is fixed for the listener's lifetime.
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
    ISPSelectionClosure64(ISPSelection selection)
    {
        // Only mouseClicked is overridden.
        super();

        // ~ Statements
        // .............................................................

        this$0 = selection;
    }

    // ~ Mehods
    // ......................................................................

    /**
     * Click. Write instruction content.
     *
     * @param  event
     *             The mouse event.
     *
     * @throws nothing
     */
    public void mouseClicked(MouseEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0
            .jDNSsecField_mouseClicked(event);
    }
}
