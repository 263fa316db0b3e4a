package unnamed;

import java.awt.Frame;

import com.zerog.ia.installer.InstallPiece;

/** PieceChooserDialog: the name some designer files give to {@link ActionChooserDialog}. */
public class PieceChooserDialog extends ActionChooserDialog {

    public PieceChooserDialog(Frame owner, InstallPiece rootPiece, ObjectFilter filter, String emptyText) {
        super(owner, rootPiece, filter, emptyText);
    }
}
