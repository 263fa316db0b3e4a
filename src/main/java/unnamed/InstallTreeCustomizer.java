/*
 * Provides the shared tree page behind the designer's action trees. It lays out a header and a
 * tree panel, keeps the tree selection in step with the actions container and the rules panel, and
 * runs a right-click menu of cut, copy, paste, duplicate, clear, rule-transfer and folder-move
 * commands. Subclasses supply the panels, the remaining layout, cloning, insertion and the
 * onChanged and bindPiece hooks. Each command reads the selected piece from the tree and changes
 * it or the designer's piece and rule clipboards. It then calls refreshSelection, which reloads
 * the tree model, reselects a piece and hands it to notifyChanged.
 */
package unnamed;

import com.zerog.ia.designer.AbstractActionsContainer;
import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.designer.customizers.TActions;
import com.zerog.ia.installer.GhostDirectory;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Rule;
import com.zerog.ia.installer.actions.InstallDirectory;
import com.zerog.ia.installer.actions.InstallUninstaller;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.TreePath;

public abstract class InstallTreeCustomizer extends TaskCustomizer implements ActionsView {

    /*
     * Instance variables
     */
    public AbstractActionsContainer actionsContainer;

    /**
     * Rules panel whose selected rule the single-rule commands act on, and which receives each new
     * selection target; notifyChanged tolerates it being null.
     */
    public RulesPanel ruleClipboard;

    /**
     * Holds the tree component; getTree and refreshView go through it, so it must be set before
     * createUI installs the mouse listener.
     */
    public TreePanel treeHolder;

    /**
     * Model behind the tree, used for the piece count, for reload and for the path that
     * refreshSelection passes to makeVisible.
     */
    public PieceTreeModel treeModel;

    /*
     * Abstract methods
     */
    public abstract JComponent createTreePanel();

    /**
     * Supplies the component that createUI places in the first grid row.
     */
    public abstract JComponent createHeaderPanel();

    /**
     * Called by createUI after both panels are added and before the popup menu is built, for any
     * further layout a subclass needs.
     */
    public abstract void finishLayout();

    public InstallTreeCustomizer(TabButton owner, ProjectWindow model) {
        super(owner, model);
    }

    /*
     * Instance methods
     */
    public void createUI() {
        setForeground(DesignerColors.getTextColor());
        setBackground(DesignerColors.BACKGROUND);
        setFont(DesignerFonts.defaultFont);

        // The header goes in row 0 and the tree in row 1; the header's last argument is 1.0, while
        // the tree's is 0.5, or 0.0 in compact, dialog or embedded mode.
        final JComponent topPanel = createHeaderPanel();
        addComponent(topPanel, 0, 0, 1, 1, 1, new Insets(2, 4, 0, 3), GridBagConstraints.CENTER, 1.0, 1.0);

        JComponent treePanel = createTreePanel();
        if (DesignerFlags.compactMode || DesignerFlags.dialogMode || DesignerFlags.embeddedMode) {
            addComponent(treePanel, 0, 1, 1, 1, 1, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0, 0.0);
        } else {
            addComponent(treePanel, 0, 1, 1, 1, 1, new Insets(3, 3, 0, 0), GridBagConstraints.CENTER, 1.0, 0.5);
        }

        // Runs after both rows exist, so a subclass can add components around them.
        finishLayout();

        // Must come before installPopupListener: showPopup prints an error and shows nothing while
        // popupMenu is still null.
        buildPopupMenu2();
        installPopupListener();

        // Applied last, once every child component has been added.
        PanelStyler.apply(this);
    }

    /**
     * Goes through treeHolder on each call rather than caching the tree.
     */
    public PieceTree getTree() {
        return treeHolder.getTree();
    }

    /** The tree shows the changes made in the properties area. */
    public void refreshView() {
        treeHolder.refresh();
    }

    /** The static check of an action class that tells whether this page takes it. */
    public String getEnabledMethodName() {
        return "canBeDisplayed";
    }

