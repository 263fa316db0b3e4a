// Stand-in for the installer runtime (host program, not part of this project): rule that installs the piece only on the chosen platforms.
package com.zerog.ia.installer.rules;

import java.util.Hashtable;
import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

public class PlatformChk extends Rule {

    private Vector installOnPlatformList = new Vector();
    private Vector doNotInstallOnPlatformList = new Vector();

    /** A new rule lets the piece onto every platform that builds name. */
    public PlatformChk() {
        String[] platforms = {"Windows", "Mac OS", "Mac OS X", "Solaris", "Linux", "AIX", "HP-UX", "Unix"};
        for (int i = 0; i < platforms.length; i++) {
            installOnPlatformList.addElement(platforms[i]);
        }
    }

    public Vector getInstallOnPlatformList() {
        return installOnPlatformList;
    }

    public Vector getDoNotInstallOnPlatformList() {
        return doNotInstallOnPlatformList;
    }

    public void addInstallOnPlatform(String platform) {
        if (platform != null && !installOnPlatformList.contains(platform)) {
            installOnPlatformList.addElement(platform);
        }
    }

    public void removeInstallOnPlatform(String platform) {
        installOnPlatformList.removeElement(platform);
    }

    public void addDoNotInstallOnPlatform(String platform) {
        if (platform != null && !doNotInstallOnPlatformList.contains(platform)) {
            doNotInstallOnPlatformList.addElement(platform);
        }
    }

    public void removeDoNotInstallOnPlatform(String platform) {
        doNotInstallOnPlatformList.removeElement(platform);
    }

    /**
     * A build names its target platforms as the keys of the conditions. The piece goes in when
     * one of them is on the install list, and stays out when the only ones the rule names are
     * on the do-not-install list. A build for platforms the rule doesn't name takes the piece.
     */
    public boolean checkRuleForBuild(Hashtable buildConditions) {
        if (buildConditions == null) {
            return true;
        }
        for (int i = 0; i < installOnPlatformList.size(); i++) {
            if (buildConditions.get(installOnPlatformList.elementAt(i)) != null) {
                return true;
            }
        }
        for (int i = 0; i < doNotInstallOnPlatformList.size(); i++) {
            if (buildConditions.get(doNotInstallOnPlatformList.elementAt(i)) != null) {
                return false;
            }
        }
        return true;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        installOnPlatformList = new Vector(installOnPlatformList);
        doNotInstallOnPlatformList = new Vector(doNotInstallOnPlatformList);
    }
}
