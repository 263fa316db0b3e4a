/*
 * Customizes a file-delete step by reusing the shared file-operation panel. layoutComponents lets
 * the superclass build the full layout, then removes the destination, path and options widgets,
 * and both support queries answer false.
 */
package com.zerog.ia.designer.customizers;

import java.awt.event.ActionListener;

import unnamed.EditListener;
import unnamed.FileActionCustomizer;

/**
 * Customizer for the Delete File action.
 */
public class ADeleteFileAction extends AAbstractFileOperations implements ActionListener, EditListener, FileActionCustomizer {

  public ADeleteFileAction() {
    super("Delete File Action");
  }

  public void layoutComponents() {
    super.layoutComponents();
    contentPanel.remove(destinationLabel);
    contentPanel.remove(pathLabel);
    contentPanel.remove(destinationField);
    contentPanel.remove(optionsLabel);
    contentPanel.remove(optionsPanel);
  }

  public boolean isRenameSupported() {
    return false;
  }

  public boolean isFolderOptionSupported() {
    return false;
  }

}
