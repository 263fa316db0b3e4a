package com.zerog.ia.designer.customizers;

import java.awt.event.ActionListener;

import unnamed.CustomizerCallback;
import unnamed.FieldChangeListener;

public class AMoveFileAction extends AAbstractFileOperations implements ActionListener, FieldChangeListener, CustomizerCallback {
    
   /**
    * Constructor
    */
   public AMoveFileAction(){
      super("Move File Action");
   }
}
