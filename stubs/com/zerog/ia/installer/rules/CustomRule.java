// Stand-in for the installer runtime (host program, not part of this project): rule decided by custom code from a jar or zip archive.
package com.zerog.ia.installer.rules;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;

public class CustomRule extends Rule {

    private String resourcePath = "";
    private String resourceName = "";
    private String clientClassFullName = "";
    private Vector dependencies = new Vector();

    public String getResourcePath() {
        return resourcePath;
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getClientClassFullName() {
        return clientClassFullName;
    }

    public void setClientClassFullName(String clientClassFullName) {
        this.clientClassFullName = clientClassFullName;
    }

    public Vector getDependencies() {
        return dependencies;
    }

    public void setDependencies(Vector dependencies) {
        this.dependencies = dependencies;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        if (dependencies != null) {
            dependencies = new Vector(dependencies);
        }
    }

    /** Whether the named file can hold the rule's code: a jar or zip archive. */
    public static boolean isValidResourceName(String name) {
        if (name == null) {
            return false;
        }
        String lower = name.trim().toLowerCase();
        return lower.endsWith(".jar") || lower.endsWith(".zip");
    }
}
