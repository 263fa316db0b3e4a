/*
 * Builds the designer panel for the console version of the install-folder step: title,
 * instructions and prompt inputs plus two fixed notes. The constructor runs createComponents,
 * layoutComponents and addListeners in that order, because layout and listener wiring both use the
 * fields the first call creates. refresh casts customizedObject, caches it in action and loads the
 * step title, prompt and additional text into the inputs. handleChange writes each edited input
 * back to the matching property on that cached object.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallDirActionConsole;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextArea;
import unnamed.DesignerTextField;
import unnamed.TextChangeEvent;
import unnamed.EditListener;
import unnamed.LayoutUtil;
import unnamed.PropertyCustomizer;
import unnamed.Spacer;

/**
 * Keywords: installdir, 
 */
public class AInstallDirActionConsole extends ActionDashboard implements EditListener
{
  public DesignerLabel titleLabel;
  public DesignerLabel instructionsLabel;
  public DesignerLabel promptLabel;
  public DesignerLabel additionalNoteLabel;
  public DesignerLabel platformNoteLabel;
  public DesignerTextField titleField;
  public DesignerTextField promptField;
  public DesignerTextArea additionalTextArea;

  /** Manages PropertyChange listeners */
  public PropertyChangeSupport propertyChangeSupport = null;

  /**
   * Set by refresh and read by handleChange, so edits go to whatever object refresh last loaded.
   * Before the first refresh it is null.
   */
  public InstallDirActionConsole action;

  /**
   * createComponents reads these captions. It runs in the constructor body, after field
   * initializers have run, so these defaults are the label texts.
   */
  public String titleCaption="Title:";
  public String promptCaption="Prompt:";
  public String instructionsCaption="Instructions:";

  /**
   * Uses the default sidebar text. The String constructor lets callers supply their own.
   */
  public AInstallDirActionConsole()
  {
    this("Console: Choose Install Folder");
  }

  public AInstallDirActionConsole(String sidebarText)
  {
    super(sidebarText);

    this.setFont(DesignerFonts.defaultFont);

    createComponents();
    layoutComponents();
    addListeners();

    LayoutUtil.apply(this.contentPanel);
  }

  private void createComponents()
  {
    titleLabel = new DesignerLabel(titleCaption);
    promptLabel = new DesignerLabel(promptCaption);
    instructionsLabel = new DesignerLabel(instructionsCaption);
    additionalNoteLabel = new DesignerLabel("Note: Leave blank to not show additional text during installation");
    titleField = new DesignerTextField();
    promptField = new DesignerTextField();
    additionalTextArea = new DesignerTextArea("",1,20);
    platformNoteLabel = new DesignerLabel("Note: Default installation folders can be set in the Platforms task");
  }

  private void layoutComponents()
  {
    this.contentPanel.addComponent(titleLabel,0,0,1,1, 0, new Insets(10,10,0,0), 17, 0.0, 0.0);
    this.contentPanel.addComponent(titleField,1,0,0,1, 2, new Insets(10,5,0,10), 17, 1.0, 0.0);

    this.contentPanel.addComponent(instructionsLabel,0,1,1,1, 0, new Insets(3,10,0,0), 18, 0.0, 0.0);
    this.contentPanel.addComponent(additionalTextArea,1,1,0,1, 1, new Insets(3,5,0,10), 17, 1.0, 1.0);

    this.contentPanel.addComponent(additionalNoteLabel,1,2,0,1, 2, new Insets(-1,5,0,10), 17, 1.0, 0.0);

    this.contentPanel.addComponent(promptLabel,0,3,1,1, 0, new Insets(3,10,0,0), 17, 0.0, 0.0);
    this.contentPanel.addComponent(promptField,1,3,0,1, 2, new Insets(3,5,0,10), 17, 1.0, 0.0);

    this.contentPanel.addComponent(platformNoteLabel,0,4,0,1, 0, new Insets(7,10,0,10), 17, 1.0, 0.0);

    this.contentPanel.addComponent(new Spacer(), 0, 5, 0, 0, 1, new Insets(10,0,0,0), 17, 1.0, 0.0);
  }

  private void addListeners()
  {
    titleField.addTextChangeListener(this);
    additionalTextArea.addTextChangeListener(this);
    promptField.addTextChangeListener(this);
  }

  public void refresh()
  {
    // Assigned before any field is read, so later handleChange calls target the same object whose
    // values are shown.
    this.action = (InstallDirActionConsole) this.customizedObject;
    String title = action.getStepTitle();

    // A null or blank title shows a placeholder in placeholder colour. The prompt and additional
    // text are copied as they are, with no placeholder.
    if((title != null) && (!title.trim().equals("")))
    {
      titleField.setText(title);
      titleField.setForeground(DesignerColors.getTextColor());
    }
    else
    {
      titleField.setText("<No title specified>");
      titleField.setForeground(DesignerColors.getPlaceholderColor());
    }

    promptField.setText(action.getPrompt());
    additionalTextArea.setText(action.getAdditionalText());
  }

  public void handleChange(TextChangeEvent e)
  {
    Component source = (Component) e.getSource();

    // Only a title edit calls refreshCurrentItem. Prompt and instructions edits just store the
    // text.
    if (source == titleField)
    {
      PropertyCustomizer.setProperty(action, "stepTitle", null, titleField.getText());
      this.refreshCurrentItem();
    }
    else if (source == promptField)
    {
      PropertyCustomizer.setProperty(action, "prompt", null, promptField.getText());
    }
    else if(source == additionalTextArea)
    {
      PropertyCustomizer.setProperty(action, "additionalText", null, additionalTextArea.getText());
    }
  }

  // Property Change Listeners
  public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.addPropertyChangeListener(listener);
    }
  }

  public void propertyChange(PropertyChangeEvent evt)
  {
  }

  public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    if (propertyChangeSupport != null)
    {
      propertyChangeSupport.removePropertyChangeListener(listener);
    }
  }
}
