package com.zerog.ia.designer.customizers;

/**
 * Customizer for the Introduction action. Allows users to modify the
 * Introduction pane in their installers.
 */
public class AIntroAction extends ADisplayMessage {

  public AIntroAction() {
    super("Panel: Introduction");
  }

}
