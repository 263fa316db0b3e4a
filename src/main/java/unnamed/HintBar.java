package unnamed;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.JComponent;

/**
 * The line under a wizard step that explains the control under the mouse or with the focus. Each
 * control is registered once with its hint; registering it again only replaces the text.
 */
public class HintBar extends MultiLineLabel {
    private final Hashtable hints = new Hashtable();
    private final MouseAdapter mouseWatcher = new MouseAdapter() {
        public void mouseEntered(MouseEvent e) {
            showHint((Component) e.getSource());
        }
    };
    private final FocusAdapter focusWatcher = new FocusAdapter() {
        public void focusGained(FocusEvent e) {
            showHint((Component) e.getSource());
        }
    };

    public HintBar() {
        super("");
        setOpaque(false);
        setFont(DesignerFonts.small);
    }

    public void registerHelp(Component c, String hint) {
        if (c == null) {
            return;
        }
        if (hints.put(c, hint == null ? "" : hint) == null) {
            c.addMouseListener(mouseWatcher);
            c.addFocusListener(focusWatcher);
        }
        if (c instanceof JComponent) {
            ((JComponent) c).setToolTipText(hint);
        }
        if (c.isShowing() && c.hasFocus()) {
            showHint(c);
        }
    }

    public String getHint(Component c) {
        return (String) hints.get(c);
    }

    public void showHint(Component c) {
        String hint = (String) hints.get(c);
        setText(hint == null ? "" : hint);
    }
}
