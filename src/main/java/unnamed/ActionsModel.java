package unnamed;

/** The model of an actions container's tree: reloaded whole, or refreshed for one changed piece. */
public interface ActionsModel {

    void reload();

    void refreshItem(Object piece);
}
