/*
 * Keeps a single-selection list of one kind of project piece in step with the project and uses the
 * list selection to drive the piece editor. Subclasses supply the pieces, how a new piece is made
 * and added, the editor component, and how a piece is shown in it. createUI lays these out and
 * fills the list. Every change (refresh, Add, Remove) ends in refreshList, which rebuilds the list
 * from the project and picks a selection, and selection changes reach the editor through
 * valueChanged.
 */
package com.zerog.ia.designer.customizers;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.ProjectWindow;
import unnamed.TabButton;

/**
 * A page of the Organization task that lists one kind of the project's pieces (features,
 * components, billboards): the list, Add and Remove buttons, and below them the editor of the
 * selected piece, through which it is renamed.
 */
abstract class PieceListPage extends TaskCustomizer implements ActionListener, ListSelectionListener
{
    protected JList list;
    protected DesignerButton addButton;
    protected DesignerButton removeButton;

    PieceListPage(TabButton tab, ProjectWindow designer)
    {
        super(tab, designer);
    }

    /** The pieces the page lists, in order. */
    protected abstract Vector getPieces(Installer installer);

    /** Makes a new piece and adds it to the project. */
    protected abstract InstallPiece addNewPiece(Installer installer);

    /** The editor of one piece, shown below the list. */
    protected abstract Component getEditor();

    /** Shows the piece (or null) in the editor. */
    protected abstract void editPiece(InstallPiece piece);

    /**
     * getEditor is called here, so a subclass must be able to return its editor before createUI
     * has run. The refresh at the end fills the list for an object that was set earlier.
     */
    public void createUI()
    {
        setBackground(DesignerColors.BACKGROUND);
        setFont(DesignerFonts.defaultFont);
        list = new JList();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setFont(DesignerFonts.defaultFont);
        list.addListSelectionListener(this);
        JScrollPane scroller = new JScrollPane(list);
        addButton = new DesignerButton("Add");
        removeButton = new DesignerButton("Remove");
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        addComponent(scroller, 0, 0, 1, 2, GridBagConstraints.BOTH, new Insets(4, 4, 0, 0), GridBagConstraints.CENTER, 1.0, 0.5);
        addComponent(addButton, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(4, 6, 0, 4), GridBagConstraints.NORTH, 0.0, 0.0);
        addComponent(removeButton, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(4, 6, 0, 4), GridBagConstraints.NORTH, 0.0, 1.0);
        addComponent(getEditor(), 0, 2, 2, 1, GridBagConstraints.BOTH, new Insets(6, 4, 4, 4), GridBagConstraints.CENTER, 1.0, 0.5);
        refresh();
    }

    public void refresh()
    {
        // The selection is read before refreshList replaces the list data, because setListData
        // installs a new model on the JList and clears its selection.
        refreshList(getSelectedPiece());
    }

    /** Lists the project's pieces again and selects the piece (or the first one). */
    protected void refreshList(InstallPiece select)
    {
        // There is no list before createUI, so a setObject that arrives first only stores the
        // object, and createUI's own refresh lists it later.
        if (list == null)
            return;
        Installer installer = getInstaller();
        Vector pieces = installer != null ? getPieces(installer) : new Vector();
        list.setListData(pieces);
        // Selecting through the list fires valueChanged, which shows the piece. When the list is
        // empty nothing gets selected, so the editor is cleared directly.
        if (select != null && pieces.contains(select))
            list.setSelectedValue(select, true);
        else if (!pieces.isEmpty())
            list.setSelectedIndex(0);
        else
            editPiece(null);
        addButton.setEnabled(installer != null);
        removeButton.setEnabled(list.getSelectedValue() != null);
        list.repaint();
    }

    public InstallPiece getSelectedPiece()
    {
        return list != null ? (InstallPiece) list.getSelectedValue() : null;
    }

    public void valueChanged(ListSelectionEvent e)
    {
        // Skips the interim events of a selection that is still being made, such as during a mouse
        // drag.
        if (e.getValueIsAdjusting())
            return;
        InstallPiece piece = getSelectedPiece();
        removeButton.setEnabled(piece != null);
        editPiece(piece);
    }

    public void actionPerformed(ActionEvent e)
    {
        Installer installer = getInstaller();
        if (installer == null)
            return;
        if (e.getSource() == addButton)
        {
            // The new piece is passed to refreshList, so it becomes the selection once it is
            // listed.
            InstallPiece piece = addNewPiece(installer);
            installer.setDirtyFlags();
            refreshList(piece);
        }
        else if (e.getSource() == removeButton)
        {
            InstallPiece piece = getSelectedPiece();
            if (piece == null)
                return;
            // The index is taken before removal so that the piece moving up into that place is
            // selected next. For example, removing index 2 of three pieces leaves two, and min(2,
            // 1) selects the new last one; removing index 0 selects the former second piece.
            int index = list.getSelectedIndex();
            piece.removeFromTrees();
            installer.setDirtyFlags();
            Vector pieces = getPieces(installer);
            refreshList(pieces.isEmpty() ? null : (InstallPiece) pieces.elementAt(Math.min(index, pieces.size() - 1)));
        }
    }
}
