/*
 * Builds a preferences panel of paired radio-button choices, each pair inside a titled group box.
 * It reads the initial selections from the shared Preferences singleton and writes them back when
 * savePreferences is called. The constructor must call buildControls, then layoutPanels, then
 * loadPreferences, because the later two use the fields the first creates. Each optional group is
 * guarded by the same condition in all four methods, either a Features.isEnabled check or
 * DesignerEnvironment.macBinaryAvailable, so a control is only used when it was built. A guard
 * changed in one method must be changed in all of them.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

/**
 * The two buttons of each pair share one ButtonGroup, so at most one of them is selected, and
 * loadPreferences always selects one and clears the other.
 */
public class GeneralPreferencesPanel extends GridBagPanel {
    /**
     * Startup controls stay null while feature 17 is enabled, so every use of them sits behind the
     * negated Features.isEnabled(17) test.
     */
    private MultiLineLabel startupLabel;
    private DesignerRadioButton wizardRadio;
    private DesignerRadioButton advancedRadio;
    private ButtonGroup startupGroup;

    /**
     * These stay null unless DesignerEnvironment.macBinaryAvailable is true.
     */
    private MultiLineLabel macBinaryLabel;
    private DesignerRadioButton encodeRadio;
    private DesignerRadioButton noEncodeRadio;
    private ButtonGroup macBinaryGroup;

    /**
     * The project-load controls are always built, and they are the only group used without a
     * guard.
     */
    private MultiLineLabel projectLoadLabel;
    private DesignerRadioButton verifyAlwaysRadio;
    private DesignerRadioButton verifyNeverRadio;
    private ButtonGroup verifyGroup;

    /**
     * These stay null unless COMMAND_LINE_BUILDS is enabled; buildControls puts them in
     * commandLineGroup.
     */
    private MultiLineLabel commandLineLabel;
    private DesignerRadioButton continueOnMissingRadio;
    private DesignerRadioButton failOnMissingRadio;
    private ButtonGroup taskViewGroup;
    
    /**
     * These stay null unless INSTALL_TASK_VIEW is enabled; buildControls puts them in
     * taskViewGroup.
     */
    private MultiLineLabel taskViewLabel;
    private DesignerRadioButton componentsViewRadio;
    private DesignerRadioButton featuresViewRadio;
    private ButtonGroup commandLineGroup;

    /**
     * These stay null unless PAUSE_AFTER_SAVE is enabled.
     */
    private MultiLineLabel pauseLabel;
    private DesignerRadioButton pauseAfterSaveRadio;
    private DesignerRadioButton continueBuildRadio;
    private ButtonGroup pauseGroup;


    /**
     * The call order matters: layoutPanels adds the components created by buildControls, and
     * loadPreferences sets their selection, so reordering would hand both of them null fields.
     */
    public GeneralPreferencesPanel() {
        buildControls();
        layoutPanels();
        loadPreferences();
    }


    private void buildControls() {
	// The startup controls exist only when feature 17 is off, and the same negated test gates
	// their layout, loading and saving.
	if (!Features.isEnabled(17) ) {
            startupLabel = new MultiLineLabel("InstallAnywhere should start in the following mode:");
            startupLabel.setFont(DesignerFonts.defaultFont);
            wizardRadio = new DesignerRadioButton("Project Wizard");
            advancedRadio = new DesignerRadioButton("Advanced Designer");
            // Because both buttons are in one ButtonGroup, selecting one deselects the other.
            startupGroup = new ButtonGroup();
            startupGroup.add(wizardRadio);
            startupGroup.add(advancedRadio);
	}

        // The MacBinary controls are built only when DesignerEnvironment reports that MacBinary
        // encoding is available.
        if (DesignerEnvironment.macBinaryAvailable) {
            macBinaryLabel = new MultiLineLabel("InstallAnywhere provides the ability to MacBinary encode files that are added to a project in order to preserve Resource forks and other metadata.  By default InstallAnywhere should:");
            macBinaryLabel.setFont(DesignerFonts.defaultFont);
            encodeRadio = new DesignerRadioButton("Encode files");
            noEncodeRadio = new DesignerRadioButton("Not encode files");
            macBinaryGroup = new ButtonGroup();
            macBinaryGroup.add(encodeRadio);
            macBinaryGroup.add(noEncodeRadio);
        }

        projectLoadLabel = new MultiLineLabel("When projects are opened, InstallAnywhere should verify the location of referenced files:");
        projectLoadLabel.setFont(DesignerFonts.defaultFont);
        verifyAlwaysRadio = new DesignerRadioButton("Always (recommended)");
        verifyNeverRadio = new DesignerRadioButton("Never");
        verifyGroup = new ButtonGroup();
        verifyGroup.add(verifyAlwaysRadio);
        verifyGroup.add(verifyNeverRadio);

        // Each remaining group is built only when its feature flag is enabled, and later methods
        // repeat the identical check.
        if ( Features.isEnabled( Features.COMMAND_LINE_BUILDS) ) {
            commandLineLabel = new MultiLineLabel("When building a project from the command line, if InstallAnywhere cannot find a referenced file, the build should:");
            commandLineLabel.setFont(DesignerFonts.defaultFont);
            continueOnMissingRadio = new DesignerRadioButton("Continue without including the missing files");
            failOnMissingRadio = new DesignerRadioButton("Fail (recommended)");
            commandLineGroup = new ButtonGroup();
            commandLineGroup.add(continueOnMissingRadio);
            commandLineGroup.add(failOnMissingRadio);
        }

        if ( Features.isEnabled( Features.INSTALL_TASK_VIEW) ) {
            taskViewLabel = new MultiLineLabel("The default view for the Install Task, should show the assignment of Actions to:");
            taskViewLabel.setFont(DesignerFonts.defaultFont);
            componentsViewRadio = new DesignerRadioButton("Components");
            featuresViewRadio = new DesignerRadioButton("Product Features");
            taskViewGroup = new ButtonGroup();
            taskViewGroup.add(componentsViewRadio);
            taskViewGroup.add(featuresViewRadio);        
        }
        
        if ( Features.isEnabled( Features.PAUSE_AFTER_SAVE) ) {
            pauseLabel = new MultiLineLabel("When building installers in either the GUI wizard or the Advanced Designer, InstallAnywhere should:");
            pauseLabel.setFont(DesignerFonts.defaultFont);
            pauseAfterSaveRadio = new DesignerRadioButton("Pause after saving the script");
            continueBuildRadio = new DesignerRadioButton("Continue building");
            pauseGroup = new ButtonGroup();
            pauseGroup.add(pauseAfterSaveRadio);
            pauseGroup.add(continueBuildRadio);        
        }
    }


