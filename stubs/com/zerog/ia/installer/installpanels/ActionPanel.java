// Stand-in for the installer runtime (host program, not part of this project): base of the panels that show an action's step, built from the action's settings.
package com.zerog.ia.installer.installpanels;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JTextArea;

import com.zerog.ia.api.priv.InstallPanel;
import com.zerog.ia.api.priv.ZGInstallPanelProxy;
import com.zerog.ia.api.pub.CustomCodePanelProxy;

abstract class ActionPanel implements ZGInstallPanelProxy {

    private InstallPanel panel;

    /** The panel; each setupUI lays it out again from the action's current settings. */
    public InstallPanel getPanel() {
        if (panel == null) {
            panel = new InstallPanel() {
                public boolean setupUI(CustomCodePanelProxy proxy) {
                    removeAll();
                    setLayout(new BorderLayout(0, 10));
                    layOut(this);
                    return true;
                }

                public Insets getInsets() {
                    return new Insets(10, 10, 10, 10);
                }

                public String getTitle() {
                    return ActionPanel.this.getTitle();
                }
            };
        }
        return panel;
    }

    abstract String getTitle();

    /** Puts the step's components on the panel (a BorderLayout). */
    abstract void layOut(Container panel);

    /** A block of wrapped, read-only text with the panel's background. */
    static JTextArea textBlock(String text) {
        JTextArea area = new JTextArea(text != null ? text : "");
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setOpaque(false);
        return area;
    }

    /** The text of a file, or null when it can't be read. */
    static String readFile(File file) {
        try {
            InputStream in = new FileInputStream(file);
            try {
                byte[] data = new byte[(int) file.length()];
                int length = 0;
                for (int n; length < data.length && (n = in.read(data, length, data.length - length)) > 0;) {
                    length += n;
                }
                return new String(data, 0, length, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
