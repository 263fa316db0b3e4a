/*
 * Exercises the dashboards that DesignerClassProvider hands out for action classes. Each test asks
 * getCustomizer for a panel for a container and an action class, binds it to an action with
 * setObject, finds Swing controls with find, and edits them the way a user would. The edits must
 * land on the action and set the installer's dirty flag, which the tests clear first so that a
 * true value can only come from the edit. One test opens a panel for every class that
 * getActionClasses offers, and another checks that a class without a dashboard gets ANone, cached
 * per container.
 */
package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.actions.DisplayMessage;

/**
 * The action dashboards as the designer gets them (DesignerClassProvider, per container and
 * action class): a panel shows the action it is given, and an edit reaches that action and marks
 * the project changed; an action without a dashboard of its own gets ANone.
 */
public class ActionDashboardEditTest {

    @Test
    public void commentPanelShowsTheCommentAndAnEditReachesIt() {
        Installer installer = new Installer();
        Comment comment = new Comment();
        comment.setCommentStr("first");
        installer.addVisualChild(comment);
        // Cleared after adding the comment, so the later true value comes from the edit through
        // the panel.
        installer.setSaveDirty(false);

        ActionDashboard panel = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer(new JPanel(), Comment.class);
        panel.setObject(comment);
        // The first text component in depth-first order is taken as the comment editor.
        JTextComponent text = (JTextComponent) find(panel, JTextComponent.class);
        assertEquals("first", text.getText());

        // replaceSelection at the end goes through the document as typing does, so the panel's
        // listener has copied the text into the comment by the next line.
        text.setCaretPosition(text.getText().length());
        text.replaceSelection(" and more");
        assertEquals("first and more", comment.getCommentStr());
        assertTrue(installer.getSaveDirty());
    }

    @Test
    public void everyOfferedActionOpensItsPanel() throws Exception {
        Installer installer = new Installer();
        GhostDirectory folder = new GhostDirectory();
        installer.addVisualChild(folder);
        JPanel container = new JPanel();
        Vector actions = DesignerClassProvider.getInstance().getActionClasses();
        for (int i = 0; i < actions.size(); i++) {
            // Each class is made with its no-argument constructor and placed under a folder inside
            // an installer before its panel is bound, and the test passes if no panel throws.
            InstallPiece action = (InstallPiece) ((Class) actions.elementAt(i)).getConstructor(new Class[0]).newInstance(new Object[0]);
            folder.addVisualChild(action);
            Object panel = DesignerClassProvider.getInstance().getCustomizer(container, action.getClass());
            ((ActionDashboard) panel).setObject(action);
        }
    }

    @Test
    public void panelActionGeneralAndLabelTabEditsReachTheAction() {
        Installer installer = new Installer();
        Vector labels = new Vector();
        labels.addElement("Introduction");
        labels.addElement("Install");
        installer.setInstallLabels(labels);
        DisplayMessage message = new DisplayMessage();
        installer.addVisualChild(message);
        installer.setSaveDirty(false);

        ActionDashboard panel = (ActionDashboard) DesignerClassProvider.getInstance().getCustomizer(new JPanel(), DisplayMessage.class);
        panel.setObject(message);
        JTabbedPane tabs = (JTabbedPane) find(panel, JTabbedPane.class);
        // Tab 0 is searched for its first text component, which the assertion shows is bound to
        // the step title.
        JTextComponent title = (JTextComponent) find((Container) tabs.getComponentAt(0), JTextComponent.class);
        title.selectAll();
        title.replaceSelection("Welcome");
        assertEquals("Welcome", message.getStepTitle());
        assertTrue(installer.getSaveDirty());

        // The first radio button on tab 2, when clicked, must set the label option to 3.
        JRadioButton sameLabel = (JRadioButton) find((Container) tabs.getComponentAt(2), JRadioButton.class);
        sameLabel.doClick();
        assertEquals(3, message.getLabelOption());
    }

    /** An action class that has no A* dashboard. */
    public static class Unknown extends InstallPiece {
        /**
         * Only the visual name is overridden, which is enough for the provider to be asked for a
         * panel for a class it has none for.
         */
        public String getVisualNameSelf() {
            return "unknown";
        }
    }

    @Test
    public void actionWithoutDashboardGetsANoneOncePerContainer() {
        JPanel container = new JPanel();
        // The checks that follow show the panel keeps the container it was made for, the same
        // container gives back the same ANone, and a new container gets a different one.
        Object panel = DesignerClassProvider.getInstance().getCustomizer(container, Unknown.class);
        assertEquals("ANone", panel.getClass().getSimpleName());
        assertSame(container, ((ActionDashboard) panel).actionsContainer);
        assertSame(panel, DesignerClassProvider.getInstance().getCustomizer(container, Unknown.class));
        assertFalse(panel == DesignerClassProvider.getInstance().getCustomizer(new JPanel(), Unknown.class));
    }

    /**
     * Depth-first search that checks a child before that child's own children and returns the
     * first instance of type, or null if none matches.
     */
    static Component find(Container in, Class type) {
        Component[] children = in.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i])) {
                return children[i];
            }
            if (children[i] instanceof Container) {
                Component found = find((Container) children[i], type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
