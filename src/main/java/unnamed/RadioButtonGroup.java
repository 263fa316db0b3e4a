package unnamed;

import javax.swing.ButtonGroup;

/** Group of designer radio buttons of which one at most is selected. */
public class RadioButtonGroup extends ButtonGroup {
}
