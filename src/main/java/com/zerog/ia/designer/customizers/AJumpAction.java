/*
 * Customizer panel that edits a jump action's NEXT and PREVIOUS jump targets. The constructor
 * builds, lays out and wires the components; refresh reads both targets from the customized
 * JumpAction, shows each label in a read-only field, and listens to the current labels so a change
 * to one redraws the panel through targetChanged. The choose buttons open a PieceChooserDialog
 * over the pre- or post-install action list, hung under a shared static root piece, and store the
 * picked JumpLabel through PropertyUpdater. The clear buttons null the target directly and then
 * refresh.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.JumpAction;
import com.zerog.ia.installer.actions.JumpLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

import unnamed.ComponentStyler;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.FillerPanel;
import unnamed.IconRegistry;
import unnamed.PieceChooserDialog;
import unnamed.ObjectFilter;
import unnamed.PropertyUpdater;
import unnamed.TargetEvent;
import unnamed.TargetListener;
import unnamed.WindowUtil;

public class AJumpAction extends ActionDashboard implements ActionListener, TargetListener {

    public PropertyChangeSupport changeSupport = null;
    //fields

    public JumpLabel nextTarget = null;
    /**
     * The label whose target events this panel is registered for, kept so refresh can unregister
     * it before switching to another label; nextTarget plays the same role for the NEXT side.
     */
    public JumpLabel previousTarget = null;

    private DesignerLabel nextLabel;
    private DesignerLabel nextTargetLabel;
    private DesignerTextField nextTargetField;
    private DesignerButton chooseNextButton;
    private DesignerButton clearNextButton;
    private DesignerLabel previousLabel;
    private DesignerLabel previousTargetLabel;
    private DesignerTextField previousTargetField;
    private DesignerButton choosePreviousButton;
    private DesignerButton clearPreviousButton;

    /**
     * Static and shared by every instance; each choose method sets it just before opening the
     * dialog, so the root node's name matches the list being shown.
     */
    private static String jumpListName;
    /**
     * Invisible parent for the chooser tree; its children are replaced on every choose call, and
     * its visual name is read from jumpListName.
     */
    private static InstallPiece rootPiece = new InstallPiece() {
        @Override
        public String getVisualNameSelf() {
            return jumpListName;
        }
    };

    static {
        // Runs once per class load and gives the anonymous root class a display name and icon in
        // the registry.
        IconRegistry.register(rootPiece.getClass(), "Dummy Root", "com/zerog/ia/designer/images/actionIcon.png");
    }

    //constructors

    public AJumpAction() {
        super("Jump Action");
        setFont(DesignerFonts.defaultFont);
        //Initialize the components for this panel.
        createComponents();
        //Add the components to the panel.
        layoutComponents();
        //Register for events.
        registerListeners();
        ComponentStyler.apply(super.contentPanel);
    }

    //other methods

    public void targetChanged(TargetEvent evt) {
        // Called by a registered JumpLabel; a full refresh re-reads both targets, so a renamed
        // label shows up at once.
        refresh();
    }

    /**
     * The <code>refresh()</code> method tells the panel that the data
     * model has been updated and the panel should reflect those
     * changes.
     */
    @Override
    public void refresh() {
        JumpLabel jl;
        // Assumes the customized object is a JumpAction; any other type fails this cast.
        JumpAction jumpAction = (JumpAction) customizedObject;

        jl = jumpAction.getNextTarget();
        // Unregister from the old label first, so the panel never stays registered on a label that
        // is no longer a target and never registers twice on the same label.
        if (nextTarget != null) {
            nextTarget.removeTargetListener(this);
            nextTarget = null;
        }
        // A null target shows a placeholder in the inactive colour instead of an empty field.
        if (jl == null) {
            //No jump, so just update the target label.
            nextTargetField.setText("<No jump target selected>");
            nextTargetField.setForeground(DesignerColors.getInactiveTextColor());

        } else {
            //Register for changes in the label.
            nextTarget = jl;
            nextTarget.addTargetListener(this);
            //Valid target;  show it
            nextTargetField.setText(jl.getLabel());
            nextTargetField.setForeground(DesignerColors.getTextColor());
        }

        // Same steps as the NEXT side, using the previous target and its own listener field.
        jl = jumpAction.getPreviousTarget();
        if (previousTarget != null) {
            previousTarget.removeTargetListener(this);
            previousTarget = null;
        }
        if (jl == null) {
            //No jump, so just update the target label.
            previousTargetField.setText("<No jump target selected>");
            previousTargetField.setForeground(DesignerColors.getInactiveTextColor());

        } else {
            //Register for changes in the label.
            previousTarget = jl;
            previousTarget.addTargetListener(this);
            //Valid target;  show it
            previousTargetField.setText(jl.getLabel());
            previousTargetField.setForeground(DesignerColors.getTextColor());
        }

    }

    public void actionPerformed(ActionEvent evt) {
        Component source = (Component) evt.getSource();
        JumpAction jumpAction = (JumpAction) customizedObject;
        // Dispatches on the event source; only the four buttons registered in registerListeners
        // reach this method.
        if (source == chooseNextButton) {
            chooseNextTarget();
        } else if (source == choosePreviousButton) {
            choosePreviousTarget();
        } else if (source == clearNextButton) {
            // Clearing writes null straight to the action; the following refresh then finds no
            // target, removes the listener from the old label and shows the placeholder.
            jumpAction.setNextTarget(null);
            PropertyUpdater.setProperty(customizedObject, null, null, null);
            refreshCurrentItem();
            refresh();
        } else if (source == clearPreviousButton) {
            jumpAction.setPreviousTarget(null);
            PropertyUpdater.setProperty(customizedObject, null, null, null);
            refreshCurrentItem();
            refresh();
        }
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Lets the user pick the NEXT target from the jump labels in the action list that holds this
     * action.
     */
    private void chooseNextTarget() {
        //Create a filter that accepts only JumpLabels.
        ObjectFilter filter = new ObjectFilter() {
            public boolean accept(Object candidate) {
                return candidate instanceof JumpLabel;
            }
        };
        Vector v;
        // When the task customizer for this panel is a TPreActions, the pre-install actions are
        // offered; in every other case the post-install actions are.
        if (TaskCustomizer.getCustomizerFor(this) instanceof TPreActions) {
            v = getInstaller().getPreInstallActions();
            jumpListName = "Pre-Install Actions";
        } else {
            v = getInstaller().getPostInstallActions();
            jumpListName = "Post-Install Actions";
        }
        // The chosen vector becomes the root's children, so the dialog tree contains exactly that
        // action list.
        rootPiece.setVisualChildren(v);
        PieceChooserDialog zppd = new PieceChooserDialog(WindowUtil.getFrame(this), rootPiece, filter, "No jump labels");
        zppd.setVisible(true);
        zppd.setTitle("Choose a Jump Label (NEXT)");
        InstallPiece selected = (InstallPiece) zppd.getSelectedAction();
        // instanceof is false for null, so a dialog that returns no selection, or a non-label,
        // leaves the current target unchanged.
        if (selected instanceof JumpLabel) {
            // Unlike clearing, a selection goes through PropertyUpdater under the property name
            // nextTarget, then the item and the panel are redrawn.
            PropertyUpdater.setProperty(customizedObject, "nextTarget", null, (JumpLabel) selected);
            refreshCurrentItem();
            refresh();
        }
    }

    /**
     * Mirror of chooseNextTarget; only the dialog title and the property name previousTarget
     * differ.
     */
    private void choosePreviousTarget() {
        //Create a filter that accepts only JumpLabels.
        ObjectFilter filter = new ObjectFilter() {
            public boolean accept(Object candidate) {
                return candidate instanceof JumpLabel;
            }
        };
        Vector v;
        if (TaskCustomizer.getCustomizerFor(this) instanceof TPreActions) {
            v = getInstaller().getPreInstallActions();
            jumpListName = "Pre-Install Actions";
        } else {
            v = getInstaller().getPostInstallActions();
            jumpListName = "Post-Install Actions";
        }
        rootPiece.setVisualChildren(v);
        PieceChooserDialog zppd = new PieceChooserDialog(WindowUtil.getFrame(this), rootPiece, filter, "No jump labels");
        zppd.setVisible(true);
        zppd.setTitle("Choose a Jump Label (PREVIOUS)");
        InstallPiece selected = (InstallPiece) zppd.getSelectedAction();
        if (selected instanceof JumpLabel) {
            PropertyUpdater.setProperty(customizedObject, "previousTarget", null, (JumpLabel) selected);
            refreshCurrentItem();
            refresh();
        }
    }

    // Create all of the components used on this panel
    private void createComponents() {
        //NEXT JUMP ACTION

        nextLabel = new DesignerLabel("NEXT Jump Action");

        nextTargetLabel = new DesignerLabel("Jump to Target:");
        nextTargetField = new DesignerTextField();
        // Read-only: the target is changed only through the choose and clear buttons, and refresh
        // writes the text.
        nextTargetField.setEditable(false);


        chooseNextButton = new DesignerButton("Choose Jump Label...");
        clearNextButton = new DesignerButton("   Clear   ");

        //PREVIOUS JUMP ACTION

        previousLabel = new DesignerLabel("PREVIOUS Jump Action");

        previousTargetLabel = new DesignerLabel("Jump to Target:");
        previousTargetField = new DesignerTextField();
        previousTargetField.setEditable(false);

        choosePreviousButton = new DesignerButton("Choose Jump Label...");
        clearPreviousButton = new DesignerButton("   Clear   ");
    }

    private void layoutComponents() {
        // Row index; the NEXT heading and its target row come first, then the PREVIOUS pair, then
        // a filler. A grid width of 0 equals GridBagConstraints.REMAINDER, so those cells end
        // their row.
        int y = 0;
        super.contentPanel.addComponent(nextLabel, 0, y, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        y++;
        super.contentPanel.addComponent(nextTargetLabel, 0, y, 1, 1, 0, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
        // Only the target field takes horizontal weight 1.0, so it alone stretches with the panel
        // while the labels and buttons keep their preferred widths.
        super.contentPanel.addComponent(nextTargetField, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0);
        super.contentPanel.addComponent(chooseNextButton, 2, y, 1, 1, 0, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
        super.contentPanel.addComponent(clearNextButton, 3, y, 0, 1, 0, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0, 0);

        y++;
        super.contentPanel.addComponent(previousLabel, 0, y, 0, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), GridBagConstraints.WEST, 1.0, 0);

        y++;
        super.contentPanel.addComponent(previousTargetLabel, 0, y, 1, 1, 0, new Insets(5, 30, 0, 0), GridBagConstraints.WEST, 0, 0);
        super.contentPanel.addComponent(previousTargetField, 1, y, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 1.0, 0);
        super.contentPanel.addComponent(choosePreviousButton, 2, y, 1, 1, 0, new Insets(5, 5, 0, 0), GridBagConstraints.WEST, 0, 0);
        super.contentPanel.addComponent(clearPreviousButton, 3, y, 0, 1, 0, new Insets(5, 5, 0, 10), GridBagConstraints.WEST, 0, 0);

        //Stick everything at the top...
        y++;
        // The fill value 1 equals GridBagConstraints.BOTH; with weights 1.0 in both directions the
        // filler soaks up all spare space and keeps the rows above pinned to the top.
        super.contentPanel.addComponent(new FillerPanel(), 0, y, 0, 0, 1, new Insets(10, 10, 10, 10), GridBagConstraints.CENTER, 1.0, 1.0);
    }

    // Register any listeners needed
    private void registerListeners() {
        // Only the buttons need listeners, because both target fields are read-only.
        chooseNextButton.addActionListener(this);
        clearNextButton.addActionListener(this);

        choosePreviousButton.addActionListener(this);
        clearPreviousButton.addActionListener(this);
    }

    //listeners

    /**
     * Add a <code>PropertyChangeListener</code>.
     */
    public void addPropertyChangeListener(
            PropertyChangeListener l) {
        // With changeSupport unset, the listener is not stored and the call has no effect; removal
        // follows the same rule.
        if (changeSupport != null) {
            changeSupport.addPropertyChangeListener(l);
        }
    }

    /**
     * Remove a <code>PropertyChangeListener</code>.
     */
    public void removePropertyChangeListener(
            PropertyChangeListener l) {
        if (changeSupport != null) {
            changeSupport.removePropertyChangeListener(l);
        }
    }

}
