/*
 * Configures the shared pre/post action customizer for actions run after installation. It supplies
 * the installer's post-install action vector, a title and subtitle, and the method name
 * canBePostAction.
 */
package com.zerog.ia.designer.customizers;

import java.util.Vector;

import unnamed.ProjectWindow;
import unnamed.TabButton;

public class TPostActions extends TAbstractPrePostActionCust {
    public TPostActions(TabButton label, ProjectWindow bean) {
        super(label, bean);
    }
    
    public Vector createActions() {
        return this.getInstaller().getPostInstallActions();
    }
    
    public String getTitle() {
        return "Post-Install Actions";
    }
    
    public String getSubtitle() {
        return "Post-Install Action List";
    }
    
    public String getEnabledMethodName() {
        return "canBePostAction";
    }
}
