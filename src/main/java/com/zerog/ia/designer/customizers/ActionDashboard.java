/*
 * Base for action dashboards: it places a DashboardContentPanel, which subclasses fill with their
 * widgets, under a titled border showing the dashboard's name. It also offers helpers that make
 * the actions panel of the owning container show changes made in the dashboard. actionsContainer
 * is a public field assigned from outside. getActionsPanel and both refresh helpers act on its
 * runtime type and do nothing when it is of an unrecognised type or unset.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.AbstractActionsContainer;

import java.awt.Container;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.ActionListContainer;
import unnamed.ActionTreeContainer;
import unnamed.ActionsModel;
import unnamed.ActionsPanel;
import unnamed.DarkShadowEtchedBorder;
import unnamed.GridBagPanel;
import unnamed.DashboardPanel;
import unnamed.Fonts;

/**
 * Abstract base class for action dashboards. It places a content panel
 * under a titled border and refreshes the actions panel of the
 * actions container the dashboard belongs to.
 */
public abstract class ActionDashboard extends DashboardPanel implements Customizer, PropertyChangeListener {

    /**
     * Kept in step with the border text by the constructor and by setTitle.
     */
    private String title = "Action";
    public GridBagPanel contentPanel;
    public PropertyChangeListener propertyListener;
    public Container actionsContainer;

    /**
     * Creates a dashboard whose border shows the given name.
     */
    public ActionDashboard(String name) {

        super(name);

        this.title = name;

        setBackground(DashboardPanel.dashboardBackground);
        linkedObject = null;

        contentPanel = new GridBagPanel();
        contentPanel.setBackground(getBackground());
        contentPanel.setFont(DashboardPanel.dashboardFont);

        // The -6 top inset pulls the content panel up closer to the border's title.
        addComponent(contentPanel, 0, 0, 0, 0, 1, new Insets(-6, 0, 0, 0), 10, 1.0, 1.0);

        // The name is padded with one space on each side so the border line stays clear of the
        // text. setTitle uses the same format.
        setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " " + name + " ", 1, 2, Fonts.titleFont));
    }

    public void setTitle(String title) {
        this.title = title;
        setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " " + title + " ", 1, 2, Fonts.titleFont));
        repaint();
    }

    /**
     * This command refreshes the actions container.
     * If actionsContainer is an ActionTreeContainer the model of the actions panel is reloaded
     * and the item is selected again; if it is an ActionListContainer the actions panel is repainted.
     * @param objectsToSelect item to select in the actions panel; if null the current selection is kept.
     * @see ActionTreeContainer
     * @see ActionListContainer
     */
    public void refreshActions(Object objectsToSelect) {

        // For a tree container the whole model is reloaded, which can lose the selection. So the
        // item to select is taken first, from the argument or else from the current selection,
        // then the selection is cleared, the item is selected again and the view refreshed. A list
        // container is only repainted, and any other container type is left alone.
        if (actionsContainer instanceof ActionTreeContainer) {
            ActionsPanel actionsPanel = getActionsPanel();
            Object selectedItem = null;
            selectedItem = objectsToSelect;

            if (selectedItem == null) {
                selectedItem = actionsPanel.getSelectedPiece();
            }
            ((ActionsModel) actionsPanel.getModel()).reload();
            if (selectedItem != null) {

                actionsPanel.clearPieceSelection();
                actionsPanel.selectPiece(selectedItem);
                ((ActionTreeContainer) actionsContainer).getActionsView().refreshView();
            }

        } else if (actionsContainer instanceof ActionListContainer) {
            ActionsPanel actionsPanel = getActionsPanel();
            actionsPanel.repaint();
        }
    }

    /**
     * This command refreshes only the current item in the actions panel.
     */
    public void refreshCurrentItem() {

        // Does nothing when there is no actions panel or nothing is selected. Otherwise only the
        // selected item is refreshed in the model and then selected again.
        ActionsPanel actionsPanel = getActionsPanel();

        Object selectedItem;
        if (actionsPanel != null) {

            selectedItem = actionsPanel.getSelectedPiece();
            if (selectedItem != null) {
                ((ActionsModel) actionsPanel.getModel()).refreshItem(selectedItem);
                actionsPanel.selectPiece(selectedItem);
            }
        }
    }

    /**
     * Returns the actions panel of the actions container, or null if the
     * container is not an AbstractActionsContainer.
     */
    public ActionsPanel getActionsPanel() {

        // Null unless actionsContainer is an AbstractActionsContainer, so callers must handle a
        // null result.
        ActionsPanel actionsPanel = null;
        if (actionsContainer instanceof AbstractActionsContainer)
            actionsPanel = ((AbstractActionsContainer) this.actionsContainer).getActionsPanel();

        return actionsPanel;
    }

    /**
     * Empty here; ASubinstaller also overrides it with an empty body.
     */
    public void propertyChange(PropertyChangeEvent pce) {
    }
}
