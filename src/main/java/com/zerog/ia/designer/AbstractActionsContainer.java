package com.zerog.ia.designer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import unnamed.ActionsPanel;
import unnamed.ActionsView;
import unnamed.ChooseActionDialog;
import unnamed.DashboardPanel;
import unnamed.GuiUtil;
import unnamed.PlainContainer;

/**
 * The properties area of an action task page (Pre-Install, Install, Post-Install): it shows the
 * editor panel of the action selected in the page's tree, and adds actions: addAction opens the
 * action chooser with the actions the page takes, and each action added there is made and handed
 * to the page's item listeners (which put it into the page's list below the selection).
 */
public class AbstractActionsContainer extends PlainContainer implements ItemSelectable, ActionListener
{
    /** The window the container's editor panels are shown in. */
    public Window window;
    /** The page that owns the container. */
    protected ActionsView actionsView;
    /** The tree of the page's actions, when the container has one of its own. */
    protected ActionsPanel actionsPanel;

    private final EventListenerList listeners = new EventListenerList();
    private Object selectedObject;
    private Component dashboard;
    private ChooseActionDialog chooser;

    public AbstractActionsContainer(ActionsView owner)
    {
        this.actionsView = owner;
        setLayout(new BorderLayout());
        setOpaque(false);
    }

    public void addNotify()
    {
        super.addNotify();
        window = SwingUtilities.getWindowAncestor(this);
    }

    /** The tree of the page's actions. */
    public ActionsPanel getActionsPanel()
    {
        return actionsPanel != null ? actionsPanel : actionsView.getTree();
    }

    public ActionsView getActionsView()
    {
        return actionsView;
    }

    /** The action classes the page takes: those whose static check (canBeDisplayed, canBePreAction …) agrees. */
    public Vector getActionClasses()
    {
        Vector all = DesignerClassProvider.getInstance().getActionClasses();
        Vector offered = new Vector();
        String check = actionsView.getEnabledMethodName();
        for (int i = 0; i < all.size(); i++)
        {
            Class type = (Class) all.elementAt(i);
            try
            {
                Method method = type.getMethod(check, new Class[0]);
                if (Boolean.TRUE.equals(method.invoke(null, new Object[0])))
                    offered.addElement(type);
            }
            catch (Exception e)
            {
                // a class without the check is not offered
            }
        }
        return offered;
    }

    /** Shows the editor panel of the object (an action of the page), or none. */
    public void setSelectedObject(Object object)
    {
        selectedObject = object;
        if (dashboard != null)
            remove(dashboard);
        dashboard = null;
        if (object != null)
        {
            dashboard = DesignerClassProvider.getInstance().getCustomizer(this, object.getClass());
            if (dashboard instanceof DashboardPanel)
                ((DashboardPanel) dashboard).setObject(object);
            add(dashboard, BorderLayout.CENTER);
        }
        revalidate();
        repaint();
    }

    public Object getSelectedObject()
    {
        return selectedObject;
    }

    public Object[] getSelectedObjects()
    {
        return selectedObject == null ? null : new Object[] {selectedObject};
    }

    /** Makes the piece a piece of the page's project, ready to be put into the page's list. */
    public Object addPiece(InstallPiece piece)
    {
        Installer installer = actionsView.getInstaller();
        if (piece != null && installer != null && piece.getInstaller() == null)
            piece.setInstaller(installer);
        return piece;
    }

    /** Opens the action chooser; each action added there goes to the page. */
    public void addAction()
    {
        if (chooser == null || !chooser.isVisible())
        {
            chooser = new ChooseActionDialog(GuiUtil.getFrame(this), "Choose an Action", getActionClasses(),
                (InstallPiece) (selectedObject instanceof InstallPiece ? selectedObject : null), actionsView.getInstaller());
            chooser.addActionListener(this);
        }
        chooser.setVisible(true);
    }

    /** The chooser's Add: the chosen action is made and handed to the page. */
    public void actionPerformed(ActionEvent event)
    {
        if (chooser == null || !chooser.pieceSelected || chooser.selectedClass == null)
            return;
        InstallPiece piece;
        try
        {
            piece = (InstallPiece) chooser.selectedClass.getConstructor(new Class[0]).newInstance(new Object[0]);
        }
        catch (Exception e)
        {
            System.err.println("AbstractActionsContainer: can't make " + chooser.selectedClassName + ": " + e);
            return;
        }
        fireItemStateChanged((InstallPiece) addPiece(piece));
    }

    /** The selected action was taken out of the page: its editor panel is emptied. */
    public void actionRemoved()
    {
        setSelectedObject(null);
    }

    /** The editor panels write each edit as it is made; nothing is left to write here. */
    public void commitChanges()
    {
    }

    public void addItemListener(ItemListener listener)
    {
        listeners.add(ItemListener.class, listener);
    }

    public void removeItemListener(ItemListener listener)
    {
        listeners.remove(ItemListener.class, listener);
    }

    protected void fireItemStateChanged(InstallPiece piece)
    {
        ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, piece, ItemEvent.SELECTED);
        ItemListener[] all = (ItemListener[]) listeners.getListeners(ItemListener.class);
        for (int i = 0; i < all.length; i++)
            all[i].itemStateChanged(event);
    }
}
