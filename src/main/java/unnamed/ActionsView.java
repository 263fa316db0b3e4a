package unnamed;

import com.zerog.ia.installer.Installer;

/**
 * The task view that owns an actions container (an action page of the designer): refreshView
 * shows the container's changes; the view's project, its tree of actions, and the name of the
 * static check (canBeDisplayed, canBePreAction …) that tells which actions it takes.
 */
public interface ActionsView {

    void refreshView();

    Installer getInstaller();

    ActionsPanel getTree();

    String getEnabledMethodName();
}
