// Stand-in for the installer runtime (host program, not part of this project): the panel shown while files are installed: a title, the current billboard and a progress bar.
package com.zerog.ia.installer.installpanels;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import com.zerog.ia.installer.actions.InstallPanelAction;

public class InstallProgressActionPanel extends ProgressActionPanel {

    private final InstallPanelAction action;
    private String panelTitle;
    private Image billboardImage;

    public InstallProgressActionPanel(InstallPanelAction action) {
        this.action = action;
    }

    public void setPanelTitle(String panelTitle) {
        this.panelTitle = panelTitle;
    }

    public void setBillboardImage(Image billboardImage) {
        this.billboardImage = billboardImage;
    }

    String getTitle() {
        return panelTitle != null ? panelTitle : action.getTitle();
    }

    /** The billboard fills the panel; without the side image it is centred, else it keeps to the left. */
    void layOut(Container panel) {
        if (billboardImage != null) {
            JLabel billboard = new JLabel(new ImageIcon(billboardImage));
            billboard.setHorizontalAlignment(showSidePanel ? SwingConstants.LEFT : SwingConstants.CENTER);
            panel.add(billboard, BorderLayout.CENTER);
        }
        JProgressBar progress = new JProgressBar();
        progress.setStringPainted(true);
        panel.add(progress, BorderLayout.SOUTH);
    }

    /** Lets go of the billboard and the panel's components once the preview is closed. */
    public void cleanUp() {
        if (billboardImage != null) {
            billboardImage.flush();
            billboardImage = null;
        }
        getPanel().removeAll();
    }
}
