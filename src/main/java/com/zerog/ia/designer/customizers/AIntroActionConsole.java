package com.zerog.ia.designer.customizers;

public class AIntroActionConsole extends ADisplayMessageConsole {

  /**
   * Allows titles to be customized with the consoleName parameter.
   */
  public AIntroActionConsole(String consoleName) {
    super(consoleName);
  }

  public AIntroActionConsole() {
    this ("Console: Introduction");
  }

}
