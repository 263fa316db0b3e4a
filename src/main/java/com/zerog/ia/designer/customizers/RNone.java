package com.zerog.ia.designer.customizers;

import java.beans.PropertyChangeListener;

/**
 * This class implements the component for unspecified installer rules. It shows
 * a title, and has no other function. It is different from RuleDashboard in
 * that the rule component will not inform the Rule component if its rule
 * changes, as it has no rule.
 * 
 * 
 */
public class RNone extends RuleDashboard {

  public RNone() {
    super("No Rule");
  }

  public void setObject(Object obj) {
    // Don't do anything, because we have no rule.
  }

  public void refresh() {
    // Don't do anything
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    this.changeListener = listener;
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    this.changeListener = null;
  }
}
