package unnamed;

/**
 * Base of the rule panels: the dashboard base (DashboardPanel) editing one rule, shown for the
 * rules list (ruleOwner) that holds it.
 */
public class RuleComponent extends DashboardPanel {

    public RulesPanel ruleOwner;

    public RuleComponent(String name) {
        super(name);
    }
}
