/*
 * Shows a floating dialog of tabbed lists from which the user picks an installer action class to
 * add. The caller's vector of piece classes is snapshotted once; each refresh restores it from
 * that snapshot and sorts the classes into install, general, panel and console lists, using type
 * checks and static capability methods found through reflection. Each refresh also hides standard
 * actions the installer already holds. Add, a double-click or closing stores the choice in public
 * fields and notifies registered listeners, after which the lists are refreshed. Window size and
 * position are shared by all instances and persisted in preferences.
 */
package unnamed;

import com.zerog.ia.designer.util.NoMoreActionsPiece;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ChooseJavaVMAction;
import com.zerog.ia.installer.actions.ImportantNoteAction;
import com.zerog.ia.installer.actions.InstallCompleteAction;
import com.zerog.ia.installer.actions.InstallConsoleAction;
import com.zerog.ia.installer.actions.InstallDirAction;
import com.zerog.ia.installer.actions.InstallPanelAction;
import com.zerog.ia.installer.actions.InstallSummary;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.actions.IntroAction;
import com.zerog.ia.installer.actions.MakeExecutable;
import com.zerog.ia.installer.actions.ShortcutLocAction;
import com.zerog.ia.installer.util.Preferences;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class ChooseActionDialog extends BaseDialog implements ActionListener, MouseListener, WindowListener {
   private static final GridBagConstraints emptyConstraints = null;
   private JList installList;
   private JList panelList;
   private JList consoleList;
   private JList generalList;
   /**
    * Per-tab class lists, replaced with new vectors on each classification. chooseSelection
    * indexes them with the selected list row, so each must stay in the same order as the data
    * shown in its list.
    */
   private Vector installActions;
   private Vector panelActions;
   private Vector consoleActions;
   /**
    * Snapshot of allPieces taken at construction; classifyPieces copies it back into allPieces on
    * every refresh.
    */
   private Vector piecesCopy;
   private Vector generalActions;
   private DialogButton addButton;
   private DialogButton closeButton;
   public JScrollPane installScroll;
   public JScrollPane consoleScroll;
   public JScrollPane panelScroll;
   public JScrollPane generalScroll;
   private JTabbedPane tabbedPane;
   private GridBagPanel mainPanel;
   /**
    * Outputs read by listeners after fireAction: pieceSelected tells whether selectedClass and
    * selectedClassName hold a new choice; when it is false the other two keep whatever they held
    * before.
    */
   public boolean pieceSelected = false;
   public String selectedClassName;
   public Class selectedClass;
   public transient ActionListener actionListener;
   /**
    * Fallback size for a first placement and the minimum that saveDialogSettings will store.
    */
   private static Dimension defaultSize = new Dimension(325, 575);
   /**
    * Shared by every instance: filled once by placeDialog from preferences and then updated in
    * place by saveDialogSettings.
    */
   private static Dimension dialogSize = null;
   private static Point dialogLocation = null;
   /**
    * The caller's vector, cleared and refilled from piecesCopy on every classification, so
    * elements the caller adds after construction are dropped at the next refresh.
    */
   private Vector allPieces;
   private static Preferences preferences;
   private Installer installer;
   /**
    * Fixed when the class loads. When set, the first tab is titled Actions, the General tab is
    * never built and general-capable classes go to the install list.
    */
   private static boolean wizardMode = false;


   static {
      preferences = Preferences.getInstance();
      wizardMode = Features.isEnabled(10);
   }

   /**
    * Builds a tab only for each category that is non-empty at construction, in the order install,
    * general, panels, consoles. refreshLists only updates lists that exist, so a category empty
    * now never gains a tab later. The standard-action filter first runs in the closing
    * refreshLists call, so a tab can open showing only the placeholder entry.
    */
   public ChooseActionDialog(Frame parent, String title, Vector allPieces, InstallPiece piece, Installer installer) {
      super(parent, title, false);
      this.floating = true;
      this.installer = installer;
      this.allPieces = allPieces;
      // Runs before anything can call saveDialogSettings, so the shared dialogSize object exists
      // when that method writes into it.
      placeDialog(parent);
      this.setForeground(Color.black);
      this.addWindowListener(this);
      // Classifies the pieces now so the emptiness checks below know which tabs to build.
      this.snapshotPieces();
      this.tabbedPane = new JTabbedPane();
      GridBagPanel tabPanel;
      if(this.installActions != null && this.installActions.size() != 0) {
         this.installList = new JList(this.installActions);
         this.installList.setCellRenderer(new ClassListCellRenderer());
         // Single selection, no horizontal scroll bar and a vertical one only as needed; the other
         // three lists are set up the same way.
         this.installList.setSelectionMode(0);
         this.installList.addMouseListener(this);
         this.installList.setVisibleRowCount(16);
         this.installScroll = new JScrollPane(this.installList);
         this.installScroll.setHorizontalScrollBarPolicy(31);
         this.installScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         tabPanel.addComponent(this.installScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
         // Tab titles must match the strings compared in chooseSelection exactly, surrounding
         // spaces included.
         this.tabbedPane.add(wizardMode?" Actions ":" Install ", tabPanel);
      }

      if(!wizardMode && this.generalActions != null && this.generalActions.size() != 0) {
         this.generalList = new JList(this.generalActions);
         this.generalList.setCellRenderer(new ClassListCellRenderer());
         this.generalList.setSelectionMode(0);
         this.generalList.addMouseListener(this);
         this.generalList.setVisibleRowCount(16);
         this.generalScroll = new JScrollPane(this.generalList);
         this.generalScroll.setHorizontalScrollBarPolicy(31);
         this.generalScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         tabPanel.addComponent(this.generalScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
         this.tabbedPane.add(" General ", tabPanel);
      }

      if(this.panelActions != null && this.panelActions.size() != 0) {
         this.panelList = new JList(this.panelActions);
         this.panelList.setCellRenderer(new ClassListCellRenderer());
         this.panelList.setSelectionMode(0);
         this.panelList.addMouseListener(this);
         this.panelList.setVisibleRowCount(16);
         this.panelScroll = new JScrollPane(this.panelList);
         this.panelScroll.setHorizontalScrollBarPolicy(31);
         this.panelScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         tabPanel.addComponent(this.panelScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
         this.tabbedPane.add(" Panels ", tabPanel);
      }

      if(this.consoleActions != null && this.consoleActions.size() != 0) {
         this.consoleList = new JList(this.consoleActions);
         this.consoleList.setCellRenderer(new ClassListCellRenderer());
         this.consoleList.setSelectionMode(0);
         this.consoleList.addMouseListener(this);
         this.consoleList.setVisibleRowCount(16);
         this.consoleScroll = new JScrollPane(this.consoleList);
         this.consoleScroll.setHorizontalScrollBarPolicy(31);
         this.consoleScroll.setVerticalScrollBarPolicy(20);
         tabPanel = new GridBagPanel();
         tabPanel.addComponent(this.consoleScroll, 0, 0, 0, 0, 1, new Insets(5, 5, 5, 5), 10, 1.0D, 1.0D);
         this.tabbedPane.add("Consoles", tabPanel);
      }

      this.closeButton = new DialogButton("Close");
      this.closeButton.addActionListener(this);
      this.addButton = new DialogButton("Add");
      this.addButton.addActionListener(this);
      this.mainPanel = new GridBagPanel();
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new GridLayout(1, 2, 10, 0));
      buttonPanel.add(this.closeButton);
      buttonPanel.add(this.addButton);
      this.mainPanel.addComponent(this.tabbedPane, 0, 1, 1, 3, 1, new Insets(5, 5, 0, 5), 10, 1.0D, 1.0D);
      this.mainPanel.addComponent(buttonPanel, 0, 4, 1, 1, 0, new Insets(5, 0, 5, 5), 13, 0.0D, 0.0D);
      this.setContentPane(this.mainPanel);
      // The window close button hides the dialog; windowClosing still disposes it explicitly.
      this.setDefaultCloseOperation(1);
      this.refreshLists();
   }

   private void snapshotPieces() {
      this.piecesCopy = new Vector(this.allPieces.size());

      for(int i = 0; i < this.allPieces.size(); ++i) {
         this.piecesCopy.addElement(this.allPieces.elementAt(i));
      }

      this.classifyPieces();
   }

   /**
    * Recomputes every category and filters out standard actions. It then loads each existing list
    * and keeps the previous selection if that class is still present. An empty category shows a
    * single NoMoreActionsPiece entry, which chooseSelection refuses to pick.
    */
   public void refreshLists() {
      this.classifyPieces();
      this.addStandardActions();
      Object selected = null;
      // Placeholder content for lists that end up empty
      Vector vector = new Vector();
      vector.addElement(NoMoreActionsPiece.class);
      if(this.installList != null) {
         selected = this.installList.getSelectedValue();
         if(this.installActions.size() != 0) {
            this.installList.setListData(this.installActions);
         } else {
            this.installList.setListData(vector);
         }

         this.installScroll.setViewportView(this.installList);
         // Passing true scrolls to the kept row; if the class is no longer in the data, the list
         // is left with no selection.
         this.installList.setSelectedValue(selected, true);
      }

      if(this.panelList != null) {
         selected = this.panelList.getSelectedValue();
         if(this.panelActions.size() != 0) {
            this.panelList.setListData(this.panelActions);
         } else {
            this.panelList.setListData(vector);
         }

         this.panelScroll.setViewportView(this.panelList);
         this.panelList.setSelectedValue(selected, true);
      }

      if(this.consoleList != null) {
         selected = this.consoleList.getSelectedValue();
         if(this.consoleActions.size() != 0) {
            this.consoleList.setListData(this.consoleActions);
         } else {
            this.consoleList.setListData(vector);
         }

         this.consoleScroll.setViewportView(this.consoleList);
         this.consoleList.setSelectedValue(selected, true);
      }

      if(this.generalList != null) {
         selected = this.generalList.getSelectedValue();
         if(this.generalActions.size() != 0) {
            this.generalList.setListData(this.generalActions);
         } else {
            this.generalList.setListData(vector);
         }

         this.generalScroll.setViewportView(this.generalList);
         this.generalList.setSelectedValue(selected, true);
      }

   }

   /**
    * Rebuilds all four category vectors from scratch after restoring allPieces from the snapshot.
    * Each element must be a Class. The capability methods are found with getMethod and invoked
    * with a null receiver, so they must be public, static and take no arguments. A class lacking
    * canBeDisplayed, or whose call returns anything other than Boolean.TRUE, appears in no list.
    */
   private void classifyPieces() {
      this.panelActions = new Vector();
      this.installActions = new Vector();
      this.consoleActions = new Vector();
      this.generalActions = new Vector();
      this.allPieces.removeAllElements();

      for(int index = 0; index < this.piecesCopy.size(); ++index) {
         this.allPieces.addElement(this.piecesCopy.elementAt(index));
      }

      Enumeration pieces = this.allPieces.elements();
      Class[] parameterTypes = new Class[]{InstallPiece.class};

      while(pieces.hasMoreElements()) {
         Class pieceClass = (Class)pieces.nextElement();
         Method displayCheck = null;

         try {
            displayCheck = pieceClass.getMethod("canBeDisplayed", (Class[])null);
         } catch (Exception e) {
            displayCheck = null;
            System.err.println(new StringBuffer().append(pieceClass).append(" does not implement canBeDisplayed").toString());
         }

         try {
            // An exception while invoking is printed and only this class is skipped; the loop goes
            // on with the next one.
            if(displayCheck != null && Boolean.TRUE.equals(displayCheck.invoke((Object)null, (Object[])null))) {
               // Panel types are tested before console types, so a class assignable to both lands
               // only in the panel list.
               if(InstallPanelAction.class.isAssignableFrom(pieceClass)) {
                  if(this.panelActions == null) {
                     this.panelActions = new Vector();
                  }

                  this.panelActions.addElement(pieceClass);
               } else if(InstallConsoleAction.class.isAssignableFrom(pieceClass)) {
                  if(this.consoleActions == null) {
                     this.consoleActions = new Vector();
                  }

                  this.consoleActions.addElement(pieceClass);
               } else {
                  Method preActionCheck = null;
                  Method postActionCheck = null;
                  // Outside wizard mode, a missing canBePreAction or canBePostAction sends the
                  // class to the install list instead of dropping it.
                  if(!wizardMode) {
                     try {
                        preActionCheck = pieceClass.getMethod("canBePreAction", (Class[])null);
                        postActionCheck = pieceClass.getMethod("canBePostAction", (Class[])null);
                     } catch (Exception e) {
                        preActionCheck = null;
                        postActionCheck = null;
                        System.err.println(new StringBuffer().append(pieceClass).append(" does not implement canBePreAction() or canBePostAction()").toString());
                     }
                  }

                  // canBePostAction is only invoked when canBePreAction does not return TRUE.
                  // Either one returning TRUE puts the class in the general list, so a class
                  // usable only as a post-action still lands there.
                  if(!wizardMode && preActionCheck != null && postActionCheck != null && (Boolean.TRUE.equals(preActionCheck.invoke((Object)null, (Object[])null)) || Boolean.TRUE.equals(postActionCheck.invoke((Object)null, (Object[])null)))) {
                     if(this.generalActions == null) {
                        this.generalActions = new Vector();
                     }

                     this.generalActions.addElement(pieceClass);
                  } else {
                     if(this.installActions == null) {
                        this.installActions = new Vector();
                     }

                     this.installActions.addElement(pieceClass);
                  }
               }
            }
         } catch (Exception e) {
            System.err.println(e);
            e.printStackTrace();
         }
      }

   }

   // Hides actions that the installer already contains, unless the feature allows more of them.
   private void addStandardActions() {
      // The uninstaller is always checked against the installer's children of that class;
      // launchers are checked only when multiple launchers are disabled.
      this.removeMatchingActions(this.installActions, InstallUninstaller.class, 1);
      if(!Features.isEnabled(Features.multipleLaunchers)) {
         this.removeMatchingActions(this.installActions, MakeExecutable.class, 1);
      }

      if(!Features.isEnabled(Features.duplicatePanels)) {
         // Panels are checked against pre-install actions, except that the completion panel is
         // checked against post-install actions and the important note against both.
         this.removeMatchingActions(this.panelActions, IntroAction.class, 0);
      }

      if(!Features.isEnabled(Features.duplicatePanels)) {
         this.removeMatchingActions(this.panelActions, ShortcutLocAction.class, 0);
      }

      if(!Features.isEnabled(Features.duplicatePanels)) {
         this.removeMatchingActions(this.panelActions, InstallDirAction.class, 0);
      }

      if(!Features.isEnabled(Features.duplicatePanels)) {
         this.removeMatchingActions(this.panelActions, InstallSummary.class, 0);
      }

      if(!Features.isEnabled(Features.duplicatePanels)) {
         this.removeMatchingActions(this.panelActions, ChooseJavaVMAction.class, 0);
      }

      if(!Features.isEnabled(Features.duplicatePanels)) {
         this.removeMatchingActions(this.panelActions, ImportantNoteAction.class, 0);
         this.removeMatchingActions(this.panelActions, ImportantNoteAction.class, 2);
      }

      if(!Features.isEnabled(Features.duplicatePanels)) {
         this.removeMatchingActions(this.panelActions, InstallCompleteAction.class, 2);
      }

   }

   // type: 0 = pre-install actions, 1 = installer children of the class, 2 = post-install actions
   private void removeMatchingActions(Vector actions, Class targetClass, int type) {
      // Does nothing when there is no installer or no list. Matching uses exact class equality, so
      // an installed subclass of targetClass does not hide it. One installed piece of the class is
      // enough to trigger removal from the list.
      if(this.installer != null && actions != null) {
         Object piece = null;
         Enumeration existing;
         switch(type) {
         case 0:
            existing = this.installer.getPreInstallActions().elements();
            break;
         case 1:
            existing = this.installer.getChildrenOfType(targetClass);
            break;
         case 2:
            existing = this.installer.getPostInstallActions().elements();
            break;
         default:
            // Any other type value leaves the list unchanged.
            return;
         }

         while(existing != null && existing.hasMoreElements()) {
            Object existingPiece = existing.nextElement();
            if(targetClass.equals(existingPiece.getClass())) {
               for(int i = 0; i < actions.size(); ++i) {
                  if(((Class)actions.elementAt(i)).equals(targetClass)) {
                     actions.removeElementAt(i);
                  }
               }
            }
         }
      }

   }

   /**
    * Size and location are worked out once per class load and then reused by every instance. The
    * default location sits 10 pixels right of the parent's right edge, level with its top, and is
    * then pulled back on screen. On a 1920x1080 screen with the 325x575 size and a 10-pixel bottom
    * margin (35 when largeBottomInset is set), x 1800 becomes 1585 and y 700 becomes 495. Any
    * negative coordinate becomes 20.
    */
   public void placeDialog(Frame parent) {
      if(dialogSize == null) {
         int width = preferences.getInt("designer.dialog.action.size.width", defaultSize.width);
         int height = preferences.getInt("designer.dialog.action.size.height", defaultSize.height);
         dialogSize = new Dimension(width, height);
      }

      if(dialogLocation == null) {
         Point parentLocation = parent.getLocation();
         Dimension parentSize = parent.getSize();
         int x = preferences.getInt("designer.dialog.action.location.x", parentLocation.x + parentSize.width + 10);
         int y = preferences.getInt("designer.dialog.action.location.y", parentLocation.y);
         int heightDelta = Platform.largeBottomInset?35:10;
         Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
         int screenWidth = screen.width;
         int screenHeight = screen.height;
         x = Math.min(x, screenWidth - dialogSize.width - 10);
         y = Math.min(y, screenHeight - dialogSize.height - heightDelta);
         x = x < 0?20:x;
         y = y < 0?20:y;
         dialogLocation = GuiUtil.locationOnScreen(this, x, y);
      }

      this.setLocation(dialogLocation);
      this.setSize(dialogSize);
   }

   /**
    * Chains listeners through AWTEventMulticaster, so every listener added here receives each
    * event that fireAction sends.
    */
   public synchronized void addActionListener(ActionListener l) {
      this.actionListener = AWTEventMulticaster.add(this.actionListener, l);
   }

   /**
    * Sends an ACTION_PERFORMED event with an empty command, so listeners can tell a pick from a
    * close only through pieceSelected. The refresh runs after the listeners, so a standard action
    * a listener has just added to the installer drops out of its list.
    */
   public void fireAction() {
      if(this.actionListener != null) {
         ActionEvent event = new ActionEvent(this, 1001, "");
         this.actionListener.actionPerformed(event);
      } else {
         System.err.println("Listeners == null");
         System.err.flush();
      }

      this.refreshLists();
   }

   /**
    * Finds the list for the selected tab by its title. It records a choice only when adding, when
    * a row is selected and when that row is not the placeholder. The row index is applied directly
    * to the matching category vector, which refreshLists loaded into that list. Listeners are
    * notified in every case, including closes where nothing was chosen.
    */
   private void chooseSelection(boolean toAdd) {
      JList list = null;
      Vector actions = null;
      // Install and Actions both map to the install list; only one of those titles exists,
      // depending on wizard mode.
      if(!this.tabbedPane.getTitleAt(this.tabbedPane.getSelectedIndex()).equals(" Install ") && !this.tabbedPane.getTitleAt(this.tabbedPane.getSelectedIndex()).equals(" Actions ")) {
         if(this.tabbedPane.getTitleAt(this.tabbedPane.getSelectedIndex()).equals(" Panels ")) {
            list = this.panelList;
            actions = this.panelActions;
         } else if(this.tabbedPane.getTitleAt(this.tabbedPane.getSelectedIndex()).equals("Consoles")) {
            list = this.consoleList;
            actions = this.consoleActions;
         } else if(this.tabbedPane.getTitleAt(this.tabbedPane.getSelectedIndex()).equals(" General ")) {
            list = this.generalList;
            actions = this.generalActions;
         }
      } else {
         list = this.installList;
         actions = this.installActions;
      }

      this.pieceSelected = toAdd && list != null && list.getSelectedIndex() >= 0 && !list.getSelectedValue().equals(NoMoreActionsPiece.class);
      if(this.pieceSelected) {
         int selection = list.getSelectedIndex();
         if(selection >= 0) {
            this.selectedClass = (Class)actions.elementAt(selection);
            this.selectedClassName = this.selectedClass.getName();
         } else {
            this.pieceSelected = false;
         }
      }

      this.fireAction();
   }

   /**
    * Close saves the geometry and notifies listeners with no selection before disposing; Add
    * leaves the dialog open for further picks.
    */
   public void actionPerformed(ActionEvent event) {
      Component source = (Component)event.getSource();
      if(source == this.addButton) {
         this.chooseSelection(true);
      } else if(source == this.closeButton) {
         this.saveDialogSettings();
         this.chooseSelection(false);
         this.setVisible(false);
         this.dispose();
      }

   }

   /**
    * Unlike the Close button, this closes without notifying listeners.
    */
   public void closeDialog() {
      this.saveDialogSettings();
      super.setVisible(false);
      this.dispose();
   }

   /**
    * A double-click on any of the lists acts like Add.
    */
   public void mouseClicked(MouseEvent event) {
      if(event.getClickCount() == 2) {
         this.chooseSelection(true);
      }

   }

   public void mouseEntered(MouseEvent event) {
   }

   public void mouseExited(MouseEvent event) {
   }

   public void mousePressed(MouseEvent event) {
   }

   public void mouseReleased(MouseEvent event) {
   }

   /**
    * Reapplies the shared geometry, which another instance may have changed since this one was
    * placed.
    */
   public void windowActivated(WindowEvent event) {
      this.setSize(dialogSize);
      this.setLocation(dialogLocation);
      this.invalidate();
      this.validate();
   }

   /**
    * Saving on every deactivation keeps the stored geometry up to date even when the dialog is
    * never closed through its buttons.
    */
   public void windowDeactivated(WindowEvent event) {
      this.saveDialogSettings();
   }

   /**
    * Same sequence as the Close button, so listeners still hear of the close.
    */
   public void windowClosing(WindowEvent event) {
      this.saveDialogSettings();
      this.chooseSelection(false);
      this.dispose();
   }

   public void windowClosed(WindowEvent event) {
   }

   public void windowDeiconified(WindowEvent event) {
   }

   public void windowIconified(WindowEvent event) {
   }

   public void windowOpened(WindowEvent event) {
   }

   /**
    * Writes into the shared size object and never stores less than the default, so a 300x600
    * window is stored as 325x600. The location passes through GuiUtil.adjustLocation before it is
    * stored, and preferences.save is called on every call.
    */
   public void saveDialogSettings() {
      dialogSize.width = Math.max(this.getSize().width, defaultSize.width);
      dialogSize.height = Math.max(this.getSize().height, defaultSize.height);
      preferences.putInt("designer.dialog.action.size.width", dialogSize.width);
      preferences.putInt("designer.dialog.action.size.height", dialogSize.height);
      dialogLocation = GuiUtil.adjustLocation(this, this.getLocation());
      preferences.putInt("designer.dialog.action.location.x", dialogLocation.x);
      preferences.putInt("designer.dialog.action.location.y", dialogLocation.y);
      preferences.save();
   }
}
