// Stand-in for the installer runtime (host program, not part of this project): action that goes on at a jump label (next) or goes back to one (previous).
package com.zerog.ia.installer.actions;

public class JumpAction extends GeneralAction {

    private JumpLabel nextTarget;
    private JumpLabel previousTarget;

    public JumpLabel getNextTarget() {
        return nextTarget;
    }

    public void setNextTarget(JumpLabel nextTarget) {
        this.nextTarget = nextTarget;
    }

    public JumpLabel getPreviousTarget() {
        return previousTarget;
    }

    public void setPreviousTarget(JumpLabel previousTarget) {
        this.previousTarget = previousTarget;
    }
}
