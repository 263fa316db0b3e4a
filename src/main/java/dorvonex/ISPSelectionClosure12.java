/*
 * Sends every typed key on a VPI/VCI input to the owner's keyTyped_VPIVCI. Key filtering and
 * validation for those fields therefore live in that one owner method, which the VCI key listener
 * shares.
 */
package dorvonex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ISPSelectionClosure12 extends KeyAdapter
{
    /**
     * Target of the forwarded key events, fixed at construction.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure12(ISPSelection selection)
    {
        // keyPressed and keyReleased keep KeyAdapter's empty bodies, so only typed keys reach the
        // owner.
        super();

        // ~ Statements
        // .............................................................

        this$0 = selection;
    }

    // ~ Methods
    // ......................................................................

    /**
     * Handle key typed.
     *
     * @param  event
     *             The key event.
     *
     * @throws nothing
     */
    public void keyTyped(KeyEvent event)
    {
        // ~ Statements
        // .............................................................

        this$0
            .keyTyped_VPIVCI(event);
    }
}
