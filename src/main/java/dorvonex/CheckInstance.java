/*
 * Uses the local RMI registry on port 1099 to coordinate copies of the application under one fixed
 * name. InstallServerInstance binds an InstanceEngine wrapping a SureConnect object there. The
 * other methods look that name up and ask the bound copy to check in, come to the front, or quit.
 * Each lookup method returns true when both the lookup and the remote call finish, and false on
 * any exception.
 */
package dorvonex;

import java.rmi.Naming;

public class CheckInstance {

  public boolean InstallServerInstance(SureConnect sc) {
    boolean result = true;

    try {
      // Create an instance of your remote object
      InstanceEngine engineObject = new InstanceEngine(sc);
      // register your object with the RMI registry
      Naming.rebind("rmi://localhost:1099/USR_SureconnecConfigurator_Instance", engineObject);
      System.out.println("InstanceEngine bound");
    } catch (Exception e) {
      System.err.println("InstanceEngine exception: " + e.getMessage());
      e.printStackTrace();
      result = false;
    }

    return result;
  }

  public static final boolean existInstance() {
    try {
      // getting the remote engine
      InstanceInterface engineObject = (InstanceInterface) Naming.lookup(
          "//localhost:1099/USR_SureconnecConfigurator_Instance");
      // The remote answer is only printed; the return value reports just that a bound instance
      // responded.
      boolean result = engineObject.checkInstance();
      System.out.println("Another instance is " + (result ? "" : "not ") + "running.");
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public static final boolean bringOldInstanceOnTop() {
    try {
      // getting the remote engine
      InstanceInterface engineObject = (InstanceInterface) Naming.lookup(
          "//localhost:1099/USR_SureconnecConfigurator_Instance");
      boolean result = engineObject.bringOldInstanceOnTop();
      System.out.println("mainJFrame is " + (result ? "not " : "") + "null.");
      return true;
    } catch (Exception e) {
      System.err.println("bringOldInstanceOnTop exception: " + e.getMessage());
      e.printStackTrace();
      return false;
    }
  }

  public static final boolean quitOldInstance() {
    try {
      // getting the remote engine
      InstanceInterface engineObject = (InstanceInterface) Naming.lookup(
          "//localhost:1099/USR_SureconnecConfigurator_Instance");
      engineObject.quitOldInstance();
      return true;
    } catch (Exception e) {
      System.err.println("quitOldInstance exception: " + e.getMessage());
      e.printStackTrace();
      return false;
    }
  }

}
