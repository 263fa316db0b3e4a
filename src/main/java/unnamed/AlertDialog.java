/*
 * Builds a JDialog-based alert whose five constructors all chain to the six-argument one, which
 * builds the UI, sets the icon and packs. Every exit (the three buttons, Escape, the window's
 * close box) ends in buttonPressed. buttonPressed records the button, hides the dialog and
 * notifies a snapshot of the listeners. show() resets that record and repacks only when the dialog
 * is not yet visible, so components added to contentPanel or changed labels are measured before
 * BaseDialog places it. A modal caller reads getLastButtonPressed after show returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * The designer's standard alert: a window title, a bold label, a narrative text, an optional
 * check box, an empty {@link #contentPanel} for callers' own components, and up to three buttons:
 * the default button (pressed: 1), the cancel button (2) and the details button (3); only the
 * default button is shown at first. Pressing a button hides the dialog, remembers the button
 * ({@link #getLastButtonPressed()}) and tells the action listeners (source: the dialog).
 * Closing the window counts as the cancel button when that is shown, else as the default button.
 * The alert level picks the icon: 0 none, 1 error, 2 information, 3 question.
 */
public class AlertDialog extends BaseDialog {

    /**
     * These values are what getLastButtonPressed returns, and as text ("1", "2", "3") they are the
     * action command of the event sent to listeners.
     */
    public static final int DEFAULT_BUTTON = 1;
    public static final int CANCEL_BUTTON = 2;
    public static final int DETAILS_BUTTON = 3;

    /** Empty at first; callers add their own components (e.g. a text field) here. */
    public Container contentPanel;

    /** Whether the dialog stays above all other windows while shown. */
    public boolean alwaysOnTop = false;

    /**
     * setAlertLevel hides this label when there is no icon, so no empty gap is left.
     */
    private final JLabel iconLabel = new JLabel();
    private final JButton defaultButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton detailsButton = new JButton("Details...");
    private final JCheckBox checkbox = new JCheckBox();
    /**
     * Listeners run in the order they were added.
     */
    private final Vector actionListeners = new Vector();
    private int lastButtonPressed = 0;

    /**
     * The title doubles as the bold label; there is no owner frame, the level is 2 (information)
     * and the dialog is modal.
     */
    public AlertDialog(String title, String narrative) {
        this((Frame) null, title, title, narrative);
    }

    public AlertDialog(Frame owner, String title, String narrative) {
        this(owner, title, title, narrative);
    }

    public AlertDialog(Frame owner, String title, String label, String narrative) {
        this(owner, title, label, narrative, 2);
    }

    public AlertDialog(Frame owner, String title, String label, String narrative, int alertLevel) {
        this(owner, title, label, narrative, alertLevel, true);
    }

    public AlertDialog(Frame owner, String title, String label, String narrative, int alertLevel, boolean modal) {
        super(owner, title, modal);
        buildUi(label, narrative);
        setAlertLevel(alertLevel);
        setResizable(false);
        // Packing after setAlertLevel counts the icon's size in the layout.
        pack();
    }

