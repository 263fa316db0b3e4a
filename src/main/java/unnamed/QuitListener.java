package unnamed;

/**
 * Asked before the designer window quits: a listener that answers false keeps it open (for
 * example while a file chooser of the window is still open).
 */
public interface QuitListener
{
    boolean quitApprovalRequested();
}
