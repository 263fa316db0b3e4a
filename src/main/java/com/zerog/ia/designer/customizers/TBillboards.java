package com.zerog.ia.designer.customizers;

import java.awt.CardLayout;
import java.awt.Component;
import java.util.Vector;

import com.zerog.ia.installer.Billboard;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import unnamed.PlainContainer;
import unnamed.ProjectWindow;
import unnamed.TabButton;

/**
 * The Billboards page of the Project task: the images the installer shows while it installs.
 * Billboards are added and removed here; the billboard editor below the list chooses the image.
 */
public class TBillboards extends PieceListPage
{
    private BillboardCust billboardPanel;
    private PlainContainer editorPanel;
    private CardLayout editorCards;

    public TBillboards(TabButton tab, ProjectWindow designer)
    {
        super(tab, designer);
    }

    protected Vector getPieces(Installer installer)
    {
        return new Vector(installer.billboards);
    }

    protected InstallPiece addNewPiece(Installer installer)
    {
        Billboard billboard = new Billboard();
        installer.addVisualChild(billboard);
        return billboard;
    }

    protected Component getEditor()
    {
        if (editorPanel == null)
        {
            billboardPanel = new BillboardCust();
            editorCards = new CardLayout();
            editorPanel = new PlainContainer();
            editorPanel.setLayout(editorCards);
            editorPanel.add(new noBillboard(), "none");
            editorPanel.add(billboardPanel, "billboard");
        }
        return editorPanel;
    }

    protected void editPiece(InstallPiece piece)
    {
        if (piece instanceof Billboard)
        {
            billboardPanel.setObject(piece);
            editorCards.show(editorPanel, "billboard");
        }
        else
        {
            editorCards.show(editorPanel, "none");
        }
    }

    /** The billboard's image changed: the list shows it. */
    public void refreshBillboards()
    {
        list.repaint();
    }
}
