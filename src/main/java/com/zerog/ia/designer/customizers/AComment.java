/*
 * Designer panel that edits the text of a Comment action through one multi-line field. refresh
 * copies commentStr from customizedObject into the field and shows a hint-colored placeholder when
 * it is blank. Each edit in the field is written straight back as the commentStr property, and
 * then the current item is refreshed.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Comment;

import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.BeanCustomizerPanel;
import unnamed.DesignerTextArea;
import unnamed.TextChangeEvent;
import unnamed.FieldChangeListener;
import unnamed.Fonts;
import unnamed.PanelStyler;
import unnamed.TextLabel;
import unnamed.ThemeColors;

public class AComment extends ActionDashboard implements FieldChangeListener {

    private DesignerTextArea commentArea;
    private Comment comment;

    public PropertyChangeSupport changeSupport = null;

    public AComment() {

        super("Comment");
        setFont(Fonts.defaultFont);
        commentArea = new DesignerTextArea("");
        commentArea.setText("");
        commentArea.addTextChangeListener(this);

        TextLabel descript = new TextLabel("Enter a descriptive comment here:");
        int yPos = 0;
        contentPanel.addComponent(descript,       0,      yPos++, 0, 1, 2, new Insets(5, 10, 0, 10),  17, 1, 0);
        contentPanel.addComponent(commentArea,    0,      yPos++,  0, 0, 1, new Insets(0, 10, 10, 10),  17, 1, 1);

        // When customizedObject is still null, the null check in refresh leaves the field empty.
        refresh();
        PanelStyler.apply(contentPanel);

    }

    public void refresh() {
        String text;
        comment = (Comment)customizedObject;
        if (comment != null) {
            text = comment.getCommentStr();
            // Whitespace-only text counts as empty, so a comment of "   " shows the placeholder
            // instead of blanks.
            if (text != null && !text.trim().equals("")) {
                commentArea.setText(text);
                commentArea.setForeground(ThemeColors.getTextColor());
            } else {
                commentArea.setText("<Empty comment>");
                commentArea.setForeground(ThemeColors.getPlaceholderColor());
            }
        }
    }

    public void handleChange(TextChangeEvent e) {
        // The edited value replaces commentStr on customizedObject. The color reset undoes the
        // hint color that the placeholder may have left.
        BeanCustomizerPanel.setProperty(customizedObject, "commentStr", null, commentArea.getText());
        commentArea.setForeground(ThemeColors.getTextColor());
        refreshCurrentItem();
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport !=null){
            changeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (changeSupport != null){
            changeSupport.removePropertyChangeListener(listener);
        }
    }


}
