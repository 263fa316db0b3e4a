package unnamed;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Pages under tabs (e.g. an action's Properties and Rules): each page is added with the look of
 * its tab when selected and when not.
 */
public class TabbedPanel extends JTabbedPane implements ChangeListener
{
    public TabbedPanel(int placement)
    {
        super(placement == 0 ? TOP : placement);
        addChangeListener(this);
    }

    public void addPage(String title, Component page, TabStyle active, TabStyle inactive)
    {
        addTab(title, page);
        int index = getTabCount() - 1;
        putClientProperty("active" + index, active);
        putClientProperty("inactive" + index, inactive);
        styleTabs();
    }

    public void stateChanged(ChangeEvent e)
    {
        styleTabs();
    }

    private void styleTabs()
    {
        for (int i = 0; i < getTabCount(); i++)
        {
            TabStyle style = (TabStyle) getClientProperty((i == getSelectedIndex() ? "active" : "inactive") + i);
            if (style != null)
            {
                setBackgroundAt(i, style.selectedColor);
                setForegroundAt(i, style.textColor);
            }
        }
    }
}