    /**
     * Reloads the tree model and reselects selectPiece or, when it is null, whatever piece was
     * selected before the reload; the chosen piece, possibly null, is then passed to
     * notifyChanged. For example, refreshSelection(null) with piece P selected reloads and
     * reselects P, while with an empty model it clears the selection and notifies with null.
     */
    public void refreshSelection(InstallPiece selectPiece) {
        // if selectPiece is null, then we are refreshing the current
        // selection
        // remember the current piece
        if (selectPiece == null) {
            // An empty model has no selection to keep, so the tree is not asked for one.
            if (treeModel.getPieceCount() > 0) {
                selectPiece = (InstallPiece) getTree().getSelectedPiece();
            } else {
                selectPiece = null;
            }
        }

        // The reload comes after the previous selection is captured and before it is reapplied.
        treeModel.reload();

        // The piece is selected, the holder refreshed, and then the path to the piece is passed to
        // makeVisible.
        if (selectPiece != null) {
            getTree().selectPiece(selectPiece);
            treeHolder.refresh();
            getTree().makeVisible(treeModel.getPathToPiece(selectPiece));
        } else {
            // there is no piece to select
            getTree().clearPieceSelection();
        }

        // Called even when nothing is selected, so the actions container and rules panel receive
        // null in that case.
        notifyChanged(selectPiece);
    }

    /**
     * Pushes the new selection to the actions container, then to the rules panel if there is one,
     * and lastly to the subclass through onChanged.
     */
    public void notifyChanged(Object input) {
        actionsContainer.setSelectedObject(input);

        if (ruleClipboard != null)
            ruleClipboard.setTarget(input);

        onChanged(input);
    }

    /**
     * Subclass hook called last in notifyChanged, after the container and the rules panel already
     * have the new input.
     */
    public abstract void onChanged(Object input);

    /**
     * Called by revealPiece with the piece returned by the actions container, before the tree is
     * refreshed to select it.
     */
    public abstract void bindPiece(InstallPiece resolvedPiece);

    /**
     * includingChildren is true from duplicatePiece, which clear uses, and false from cut; the
     * returned piece is what those commands select next.
     */
    public abstract InstallPiece clonePiece(InstallPiece piece, boolean includingChildren);

    public InstallPiece duplicatePiece(InstallPiece piece) {
        return clonePiece(piece, true);
    }

    /**
     * Hands the piece to the actions container and returns the container's result, which callers
     * use in place of the argument.
     */
    public InstallPiece resolvePiece(InstallPiece piece) {
        Object piece2 = actionsContainer.addPiece(piece);
        return (InstallPiece) piece2;
    }

    ///////////////////////////////////////////////////////////////
    // Popup menu event delegates
    ///////////////////////////////////////////////////////////////

    public void copySelectedRules() {
        transferSelectedRule(false);
    }

    public void cutSelectedRules() {
        transferSelectedRule(true);
    }

    /**
     * Puts the rule selected in the rules panel on the designer's rule clipboard as a one-element
     * list, replacing what was there. Cut puts the rule object itself there after releasing its
     * reference IDs, and removes it from the piece; copy puts a copy there and leaves the piece
     * unchanged. Nothing happens unless a non-GhostDirectory piece and a rule are both selected.
     */
    private void transferSelectedRule(boolean cut) {
        InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();

        if (piece == null || piece instanceof GhostDirectory)
            return;

        Rule rule = ruleClipboard.getSelectedRule();

        if (rule == null)
            return;

        Rule copy;

        if (cut) {
            copy = rule;
            releasePiece(copy);
        } else {
            copy = (Rule) rule.getCopy();
        }

        // The clipboard rule is detached from any container, so while on the clipboard it belongs
        // to no piece.
        copy.setContainer(null);

        Vector ruleNodeDatas = new Vector();
        ruleNodeDatas.addElement(copy);
        designer.setRules(ruleNodeDatas);

        // The original rule is removed only after the clipboard has been set; refreshSelection
        // then redisplays the same piece.
        if (cut) {
            piece.removeRule(rule);
        }

        refreshSelection(piece);
    }

