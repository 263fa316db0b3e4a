package com.zerog.ia.designer.util;

import com.zerog.ia.installer.InstallPiece;

/** The entry the action chooser lists in place of a kind of action of which none is left to add. */
public class NoMoreActionsPiece extends InstallPiece {

    public String getVisualNameSelf() {
        return "No More Actions";
    }
}
