package unnamed;

/**
 * Decides whether an object (an action, a piece, a tree node ...) is let through,
 * e.g. into the list of a chooser dialog.
 */
public interface ObjectFilter {

    boolean accept(Object object);
}
