package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Edits a date and time (to the minute). Each change the user makes is told to the property
 * change listeners as the property "calendar", with the new Calendar.
 */
public class DateTimePicker extends JPanel
{
    private final SpinnerDateModel model = new SpinnerDateModel();
    private final JSpinner spinner = new JSpinner(model);
    private boolean setting = false;

    public DateTimePicker()
    {
        setLayout(new BorderLayout());
        spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd HH:mm"));
        add(spinner, BorderLayout.WEST);
        setOpaque(false);
        spinner.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                if (!setting)
                    firePropertyChange("calendar", null, getCalendar());
            }
        });
    }

    /** A listener hears the picker's calendar changes (not the panel's other properties). */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        super.addPropertyChangeListener("calendar", listener);
    }

    public Calendar getCalendar()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(model.getDate());
        return calendar;
    }

    public void setCalendar(Calendar calendar)
    {
        setting = true;
        try
        {
            model.setValue(calendar != null ? calendar.getTime() : new Date());
        }
        finally
        {
            setting = false;
        }
    }

    /** Shows the time given in milliseconds since 1970. */
    public void setTimestamp(long millis)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        setCalendar(calendar);
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
    }

    public void setBackground(Color color)
    {
        super.setBackground(color);
        if (spinner != null)
            spinner.setBackground(color);
    }
}
