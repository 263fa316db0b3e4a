package com.zerog.ia.designer.customizers;

import java.awt.Component;
import java.util.Vector;

import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import unnamed.ProjectWindow;
import unnamed.TabButton;

/**
 * The Components page of the Organization task: the project's components, which are added,
 * renamed in the component editor and removed here.
 */
public class TComponents extends PieceListPage
{
    private InstallComponentCust componentPanel;

    public TComponents(TabButton tab, ProjectWindow designer)
    {
        super(tab, designer);
    }

    protected Vector getPieces(Installer installer)
    {
        return new Vector(installer.installComponents);
    }

    protected InstallPiece addNewPiece(Installer installer)
    {
        InstallComponent component = new InstallComponent();
        component.setComponentName("New Component");
        component.setShortName("NewComp");
        installer.addVisualChild(component);
        return component;
    }

    protected Component getEditor()
    {
        if (componentPanel == null)
            componentPanel = new InstallComponentCust();
        return componentPanel;
    }

    protected void editPiece(InstallPiece piece)
    {
        componentPanel.setObject(piece);
    }

    /** The component's name changed: the list shows it. */
    public void refreshComponents()
    {
        list.repaint();
    }
}
