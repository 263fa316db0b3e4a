package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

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

    /** The project of the edited object (of a rule: of the piece holding it), or null while it belongs to none. */
    public Installer getInstaller() {
        return installerOf(customizedObject);
    }

    /**
     * Sets a property of a project object: the change goes as a PropertyChangeEvent to the
     * property change manager of the object's project, which applies it and marks the project
     * changed. An object outside a project, or a project without a manager, gets the value straight
     * through the property's setter (a property without a setter is reported and left); a change
     * that names no property only marks the project changed.
     */
    public static void setProperty(Object bean, String property, Object oldValue, Object newValue) {
        if (bean == null) {
            return;
        }
        Installer installer = installerOf(bean);
        Object manager = installer != null ? installer.getPropertyChangeManager() : null;
        if (manager instanceof PropertyChangeListener) {
            ((PropertyChangeListener) manager).propertyChange(new PropertyChangeEvent(bean, property, oldValue, newValue));
            return;
        }
        if (property == null) {
            if (installer != null) {
                installer.setDirtyFlags();
            }
            return;
        }
        Method setter = findSetter(bean.getClass(), property, newValue);
        if (setter == null) {
            System.err.println("DashboardPanel.setProperty: " + bean.getClass().getName() + " has no property " + property);
            return;
        }
        try {
            setter.invoke(bean, new Object[] {newValue});
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(setter + ": " + e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
        if (installer != null) {
            installer.setDirtyFlags();
        }
    }

    /** The setter of the property that takes the value (a Boolean, Integer or Long also its primitive). */
    private static Method findSetter(Class type, String property, Object value) {
        try {
            BeanInfo info = Introspector.getBeanInfo(type);
            PropertyDescriptor[] descriptors = info.getPropertyDescriptors();
            for (int i = 0; i < descriptors.length; i++) {
                Method write = descriptors[i].getWriteMethod();
                if (descriptors[i].getName().equals(property) && write != null && accepts(write, value)) {
                    return write;
                }
            }
        } catch (IntrospectionException e) {
            // looked up by name below
        }
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method[] methods = type.getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == 1 && accepts(methods[i], value)) {
                return methods[i];
            }
        }
        return null;
    }

    private static boolean accepts(Method setter, Object value) {
        Class param = setter.getParameterTypes()[0];
        if (!param.isPrimitive()) {
            return value == null || param.isInstance(value);
        }
        return param == Boolean.TYPE && value instanceof Boolean
            || param == Integer.TYPE && value instanceof Integer
            || param == Long.TYPE && value instanceof Long;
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
