// Stand-in for the installer runtime (host program, not part of this project): rule decided by custom code from a jar or zip archive.
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.CustomAction;
import com.zerog.ia.installer.actions.CustomCodeSettings;

public class CustomRule extends Rule implements CustomCodeSettings {

    /** Whether the named file can hold the rule's code: a jar or zip archive. */
    public static boolean isValidResourceName(String name) {
        return CustomAction.isValidArchive(name);
    }
}