    public void copyAllRules() {
        transferAllRules(false);
    }

    public void cutAllRules() {
        transferAllRules(true);
    }

    /**
     * Works like transferSelectedRule, but on every rule of the piece: each is released and taken
     * as is (cut) or copied (copy), then detached, and the whole list replaces the rule clipboard.
     * For a piece with 3 rules the clipboard ends with 3 entries; an empty enumeration leaves it
     * an empty list.
     */
    private void transferAllRules(boolean cut) {
        InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();

        if (piece == null || piece instanceof GhostDirectory)
            return;

        Enumeration rules = piece.getRules();
        Vector datas = new Vector();
        while (rules.hasMoreElements()) {
            Rule copy;

            if (cut) {
                copy = (Rule) rules.nextElement();
                releasePiece(copy);
            } else {
                copy = (Rule) ((InstallPiece) rules.nextElement()).getCopy();
            }

            copy.setContainer(null);
            datas.addElement(copy);
        }

        // Removal waits until the loop has finished reading the enumeration.
        if (cut) {
            piece.removeAllRules();
        }

        // copy the rules to the clipboard
        designer.setRules(datas);

        refreshSelection(piece);
    }

    public void replaceRules() {
        pasteRules(true);
    }

    public void appendRules() {
        pasteRules(false);
    }

    /**
     * Adds the rules on the designer's rule clipboard to the selected piece, first removing the
     * piece's own rules when replace is true. Each rule whose class RuleCompatibility accepts for
     * the piece is added; the others are logged and counted, and the warning receives the number
     * that were pasted. For example, 5 clipboard rules of which 2 are incompatible give a warning
     * with 3.
     */
    private void pasteRules(boolean replace) {

        // Read before the selection checks; a null clipboard ends the paste.
        Vector ruleClip = designer.getRulesCopy();

        InstallPiece tp = (InstallPiece) getTree().getSelectedPiece();

        if (ruleClip == null || tp == null || tp instanceof GhostDirectory) {
            return;
        }

        Enumeration e = ruleClip.elements();

        int removeCount = 0;

        boolean showWarning = false;

        // With replace, the old rules are removed even if none of the clipboard rules turns out to
        // be compatible.
        if (replace)
            tp.removeAllRules();

        while (e.hasMoreElements()) {
            Rule rule = (Rule) e.nextElement();

            if (RuleCompatibility.isCompatible(rule.getClass(), tp))
                tp.addRule(rule);
            else {
                System.err.println("is not compatible:" + tp + " with rule" + rule);
                showWarning = true;

                // count the rules that could not be pasted
                removeCount++;
            }
        }

        // The warning appears only when at least one rule was rejected.
        if (showWarning)
            designer.showRulesPasteWarning(ruleClip.size() - removeCount);

        refreshSelection(tp);
    }

    /**
     * Pastes the designer's piece clipboard; revealPiece returns at once when getPieceCopy gives
     * null.
     */
    public void paste() {
        revealPiece(designer.getPieceCopy());
    }

    /**
     * Adds the piece through resolvePiece, lets the subclass bind the container's result, then
     * reloads the tree with that result selected.
     */
    public void revealPiece(InstallPiece piece) {
        if (piece == null) {
            return;
        }

        // add the piece to the actions container and select the result
        InstallPiece selectPiece = null;
        Object cInput = resolvePiece(piece);
        selectPiece = (InstallPiece) cInput;

        bindPiece(selectPiece);
        refreshSelection(selectPiece);
    }

    /**
     * Puts a copy of the selected piece on the designer's piece clipboard and leaves the piece
     * itself in place.
     */
    public void copy() {
        InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();

        if (piece == null || piece instanceof GhostDirectory)
            return;

        designer.setPiece((InstallPiece) piece.getCopy());
        refreshSelection(piece);
    }

