/*
 * Shows the locales available for building in a list and keeps the LocaleChk rule's "locales"
 * property in step with the highlighted items. refresh rebuilds the list and the availableLocales
 * vector together from ExternalPropertySaver, then highlights each entry whose Locale.toString
 * form the rule already holds. When the list's selection listener calls actionPerformed, the
 * selected indices are mapped back through availableLocales and stored in the rule. The list and
 * the vector must stay index-aligned for this mapping to work.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.rules.LocaleChk;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.Vector;

import unnamed.FieldLabel;
import unnamed.LayoutUtil;
import unnamed.RuleComponent;
import unnamed.RuleTitles;
import unnamed.SelectableList;

/**
 * This class implements the component for the Locale Checker Rule
 *
 */
public class RLocaleChk extends RuleDashboard implements ActionListener {
  public SelectableList localeList = new SelectableList();
  /**
   * Holds the Locale at the same index as its display name in localeList, since the list shows
   * display names but the rule stores toString forms such as "en_US".
   */
  public Vector availableLocales = new Vector();
  public static Class ruleClass;

  public RLocaleChk() {
    // The rule class is resolved by class$ on first construction and cached in ruleClass for later
    // instances.
    super(
      RuleTitles.titleFor(
        RLocaleChk.ruleClass != null
          ? RLocaleChk.ruleClass
          : (RLocaleChk.ruleClass =
               RLocaleChk.class$("com.zerog.ia.installer.rules.LocaleChk"))));
    this.localeList = new SelectableList();
    this.localeList.setSelectionMode(2);
    FieldLabel fieldLabel =
      new FieldLabel(
        "Install Only If the Language Chosen by the User is One of the Highlighted Items:");
    this.panel.addComponent(
      fieldLabel,
      0,
      0,
      1,
      1,
      0,
      new Insets(3, 10, 0, 10),
      17,
      1.0,
      0.0);
    this.panel.addComponent(
      this.localeList,
      0,
      1,
      1,
      1,
      1,
      new Insets(1, 10, 10, 10),
      17,
      1.0,
      1.0);
    this.localeList.addSelectionListener(this);
    LayoutUtil.apply(this.panel);
  }

  public void actionPerformed(ActionEvent actionEvent) {
    Vector vector = new Vector();
    // Example: indices {0, 2} over availableLocales [en_US, de, fr_FR] yields ["en_US", "fr_FR"].
    int[] indices = this.localeList.getSelectedIndices();
    for (int i = 0; i < indices.length; ++i) {
      vector.addElement(
        ((Locale) this.availableLocales.elementAt(indices[i])).toString());
    }
    RuleComponent.setProperty(super.customizedObject, "locales", null, vector);
  }

  public void refresh() {
    this.localeList.removeAllItems();
    this.availableLocales.removeAllElements();
    Vector vector = ExternalPropertySaver.localesAvailableForBuilding();
    // Sized to the rule's own locale count, which is the most entries that can match.
    int[] indices =
      new int[(
        (LocaleChk) super.customizedObject).getLocales().size()];
    int i = 0;
    for (int j = 0; j < vector.size(); ++j) {
      Locale locale = (Locale) vector.elementAt(j);
      this.localeList.addItem(locale.getDisplayName());
      this.availableLocales.addElement(locale);
      if ((
        (LocaleChk) super.customizedObject).getLocales().contains(
          locale.toString())) {
        indices[i++] = j;
      }
    }
    // Only the indices of locales that were found are selected
    int[] selected = new int[i];
    // Example: the rule holds three locales but only two are available for building, so i is 2 and
    // only the first two slots are used.
    System.arraycopy(indices, 0, selected, 0, i);
    this.localeList.setSelectedIndices(selected);
  }

  /**
   * Wraps the checked ClassNotFoundException in an unchecked error so the call can sit inside the
   * constructor's super(...) argument.
   */
  public static Class class$(String string) {
    try {
      return Class.forName(string);
    }
    catch (ClassNotFoundException classNotFoundException) {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }

}