    /**
     * Stacks one titled GridBagPanel per built group in a single column, then adds a filler at the
     * bottom.
     */
    private void layoutPanels() {
        int row=0;
        // This one variable is reused for every group box, and each branch assigns a fresh
        // GridBagPanel before adding to it.
        GridBagPanel panel;

        // create first panel
	if (!Features.isEnabled(17) ) {
            panel = new GridBagPanel();
            // Every group box uses a GroupBorder with a left, top title in borderTitleFont; each branch
            // below repeats this pattern.
            panel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " InstallAnywhere Startup ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.borderTitleFont));
            // The label goes at (0,0) and the two radios at (0,1) and (1,1), the same placement
            // every other group repeats.
            panel.addComponent(startupLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
            panel.addComponent(wizardRadio, 0, 1, 1, 1, 0, new Insets(3, 10, 7, 0), 17, 0.0, 0.0);
            panel.addComponent(advancedRadio, 1, 1, 0, 1, 0, new Insets(3, 5, 7, 10), 17, 0.0, 0.0);
            // The finished group box is added to this panel at the current row value.
            addComponent(panel, 0, row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
	}

        if (DesignerEnvironment.macBinaryAvailable) {
            // create macbinary panel          
            panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " MacBinary Defaults ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.borderTitleFont));
            panel.addComponent(macBinaryLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
            panel.addComponent(encodeRadio, 0, 1, 1, 1, 0, new Insets(3, 10, 7, 0), 17, 0.0, 0.0);
            panel.addComponent(noEncodeRadio, 1, 1, 0, 1, 0, new Insets(3, 5, 7, 10), 17, 0.0, 0.0);
            // The pre-increment puts this box on the row after whatever was placed last.
            addComponent(panel, 0, ++row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        }
        
        // create resource manager panel
        panel = new GridBagPanel();
        // The project-loading box is always laid out, matching the unconditional build in
        // buildControls.
        panel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " Project Loading ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.borderTitleFont));   
        panel.addComponent(projectLoadLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
        panel.addComponent(verifyAlwaysRadio, 0, 1, 1, 1, 0, new Insets(3, 10, 7, 0), 17, 0.0, 0.0);
        panel.addComponent(verifyNeverRadio, 1, 1, 0, 1, 0, new Insets(3, 10, 7, 10), 17, 0.0, 0.0);
        addComponent(panel, 0, ++row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);

        // create missing resources panel
        if ( Features.isEnabled(Features.COMMAND_LINE_BUILDS) ) {
            panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " Command Line Builds ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.borderTitleFont));
            // This group uses 1 and 2 for the second placement argument, where the other groups
            // use 0 and 1.
            panel.addComponent(commandLineLabel, 0, 1, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
            // Here the fail radio is added before the continue radio, the reverse of the order
            // buildControls creates them in.
            panel.addComponent(failOnMissingRadio, 0, 2, 1, 1, 0, new Insets(3, 10, 7, 0), 17, 0.0, 0.0);
            panel.addComponent(continueOnMissingRadio, 1, 2, 0, 1, 0, new Insets(3, 10, 7, 10), 17, 0.0, 0.0);

            addComponent(panel, 0, ++row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        }
        
        // create task view panel
        if ( Features.isEnabled( Features.INSTALL_TASK_VIEW) ) {
            panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " Default Install Task View ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.borderTitleFont));
            panel.addComponent(taskViewLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
            panel.addComponent(componentsViewRadio, 0, 1, 1, 1, 0, new Insets(3, 10, 7, 0), 17, 0.0, 0.0);
            panel.addComponent(featuresViewRadio, 1, 1, 0, 1, 0, new Insets(3, 5, 7, 10), 17, 0.0, 0.0);

            addComponent(panel, 0, ++row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        }
        
        // create pause after save panel
        if ( Features.isEnabled(  Features.PAUSE_AFTER_SAVE ) ) {
            panel = new GridBagPanel();
            panel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " Pause GUI Build after Save ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.borderTitleFont));
            panel.addComponent(pauseLabel, 0, 0, 0, 1, 2, new Insets(0, 10, 0, 10), 17, 1.0, 0.0);
            panel.addComponent(pauseAfterSaveRadio, 0, 1, 1, 1, 0, new Insets(3, 10, 7, 0), 17, 0.0, 0.0);
            panel.addComponent(continueBuildRadio, 1, 1, 0, 1, 0, new Insets(3, 5, 7, 10), 17, 0.0, 0.0);

            addComponent(panel, 0, ++row, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        }

        // add a filler to push things to the top of the page
        addComponent(new FillerPanel(), 0, ++row, 0, 0, 1, new Insets(10, 0, 0, 0), 17, 1.0, 1.0);
    }

    
    /**
     * Each preference is read from the Preferences singleton, with the second argument as the
     * default. The defaults are: wizard startup, encode files, always verify, fail on missing
     * files, Product Features view, and continue building.
     */
    private void loadPreferences() {
        // This one flag is reused for every pair, and the second button always gets its negation,
        // so exactly one button of each pair ends up selected.
        boolean value;
	Preferences prefs = Preferences.getInstance();

	if (!Features.isEnabled(17) ) {
		// The guard matches buildControls, because wizardRadio and advancedRadio are null when
		// feature 17 is enabled.
		value = prefs.getBoolean("designer.gui.startup.is.wizard", true);
            	wizardRadio.setSelected(value);
            	advancedRadio.setSelected(!value);
	}

        if (DesignerEnvironment.macBinaryAvailable) {
            value = prefs.getBoolean("designer.addfiles.macbinary.default", true);
            encodeRadio.setSelected(value);
            noEncodeRadio.setSelected(!value);
        }

        value = prefs.getBoolean("designer.resource.manager.checkonload", true);
        verifyAlwaysRadio.setSelected(value);
        verifyNeverRadio.setSelected(!value);

        if ( Features.isEnabled( Features.COMMAND_LINE_BUILDS) ) {
		// This setting is stored as a string, not a boolean, and the default is "fail".
		String v = prefs.getValue("designer.resource.manager.behavior", "fail");
            	// Only the exact, case-sensitive text "fail" selects the fail radio. Any other
            	// stored value, such as "continue" or "Fail", selects continue.
            	value = v.equals("fail");
            	failOnMissingRadio.setSelected(value);
            	continueOnMissingRadio.setSelected(!value);        
        }
            
        if ( Features.isEnabled( Features.INSTALL_TASK_VIEW) ) {
            // The default false leaves the Product Features view selected.
            value = prefs.getBoolean("designer.install-task.view.preferred.components", false);
            componentsViewRadio.setSelected(value);
            featuresViewRadio.setSelected(!value);
        }
        
        if ( Features.isEnabled( Features.PAUSE_AFTER_SAVE) ) {
		value = prefs.getBoolean("designer.build.gui.pause-after-save", false);
            	pauseAfterSaveRadio.setSelected(value);
            	continueBuildRadio.setSelected(!value);
        }
    }


    /**
     * Writes the current choices into the Preferences object the caller passes in, not the
     * singleton that loadPreferences reads. Only the first radio of each pair is read, since its
     * group makes the second radio its complement.
     */
    public void savePreferences(Preferences prefs) {
        if ( Features.isEnabled( Features.INSTALL_TASK_VIEW) ) {
            prefs.setBoolean("designer.install-task.view.preferred.components", componentsViewRadio.isSelected());
        }

        if (DesignerEnvironment.macBinaryAvailable) {
            prefs.setBoolean("designer.addfiles.macbinary.default", encodeRadio.isSelected());
        }

        prefs.setBoolean("designer.resource.manager.checkonload", verifyAlwaysRadio.isSelected());

        if ( Features.isEnabled(Features.COMMAND_LINE_BUILDS) ) {
            // Writes "fail" or "continue", matching the string that loadPreferences compares
            // against.
            prefs.setValue("designer.resource.manager.behavior", failOnMissingRadio.isSelected() ? "fail" : "continue");
        }

        // With feature 17 enabled there is no startup control, so the startup key is forced to
        // true rather than left at its stored value.
        if (!Features.isEnabled(17) ) {
          prefs.setBoolean("designer.gui.startup.is.wizard", wizardRadio.isSelected());
        } else {
          prefs.setBoolean("designer.gui.startup.is.wizard", true);
        }

        if ( Features.isEnabled( Features.PAUSE_AFTER_SAVE) ) {
            prefs.setBoolean("designer.build.gui.pause-after-save", pauseAfterSaveRadio.isSelected());
        }
    }
}
