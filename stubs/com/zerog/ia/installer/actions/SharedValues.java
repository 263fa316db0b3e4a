// Stand-in for the installer runtime (host program, not part of this project): base of the holders of bean values that kinds of piece of different class lines share (a panel and its console twin, an action and a rule). An interface (e.g. SerialNumberSettings) offers the values as bean properties of the pieces that implement it; each piece keeps its holders (InstallPiece.sharedValues) and a copied piece gets copies.
package com.zerog.ia.installer.actions;

public abstract class SharedValues implements Cloneable {

    /** A copy for a copied piece; holders of tables give the copy its own tables. */
    public SharedValues copy() {
        try {
            return (SharedValues) clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
