package unnamed;

import java.util.Vector;

import com.zerog.ia.installer.InstallPiece;

/**
 * The designer window as its task pages see it: it shows the project's name in its title and the
 * project's information, imports merge modules, is told of changes, and holds the clipboard of
 * the Edit menu (one action and a list of rules) with the menu's enabled states.
 */
public interface ProjectWindow
{
    /** Shows the project's current name in the title. */
    void updateTitle();

    /** Shows the project's current information on the project page. */
    void refreshProjectInfo();

    /** Lets the user choose a merge module and merges it into the project. */
    void importMergeModule();

    /** A page changed the project outside the property editors. */
    void notifyModified();

    InstallPiece getPiece();

    InstallPiece getPieceCopy();

    void setPiece(InstallPiece piece);

    Vector getRules();

    Vector getRulesCopy();

    void setRules(Vector rules);

    /** Tells the user that only remainingRules of the pasted rules fit the action. */
    void showRulesPasteWarning(int remainingRules);

    /** The selection allows cut and copy; the flag tells whether it has rules. */
    void setEditEnabled(boolean rulesSelected);

    void clearClipboardFlags();

    void clearEditFlags();

    /** Paste is enabled when the clipboard holds something the active page takes. */
    void refreshPasteFlags();
}
