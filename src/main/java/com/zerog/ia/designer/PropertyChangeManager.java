package com.zerog.ia.designer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.zerog.ia.installer.Installer;

/**
 * Applies the designer's edits to a project: every editor sends a change of a project object
 * (an install piece, a magic folder, the build settings) as a PropertyChangeEvent, whose source
 * is the object and whose property names its bean property. The manager sets the new value
 * through the property's setter, marks the project as changed (to be saved and built again) and
 * passes the change on to the designer's views that listen.
 */
public class PropertyChangeManager implements PropertyChangeListener
{
    private final Installer installer;
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public PropertyChangeManager(Installer installer)
    {
        this.installer = installer;
    }

    public Installer getInstaller()
    {
        return installer;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        listeners.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        listeners.removePropertyChangeListener(listener);
    }

    public void propertyChange(PropertyChangeEvent event)
    {
        Object bean = event.getSource();
        String property = event.getPropertyName();
        if (bean != null && property != null && property.length() > 0)
        {
            Method setter = findSetter(bean.getClass(), property, event.getNewValue());
            if (setter == null)
            {
                System.err.println("PropertyChangeManager: " + bean.getClass().getName() + " has no property " + property);
                return;
            }
            try
            {
                setter.invoke(bean, new Object[] {event.getNewValue()});
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(setter + ": " + e);
            }
            catch (InvocationTargetException e)
            {
                Throwable cause = e.getCause();
                throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
            }
        }
        if (installer != null)
            installer.setDirtyFlags();
        listeners.firePropertyChange(event);
    }

    /** The public setter set + Property of one argument that takes the value. */
    private static Method findSetter(Class type, String property, Object value)
    {
        String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
        Method[] methods = type.getMethods();
        for (int i = 0; i < methods.length; i++)
        {
            if (methods[i].getName().equals(name) && methods[i].getParameterTypes().length == 1
                && accepts(methods[i].getParameterTypes()[0], value))
                return methods[i];
        }
        return null;
    }

    private static boolean accepts(Class param, Object value)
    {
        if (!param.isPrimitive())
            return value == null || param.isInstance(value);
        return param == Boolean.TYPE && value instanceof Boolean
            || param == Integer.TYPE && value instanceof Integer
            || param == Long.TYPE && value instanceof Long
            || param == Short.TYPE && value instanceof Short
            || param == Byte.TYPE && value instanceof Byte
            || param == Character.TYPE && value instanceof Character
            || param == Float.TYPE && value instanceof Float
            || param == Double.TYPE && value instanceof Double;
    }
}
