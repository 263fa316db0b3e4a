/*
 * Checks that adding a CompareVariable rule through RulesPanel attaches it to a Comment action
 * inside an installer. The added rule must also become the selected rule, mark the installer as
 * changed, and show a rule panel whose owner is the list. The test then edits the panel's first
 * text component and checks that the rule's first operand follows. A recursive search of the Swing
 * component tree finds the combo box, the Add Rule button, the rule panel and the text field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.Test;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.Comment;
import com.zerog.ia.installer.rules.CompareVariable;

/**
 * Adding a rule to an action through its rules list: the rule reaches the action, its panel opens,
 * and an edit in the panel reaches the rule.
 */
public class RulesPanelTest {

    @Test
    public void addedRuleReachesTheActionAndShowsItsPanel() {
        Installer installer = new Installer();
        Comment action = new Comment();
        installer.addVisualChild(action);
        // Clears the dirty flag, so the later getSaveDirty assertion shows that adding the rule
        // itself marked the project changed.
        installer.setSaveDirty(false);

        RulesPanel rules = new RulesPanel(null);
        rules.setTarget(action);
        JComboBox choice = (JComboBox) find(rules, JComboBox.class, null);
        // The combo item is picked by its string. Adding the rule then creates an instance of that
        // class.
        choice.setSelectedItem("CompareVariable");
        ((AbstractButton) find(rules, AbstractButton.class, "Add Rule")).doClick();

        assertEquals(1, action.getRulesVector().size());
        assertTrue(action.getRulesVector().elementAt(0) instanceof CompareVariable);
        assertSame(action.getRulesVector().elementAt(0), rules.getSelectedRule());
        assertTrue(installer.getSaveDirty());
        RuleComponent panel = (RuleComponent) find(rules, RuleComponent.class, null);
        assertSame(rules, panel.ruleOwner);

        JTextComponent operand = (JTextComponent) find(panel, JTextComponent.class, null);
        operand.selectAll();
        // replaceSelection goes through the same path as typing, so it is the kind of edit that is
        // passed on to the rule.
        operand.replaceSelection("$A$");
        assertEquals("$A$", ((CompareVariable) action.getRulesVector().elementAt(0)).getOperandOne());
    }

    /**
     * Searches depth-first and returns the first component that is an instance of type. When text
     * is non-null, the component's button text must also equal it. Returns null when nothing
     * matches. A non-null text is only valid for AbstractButton types; any other match would fail
     * the cast.
     */
    private static Component find(Container in, Class type, String text) {
        Component[] children = in.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (type.isInstance(children[i]) && (text == null || text.equals(((AbstractButton) children[i]).getText()))) {
                return children[i];
            }
            if (children[i] instanceof Container) {
                Component found = find((Container) children[i], type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
