package com.zerog.ia.designer;

import java.beans.PropertyChangeListener;

/**
 * The listener of a project (Installer.getPropertyChangeManager) that the designer's editors send
 * their property changes to; the project applies each change to the changed object.
 */
public interface PropertyChangeManager extends PropertyChangeListener {
}
