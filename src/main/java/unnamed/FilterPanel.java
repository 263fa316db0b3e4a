package unnamed;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * Edits the include and exclude patterns of a folder action (one pattern a line, or separated
 * by ';', ',' or spaces; '*' and '?' are wildcards), on two tabs, under an instruction text.
 * The patterns go to and come back from the action's pattern matcher as one string each.
 */
public class FilterPanel extends GridBagPanel {

    private final DesignerTextArea includeArea = new DesignerTextArea("", 8, 40);
    private final DesignerTextArea excludeArea = new DesignerTextArea("", 8, 40);
    private final DesignerLabel sourceLabel = new DesignerLabel();
    private final boolean showSource;

    public FilterPanel() {
        this(true,
             "Files in the source folder that match the conditions are installed. Use the tabs to define the conditions for matching files.",
             "Files that match these patterns will be installed.",
             "Files that match these patterns will not be installed. These patterns override the include patterns.");
    }

    /**
     * showSource: a row shows the folder the patterns apply to (see setSourcePath);
     * the three texts are the instructions above the tabs and on the include and exclude tab.
     */
    public FilterPanel(boolean showSource, String instructions, String includeText, String excludeText) {
        this.showSource = showSource;
        JTabbedPane tabs = new JTabbedPane();
        tabs.setFont(DesignerFonts.defaultFont);
        tabs.add(tabPage(includeText, includeArea), "Include");
        tabs.add(tabPage(excludeText, excludeArea), "Exclude");
        int y = 0;
        addComponent(new MultiLineLabel(instructions), 0, y++, 0, 1, 2, new Insets(0, 0, 5, 0), 17, 1.0, 0.0);
        if (showSource) {
            addComponent(sourceLabel, 0, y++, 0, 1, 2, new Insets(0, 0, 5, 0), 17, 1.0, 0.0);
        }
        addComponent(tabs, 0, y, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    }

    private GridBagPanel tabPage(String text, DesignerTextArea area) {
        GridBagPanel page = new GridBagPanel();
        page.addComponent(new MultiLineLabel(text), 0, 0, 0, 1, 2, new Insets(5, 5, 5, 5), 17, 1.0, 0.0);
        page.addComponent(new JScrollPane(area), 0, 1, 0, 0, 1, new Insets(0, 5, 5, 5), 10, 1.0, 1.0);
        return page;
    }

    public void setIncludePatterns(String patterns) {
        includeArea.setText(patterns != null ? patterns : "");
    }

    public String getIncludePatterns() {
        return includeArea.getText().trim();
    }

    public void setExcludePatterns(String patterns) {
        excludeArea.setText(patterns != null ? patterns : "");
    }

    public String getExcludePatterns() {
        return excludeArea.getText().trim();
    }

    /** The folder the patterns apply to, shown above the tabs. */
    public void setSourcePath(String path) {
        sourceLabel.setText(showSource && path != null ? "Source Folder: " + path : "");
    }

    /**
     * A modal dialog holding the panel with OK and Cancel buttons, which run okListener and
     * cancelListener (closing the window cancels). The dialog is returned without being shown.
     */
    public static DesignerDialog createDialog(Component owner, String title, FilterPanel panel, ActionListener okListener, ActionListener cancelListener) {
        final OkCancelPanel buttons = new OkCancelPanel(panel, title, false);
        buttons.addAcceptListener(okListener);
        buttons.addCancelListener(cancelListener);
        DesignerDialog dialog = new DesignerDialog(GuiUtil.getFrame(owner), title, true);
        dialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                buttons.fireCancel();
            }
        });
        GridBagPanel container = new GridBagPanel();
        container.addComponent(buttons, 0, 0, 0, 0, 1, new Insets(10, 10, 10, 10), 10, 1.0, 1.0);
        dialog.setContentPane(container);
        return dialog;
    }
}
