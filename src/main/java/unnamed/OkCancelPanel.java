/*
 * Places caller content above a Cancel/OK row and turns button presses into calls on the
 * registered accept and cancel listeners. The constructor lays out the components, which creates
 * the buttons, before attaching itself to them. OK is passed on only when the optional validator
 * allows leaving.
 */
package unnamed;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.TitledBorder;

/**
 * This class wraps a panel with OK and Cancel
 * buttons at the bottom, and optionally a titled border
 * within which the panel's controls are drawn.
 */

public class OkCancelPanel extends FormPanel implements ActionListener {
    public PushButton cancelButton;
    public PushButton okButton;

    public JComponent content;

    /**
     * Listeners are kept in registration order, and fireCancel and fireAccept call them in that
     * order.
     */
    public Vector cancelListeners = new Vector();
    public Vector acceptListeners = new Vector();
    /**
     * Null means OK always fires accept; otherwise canLeave must return true.
     */
    public InputValidator validator = null;

    public boolean titled = true;

    public OkCancelPanel(JComponent content, String title) {
        this(content, title, true);
    }

    public OkCancelPanel(JComponent content, String title, boolean hasTitle) {
        super();

        this.titled = hasTitle;
        this.content = content;
        // Must run before addButtonListeners, since the buttons exist only once layout has created
        // them.
        layoutComponents(title);

        setSize(200, 200);

        addButtonListeners();
    }

    private void addButtonListeners() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
    }

    public void addAcceptListener(ActionListener listener) {
        this.acceptListeners.addElement(listener);
    }

    public void addCancelListener(ActionListener listener) {
        this.cancelListeners.addElement(listener);
    }

    /**
     * Puts the listener at the front so it runs before every cancel listener already registered.
     */
    public void addFirstCancelListener(ActionListener listener) {
        this.cancelListeners.insertElementAt(listener, 0);
    }

    public void fireCancel() {
        // The event reports the wrapped content as its source, not the button, with the command
        // "Cancel"; fireAccept does the same with "Accepted".
        ActionEvent e = new ActionEvent(content, ActionEvent.ACTION_FIRST, "Cancel");
        for (int i = 0; i < cancelListeners.size(); i++) {
            ActionListener l = (ActionListener) cancelListeners.elementAt(i);
            l.actionPerformed(e);
        }
    }

    public void fireAccept() {
        ActionEvent e = new ActionEvent(content, ActionEvent.ACTION_FIRST, "Accepted");
        for (int i = 0; i < acceptListeners.size(); i++) {
            ActionListener l = (ActionListener) acceptListeners.elementAt(i);
            l.actionPerformed(e);
        }
    }

    public void layoutComponents(String title) {
        cancelButton = new PushButton("Cancel");
        okButton = new PushButton("OK");

        PlainContainer buttons = new PlainContainer();
        buttons.setLayout(new GridLayout(1, 2, 10, 0));
        buttons.add(cancelButton);
        buttons.add(okButton);

        JComponent centerPanel;

        // Without a title the content is placed directly and the title argument is ignored.
        if (titled) {
            centerPanel = new GridBagPanel();
            ((GridBagPanel) centerPanel).addComponent(content, 0, 0, 0, 0, 1,
                    new Insets(5, 10, 10, 10), 10, 1.0, 1.0);
            centerPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " " + title + " ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.titleFont));
        } else {
            centerPanel = content;
        }

        int currentY = 0;

        addComponent(centerPanel, 0, currentY, 0, 1, 1,
                new Insets(0, 0, 0, 0), 18, 1.0, 1.0);
        currentY++;

        addComponent(buttons, 0, currentY, 0, 0, 0,
                new Insets(10, 0, 0, 0),
                13, 1.0, 0.0);

    }

    public void actionPerformed(ActionEvent ev) {
        Object src = ev.getSource();
        // When the validator refuses, pressing OK does nothing and no accept listener runs.
        if (src == okButton && (validator == null || validator.canLeave())) {
            fireAccept();
        } else if (src == cancelButton) {
            fireCancel();
        }
    }
}
