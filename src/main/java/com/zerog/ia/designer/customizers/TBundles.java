package com.zerog.ia.designer.customizers;

import java.awt.Component;
import java.util.Vector;

import com.zerog.ia.installer.InstallBundle;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.InstallSet;
import com.zerog.ia.installer.Installer;

import unnamed.ProjectWindow;
import unnamed.TabButton;

/**
 * The Features page of the Organization task: the project's features, which are added (to the
 * default install set), renamed in the feature editor and removed here.
 */
public class TBundles extends PieceListPage
{
    private Bundle bundlePanel;

    public TBundles(TabButton tab, ProjectWindow designer)
    {
        super(tab, designer);
    }

    protected Vector getPieces(Installer installer)
    {
        return installer.getBundleListFlattened();
    }

    protected InstallPiece addNewPiece(Installer installer)
    {
        InstallBundle bundle = new InstallBundle();
        bundle.setBundleName("New Feature");
        bundle.setShortName("New");
        installer.addVisualChild(bundle);
        InstallSet set = installer.getDefaultInstallSet();
        if (set != null)
            set.addInstallChild(bundle);
        return bundle;
    }

    protected Component getEditor()
    {
        if (bundlePanel == null)
            bundlePanel = new Bundle();
        return bundlePanel;
    }

    protected void editPiece(InstallPiece piece)
    {
        bundlePanel.setObject(piece);
    }

    /** The feature's name changed: the list shows it. */
    public void refreshBundles()
    {
        list.repaint();
    }
}
