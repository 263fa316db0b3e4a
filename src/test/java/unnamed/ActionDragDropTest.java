/*
 * Drives the designer window in a child JVM and prints one marker line per step; the JUnit method
 * checks those lines. main builds a project with pre-install actions a, b, c and install files x,
 * y. It drags x onto y on the Install tab and a onto c on the Pre-Install tab. Then, with b and
 * after it c selected, it uses the Edit menu to cut and clear their rules and the action. drag
 * sends real mouse events through Robot and must run off the event thread. names turns a piece
 * list into letters so the order can be compared as text.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.io.File;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.zerog.ia.designer.customizers.TAbstractPrePostActionCust;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.actions.ExecFile;
import com.zerog.ia.installer.actions.InstallFile;
import com.zerog.ia.installer.rules.CompareVariable;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.ia.installer.util.magicfolders.MagicFolder;

/**
 * The action tasks of the designer window: on the Install and Pre-Install tabs a piece dragged
 * with the mouse onto another in the tree moves after it; on the Pre-Install tab the Edit menu
 * cuts the rules and an action, and clears the rules and an action.
 */
public class ActionDragDropTest {

    @Test(timeout = 120000)
    public void dragMovesActionAndEditMenuCutsAndClears() throws Exception {
        String out = DialogRunner.runInNewHome(getClass());
        // x dropped on y moves after it.
        assertTrue(out, out.contains("install=y,x"));
        // a dropped on c moves after c.
        assertTrue(out, out.contains("pre=b,c,a"));
        // After Cut Rules > All, b holds 0 rules and the frame's rule list holds 1.
        assertTrue(out, out.contains("rulesCut=0,1"));
        // Cutting action b leaves c,a in the list and b as the frame's piece.
        assertTrue(out, out.contains("cut=c,a clipboard=b"));
        // c's rules are counted after Clear Rules but before Clear Action; clearing c leaves only
        // a.
        assertTrue(out, out.contains("rules=0 left=a"));
    }

