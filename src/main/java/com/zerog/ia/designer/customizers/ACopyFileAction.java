/*
 * Copy File customizer that reuses all fields and behavior of AAbstractFileOperations and supplies
 * only its panel title.
 */
package com.zerog.ia.designer.customizers;

import java.awt.event.ActionListener;

import unnamed.FieldChangeListener;
import unnamed.FileActionCustomizer;

public class ACopyFileAction extends AAbstractFileOperations implements ActionListener, FieldChangeListener, FileActionCustomizer
{
    public ACopyFileAction()
    {
        super("Copy File Action");
    }
}
