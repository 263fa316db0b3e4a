package com.zerog.ia.designer;

import java.awt.Window;

import javax.swing.JPanel;

import unnamed.ActionsPanel;
import unnamed.ActionsView;

/**
 * Base of the designer's action containers: a panel holding the tree (actionsPanel) of the actions
 * of one place in the project, shown in a view that owns it.
 */
public abstract class AbstractActionsContainer extends JPanel {

    public Window window;
    protected ActionsView actionsView;
    protected ActionsPanel actionsPanel;

    public AbstractActionsContainer(ActionsView owner) {
        this.actionsView = owner;
    }

    /** The tree of the actions, or null before the container has made it. */
    public ActionsPanel getActionsPanel() {
        return actionsPanel;
    }

    public ActionsView getActionsView() {
        return actionsView;
    }
}
