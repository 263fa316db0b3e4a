/*
 * Dashboard titled No Action that ignores the object given to setObject and does nothing on
 * refresh or on property change.
 */
package com.zerog.ia.designer.customizers;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class ANone extends ActionDashboard
{
    public ANone() {
        super("No Action");
    }
    
    @Override
    public void setObject(final Object o) {
    }
    
    @Override
    public void refresh() {
    }
    
    /**
     * Holds a single listener in propertyListener; each add replaces the previous one.
     */
    @Override
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        super.propertyListener = listener;
    }
    
    @Override
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        // Clears the stored listener whatever listener is passed in.
        super.propertyListener = null;
    }
    
    @Override
    public void propertyChange(final PropertyChangeEvent propertyChangeEvent) {
    }
}
