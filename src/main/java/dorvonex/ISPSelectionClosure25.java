/*
 * Forwards completed mouse clicks to jIPAddressField_mouseClicked on the owner. Together with its
 * focus listener, this gives two routes to the same instruction text: entering the field and
 * clicking it.
 */
package dorvonex;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ISPSelectionClosure25 extends MouseAdapter
{
    /**
     * Owner used by the click handler; set once.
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
    ISPSelectionClosure25(ISPSelection selection)
    {
        // Press, release and hover events do nothing here.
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
            .jIPAddressField_mouseClicked(event);
    }
}
