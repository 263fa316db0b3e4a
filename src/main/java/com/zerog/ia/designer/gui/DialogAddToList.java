/*
 * Wraps an alert dialog around a single text field to ask for one line of text. Callers build it,
 * may prefill it with setTextField, call setVisible(true), then read getText, which returns the
 * entered text or null. Construction runs create, layout and listener setup in that order, because
 * each step uses what the previous one built.
 */
package com.zerog.ia.designer.gui;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import unnamed.AlertDialog;
import unnamed.FilteredTextField;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;

public class DialogAddToList
{
    public AlertDialog dialog;
    public FilteredTextField textField;
    /**
     * Set only by pressing Enter on a non-blank entry and never cleared, so once true, every later
     * setVisible call keeps the text.
     */
    public boolean confirmed = false;
    public String enteredText = null;


    public DialogAddToList(Frame framePassedIn, String title, String promptText)
    {
        createDialog(framePassedIn, title, promptText);
        layoutDialog();
        attachListeners();
    }


    private void createDialog(Frame framePassedIn, String title, String promptText)
    {
        this.dialog = new AlertDialog(framePassedIn, "InstallAnywhere Designer", title, promptText, 3);
        this.dialog.setCancelButtonVisible(true);

        this.textField = new FilteredTextField();
    }


    private void layoutDialog()
    {
        // The alert's own content panel is emptied so the text field is its only content. Resizing
        // is allowed only while packing and validating; afterwards the dialog stays at the packed
        // size.
        Container addToListContainer = dialog.contentPanel;
        addToListContainer.removeAll();
        addToListContainer.add(this.textField);
        dialog.setResizable(true);
        dialog.pack();
        dialog.getContentPane().invalidate();
        dialog.invalidate();
        dialog.validate();
        dialog.setResizable(false);
    }


    private void attachListeners()
    {
        this.textField.addTextChangeListener(new TextChangeListener()
        {
            public void handleChange(TextChangeEvent pce)
            {
                // only allow confirming a non-blank entry
                dialog.setDefaultButtonEnabled(!textField.getText().trim().equals(""));
            }
        });

        this.textField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // Enter on blank or whitespace-only text does nothing and the dialog stays open.
                // Otherwise the dialog closes and counts as confirmed.
                if (!DialogAddToList.this.textField.getText().trim().equals(""))
                {
                    DialogAddToList.this.dialog.setVisible(false);
                    DialogAddToList.this.dialog.dispose();
                    DialogAddToList.this.confirmed = true;
                }
            }
        });

        this.dialog.addWindowListener(new WindowAdapter()
        {
            public void windowOpened(WindowEvent we)
            {
                // Focusing and selecting all on open means typing replaces any prefilled text.
                DialogAddToList.this.textField.requestFocus();
                DialogAddToList.this.textField.selectAll();
                DialogAddToList.this.textField.requestFocus();
            }
        });
    }


    public void setVisible(boolean visible)
    {
        this.dialog.setVisible(visible);
        // The result is taken after the dialog's setVisible call returns. The text is kept,
        // untrimmed, when Enter confirmed it or the last button pressed was 1; otherwise it
        // becomes null.
        if ((this.confirmed) || (this.dialog.getLastButtonPressed() == 1))
        {
            this.enteredText = this.textField.getText();
        } else {
            this.enteredText = null;
        }
    }


    public void setTextField(String text)
    {
        this.textField.setText(text);
    }


    public String getText()
    {
        return this.enteredText;
    }
}
