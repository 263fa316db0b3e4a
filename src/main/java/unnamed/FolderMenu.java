/*
 * Menu of MagicFolder entries, grouped into submenus by platform bits, that reports the chosen
 * folder to its listeners. populate rebuilds the submenus from MagicFolder.folders(), and each
 * submenu is itself a FolderMenu whose items map back to their folders through folderItems. A
 * click on an item reaches its submenu's actionPerformed, which sets selectedFolder and fires
 * again to this menu. This menu then copies that folder and fires again with itself as source, so
 * listeners read selectedFolder from the top menu.
 */
package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public
class FolderMenu extends JMenu implements ActionListener {
    public transient ActionListener actionListener;
    private Vector       folders;
    private Hashtable    folderItems;
    
    public MagicFolder selectedFolder = null;      
    
    public
    FolderMenu(String menuName) {
        super(menuName);
        folders        = new Vector();
        folderItems    = new Hashtable();
    }
    
    /**
     * Bits are tested in a fixed order, and each set bit adds the submenu with the label written
     * beside it, so the menu order does not depend on the argument.
     */
    public
    void
    populate(int platformBitfield) {
        // Clears earlier entries so that repeated calls do not stack up submenus.
        folders.removeAllElements();
        this.removeAll();

        // The 'global' folders are added first ...
        if ((platformBitfield & 131072) == 131072) {
            addSubMenu("General", foldersForPlatform(131072));
        }

        // OK, add on the platform-specific ones now
        if ((platformBitfield & 1) == 1) {
            addSubMenu("Windows", foldersForPlatform(1));
        }
        if ((platformBitfield & 2048) == 2048) {
            addSubMenu("Mac OS Shared", foldersForPlatform(2048));
        }
        if ((platformBitfield & 2) == 2) {
            addSubMenu("Mac OS Classic", foldersForPlatform(2));
        }
        if((platformBitfield & 8) == 8)
        {
            addSubMenu("Mac OS X", foldersForPlatform(8));
        }
        if ((platformBitfield & 4) == 4) {
            addSubMenu("Unix (and Mac OS X)", foldersForPlatform(4));
        }
        if ((platformBitfield & 512) == 512) {
            addSubMenu("Other", foldersForPlatform(512));
        }
        if ((platformBitfield & 1024) == 1024) {
            addSubMenu("Developer Defined", foldersForPlatform(1024));
        }
    }

    private
    void
    addSubMenu(String subMenuName, Enumeration folderEnum) {
        // Only add the sub-menu if there are folder elements
        if(folderEnum.hasMoreElements()) {
            FolderMenu sub = new FolderMenu(subMenuName);
            sub.setFont(getFont());
            while(folderEnum.hasMoreElements()) {
                MagicFolder folder = (MagicFolder)folderEnum.nextElement();
                sub.addFolder(folder);
            }
            super.add(sub);
            // Registering this menu on the submenu is what passes a submenu's selection upward.
            sub.addActionListener(this);
        }
    }
    
    /**
     * Passes one bit at a time to supportsPlatform and returns an enumeration over a new vector
     * that holds the folders that match.
     */
    private static
    Enumeration
    foldersForPlatform(int platformBitfield) {
        Vector v = new Vector();
        Enumeration enumeration = MagicFolder.folders();
        
        while(enumeration.hasMoreElements()) {
            MagicFolder folder = (MagicFolder)enumeration.nextElement();
            if (folder.supportsPlatform(platformBitfield)) {
                v.addElement(folder);
            }
        }
        return v.elements();
    }

    public synchronized
    void
    addFolder(MagicFolder folder) {
        JMenuItem item = new JMenuItem(folder.getShortVisualName());
        item.setFont(this.getFont());
        item.addActionListener(this);
        folders.addElement(folder);
        // Maps the menu item itself to its folder, so actionPerformed can resolve the event
        // source.
        folderItems.put(item, folder);
        super.add(item);
    }
    
    public synchronized
    void
    addActionListener(ActionListener l){
        // AWTEventMulticaster chains the listeners; adding to a null chain yields the listener
        // itself.
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }
    
    public synchronized
    void
    removeActionListener(ActionListener l){
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }
    
    public
    void
    actionPerformed(ActionEvent e){
        Object source = e.getSource();
        if (source instanceof FolderMenu) {
            selectedFolder = ((FolderMenu)source).selectedFolder;
        } else {
            // Here the source is a JMenuItem from addFolder; a source that is not in the table
            // gives null.
            selectedFolder = (MagicFolder)folderItems.get(source);
        }
        
        if(actionListener != null){
            // Fires again with this menu as source, keeping the ID, command and modifiers, so a
            // parent FolderMenu takes the FolderMenu branch above.
            ActionEvent p = new ActionEvent(this,
                                            e.getID(),
                                            e.getActionCommand(),
                                            e.getModifiers());
            actionListener.actionPerformed(p);
        }
    }
}
