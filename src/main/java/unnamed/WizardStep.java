/*
 * Base class for the designer's wizard steps. It replaces the default header and button bar with a
 * designer header, a hint bar and an extended button bar, and lays them out in four rows around
 * the content panel. Through the bean Customizer interface, setObject binds a step to a target
 * object and calls the subclass's refresh. getInstaller2 and firePropertyChange reach the target's
 * Installer so that edits are reported to its PropertyChangeManager.
 */
package unnamed;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.designer.build.BuildSettings;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class WizardStep extends WizardStepPanel implements Customizer {
    /**
     * Created in createHeader, so setHint works only after init has run.
     */
    public HintBar hintBar;
    public Object target;

    public void createHeader () {
        header = new DesignerWizardPanel();
        hintBar = new HintBar();
        header.init();
        header.layoutComponents();
    }

    /**
     * Subclasses cast buttons to DesignerButtonBar to reach its advanced button.
     */
    public void createButtons () {
        buttons = new DesignerButtonBar();
        buttons.createButtons();
        buttons.layoutButtons();
    }

    public void init () {
        super.init();
    }

    /**
     * The rows are the header, the content panel (the only row that takes extra height), the hint
     * bar and the buttons. Subclasses call this first and then add their widgets to the content
     * panel.
     */
    public void layoutComponents () {
        addComponent(header,
                   0,0,1,1,
                   GridBagConstraints.HORIZONTAL,
                   new Insets(10,10,0,10),
                   GridBagConstraints.CENTER,
                   1.0,0.0);
        addComponent(layoutHelper,
                   0,1,1,1,
                   GridBagConstraints.BOTH,
                   new Insets(10,8,0,8),
                   GridBagConstraints.CENTER,
                   1.0,1.0);
        addComponent(hintBar,
                   0,2,1,1,
                   GridBagConstraints.HORIZONTAL,
                   new Insets(10,10,0,10),
                   GridBagConstraints.CENTER,
                   1.0,0.0);
        addComponent(buttons,
                   0,3,1,1,
                   GridBagConstraints.HORIZONTAL,
                   new Insets(10,0,0,0),
                   GridBagConstraints.CENTER,
                   1.0,0.0);
    }

    public void setHint(Component c,String hint) {
        hintBar.registerHelp(c,hint);
    }

    public abstract void refresh ();

    /**
     * By default this only runs the onRefresh hook; a subclass that overrides it without calling
     * super skips that hook.
     */
    public void update2 () {
        onRefresh();
    }

    public void onHide () {}

    public void onRefresh () {}

    /**
     * This is the Customizer entry point: it stores the object and then reloads the step from it.
     */
    public void setObject (Object obj) {
        target = obj;
        refresh();
    }

    /**
     * Only an InstallPiece target yields an installer. Any other target prints a message and a
     * stack trace and returns null.
     */
    public Installer getInstaller2 () {
        if (target instanceof InstallPiece) {
            return ((InstallPiece)target).getInstaller();
        } else {
            System.err.println("Object does not have an Installer ("+
                               target+")");
            Thread.dumpStack();
            return null;
        }
    }


    /**
     * Customizer requires listener registration, but it is ignored here; changes are sent through
     * firePropertyChange instead.
     */
    public void addPropertyChangeListener (PropertyChangeListener pcl) {}

    public void removePropertyChangeListener (PropertyChangeListener pcl) {}

    /**
     * Finds the installer by trying casts to InstallPiece, then MagicFolder, then BuildSettings;
     * the first cast that succeeds wins. A null object is ignored. An object of none of these
     * types, or one without an installer, only causes a printed message. Otherwise the event, with
     * obj as its source, is sent to the installer's PropertyChangeManager.
     */
    public static void firePropertyChange (Object obj,
                                           String propName,
                                           Object oldValue,
                                           Object newValue) {
        if (obj==null) return;
        Installer inst = null;
        try {
            inst = ((InstallPiece)obj).getInstaller();
        } catch (ClassCastException cce) {
            try {
                inst = ((MagicFolder)obj).getInstaller();
            } catch (ClassCastException cce3) {
                try {
                    inst = ((BuildSettings)obj).getInstaller();
                } catch (ClassCastException cce2) {
                    System.err.println("Dashboard.propertyChange: "+
                                       "Object "+obj+" is not an InstallPiece, "+
                                       "MagicFolder, or BuildSettings.");
                    return;
                }
            }
        }
        if (inst!=null)
            ((PropertyChangeManager)inst.
                getPropertyChangeManager()).
                propertyChange(new PropertyChangeEvent(
                    obj,
                    propName,
                    oldValue,
                    newValue));
        else
            System.err.println("IAWizardStep.propertyChange: Object "+
                               obj+" doesn't have a parent Installer");
    }
}
