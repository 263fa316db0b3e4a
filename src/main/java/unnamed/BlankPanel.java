/*
 * A GridPanel subclass that adds no fields or behavior of its own.
 */
package unnamed;

public class BlankPanel extends GridPanel {
}
