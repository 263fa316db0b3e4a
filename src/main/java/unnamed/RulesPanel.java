/*
 * Keeps a list in step with the rules of one install piece: setTarget takes the piece, refreshList
 * rebuilds the list from target.getRules(), and showRulePanel puts the customizer of the selected
 * rule below the list. The add and remove buttons change the piece's rules directly, mark its
 * installer dirty and then rebuild the list, so the list is only ever a copy of the piece's rules.
 * The combo box holds the rule classes of DesignerClassProvider in the same order, and adding a
 * rule relies on that index match.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.Rule;

/**
 * The rules of one piece of the project (an action, an install set, the installer itself): a list
 * of its rules, a choice of rule to add, a button that removes the selected rule, and below them
 * the rule panel (R + the rule's class name) of the selected rule, which edits it.
 */
public class RulesPanel extends GridBagPanel implements ActionListener, ListSelectionListener {

    private Object owner;
    private InstallPiece target;
    private JList ruleList = new JList();
    private JComboBox ruleChoice = new JComboBox();
    private DesignerButton addButton = new DesignerButton("Add Rule");
    private DesignerButton removeButton = new DesignerButton("Remove Rule");
    private JPanel rulePanelHolder = new JPanel(new BorderLayout());

    /** A rules list for the task customizer that shows it. */
    public RulesPanel(Object owner) {
        this.owner = owner;
        ruleList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ruleList.addListSelectionListener(this);
        // The combo item at index i names the class at index i of this vector; actionPerformed
        // looks the class up again by that index.
        Vector ruleClasses = DesignerClassProvider.getInstance().getRuleClasses();
        for (int i = 0; i < ruleClasses.size(); i++) {
            // The greedy ".*\\." strips everything up to the last dot, so "a.b.SomeRule" is listed
            // as "SomeRule".
            ruleChoice.addItem(((Class) ruleClasses.elementAt(i)).getName().replaceFirst(".*\\.", ""));
        }
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        rulePanelHolder.setOpaque(false);

        // The list and the rule panel share the spare height 0.3 to 0.7; the combo box stretches
        // across while the buttons keep their own width.
        addComponent(new JScrollPane(ruleList), 0, 0, 0, 1, 1, new Insets(5, 5, 5, 5), 10, 1.0, 0.3);
        addComponent(ruleChoice, 0, 1, 1, 1, 2, new Insets(0, 5, 5, 5), 17, 1.0, 0.0);
        addComponent(addButton, 1, 1, 1, 1, 0, new Insets(0, 0, 5, 5), 17, 0.0, 0.0);
        addComponent(removeButton, 2, 1, 0, 1, 0, new Insets(0, 0, 5, 5), 17, 0.0, 0.0);
        addComponent(rulePanelHolder, 0, 2, 0, 0, 1, new Insets(0, 5, 5, 5), 10, 1.0, 0.7);
        // Starts with no piece, so the list, choice and buttons begin empty and disabled.
        setTarget(null);
    }

    /** Shows the rules of the piece; anything else (null too) leaves the list empty and disabled. */
    public void setTarget(Object piece) {
        // Anything that is not an InstallPiece, null included, counts as no target.
        target = piece instanceof InstallPiece ? (InstallPiece) piece : null;
        refreshList(null);
    }

    public Rule getSelectedRule() {
        return (Rule) ruleList.getSelectedValue();
    }

    /**
     * Rebuilds from the piece each time; select, when given, is selected and scrolled to (used for
     * a rule just added), while null leaves nothing selected because setListData replaces the
     * model.
     */
    private void refreshList(Rule select) {
        Vector rules = new Vector();
        if (target != null) {
            for (Enumeration e = target.getRules(); e.hasMoreElements();) {
                rules.addElement(e.nextElement());
            }
        }
        ruleList.setListData(rules);
        ruleList.setEnabled(target != null);
        // Adding needs both a target and at least one rule class to choose from; the add button
        // follows the choice.
        ruleChoice.setEnabled(target != null && ruleChoice.getItemCount() > 0);
        addButton.setEnabled(ruleChoice.isEnabled());
        if (select != null) {
            ruleList.setSelectedValue(select, true);
        }
        // Called even when no selection event fires (select null, or an empty list), so the panel
        // and the remove button always match the current selection.
        showRulePanel();
    }

    private void showRulePanel() {
        rulePanelHolder.removeAll();
        Rule rule = getSelectedRule();
        removeButton.setEnabled(rule != null);
        if (rule != null) {
            // The customizer is asked for with this panel as its owner; only a DashboardPanel is
            // given the rule, but the component is shown either way.
            Component panel = DesignerClassProvider.getInstance().getCustomizer(this, rule.getClass());
            if (panel instanceof DashboardPanel) {
                ((DashboardPanel) panel).setObject(rule);
            }
            rulePanelHolder.add(panel, BorderLayout.CENTER);
        }
        // The holder's children changed after layout, so it must be laid out and painted again for
        // the new panel to appear.
        rulePanelHolder.revalidate();
        rulePanelHolder.repaint();
    }

    public void valueChanged(ListSelectionEvent e) {
        // Skips events while the selection is still moving, so the customizer is built once per
        // settled selection.
        if (!e.getValueIsAdjusting()) {
            showRulePanel();
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (target == null) {
            return;
        }
        if (e.getSource() == addButton) {
            // A new rule is made through its public no-argument constructor; a class without one,
            // or a failing constructor, ends in an IllegalStateException naming the class.
            Class ruleClass = (Class) DesignerClassProvider.getInstance().getRuleClasses().elementAt(ruleChoice.getSelectedIndex());
            Rule rule;
            try {
                rule = (Rule) ruleClass.getConstructor(new Class[0]).newInstance(new Object[0]);
            } catch (Exception ex) {
                throw new IllegalStateException("can't make " + ruleClass.getName() + ": " + ex);
            }
            target.addRule(rule);
            changed();
            // Selects the new rule so its panel opens at once.
            refreshList(rule);
        } else if (e.getSource() == removeButton && getSelectedRule() != null) {
            target.removeRule(getSelectedRule());
            changed();
            refreshList(null);
        }
    }

    /**
     * Marks the project modified; a piece that is not yet in an installer changes nothing.
     */
    private void changed() {
        Installer installer = target.getInstaller();
        if (installer != null) {
            installer.setDirtyFlags();
        }
    }
}
