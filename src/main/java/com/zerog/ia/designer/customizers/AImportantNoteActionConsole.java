/*
 * Reuses the console license-agreement editor for an important-note action, changing only the
 * source-file label text. refresh runs the inherited refresh first, then overwrites the title,
 * installed-file, existing-file and prompt widgets with values read from the
 * ImportantNoteActionConsole.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.ImportantNoteActionConsole;

import java.io.File;

import unnamed.ZeroGColors;
import unnamed.PathUtil;

public class AImportantNoteActionConsole extends ALicenseAgrActionConsole
{
  private ImportantNoteActionConsole noteAction;

  public AImportantNoteActionConsole(String title)
  {
    super(title);
  }

  public AImportantNoteActionConsole()
  {
    this("Console: Important Note");
  }

  public void createComponents()
  {
    super.createComponents();
    this.sourceFileLabel.setText("Text Source File:");
  }

  public void refresh()
  {
    super.refresh();
    // customizedObject must be an ImportantNoteActionConsole, or this cast fails.
    this.noteAction = ((ImportantNoteActionConsole)this.customizedObject);
    String title = this.noteAction.getTitle();
    if ((title == null) || (title.trim().equals("")))
    {
      this.titleField.setText("<No title specified>");
      this.titleField.setForeground(ZeroGColors.getPlaceholderColor());
    }
    else
    {
      this.titleField.setText(title);
      this.titleField.setForeground(ZeroGColors.getTextColor());
    }
    String resourceName = this.noteAction.getResourceName();
    // A null or blank resource name shows a grey placeholder. Otherwise the field shows the
    // resource path and name joined with the platform separator and passed through
    // PathUtil.normalizePath.
    if ((resourceName == null) || ("".equals(resourceName.trim())))
    {
      this.installedFileField.setText("<No text file selected>");
      this.installedFileField.setForeground(ZeroGColors.getPlaceholderColor());
    }
    else
    {
      this.installedFileField.setText(PathUtil.normalizePath(this.noteAction.getResourcePath() + File.separator + resourceName));
      this.installedFileField.setForeground(ZeroGColors.getTextColor());
    }
    String existingFilePath = this.noteAction.getExistingFilePath();
    // Same placeholder rule as above, but the existing file path is shown as stored, without
    // normalizing.
    if ((existingFilePath == null) || ("".equals(existingFilePath.trim())))
    {
      this.existingFileField.setText("<No text file selected>");
      this.existingFileField.setForeground(ZeroGColors.getPlaceholderColor());
    }
    else
    {
      this.existingFileField.setText(existingFilePath);
      this.existingFileField.setForeground(ZeroGColors.getTextColor());
    }
    this.promptField.setText(this.noteAction.getStepPrompt());
  }
}
