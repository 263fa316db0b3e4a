/*
 * Groups four per-platform customizers behind a tab bar, each child shown as one card of a card
 * layout keyed by its tab title. createUI builds the four tab labels on a shared skin and tab
 * group, then creates each child and its UI. It then lays out the bar and the cards and shows a
 * card suited to the host platform. Clicking a tab reaches actionPerformed, which switches cards.
 * setObject hands the installer to every child, and refreshFields only works after that.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import unnamed.PlatformInfo;
import unnamed.TabTheme;
import unnamed.DesignerColors;
import unnamed.PanelStyler;
import unnamed.DesignerCardLayout;
import unnamed.PlainContainer;
import unnamed.ProjectWindow;
import unnamed.TabImageSet;
import unnamed.TabButton;
import unnamed.TabStyle;

public class TPlatforms extends TaskCustomizer implements ActionListener {
  /**
   * Stays false until setObject has run. Until then the children have no installer to read, so
   * refreshFields does nothing.
   */
  private boolean ready = false;
  private PlainContainer cardPanel;
  private PlainContainer tabBar;
  private DesignerCardLayout cardLayout;
  private TWin32 win32;
  private TMacOS macOS;
  private TSolaris solaris;
  private TMacOSX macOSX;
  
  public TPlatforms(TabButton label, ProjectWindow bean) {
    super(label, bean);
  }
  
  public void createUI() {
    this.setBackground(DesignerColors.BACKGROUND);
    // All five skin images come from the same image directory, and the over and down images are
    // each used twice.
    TabImageSet skin = new TabImageSet(new StringBuffer().append(getImagePath()).append("tabOverMid.png").toString(),
                              new StringBuffer().append(getImagePath()).append("tabDownMid.png").toString(),
                              new StringBuffer().append(getImagePath()).append("tabUpMid.png").toString(),
                              new StringBuffer().append(getImagePath()).append("tabDownMid.png").toString(),
                              new StringBuffer().append(getImagePath()).append("tabOverMid.png").toString());
                              
    TabStyle geometry = new TabStyle();
    TabButton macOSXLabel = new TabButton("Mac OS X",skin,geometry);
    macOSXLabel.labelStyle = TabTheme.labelStyle();
    macOSXLabel.setTextStyle(TabTheme.textStyle());
    TabButton macOSLabel = new TabButton("Mac OS 8/9",skin,geometry);
    macOSLabel.labelStyle = TabTheme.labelStyle();
    macOSLabel.setTextStyle(TabTheme.textStyle());
    TabButton win32Label = new TabButton("Windows",skin,geometry);
    win32Label.labelStyle = TabTheme.labelStyle();
    win32Label.setTextStyle(TabTheme.textStyle());
    TabButton solarisLabel = new TabButton("UNIX",skin,geometry);
    solarisLabel.labelStyle = TabTheme.labelStyle();
    solarisLabel.setTextStyle(TabTheme.textStyle());
    this.macOSX = new TMacOSX(macOSXLabel, designer);
    this.macOS = new TMacOS(macOSLabel, designer);
    this.win32 = new TWin32(win32Label, designer);
    this.solaris = new TSolaris(solarisLabel, designer);
    // Each child builds its widgets before buildLayout adds it as a card and reads its tabLabel.
    this.macOSX.createUI();
    this.macOS.createUI();
    this.win32.createUI();
    this.solaris.createUI();
    this.buildLayout();
    PanelStyler.apply(this);
  }
  
  private void buildLayout() {
    this.cardPanel = new PlainContainer();
    this.cardLayout = new DesignerCardLayout();
    this.cardPanel.setLayout(this.cardLayout);
    // Cards are keyed by tab title, and actionPerformed later shows a card by the clicked tab's
    // action command, so the two strings have to match.
    this.cardPanel.add(this.macOSX.tab.getTitle(), this.macOSX);
    this.cardPanel.add(this.macOS.tab.getTitle(), this.macOS);
    this.cardPanel.add(this.win32.tab.getTitle(), this.win32);
    this.cardPanel.add(this.solaris.tab.getTitle(), this.solaris);
    this.macOSX.tab.setTabListener(this);
    this.macOS.tab.setTabListener(this);
    this.win32.tab.setTabListener(this);
    this.solaris.tab.setTabListener(this);
    this.tabBar = new PlainContainer();
    this.tabBar.add(this.macOSX.tab);
    this.tabBar.add(this.macOS.tab);
    this.tabBar.add(this.win32.tab);
    this.tabBar.add(this.solaris.tab);
    this.addComponent(this.tabBar, 0, 0, 1, 1, 0, new Insets(42, 3, 0, 0), 11, 0.0, 1.0);
    this.addComponent(this.cardPanel, 1, 0, 1, 1, 1, new Insets(12, 0, 0, 0), 10, 1.0, 1.0);
    // A card is chosen as soon as the layout exists, before any installer is set.
    this.selectDefaultCard();
  }
  
  public void setObject(Object obj) {
    super.setObject(obj);
    this.ready = true;
    // Every child receives the installer from getInstaller() rather than obj itself.
    this.macOSX.setObject(this.getInstaller());
    this.macOS.setObject(this.getInstaller());
    this.win32.setObject(this.getInstaller());
    this.solaris.setObject(this.getInstaller());
    this.refreshFields();
  }
  
  public void addPropertyChangeListener(PropertyChangeListener listener) {}
  
  public void removePropertyChangeListener(PropertyChangeListener listener) {}
  
  /**
   * Only the UNIX child is refreshed here, and only once ready is set.
   */
  public void refreshFields() {
    if (this.ready) {
      this.solaris.refreshFields();
    }
  }
  /**
   * Windows is tested first, then Mac OS X, then UNIX; a host that matches none of these falls
   * back to the Mac OS X tab.
   */
  public void selectDefaultCard() {
    if (PlatformInfo.isWindows){
      this.win32.tab.setSelected(true);
      this.cardLayout.show(this.cardPanel, this.win32.tab.getTitle());
    }
    else if(PlatformInfo.isMacOSX){
      this.macOSX.tab.setSelected(true);
      this.cardLayout.show(this.cardPanel, this.macOSX.tab.getTitle());
    }
    else if(PlatformInfo.isUnix){
      this.solaris.tab.setSelected(true);
      this.cardLayout.show(this.cardPanel, this.solaris.tab.getTitle());
    }
    else{
      this.macOSX.tab.setSelected(true);
      this.cardLayout.show(this.cardPanel, this.macOSX.tab.getTitle());
    }
  }
  public void actionPerformed(ActionEvent e) {
    // Only events from a TabButton switch cards, and the event's action command is used as the card
    // name.
    if ((Component)e.getSource() instanceof TabButton) {
      this.cardLayout.show(this.cardPanel, e.getActionCommand());
    }
  }
  
  /**
   * Draws one-pixel lines just above and just below the tab bar, each spanning its width. With a
   * native theme on Mac OS X, the top line is two shades darker and the bottom line matches the
   * background. On classic Mac OS the bottom line is one shade brighter. Elsewhere the top line is
   * one shade darker and the bottom line one shade brighter.
   */
  public void paintComponent(Graphics g) {
    this.getSize();
    Color bg = this.getBackground();
    Color color = null;
    Color color2 = null;
    super.paintComponent(g);
    if((PlatformInfo.isMacOSX || PlatformInfo.isMacOS) && TabTheme.usesNativeLook()){
      color = bg.darker().darker();
      if(PlatformInfo.isMacOSX)
        color2 = bg;
      else
        color2 = bg.brighter();
    }
    else{
      color = bg.darker();
      color2 = bg.brighter();
    }
    if (bg != null) {
      g.setColor(color);
      // The top line sits at y - 1 and the bottom line at y + height, so both fall just outside
      // the tab bar.
      g.drawLine(this.tabBar.getLocation().x,
               this.tabBar.getLocation().y - 1,
               this.tabBar.getLocation().x + this.tabBar.getSize().width,
               this.tabBar.getLocation().y - 1);
      g.setColor(color2);
      g.drawLine(this.tabBar.getLocation().x,
               this.tabBar.getLocation().y + this.tabBar.getSize().height ,
               this.tabBar.getLocation().x + this.tabBar.getSize().width,
               this.tabBar.getLocation().y + this.tabBar.getSize().height );
    }
  }
}
