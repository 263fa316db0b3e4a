/*
 * Routes clicks to the owner's jDNSsecField_mouseClicked. It matches the other secondary-DNS click
 * listeners, so click handling for those inputs is defined in one owner method.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure67 extends MouseAdapter
{
    /**
     * Owning ISPSelection for the click handler.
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
    ISPSelectionClosure67(ISPSelection selection)
    {
        // Press, release and hover callbacks do nothing.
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
