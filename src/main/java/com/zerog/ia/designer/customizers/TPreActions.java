/*
 * Configures the shared pre/post action customizer for actions run before installation. It
 * supplies the installer's pre-install action vector, a title and subtitle, and the method name
 * canBePreAction.
 */
package com.zerog.ia.designer.customizers;

import java.util.Vector;

import unnamed.ProjectWindow;
import unnamed.TabButton;

public class TPreActions extends TAbstractPrePostActionCust {
    public TPreActions(TabButton label, ProjectWindow bean) {
        super(label, bean);
    }
    
    public Vector createActions() {
        return this.getInstaller().getPreInstallActions();
    }
    
    public String getTitle() {
        return "Pre-Install Actions";
    }
    
    public String getSubtitle() {
        return "Pre-Install Action List";
    }
    
    public String getEnabledMethodName() {
        return "canBePreAction";
    }
}
