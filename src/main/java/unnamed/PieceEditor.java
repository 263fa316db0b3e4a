/*
 * Defines an editor for InstallPieces with a reset, activate, refresh, commit or cancel cycle,
 * plus access to the current, selected and child pieces.
 */
package unnamed;

import com.zerog.ia.installer.InstallPiece;

import java.util.Vector;

public interface PieceEditor {
   void reset();

   void setActive(boolean active);

   void refresh();

   void commit();

   void cancel();

   InstallPiece getCurrentPiece();

   InstallPiece getSelectedPiece();

   void setCurrentPiece(InstallPiece piece);

   Vector getPieces();

   Vector getChildPieces();

   void setPieces(Vector pieces);

   void setStep(int step);
}
