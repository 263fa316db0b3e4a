/*
 * Edits an ExecFile action, held in the inherited action field, through a form of text fields,
 * check boxes and a target chooser. The constructor builds the controls, lays them out and then
 * wires them, in that order, so every listener is attached to a control that already exists. Edits
 * go one way: the field and click handlers write each value into the action with
 * ActionProperties.set under a property name, and refreshFromAction reads all values back from the
 * action to redraw the form. The dashboard also registers itself as a TargetListener on the chosen
 * FileAction, so changes to that target trigger the same refresh, and refreshFromAction moves that
 * registration whenever the target changes.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.InstallNTService;
import com.zerog.ia.installer.actions.SpeedRegistry;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeSupport;

import unnamed.TargetListener;
import unnamed.GuiUtil;
import unnamed.TargetEvent;
import unnamed.GridBagHelper;
import unnamed.Platform;
import unnamed.PushButton;
import unnamed.Colors;
import unnamed.LayoutUtil;
import unnamed.FieldListener;
import unnamed.FormLabel;
import unnamed.Fonts;
import unnamed.NoteLabel;
import unnamed.InputField;
import unnamed.ActionProperties;
import unnamed.CheckBox;
import unnamed.ActionFilter;
import unnamed.TextChangeEvent;
import unnamed.ActionChooserDialog;

/**
 * An action dashboard to configure execute targets.
 */
public class AExecFile extends ActionDashboard implements ActionListener, FieldListener, TargetListener {
    /** Property change support for this dashboard.
     */
    public PropertyChangeSupport changeSupport = null;

    private FormLabel nameLabel;
    private FormLabel targetLabel;
    private FormLabel optionsLabel;
    private FormLabel commandLineLabel;

    private InputField userLabelField;
    private InputField targetField;
    private InputField commandLineField;
    private NoteLabel targetNote;
    private NoteLabel executeCommandNote;

    private PushButton chooseTargetButton;

    private CheckBox waitForProcessCheckBox;
    private CheckBox suppressConsoleCheckBox;
    private CheckBox indeterminateDialogCheckBox;
    private InputField dialogLabelField;

    /** The file action selected as the execute target of this execute file.
     */
    public FileAction targetAction = null;

    /** User interface check box specifying that the "Please wait..." panel should be displayed when
     * the target of the execute file action is invoked.
     */
    public CheckBox pleaseWaitCheckBox;
    /**
     * Set the first time a refresh hides the please-wait box and never cleared, so every later
     * refresh keeps the box hidden.
     */
    private boolean pleaseWaitHidden = false;

