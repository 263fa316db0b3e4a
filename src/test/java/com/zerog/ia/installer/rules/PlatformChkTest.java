/*
 * Attaches a PlatformChk rule to a Comment action and evaluates the action's own rules against a
 * table of build conditions keyed by platform name.
 */
package com.zerog.ia.installer.rules;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;

import org.junit.Test;

import com.zerog.ia.installer.actions.Comment;

public class PlatformChkTest {

    private static Hashtable buildFor(String platform) {
        Hashtable conditions = new Hashtable();
        // The platform name is used as both key and value, so the condition table holds just that
        // one platform.
        conditions.put(platform, platform);
        return conditions;
    }

    @Test
    public void pieceStaysOutOfBuildsForPlatformsItMustNotBeInstalledOn() {
        PlatformChk rule = new PlatformChk();
        // Windows is moved from the install list to the do-not-install list, so of the cases
        // checked, only a Windows build leaves the piece out.
        rule.removeInstallOnPlatform("Windows");
        rule.addDoNotInstallOnPlatform("Windows");
        Comment piece = new Comment();
        piece.addRule(rule);

        assertFalse(piece.checkRulesSelf(buildFor("Windows")));
        assertTrue(piece.checkRulesSelf(buildFor("Linux")));
        // A null table, meaning no build conditions, lets the piece through.
        assertTrue(piece.checkRulesSelf(null));
    }
}
