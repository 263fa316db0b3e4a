package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;

/**
 * Base of the designer's editor panels (action dashboards and rule panels): a grid bag panel that
 * edits one object. setObject stores the object in customizedObject and calls refresh, which the
 * panels override to show the object's properties. Panels write an edit through the static
 * setProperty, which hands it to the project's property change manager, as the designer does for
 * all its edits.
 */
public class DashboardPanel extends GridBagPanel {

    public static Color dashboardBackground = DesignerColors.BACKGROUND;
    public static Font dashboardFont = DesignerFonts.defaultFont;

    /** The object this panel edits. */
    public Object customizedObject;
    public Object linkedObject;

    public DashboardPanel(String name) {
        setName(name);
        setBackground(dashboardBackground);
        setFont(dashboardFont);
    }

    /** Stores the object to edit and shows it. */
    public void setObject(Object object) {
        customizedObject = object;
        refresh();
    }

    /** Shows the properties of customizedObject; panels override it. */
    public void refresh() {
    }

    /** A new, empty magic folder chooser for a panel's destination folder; the panel fills it. */
    public static MagicFolderComboBox createMagicFolderChooser() {
        MagicFolderComboBox chooser = new MagicFolderComboBox();
        chooser.setFont(dashboardFont);
        return chooser;
    }

    /** The project of the edited object (of a rule: of the piece holding it), or null while it belongs to none. */
    public Installer getInstaller() {
        return installerOf(customizedObject);
    }

    /**
     * Sets a property of a project object: the change goes as a PropertyChangeEvent to the
     * property change manager of the object's project, which applies it through the property's
     * setter and marks the project changed. An object outside a project gets the value through a
     * manager of no project.
     */
    public static void setProperty(Object bean, String property, Object oldValue, Object newValue) {
        if (bean == null) {
            return;
        }
        Installer installer = installerOf(bean);
        Object manager = installer != null ? installer.getPropertyChangeManager() : null;
        if (!(manager instanceof PropertyChangeListener)) {
            manager = new PropertyChangeManager(null);
        }
        ((PropertyChangeListener) manager).propertyChange(new PropertyChangeEvent(bean, property, oldValue, newValue));
    }

    private static Installer installerOf(Object object) {
        if (object instanceof Rule && ((Rule) object).getInstaller() == null) {
            object = ((Rule) object).getContainer();
        }
        if (object instanceof InstallPiece) {
            return ((InstallPiece) object).getInstaller();
        }
        if (object == null) {
            return null;
        }
        try {
            Object installer = object.getClass().getMethod("getInstaller", new Class[0]).invoke(object, new Object[0]);
            return installer instanceof Installer ? (Installer) installer : null;
        } catch (NoSuchMethodException e) {
            return null;
        } catch (IllegalAccessException e) {
            return null;
        } catch (InvocationTargetException e) {
            return null;
        }
    }
}
