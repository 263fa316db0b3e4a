/*
 * Lets the user edit the label and comment of a JumpLabel action in a designer dashboard. The
 * constructor builds the two inputs, registers this object as their change listener, and places
 * them in a grid, in that order. refresh copies the current action's values into the inputs and
 * shows grey hint text when a value is null or blank. Edits flow back through
 * handleComponentEvent, which writes each changed input to the action by property name.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.JumpLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.BeanCustomizer;
import unnamed.CaptionLabel;
import unnamed.TextChangeEvent;
import unnamed.ComponentChangeListener;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.InputArea;
import unnamed.InputField;
import unnamed.PanelStyler;

public class AJumpLabel extends ActionDashboard implements ComponentChangeListener
{
    /**
     * Re-read from the customizer's action on every refresh; while it is null, refresh leaves both
     * inputs as they were.
     */
    private JumpLabel jumpLabel;
    private CaptionLabel labelCaption;
    private CaptionLabel commentCaption;
    private InputField labelField;
    private InputArea commentArea;
    public PropertyChangeSupport propertyChangeSupport = null;

    public AJumpLabel()
    {
        super("Jump Label");
        createComponents();
        addListeners();
        layoutComponents();
        // Styling runs last, once layoutComponents has added every child to contentPanel.
        PanelStyler.apply(((ActionDashboard) this).contentPanel); 
    }

    private void createComponents()
    {
       setFont(DesignerFonts.defaultFont);
       labelField = new InputField();
       labelCaption = new CaptionLabel("Label:");
       commentArea = new InputArea();
       commentCaption = new CaptionLabel("Enter a descriptive comment here:");
    }

    private void addListeners()
    {
        labelField.addTextChangeListener(this);
        commentArea.addTextChangeListener(this);
    }


    private void layoutComponents()
    {
        // Row 0 pairs the caption with a stretching label field. Each later row spans the full
        // width, since a width argument of 0 equals GridBagConstraints.REMAINDER.
        int componentRow = 0;
        ((ActionDashboard) this).contentPanel.addComponent(labelCaption, 0, componentRow, 1, 1,
                            0, new Insets(5, 10, 0, 0),
                            GridBagConstraints.WEST, 0, 0);
        ((ActionDashboard) this).contentPanel.addComponent(labelField, 1, componentRow, 0, 1,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(5, 5, 0, 10),
                            GridBagConstraints.WEST, 1.0, 0);
        componentRow++;
        ((ActionDashboard) this).contentPanel.addComponent(commentCaption, 0, componentRow, 0, 1,
                            GridBagConstraints.HORIZONTAL,
                            new Insets(10, 10, 0, 10),
                            GridBagConstraints.WEST, 1.0, 0);
        componentRow++;
        ((ActionDashboard) this).contentPanel.addComponent(commentArea, 0, componentRow, 0, 0, 1,
                            new Insets(0, 10, 10, 10),
                            GridBagConstraints.WEST, 1.0,1.0);
  
    }

    public void refresh()
    {
        // The action is fetched again on each call, so the inputs always follow whichever action
        // the customizer holds now.
        jumpLabel = (JumpLabel)customizedObject;
        if(jumpLabel != null)
        {
		    String sTemp = jumpLabel.getLabel();
		    // A blank value is shown as a placeholder in hint colour. For example, a label of
		    // three spaces displays <Empty label> rather than the spaces.
		    if((sTemp == null) || sTemp.trim().equals(""))
		    {
		        labelField.setText("<Empty label>");
		        labelField.setForeground(DesignerColors.getPlaceholderColor());
		    }
		    else
		    {
		        labelField.setText(sTemp);
		        labelField.setForeground(DesignerColors.getTextColor());
		    }
	        sTemp = jumpLabel.getComment();
	        if((sTemp == null) || sTemp.trim().equals(""))
	        {
	            commentArea.setText("<Empty comment>");
	            commentArea.setForeground(DesignerColors.getPlaceholderColor());
	        }
	        else
	        {
	            commentArea.setText(sTemp);
	            commentArea.setForeground(DesignerColors.getTextColor());
	        }
	     }
    }
	
    public void handleChange(TextChangeEvent e)
    {
        // Only a label edit is followed by refreshCurrentItem. A comment edit is stored without
        // that step.
        if(e.getSource() == labelField)
        {
            // The text is stored as typed, with a null third argument, and the colour returns from
            // hint to normal text as soon as the user types.
            BeanCustomizer.setProperty(customizedObject, "label", null ,labelField.getText());
            labelField.setForeground(DesignerColors.getTextColor());
            refreshCurrentItem();

        }
        else if(e.getSource() == commentArea)
        {
            // The comment area is read through getEnteredText, whereas the label field is read
            // through getText.
            BeanCustomizer.setProperty(customizedObject, "comment", null, commentArea.getText());
            commentArea.setForeground(DesignerColors.getTextColor());
        }

    }

    public void propertyChange(PropertyChangeEvent e){}

    public void addPropertyChangeListener(PropertyChangeListener pcl)
    {
        if(propertyChangeSupport != null)
        {
            propertyChangeSupport.addPropertyChangeListener(pcl);
        }
    }
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        if(propertyChangeSupport != null)
        {
            propertyChangeSupport.removePropertyChangeListener(pcl);
        }
    }
    

}
