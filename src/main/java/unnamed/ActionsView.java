package unnamed;

/** The task view that owns an actions container; refreshView shows the container's changes. */
public interface ActionsView {

    void refreshView();
}
