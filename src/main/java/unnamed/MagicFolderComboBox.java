/*
 * Shows magic folders in a non-editable combo box, grouped under platform section headers. A
 * private Vector holds the MagicFolder behind each combo item at the same index, so every add and
 * remove changes both lists together. Headers are HeaderFolder entries cached per title, and when
 * one gets selected, itemStateChanged restores the last real folder and does not pass the event
 * on. Outside item listeners are chained in a multicaster and hear only changes to real folders.
 */
package unnamed;

import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.AWTEventMulticaster;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class MagicFolderComboBox extends DesignerComboBox implements ItemListener{

    /**
     * Index of the latest non-header selection; it starts at 0 and is where a header selection is
     * sent back to.
     */
    private int lastValidIndex;

    private Vector folders;
    /**
     * Shared by every combo box, so each title maps to one HeaderFolder instance.
     */
    private static final Hashtable headers = new Hashtable();

    public MagicFolderComboBox() {
        setEditable(false);
        setLightWeightPopupEnabled(false);
        lastValidIndex = 0;

        folders = new Vector();

        // Registers with the base class directly, because the overridden addItemListener only adds
        // to the multicaster; outside listeners are then reached through itemStateChanged.
        super.addItemListener(this);
    }

    // platform is a bit mask; each set bit adds its section of folders
    public void populatePlatforms(int platform) {
        // Both lists are emptied together to keep their indexes aligned.
        folders.removeAllElements();
        super.removeAllItems();

        // Sections are added in this fixed order whatever the bits; for example, platform 5 (bits
        // 1 and 4) gives the Windows section and then the Unix section. A folder that supports
        // several chosen platforms is listed in each of their sections.
        if ((platform & 0x20000) == 0x20000) {
            addSection("General", foldersForPlatform(0x20000));
        }

        if ((platform & 1) == 1) {
            addSection("Windows", foldersForPlatform(1));
        }

        if ((platform & 0x800) == 0x800) {
            addSection("Mac OS Shared", foldersForPlatform(0x800));
        }

        if ((platform & 2) == 2) {
            addSection("Mac OS Classic", foldersForPlatform(2));
        }

        if ((platform & 8) == 8) {
            addSection("Mac OS X", foldersForPlatform(8));
        }

        if ((platform & 4) == 4) {
            addSection("Unix (and Mac OS X)", foldersForPlatform(4));
        }

        if ((platform & 0x200) == 0x200) {
            addSection("Other", foldersForPlatform(0x200));
        }

        if ((platform & 0x400) == 0x400) {
            addSection("Developer Defined", foldersForPlatform(0x400));
        }

    }

    /**
     * The header is added just before the first folder, so a section with no folders leaves no
     * header.
     */
    private void addSection(String name, Enumeration sectionFolders) {
        boolean added = false;
        while (sectionFolders.hasMoreElements()) {
            if (added == false) {
                added = true;
                addHeader(name);
            }

            MagicFolder currentFolder = (MagicFolder) sectionFolders.nextElement();
            addFolder(currentFolder);
        } // while
    }

    /**
     * Returns the folders of MagicFolder.folders() that support the given platform bit, in their
     * original order.
     */
    private static Enumeration foldersForPlatform(int platform) {
        Vector platformVector = new Vector();
        Enumeration allFolders = MagicFolder.folders();

        while (allFolders.hasMoreElements()) {
            MagicFolder current = (MagicFolder) allFolders.nextElement();

            if (current.supportsPlatform(platform)) {
                platformVector.addElement(current);
            }
        }

        return platformVector.elements();
    }

    public void addHeader(String header) {
        addFolder(getHeader(header));
    }

    /**
     * Creates the header on first use and reuses it afterwards for that title.
     */
    private HeaderFolder getHeader(String header) {
        HeaderFolder h = (HeaderFolder) headers.get(header);

        if (h == null) {
            h = new HeaderFolder(header);
            headers.put(header, h);
        }

        return h;
    }

    /**
     * Display text is the folder's short visual name; the folder itself goes in the parallel list.
     */
    public synchronized void addFolder(MagicFolder folder) {
        folders.addElement(folder);
        super.addItem(folder.getShortVisualName());
    }

    /**
     * Unknown folders are ignored; after a removal, the header tidy-up may delete one more item.
     */
    public synchronized void removeFolder(MagicFolder folder) {
        int index = folders.indexOf(folder);

        if (index == -1) {
            return;
        }

        folders.removeElementAt(index);
        super.removeItemAt(index);
        removeAdjacentHeader(index);
    }

    /**
     * index now points at the entry that followed the removed folder. If the entries just before
     * and at index are both headers, the section above is empty and its header goes; otherwise a
     * header left at the very end goes.
     */
    private void removeAdjacentHeader(int index) {
        if (index > 0 && index < folders.size() - 1
                && getFolderAt(index - 1) instanceof HeaderFolder
                && getFolderAt(index) instanceof HeaderFolder) {
            // remove above
            super.removeItemAt(index - 1);
            folders.removeElementAt(index - 1);
        } else if ((getFolderAt(folders.size() - 1) instanceof HeaderFolder)) {
            // remove last
            super.removeItemAt(folders.size() - 1);
            folders.removeElementAt(folders.size() - 1);
        }
    }

    /**
     * A folder missing from the list is selected by name through the base class, and
     * lastValidIndex is left as it was; a missing folder with a null or blank name is only logged.
     */
    public synchronized void select(MagicFolder folder) {
        if (folder == null) {
            return;
        }

        int index = folders.indexOf(folder);

        if (index == -1) {
            String folderName = folder.getShortVisualName();
            if (folderName == null || folderName.trim().equals("")) {
                System.err.println("JZGMagicFolderComboBox.select: MagicFolder name is null or empty!");
            } else {
                super.selectItem(folderName);
            }
        } else {
            // remember the selected index
            lastValidIndex = index;

            super.setSelectedIndex(index);
        }
    }

    public MagicFolder getSelectedFolder() {
        return getFolderAt(getSelectedIndex());
    }

    /**
     * Header entries come back as stored; other entries are replaced by the registered folder,
     * looked up by id or, when the id is -1, by class name.
     */
    public MagicFolder getFolderAt(int index) {
        final MagicFolder folder = (MagicFolder) folders.elementAt(index);
        return resolveFolder(folder);
    }

    private MagicFolder resolveFolder(MagicFolder folder) {
        if (folder instanceof HeaderFolder) {
            return folder;
        }

        int id = folder.getId();

        if (id != -1) {
            return MagicFolder.get(id);
        } else {
            return MagicFolder.get(folder.getClass().getName());
        }
    }

    /*
     * Item listener stuff
     */

    public transient ItemListener itemListener;

    /**
     * Listeners added here go to the multicaster, not to the base combo box; itemListener is null
     * while none are registered.
     */
    public synchronized void addItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l) {
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }


    public void itemStateChanged(ItemEvent e) {
        // A header selection is reverted and the event is not forwarded; a folder selection
        // updates lastValidIndex and then reaches the chained listeners.
        if (getSelectedFolder() instanceof HeaderFolder) {
            // headers cannot be selected
            setSelectedIndex(lastValidIndex);
        } else {
            // update lastSelected variable
            lastValidIndex = getSelectedIndex();

            if (itemListener != null) {
                itemListener.itemStateChanged(e);
            }
        }
    }

    // non-selectable section title shown in the list
    private static class HeaderFolder extends MagicFolder {
        /**
         * Fields come from MagicFolder: no platforms are set, and the name is the display text, so
         * "General" shows as "------ General ------".
         */
        HeaderFolder(String headerTitle) {
            mid = -1;
            path = "";
            name = "------ " + headerTitle + " " + "------";
            platforms = 0;
        }

        public void initialize() {
        }

        public void update(Object io) {
        }
    }
}
