/*
 * Modal list picker built from a SelectionList and a Cancel/OK row: the caller constructs it,
 * fills it through addItems, shows it and then reads selectedValue. OK and a list action both
 * store the selected entry's text and hide the dialog, while Cancel goes through dismiss.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JPanel;

/**
 * Modal dialog that lets the user pick one entry from a list.
 * The chosen entry is left in selectedValue, or null when cancelled.
 */
public class ListSelectionDialog extends BaseDialog implements ActionListener, ListActionListener {
    public SelectionList itemList;
    public PushButton okButton;
    public PushButton cancelButton;
    /**
     * When false, addItems skips any string whose text matches one of the list's currently
     * selected objects.
     */
    public boolean allowDuplicates = true;
    public String selectedValue;

    public ListSelectionDialog(Frame owner, String s, boolean allowDuplicates) {
        super(owner, s, true);
        this.allowDuplicates = allowDuplicates;
        setForeground(Color.black);
        setFont(DesignerFonts.defaultFont);
        getContentPane().setLayout(new BorderLayout());
        GridBagPanel Gpanel = new GridBagPanel();
        getContentPane().add("Center", Gpanel);
        okButton = new PushButton("OK");
        cancelButton = new PushButton("Cancel");
        Container cbp = new JPanel();
        cbp.setLayout(new GridLayout(1, 2, 5, 0));
        cbp.add(cancelButton);
        cbp.add(okButton);
        // The minimum size is tied to the fixed 280 by 330 preferred size, so the layout is asked
        // for the same size either way.
        itemList = new SelectionList() {
            public Dimension getMinimumSize() {
                return getPreferredSize();
            }

            public Dimension getPreferredSize() {
                return new Dimension(280, 330);
            }
        };
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        itemList.addListActionListener(this);
        Gpanel.addComponent(itemList, 0, 0, 2, 1, 1, new Insets(10, 10, 0, 10), 10, 1.0D, 1.0D);
        Gpanel.addComponent(cbp, 0, 1, 2, 1, 0, new Insets(10, 10, 10, 10), 13, 1.0D, 0.0D);
    }

    public void addItems(Enumeration e) {
        while (e.hasMoreElements()) {
            // Each element is added by its toString text, so any kind of object can be passed in.
            String s = e.nextElement().toString();
            if (allowDuplicates) {
                itemList.addItem(s);
            } else {
                boolean addIt = true;
                Object[] items = itemList.getSelectedObjects();
                for (int j = 0; j < items.length; j++) {
                    if (s.equals(items[j].toString())) {
                        addIt = false;
                    }
                }
                if (addIt) {
                    itemList.addItem(s);
                }
            }
        }
        // Runs once after all items are in: it selects the first entry, sizes the dialog to the
        // list and centres it, so addItems belongs between construction and showing.
        itemList.selectIndex(0);
        pack();
        GuiUtil.centerWindow(this);
    }

    private void dismiss() {
        // Cancel leaves null here, which callers can tell apart from an OK with nothing selected.
        selectedValue = null;
        setVisible(false);
    }

    public void actionPerformed(ActionEvent actionEvent) {
        Component component = (Component) actionEvent.getSource();
        if (component == okButton) {
            Object o = itemList.getSelectedEntry();
            // An OK with no selected entry gives an empty string rather than null.
            selectedValue = (o != null ? o.toString() : "");
            setVisible(false);
        } else if (component == cancelButton) {
            dismiss();
        }
    }

    /**
     * A list action on the list accepts like OK, with the same empty-string fallback.
     */
    public void onListAction(ListActionEvent listActionEvent) {
        Component component = (Component) listActionEvent.getSource();
        if (component == itemList) {
            Object o = itemList.getSelectedEntry();
            selectedValue = (o != null ? o.toString() : "");
            setVisible(false);
        }
    }
}