    public void cut() {
        InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();

        if (piece == null || piece instanceof GhostDirectory)
            return;
        // The piece and all its visual descendants give up their reference IDs before the piece
        // itself, not a copy, goes on the clipboard.
        releasePiece(piece);
        designer.setPiece((InstallPiece) piece);
        // The next selection is the subclass's clonePiece result without children.
        InstallPiece nextPiece = clonePiece(piece, false);
        refreshSelection(nextPiece);
    }

    /**
     * Releases reference IDs depth-first: the piece first, then each visual child recursively. A
     * null child enumeration stops the recursion at that piece. Rules are passed here too, so a
     * Rule is an InstallPiece.
     */
    public void releasePiece(InstallPiece piece) {
        piece.releaseReferenceID();
        Enumeration allReleaseChildren = piece.getVisualChildren();

        if (allReleaseChildren == null) {
            return;
        }

        while (allReleaseChildren.hasMoreElements()) {
            InstallPiece child = (InstallPiece) allReleaseChildren.nextElement();
            releasePiece(child);
        }
    }

    /**
     * Selects the result of duplicatePiece, that is clonePiece with children, for the selected
     * non-GhostDirectory piece.
     */
    public void clear() {
        InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();

        // no valid tree selection
        if (piece == null || piece instanceof GhostDirectory) {
            return;
        }
        InstallPiece nextPiece = duplicatePiece(piece);
        refreshSelection(nextPiece);
    }

    /**
     * Releases the reference IDs of each rule before removing them all; a null rule enumeration
     * skips only the release step.
     */
    public void clearAllRules() {
        InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();

        if (piece == null || piece instanceof GhostDirectory)
            return;

        Enumeration rules = piece.getRules();

        if (rules != null) {
            while (rules.hasMoreElements()) {
                InstallPiece rule = (InstallPiece) rules.nextElement();
                releasePiece(rule);
            }
        }

        piece.removeAllRules();
        refreshSelection(piece);
    }

    /**
     * Releases and removes the one rule selected in the rules panel; unlike cutSelectedRules, it
     * puts nothing on the clipboard.
     */
    public void clearSelectedRules() {
        InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();

        if (piece == null || piece instanceof GhostDirectory)
            return;

        // get the selected rule
        Rule rule = ruleClipboard.getSelectedRule();

        if (rule == null)
            return;

        releasePiece(rule);
        piece.removeRule(rule);
        refreshSelection(piece);
    }

    /*
     * Popup menu variables and methods
     */
    private JPopupMenu popupMenu = null;
    /**
     * Menu items stay null until buildPopupMenu2 runs; menuListener tells them apart by identity.
     */
    private JMenuItem addActionItem = null;
    /**
     * Created only when this is a TActions page, so it stays null otherwise, as does
     * moveToFolderItem.
     */
    private JMenuItem addFilesItem = null;
    private JMenuItem cutActionItem = null;
    private JMenuItem copyActionItem = null;
    private JMenuItem pasteActionItem = null;
    private JMenuItem duplicateActionItem = null;
    private JMenuItem clearActionItem = null;
    private JMenu cutRuleMenu = null;
    private JMenuItem cutAllRuleItem = null;
    private JMenuItem cutSelectedRuleItem = null;
    private JMenu copyRuleMenu = null;
    private JMenuItem copyAllRuleItem = null;
    private JMenuItem copySelectedRuleItem = null;
    private JMenu pasteRuleMenu = null;
    private JMenuItem pasteAppendItem = null;
    private JMenuItem pasteReplaceItem = null;
    private JMenu clearRuleMenu = null;
    private JMenuItem clearAllRuleItem = null;
    private JMenuItem clearSelectedRuleItem = null;
    private FolderMenu moveToFolderItem = null;
    /**
     * One listener shared by every item, dispatching on the event source.
     */
    private ActionListener menuListener = null;

