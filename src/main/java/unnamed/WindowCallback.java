package unnamed;

/**
 * Marks a designer main window (the advanced designer frame, the wizard frame).
 */
public interface WindowCallback {
}
