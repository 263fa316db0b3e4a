package unnamed;

import javax.swing.tree.TreeModel;

/**
 * The tree of an actions container that lists its actions, as the action dashboards use it to
 * show their edits: the selected piece, selecting a piece again, and the tree's model and repaint.
 */
public interface ActionsPanel {

    Object getSelectedPiece();

    void selectPiece(Object piece);

    void clearPieceSelection();

    TreeModel getModel();

    void repaint();
}
