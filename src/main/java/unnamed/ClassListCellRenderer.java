package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import com.zerog.ia.installer.InstallPiece;

/**
 * Shows a list of piece classes (the action chooser's lists) by the visual name of each class: the
 * name a new piece of the class gives itself, or the class's simple name when it can't be made.
 */
public class ClassListCellRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
        return super.getListCellRendererComponent(list, value instanceof Class ? nameOf((Class) value) : value, index, selected, focused);
    }

    private static String nameOf(Class type) {
        if (InstallPiece.class.isAssignableFrom(type)) {
            try {
                return ((InstallPiece) type.getConstructor(new Class[0]).newInstance(new Object[0])).getVisualNameSelf();
            } catch (Exception e) {
                // named by its class below
            }
        }
        return type.getSimpleName();
    }
}
