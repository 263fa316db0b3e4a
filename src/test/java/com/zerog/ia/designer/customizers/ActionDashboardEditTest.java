package com.zerog.ia.designer.customizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Test;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.Comment;

/**
 * An action dashboard shows the action it is given and writes an edit to that action, which marks
 * the project changed; an action without a dashboard of its own gets ANone.
 */
public class ActionDashboardEditTest {

    /** A dashboard written as the A* panels are: refresh shows the comment, an edit stores it. */
    static class CommentDashboard extends ActionDashboard {
        JTextField field = new JTextField();

        CommentDashboard() {
            super("Comment");
            contentPanel.addComponent(field, 0, 0, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
        }

        public void refresh() {
            field.setText(((Comment) customizedObject).getCommentStr());
        }

        void edit(String text) {
            field.setText(text);
            setProperty(customizedObject, "commentStr", null, field.getText());
        }
    }

    @Test
    public void editReachesTheActionAndMarksTheProjectChanged() {
        Installer installer = new Installer();
        Comment comment = new Comment();
        comment.setCommentStr("first");
        installer.addVisualChild(comment);
        installer.setSaveDirty(false);

        CommentDashboard dashboard = new CommentDashboard();
        dashboard.setObject(comment);
        assertEquals("first", dashboard.field.getText());
        assertSame(installer, dashboard.getInstaller());

        dashboard.edit("second");
        assertEquals("second", comment.getCommentStr());
        assertTrue(installer.getSaveDirty());
    }

    @Test
    public void everyOfferedActionOpensItsPanel() throws Exception {
        Installer installer = new Installer();
        JPanel container = new JPanel();
        Vector actions = DesignerClassProvider.getInstance().getActionClasses();
        for (int i = 0; i < actions.size(); i++) {
            InstallPiece action = (InstallPiece) ((Class) actions.elementAt(i)).getConstructor(new Class[0]).newInstance(new Object[0]);
            installer.addVisualChild(action);
            Object panel = DesignerClassProvider.getInstance().getCustomizer(container, action.getClass());
            ((ActionDashboard) panel).setObject(action);
        }
    }

    /** An action class that has no A* dashboard. */
    public static class Unknown extends InstallPiece {
        public String getVisualNameSelf() {
            return "unknown";
        }
    }

    @Test
    public void actionWithoutDashboardGetsANoneOncePerContainer() {
        JPanel container = new JPanel();
        Object panel = DesignerClassProvider.getInstance().getCustomizer(container, Unknown.class);
        assertEquals("ANone", panel.getClass().getSimpleName());
        assertSame(container, ((ActionDashboard) panel).actionsContainer);
        assertSame(panel, DesignerClassProvider.getInstance().getCustomizer(container, Unknown.class));
        assertFalse(panel == DesignerClassProvider.getInstance().getCustomizer(new JPanel(), Unknown.class));
    }
}
