/*
 * Checks, through reflection, the three static flags that each action class answers for itself, so
 * that one class's answer cannot come from another class.
 */
package com.zerog.ia.installer.actions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ActionKindsTest {

    /** Calls a static check the way the designer does: looked up by name on the class, no target. */
    private static boolean check(Class actionClass, String name) throws Exception {
        // invoke with a null target works only for a static method; an instance method found under
        // this name would throw NullPointerException instead of answering.
        return ((Boolean) actionClass.getMethod(name).invoke(null)).booleanValue();
    }

    private static String kinds(Class actionClass) throws Exception {
        // The three answers are always joined in the same order (displayed, pre, post), so one
        // string compares all of them; for example, InstallFile gives "true false false".
        return check(actionClass, "canBeDisplayed") + " " + check(actionClass, "canBePreAction") + " " + check(actionClass, "canBePostAction");
    }

    @Test
    public void eachKindOfActionAnswersForItsOwnClass() throws Exception {
        assertEquals("true true true", kinds(ChooseFolder.class));
        assertEquals("true true true", kinds(CopyFileAction.class));
        assertEquals("true false false", kinds(InstallFile.class));
        assertEquals("false true true", kinds(InstallProgressAction.class));
    }
}
