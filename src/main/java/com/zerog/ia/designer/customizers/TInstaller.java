/*
 * Builds and runs a tabbed editor for an installer's properties. createUI makes one page per tab,
 * some only when Features flags allow it, and layoutPages registers each page that exists both as
 * a card named by its tab and as a button in a tab bar. Tab clicks come back to actionPerformed,
 * which refreshes certain pages and then flips the card layout to the matching card. setObject
 * passes the installer from getInstaller to every page that exists, and findPage maps a page class
 * to its instance. createUI must run before setObject, showProjectPage or painting, because those
 * read the fields it fills.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeListener;

import unnamed.PlatformInfo;
import unnamed.Features;
import unnamed.DesignerCardLayout;
import unnamed.PlainContainer;
import unnamed.TabBar;
import unnamed.ProjectWindow;
import unnamed.TabImageSet;
import unnamed.TabButton;
import unnamed.DesignerColors;
import unnamed.TabTheme;
import unnamed.TabStyle;

/**
 * The TInstaller class holds the tab pages for customizing the
 * installer's properties.
 */

public class TInstaller
  extends TaskCustomizer
  implements ActionListener
{
  /**
   * tabBar is created in layoutPages as a TabBar; cardPanel holds every page as a card whose name
   * is that page's tab name.
   */
  private PlainContainer
    tabBar,
    cardPanel;
  private DesignerCardLayout
    cardLayout;
  /**
   * Each page field stays null when createUI's feature checks skip it, so every later use except
   * javaPage and projectInfoPage is guarded by a null check.
   */
  private TProjInfo
    projectInfoPage;
  private TInstallerInfo
    installerInfoPage;
  private TPlatforms
    platformsPage;
  /**
   * macOsxPage and platformsPage are never both set: Features.isEnabled(17) picks exactly one of
   * them.
   */
  private TMacOSX
    macOsxPage;
  private TPanelLF
    lookAndFeelPage;
  private TBillboards
    billboardsPage;
  private TProduct
    modulesPage;
  private TLanguageKit
    localesPage;
  private TRules
    rulesPage;
  /**
   * configPage is created only when Features.isEnabled(17) is false, the reverse of the macOsxPage
   * condition.
   */
  private TInstallerSettings
    configPage;
  private TOperation
    javaPage;

  /**
   * Holds the tab name of the card last shown by actionPerformed or showProjectPage; it stays
   * empty until one of them runs.
   */
  private String selectedPage="";

  //These are for dynamically comparing things
  public static Class
    projectInfoClass, installerInfoClass, macOsxClass, platformsClass, panelLfClass, billboardsClass, productClass, languageKitClass, rulesClass, installerSettingsClass, operationClass;

  /**
   * Only stores the tab and designer through the superclass; no pages exist until createUI is
   * called.
   */
  public TInstaller(TabButton tab, ProjectWindow  edi){
    super(tab, edi);
  }
  
  public void createUI(){
    setBackground(DesignerColors.BACKGROUND);
    cardPanel=new PlainContainer();
    cardLayout=new DesignerCardLayout();

    // One image set and one style object are shared by every tab button built below.
    TabImageSet images= new TabImageSet(getImagePath()+"tabOverMid.png", getImagePath()+"tabDownMid.png", getImagePath()+"tabUpMid.png", getImagePath()+"tabDownMid.png", getImagePath()+"tabOverMid.png");
    TabStyle style=new TabStyle();
    TabButton tab;

    tab=new TabButton("Info",images,style);
    tab.labelStyle=TabTheme.labelStyle();
    tab.setTextStyle(TabTheme.textStyle());
    projectInfoPage = new TProjInfo(tab, designer);
    projectInfoPage.createUI();    
    // Each time the Info page becomes shown, the designer refreshes its project info, so the page
    // reflects changes made elsewhere.
    projectInfoPage.addComponentListener(new ComponentAdapter(){
		public void componentShown(ComponentEvent e){
			designer.refreshProjectInfo();
		}
    });

    tab=new TabButton("Description",images,style);
    tab.labelStyle=TabTheme.labelStyle();
    tab.setTextStyle(TabTheme.textStyle());
    installerInfoPage=new TInstallerInfo(tab, designer);
    installerInfoPage.createUI();

    // With feature 17 enabled the third tab is "Defaults" (TMacOSX); otherwise it is "Platforms"
    // (TPlatforms).
    if(Features.isEnabled(17)){
        tab=new TabButton("Defaults",images,style);
        tab.labelStyle=TabTheme.labelStyle();
        tab.setTextStyle((TabTheme.textStyle()));
        macOsxPage=new TMacOSX(tab, designer);
        macOsxPage.createUI();
    }
    else{
        tab=new TabButton("Platforms",images,style);
        tab.labelStyle=TabTheme.labelStyle();
        tab.setTextStyle((TabTheme.textStyle()));
        platformsPage=new TPlatforms(tab, designer);
        platformsPage.createUI();
    }

    // Look & Feel and Billboards are gated together, so both exist or neither does.
    if(Features.isEnabled(Features.LOOK_AND_FEEL)){
        tab=new TabButton("Look & Feel",images,style);
        tab.labelStyle=TabTheme.labelStyle();
        tab.setTextStyle((TabTheme.textStyle()));
        lookAndFeelPage=new TPanelLF(tab, designer);
        lookAndFeelPage.createUI();

        tab=new TabButton("Billboards",images,style);
        tab.labelStyle=TabTheme.labelStyle();
        tab.setTextStyle((TabTheme.textStyle()));
        billboardsPage=new TBillboards(tab, designer);
        billboardsPage.createUI();
    }

    if (Features.isEnabled(Features.MODULES)){
        tab=new TabButton("Modules",images,style);
        tab.labelStyle=TabTheme.labelStyle();
        tab.setTextStyle((TabTheme.textStyle()));
        // Unlike the other pages, TProduct is built from the tab alone, without the designer.
        modulesPage = new TProduct(tab);
        modulesPage.createUI();
    }

    if(Features.isEnabled(Features.LOCALES)){
      tab=new TabButton("Locales",images,style);
      tab.labelStyle=TabTheme.labelStyle();
      tab.setTextStyle((TabTheme.textStyle()));
      localesPage = new TLanguageKit(tab, designer);
      localesPage.createUI();
    }

    // Rules and Java are always created; Info and Description are too.
    tab=new TabButton("Rules",images,style);
    tab.labelStyle=TabTheme.labelStyle();
    tab.setTextStyle((TabTheme.textStyle()));
    rulesPage = new TRules(tab, designer);
    rulesPage.createUI();

    if(Features.isEnabled(17)){
        //do nothing
    }
    else{
        tab=new TabButton("Config",images,style);
        tab.labelStyle=TabTheme.labelStyle();
        tab.setTextStyle((TabTheme.textStyle()));
        configPage=new TInstallerSettings(tab, designer);
        configPage.createUI();
    }

    tab=new TabButton("Java",images,style);
    tab.labelStyle=TabTheme.labelStyle();
    tab.setTextStyle((TabTheme.textStyle()));
    javaPage=new TOperation(tab, designer);
    javaPage.createUI();

    // Must come after every page is built, since layoutPages adds only the fields that are
    // non-null at this point.
    layoutPages();
  }

  /**
   * The order of the checks below sets the left-to-right order of the tabs, which follows the
   * order in which createUI built them.
   */
  private void layoutPages(){
    cardPanel.setLayout(cardLayout);
    
    tabBar=new TabBar();
    
    if(projectInfoPage!=null){
        // The card is keyed by the tab's name, which actionPerformed later uses to show it, so two
        // tabs with the same name would collide.
        cardPanel.add(((TaskCustomizer)projectInfoPage).tab.getTabName(), projectInfoPage);
        ((TaskCustomizer)projectInfoPage).tab.setTabListener(this);
        tabBar.add(((TaskCustomizer)projectInfoPage).tab);
        ((TaskCustomizer)projectInfoPage).tab.setSelected(true);
    }
    
    if(installerInfoPage!=null){
        cardPanel.add(((TaskCustomizer)installerInfoPage).tab.getTabName(),installerInfoPage);
        ((TaskCustomizer)installerInfoPage).tab.setTabListener(this);
        tabBar.add(((TaskCustomizer)installerInfoPage).tab);
    }
    if(macOsxPage!=null){
        cardPanel.add(((TaskCustomizer)macOsxPage).tab.getTabName(),macOsxPage);
        ((TaskCustomizer)macOsxPage).tab.setTabListener(this);
        tabBar.add(((TaskCustomizer)macOsxPage).tab);
    }
    if(platformsPage!=null){
        cardPanel.add(((TaskCustomizer)platformsPage).tab.getTabName(), platformsPage);
        ((TaskCustomizer)platformsPage).tab.setTabListener(this);
        tabBar.add(((TaskCustomizer)platformsPage).tab);
    }
    if(lookAndFeelPage!=null){
        cardPanel.add(((TaskCustomizer)lookAndFeelPage).tab.getTabName(), lookAndFeelPage);
        ((TaskCustomizer)lookAndFeelPage).tab.setTabListener((ActionListener)this);
        tabBar.add(((TaskCustomizer)lookAndFeelPage).tab);
    }
    if(billboardsPage!=null){
        cardPanel.add(((TaskCustomizer)billboardsPage).tab.getTabName(), billboardsPage);
        ((TaskCustomizer)billboardsPage).tab.setTabListener((ActionListener)this);
        tabBar.add(((TaskCustomizer)billboardsPage).tab);
    }
    if(modulesPage!=null){
        cardPanel.add(((TaskCustomizer)modulesPage).tab.getTabName(), modulesPage);
        ((TaskCustomizer)modulesPage).tab.setTabListener((ActionListener)this);
        tabBar.add(((TaskCustomizer)modulesPage).tab);
    }
    if(localesPage!=null){
        cardPanel.add(((TaskCustomizer)localesPage).tab.getTabName(), localesPage);
        ((TaskCustomizer)localesPage).tab.setTabListener(this);
        tabBar.add(((TaskCustomizer)localesPage).tab);
    }
    if(rulesPage!=null){
        cardPanel.add(((TaskCustomizer)rulesPage).tab.getTabName(), rulesPage);
        ((TaskCustomizer)rulesPage).tab.setTabListener(this);
        tabBar.add(((TaskCustomizer)rulesPage).tab);
    }
    if(configPage!=null){
        cardPanel.add(((TaskCustomizer)configPage).tab.getTabName(), configPage);
        ((TaskCustomizer)configPage).tab.setTabListener(this);
        tabBar.add(((TaskCustomizer)configPage).tab);
    }
    if(javaPage!=null){
        cardPanel.add(((TaskCustomizer)javaPage).tab.getTabName(), javaPage);
        ((TaskCustomizer)javaPage).tab.setTabListener(this);
        tabBar.add(((TaskCustomizer)javaPage).tab);
    }
   
    // The tab bar is placed first with insets of 42 pixels at the top and 3 at the left, and the
    // card panel follows with a 12-pixel top inset; paintComponent draws its separator lines
    // around the tab bar's resulting bounds.
    addComponent(tabBar,0,0,1,1,0,new Insets(42,3,0,0),11,0,1);
    addComponent(cardPanel,1,0,1,1,1,new Insets(12,0,0,0),10,1,1);
  }
  
  /**
   * Every tab registered in layoutPages routes its clicks here. The source is cast to TabButton
   * below, so an event from any other kind of source throws ClassCastException.
   */
  public void actionPerformed(ActionEvent e){
    Object tab=e.getSource();

    // At most one page is refreshed, and only Look & Feel, Platforms or Description. It happens
    // before the card is shown so the page displays current data.
    if(lookAndFeelPage!=null && tab==((TaskCustomizer)lookAndFeelPage).tab){
      lookAndFeelPage.refresh();
    }else if(platformsPage!=null &&  tab==((TaskCustomizer)platformsPage).tab){
      platformsPage.refresh();
    }
    else if(installerInfoPage!=null && tab==((TaskCustomizer)installerInfoPage).tab){
       installerInfoPage.refresh();
    }

    // The card name equals the tab name because layoutPages registered each card under its tab's
    // name.
    cardLayout.show(cardPanel,((TabButton)tab).getTabName());
    selectedPage = ((TabButton)tab).getTabName();
  }


  /**
   * Matches by identity (==), so a subclass of a page class does not match. For example,
   * findPage(TRules.class) returns rulesPage, while findPage(TMacOSX.class) returns null when
   * feature 17 was off and that page was never created.
   */
  public TaskCustomizer findPage(Class c){
    if (c == null) return null;
    // Each class constant is loaded and stored in its static field the first time the chain
    // reaches it. Because the chain stops at the first match, later constants are loaded only on
    // lookups that get that far.
    if(c==(projectInfoClass== null?(projectInfoClass = classForName("com.zerog.ia.designer.customizers.TProjInfo"  )):projectInfoClass)){
      return projectInfoPage;
    } else if(c==(installerInfoClass== null?(installerInfoClass = classForName("com.zerog.ia.designer.customizers.TInstallerInfo"  )):installerInfoClass)){
      return installerInfoPage;
    } else if(c==(macOsxClass== null?(macOsxClass = classForName("com.zerog.ia.designer.customizers.TMacOSX"  )):macOsxClass)){
      return macOsxPage;
    } else if(c==(platformsClass== null?(platformsClass = classForName("com.zerog.ia.designer.customizers.TPlatforms"  )):platformsClass)){
      return  platformsPage;
    } else if(c==(panelLfClass== null?(panelLfClass = classForName("com.zerog.ia.designer.customizers.TPanelLF"  )):panelLfClass)){
      return lookAndFeelPage;
    } else if(c==(billboardsClass== null?(billboardsClass = classForName("com.zerog.ia.designer.customizers.TBillboards"  )):billboardsClass)){
      return billboardsPage;
    } else if(c==(productClass== null?(productClass = classForName("com.zerog.ia.designer.customizers.TProduct"  )):productClass)){
      return modulesPage;
    } else if(c==(languageKitClass== null?(languageKitClass = classForName("com.zerog.ia.designer.customizers.TLanguageKit"  )):languageKitClass)){
      return localesPage;
    } else if(c==(rulesClass== null?(rulesClass = classForName("com.zerog.ia.designer.customizers.TRules"  )):rulesClass)){
      return rulesPage;
    } else if(c==(installerSettingsClass== null?(installerSettingsClass = classForName("com.zerog.ia.designer.customizers.TInstallerSettings"  )):installerSettingsClass)){
      return configPage;
    } else if(c==(operationClass== null?(operationClass = classForName("com.zerog.ia.designer.customizers.TOperation"  )):operationClass)){
      return javaPage;
    } else {
      return null;
    }
  }

    /**
     * The superclass stores the object first so that getInstaller can supply the installer handed
     * to each page.
     */
    public void setObject(Object o){
        super.setObject(o);
        Installer installerObj=getInstaller();

        // javaPage is always created by createUI, so it is used here without a null check.
        javaPage.setObject(installerObj);

        if(projectInfoPage!=null){
            projectInfoPage.setObject(installerObj);
        }
        if(installerInfoPage!=null){
            installerInfoPage.setObject(installerObj);
        }
        if(macOsxPage!=null){
            macOsxPage.setObject(installerObj);
        }
        if(platformsPage!=null){
            platformsPage.setObject(installerObj);
        }
        if(lookAndFeelPage!=null){
            lookAndFeelPage.setObject(installerObj);
        }
        if(billboardsPage!=null){
            billboardsPage.setObject(installerObj);
        }
        if(modulesPage!=null){
            modulesPage.setObject(installerObj);
        }
        if(localesPage!=null){
            localesPage.setObject(installerObj);
        }
        if(rulesPage!=null){
            rulesPage.setObject(installerObj);
        }
        if(configPage!=null){
            configPage.setObject(installerObj);
        }
        if(javaPage!=null){
            javaPage.setObject(installerObj);
        }
        // Runs after every page holds the installer, so the visible page redraws from the new
        // object.
        refresh();
    }

  /**
   * Both listener methods do nothing, so listeners passed to this customizer are not registered.
   */
  public void addPropertyChangeListener(PropertyChangeListener l){}

  public void removePropertyChangeListener(PropertyChangeListener l){}

  /**
   * Checks pages in a fixed priority (Billboards, Look & Feel, Platforms, Description) and
   * refreshes only the first visible one. If none of them is visible, nothing is refreshed.
   */
  public void refresh(){
      if(billboardsPage!=null && billboardsPage.isVisible()){
          billboardsPage.refresh();
      }
      else if(lookAndFeelPage!=null && lookAndFeelPage.isVisible()){
          lookAndFeelPage.refresh();
      }
      else if(platformsPage!=null && platformsPage.isVisible()){
          platformsPage.refresh();
      }
      else if(installerInfoPage!=null && installerInfoPage.isVisible()){
          installerInfoPage.refresh();
      }

  }

  /**
   * Relies on projectInfoPage being non-null, which createUI always ensures.
   */
  public void showProjectPage(){
    ((TaskCustomizer)projectInfoPage).tab.setSelected(true);
    // The Platforms page is reset to its default inner card so it does not reopen on a stale
    // sub-view.
    if(platformsPage!=null) platformsPage.selectDefaultCard();
    cardLayout.show(cardPanel,((TaskCustomizer)projectInfoPage).tab.getTabName());
    selectedPage = ((TaskCustomizer)projectInfoPage).tab.getTabName();
  }

  /**
   * Draws a dark line just above the tab bar and a light line just below it, so tabBar must
   * already exist from layoutPages.
   */
  public void paintComponent(Graphics g)
  {
    Color brighterColor;
    Color darkerColor;
    Color saveColor = getBackground();

    super.paintComponent(g);

    // Without native-look flat or strong borders, the lines use one step darker and one step
    // brighter than the background.
    if(!((PlatformInfo.flatBorders || PlatformInfo.strongBorders) && TabTheme.usesNativeLook())){
      darkerColor = saveColor.darker();
      brighterColor = saveColor.brighter();
    }
    else{
      // With native flat or strong borders the top line is two steps darker. Flat borders make the
      // bottom line equal the background, so it is effectively invisible, while strong borders
      // keep one step brighter.
      darkerColor = saveColor.darker().darker();
      if(PlatformInfo.flatBorders)
        brighterColor = saveColor;
      else
        brighterColor = saveColor.brighter();
    }

    g.setColor(darkerColor);
    // The line is drawn at y - 1, one pixel above the tab bar's top edge, and spans the bar's full
    // width.
    g.drawLine(tabBar.getLocation().x, tabBar.getLocation().y - 1,  tabBar.getLocation().x + tabBar.getSize().width, tabBar.getLocation().y - 1);
    g.setColor(brighterColor);
    // Drawn at y + height, the first row below the tab bar.
    g.drawLine(tabBar.getLocation().x, tabBar.getLocation().y + tabBar.getSize().height,  tabBar.getLocation().x + tabBar.getSize().width, tabBar.getLocation().y + tabBar.getSize().height);
  }

  /**
   * Refreshes the modules page.
   */
        public void refreshModules(){
	    // modulesPage is set only when Features.MODULES was enabled in createUI; otherwise the
	    // field is null when this runs.
	    modulesPage.refresh();
	}

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an unchecked error, so
   * findPage can call this inside its comparison expressions without handling the exception.
   */
  public static Class classForName(String name){
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
