/*
 * Builds a designer page with a tab bar beside a card panel that holds the install sets, features
 * and components customizers. createUI builds each child customizer's UI only when the installTree
 * feature is enabled, and layoutPanels adds whichever exist as cards named after their tabs. Tab
 * clicks reach actionPerformed, which shows the matching card, and setObject hands the installer
 * to each child. paintComponent draws a shadow line above the tab bar and a highlight line below
 * it.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import unnamed.TabStyle;
import unnamed.Features;
import unnamed.TabTheme;
import unnamed.DesignerColors;
import unnamed.TabImageSet;
import unnamed.DesignerCardLayout;
import unnamed.DesignerLooks;
import unnamed.DesignerPanel;
import unnamed.ProjectWindow;
import unnamed.PlatformInfo;
import unnamed.TabButton;
import unnamed.PlainContainer;
import unnamed.TabBar;

public class TInstallTree extends TaskCustomizer implements ActionListener {

    private PlainContainer componentsTabPanel;
    private DesignerPanel cardPanel;
    private DesignerCardLayout cardLayout;
    private TInstallSets installSetsTab;
    private TBundles bundlesTab;
    private TComponents componentsTab;
    /**
     * Name of the card last shown; set by actionPerformed and showInstallSets, and empty until
     * then.
     */
    private String currentTabName = "";

    public TInstallTree(TabButton abstractLooks, ProjectWindow guiClosure) {
        super(abstractLooks, guiClosure);
    }

    public void createUI() {
        setBackground(DesignerColors.BACKGROUND);
        cardPanel = new DesignerPanel();
        cardLayout = new DesignerCardLayout();

        //Define the looks of the tab buttons in one instance and use them in all buttons
        TabImageSet buttonType = new TabImageSet(
                (new StringBuffer()).append(getImagePath()).append("tabOverMid.png").toString(),
                (new StringBuffer()).append(getImagePath()).append("tabDownMid.png").toString(),
                (new StringBuffer()).append(getImagePath()).append("tabUpMid.png").toString(),
                (new StringBuffer()).append(getImagePath()).append("tabDownMid.png").toString(),
                (new StringBuffer()).append(getImagePath()).append("tabOverMid.png").toString());
        // One image set and one style are shared by all three tab buttons.
        TabStyle buttonAppearance = new TabStyle();
        // All three checks test the same flag, so either all three tabs exist or none do.
        if (Features.isEnabled(Features.installTree)) {
            TabButton tab = new TabButton("Install Sets", buttonType, buttonAppearance);
            tab.panelColor = DesignerLooks.getPanelColor();
            tab.setAccentColor(DesignerLooks.getAccentColor());
            // Each child gets its own tab button and builds its UI here, before layoutPanels adds
            // it as a card.
            installSetsTab = new TInstallSets(tab, designer);
            installSetsTab.createUI();
        }
        if (Features.isEnabled(Features.installTree)) {
            TabButton tab = new TabButton("Features", buttonType, buttonAppearance);
            tab.panelColor = DesignerLooks.getPanelColor();
            tab.setAccentColor(DesignerLooks.getAccentColor());
            bundlesTab = new TBundles(tab, designer);
            bundlesTab.createUI();
        }
        if (Features.isEnabled(Features.installTree)) {
            TabButton tab = new TabButton("Components", buttonType, buttonAppearance);
            tab.panelColor = DesignerLooks.getPanelColor();
            tab.setAccentColor(DesignerLooks.getAccentColor());
            componentsTab = new TComponents(tab, designer);
            componentsTab.createUI();
        }
        layoutPanels();
    }

    private void layoutPanels() {
        cardPanel.setLayout(cardLayout);
        componentsTabPanel = new TabBar();

        if (installSetsTab != null) {
            // The card is added under the tab's name, which lets actionPerformed show a card by
            // the clicked tab's name. The install sets tab starts out marked selected.
            cardPanel.add(installSetsTab.tab.getTabName(), installSetsTab);
            installSetsTab.tab.setTabListener(this);
            componentsTabPanel.add(installSetsTab.tab);
            installSetsTab.tab.setSelected(true);
        }
        if (bundlesTab != null) {
            cardPanel.add(bundlesTab.tab.getTabName(), bundlesTab);
            bundlesTab.tab.setTabListener(this);
            componentsTabPanel.add(bundlesTab.tab);
        }
        if (componentsTab != null) {
            cardPanel.add(componentsTab.tab.getTabName(), componentsTab);
            componentsTab.tab.setTabListener(this);
            componentsTabPanel.add(componentsTab.tab);
        }

        addComponent(componentsTabPanel, 0, 0, 1, 1, 0, new Insets(42, 3, 0, 0), 11, 0.0D, 1.0D);
        addComponent(cardPanel, 1, 0, 1, 1, 1, new Insets(12, 0, 0, 0), 10, 1.0D, 1.0D);
    }

    /**
     * The components tab is refreshed before its card is shown; the other tabs are shown as they
     * are. The source is cast to TabButton, so only tab buttons may be registered with this
     * listener.
     */
    public void actionPerformed(ActionEvent ae) {
        Object target = ae.getSource();
        if (target == componentsTab.tab) {
            componentsTab.refresh();
        }
        cardLayout.show(cardPanel, ((TabButton) target).getTabName());
        currentTabName = ((TabButton) target).getTabName();
    }

    /**
     * Passes the installer from getInstaller, not aefirer itself, to each existing child, then
     * refreshes.
     */
    public void setObject(Object aefirer) {
        super.setObject(aefirer);
        Installer i = getInstaller();
        if (installSetsTab != null) {
            installSetsTab.setObject(i);
        }
        if (bundlesTab != null) {
            bundlesTab.setObject(i);
        }
        if (componentsTab != null) {
            componentsTab.setObject(i);
        }
        refresh();
    }

    public void addPropertyChangeListener(PropertyChangeListener pcl) {
    }

    public void removePropertyChangeListener(PropertyChangeListener pcl) {
    }

    /**
     * Refreshes the components tab only while it is visible; when it is hidden, actionPerformed
     * refreshes it as its tab is picked.
     */
    public void refresh() {
        if (componentsTab != null && componentsTab.isVisible()) {
            componentsTab.refresh();
        }
    }

    /**
     * Marks the install sets tab selected and shows its card; installSetsTab exists only when the
     * feature is enabled.
     */
    public void showInstallSets() {
        installSetsTab.tab.setSelected(true);
        cardLayout.show(cardPanel, installSetsTab.tab.getTabName());
        currentTabName = installSetsTab.tab.getTabName();
    }

    /**
     * The background is read before painting. With flat or strong borders under the native tab
     * theme, the shadow is two steps darker, and the highlight is the plain background for flat
     * borders or one step brighter otherwise. All other cases use one step darker and one step
     * brighter.
     */
    public void paintComponent(Graphics g) {
    	Color bgColor = getBackground();
    	
        super.paintComponent(g);
        Color mainHighline, mainShadow;
        if ((PlatformInfo.flatBorders || PlatformInfo.strongBorders) && TabTheme.usesNativeLook()) {
            mainShadow = bgColor.darker().darker();
            if (PlatformInfo.flatBorders) {
                mainHighline = bgColor;
            } else {
                mainHighline = bgColor.brighter();
            }
        } else {
            mainShadow = bgColor.darker();
            mainHighline = bgColor.brighter();
        }
        g.setColor(mainShadow);
        // The shadow line runs one pixel above the tab bar across its full width.
        g.drawLine(componentsTabPanel.getLocation().x, componentsTabPanel.getLocation().y - 1,
                componentsTabPanel.getLocation().x + componentsTabPanel.getSize().width,
                componentsTabPanel.getLocation().y - 1);
        g.setColor(mainHighline);
        // The highlight line runs along the row just below the tab bar's bottom edge.
        g.drawLine(componentsTabPanel.getLocation().x, componentsTabPanel.getLocation().y + componentsTabPanel.getSize().height,
                componentsTabPanel.getLocation().x + componentsTabPanel.getSize().width,
                componentsTabPanel.getLocation().y + componentsTabPanel.getSize().height);

    }

    /**
     * Refreshes the features and components tabs; both must exist, so this needs the feature
     * enabled.
     */
    public void refreshTabs() {
        bundlesTab.refresh();
        componentsTab.refresh();
    }

}
