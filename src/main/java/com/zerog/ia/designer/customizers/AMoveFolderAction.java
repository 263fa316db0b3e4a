/*
 * Folder variant of the AAbstractFileOperations customizer: it relabels the two copy radios for
 * moving and reports folder as its target type.
 */
package com.zerog.ia.designer.customizers;

import java.awt.event.ActionListener;

import unnamed.FileActionCustomizer;
import unnamed.FieldChangeListener;

public class AMoveFolderAction extends AAbstractFileOperations implements ActionListener, FieldChangeListener, FileActionCustomizer {
   
   /**
    * Constructor 
    */
   public AMoveFolderAction(){
      super("Move Folder Action");
   }   
   
   public void layoutComponents(){
      super.layoutComponents();
      // The labels are set after the superclass layout has run, so this text replaces whatever
      // text that layout gave the radios.
      copyContentsRadio.setText("Move contents only");
      copyFolderRadio.setText("Move folder and contents");
   }
   
   public String getTargetType(){
      return "folder";
   }
}
