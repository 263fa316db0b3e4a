/*
 * Shows the last wizard step, which asks the user to build a Mac OS X installer and turns the
 * inherited next button into a Build button. init must run before layoutComponents and
 * setupHints, because it creates buildContent and takes the back and next buttons from the
 * inherited button bar. Pressing Build limits the build settings to a Mac OS X target and asks for
 * confirmation. It then registers this step as an observer and starts a non-interactive build
 * through the project's controller. update receives the finished request, passes a successful one
 * to the owning window and unregisters the step.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.TitledBorder;

public class BuildInstallerStep extends WizardStep implements ActionListener,Observer {


  private WizardButton backButton;
  /**
   * Same object as the inherited bar's next button, relabelled in init, so its clicks arrive
   * in actionPerformed.
   */
  private WizardButton buildButton;
  private GridPanel buildContent;

  /**
   * Joined to imageName by plain concatenation, so the header's image directory must already end
   * with a separator.
   */
  private String buildDir;
  private String imageName = "wBuild.png";


  public BuildTask buildTask = null;
  /**
   * Replaced on every confirmed Build click; it holds only the most recent request.
   */
  private BuildRequest buildRequest;
  private ZeroGfr designerWindow;

	public BuildInstallerStep(ZeroGfr designerWindow) {
    super();
    this.designerWindow=designerWindow;
	}

  public void init() {
		super.init();
    buildDir = header.getImagePath();

    setIcon(GuiUtil.loadImage(buildDir + imageName,this));

    StringBuffer sb = new StringBuffer();
    sb.append("Click \"Build\" to create your Mac OS X installer.  ");
    sb.append("You can make additional refinements to you installer in the Advanced Designer.");
    setTitle(sb.toString());

    buildContent = new GridPanel();
    buildContent.setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(),
                                                           " Build Installer ",
                                                           TitledBorder.LEFT,
                                                           TitledBorder.TOP,
                                                           DesignerFonts.borderTitleFont));


    getFont();


		// The back button is read from the WizardButtonBar subclass field, so buttons must be that
		// type or the cast throws ClassCastException.
		backButton = ((WizardButtonBar)super.buttons).backButton;
		buildButton = super.buttons.nextButton;
		buildButton.setText("Build");

    addListeners();

    setupHints();
  }

  /**
   * Stacks the heading and body labels in one column of buildContent. An empty label with weight
   * 1.0 in both directions takes the leftover space, which keeps the text at the top.
   */
  public void layoutComponents() {
    super.layoutComponents();
    String n = System.getProperty("line.separator");
    MultiLineLabel l1 = new MultiLineLabel("You are now ready to build your Mac OS X installer.");
    l1.setFont(DesignerFonts.titleFont);
    l1.setAlignment(1);
    MultiLineLabel l2 = new MultiLineLabel("Click the Build button below to create your new installer.  You may also click the Advanced Designer... button to make additional refinements to your installer (e.g., custom background images, custom billboards, etc.).");

    l2.setFont(DesignerFonts.defaultFont);
    l2.setAlignment(1);

    // Rows used: heading at 0, body at 1, filler at 2.
    int row=0;

    buildContent.addComponent(l1,
                                    0, row,
                                    0, 1,
																		2,
                                    new Insets(20,20,0,20),
                                    GridBagConstraints.CENTER,
                                    1.0,0.0);
          row++;
    buildContent.addComponent(l2,
                                    0, row,
                                    0, 1,
																		2,
                                    new Insets(15,20,10,20),
                                    GridBagConstraints.CENTER,
                                    1.0,0.0);
          row++;
    buildContent.addComponent(new JLabel(),
                                    0,row++,
																		0,0,
                                    1,new Insets(0,0,0,0),
                                    GridBagConstraints.CENTER,
																		1.0,1.0);

    // buildContent fills the step's only grid cell with weights 1,1, so it grows with the window.
    addToGrid(buildContent,
                         0,0,
                         1,1,
                         1,new Insets(0,0,0,0),
                         GridBagConstraints.CENTER,
                         1,1); // Take up all space
	}

  /**
   * Both possible back hints are stored as client properties so that updateBackHint can switch
   * between them later. The "default" hint stays in effect until update2 first runs.
   */
  public void setupHints() {
    setHint(buildContent,"Click the Build button to create your Mac OS X installer.");

    backButton.putClientProperty("default",
                                 "Click to go back to the \"Choose Main\" step.");
    backButton.putClientProperty("alternate",
                                 "Click to go back to the \"Set Classpath\" step.");
    buildButton.putClientProperty("default",
                                "Click to build you Mac OS X installer.");


    setHint(backButton,(String)backButton.getClientProperty("default"));
    setHint(buildButton,(String)buildButton.getClientProperty("default"));
  }

  private void addListeners() {
		buildButton.addActionListener(this);
	}

	public void refresh() {}

  public void onDispose() {
  }

  /**
   * Recomputes the back hint each time the step is updated, because the main class can change in
   * earlier steps.
   */
  public void update2() {
    super.update2();
    updateBackHint();
  }

  // The back hint depends on whether a main class has been chosen
  private void updateBackHint() {
    String cp = getInstaller2().getWizardME().getMainClass();
		// A null or blank main class selects the default hint. For example, "  " trims to "" and
		// gives the "Choose Main" text.
		if (cp==null || cp.trim().equals("")) {
			setHint(backButton,(String)backButton.getClientProperty("default"));
		} else {
			setHint(backButton,(String)backButton.getClientProperty("alternate"));
		}
	}

  /**
   * Only BuildRequest notifications are handled. Status 1 passes the request to the designer
   * window. Any status unregisters the step, so it observes exactly one build result.
   */
  public void update(Observable po,Object info) {
    if (info instanceof BuildRequest) {
      if (((BuildRequest)info).status==1) {
        designerWindow.setSettings((BuildRequest)info);
      }
      ((ProjectController)ProjectController.getInstance(getInstaller2())).deleteObserver(this);
    }
  }

  public void actionPerformed(ActionEvent evt) {
    Component source = (Component)evt.getSource();
		// Read before the source check, so the settings are fetched on every action event.
		BuildSettings bs = (BuildSettings) getInstaller2().getBuildSettings();

    if (source==buildButton) {

			Window owner = GuiUtil.getFrame(this);
			owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

      // Turns on the Mac OS X no-VM target, then removes every other platform's vm and novm keys
      // so that only the Mac OS X build is produced.
      bs.setWantMacOSXNoVM(true);

      bs.remove("com.zerog.ia.build.platform.aix.vm");
      bs.remove("com.zerog.ia.build.platform.aix.novm");
      bs.remove("com.zerog.ia.build.platform.hpux.vm");
      bs.remove("com.zerog.ia.build.platform.hpux.novm");
      bs.remove("com.zerog.ia.build.platform.solaris.vm");
      bs.remove("com.zerog.ia.build.platform.solaris.novm");
      bs.remove("com.zerog.ia.build.platform.linux.vm");
      bs.remove("com.zerog.ia.build.platform.linux.novm");
      bs.remove("com.zerog.ia.build.platform.named_unix.vm");
      bs.remove("com.zerog.ia.build.platform.named_unix.novm");
      bs.remove("com.zerog.ia.build.platform.unix.novm");
      bs.remove("com.zerog.ia.build.platform.macos9.vm");
      bs.remove("com.zerog.ia.build.platform.macos9.novm");
      bs.remove("com.zerog.ia.build.platform.windows.vm");
      bs.remove("com.zerog.ia.build.platform.windows.novm");
      bs.remove("com.zerog.ia.build.platform.java.novm");


			BuildConfirmation macosxISBuilder = new BuildConfirmation(owner);
			if (!macosxISBuilder.validate(getInstaller2())) {
				return;
			}

      // The observer is added before build is called, so a result reported during the build still
      // reaches update.
      buildRequest = new BuildRequest();
      buildRequest.interactive=false;

      ((ProjectController)ProjectController.getInstance(getInstaller2())).addObserver(this);
      ((ProjectController)ProjectController.getInstance(getInstaller2())).build(owner,buildRequest,true);

			// Runs only after build returns. A declined confirmation returns earlier and skips
			// this line.
			owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
  }
}
