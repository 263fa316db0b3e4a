/*
 * Lays out the Choose File panel from components inherited from AAntRunner's sibling base
 * AAbstractFileChooser; addTabs only places them in grids and creates no widgets of its own. A
 * nested browse row and a two-row result panel are built first. They are then placed as cells of
 * contentPanel, one row after another from the title down to the result.
 */
package com.zerog.ia.designer.customizers;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

import unnamed.Features;
import unnamed.GridBagPanel;

public class AChooseFile extends AAbstractFileChooser implements
		ActionListener {

	public AChooseFile() {
		super("Panel: Choose File");
	}

	public void addTabs() {

		int row = 0;
		int leftColumn = 0;

		GridBagPanel browseControls = new GridBagPanel();
		leftColumn = 0;
		// A fill argument of 0 equals GridBagConstraints.NONE, so the combo box and separator keep
		// their natural size, while the path field, with weight 1, absorbs the extra width.
		browseControls.addComponent(magicFolderComboBox, leftColumn, row, 1, 1,
				0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
				0, 0);

		browseControls.addComponent(separatorLabel, ++leftColumn, row, 1, 1,
				0, new Insets(0, 3, 0, 0), GridBagConstraints.WEST,
				0, 0);

		browseControls.addComponent(defaultPathField, ++leftColumn, row, 0, 1,
				GridBagConstraints.HORIZONTAL, new Insets(0, 3, 0, 0),
				GridBagConstraints.WEST, 1, 0);

		// content panel: selected file and parent folder rows.
		resultPanel = new GridBagPanel();
		// resultPanel is replaced on each call and its rows restart at 0, with the selected file
		// on row 0 and its parent folder on row 1.
		leftColumn = 0;
		row = 0;

		// //////////////////////////////////////////////////////
		// SELECTED FILE /////
		// //////////////////////////////////////////////////////
		resultPanel.addComponent(selectedFileLabel, leftColumn, row, 1, 1,
				0, new Insets(0, 0, 0, 0), GridBagConstraints.WEST,
				0, 0);

		resultPanel.addComponent(selectionField, ++leftColumn, row, 0, 1,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0),
				GridBagConstraints.WEST, 1, 0);

		// //////////////////////////////////////////////////////
		// PARENT FOLDER /////
		// //////////////////////////////////////////////////////
		row++;
		leftColumn = 0;
		resultPanel.addComponent(parentFolderLabel, leftColumn, row,
				1, 1, 0, new Insets(2, 0, 0, 0), GridBagConstraints.WEST, 0, 0);

		resultPanel.addComponent(parentFolderField, ++leftColumn, row,
				0, 1, GridBagConstraints.HORIZONTAL,
				new Insets(2, 5, 0, 0), GridBagConstraints.WEST, 1,
				0);

		// //////////////////////////////////////////////////////
		// TOP-LEVEL ROWS /////
		// //////////////////////////////////////////////////////
		row = 0;
		// Top-level rows put each label in column 0 and its field in column 1, with width 0
		// (REMAINDER) so the field fills the rest of the row.
		contentPanel.addComponent(titleLabel, 0, row, 1, 1, 0, new Insets(10, 10,
				0, 0), GridBagConstraints.WEST, 0, 0);

		contentPanel.addComponent(stepTitleField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
				new Insets(10, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

		row++;
		contentPanel.addComponent(instructionsLabel, 0, row, 1, 1, 0,
				new Insets(2, 10, 0, 0), GridBagConstraints.NORTHWEST,
				0, 0);

		// The instructions text is the only cell with vertical weight, so it is what grows when
		// the panel is taller.
		contentPanel.addComponent(additionalTextField, 1, row, 0, 1, GridBagConstraints.BOTH,
				new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1, 1);

		row++;
		// The negative top inset pulls the note up against the text area above it.
		contentPanel.addComponent(noteLabel, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
				new Insets(-1, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

		row++;
		contentPanel.addComponent(promptLabel, 0, row, 1, 1, 0,
				new Insets(2, 10, 0, 0), GridBagConstraints.WEST, 0, 0);
		contentPanel.addComponent(promptField, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
				new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

		row++;
		contentPanel.addComponent(defaultFileLabel, 0, row, 1, 1, 0, new Insets(2,
				10, 0, 0), GridBagConstraints.WEST, 0, 0);

		contentPanel.addComponent(browseControls, 1, row, 0, 1, GridBagConstraints.HORIZONTAL,
				new Insets(2, 5, 0, 10), GridBagConstraints.WEST, 1, 0);

		// The manual-entry row is added only when Features.isEnabled(17) returns false; the later
		// rows increment row themselves, so they move up by one when it is skipped.
		if (!Features.isEnabled(17)) {
			row++;
			contentPanel.addComponent(manualEntryCheckBox, 0, row, 0, 1,
					GridBagConstraints.HORIZONTAL,
					new Insets(2, 10, 0, 10), GridBagConstraints.WEST,
					1, 0);

		}

		row++;
		contentPanel.addComponent(resultLabel, 0, row, 0, 1, GridBagConstraints.HORIZONTAL,
				new Insets(2, 10, 0, 10), GridBagConstraints.WEST, 1, 0);

		row++;
		// The result panel is indented 30 pixels and starts 2 pixels higher, so it sits tucked
		// under the result label.
		contentPanel.addComponent(resultPanel, 0, row, 0, 0,
				GridBagConstraints.HORIZONTAL, new Insets(-2, 30, 10,
						10), GridBagConstraints.WEST, 1, 0);

	}
}
