/*
 * Makes an actions container for the given view. Its a method hands five action classes (panel,
 * console, jump label, jump and default-browser launch) to the provider as one array. It returns
 * the provider's Vector directly.
 */
package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.util.DesignerClassProvider;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.JumpAction;
import com.zerog.ia.installer.actions.JumpLabel;
import com.zerog.ia.installer.actions.LaunchDefaultBrowser;

import java.util.Vector;

public class PanelActionsContainer extends AbstractActionsContainer {

   public PanelActionsContainer(ActionsView owner) {
      super(owner);
   }

   // Action classes offered by this container, resolved through the class provider.
   public Vector a() {
      Class[] classes = new Class[]{InstallPanelAction.class, InstallConsoleAction.class, JumpLabel.class, JumpAction.class, LaunchDefaultBrowser.class};
      return DesignerClassProvider.b().a(classes);
   }
}
