// Stand-in for the installer runtime (host program, not part of this project): a named place in a list of actions that jump actions go to.
package com.zerog.ia.installer.actions;

public class JumpLabel extends GeneralAction {

    private String label = "";
    private String comment = "";

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getVisualNameSelf() {
        return "Jump Label: " + label;
    }
}
