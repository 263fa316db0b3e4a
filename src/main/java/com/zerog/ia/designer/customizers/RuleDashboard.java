package com.zerog.ia.designer.customizers;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import unnamed.Fonts;
import unnamed.GridPanel;
import unnamed.Refreshable;
import unnamed.DarkShadowEtchedBorder;
import unnamed.RuleComponent;

/**
 * This is the component which is actually installed into Rules.
 */
public abstract class RuleDashboard extends RuleComponent implements Refreshable {

  /**
   * The title displayed in the titled border is the title of this rule, passed
   * into the rule's constructor when the rule was created. On the other hand,
   * panel is a grid panel which contains all the work that the actual goals of
   * the rule. Extenders of this class will use the panel and add stuff to it to
   * create the graphcik
   */
  private String title = "Rule";
  public GridPanel panel;
  private int topPadding = 3;
  private int padding = 3;

  public PropertyChangeListener changeListener;
  public boolean dirty = false;
  private Dimension cachedSize = null;

  public RuleDashboard(String ruleNameClass) {
    super(ruleNameClass);
    title = ruleNameClass;
    ruleOwner = null;

    panel = new GridPanel();
    panel.setFont(dashboardFont);

    addComponent(
      panel,
      0,
      0,
      0,
      0,
      GridBagConstraints.BOTH,
      new Insets(-topPadding, padding, padding, padding),
      GridBagConstraints.CENTER,
      1.0,
      1.0);
    setBorder(
      BorderFactory.createTitledBorder(
        new DarkShadowEtchedBorder(),
        " " + title + " ",
        TitledBorder.LEFT,
        TitledBorder.TOP,
        Fonts.borderTitleFont));
  }

  public void refreshBackground() {
    setBackground(getParent().getBackground());
    panel.setBackground(getBackground());
  }

  /**
   * Returns the current size; once it is larger than 1x1 it is cached and
   * returned from then on.
   */
  public Dimension getPreferredSize() {
    if (cachedSize == null) {
      Dimension size = super.getSize();
      if (size.width > 1 && size.height > 1)
        cachedSize = size;
      return size;
    }
    return cachedSize;
  }

  public void setVisible(boolean beVisible) {
    if (!beVisible && changeListener != null)
      changeListener.propertyChange(null);
    super.setVisible(beVisible);
  }
}
