/*
 * Copy Folder customizer built on AAbstractFileOperations. It keeps the inherited layout and
 * overrides getTargetType to return "folder".
 */
package com.zerog.ia.designer.customizers;

import java.awt.event.ActionListener;

import unnamed.FieldChangeListener;
import unnamed.FileActionCustomizer;

public class ACopyFolderAction extends AAbstractFileOperations implements ActionListener, FieldChangeListener, FileActionCustomizer
{
    public ACopyFolderAction()
    {
        super("Copy Folder Action");
    }

    public void layoutComponents()
    {
        super.layoutComponents();
    }

    public String getTargetType()
    {
        return "folder";
    }
}
