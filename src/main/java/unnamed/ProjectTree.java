/*
 * Builds a JTree over an InstallPieceTreeModel and swaps in a renderer that keeps the default look
 * but changes each item's text and picture. setFilteredRoot passes the root and filter straight to
 * that model, so it relies on the model still being the one set in the constructor.
 */
package unnamed;

import com.zerog.ia.installer.FileAction;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.actions.InstallZipfile;

import java.awt.Component;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The wizard's tree of the project's folders and archives (setFilteredRoot picks the root and the
 * filter). Each item shows its name with a folder or archive picture, badged when the item is on
 * the project's class path.
 */
public class ProjectTree extends JTree {
    private static final String IMAGES = "com/zerog/ia/designer/images/";
    /**
     * These initializers run after the JTree constructor but before setCellRenderer, so all four
     * icons exist before the renderer is installed.
     */
    private final Icon folderIcon = icon(new String[] {"folder.png"});
    private final Icon archiveIcon = icon(new String[] {"folderArchive.png"});
    private final Icon folderCpIcon = icon(new String[] {"folder.png", "cpBadge.png"});
    private final Icon archiveCpIcon = icon(new String[] {"folderArchive.png", "cpBadge.png"});

    public ProjectTree() {
        super(new InstallPieceTreeModel());
        setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean focus) {
                super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
                if (value instanceof InstallPiece) {
                    setText(((InstallPiece) value).getVisualName());
                }
                // Two checks pick one of four icons: for example, a class-path InstallZipfile gets
                // archiveCpIcon, and a value that is not a FileAction gets folderIcon.
                boolean archive = value instanceof InstallZipfile;
                // The placeholder action is ruled out before isInClasspath is called, so it never
                // gets a badge.
                boolean inClasspath = value instanceof FileAction
                        && value != InstallPieceTreeModel.placeholderAction
                        && ((FileAction) value).isInClasspath();
                setIcon(archive ? (inClasspath ? archiveCpIcon : archiveIcon)
                        : (inClasspath ? folderCpIcon : folderIcon));
                return this;
            }
        });
    }

    public void setFilteredRoot(InstallPiece root, ObjectFilter filter) {
        ((InstallPieceTreeModel) getModel()).setRoot(root, filter);
    }

    /**
     * Loads each named image from the images folder and passes them to BadgedIcon in the order
     * given.
     */
    private Icon icon(String[] names) {
        Vector images = new Vector();
        for (int i = 0; i < names.length; i++) {
            images.addElement(GuiUtil.loadImage(IMAGES + names[i], this));
        }
        return new BadgedIcon(images);
    }
}
