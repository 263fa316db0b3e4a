// Stand-in for the installer runtime (host program, not part of this project): a comment placed among the actions; it does nothing when installing.
package com.zerog.ia.installer.actions;

public class Comment extends GeneralAction {

    private String commentStr = "";

    public String getCommentStr() {
        return commentStr;
    }

    public void setCommentStr(String commentStr) {
        this.commentStr = commentStr;
    }
}
