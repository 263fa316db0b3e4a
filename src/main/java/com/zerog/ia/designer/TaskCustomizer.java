package com.zerog.ia.designer;

import java.awt.Component;

import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import unnamed.GridBagPanel;
import unnamed.ProjectWindow;
import unnamed.TabButton;

/**
 * Base of the designer's task pages (the Project, Organization, Pre-Install, Install,
 * Post-Install and Build tasks, and the pages inside them). A page is shown by its tab, belongs
 * to the designer window, and edits one object (the project, or a piece of it): createUI builds
 * the page once, setObject gives it the object to show and calls refresh. The Edit menu's
 * commands reach the active task through cut, copy, paste, clear and the rule commands, which a
 * page with a selection to edit overrides; here they do nothing.
 */
public class TaskCustomizer extends GridBagPanel
{
    /** Resource folder of the designer's images. */
    public static final String IMAGE_PATH = "com/zerog/ia/designer/images/";

    /** The tab that shows this page. */
    public TabButton tab;
    /** The designer window the page belongs to. */
    public ProjectWindow designer;
    /** The object the page edits. */
    public Object customizedObject;

    public TaskCustomizer()
    {
        this(null, null);
    }

    public TaskCustomizer(TabButton tab)
    {
        this(tab, null);
    }

    public TaskCustomizer(TabButton tab, ProjectWindow designer)
    {
        this.tab = tab;
        this.designer = designer;
    }

    /** Builds the page's contents; called once after construction. */
    public void createUI()
    {
    }

    /** Gives the page the object to edit and shows it. */
    public void setObject(Object object)
    {
        customizedObject = object;
        refresh();
    }

    /** Shows the edited object's current values; pages override it. */
    public void refresh()
    {
    }

    /** The project the edited object belongs to, or null. */
    public Installer getInstaller()
    {
        if (customizedObject instanceof Installer)
            return (Installer) customizedObject;
        if (customizedObject instanceof InstallPiece)
            return ((InstallPiece) customizedObject).getInstaller();
        return null;
    }

    /** The resource folder of the designer's images, e.g. for the tab images. */
    public String getImagePath()
    {
        return IMAGE_PATH;
    }

    /** The task page that holds the component, or null. */
    public static TaskCustomizer getCustomizerFor(Component component)
    {
        for (Component c = component; c != null; c = c.getParent())
        {
            if (c instanceof TaskCustomizer)
                return (TaskCustomizer) c;
        }
        return null;
    }

    // ------------------------------------------------------------------ Edit menu

    public void cut()
    {
    }

    public void copy()
    {
    }

    public void paste()
    {
    }

    public void clear()
    {
    }

    /** Whether a paste of the piece fits this page. */
    public boolean canPaste(InstallPiece piece)
    {
        return false;
    }

    public void cutSelectedRules()
    {
    }

    public void copySelectedRules()
    {
    }

    public void cutAllRules()
    {
    }

    public void copyAllRules()
    {
    }

    public void appendRules()
    {
    }

    public void replaceRules()
    {
    }

    public void clearSelectedRules()
    {
    }

    public void clearAllRules()
    {
    }
}
