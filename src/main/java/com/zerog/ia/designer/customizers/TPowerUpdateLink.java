/*
 * Shows a read-only HTML page from the designer's resource extras directory, with a button below
 * it that opens an update web page in the system browser. createUI sets colours and fonts and then
 * calls layoutComponents, which loads the page and wires the button. The button goes through the
 * static openWebsite to reach launchBrowser. Nothing is read from the installer.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.DesignerUtil;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import unnamed.WindowUtil;
import unnamed.FileUtil;
import unnamed.PlatformInfo;
import unnamed.GridBagPanel;
import unnamed.DesignerButton;
import unnamed.PanelStyler;
import unnamed.DesignerFonts;
import unnamed.DesignerColors;
import unnamed.HtmlPane;
import unnamed.MessageDialog;

public class TPowerUpdateLink extends TaskCustomizer {
  private DesignerButton openButton;
  private HtmlPane htmlPane;
  public void createUI() {
    this.setForeground(Color.black);
    this.setBackground(DesignerColors.BACKGROUND);
    this.setFont(DesignerFonts.defaultFont);
    this.layoutComponents();
    PanelStyler.apply(this);
  }

  public void layoutComponents() {
    GridBagPanel gridPanel = new GridBagPanel();
    gridPanel.setBackground(this.getBackground());
    gridPanel.setSize(this.getSize());
    GridBagPanel panel = new GridBagPanel();
    panel.setBackground(this.getBackground());
    // The page comes from powerupdate.html. If building the URL or the pane throws, an empty pane
    // is used and the error is printed, so the panel still builds with a working button.
    File file = new File(DesignerUtil.getResourceExtrasDirectory(),"powerupdate.html");
    try {
      URL url = FileUtil.toURL(file);
      this.htmlPane = new HtmlPane(url);
    }
    catch (Exception ex) {
      this.htmlPane = new HtmlPane();
      System.err.println(ex);
      System.err.println("Did not find URL for file powerupdate.html");
    }
    this.openButton = new DesignerButton("Open www.update-service.example...");
    this.openButton.setButtonFont(new Font(this.openButton.getFont().getName(), this.openButton.getFont().getStyle(), this.openButton.getFont().getSize() - DesignerFonts.getSizeReduction()));
    this.htmlPane.setFont(DesignerFonts.defaultFont);
    this.htmlPane.setEditable(false);
    this.htmlPane.setTextColor(Color.black);
    // The listener is an anonymous class, so it reaches the panel as TPowerUpdateLink.this and
    // passes it to openWebsite.
    this.openButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        TPowerUpdateLink.openWebsite(TPowerUpdateLink.this);
      }
    });
    this.addComponent(this.htmlPane, 0, 0, 1, 8, 1, new Insets(10, 10, 10, 10), 17, 1.0, 1.0);
    this.addComponent(this.openButton, 0, 8, 1, 1, 0, new Insets(0, 10, 10, 10), 13, 0.0, 0.0);
  }

  /**
   * The panel shows no installer state, so there is nothing to reload.
   */
  public void refreshFields() {
  }

  private void launchBrowser() {
    String urlStr = "http://www.update-service.example";
    try {
      BrowserLauncher.openURL(urlStr);
    }
    catch(IOException err) {
      System.err.println(err);
      MessageDialog dialog = new MessageDialog(WindowUtil.getFrame(this),
      "InstallAnywhere Advanced Designer",
      "Error Opening update-service.example",
      new StringBuffer().append("InstallAnywhere was unable to open the PowerUpdate web page in your system's default browser.  To view the web page, please visit the Example Corp PowerUpdate web site at: <").append(urlStr).append(">.").toString());
      dialog.show();
    }
  }

  public static void openWebsite(TPowerUpdateLink tPowerUpdate) {
    tPowerUpdate.launchBrowser();
  }
}
