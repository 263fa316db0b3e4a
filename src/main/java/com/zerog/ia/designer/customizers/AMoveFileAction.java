/*
 * Passes the title Move File Action to AAbstractFileOperations and adds nothing else of its own.
 */
package com.zerog.ia.designer.customizers;

import java.awt.event.ActionListener;

import unnamed.FileActionCustomizer;
import unnamed.FieldChangeListener;

public class AMoveFileAction extends AAbstractFileOperations implements ActionListener, FieldChangeListener, FileActionCustomizer {
    
   /**
    * Constructor
    */
   public AMoveFileAction(){
      super("Move File Action");
   }
}
