package unnamed;

import java.beans.IntrospectionException;
import java.beans.Introspector;

/**
 * The title a rule panel shows for its rule class: the display name of the class's bean
 * descriptor (from the runtime's BeanInfo for the class when it has one, else the class name).
 */
public class RuleTitles {

    private RuleTitles() {
    }

    public static String titleFor(Class ruleClass) {
        try {
            return Introspector.getBeanInfo(ruleClass).getBeanDescriptor().getDisplayName();
        } catch (IntrospectionException e) {
            return ruleClass.getName().substring(ruleClass.getName().lastIndexOf('.') + 1);
        }
    }
}
