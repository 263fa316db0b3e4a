/*
 * Carries one InstallPiece during a drag from a PieceTree and offers only PieceTree's JVM-local
 * piece flavor.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public class PieceTransferable implements Transferable {

	private InstallPiece piece;
	private final PieceTree owner;
	
	public PieceTransferable(PieceTree owner, InstallPiece piece) {
		this.owner = owner; 
		this.piece = piece;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return PieceTree.getFlavors();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return PieceTree.PIECE_FLAVOR.match(flavor);
	}

	public synchronized Object getTransferData(DataFlavor flavor)
			throws UnsupportedFlavorException {
		// Returns the held piece reference itself; any other flavor raises
		// UnsupportedFlavorException.
		if (PieceTree.PIECE_FLAVOR.match(flavor)) {
			return piece;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

}
