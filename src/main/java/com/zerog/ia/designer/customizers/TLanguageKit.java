/*
 * Shows a designer tab that lists every locale available for building as a two-level tree with one
 * checkbox column, and lets the user choose which locales the installer is built for. The
 * installer's locale list is a Vector of locale strings that this tab edits in place. It is
 * changed by row toggles in LanguageTableModel and by the Select All and Deselect All buttons, and
 * every change marks the project save-dirty and build-dirty. English is kept in the list
 * throughout: loadFields and updateButtons re-add "en" when it is missing or the list is empty,
 * and a row toggle never adds or removes it. Tree children and table rows both index
 * ExternalPropertySaver.localesAvailableForBuilding(), so row i and child i are the same locale.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.util.ExternalPropertySaver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.TableModelEvent;

import unnamed.TabButton;
import unnamed.DesignerColors;
import unnamed.ProjectWindow;
import unnamed.DesignerButton;
import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.PanelStyler;
import unnamed.PieceTableModel;
import unnamed.PieceTreeModel;
import unnamed.TabHeader;
import unnamed.TreeTablePanel;

public class TLanguageKit extends TaskCustomizer implements ActionListener{
    private TreeTablePanel localeTree;
    private LanguageTreeModel treeModel;
    private LanguageTableModel tableModel;
    private DesignerButton selectAllButton;
    private DesignerButton deselectAllButton;
    public JPanel buttonPanel;
    /**
     * TreeTablePanel is constructed with the literals 390 and 25, not with these fields, so
     * changing the fields alone leaves the panel's width and row height unchanged.
     */
    public final int treeWidth = 390;
    public final int rowHeight = 25;

    public TLanguageKit(TabButton container, ProjectWindow designer){
        super(container,designer);
   }

    public void createUI()
    {
	setForeground(Color.black);
	setBackground(DesignerColors.BACKGROUND);
	setFont( DesignerFonts.defaultFont );
	buildLayout();
	addListeners();
	// buttonPanel only exists once buildLayout has run, so this line has to come after it.
	buttonPanel.setBackground( getBackground() );
        PanelStyler.apply(this);
    }
    
    private void buildLayout() 
    {
        GridBagPanel localGenericPanel = new GridBagPanel();
        
        setLayout(new BorderLayout());
        
        Component localJComponent = new DesignerButton("Temp");
        // The smaller button font is derived from a throwaway button's font, keeping its name and
        // style and subtracting DesignerFonts.getSizeReduction() from its size. For example, a
        // size of 13 with a reduction of 2 gives 11.
        Font localFont = new Font(localJComponent.getFont().getName(),localJComponent.getFont().getStyle(),localJComponent.getFont().getSize()-DesignerFonts.getSizeReduction());
        selectAllButton = null;
        selectAllButton = new DesignerButton("Select All");
        selectAllButton.setButtonFont(localFont);
        deselectAllButton = new DesignerButton("Deselect All");
        deselectAllButton.setButtonFont(localFont);
        

        // Both models must exist before TreeTablePanel is constructed, because the panel takes
        // them as arguments.
        this.treeModel = new LanguageTreeModel(this);
        this.tableModel = new LanguageTableModel(this);
        
        TabHeader localHeader = new TabHeader(this,4, "Configure Languages", "Locale List");
        this.localeTree = new TreeTablePanel(this.treeModel,
                this.tableModel,localHeader,
                "com/zerog/ia/designer/images/localesIcon.png",
                390,25);
        this.localeTree.getTree().setShowsRootHandles(true);

        this.buttonPanel = new JPanel(new GridLayout(1,2,10,0));
        this.buttonPanel.add(this.selectAllButton);
        this.buttonPanel.add(this.deselectAllButton);
        
        
        localGenericPanel.addComponent(this.localeTree, 0, 1, 1, 1, 1,
                new Insets(2,4,0,3), 10, 1, 1);
        localGenericPanel.addComponent(this.buttonPanel, 0, 2, 1, 1, 0,
                new Insets(5,5,5,2), 10, 0, 0);
        add("Center", localGenericPanel);
    }

    /**
     * Resets the tree view and then makes sure "en" is in the installer's list, appending to that
     * same Vector, before recomputing the button states.
     */
    public void loadFields()
    {
        this.localeTree.resetView();
        Vector localVector = getInstaller().getLocalesToBuild();
        if (!localVector.contains("en")) 
        {
            localVector.addElement("en");
        }
        updateButtons();
    }

    private void addListeners()
    {
        this.selectAllButton.addActionListener(this);
        this.deselectAllButton.addActionListener(this);
    }

    /**
     * Enables the buttons from the list size alone. The list compares as "English only", as "as
     * many entries as available locales", or as "empty", and these cases are checked in that
     * order. With 6 available locales and a list of [en], Select All is on and Deselect All is
     * off; with 6 entries, the reverse; with 3, both are on.
     */
    private void updateButtons()
    {
        Vector localVector1 = getInstaller().getLocalesToBuild();
        int i = localVector1.size();
        int j = ExternalPropertySaver.localesAvailableForBuilding().size();
        // This test comes before the i == j test. When the only available locale is en, the
        // English-only case wins, so Select All stays enabled.
        if ((i == 1) && (localVector1.elementAt(0).equals("en")))
        {
            this.selectAllButton.setEnabled(true);
            this.deselectAllButton.setEnabled(false);
        }
        else if (i == j)
        {
            this.selectAllButton.setEnabled(false);
            this.deselectAllButton.setEnabled(true);
        }
        else if (i == 0)
        {
            localVector1.addElement("en");
            this.selectAllButton.setEnabled(true);
            this.deselectAllButton.setEnabled(false);
        }
        else
        {
            this.selectAllButton.setEnabled(true);
            this.deselectAllButton.setEnabled(true);
        }
    }
    
    /**
     * Only the two buttons register this listener, so any source other than Select All is handled
     * as Deselect All.
     */
    public void actionPerformed(ActionEvent event)
    {
        if (event.getSource() == this.selectAllButton)
        {
            Vector localLocales = getInstaller().getLocalesToBuild();
            // Appends the toString form of each available Locale that is not already in the list,
            // so existing entries keep their order and no duplicates are added.
            Vector localVector = ExternalPropertySaver.localesAvailableForBuilding();
            Enumeration localEnumeration = localVector.elements();
            while (localEnumeration.hasMoreElements())
            {
                String str = ((Locale)localEnumeration.nextElement()).toString();
                if (localLocales.contains(str)) 
                {
                    continue;
                }
                localLocales.addElement(str);
            }
            // The selected piece is captured before treeModel.reload() and re-selected afterwards,
            // so the user's selection in the tree survives the reload.
            Object localObject = this.localeTree.getTree().getSelectedPiece();
            
            this.treeModel.reload();
            if (localObject != null) 
            {
                this.localeTree.getTree().selectPiece(localObject);
            }
            updateButtons();
            getInstaller().setSaveDirty(true);
            getInstaller().setBuildDirty(true);
        }
        else
        {
            // Deselect All empties the list and puts "en" straight back, leaving English as the
            // only locale to build.
            getInstaller().getLocalesToBuild().removeAllElements();
            getInstaller().getLocalesToBuild().addElement("en");
            Object localObject = this.localeTree.getTree().getSelectedPiece();
            
            this.treeModel.reload();
            if (localObject != null) 
            {
                this.localeTree.getTree().selectPiece(localObject);
            }
            updateButtons();
            getInstaller().setSaveDirty(true);
            getInstaller().setBuildDirty(true);
        }
    }
    public void addPropertyChangeListener(PropertyChangeListener arg0) {}
    public void removePropertyChangeListener(PropertyChangeListener arg0) {}

    /**
     * Table side of the tree-table: one boolean column whose row count is the tree model's node
     * count. It reads each check state from the ExternalPropertySaver and turns a write into a
     * toggle of the installer's locale list.
     */
    public class LanguageTableModel
            extends PieceTableModel
    {
        private TLanguageKit kit;
        private final TLanguageKit owner;

        public LanguageTableModel(TLanguageKit jLanguageKit)
        {
            super(jLanguageKit);
            owner = TLanguageKit.this;
            this.kit=jLanguageKit;
        }

        public int getColumnCount()
        {
            return 1;
        }

        public int getRowCount()
        {
            if (this.kit != null) {
                return TLanguageKit.getTreeModel(this.kit).getNodeCount();
            }
            return 0;
        }

        /**
         * A column outside 0..getColumnCount()-1 reports true. An in-range row is mapped to locale
         * i of the available list and shows whether that locale's string is wanted for the build.
         */
        public Object getValueAt(int i, int j)
        {
            if ((j < 0) || (j >= getColumnCount())) {
                return new Boolean(true);
            }
            Locale localLocale = (Locale)TLanguageKit.getTreeModel(this.kit).getLocaleAt(i);
            

            return new Boolean(((ExternalPropertySaver)this.owner.getInstaller().getExternalPropertySaver()).wantToBuildLocale(localLocale.toString()));
        }

        /**
         * The incoming value is ignored: a write toggles whether the row's locale string is in the
         * list. For example, with [en, fr], toggling the fr row removes it at index 1 and leaves
         * [en]. Toggling the en row changes nothing, but the dirty flags are still set and the
         * buttons refreshed.
         */
        public void setValueAt(Object value, int i, int j)
        {
            if ((j < 0) || (j >= getColumnCount())) {
                return;
            }
            Locale localLocale = (Locale)TLanguageKit.getTreeModel(this.kit).getLocaleAt(i);
            // English is always built
            if (!localLocale.toString().equals("en")) {
                Vector localVector = this.owner.getInstaller().getLocalesToBuild();
                int k = localVector.indexOf(localLocale.toString());
                if (k != -1) {
                    localVector.removeElementAt(k);
                } else {
                    localVector.addElement(localLocale.toString());
                }
            }
            this.owner.getInstaller().setSaveDirty(true);
            this.owner.getInstaller().setBuildDirty(true);
            // Refreshes the enable state of Select All and Deselect All, because the toggle may
            // have produced the full, empty or English-only state.
            TLanguageKit.refreshButtons(this.owner);
        }

        /**
         * Fires a whole-table change event, which uses row -1, and then asks the owning panel to
         * redraw its table.
         */
        public void refresh()
        {
            newDataAvailable(new TableModelEvent(this, -1));
            TLanguageKit.getLocaleTree(this.owner).refreshTable();
        }

    }

    /**
     * Tree side of the tree-table: one root whose children are the available locales, in the same
     * order used for the table's rows.
     */
    public class LanguageTreeModel
            extends PieceTreeModel
    {

        public final int rowLimit = 365;
        public final Font font = DesignerFonts.defaultFont;
        public String rootLabel = null;
        private TLanguageKit kit;
        private final TLanguageKit owner;

        public LanguageTreeModel(TLanguageKit jLanguageKit)
        {
            super(jLanguageKit);
            owner = TLanguageKit.this;
            this.kit = jLanguageKit;
        }

        public Object getLocaleAt(int i)
        {
            return ExternalPropertySaver.localesAvailableForBuilding().elementAt(i);
        }

        /**
         * Only the root has children, and locales are always leaves.
         */
        public int getChildCount(Object obj)
        {
            if (obj != rootNode) {
                return 0;
            }
            if (this.kit != null) {
                return ExternalPropertySaver.localesAvailableForBuilding().size();
            }
            return 0;
        }

        /**
         * Returns null for a non-root parent or for an index past the end of the available list,
         * instead of throwing.
         */
        public Object getChild(Object obj, int i)
        {
            if (obj != rootNode) {
                return null;
            }
            Vector localVector = ExternalPropertySaver.localesAvailableForBuilding();
            if (localVector.size() > i) {
                return localVector.elementAt(i);
            }
            return null;
        }

        /**
         * Builds labels as "display name - locale string". Locale.getDisplayName uses the default
         * locale, so the two Chinese relabels apply only when the names come out in English. For
         * example, zh_CN gives "Chinese (Simplified) - zh_CN".
         */
        public String getDisplayName2(Object obj)
        {
            if (obj != rootNode) {
            	
            	 String curDisplayName = ((Locale)obj).getDisplayName();
 				
            	//Chinese (China) is shown as Chinese (Simplified),
 				//Chinese (Taiwan) as Chinese (Traditional)
 				 if ("Chinese (China)".equals(curDisplayName)) {
					 curDisplayName = "Chinese (Simplified)";
				 }
 				 else if ("Chinese (Taiwan)".equals(curDisplayName)) {
					 curDisplayName = "Chinese (Traditional)";
				 }
            	
                return curDisplayName+" - "+obj;
            }
            return "Root";
        }

        /**
         * Every path has exactly two elements, root then node, which matches the flat tree built
         * by getChild.
         */
        public Object[] getTreePath(Object obj)
        {
            Object[] arrayOfObject = new Object[2];
            arrayOfObject[0] = rootNode;
            arrayOfObject[1] = obj;
            return arrayOfObject;
        }
    }

    /**
     * Static accessors used by the inner models to reach this instance's tree model, the button
     * update and the tree panel.
     */
    public static LanguageTreeModel getTreeModel(TLanguageKit jLanguageKit) {
        return jLanguageKit.treeModel;
    }
    
    public static void refreshButtons(TLanguageKit jLanguageKit) {
        jLanguageKit.updateButtons();
    }
    
    public static TreeTablePanel getLocaleTree(TLanguageKit jLanguageKit) {
        return jLanguageKit.localeTree;
    }
}
