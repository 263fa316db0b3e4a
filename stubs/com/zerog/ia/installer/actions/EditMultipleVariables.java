// Stand-in for the installer runtime (host program, not part of this project): action that sets several installer variables.
package com.zerog.ia.installer.actions;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

public class EditMultipleVariables extends GeneralAction {

    private String comment = "";
    private Vector propertyList = new Vector();

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Vector getPropertyList() {
        return propertyList;
    }

    public void setPropertyList(Vector propertyList) {
        this.propertyList = propertyList;
    }

    protected void copyBeanValues(InstallPiece original) {
        super.copyBeanValues(original);
        propertyList = GeneralAction.copyOf(propertyList);
    }
}