    /**
     * Constructor.
     */
    public AExecFile() {
	super("Execute Target File");
	setFont(Fonts.defaultFont);
	createComponents();
	layoutComponents();
	addListeners();
	// Called last, once every row has been added to contentPanel.
	LayoutUtil.apply(super.contentPanel);
    }
    /**
     * Instantiates all components presented in this dashboard.
     */
    private void createComponents() {
	// Labels
	nameLabel = new FormLabel("Name:");
	targetLabel = new FormLabel("Target:");
	commandLineLabel = new FormLabel("Command Line:");
	optionsLabel = new FormLabel("Options:");

	// Input fields
	userLabelField = new InputField();
	targetField = new InputField();
	commandLineField = new InputField();
	// The target path cannot be typed; it changes only through Choose Target..., which stores a
	// new targetAction on the action.
	targetField.setEditable(false);

	targetNote = new NoteLabel("$EXECUTE_FILE_TARGET$ will be replaced during the install with the fully qualified name of the target");

	// Buttons
	chooseTargetButton = new PushButton("Choose Target...");

	// Check Boxes
	waitForProcessCheckBox = new CheckBox("Suspend installation until process completes");

	suppressConsoleCheckBox = new CheckBox("Suppress first window (Windows only)");

	executeCommandNote = new NoteLabel("Note: use the 'Execute Command' action to target files already existing on the destination install system");

	pleaseWaitCheckBox = new CheckBox("Show \"Please wait...\" panel");
	// This box gets its listener here rather than in addListeners; actionPerformed still tells it
	// apart by source.
	pleaseWaitCheckBox.addActionListener(this);

	// Indeterminate Dialog
	indeterminateDialogCheckBox = new CheckBox("Show indeterminate dialog:");
	dialogLabelField = new InputField();
    }
    /**
     * Layout all components in this dashboard.
     */
    private void layoutComponents() {
	// Groups the indeterminate-dialog check box and its label field into one cell, which is later
	// placed with a 50 inset under the wait check box (inset 30) because it only applies while
	// waiting.
	GridBagHelper helper = new GridBagHelper();
	helper.addComponent(indeterminateDialogCheckBox, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
	// A width of 0 equals GridBagConstraints.REMAINDER, so the label field fills the rest of the
	// helper's row.
	helper.addComponent(dialogLabelField, 1, 0, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);

	// Each row increments gridy before it is added, so the rows stay contiguous even when the
	// suppress-console row is skipped.
	int gridy = 0;

	super.contentPanel.addComponent(nameLabel, 0, gridy, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
	super.contentPanel.addComponent(userLabelField, 1, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

	gridy++;
	super.contentPanel.addComponent(targetLabel, 0, gridy, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
	super.contentPanel.addComponent(targetField, 1, gridy, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0.0);
	super.contentPanel.addComponent(chooseTargetButton, 2, gridy, 0, 1, 0, new Insets(10, 5, 0, 10), GridBagConstraints.EAST, 0.0, 0.0);

	gridy++;
	super.contentPanel.addComponent(commandLineLabel, 0, gridy, 1, 1, 0, new Insets(10, 10, 0, 0), GridBagConstraints.WEST, 0.0, 0.0);
	super.contentPanel.addComponent(commandLineField, 1, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
	gridy++;
	// The top inset of -1 pulls the note up close under the command line field it explains.
	super.contentPanel.addComponent(targetNote, 1, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
	targetNote.updateLayout();

	gridy++;
	super.contentPanel.addComponent(optionsLabel, 0, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

	gridy++;
	super.contentPanel.addComponent(waitForProcessCheckBox, 0, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

	gridy++;
	super.contentPanel.addComponent(helper, 0, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(3, 50, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

	gridy++;
	super.contentPanel.addComponent(pleaseWaitCheckBox, 0, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);

	// The suppress-console row is only added when Platform.supports(17) is false; the check box is
	// still created, listened to and set on every refresh.
	if (!Platform.is(17)) {
	    gridy++;
	    super.contentPanel.addComponent(suppressConsoleCheckBox, 0, gridy, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 30, 0, 10), GridBagConstraints.WEST, 1.0, 0.0);
	}

	gridy++;
	// A height of 0 (REMAINDER) and a weighty of 1.0 let this last row take all spare vertical
	// space, and SOUTHWEST anchoring keeps the note at the bottom.
	super.contentPanel.addComponent(executeCommandNote, 0, gridy, 0, 0, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 10, 10), GridBagConstraints.SOUTHWEST, 1.0, 1.0);
    }
    /**
     * Add listeners to components in this dashboard.
     */
    private void addListeners() {
	userLabelField.addTextChangeListener(this);
	// On focus loss the form is read back from the action. For example, clearing the name stores
	// "" through onFieldChanged, and leaving the field then shows the choose-a-target prompt.
	userLabelField.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
		refresh();
	    }
	}
	);

	commandLineField.addTextChangeListener(this);
	commandLineField.addFocusListener(new FocusAdapter() {
	    public void focusLost(FocusEvent e) {
		refresh();
	    }
	}
	);

	chooseTargetButton.addActionListener(this);

	waitForProcessCheckBox.addActionListener(this);
	suppressConsoleCheckBox.addActionListener(this);

	indeterminateDialogCheckBox.addActionListener(this);
	dialogLabelField.addTextChangeListener(this);
    }
    /**
     * Implementation of TargetListener interface. This is invoked when the state of the targetAction
     * changes and this dashboard needs to be refreshed.
     * @param e the TargetEvent causing the state change.
     */
    public void targetChanged(TargetEvent e) {
	// Any change reported by the target FileAction redraws the whole form.
	refresh();
    }
    /**
     * Tickles the action dashboard.
     */
    public void refresh() {

	// Assumes the edited action is an ExecFile; any other type fails here with a
	// ClassCastException.
	ExecFile action = (ExecFile)super.customizedObject;

	// Update labels
	String label = action.getUserLabel();
	// Only the display gets the prompt; the action keeps its null or blank label.
	if (label == null || label.trim().equals("")) {
	    label = "Please choose a target before naming this action";
	}
	userLabelField.setText(label);
	commandLineField.setText(action.getCommandLineArgs());

	// Let go of the old component and listen to a new one
	FileAction tmp = action.getTargetAction();
	// Always unregisters from the old target before any new registration, so repeated refreshes
	// never stack duplicate listeners on one FileAction.
	if (targetAction != null) {
	    targetAction.removeTargetListener(this);
	    targetAction = null;
	}

	// Update fields
	if (tmp != null && tmp.getDestinationName() != null && !tmp.getDestinationName().trim().equals("")) {
	    targetAction = tmp;
	    targetAction.addTargetListener(this);
	    // Shows the target's classpath, not its destination name.
	    targetField.setText(targetAction.getClasspath());
	    targetField.setForeground(Colors.getTextColor());
	}
	else {
	    targetField.setText("<No target selected>");
	    targetField.setForeground(Colors.getErrorColor());
	}

	// Update check boxes
	boolean ww = action.getWaitForProcess();

	// While shown, waiting forces the box: with waitForProcess true it is disabled and checked
	// whatever showPleaseWaitPanel holds; with false it is enabled and mirrors
	// showPleaseWaitPanel. Under a TActions owner it is hidden for good.
	if (!pleaseWaitHidden && !(TaskCustomizer.getCustomizerFor(this) instanceof TActions)) {

	    pleaseWaitCheckBox.setEnabled(!ww);
	    pleaseWaitCheckBox.setSelected(ww || action.getShowPleaseWaitPanel());
	}
	else {

	    pleaseWaitHidden = true; //no more showing the please wait panel

	    pleaseWaitCheckBox.setVisible(false);
	}
	waitForProcessCheckBox.setSelected(ww);
	suppressConsoleCheckBox.setSelected(action.getSuppressConsoleWindow());
	// With waiting off, the check box shows unchecked and is disabled and the label field is
	// disabled, but the stored showIndeterminateDialog is untouched, so turning waiting back on
	// restores it.
	indeterminateDialogCheckBox.setSelected(ww && action.getShowIndeterminateDialog());
	indeterminateDialogCheckBox.setEnabled(ww);
	dialogLabelField.setEnabled(ww && action.getShowIndeterminateDialog());

	// Update dialog label
	String dlabel = action.getDialogLabel();
	// A null or blank dialog label shows a placeholder in the error colour; the action's value is
	// not changed.
	if (dlabel == null || dlabel.trim().equals("")) {
	    dialogLabelField.setText("<No Dialog Message Text>");
	    dialogLabelField.setForeground(Colors.getErrorColor());
	}
	else {
	    dialogLabelField.setText(dlabel);
	    dialogLabelField.setForeground(Colors.getTextColor());
	}
    }
    /**
     * Implementation of FieldListener interface. Notifies this dashboard that the value of an InputField
     * has changed.
     * @param e the field event.
     */
    public void handleChange(TextChangeEvent e) {
	Component source = (Component)e.getSource();

	// Update the action and tickle it
	if (source == userLabelField) {
	    ActionProperties.setProperty(super.customizedObject, "userLabel", null, userLabelField.getText());
	    // Of the three fields, only a name change also calls refreshCurrentItem.
	    refreshCurrentItem();
	}
	else if (source == commandLineField) {
	    ActionProperties.setProperty(super.customizedObject, "commandLineArgs", null, commandLineField.getText());
	}
	else if (source == dialogLabelField) {
	    ActionProperties.setProperty(super.customizedObject, "dialogLabel", null, dialogLabelField.getText());
	    // Any edit turns the colour back to ok at once; the error colour for a blank message only
	    // returns on the next refreshFromAction.
	    dialogLabelField.setForeground(Colors.getTextColor());
	}
    }
    /**
     * Implementation of ActionListener interface. Notifies this dashboard that a button or check box has been
     * clicked.
     * @param e the action event.
     */
    public void actionPerformed(ActionEvent e) {
	Component source = (Component)e.getSource();

	// Update the action and tickle it
	if (source == chooseTargetButton) {
	    chooseTarget();
	}
	else if (source == waitForProcessCheckBox) {
	    // Waiting gates the please-wait and indeterminate controls, so the form is redrawn to
	    // update their enabled and checked state.
	    ActionProperties.setProperty(super.customizedObject, "waitForProcess", null, new Boolean(waitForProcessCheckBox.isSelected()));
	    refresh();
	}
	else if (source == suppressConsoleCheckBox) {
	    // Suppress-console and please-wait affect no other control, so they are stored without a
	    // refresh.
	    ActionProperties.setProperty(super.customizedObject, "suppressConsoleWindow", null, new Boolean(suppressConsoleCheckBox.isSelected()));
	}
	else if (source == pleaseWaitCheckBox) {
	    ActionProperties.setProperty(super.customizedObject, "showPleaseWaitPanel", null, new Boolean(pleaseWaitCheckBox.isSelected()));
	}
	else if (source == indeterminateDialogCheckBox) {
	    ActionProperties.setProperty(super.customizedObject, "showIndeterminateDialog", null, new Boolean(indeterminateDialogCheckBox.isSelected()));
	    // Redrawing enables or disables the dialog label field to match the new setting.
	    refresh();
	}
    }
    /**
     * Presents the chooseTarget dialog.
     */
    private void chooseTarget() {
	// Offers any FileAction except ExecFile, SpeedRegistry and InstallNTService instances, so an
	// execute action can never target another execute action.
	ActionFilter filter = new ActionFilter() {
	    public boolean accept(Object obj) {
		return obj instanceof FileAction &&
		        !(obj instanceof ExecFile) &&
		        !(obj instanceof SpeedRegistry) &&
		        !(obj instanceof InstallNTService);
	    }
	};
	ActionChooserDialog dialog = new ActionChooserDialog(GuiUtil.getFrame(this), getInstaller(), filter);
	dialog.setVisible(true);

	// The selection is read as soon as setVisible returns; a null selection leaves the action and
	// the form unchanged.
	FileAction action = (FileAction)dialog.getSelectedAction();
	if (action != null) {
	    ActionProperties.setProperty(super.customizedObject, "targetAction", null, action);
	    refreshCurrentItem();
	    // Redrawing also moves the TargetListener from the old target to the newly chosen one.
	    refresh();
	}
    }
}
