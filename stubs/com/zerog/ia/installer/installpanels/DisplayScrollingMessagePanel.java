// Stand-in for the installer runtime (host program, not part of this project): the panel of a scrolling message step.
package com.zerog.ia.installer.installpanels;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import com.zerog.ia.installer.actions.DisplayScrollingMessage;

public class DisplayScrollingMessagePanel extends ActionPanel {

    private final DisplayScrollingMessage action;

    public DisplayScrollingMessagePanel(DisplayScrollingMessage action) {
        this.action = action;
    }

    String getTitle() {
        return action.getTitle();
    }

    void layOut(Container panel) {
        panel.add(textBlock(action.getStepPrompt()), BorderLayout.NORTH);
        JEditorPane message = new JEditorPane(action.getIsHtml() ? "text/html" : "text/plain", action.getMessageText());
        message.setEditable(false);
        panel.add(new JScrollPane(message), BorderLayout.CENTER);
    }
}
