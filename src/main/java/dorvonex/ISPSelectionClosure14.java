/*
 * Routes typed keys to the owner's keyTyped_VPIVCI. It behaves exactly like the VPI key listener,
 * so both fields get the same typing rules from one method.
 */
package dorvonex;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ISPSelectionClosure14 extends KeyAdapter
{
    /**
     * Owner that receives the typed-key events; final, so it cannot be swapped later.
     */
    private final ISPSelection this$0;

    // ~ Constructors
    // ...............................................................

    ISPSelectionClosure14(ISPSelection selection)
    {
        // Other key callbacks remain KeyAdapter no-ops.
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
