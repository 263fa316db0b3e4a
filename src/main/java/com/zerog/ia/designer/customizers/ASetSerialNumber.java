/*
 * Edits a SetSerialNumber install step in the designer. The outer panel shows the title,
 * instructions, prompt and result-variable fields and an allow-blank checkbox, and writes each
 * edit straight back to the step through BeanCustomizer.setProperty. refresh() loads the step from
 * customizedObject, shows placeholders for empty values and fills in missing encoded generation
 * settings. The configure button opens a modal inner dialog that decodes those settings into plain
 * fields, validates them on OK and encodes them back onto the step. Both classes share one
 * SerialNumberManager whose seed must be switched before each encode or decode: the fixed seed for
 * the seed string, the decoded seed for every other value.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.SetSerialNumber;
import com.zerog.ia.installer.util.SerialNumberManager;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.security.SecureRandom;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import unnamed.ActionButton;
import unnamed.BaseDialog;
import unnamed.BeanCustomizer;
import unnamed.ColorScheme;
import unnamed.DesignerFonts;
import unnamed.FileChooserDialog;
import unnamed.FormCheckBox;
import unnamed.FormLabel;
import unnamed.FormPanel;
import unnamed.DesignerRadioButton;
import unnamed.DesignerTextArea;
import unnamed.FormTextField;
import unnamed.GridBagPanel;
import unnamed.MessageDialog;
import unnamed.PanelBorder;
import unnamed.PanelStyler;
import unnamed.Platform;
import unnamed.TextChangeEvent;
import unnamed.TextChangeListener;
import unnamed.WindowUtil;

public class ASetSerialNumber
extends InstallPanelActionDashboard
implements ActionListener, TextChangeListener {
    private FormLabel titleLabel;
    private FormLabel instructionsLabel;
    private FormLabel promptLabel;
    private FormLabel serialEnteredLabel;
    private FormLabel matchingProductLabel;
    private FormLabel generateSerialLabel;
    private FormCheckBox allowBlankCheckBox;
    private ActionButton configureButton;
    private FormTextField titleField;
    private FormTextField promptField;
    private FormTextField serialEnteredField;
    /**
     * Like digitsField, this is assigned by the dialog's createComponents rather than by this
     * class, so it stays null until the configuration dialog is first built and is replaced each
     * time a new dialog opens.
     */
    private FormTextField productsField;
    private FormTextField digitsField;
    private FormTextField matchingProductField;
    private DesignerTextArea additionalTextArea;
    /**
     * Listener registration forwards to this only when it is non-null; while it is null, add and
     * remove do nothing.
     */
    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Shared by the panel and the dialog; its seed is mutable state, so every encode or decode
     * depends on the setSeed call made just before it.
     */
    private SerialNumberManager serialNumberManager;
    /**
     * Assigned in refresh; each event handler also reloads it from customizedObject when it is
     * still null, in case a listener fires before refresh has run.
     */
    private SetSerialNumber serialNumberStep;

    /**
     * Components must be created before layout and listener registration, because both dereference
     * the fields; the styler runs last so it sees the fully populated content panel.
     */
    public ASetSerialNumber() {
        super("Panel: Get Serial Number");
        this.setFont(DesignerFonts.defaultFont);
        this.buildComponents();
        this.addTabs();
        this.updateTabStates();
        PanelStyler.apply(this.contentPanel);
    }

    private void buildComponents() {
        this.titleLabel = new FormLabel("Title:");
        this.instructionsLabel = new FormLabel("Instructions:");
        this.promptLabel = new FormLabel("Prompt:");
        this.serialEnteredLabel = new FormLabel("Serial Number Entered:");
        this.matchingProductLabel = new FormLabel("Matching Product:");
        this.generateSerialLabel = new FormLabel("Generate Serial Numbers:");
        this.titleField = new FormTextField();
        this.promptField = new FormTextField();
        this.serialEnteredField = new FormTextField();
        this.matchingProductField = new FormTextField();
        this.configureButton = new ActionButton("Configure Serial Numbers...");
        this.additionalTextArea = new DesignerTextArea("", 1, 20);
        this.allowBlankCheckBox = new FormCheckBox("Allow serial number to be left blank");
        this.serialNumberManager = new SerialNumberManager();
    }

    /**
     * Rows are stacked by the row counter: title, instructions, prompt, the Results heading, the
     * indented results sub-panel, the generate-button sub-panel and the allow-blank checkbox. Each
     * labeled row puts the label in column 0 and its editor in column 1.
     */
    private void addTabs() {
        int row = 0;
        FormPanel resultsPanel = new FormPanel();
        // The two result fields are grouped in their own FormPanel so the whole group can be
        // indented as one block under the Results heading.
        resultsPanel.addComponent(this.serialEnteredLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        resultsPanel.addComponent(this.serialEnteredField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        resultsPanel.addComponent(this.matchingProductLabel, 0, 1, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0, 0.0);
        resultsPanel.addComponent(this.matchingProductField, 1, 1, 0, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0, 0.0);
        FormPanel generatePanel = new FormPanel();
        generatePanel.addComponent(this.generateSerialLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
        generatePanel.addComponent(this.configureButton, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0, 0.0);
        this.contentPanel.addComponent((Component)this.titleLabel, 0, row, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent((Component)this.titleField, 1, row, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent((Component)this.instructionsLabel, 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0, 0.0);
        // Unlike the other contentPanel entries, the text area is added with both trailing weight
        // arguments set to 1.0.
        this.contentPanel.addComponent((Component)this.additionalTextArea, 1, row, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0, 1.0);
        ++row;
        this.contentPanel.addComponent((Component)this.promptLabel, 0, row, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0, 0.0);
        this.contentPanel.addComponent((Component)this.promptField, 1, row, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0, 0.0);
        ++row;
        FormLabel resultsLabel = new FormLabel("Results:");
        this.contentPanel.addComponent((Component)resultsLabel, 0, row, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1.0, 0.0);
        ++row;
        // The left inset of 30, compared with 10 for the other rows, is what indents the results
        // block under its heading.
        this.contentPanel.addComponent((Component)resultsPanel, 0, row, 0, 1, 2, new Insets(1, 30, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent((Component)generatePanel, 0, row, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        ++row;
        this.contentPanel.addComponent((Component)this.allowBlankCheckBox, 0, row, 0, 1, 2, new Insets(3, 10, 10, 10), 17, 1.0, 0.0);
    }

    /**
     * Text fields and the text area report to handleChange; the button and the checkbox report to
     * actionPerformed. Runs once from the constructor, so repeated refresh calls do not add
     * duplicate listeners.
     */
    private void updateTabStates() {
        this.titleField.addTextChangeListener(this);
        this.promptField.addTextChangeListener(this);
        this.serialEnteredField.addTextChangeListener(this);
        this.matchingProductField.addTextChangeListener(this);
        this.configureButton.addActionListener(this);
        this.additionalTextArea.addTextChangeListener(this);
        this.allowBlankCheckBox.addActionListener(this);
    }

    /**
     * The step is read again from customizedObject on every refresh, so the panel always shows
     * whichever step is currently being customized.
     */
    public void refresh() {
        super.refresh();
        this.serialNumberStep = (SetSerialNumber)customizedObject;
        String value = this.serialNumberStep.getStepTitle();
        // A title that is null or only whitespace is shown as greyed placeholder text rather than
        // as an empty field; the result-variable fields below follow the same rule.
        if (value != null && !value.trim().equals("")) {
            this.titleField.setText(value);
            this.titleField.setForeground(ColorScheme.getTextColor());
        } else {
            this.titleField.setText("<No title specified>");
            this.titleField.setForeground(ColorScheme.getPlaceholderColor());
        }
        value = this.serialNumberStep.getSerialNumberEntered();
        if (value != null && !value.trim().equals("")) {
            this.serialEnteredField.setText(value);
            this.serialEnteredField.setForeground(ColorScheme.getTextColor());
        } else {
            this.serialEnteredField.setText("<No variable specified>");
            this.serialEnteredField.setForeground(ColorScheme.getPlaceholderColor());
        }
        value = this.serialNumberStep.getMatchingProduct();
        if (value != null && !value.trim().equals("")) {
            this.matchingProductField.setText(value);
            this.matchingProductField.setForeground(ColorScheme.getTextColor());
        } else {
            this.matchingProductField.setText("<No variable specified>");
            this.matchingProductField.setForeground(ColorScheme.getPlaceholderColor());
        }
        // Prompt and instructions are copied as they are, with no placeholder for empty values.
        this.promptField.setText(this.serialNumberStep.getPrompt());
        this.additionalTextArea.setText(this.serialNumberStep.getAdditionalText());
        // Must run after serialNumberStep is assigned, because it reads and writes the step's
        // encoded settings.
        this.applyDefaults();
        this.allowBlankCheckBox.setSelected(this.serialNumberStep.getAllowBlankInput());
    }

    /**
     * Fills in any generation setting the step lacks, so that the dialog's loadSettings always
     * finds a file name, a seed string and encoded digit, fixed-string and product values. For
     * example, a step whose file name prefix is "App" and whose file name is null gets
     * "App_SerialNumbers.txt".
     */
    private void applyDefaults() {
        int seed;
        String fileName = this.serialNumberStep.getFileName();
        String seedStr = this.serialNumberStep.getSeedStr();
        String noOfDigitsStr = this.serialNumberStep.getNoOfDigitsStr();
        String staticStringStr = this.serialNumberStep.getStaticStringStr();
        String noOfProductsStr = this.serialNumberStep.getNoOfProductsStr();
        if (fileName == null) {
            this.serialNumberStep.setFileName(this.serialNumberStep.getFileNamePrefix() + "_SerialNumbers.txt");
        }
        // A new seed is stored encoded under the fixed seed, and then the manager switches to the
        // new seed so the default values encoded later in this method use it.
        if (seedStr == null) {
            int randomSeed = Math.abs(new SecureRandom().nextInt());
            // the stored seed itself is encoded with a fixed seed
            this.serialNumberManager.setSeed(679834);
            this.serialNumberStep.setSeedStr(this.serialNumberManager.encodeString(String.valueOf(randomSeed), 3, 8));
            this.serialNumberManager.setSeed(randomSeed);
        }
        // A plain digit count other than -1 is re-encoded under the step's decoded seed, and the
        // local copy is updated so the default branch below is skipped.
        if (this.serialNumberStep.getNoOfDigits() != -1) {
            this.serialNumberManager.setSeed(679834);
            seed = Integer.parseInt(this.serialNumberManager.decodeString(this.serialNumberStep.getSeedStr(), 3, 8));
            this.serialNumberManager.setSeed(seed);
            this.serialNumberStep.setNoOfDigitsStr(this.serialNumberManager.encodeNumber(String.valueOf(this.serialNumberStep.getNoOfDigits()), 10, 5));
            noOfDigitsStr = this.serialNumberStep.getNoOfDigitsStr();
        }
        // This default and the fixed-string and product defaults below are encoded with whatever
        // seed the manager holds at that point: the new random seed, or the seed decoded in one of
        // the branches above.
        if (noOfDigitsStr == null) {
            this.serialNumberStep.setNoOfDigitsStr(this.serialNumberManager.encodeNumber("10", 10, 5));
        }
        if (staticStringStr == null) {
            this.serialNumberStep.setStaticStringStr(this.serialNumberManager.encodeString("Z", 5, 15));
        }
        // Same pattern as the digit count, but the product count is encoded with different length
        // arguments, and loadSettings decodes it with a matching argument.
        if (this.serialNumberStep.getNoOfProducts() != -1) {
            this.serialNumberManager.setSeed(679834);
            seed = Integer.parseInt(this.serialNumberManager.decodeString(this.serialNumberStep.getSeedStr(), 3, 8));
            this.serialNumberManager.setSeed(seed);
            this.serialNumberStep.setNoOfProductsStr(this.serialNumberManager.encodeNumber(String.valueOf(this.serialNumberStep.getNoOfProducts()), 10, 10));
            noOfProductsStr = this.serialNumberStep.getNoOfProductsStr();
        }
        if (noOfProductsStr == null) {
            this.serialNumberStep.setNoOfProductsStr(this.serialNumberManager.encodeNumber("5", 10, 10));
        }
    }

    /**
     * Each source maps to one step property. Editing a field turns its text back to the normal
     * color, replacing any placeholder color set by refresh. Only a title change calls
     * refreshCurrentItem.
     */
    public void handleChange(TextChangeEvent event) {
        Component component = (Component)event.getSource();
        if (this.serialNumberStep == null) {
            this.serialNumberStep = (SetSerialNumber)customizedObject;
        }
        if (component == this.titleField) {
            BeanCustomizer.setProperty(this.serialNumberStep, "stepTitle", null, this.titleField.getText());
            this.titleField.setForeground(ColorScheme.getTextColor());
            this.refreshCurrentItem();
        } else if (component == this.promptField) {
            BeanCustomizer.setProperty(this.serialNumberStep, "prompt", null, this.promptField.getText());
        } else if (component == this.serialEnteredField) {
            BeanCustomizer.setProperty(this.serialNumberStep, "serialNumberEntered", null, this.serialEnteredField.getText());
            this.serialEnteredField.setForeground(ColorScheme.getTextColor());
        } else if (component == this.matchingProductField) {
            BeanCustomizer.setProperty(this.serialNumberStep, "matchingProduct", null, this.matchingProductField.getText());
            this.matchingProductField.setForeground(ColorScheme.getTextColor());
        } else if (component == this.additionalTextArea) {
            BeanCustomizer.setProperty(this.serialNumberStep, "additionalText", null, this.additionalTextArea.getText());
        }
    }

    /**
     * The configure button opens a fresh dialog each time, so the dialog always starts from the
     * step's current stored settings.
     */
    public void actionPerformed(ActionEvent event) {
        Component component = (Component)event.getSource();
        if (this.serialNumberStep == null) {
            this.serialNumberStep = (SetSerialNumber)customizedObject;
        }
        if (component == this.configureButton) {
            SerialNumberConfigDialog serialNumberConfigDialog = new SerialNumberConfigDialog(WindowUtil.getFrame((Component)this));
            serialNumberConfigDialog.setTitle("Serial Number Configuration");
            serialNumberConfigDialog.setVisible(true);
        } else if (component == this.allowBlankCheckBox) {
            // The checkbox state is boxed into a Boolean because setProperty takes an object
            // value.
            BeanCustomizer.setProperty(this.serialNumberStep, "allowBlankInput", null, new Boolean(this.allowBlankCheckBox.isSelected()));
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(listener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(listener);
        }
    }

    public void propertyChange(PropertyChangeEvent event) {
    }

    /**
     * Rejects digits when digits times five plus products plus three exceeds 128. For example,
     * with 5 products the limit is (128 - 8) / 5 = 24 digits, so 25 digits gives 125 + 8 = 133 and
     * is refused. If either field is blank, the check passes. Parse errors propagate to
     * validateInput's NumberFormatException handler.
     */
    private boolean checkDigitCapacity() {
        if (this.productsField.getText().trim().length() != 0 && this.digitsField.getText().trim().length() != 0) {
            int products = Integer.parseInt(this.productsField.getText().trim());
            int digits = Integer.parseInt(this.digitsField.getText().trim());
            if (digits * 5 + (products + 3) > 128) {
                String message;
                int maxDigits = (128 - (products + 3)) / 5;
                if (maxDigits < 1) {
                    message = "The number of digits must not be greater than 24.";
                } else {
                    message = "The number of digits must not be greater than " + maxDigits + ".";
                }
                new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", message).setVisible(true);
                return false;
            }
        }
        return true;
    }

    /**
     * Requires digits times five to be at least products plus three. For example, 5 products need
     * 8: 1 digit gives 5 and fails with "1 digit is insufficient to represent 5 products.", while
     * 2 digits give 10 and pass. The singular or plural wording depends on whether digits is
     * greater than 1.
     */
    private boolean checkDigitsSufficient() {
        if (this.productsField.getText().trim().length() != 0 && this.digitsField.getText().trim().length() != 0) {
            int products = Integer.parseInt(this.productsField.getText().trim());
            int digits = Integer.parseInt(this.digitsField.getText().trim());
            if (digits * 5 < products + 3) {
                String message;
                if (digits > 1) {
                    message = digits + " digits are insufficient to represent " + products + " products.";
                } else {
                    message = digits + " digit is insufficient to represent " + products + " products.";
                }
                new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", message).setVisible(true);
                return false;
            }
        }
        return true;
    }

    /**
     * Modal dialog for the generation settings. It reads and writes the outer step, the shared
     * manager and the outer products and digits fields, so validation helpers in either class see
     * the same inputs.
     */
    class SerialNumberConfigDialog
    extends BaseDialog
    implements ActionListener,
    TextChangeListener {
        private FormLabel productsLabel;
        private FormLabel serialNumbersLabel;
        private FormLabel fixedStringLabel;
        private FormLabel digitsLabel;
        private FormLabel seedLabel;
        private FormLabel fileLabel;
        private FormTextField serialNumbersField;
        private FormTextField fixedStringField;
        private FormTextField seedField;
        private FormTextField fileNameField;
        private ActionButton okButton;
        private ActionButton cancelButton;
        private ActionButton saveToFileButton;
        private ActionButton generateSeedButton;
        private FormCheckBox mutuallyExclusiveBox;
        private FormCheckBox allowBlankBox;
        private FormCheckBox saveToFileBox;
        private DesignerRadioButton prefixRadio;
        private DesignerRadioButton suffixRadio;
        private ButtonGroup radioGroup;

        /**
         * The radio group must exist before buildLayout, because createComponents adds both radios
         * to it.
         */
        public SerialNumberConfigDialog(Frame frame) {
            super(frame, true);
            this.radioGroup = new ButtonGroup();
            this.buildLayout();
            this.addListeners();
            this.setResizable(false);
        }

        /**
         * loadSettings runs after the components exist and before they are placed, so every field
         * already holds the step's decoded values when the dialog is packed. It needs a non-null
         * serialNumberStep, which the outer actionPerformed ensures before creating the dialog.
         */
        public void buildLayout() {
            this.createComponents();
            Container buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridLayout(1, 2, 12, 0));
            buttonPanel.add(this.cancelButton);
            buttonPanel.add(this.okButton);
            FormPanel settingsPanel = new FormPanel();
            new FormPanel();
            FormPanel radioPanel = new FormPanel();
            this.loadSettings();
            int gap = 10;
            settingsPanel.addComponent((Component)this.productsLabel, 0, 0, 1, 1, 0, new Insets(0, 0, gap, 0), 17, 0.0, 0.0);
            settingsPanel.addComponent((Component)productsField, 1, 0, 1, 1, 0, new Insets(0, gap, gap, gap), 17, 0.0, 0.0);
            settingsPanel.addComponent((Component)this.mutuallyExclusiveBox, 2, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            settingsPanel.addComponent((Component)this.serialNumbersLabel, 0, 1, 1, 1, 0, new Insets(0, 0, gap, 0), 17, 0.0, 0.0);
            settingsPanel.addComponent((Component)this.serialNumbersField, 1, 1, 1, 1, 0, new Insets(0, gap, gap, gap), 17, 1.0, 0.0);
            settingsPanel.addComponent((Component)this.fixedStringLabel, 0, 2, 1, 1, 0, new Insets(0, 0, gap, 0), 17, 0.0, 0.0);
            settingsPanel.addComponent((Component)this.fixedStringField, 1, 2, 1, 1, 0, new Insets(0, gap, gap, gap), 17, 1.0, 0.0);
            settingsPanel.addComponent((Component)this.digitsLabel, 0, 3, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            settingsPanel.addComponent((Component)digitsField, 1, 3, 1, 1, 0, new Insets(0, gap, gap, gap), 17, 1.0, 0.0);
            settingsPanel.addComponent((Component)this.seedLabel, 0, 4, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            settingsPanel.addComponent((Component)this.seedField, 1, 4, 1, 1, 0, new Insets(gap, gap, 0, gap), 17, 1.0, 1.0);
            settingsPanel.addComponent((Component)this.generateSeedButton, 2, 4, 1, 1, 0, new Insets(gap, 0, 0, gap), 17, 0.0, 0.0);
            radioPanel.addComponent((Component)this.prefixRadio, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0, 0.0);
            radioPanel.addComponent((Component)this.suffixRadio, 1, 0, 1, 1, 0, new Insets(0, gap, 0, 0), 17, 0.0, 0.0);
            // The prefix and suffix radios share a sub-panel placed in column 2 of the
            // fixed-string row, next to the field they qualify.
            settingsPanel.addComponent(radioPanel, 2, 2, 3, 1, 0, new Insets(0, 0, gap, gap), 17, 1.0, 1.0);
            GridBagPanel generationPanel = new GridBagPanel();
            generationPanel.setBorder(BorderFactory.createTitledBorder(new PanelBorder(), " Serial Number Generation ", 1, 2, DesignerFonts.borderTitleFont));
            generationPanel.addComponent((Component)this.saveToFileBox, 0, 0, 0, 1, 0, new Insets(0, gap, gap, 0), 17, 0.0, 0.0);
            generationPanel.addComponent((Component)this.fileNameField, 1, 1, 1, 1, 2, new Insets(0, gap, gap, gap), 17, 1.0, 0.0);
            generationPanel.addComponent((Component)this.saveToFileButton, 2, 1, 1, 1, 0, new Insets(0, 0, gap, 5), 13, 0.0, 0.0);
            generationPanel.addComponent((Component)this.fileLabel, 0, 1, 1, 1, 0, new Insets(0, gap, gap, 0), 17, 0.0, 0.0);
            GridBagPanel rootPanel = new GridBagPanel();
            rootPanel.addComponent((Component)settingsPanel, 0, 0, 0, 1, 0, new Insets(gap, gap, gap, 0), 17, 1.0, 0.0);
            // The generation panel becomes row 5 of the settings grid. Adding it after the
            // settings panel is placed in the root still works, because both calls act on the same
            // container object.
            settingsPanel.addComponent((Component)generationPanel, 0, 5, 0, 1, 2, new Insets(gap, 0, gap, 8), 17, 1.0, 0.0);
            rootPanel.addComponent((Component)buttonPanel, 0, 2, 0, 1, 0, new Insets(0, gap, gap, gap), 13, 1.0, 0.0);
            this.getContentPane().add(rootPanel);
            // Packing happens after all panels are filled, so the dialog is sized to its final
            // content before it is centered.
            this.pack();
            WindowUtil.centerWindow(this);
        }

        /**
         * Prefix starts selected. Because both radios are in one ButtonGroup, at most one of them
         * can be selected at a time.
         */
        public void createComponents() {
            this.productsLabel = new FormLabel("No. of Products:");
            this.serialNumbersLabel = new FormLabel("No. of Serial Numbers:");
            this.fixedStringLabel = new FormLabel("Fixed String:");
            this.digitsLabel = new FormLabel("No. of Digits:");
            this.seedLabel = new FormLabel("Seed:");
            this.fileLabel = new FormLabel("File: ");
            this.mutuallyExclusiveBox = new FormCheckBox("Mutually Exclusive Products");
            this.allowBlankBox = new FormCheckBox("Allow Serial Number to be left blank");
            this.saveToFileBox = new FormCheckBox("Save Serial Numbers to File ");
            this.prefixRadio = new DesignerRadioButton("Prefix", true);
            this.suffixRadio = new DesignerRadioButton("Suffix", false);
            this.radioGroup.add(this.prefixRadio);
            this.radioGroup.add(this.suffixRadio);
            // Assigns the outer class's field, so the outer checkDigitCapacity and
            // checkDigitsSufficient read this dialog's input.
            productsField = new FormTextField(15);
            this.serialNumbersField = new FormTextField(15);
            this.fixedStringField = new FormTextField(15);
            digitsField = new FormTextField(15);
            this.seedField = new FormTextField(15);
            this.fileNameField = new FormTextField();
            this.saveToFileButton = new ActionButton("Save to File...");
            this.okButton = new ActionButton("OK");
            this.cancelButton = new ActionButton("Cancel");
            this.generateSeedButton = new ActionButton("Generate Random Seed");
        }

        /**
         * The exclusivity box and the radios have no branch of their own in actionPerformed; their
         * state is read only when OK saves.
         */
        private void addListeners() {
            productsField.addTextChangeListener(this);
            this.serialNumbersField.addTextChangeListener(this);
            this.fixedStringField.addTextChangeListener(this);
            digitsField.addTextChangeListener(this);
            this.seedField.addTextChangeListener(this);
            this.fileNameField.addTextChangeListener(this);
            this.fixedStringField.addTextChangeListener(this);
            this.mutuallyExclusiveBox.addActionListener(this);
            this.saveToFileBox.addActionListener(this);
            this.prefixRadio.addActionListener(this);
            this.suffixRadio.addActionListener(this);
            this.saveToFileButton.addActionListener(this);
            this.okButton.addActionListener(this);
            this.cancelButton.addActionListener(this);
            this.generateSeedButton.addActionListener(this);
        }

        /**
         * OK saves only when validateInput succeeds. validateInput writes the seed, product, digit
         * and serial-count properties itself, and saveSettings then writes the rest. Cancel only
         * hides the dialog, so nothing from this dialog reaches the step.
         */
        public void actionPerformed(ActionEvent event) {
            Component component = (Component)event.getSource();
            if (serialNumberStep == null) {
                serialNumberStep = (SetSerialNumber)ASetSerialNumber.this.customizedObject;
            }
            if (component == this.okButton) {
                if (this.validateInput()) {
                    this.setVisible(false);
                    this.saveSettings();
                }
            } else if (component == this.cancelButton) {
                this.setVisible(false);
            } else if (component == this.saveToFileButton) {
                this.saveToFile(serialNumberStep);
            } else if (component == this.generateSeedButton) {
                // The generated seed only fills the field; it reaches the step only if OK is
                // pressed afterwards.
                int seed = Math.abs(new SecureRandom().nextInt());
                this.seedField.setText(new Integer(seed).toString());
            } else if (component == this.saveToFileBox) {
                this.setFileControlsEnabled(this.saveToFileBox.isSelected());
            }
        }

        /**
         * Any edit to the fixed string resets the choice to prefix; the radios are enabled only
         * while the trimmed text is non-empty.
         */
        public void handleChange(TextChangeEvent event) {
            Component component = (Component)event.getSource();
            if (serialNumberStep == null) {
                serialNumberStep = (SetSerialNumber)ASetSerialNumber.this.customizedObject;
            }
            if (component == this.fixedStringField) {
                this.setPrefixSuffixEnabled(this.fixedStringField.getText().trim().length() != 0);
                this.prefixRadio.setSelected(true);
                this.suffixRadio.setSelected(false);
            }
        }

        private void setFileControlsEnabled(boolean enabled) {
            this.fileNameField.setEditable(enabled);
            this.saveToFileButton.setEnabled(enabled);
        }

        private void setPrefixSuffixEnabled(boolean enabled) {
            this.prefixRadio.setEnabled(enabled);
            this.suffixRadio.setEnabled(enabled);
        }

        /**
         * A stored serial count of 0 is shown as an empty field. The seed is decoded under the
         * fixed seed first, and the manager is then switched to that decoded seed. This order is
         * required, because products, digits and the fixed string were encoded under the decoded
         * seed.
         */
        public void loadSettings() {
            if (serialNumberStep.getNoOfSerialNumbers() == 0L) {
                this.serialNumbersField.setText(new String());
            } else {
                this.serialNumbersField.setText(Long.toString(serialNumberStep.getNoOfSerialNumbers()));
            }
            serialNumberManager.setSeed(679834);
            this.seedField.setText(serialNumberManager.decodeString(serialNumberStep.getSeedStr(), 3, 8));
            serialNumberManager.setSeed(Integer.parseInt(serialNumberManager.decodeString(serialNumberStep.getSeedStr(), 3, 8)));
            productsField.setText(serialNumberManager.decodeNumber(serialNumberStep.getNoOfProductsStr(), 10));
            digitsField.setText(serialNumberManager.decodeNumber(serialNumberStep.getNoOfDigitsStr(), 5));
            this.fixedStringField.setText(serialNumberManager.decodeString(serialNumberStep.getStaticStringStr(), 5, 15));
            // getFileName must be non-null here; applyDefaults in refresh sets it when it is null.
            // An empty name means saving to file is off, which matches what saveSettings writes
            // when the box is cleared.
            if (serialNumberStep.getFileName().length() == 0) {
                this.saveToFileBox.setSelected(false);
                this.setFileControlsEnabled(false);
            } else {
                this.saveToFileBox.setSelected(true);
                this.fileNameField.setText(serialNumberStep.getFileName());
                this.setFileControlsEnabled(true);
            }
            // Prefix and suffix enablement is judged from the length of the encoded string, not
            // from the decoded text shown in the field.
            if (serialNumberStep.getStaticStringStr().length() == 0) {
                this.setPrefixSuffixEnabled(false);
            } else {
                this.setPrefixSuffixEnabled(true);
            }
            this.mutuallyExclusiveBox.setSelected(serialNumberStep.getMutuallyExclusiveProducts());
            this.prefixRadio.setSelected(serialNumberStep.getPrefix());
            this.suffixRadio.setSelected(serialNumberStep.getSuffix());
        }

        /**
         * The chooser opens in the field's directory when that directory part ends with a
         * separator, and otherwise in the project file's folder. An approved choice is joined to
         * the chooser's directory and converted through createPathBasedOnAccessPath before being
         * put in the field. The step's fileName changes only when OK saves.
         */
        private void saveToFile(SetSerialNumber setSerialNumber) {
            FileChooserDialog fileChooser = new FileChooserDialog("Save Serial Numbers to File", 1);
            fileChooser.selectFileNamed(this.resolveFileName());
            if (this.parentDirectory(this.resolveFileName()).endsWith(Platform.fileSeparator)) {
                fileChooser.setCurrentDirectoryPath(this.parentDirectory(this.resolveFileName()));
            } else {
                fileChooser.setCurrentDirectoryPath(setSerialNumber.getInstaller().getProjectFile().getParent());
            }
            fileChooser.showDialogFor(WindowUtil.getFrame((Component)this));
            String chosenFile = fileChooser.getApprovedFileName();
            if (chosenFile != null && chosenFile.length() != 0) {
                this.fileNameField.setText(ZGPathManager.getInstance().createPathBasedOnAccessPath(fileChooser.getCurrentDirectoryPath() + chosenFile));
            }
            ASetSerialNumber.this.refresh();
        }

        /**
         * Returns the name to preselect. If the substituted path is a directory, the name is
         * "SerialNumbers.txt". If the field is non-empty, the name is the last separator-delimited
         * token, for example "out/list.txt" with "/" gives "list.txt". If the field is empty, the
         * name is the step's prefix followed by "_SerialNumbers.txt".
         */
        private String resolveFileName() {
            String fileName = "SerialNumbers.txt";
            String path = this.fileNameField.getText();
            File file = new File(ZGPathManager.getInstance().getSubstitutedFilePath(path));
            if (file.isDirectory()) {
                return fileName;
            }
            if (path.length() != 0) {
                StringTokenizer tokenizer = new StringTokenizer(path, Platform.fileSeparator);
                while (tokenizer.hasMoreTokens()) {
                    fileName = tokenizer.nextToken();
                }
                return fileName;
            }
            fileName = serialNumberStep.getFileNamePrefix() + "_SerialNumbers.txt";
            return fileName;
        }

        /**
         * Cuts the field text at the last occurrence of fileName. For example, "C:\out\list.txt"
         * with "list.txt" gives "C:\out\". When the name is not found or starts at index 0, the
         * whole text is returned, and an empty field gives an empty string.
         */
        private String parentDirectory(String fileName) {
            String directory = new String();
            if (this.fileNameField.getText().length() != 0) {
                String path = this.fileNameField.getText();
                int index = path.lastIndexOf(fileName);
                if (index > 0) {
                    directory = path.substring(0, index);
                } else {
                    directory = path;
                }
                return directory;
            }
            return directory;
        }

        /**
         * Runs only after validateInput has parsed the same seed text, so parseInt succeeds here.
         * The fixed string is encoded under that seed, matching how loadSettings decodes it.
         */
        public void saveSettings() {
            if (serialNumberStep == null) {
                serialNumberStep = (SetSerialNumber)ASetSerialNumber.this.customizedObject;
            }
            serialNumberManager.setSeed(Integer.parseInt(this.seedField.getText().trim()));
            BeanCustomizer.setProperty(serialNumberStep, "staticStringStr", null, serialNumberManager.encodeString(this.fixedStringField.getText().trim(), 5, 15));
            BeanCustomizer.setProperty(serialNumberStep, "suffix", null, new Boolean(this.suffixRadio.isSelected()));
            BeanCustomizer.setProperty(serialNumberStep, "prefix", null, new Boolean(this.prefixRadio.isSelected()));
            BeanCustomizer.setProperty(serialNumberStep, "mutuallyExclusiveProducts", null, new Boolean(this.mutuallyExclusiveBox.isSelected()));
            // An unchecked box stores an empty file name, which loadSettings reads as saving to
            // file being off.
            if (this.saveToFileBox.isSelected()) {
                BeanCustomizer.setProperty(serialNumberStep, "fileName", null, this.fileNameField.getText().trim());
            } else {
                BeanCustomizer.setProperty(serialNumberStep, "fileName", null, new String());
            }
        }

        /**
         * field records which input is being checked, so the NumberFormatException handler can
         * name it in its message. The checks run in this order: products, serial count, digits and
         * their cross-checks, seed, then file name. Values are written to the step only after
         * every check passes, apart from the zero serial count stored for a blank serial count
         * field.
         */
        public boolean validateInput() {
            int field = 0;
            try {
                field = 1;
                if (productsField.getText().trim().length() != 0) {
                    // Products must be at least 1.
                    if (!this.checkRange(1, Integer.parseInt(productsField.getText().trim()), field)) {
                        return false;
                    }
                    field = 2;
                    if (this.serialNumbersField.getText().trim().length() != 0) {
                        // A serial count of zero is accepted, because checkPositive rejects only
                        // values below its minimum.
                        if (!this.checkPositive(0, Long.parseLong(this.serialNumbersField.getText().trim()), field)) {
                            return false;
                        }
                    } else {
                        // A blank serial count is allowed only when not saving to file; otherwise
                        // it is reported as missing, and an allowed blank is stored as 0.
                        if (this.saveToFileBox.isSelected()) {
                            this.showMissingField(2);
                            return false;
                        }
                        BeanCustomizer.setProperty(serialNumberStep, "noOfSerialNumbers", null, new Long(0L));
                    }
                    field = 3;
                    if (digitsField.getText().trim().length() != 0) {
                        if (!this.checkRange(1, Integer.parseInt(digitsField.getText().trim()), field)) {
                            return false;
                        }
                        // The serial count range check runs before the digit checks and is skipped
                        // when the count is blank.
                        if (this.serialNumbersField.getText().trim().length() != 0 && !this.checkSerialCountRange()) {
                            return false;
                        }
                        if (!checkDigitsSufficient()) {
                            return false;
                        }
                        if (!checkDigitCapacity()) {
                            return false;
                        }
                        if (this.serialNumbersField.getText().trim().length() != 0 && !this.checkSerialCapacity()) {
                            return false;
                        }
                        field = 4;
                        if (this.seedField.getText().trim().length() == 0) {
                            this.showMissingField(field);
                            return false;
                        }
                        field = 5;
                        if (this.saveToFileBox.isSelected() && this.fileNameField.getText().trim().length() == 0) {
                            this.showMissingField(field);
                            return false;
                        }
                        // The seed string is encoded under the fixed seed, and the manager is then
                        // switched to the user's seed for the product and digit values. This
                        // mirrors the order used by loadSettings.
                        serialNumberManager.setSeed(679834);
                        BeanCustomizer.setProperty(serialNumberStep, "seedStr", null, serialNumberManager.encodeString(this.seedField.getText().trim(), 3, 8));
                        serialNumberManager.setSeed(Integer.parseInt(this.seedField.getText().trim()));
                        BeanCustomizer.setProperty(serialNumberStep, "noOfProductsStr", null, serialNumberManager.encodeNumber(productsField.getText().trim(), 10, 10));
                        if (this.serialNumbersField.getText().trim().length() != 0) {
                            long serialCount = Long.parseLong(this.serialNumbersField.getText().trim());
                            BeanCustomizer.setProperty(serialNumberStep, "noOfSerialNumbers", null, new Long(serialCount));
                        }
                        BeanCustomizer.setProperty(serialNumberStep, "noOfDigitsStr", null, serialNumberManager.encodeNumber(digitsField.getText().trim(), 10, 5));
                        return true;
                    }
                    // Reached when the digits field is blank.
                    this.showMissingField(field);
                    return false;
                }
                // Reached when the products field is blank.
                this.showMissingField(field);
                return false;
            }
            catch (NumberFormatException ex) {
                String message = "Please enter a valid " + this.fieldLabel(field);
                new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", message).setVisible(true);
                return false;
            }
        }

        /**
         * Fails when value is below minimum. Both callers pass 1, so the "greater than zero"
         * message matches the rule being enforced.
         */
        private boolean checkRange(int minimum, int value, int field) {
            if (value < minimum) {
                String message;
                message = this.fieldLabel(field) + " should be greater than zero (0).";
                new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", message).setVisible(true);
                return false;
            }
            return true;
        }

        private void showMissingField(int field) {
            String message = "Please enter the " + this.fieldLabel(field);
            new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", message).setVisible(true);
        }

        /**
         * Accepts the minimum itself; the only caller passes 0, so zero passes.
         */
        private boolean checkPositive(int minimum, long value, int field) {
            if (value < (long)minimum) {
                String message = "Please enter a positive " + this.fieldLabel(field);
                new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", message).setVisible(true);
                return false;
            }
            return true;
        }

        /**
         * The limit is 2 raised to the ceiling of half of (digits times five minus (products plus
         * three)). For example, 10 digits and 5 products give 50 - 8 = 42, so the limit is 2^21 =
         * 2097152. 3 digits and 5 products give 7, so the limit is 2^4 = 16. It is called after
         * checkDigitsSufficient, so the difference is not negative.
         */
        private boolean checkSerialCapacity() {
            long serialCount = Long.parseLong(this.serialNumbersField.getText().trim());
            if (productsField.getText().trim().length() != 0 && digitsField.getText().trim().length() != 0) {
                int products = Integer.parseInt(productsField.getText().trim());
                long freeBits = (long)(Integer.parseInt(digitsField.getText().trim()) * 5) - (long)(products + 3);
                long halfBits = freeBits / 2L;
                long remainderBits = freeBits % 2L;
                Double capacity = new Double(Math.pow(2.0, halfBits + remainderBits));
                long maxSerials = capacity.longValue();
                if (serialCount > maxSerials) {
                    String message = "Only " + maxSerials + " unique Serial Numbers can be generated with your configuration.";
                    new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", message).setVisible(true);
                    return false;
                }
            }
            return true;
        }

        /**
         * With mutually exclusive products, the serial count must be at least the product count.
         * Otherwise it must be at least 2^products - 1, one per non-empty product combination; for
         * example, 3 products need at least 7.
         */
        private boolean checkSerialCountRange() {
            long serialCount = Long.parseLong(this.serialNumbersField.getText().trim());
            int products = Integer.parseInt(productsField.getText().trim());
            if (this.mutuallyExclusiveBox.isSelected()) {
                if (serialCount < (long)products) {
                    new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", "The number of Serial Numbers must be greater than the number of Products").setVisible(true);
                    return false;
                }
            } else {
                Double combinations = new Double(Math.pow(2.0, products));
                long combinationCount = combinations.longValue();
                if (serialCount < combinationCount - 1L) {
                    String message = "No. of Serial Numbers should be greater than " + (combinationCount - 1L);
                    new MessageDialog(WindowUtil.getFrame((Component)this), "Serial Number Configuration Error", message).setVisible(true);
                    return false;
                }
            }
            return true;
        }

        /**
         * Maps validateInput's field codes 1 to 5 to display names; any other code gives an empty
         * string.
         */
        private String fieldLabel(int field) {
            String label = new String();
            switch (field) {
                case 1: {
                    label = "No. of Products";
                    break;
                }
                case 2: {
                    label = "No. of Serial Numbers";
                    break;
                }
                case 3: {
                    label = "No. of Digits";
                    break;
                }
                case 4: {
                    label = "Seed";
                    break;
                }
                case 5: {
                    label = "File Name";
                    break;
                }
            }
            return label;
        }
    }

}
