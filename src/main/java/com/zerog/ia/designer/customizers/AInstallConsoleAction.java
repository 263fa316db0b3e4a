/*
 * Builds the designer panel that edits an InstallConsoleAction. It has a read-only path field for
 * the code archive with Choose and Clear buttons, an editable class-name field, a dependencies
 * panel and a button that opens local Javadocs. Edits go one way through listeners: button clicks,
 * text changes and dependency changes each write a named property onto the customized object with
 * PropertyCustomizer.setProperty. refresh goes the other way, reading the resource path, name,
 * class name and dependencies back into the widgets and showing placeholder text and colour for
 * blank values. Every handler casts customizedObject to InstallConsoleAction, so it must hold that
 * type before any event arrives.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.InstallConsoleAction;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;

import unnamed.AlertDialog;
import unnamed.DependenciesListener;
import unnamed.DependenciesPanel;
import unnamed.DesignerButton;
import unnamed.DesignerColors;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.DesignerTextField;
import unnamed.PathUtil;
import unnamed.Platform;
import unnamed.TextChangeEvent;
import unnamed.EditListener;
import unnamed.FileChooserDialog;
import unnamed.LayoutUtil;
import unnamed.NoteLabel;
import unnamed.PropertyCustomizer;
import unnamed.WindowUtil;

public class AInstallConsoleAction extends ActionDashboard implements ActionListener, EditListener, DependenciesListener
{
  /** Manages PropertyChange listeners */
  private PropertyChangeSupport propertyChangeSupport = null;

  private DesignerButton chooseButton;
  private DesignerButton clearButton;
  private DesignerButton javadocsButton;
  private DesignerTextField pathField;
  private DesignerTextField classNameField;
  private DependenciesPanel dependenciesPanel;

  /**
   * Listeners are attached before layout. counter holds the current grid row and each increment
   * starts a new one: heading on row 0, the path label, field and both buttons on row 1, class on
   * row 2, note on row 3, dependencies on row 4 and the Javadocs button on row 6.
   */
  public AInstallConsoleAction()
  {
    super ( "Console: Custom Code" );
    this.setFont(DesignerFonts.defaultFont);

    DesignerLabel l1 = new DesignerLabel("Code and Resources:");
    DesignerLabel l2 = new DesignerLabel("Path:");
    DesignerLabel l4 = new DesignerLabel("Class:");

    NoteLabel fieldNote = new NoteLabel("Fully qualified class name (ex: com.acme.MyCustomCodeConsole).  This class must extend com.zerog.ia.api.pub.CustomCodeConsoleAction and must implement a 'public void executeConsoleAction ( ) ' method.");

    this.chooseButton = new DesignerButton("Choose JAR or ZIP...");
    this.clearButton = new DesignerButton("   Clear   ");
    this.javadocsButton = new DesignerButton("Open Javadocs...");

    // The path field is not editable, so its text comes only from refresh, which rebuilds it from
    // the stored path and name after Choose or Clear.
    this.pathField = new DesignerTextField("No file selected");
    this.pathField.setEditable(false);

    this.classNameField = new DesignerTextField("No class specified");
    this.classNameField.setEditable(true);

    this.dependenciesPanel = new DependenciesPanel();
    this.dependenciesPanel.addDependenciesListener(this);

    this.chooseButton.addActionListener(this);
    this.clearButton.addActionListener(this);
    this.javadocsButton.addActionListener(this);
    this.classNameField.addTextChangeListener(this);
    this.pathField.addTextChangeListener(this);

    int counter = 0;
    this.contentPanel.addComponent(l1, 0, counter, 0, 1, 0, new Insets(5,10,0,10), 17, 1.0, 0.0);
    counter += 1;
    this.contentPanel.addComponent(l2, 0, counter, 1, 1, 0, new Insets(3, 30, 0, 0), 17, 0.0, 0.0);
    this.contentPanel.addComponent(this.pathField, 1, counter, 1, 1, 2, new Insets(3, 5, 0,0), 17, 1.0, 0.0);
    this.contentPanel.addComponent(this.chooseButton, 2, counter, 1, 1, 0, new Insets(3,5,0,0), 17, 0.0, 0.0);
    this.contentPanel.addComponent(this.clearButton, 3, counter, 0, 1, 0, new Insets(3,5,0,10), 13, 0.0, 0.0);
    counter += 1;
    this.contentPanel.addComponent(l4, 0, counter, 1, 1, 0, new Insets(10,30,0,0), 17, 0.0, 0.0);
    this.contentPanel.addComponent(this.classNameField, 1, counter, 0, 1, 2, new Insets(10, 5, 0,10), 17, 1.0, 0.0);
    counter += 1;
    this.contentPanel.addComponent(fieldNote, 1, counter, 0, 1, 2, new Insets(-1, 5, 0, 10), 17, 1.0, 0.0);
    counter += 1;
    this.contentPanel.addComponent(this.dependenciesPanel, 0, counter, 0, 1, 1, new Insets(10,5,0,10), 17, 1.0, 1.0);
    counter += 1;
    // An empty label takes row 5, between the dependencies panel and the Javadocs button.
    this.contentPanel.addComponent(new DesignerLabel(), 0, counter, 0, 1, 1, new Insets(0, 0, 0, 0), 10, 1.0, 1.0);
    counter += 1;
    this.contentPanel.addComponent(this.javadocsButton, 0, counter, 0, 1, 0, new Insets(5,10,10,10), 14, 1.0, 0.0);

    LayoutUtil.apply(this.contentPanel);
  }

  /**
   * Routes a text edit to the matching property. For the path field the text is split with
   * java.io.File: "/opt/lib/code.jar" stores resourcePath "/opt/lib" and resourceName "code.jar".
   */
  public void handleChange(TextChangeEvent e)
  {
    Component source = (Component) e.getSource();
    InstallConsoleAction g = (InstallConsoleAction) this.customizedObject;
    if (source == this.pathField)
    {
      File f = new File(this.pathField.getText());
      PropertyCustomizer.setProperty(g, "resourcePath", null, f.getParent());
      PropertyCustomizer.setProperty(g, "resourceName", null, f.getName());
    }
    else if (source == this.classNameField)
    {
      // The class name is stored exactly as typed. Resetting the foreground drops the placeholder
      // colour once the user types. Unlike path edits, this branch also calls refreshCurrentItem.
      PropertyCustomizer.setProperty(g, "installConsoleClassName", null, this.classNameField.getText());

      this.classNameField.setForeground(DesignerColors.getTextColor());
      this.refreshCurrentItem();
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    Component source = (Component) e.getSource();
    InstallConsoleAction g = (InstallConsoleAction) this.customizedObject;
    if (source == this.chooseButton)
    {
      String filename;
      String directory;
      // The JAR filter is added before the dialog is shown, and the directory and approved name
      // are read only after showDialogFor returns.
      FileChooserDialog fileChooser = new FileChooserDialog("Choose Code Archive", FileDialog.LOAD);
      fileChooser.addJarFilter(false);
      fileChooser.showDialogFor(WindowUtil.getFrame(this));

      directory = fileChooser.getCurrentDirectoryPath();
      filename = fileChooser.getApprovedFileName();

      // If either value is null, or the name fails isValidResourceName, the stored path and name
      // stay as they were. The dialog is disposed and the view refreshed in every case.
      if ( ( filename != null ) && ( directory != null ) )
      {
        if (g.isValidResourceName(filename))
        {
          PropertyCustomizer.setProperty(g, "resourcePath", null, directory);
          PropertyCustomizer.setProperty(g, "resourceName", null, filename);
        }
      }

      fileChooser.disposeDialog();

      this.refreshCurrentItem();
      this.refresh();
    }
    else if (source == this.clearButton)
    {
      // Clear writes empty strings rather than null, and refresh treats a blank path as unset and
      // shows the archive placeholder.
      PropertyCustomizer.setProperty(g, "resourcePath", null, "");
      PropertyCustomizer.setProperty(g, "resourceName", null, "");
      this.refreshCurrentItem();
      this.refresh();
    }
    else if (source == this.javadocsButton)
    {
      this.openJavadocs();
    }
  }

  /**
   * Copies the panel's dependencies field onto the customized object each time the panel reports a
   * change.
   */
  public void dependenciesChanged(DependenciesPanel c)
  {
    PropertyCustomizer.setProperty(this.customizedObject, "dependencies", null, c.dependencies);
  }

  private void openJavadocs()
  {
    File zgVersionFile = Platform.getAppFile();
    String URLString = "file://" + zgVersionFile.getParent() + File.separator + "javadoc" + File.separator + "index.html";

    try
    {
      BrowserLauncher.openURL(URLString);
    }
    catch (IOException ioe)
    {
      System.err.println(ioe);
      AlertDialog alert = new AlertDialog(WindowUtil.getFrame(this), "InstallAnywhere Advanced Designer", "Error Opening InstallAnywhere Javadocs", "InstallAnywhere was unable to open the javadocs in your system's default browser.  To view the manual, please open the document located at: <" + URLString + "> in the web browser of your choice.");
      alert.show();
    }
  }

  /**
   * Rebuilds the displayed path as resourcePath + separator + resourceName, passed through
   * PathUtil.normalizePath. Only the path is tested for null or blank when choosing between the
   * real value and the placeholder.
   */
  public void refresh()
  {
    InstallConsoleAction g = (InstallConsoleAction) this.customizedObject;
    String filePath = g.getResourcePath();
    String fileName = g.getResourceName();
    String className = g.getInstallConsoleClassName();
    if ((filePath != null) && (!filePath.trim().equals("")))
    {
      StringBuffer b = new StringBuffer(filePath);
      b.append(File.separator);
      b.append(fileName);
      String path = b.toString();
      this.pathField.setText(PathUtil.normalizePath(path));
      this.pathField.setForeground(DesignerColors.getTextColor());
    }
    else
    {
      this.pathField.setText("<No custom code archive selected>");
      this.pathField.setForeground(DesignerColors.getPlaceholderColor());
    }
    // A null or whitespace-only class name shows a placeholder in placeholder colour, otherwise
    // the stored name in normal text colour.
    if ((className != null) && (!className.trim().equals("")))
    {
      this.classNameField.setText(className);
      this.classNameField.setForeground(DesignerColors.getTextColor());
    }
    else
    {
      this.classNameField.setText("<No custom code class specified>");
      this.classNameField.setForeground(DesignerColors.getPlaceholderColor());
    }
    // Dependencies are pushed to the panel on every refresh, whether or not the other fields
    // changed.
    this.dependenciesPanel.setDependencies(g.getDependencies());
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
