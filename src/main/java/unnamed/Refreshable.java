package unnamed;

/** A panel that takes on the background of the panel it is shown in. */
public interface Refreshable {

    void refreshBackground();
}