    private void buildUi(String label, String narrative) {
        JPanel text = new JPanel();
        text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
        JLabel labelText = new JLabel(label);
        labelText.setFont(labelText.getFont().deriveFont(Font.BOLD));
        labelText.setAlignmentX(0f);
        text.add(labelText);
        // With a null or empty narrative only the bold label is shown.
        if (narrative != null && narrative.length() > 0) {
            JTextArea narrativeText = new JTextArea(narrative);
            narrativeText.setEditable(false);
            narrativeText.setFocusable(false);
            narrativeText.setOpaque(false);
            narrativeText.setLineWrap(true);
            narrativeText.setWrapStyleWord(true);
            narrativeText.setFont(UIManager.getFont("Label.font"));
            // Giving the wrapping text area a width before pack lets its preferred height count
            // the wrapped lines instead of one long line.
            narrativeText.setColumns(36);
            narrativeText.setSize(new Dimension(360, Short.MAX_VALUE));
            narrativeText.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
            narrativeText.setAlignmentX(0f);
            text.add(narrativeText);
        }
        // contentPanel uses BorderLayout, so callers add to it with BorderLayout constraints.
        JPanel extra = new JPanel(new BorderLayout());
        extra.setBorder(BorderFactory.createEmptyBorder(8, 0, 0, 0));
        extra.setAlignmentX(0f);
        contentPanel = extra;
        text.add(extra);
        checkbox.setVisible(false);
        checkbox.setAlignmentX(0f);
        text.add(checkbox);

        // Details sits on the left; Cancel and then the default button sit on the right, so the
        // default button is rightmost.
        JPanel buttons = new JPanel(new BorderLayout());
        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        left.add(detailsButton);
        JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        right.add(cancelButton);
        right.add(defaultButton);
        buttons.add(left, BorderLayout.WEST);
        buttons.add(right, BorderLayout.EAST);
        buttons.setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));
        detailsButton.setVisible(false);
        cancelButton.setVisible(false);

        JPanel main = new JPanel(new BorderLayout(12, 0));
        main.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        iconLabel.setVerticalAlignment(JLabel.TOP);
        main.add(iconLabel, BorderLayout.WEST);
        main.add(text, BorderLayout.CENTER);
        main.add(buttons, BorderLayout.SOUTH);
        setContentPane(main);
        // Enter presses the default button while it is enabled.
        getRootPane().setDefaultButton(defaultButton);

        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonPressed(DEFAULT_BUTTON);
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonPressed(CANCEL_BUTTON);
            }
        });
        detailsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonPressed(DETAILS_BUTTON);
            }
        });
        // Escape anywhere in the window acts like closing the window.
        getRootPane().registerKeyboardAction(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                closePressed();
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
        // Closing must not just hide the window: it goes through closePressed, so the button is
        // recorded and listeners are told.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                closePressed();
            }
        });
    }

    private void closePressed() {
        // For example, an OK-only alert closed with Escape reports 1, and the same alert with
        // Cancel shown reports 2.
        buttonPressed(cancelButton.isVisible() ? CANCEL_BUTTON : DEFAULT_BUTTON);
    }

    private void buttonPressed(int button) {
        // Set before hiding, because hiding a modal dialog lets the caller's show() return and
        // read this value at once.
        lastButtonPressed = button;
        setVisible(false);
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, String.valueOf(button));
        // Listeners work on a copy, so one that adds or removes listeners while being notified
        // does not upset the loop.
        Vector listeners = (Vector) actionListeners.clone();
        for (int i = 0; i < listeners.size(); i++) {
            ((ActionListener) listeners.elementAt(i)).actionPerformed(event);
        }
    }

    /** 1 default, 2 cancel, 3 details; 0 while no button has been pressed since the dialog was shown. */
    public int getLastButtonPressed() {
        return lastButtonPressed;
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.addElement(listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListeners.removeElement(listener);
    }

    @Deprecated
    public void show() {
        // Only a fresh showing resets the result and repacks; a call while the dialog is already
        // visible changes nothing here.
        if (!isVisible()) {
            lastButtonPressed = 0;
            setAlwaysOnTop(alwaysOnTop);
            pack();
        }
        super.show();
    }

    public void setAlertLevel(int level) {
        String key;
        switch (level) {
            // Level 0 and any other value give no icon; a look and feel that lacks the key also
            // gives null, and the icon is then hidden.
            case 1: key = "OptionPane.errorIcon"; break;
            case 2: key = "OptionPane.informationIcon"; break;
            case 3: key = "OptionPane.questionIcon"; break;
            default: key = null;
        }
        Icon icon = key == null ? null : UIManager.getIcon(key);
        iconLabel.setIcon(icon);
        iconLabel.setVisible(icon != null);
    }

    public void setDefaultButtonLabel(String label) {
        defaultButton.setText(label);
    }

    public void setCancelButtonLabel(String label) {
        cancelButton.setText(label);
    }

    public void setDetailsButtonLabel(String label) {
        detailsButton.setText(label);
    }

    /**
     * This also decides what closing or Escape reports (see closePressed).
     */
    public void setCancelButtonVisible(boolean visible) {
        cancelButton.setVisible(visible);
    }

    public void setDetailsButtonVisible(boolean visible) {
        detailsButton.setVisible(visible);
    }

    /**
     * When Cancel is hidden, closing or Escape still reports the default button while it is
     * disabled.
     */
    public void setDefaultButtonEnabled(boolean enabled) {
        defaultButton.setEnabled(enabled);
    }

    public void setCheckboxLabel(String label) {
        checkbox.setText(label);
    }

    public void setCheckboxVisible(boolean visible) {
        checkbox.setVisible(visible);
    }

    public void setCheckboxSelected(boolean selected) {
        checkbox.setSelected(selected);
    }

    /**
     * show() does not reset the check box, so its state stays readable after the dialog is hidden
     * and carries over to the next showing.
     */
    public boolean isCheckboxSelected() {
        return checkbox.isSelected();
    }
}
