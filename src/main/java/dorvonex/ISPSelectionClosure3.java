/*
 * Controls the instruction area for a field whose focus-gained message can be suppressed by the
 * owner's _bIsFocusSwitchAllowed flag. When the flag is false, gaining focus leaves the current
 * instruction text untouched. Losing focus always restores the default, whatever the flag says.
 * The flag is read on every focus-gained event, so the owner can toggle it at any time between
 * events.
 */
package dorvonex;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ISPSelectionClosure3 extends FocusAdapter
{
    /**
     * Owner whose flag and methods both handlers use.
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
    ISPSelectionClosure3(ISPSelection selection)
    {
        // Base adapter construction only.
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
     * @param  event <b>FocusEvent</b><br>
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
     * @throws nothing
     */
    public void focusGained(FocusEvent event)
    {
        // ~ Statements
        // .............................................................

        // If the instruction window is to lock the contents, do NOT
        // update it
        if (this$0
                ._bIsFocusSwitchAllowed)
        {
            // Reached only while _bIsFocusSwitchAllowed is true, for example after the owner has
            // cleared a lock; it then shows the message keyed "ISPConfigInstruction".
            this$0
                .displayNewMessage("ISPConfigInstruction");
        }
    }
}