    /** Drags the row of one piece onto the row of another with the mouse, as a user does. */
    static void drag(final PieceTree tree, final Object from, final Object to) throws Exception {
        // An array holds the two points, because the anonymous Runnable can only write into a
        // final variable's contents.
        final Point[] at = new Point[2];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                Object[] pieces = {from, to};
                for (int i = 0; i < 2; i++) {
                    // The press point is 10 px into the row and halfway down its height.
                    Rectangle row = tree.getPathBounds(((PieceTreeModel) tree.getModel()).getPathFor(pieces[i]));
                    at[i] = new Point(row.x + 10, row.y + row.height / 2);
                    // Robot works in screen coordinates, so the tree-relative point is converted.
                    SwingUtilities.convertPointToScreen(at[i], tree);
                }
            }
        });
        Robot robot = new Robot();
        // Each Robot event is followed by a 40 ms pause, giving Swing time to react between moves.
        robot.setAutoDelay(40);
        robot.mouseMove(at[0].x, at[0].y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // Twenty steps go from the source row to the target row, 3 px off on every step but the
        // last. For example, from y=100 to y=140, step 1 lands at 105 and step 20 lands exactly on
        // 140.
        for (int i = 1; i <= 20; i++) {
            robot.mouseMove(at[0].x, at[0].y + (at[1].y - at[0].y) * i / 20 + (i < 20 ? 3 : 0));
        }
        // Five more moves of one pixel each keep motion events arriving over the target row before
        // the release.
        for (int i = 0; i < 5; i++) {
            robot.mouseMove(at[1].x + i, at[1].y);
        }
        // waitForIdle lets the event queue drain so the release lands after all motion has been
        // handled.
        robot.waitForIdle();
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        robot.waitForIdle();
        // The pause gives the drop time to finish before the caller reads the lists.
        Thread.sleep(500);
    }

    /** The order of the pieces in the list, each named by its letter in letters. */
    static String names(Vector list, String letters, Object... pieces) {
        // Only elements found in pieces are named, by the letter at the same index. For example,
        // list [b,c,a] with letters "abc" gives "b,c,a"; other elements are skipped.
        StringBuffer s = new StringBuffer();
        for (Object o : list) {
            int i = java.util.Arrays.asList(pieces).indexOf(o);
            if (i >= 0) {
                s.append(s.length() == 0 ? "" : ",").append(letters.charAt(i));
            }
        }
        return s.toString();
    }

    /**
     * Every tab button with that title is clicked, not just the first.
     */
    static void showTab(DesignerFrame frame, String title) {
        for (TabButton tab : DialogRunner.find(frame.getContentPane(), TabButton.class)) {
            if (title.equals(tab.getTitle())) {
                tab.doClick();
            }
        }
    }

    /** Clicks the Edit menu's item (in the submenu, when one is named). */
    static void click(DesignerFrame frame, String submenu, String item) {
        // The menu at index 1 is taken to be the Edit menu.
        JMenu menu = frame.getJMenuBar().getMenu(1);
        // This loop runs only when a submenu is named; if none matches, the search below stays in
        // the top menu. getItem returns null for separators, hence the null checks.
        for (int i = 0; submenu != null && i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && submenu.equals(menu.getItem(i).getText())) {
                menu = (JMenu) menu.getItem(i);
                break;
            }
        }
        for (int i = 0; i < menu.getItemCount(); i++) {
            if (menu.getItem(i) != null && item.equals(menu.getItem(i).getText())) {
                menu.getItem(i).doClick();
                return;
            }
        }
        // Fails loudly so a renamed menu item stops the run instead of silently skipping a step.
        throw new IllegalStateException("no menu item " + item);
    }

    /** In the child JVM: the window on a new project in args[0] with three pre-install actions and two files. */
    public static void main(final String[] args) throws Exception {
        DialogRunner.watchdog(80);
        // Design-time mode is set before any designer class is used.
        java.beans.Beans.setDesignTime(true);
        ZGPathManager.getInstance().initialize();
        final ExecFile a = new ExecFile();
        final ExecFile b = new ExecFile();
        final ExecFile c = new ExecFile();
        final InstallFile x = new InstallFile();
        final InstallFile y = new InstallFile();
        x.setDestinationName("x.txt");
        y.setDestinationName("y.txt");
        final DesignerFrame[] frame = new DesignerFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The frame is built on the event thread and stored in the array for the later
                // steps.
                frame[0] = new DesignerFrame(false, new File(args[0], "temp"));
                frame[0].initialize();
                Installer installer = DialogRunner.withoutVmBuilds(Installer.newInstaller(new ProjectPath(new File(args[0], "Drag.iap_xml").getPath()), "Drag"));
                installer.getPreInstallActions().addElement(a);
                installer.getPreInstallActions().addElement(b);
                installer.getPreInstallActions().addElement(c);
                // Both files go into the same ghost directory, so they are siblings in the order
                // x, y.
                installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(x);
                installer.getGhostDirectory(MagicFolder.get(155)).addVisualChild(y);
                frame[0].setInstaller(installer);
                // Fixed bounds keep the tree rows on screen where Robot can reach them.
                frame[0].setBounds(0, 0, 1000, 760);
                frame[0].setVisible(true);
                frame[0].showProjectView();
                showTab(frame[0], "Install");
                PieceTree tree = ((InstallTreeCustomizer) frame[0].getActiveTask()).getTree();
                // The first row is expanded so the file rows have bounds to drag between.
                tree.expandPathDirect(tree.getPathForRow(0));
            }
        });
        // The pause lets the window lay out before row positions are read.
        Thread.sleep(1000);
        // drag runs on the main thread because it calls invokeAndWait and moves the real mouse.
        drag(((InstallTreeCustomizer) frame[0].getActiveTask()).getTree(), x, y);
        // The order is read from x's parent's children after the drop.
        System.out.println("install=" + names(x.getVisualParent().getVisualChildrenVector(), "xy", x, y));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                showTab(frame[0], "Pre-Install");
            }
        });
        Thread.sleep(1000);
        // The active task changes with the tab, so it is fetched only after the Pre-Install tab is
        // shown.
        final TAbstractPrePostActionCust page = (TAbstractPrePostActionCust) frame[0].getActiveTask();
        // This is the same vector a, b and c were added to, read again after each step.
        final Vector actions = frame[0].installer.getPreInstallActions();
        drag(page.getTree(), a, c);
        System.out.println("pre=" + names(actions, "abc", a, b, c));
        b.addRule(new CompareVariable());
        c.addRule(new CompareVariable());
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Selecting b makes the Edit menu items act on b.
                page.getTree().selectPiece(b);
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Each click and its print run in one event so the state is read right after the
                // menu action.
                click(frame[0], "Cut Rules", "All");
                System.out.println("rulesCut=" + b.getRulesVector().size() + "," + frame[0].getRules().size());
                click(frame[0], null, "Cut Action");
                // The frame's piece is wrapped in a one-element vector so names can print it as a
                // letter.
                System.out.println("cut=" + names(actions, "abc", a, b, c) + " clipboard=" + names(new Vector(Collections.singleton(frame[0].getPiece())), "abc", a, b, c));
                // c is selected for the clear steps that follow.
                page.getTree().selectPiece(c);
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                click(frame[0], "Clear Rules", "All");
                int rules = c.getRulesVector().size();
                click(frame[0], null, "Clear Action");
                System.out.println("rules=" + rules + " left=" + names(actions, "abc", a, b, c));
                frame[0].dispose();
            }
        });
        System.exit(0);
    }
}