    public void installPopupListener() {
        // Popup triggers differ across platforms, so check on release
        // as well as on press.

        MouseAdapter ieAdapter = new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                mousePressed(e);
            }

            // Finds the tree node under the pointer and, on a popup trigger, selects it and opens
            // the menu; when no node is there, the menu opens for the current selection with
            // updateTree false.
            public void mousePressed(MouseEvent ie) {
                int row = getTree().getRowForLocation(ie.getX(), ie.getY());
                TreePath path = getTree().getPathForLocation(ie.getX(), ie.getY());

                Object selection = null;
                // A click outside every row gives a null path; the exception from reading it is
                // swallowed, so selection stays null.
                try {
                    selection = path.getLastPathComponent();
                } catch (Exception e) {
                }

                if (ie.isPopupTrigger()) {
                    boolean selectNew = true;

                    // selection non-null (valid)
                    if (selection != null) {
                        getTree().selectPiece(selection);
                    } else {
                        // nothing under the mouse: use the current selection
                        selectNew = false;
                        selection = getTree().getSelectedPiece();
                    }

                    // Nodes that are not InstallPieces, and an empty selection, open no menu.
                    if (selection instanceof InstallPiece) {
                        showPopup(selectNew, (InstallPiece) selection, ie.getX(), ie.getY());
                    }
                }
            }
        };
        getTree().addMouseListener(ieAdapter);
    }

    /**
     * Enables each item for treePiece and opens the menu at x, y in the tree. When updateTree is
     * false because the click missed every row, all piece and rule items are disabled except Paste
     * Action, which depends only on the piece clipboard. Add Action and Add Files are never
     * disabled here.
     */
    public void showPopup(boolean updateTree, InstallPiece treePiece, int x, int y) {
        if (popupMenu == null) {
            System.err.println("InstallTreeCustomizer: popup menu is null!");
            System.err.println("    make sure to call buildPopupMenu() prior to " + "adding the right-click listener");
            return;
        }

        // Copy also needs the copyActions feature; uninstaller and GhostDirectory pieces can be
        // neither copied nor cut.
        boolean okayCopy = Features.isEnabled(Features.copyActions) && updateTree
                && !(treePiece instanceof InstallUninstaller) && !(treePiece instanceof GhostDirectory);

        boolean okayCut = updateTree && !(treePiece instanceof InstallUninstaller)
                && !(treePiece instanceof GhostDirectory);

        // canPaste decides whether the clipboard piece is accepted on this page.
        boolean okayPaste = designer.getPiece() != null && canPaste(designer.getPiece());

        // Duplicate needs everything cut needs, and canPaste must also accept the selected piece
        // itself.
        boolean okayDuplicate = okayCut && canPaste(treePiece);

        Enumeration rules = treePiece.getRules();

        // Only the first element is checked; the enumeration is not read any further.
        boolean hasRules = updateTree && rules != null && rules.hasMoreElements();

        boolean okayCutRule = hasRules;
        boolean okayClearRule = hasRules;

        // Pasting rules needs a non-empty rule clipboard, but the piece needs no rules of its own.
        boolean okayPasteRule = updateTree && designer.getRules() != null
                && designer.getRules().size() > 0;

        cutActionItem.setEnabled(okayCut);
        copyActionItem.setEnabled(okayCopy);
        pasteActionItem.setEnabled(okayPaste);
        duplicateActionItem.setEnabled(okayDuplicate);

        // Clear is allowed on uninstaller pieces, unlike cut and copy.
        clearActionItem.setEnabled(updateTree && !(treePiece instanceof GhostDirectory));

        cutRuleMenu.setEnabled(okayCutRule);
        cutAllRuleItem.setEnabled(okayCutRule);
        cutSelectedRuleItem.setEnabled(okayCutRule);
        copyRuleMenu.setEnabled(hasRules);
        copyAllRuleItem.setEnabled(hasRules);
        copySelectedRuleItem.setEnabled(hasRules);
        pasteRuleMenu.setEnabled(okayPasteRule);
        pasteAppendItem.setEnabled(okayPasteRule);
        pasteReplaceItem.setEnabled(okayPasteRule);
        clearRuleMenu.setEnabled(okayClearRule);
        clearAllRuleItem.setEnabled(okayClearRule);
        clearSelectedRuleItem.setEnabled(okayClearRule);

        // Only TActions pages have the folder menu.
        if (moveToFolderItem != null) {
            moveToFolderItem.setEnabled(updateTree && !(treePiece instanceof GhostDirectory));
        }

        popupMenu.show(getTree(), x, y);
    }

    /**
     * Puts the copy made by the Duplicate item into the tree relative to original; the listener
     * selects the copy afterwards.
     */
    public abstract void insertCopy(InstallPiece original, InstallPiece copy);

    public void buildPopupMenu2() {
        menuListener = new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                Object source = ae.getSource();

                if (source == addActionItem) {
                    actionsContainer.addAction();
                } else if (source == addFilesItem) {
                    // Add Files is handled only on TActions pages; a null result ends the command
                    // without a refresh, and a directory result is expanded before it is selected.
                    if (InstallTreeCustomizer.this instanceof TActions) {
                        InstallPiece newPieces = ((TActions) InstallTreeCustomizer.this).addFiles();
                        if (newPieces instanceof InstallDirectory) {
                            newPieces.setNodeExpanded(true);
                        } else if (newPieces == null) {
                            return;
                        }
                        refreshSelection(newPieces);
                    }
                } else if (source == cutActionItem) {
                    cut();
                } else if (source == copyActionItem) {
                    copy();
                } else if (source == pasteActionItem) {
                    paste();
                } else if (source == duplicateActionItem) {
                    // Duplicate copies the piece directly with getCopy, not through
                    // duplicatePiece, and lets the subclass place it.
                    InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();
                    if (piece == null || piece instanceof GhostDirectory)
                        return;
                    InstallPiece duplicate = piece.getCopy();
                    insertCopy(piece, duplicate);
                    refreshSelection(duplicate);
                } else if (source == clearActionItem) {
                    clear();
                } else if (source == cutAllRuleItem) {
                    cutAllRules();
                } else if (source == cutSelectedRuleItem) {
                    cutSelectedRules();
                } else if (source == copyAllRuleItem) {
                    copyAllRules();
                } else if (source == copySelectedRuleItem) {
                    copySelectedRules();
                } else if (source == pasteAppendItem) {
                    appendRules();
                } else if (source == pasteReplaceItem) {
                    replaceRules();
                } else if (source == clearAllRuleItem) {
                    clearAllRules();
                } else if (source == clearSelectedRuleItem) {
                    clearSelectedRules();
                } else if (source instanceof FolderMenu) {
                    // Move to folder: a null chosen folder ends the command.
                    MagicFolder folder = ((FolderMenu) source).selectedFolder;

                    if (folder == null) {
                        return;
                    }

                    InstallPiece piece = (InstallPiece) getTree().getSelectedPiece();
                    // The walk up the visual parents stops at the first GhostDirectory, whose
                    // destination folder is compared with the chosen one; a piece with no such
                    // ancestor is not moved.
                    InstallPiece parent = piece.getVisualParent();

                    // find the enclosing GhostDirectory
                    while (parent != null && !(parent instanceof GhostDirectory))
                        parent = parent.getVisualParent();

                    if (parent == null || !(parent instanceof GhostDirectory))
                        return;

                    // same folder no need to move
                    if (folder.equals(((GhostDirectory) parent).getDestinationFolder()))
                        return;

                    // detach the piece from its current parent
                    InstallPiece grandWay = piece.getVisualParent();

                    // The piece is detached from its direct parent, which need not be the
                    // GhostDirectory found above.
                    if (grandWay != null) {
                        grandWay.removeVisualChild(piece);

                        // remove ghost directories left empty, except the one for folder id 155
                        if (grandWay instanceof GhostDirectory) {
                            if (grandWay.getNumberVisualChildren() == 0
                                    && ((GhostDirectory) grandWay).getDestinationFolder().getId() != 155) {
                                grandWay.removeFromTrees();
                            }
                        }
                    }

                    // The installer supplies the GhostDirectory for the chosen folder, and the
                    // piece is added under it.
                    piece.getInstaller().getGhostDirectory(folder).addVisualChild(piece);

                    refreshSelection(piece);
                }
            }
        };

        // Items are added in display order, with separators between groups; the rule commands sit
        // in submenus with All/Selected or Append/Replace entries.
        popupMenu = new JPopupMenu("popup");
        popupMenu.setLightWeightPopupEnabled(true);
        popupMenu.setFont(DesignerFonts.menuFont);

        addActionItem = new JMenuItem("Add Action...");
        addActionItem.addActionListener(menuListener);
        addActionItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(addActionItem);

        if (this instanceof TActions) {
            addFilesItem = new JMenuItem("Add Files...");
            addFilesItem.addActionListener(menuListener);
            addFilesItem.setFont(DesignerFonts.menuFont);
            popupMenu.add(addFilesItem);
        }

        popupMenu.addSeparator();

        cutActionItem = new JMenuItem("Cut Action");
        cutActionItem.addActionListener(menuListener);
        cutActionItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(cutActionItem);

        copyActionItem = new JMenuItem("Copy Action");
        copyActionItem.addActionListener(menuListener);
        copyActionItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(copyActionItem);

        pasteActionItem = new JMenuItem("Paste Action");
        pasteActionItem.addActionListener(menuListener);
        pasteActionItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(pasteActionItem);

        popupMenu.addSeparator();

        duplicateActionItem = new JMenuItem("Duplicate Action");
        duplicateActionItem.addActionListener(menuListener);
        duplicateActionItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(duplicateActionItem);

        clearActionItem = new JMenuItem("Clear Action");
        clearActionItem.addActionListener(menuListener);
        clearActionItem.setFont(DesignerFonts.menuFont);
        popupMenu.add(clearActionItem);

        popupMenu.addSeparator();

        cutRuleMenu = new JMenu("Cut Rule");
        cutRuleMenu.setFont(DesignerFonts.menuFont);
        popupMenu.add(cutRuleMenu);

        cutAllRuleItem = new JMenuItem("All");
        cutAllRuleItem.addActionListener(menuListener);
        cutAllRuleItem.setFont(DesignerFonts.menuFont);
        cutRuleMenu.add(cutAllRuleItem);

        cutSelectedRuleItem = new JMenuItem("Selected");
        cutSelectedRuleItem.addActionListener(menuListener);
        cutSelectedRuleItem.setFont(DesignerFonts.menuFont);
        cutRuleMenu.add(cutSelectedRuleItem);

        copyRuleMenu = new JMenu("Copy Rule");
        copyRuleMenu.setFont(DesignerFonts.menuFont);
        popupMenu.add(copyRuleMenu);

        copyAllRuleItem = new JMenuItem("All");
        copyAllRuleItem.addActionListener(menuListener);
        copyAllRuleItem.setFont(DesignerFonts.menuFont);
        copyRuleMenu.add(copyAllRuleItem);

        copySelectedRuleItem = new JMenuItem("Selected");
        copySelectedRuleItem.addActionListener(menuListener);
        copySelectedRuleItem.setFont(DesignerFonts.menuFont);
        copyRuleMenu.add(copySelectedRuleItem);

        pasteRuleMenu = new JMenu("Paste Rule");
        pasteRuleMenu.setFont(DesignerFonts.menuFont);
        popupMenu.add(pasteRuleMenu);

        pasteAppendItem = new JMenuItem("Append");
        pasteAppendItem.addActionListener(menuListener);
        pasteAppendItem.setFont(DesignerFonts.menuFont);
        pasteRuleMenu.add(pasteAppendItem);

        pasteReplaceItem = new JMenuItem("Replace");
        pasteReplaceItem.addActionListener(menuListener);
        pasteReplaceItem.setFont(DesignerFonts.menuFont);
        pasteRuleMenu.add(pasteReplaceItem);

        clearRuleMenu = new JMenu("Clear Rule");
        clearRuleMenu.setFont(DesignerFonts.menuFont);
        popupMenu.add(clearRuleMenu);

        clearAllRuleItem = new JMenuItem("All");
        clearAllRuleItem.addActionListener(menuListener);
        clearAllRuleItem.setFont(DesignerFonts.menuFont);
        clearRuleMenu.add(clearAllRuleItem);

        clearSelectedRuleItem = new JMenuItem("Selected");
        clearSelectedRuleItem.addActionListener(menuListener);
        clearSelectedRuleItem.setFont(DesignerFonts.menuFont);
        clearRuleMenu.add(clearSelectedRuleItem);

        if (this instanceof TActions) {
            popupMenu.addSeparator();

            moveToFolderItem = new FolderMenu("Move to MagicFolder");
            moveToFolderItem.setFont(DesignerFonts.menuFont);
            // platform bit mask of the folders to offer
            moveToFolderItem.populate(134927);
            // The folder menu reports choices through the same listener, which recognises it by
            // type rather than by identity.
            moveToFolderItem.addActionListener(menuListener);
            popupMenu.add(moveToFolderItem);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Static accessors for the menu items
    /////////////////////////////////////////////////////////////////////////////////////////

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Each static getter returns the given instance's item, which is null before buildPopupMenu2
     * has run; getAddFilesItem stays null on pages that are not TActions.
     */
    public static JMenuItem getAddActionItem(InstallTreeCustomizer t) {
        return t.addActionItem;
    }

    public static JMenuItem getAddFilesItem(InstallTreeCustomizer t) {
        return t.addFilesItem;
    }

    public static JMenuItem getCutActionItem(InstallTreeCustomizer t) {
        return t.cutActionItem;
    }

    public static JMenuItem getCopyActionItem(InstallTreeCustomizer t) {
        return t.copyActionItem;
    }

    public static JMenuItem getPasteActionItem(InstallTreeCustomizer t) {
        return t.pasteActionItem;
    }

    public static JMenuItem getDuplicateActionItem(InstallTreeCustomizer t) {
        return t.duplicateActionItem;
    }

    public static JMenuItem getClearActionItem(InstallTreeCustomizer t) {
        return t.clearActionItem;
    }

    public static JMenuItem getCutAllRuleItem(InstallTreeCustomizer t) {
        return t.cutAllRuleItem;
    }

    public static JMenuItem getCutSelectedRuleItem(InstallTreeCustomizer t) {
        return t.cutSelectedRuleItem;
    }

    public static JMenuItem getCopyAllRuleItem(InstallTreeCustomizer t) {
        return t.copyAllRuleItem;
    }

    public static JMenuItem getCopySelectedRuleItem(InstallTreeCustomizer t) {
        return t.copySelectedRuleItem;
    }

    public static JMenuItem getPasteAppendItem(InstallTreeCustomizer t) {
        return t.pasteAppendItem;
    }

    public static JMenuItem getPasteReplaceItem(InstallTreeCustomizer t) {
        return t.pasteReplaceItem;
    }

    public static JMenuItem getClearAllRuleItem(InstallTreeCustomizer t) {
        return t.clearAllRuleItem;
    }

    public static JMenuItem getClearSelectedRuleItem(InstallTreeCustomizer t) {
        return t.clearSelectedRuleItem;
    }
}
