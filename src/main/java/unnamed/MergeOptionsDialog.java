package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Asks how a merge module is imported into the open project: whether its features stay features
 * of their own (else they go into one new feature named after the module's product), whether its
 * class path and its pre- and post-install actions are merged, and whether its pieces get new
 * reference ids. OK sets the choices; Cancel (or closing the dialog) sets cancelled.
 */
public class MergeOptionsDialog extends BaseDialog implements ActionListener
{
    public boolean asBundle = true;
    public boolean mergeClasspath = true;
    public boolean mergePreActions = true;
    public boolean mergePostActions = true;
    public boolean releaseIds = false;
    public boolean cancelled = true;

    private final DesignerCheckBox asBundleBox = new DesignerCheckBox("Keep the module's features as features of their own", asBundle);
    private final DesignerCheckBox classpathBox = new DesignerCheckBox("Merge the module's class path", mergeClasspath);
    private final DesignerCheckBox preActionsBox = new DesignerCheckBox("Merge the module's pre-install actions", mergePreActions);
    private final DesignerCheckBox postActionsBox = new DesignerCheckBox("Merge the module's post-install actions", mergePostActions);
    private final DesignerCheckBox releaseIdsBox = new DesignerCheckBox("Give the imported pieces new reference IDs", releaseIds);
    private final DesignerButton okButton = new DesignerButton("OK");
    private final DesignerButton cancelButton = new DesignerButton("Cancel");

    public MergeOptionsDialog(Frame owner)
    {
        super(owner, "Import Merge Module", true);
        JPanel options = new JPanel(new GridLayout(0, 1, 0, 4));
        options.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        options.add(new DesignerLabel("Choose what to merge into the project:"));
        options.add(asBundleBox);
        options.add(classpathBox);
        options.add(preActionsBox);
        options.add(postActionsBox);
        options.add(releaseIdsBox);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(okButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(options, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(okButton);
        pack();
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e)
    {
        cancelled = e.getSource() != okButton;
        if (!cancelled)
        {
            asBundle = asBundleBox.isSelected();
            mergeClasspath = classpathBox.isSelected();
            mergePreActions = preActionsBox.isSelected();
            mergePostActions = postActionsBox.isSelected();
            releaseIds = releaseIdsBox.isSelected();
        }
        setVisible(false);
        dispose();
    }
}
