/*
 * Backs the designer panel that edits a console "Get Serial Number" install step, and a dialog
 * that configures how the step's serial numbers are generated. The panel's refresh() copies the
 * step's title, prompt, instructions and result variable names into text fields. Each edit is
 * written straight back to the step through PropertyCustomizer. Before any field is shown,
 * initDefaults() fills in missing generation settings, which the step stores only as strings
 * encoded by one shared SerialNumberManager. The dialog decodes those strings for editing, checks
 * them against each other, and re-encodes them when OK is pressed.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.SetSerialNumberConsole;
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

import unnamed.BaseDialog;
import unnamed.CheckOption;
import unnamed.ColorScheme;
import unnamed.DesignerFonts;
import unnamed.ErrorDialog;
import unnamed.FieldLabel;
import unnamed.FileChooserDialog;
import unnamed.GridBagPanel;
import unnamed.GridBagPanel;
import unnamed.GroupBorder;
import unnamed.InputField;
import unnamed.DesignerTextArea;
import unnamed.PanelStyler;
import unnamed.PlatformInfo;
import unnamed.PropertyCustomizer;
import unnamed.PushButton;
import unnamed.RadioOption;
import unnamed.TextChangeEvent;
import unnamed.ValueChangeListener;
import unnamed.WindowUtil;

/**
 * Serves as the action listener for the button and check box and the text-change listener for
 * every editable field, and tells sources apart by identity comparison. productsField and
 * digitsField are declared here but created by the dialog, so checkCapacity and checkDigitCount
 * can run only after a SerialNumberConfigDialog has been built.
 */
public class ASetSerialNumberConsole extends ActionDashboard implements ActionListener, ValueChangeListener {
    private FieldLabel titleLabel, instructionsLabel, promptLabel, serialEnteredLabel, matchingProductLabel, generateLabel;
    private CheckOption allowBlankCheck;
    private PushButton configureButton;
    private InputField titleField, promptField, serialEnteredField, productsField, matchingProductField, digitsField;
    private DesignerTextArea additionalTextArea;

    private PropertyChangeSupport propertyChangeSupport = null;
    /**
     * Shared by the panel and the dialog. Its seed is mutable state: each encode or decode uses
     * whatever seed was set last, so every caller sets the seed it needs first.
     */
    private SerialNumberManager serialNumberManager;
    /**
     * Cached step being edited. refresh() assigns it, and each event handler assigns it from
     * customizedObject if an event arrives before any refresh.
     */
    private SetSerialNumberConsole stepConfig;

    /**
     * Components must exist before they are laid out and before listeners are attached, hence this
     * order. Styling is applied last, to the fully populated content panel.
     */
    public ASetSerialNumberConsole() {
        super("Console: Get Serial Number");
        this.setFont(DesignerFonts.defaultFont);
        createComponents();
        layoutComponents();
        addListeners();
        PanelStyler.apply(this.contentPanel);
    }

    /**
     * Only the main-panel widgets are created here. The dialog creates its own, including the
     * shared productsField and digitsField.
     */
    private void createComponents() {
        titleLabel = new FieldLabel("Title:");
        instructionsLabel = new FieldLabel("Instructions:");
        promptLabel = new FieldLabel("Prompt:");
        serialEnteredLabel = new FieldLabel("Serial Number Entered:");
        matchingProductLabel = new FieldLabel("Matching Product:");
        generateLabel = new FieldLabel("Generate Serial Numbers:");

        titleField = new InputField();
        promptField = new InputField();
        serialEnteredField = new InputField();
        matchingProductField = new InputField();
        configureButton = new PushButton("Configure Serial Numbers...");
        additionalTextArea = new DesignerTextArea("", 1, 20);

        allowBlankCheck = new CheckOption("Allow serial number to be left blank");

        serialNumberManager = new SerialNumberManager();
    }

    /**
     * Builds seven rows on the content panel: title, instructions, prompt, a "Results:" heading,
     * an indented sub-panel holding the two result-variable fields, the configure-button
     * sub-panel, and the allow-blank check box.
     */
    private void layoutComponents() {
        GridBagPanel pnl2 = new GridBagPanel();
        pnl2.addComponent(serialEnteredLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
        pnl2.addComponent(serialEnteredField, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0d, 0.0d);
        pnl2.addComponent(matchingProductLabel, 0, 1, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0d, 0.0d);
        pnl2.addComponent(matchingProductField, 1, 1, 0, 1, 2, new Insets(3, 5, 0, 0), 17, 1.0d, 0.0d);

        GridBagPanel pnl3 = new GridBagPanel();
        pnl3.addComponent(generateLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
        pnl3.addComponent(configureButton, 1, 0, 0, 1, 2, new Insets(0, 5, 0, 0), 17, 1.0d, 0.0d);

        // gridY is incremented before each new row, so rows can be reordered by moving blocks
        // without renumbering.
        int gridY = 0;
        this.contentPanel.addComponent(titleLabel, 0, gridY, 1, 1, 0, new Insets(10, 10, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(titleField, 1, gridY, 0, 1, 2, new Insets(10, 5, 0, 10), 17, 1.0d, 0.0d);

        gridY++;
        this.contentPanel.addComponent(instructionsLabel, 0, gridY, 1, 1, 0, new Insets(3, 10, 0, 0), 18, 0.0d, 0.0d);
        // The instructions area is the only component here given vertical weight 1.0, so it takes
        // any extra height when the panel grows.
        this.contentPanel.addComponent(additionalTextArea, 1, gridY, 0, 1, 1, new Insets(3, 5, 0, 10), 17, 1.0d, 1.0d);

        gridY++;
        this.contentPanel.addComponent(promptLabel, 0, gridY, 1, 1, 0, new Insets(3, 10, 0, 0), 17, 0.0d, 0.0d);
        this.contentPanel.addComponent(promptField, 1, gridY, 0, 1, 2, new Insets(3, 5, 0, 10), 17, 1.0d, 0.0d);

        gridY++;
        FieldLabel results = new FieldLabel("Results:");
        this.contentPanel.addComponent(results, 0, gridY, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1.0d, 0.0d);

        gridY++;
        this.contentPanel.addComponent(pnl2, 0, gridY, 0, 1, 2, new Insets(1, 30, 0, 10), 17, 1.0d, 0.0d);

        gridY++;
        this.contentPanel.addComponent(pnl3, 0, gridY, 0, 1, 0, new Insets(5, 10, 0, 10), 17, 1.0d, 0.0d);

        gridY++;
        this.contentPanel.addComponent(allowBlankCheck, 0, gridY, 0, 1, 2, new Insets(3, 10, 10, 10), 17, 1.0d, 0.0d);
    }

    private void addListeners() {
        titleField.addTextChangeListener(this);
        promptField.addTextChangeListener(this);
        serialEnteredField.addTextChangeListener(this);
        matchingProductField.addTextChangeListener(this);
        configureButton.addActionListener(this);
        additionalTextArea.addTextChangeListener(this);

        allowBlankCheck.addActionListener(this);
    }

    /**
     * Reloads every panel field from customizedObject. It also calls initDefaults(), so opening a
     * step for the first time writes default generation settings into it.
     */
    @Override // com.zerog.ia.designer.customizers.ActionDashboard
    public void refresh() {
        stepConfig = (SetSerialNumberConsole) this.customizedObject;

        // An empty or whitespace-only title shows a placeholder text in the placeholder colour
        // instead of an empty field. The two variable fields below follow the same rule.
        String stepTitle = stepConfig.getStepTitle();
        if (stepTitle == null || stepTitle.trim().equals("")) {
            titleField.setText("<No title specified>");
            titleField.setForeground(ColorScheme.getPlaceholderColor());
        } else {
            titleField.setText(stepTitle);
            titleField.setForeground(ColorScheme.getTextColor());
        }

        String serialNumberEntered = stepConfig.getSerialNumberEntered();
        if (serialNumberEntered == null || serialNumberEntered.trim().equals("")) {
            serialEnteredField.setText("<No variable specified>");
            serialEnteredField.setForeground(ColorScheme.getPlaceholderColor());
        } else {
            serialEnteredField.setText(serialNumberEntered);
            serialEnteredField.setForeground(ColorScheme.getTextColor());
        }

        String matchingProduct = stepConfig.getMatchingProduct();
        if (matchingProduct == null || matchingProduct.trim().equals("")) {
            matchingProductField.setText("<No variable specified>");
            matchingProductField.setForeground(ColorScheme.getPlaceholderColor());
        } else {
            matchingProductField.setText(matchingProduct);
            matchingProductField.setForeground(ColorScheme.getTextColor());
        }

        // Prompt and instructions have no placeholder and are copied as they stand.
        promptField.setText(stepConfig.getPrompt());
        additionalTextArea.setText(stepConfig.getAdditionalText());

        // Must run before the configuration dialog can be opened, because the dialog decodes the
        // seed, products, digits and fixed-string values and expects them to be present.
        initDefaults();

        allowBlankCheck.setSelected(stepConfig.getAllowBlankInput());
    }

    /**
     * Fills in missing generation settings and applies preset counts. The stored seed is encoded
     * under the fixed seed 679834 with arguments 3 and 8. Every other setting is encoded under the
     * decoded seed itself, so reading or writing them means: set 679834, decode seedStr, set the
     * result as the seed, then encode or decode.
     */
    private void initDefaults() {
        // Values are read before any are replaced. For digits and products, the later null checks
        // therefore see the values as they were on entry, unless a preset branch refreshes the
        // local copy.
        String str = stepConfig.getFileName();
        String seedStr = stepConfig.getSeedStr();
        String noOfDigitsStr = stepConfig.getNoOfDigitsStr();
        String staticStringStr = stepConfig.getStaticStringStr();
        String noOfProductsStr = stepConfig.getNoOfProductsStr();
        if (str == null) {
            // A missing file name defaults to the step's prefix followed by "_SerialNumbers.txt".
            // A prefix of "App" gives "App_SerialNumbers.txt".
            stepConfig.setFileName(new StringBuffer().append(stepConfig.getFileNamePrefix()).append("_SerialNumbers.txt").toString());
        }
        if (seedStr == null) {
            // Math.abs keeps the seed non-negative for almost every nextInt result, so its decimal
            // form parses back with Integer.parseInt.
            int randomSeed = Math.abs(new SecureRandom().nextInt());
            serialNumberManager.setSeed(679834);
            stepConfig.setSeedStr(serialNumberManager.encodeString(String.valueOf(randomSeed), 3, 8));
            // Leaves the manager seeded with the new seed, so the default digits, fixed-string and
            // products encodings below use it.
            serialNumberManager.setSeed(randomSeed);
        }
        // A preset digit count other than -1 always overwrites the stored one. The seed is
        // recovered from seedStr first, and the local copy is refreshed so the default below is
        // skipped.
        if (stepConfig.presetNoOfDigits != -1) {
            serialNumberManager.setSeed(679834);
            int seed = Integer.parseInt(serialNumberManager.decodeString(stepConfig.getSeedStr(), 3, 8));
            serialNumberManager.setSeed(seed);
            stepConfig.setNoOfDigitsStr(serialNumberManager.encodeNumber(String.valueOf(stepConfig.presetNoOfDigits), 10, 5));
            noOfDigitsStr = stepConfig.getNoOfDigitsStr();
        }
        if (noOfDigitsStr == null) {
            // Default of 10 digits, encoded with arguments 10 and 5 under the seed currently set
            // on the manager.
            stepConfig.setNoOfDigitsStr(serialNumberManager.encodeNumber("10", 10, 5));
        }
        if (staticStringStr == null) {
            // Default fixed string "Z", encoded with arguments 5 and 15.
            stepConfig.setStaticStringStr(serialNumberManager.encodeString("Z", 5, 15));
        }
        // Same pattern as the digits preset, but the product count is encoded with arguments 10
        // and 10.
        if (stepConfig.presetNoOfProducts != -1) {
            serialNumberManager.setSeed(679834);
            int seed2 = Integer.parseInt(serialNumberManager.decodeString(stepConfig.getSeedStr(), 3, 8));
            serialNumberManager.setSeed(seed2);
            stepConfig.setNoOfProductsStr(serialNumberManager.encodeNumber(String.valueOf(stepConfig.presetNoOfProducts), 10, 10));
            noOfProductsStr = stepConfig.getNoOfProductsStr();
        }
        if (noOfProductsStr == null) {
            // Default of 5 products when none is stored and no preset applies.
            stepConfig.setNoOfProductsStr(serialNumberManager.encodeNumber("5", 10, 10));
        }
    }

    /**
     * Writes the edited field's text straight into the matching step property. Setting the normal
     * text colour replaces the grey placeholder styling once the user types.
     */
    @Override // unnamed.ValueChangeListener
    public void handleChange(TextChangeEvent e) {
        Component source = (Component) e.getSource();
        if (stepConfig == null) {
            stepConfig = (SetSerialNumberConsole) this.customizedObject;
        }
        if (source == titleField) {
            PropertyCustomizer.setProperty(stepConfig, "stepTitle", null, titleField.getText());
            titleField.setForeground(ColorScheme.getTextColor());
            // Only title edits call refreshCurrentItem().
            refreshCurrentItem();
        } else if (source == promptField) {
            PropertyCustomizer.setProperty(stepConfig, "prompt", null, promptField.getText());
        } else if (source == serialEnteredField) {
            PropertyCustomizer.setProperty(stepConfig, "serialNumberEntered", null, serialEnteredField.getText());
            serialEnteredField.setForeground(ColorScheme.getTextColor());
        } else if (source == matchingProductField) {
            PropertyCustomizer.setProperty(stepConfig, "matchingProduct", null, matchingProductField.getText());
            matchingProductField.setForeground(ColorScheme.getTextColor());
        } else if (source == additionalTextArea) {
            PropertyCustomizer.setProperty(stepConfig, "additionalText", null, additionalTextArea.getText());
        }
    }

    @Override // java.awt.event.ActionListener
    public void actionPerformed(ActionEvent e) {
        Component source = (Component) e.getSource();
        if (stepConfig == null) {
            stepConfig = (SetSerialNumberConsole) this.customizedObject;
        }
        if (source == configureButton) {
            // The dialog is built here, which also creates productsField and digitsField. It loads
            // its values from stepConfig during construction.
            SerialNumberConfigDialog snDialog = new SerialNumberConfigDialog(WindowUtil.getFrame((Component) this));
            snDialog.setTitle("Serial Number Configuration");
            snDialog.setVisible(true);
        } else if (source == allowBlankCheck) {
            // The check box state is stored as a Boolean object, because setProperty takes the new
            // value as an object.
            PropertyCustomizer.setProperty(stepConfig, "allowBlankInput", null, new Boolean(allowBlankCheck.isSelected()));
        }
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
        }
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
        if (this.propertyChangeSupport != null) {
            this.propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
        }
    }

    @Override // java.beans.PropertyChangeListener
    public void propertyChange(PropertyChangeEvent evt) {
    }

    /**
     * Accepts the settings when digits×5 + products + 3 is at most 128, and also when either field
     * is empty. With 5 products, 24 digits gives 128 and passes, while 25 gives 133 and fails.
     * Integer.parseInt throws NumberFormatException on non-numeric text, which validateInput
     * catches.
     */
    private boolean checkCapacity() {
        if (productsField.getText().trim().length() == 0 || digitsField.getText().trim().length() == 0) {
            return true;
        }
        int products = Integer.parseInt(productsField.getText().trim());
        int digits = Integer.parseInt(digitsField.getText().trim());
        if ((digits * 5) + products + 3 <= 128) {
            return true;
        }
        String message = "The number of digits must not be greater than ";
        // The largest allowed digit count for the given products. With 5 products, (128 − 8) / 5 =
        // 24.
        int num = (128 - (products + 3)) / 5;
        if (num < 1) {
            message = new StringBuffer().append(message).append("24.").toString();
        } else {
            message = new StringBuffer().append(message).append(num).append(".").toString();
        }
        new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", message).setVisible(true);
        return false;
    }

    /**
     * Requires digits×5 to reach at least products + 3. With 3 products, 1 digit gives 5 < 6 and
     * fails, while 2 digits gives 10 and passes. Empty fields are accepted.
     */
    private boolean checkDigitCount() {
        if (productsField.getText().trim().length() == 0 || digitsField.getText().trim().length() == 0) {
            return true;
        }
        int products = Integer.parseInt(productsField.getText().trim());
        int digits = Integer.parseInt(digitsField.getText().trim());
        if (digits * 5 >= products + 3) {
            return true;
        }
        String message = "";
        // Picks singular or plural wording. For example, "1 digit is insufficient to represent 3
        // products."
        if (digits > 1) {
            message = new StringBuffer().append(digits).append(" digits are insufficient to represent ").append(products).append(" products.").toString();
        } else {
            message = new StringBuffer().append(digits).append(" digit is insufficient to represent ").append(products).append(" products.").toString();
        }
        new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", message).setVisible(true);
        return false;
    }

    /**
     * Dialog for the generation settings: product count, serial-number count, fixed string with
     * prefix or suffix placement, digit count, seed and output file. It reads and writes the outer
     * stepConfig and serialNumberManager. Nothing is stored on Cancel; settings are stored only
     * after OK passes validateInput().
     */
    class SerialNumberConfigDialog extends BaseDialog implements ActionListener, ValueChangeListener {
        private FieldLabel productsLabel, serialCountLabel, fixedStringLabel, digitsLabel, seedLabel, fileLabel;
        private InputField serialCountField, fixedStringField, seedField, fileNameField;
        private PushButton okButton, cancelButton, saveToFileButton, generateSeedButton;
        private CheckOption mutuallyExclusiveCheck, allowBlankCheckDialog, saveToFileCheck;
        private RadioOption prefixRadio, suffixRadio;
        private ButtonGroup buttonGroup = new ButtonGroup();

        public SerialNumberConfigDialog(Frame parent) {
            // The true flag is passed to BaseDialog together with the parent frame.
            super(parent, true);
            buildLayout();
            addListeners();
            setResizable(false);
        }

        /**
         * Components are created first, then loadConfiguration() fills them from the step, then
         * they are placed. Moving the load before creation would dereference null fields.
         */
        public void buildLayout() {
            createDialogComponents();

            Container bPanel = new JPanel();
            // The button row puts Cancel to the left of OK, with a 12-pixel gap.
            bPanel.setLayout(new GridLayout(1, 2, 12, 0));
            bPanel.add(cancelButton);
            bPanel.add(okButton);

            GridBagPanel pnl1 = new GridBagPanel();
            GridBagPanel pnl2 = new GridBagPanel();
            GridBagPanel pnl3 = new GridBagPanel();
            loadConfiguration();

            pnl1.addComponent(productsLabel, 0, 0, 1, 1, 0, new Insets(0, 0, 10, 0), 17, 0.0d, 0.0d);
            pnl1.addComponent(productsField, 1, 0, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 0.0d, 0.0d);
            pnl1.addComponent(mutuallyExclusiveCheck, 2, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
            pnl1.addComponent(serialCountLabel, 0, 1, 1, 1, 0, new Insets(0, 0, 10, 0), 17, 0.0d, 0.0d);
            pnl1.addComponent(serialCountField, 1, 1, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0d, 0.0d);
            pnl1.addComponent(fixedStringLabel, 0, 2, 1, 1, 0, new Insets(0, 0, 10, 0), 17, 0.0d, 0.0d);
            pnl1.addComponent(fixedStringField, 1, 2, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0d, 0.0d);
            pnl1.addComponent(digitsLabel, 0, 3, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
            pnl1.addComponent(digitsField, 1, 3, 1, 1, 0, new Insets(0, 10, 10, 10), 17, 1.0d, 0.0d);
            pnl1.addComponent(seedLabel, 0, 4, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
            pnl1.addComponent(seedField, 1, 4, 1, 1, 0, new Insets(10, 10, 0, 10), 17, 1.0d, 1.0d);
            pnl1.addComponent(generateSeedButton, 2, 4, 1, 1, 0, new Insets(10, 0, 0, 10), 17, 0.0d, 0.0d);

            pnl3.addComponent(prefixRadio, 0, 0, 1, 1, 0, new Insets(0, 0, 0, 0), 17, 0.0d, 0.0d);
            pnl3.addComponent(suffixRadio, 1, 0, 1, 1, 0, new Insets(0, 10, 0, 0), 17, 0.0d, 0.0d);

            // The prefix/suffix radio pair sits in row 2, beside the fixed-string field that it
            // qualifies.
            pnl1.addComponent(pnl3, 2, 2, 3, 1, 0, new Insets(0, 0, 10, 10), 17, 1.0d, 1.0d);

            GridBagPanel pnl5 = new GridBagPanel();

            pnl5.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " Serial Number Generation ", 1, 2, DesignerFonts.borderTitleFont));
            pnl5.addComponent(saveToFileCheck, 0, 0, 0, 1, 0, new Insets(0, 10, 10, 0), 17, 0.0d, 0.0d);
            pnl5.addComponent(fileNameField, 1, 1, 1, 1, 2, new Insets(0, 10, 10, 10), 17, 1.0d, 0.0d);
            pnl5.addComponent(saveToFileButton, 2, 1, 1, 1, 0, new Insets(0, 0, 10, 5), 13, 0.0d, 0.0d);
            pnl5.addComponent(fileLabel, 0, 1, 1, 1, 0, new Insets(0, 10, 10, 0), 17, 0.0d, 0.0d);

            GridBagPanel pnl4 = new GridBagPanel();
            pnl4.addComponent(pnl1, 0, 0, 0, 1, 0, new Insets(10, 10, 10, 0), 17, 1.0d, 0.0d);
            // The file-output group is nested in row 5 of pnl1, under the seed row, rather than
            // placed directly in pnl4.
            pnl1.addComponent(pnl5, 0, 5, 0, 1, 2, new Insets(10, 0, 10, 8), 17, 1.0d, 0.0d);
            pnl4.addComponent(bPanel, 0, 2, 0, 1, 0, new Insets(0, 10, 10, 10), 13, 1.0d, 0.0d);

            getContentPane().add(pnl4);
            // pack() sizes the dialog to its contents before centering. The constructor then makes
            // it non-resizable.
            pack();
            WindowUtil.centerWindow(this);
        }

        public void createDialogComponents() {
            productsLabel = new FieldLabel("No. of Products:");
            serialCountLabel = new FieldLabel("No. of Serial Numbers:");
            fixedStringLabel = new FieldLabel("Fixed String:");
            digitsLabel = new FieldLabel("No. of Digits:");
            seedLabel = new FieldLabel("Seed:");
            fileLabel = new FieldLabel("File: ");

            mutuallyExclusiveCheck = new CheckOption("Mutually Exclusive Products");
            allowBlankCheckDialog = new CheckOption("Allow Serial Number to be left blank");
            saveToFileCheck = new CheckOption("Save Serial Numbers to File ");
            prefixRadio = new RadioOption("Prefix", true);
            suffixRadio = new RadioOption("Suffix", false);

            // Grouping the two radio options makes selecting one deselect the other.
            buttonGroup.add(prefixRadio);
            buttonGroup.add(suffixRadio);

            // Assigns the outer class's productsField and digitsField, so a new dialog replaces
            // the fields read by the outer validation helpers.
            productsField = new InputField(15);
            serialCountField = new InputField(15);
            fixedStringField = new InputField(15);
            digitsField = new InputField(15);
            seedField = new InputField(15);
            fileNameField = new InputField();
            saveToFileButton = new PushButton("Save to File...");
            okButton = new PushButton("OK");
            cancelButton = new PushButton("Cancel");
            generateSeedButton = new PushButton("Generate Random Seed");
        }

        /**
         * All text fields report changes, but only changes to fixedStringField have an effect in
         * handleChange.
         */
        private void addListeners() {
            productsField.addTextChangeListener(this);
            serialCountField.addTextChangeListener(this);
            fixedStringField.addTextChangeListener(this);
            digitsField.addTextChangeListener(this);
            seedField.addTextChangeListener(this);
            fileNameField.addTextChangeListener(this);

            fixedStringField.addTextChangeListener(this);

            mutuallyExclusiveCheck.addActionListener(this);
            saveToFileCheck.addActionListener(this);
            prefixRadio.addActionListener(this);
            suffixRadio.addActionListener(this);

            saveToFileButton.addActionListener(this);
            okButton.addActionListener(this);
            cancelButton.addActionListener(this);
            generateSeedButton.addActionListener(this);
        }

        @Override // java.awt.event.ActionListener
        public void actionPerformed(ActionEvent e) {
            Component source = (Component) e.getSource();

            if (stepConfig == null) {
                stepConfig = (SetSerialNumberConsole) ASetSerialNumberConsole.this.customizedObject;
            }

            // Validation runs first and stores the seed, counts and digit settings as it passes.
            // storeConfiguration() then stores the fixed string, placement flags and file name. A
            // failed check leaves the dialog open with an error shown.
            if (source == okButton) {
                if (validateInput()) {
                    setVisible(false);
                    storeConfiguration();
                }
            } else if (source == cancelButton) {
                setVisible(false);
            } else if (source == saveToFileButton) {
                saveToFile(stepConfig);
            } else if (source == generateSeedButton) {
                // Only fills the seed field. The new seed is stored only when OK passes
                // validation.
                int randomSeed = Math.abs(new SecureRandom().nextInt());
                seedField.setText(new Integer(randomSeed).toString());
            } else if (source == saveToFileCheck) {
                // Unchecking saving to file makes the file name read-only and disables its browse
                // button. The text itself is kept.
                setFileFieldsEnabled(saveToFileCheck.isSelected());
            }
        }

        @Override // unnamed.ValueChangeListener
        public void handleChange(TextChangeEvent e) {
            Component source = (Component) e.getSource();

            if (stepConfig == null) {
                stepConfig = (SetSerialNumberConsole) ASetSerialNumberConsole.this.customizedObject;
            }
            if (source == fixedStringField) {
                setPrefixSuffixEnabled(fixedStringField.getText().trim().length() != 0);
                prefixRadio.setSelected(true);
                suffixRadio.setSelected(false);
            }
        }

        private void setFileFieldsEnabled(boolean p1) {
            fileNameField.setEditable(p1);
            saveToFileButton.setEnabled(p1);
        }

        private void setPrefixSuffixEnabled(boolean p1) {
            prefixRadio.setEnabled(p1);
            suffixRadio.setEnabled(p1);
        }

        /**
         * Decodes the stored settings into the fields. It needs the seed, products, digits and
         * fixed-string strings that initDefaults() filled in.
         */
        public void loadConfiguration() {
            if (stepConfig.getNoOfSerialNumbers() == 0) {
                // A stored count of 0 is shown as an empty field.
                serialCountField.setText(new String());
            } else {
                serialCountField.setText(Long.toString(stepConfig.getNoOfSerialNumbers()));
            }
            // The seed itself is decoded under the fixed seed 679834. Its decoded text becomes the
            // seed for decoding the remaining settings on the following lines.
            serialNumberManager.setSeed(679834);
            seedField.setText(serialNumberManager.decodeString(stepConfig.getSeedStr(), 3, 8));

            serialNumberManager.setSeed(Integer.parseInt(serialNumberManager.decodeString(stepConfig.getSeedStr(), 3, 8)));
            productsField.setText(serialNumberManager.decodeNumber(stepConfig.getNoOfProductsStr(), 10));
            digitsField.setText(serialNumberManager.decodeNumber(stepConfig.getNoOfDigitsStr(), 5));
            fixedStringField.setText(serialNumberManager.decodeString(stepConfig.getStaticStringStr(), 5, 15));

            // An empty stored file name means saving to file is off, and the name field and browse
            // button start disabled.
            if (stepConfig.getFileName().length() == 0) {
                saveToFileCheck.setSelected(false);
                setFileFieldsEnabled(false);
            } else {
                saveToFileCheck.setSelected(true);
                fileNameField.setText(stepConfig.getFileName());
                setFileFieldsEnabled(true);
            }

            // Tests the length of the stored encoded string, not the decoded text, to decide
            // whether the placement options start enabled.
            if (stepConfig.getStaticStringStr().length() == 0) {
                setPrefixSuffixEnabled(false);
            } else {
                setPrefixSuffixEnabled(true);
            }
            mutuallyExclusiveCheck.setSelected(stepConfig.getMutuallyExclusiveProducts());
            // Applied after the controls are enabled. A step whose prefix and suffix flags are
            // both false leaves neither radio selected.
            prefixRadio.setSelected(stepConfig.getPrefix());
            suffixRadio.setSelected(stepConfig.getSuffix());
        }

        /**
         * Opens a save chooser preset to the current file name and folder. If the user approves a
         * name, the field is set to the chosen path, rewritten by ZGPathManager relative to its
         * access paths.
         */
        private void saveToFile(SetSerialNumberConsole deconfig) {
            FileChooserDialog fChooser = new FileChooserDialog("Save Serial Numbers to File", 1);
            fChooser.selectFileNamed(defaultFileName());
            // Uses the folder taken from the file field when it ends in a separator. Otherwise the
            // chooser starts in the folder of the project file.
            if (directoryOf(defaultFileName()).endsWith(PlatformInfo.fileSeparator)) {
                fChooser.setCurrentDirectoryPath(directoryOf(defaultFileName()));
            } else {
                fChooser.setCurrentDirectoryPath(deconfig.getInstaller().getProjectFile().getParent());
            }
            fChooser.showDialogFor(WindowUtil.getFrame((Component) this));
            String fName = fChooser.getApprovedFileName();
            if (fName != null && fName.length() != 0) {
                // The chooser's current directory path is joined directly to the file name, so no
                // separator is added between them here.
                fileNameField.setText(ZGPathManager.getInstance().createPathBasedOnAccessPath(new StringBuffer().append(fChooser.getCurrentDirectoryPath()).append(fName).toString()));
            }

            // Reloads the outer panel from the step. Nothing has been stored yet at this point, so
            // the dialog's fields are left as they are.
            ASetSerialNumberConsole.this.refresh();
        }

        /**
         * Gives the name to preselect in the chooser. A field that resolves to a directory gives
         * "SerialNumbers.txt". A non-empty field gives its last separator-delimited part, so
         * "out/keys.txt" with separator "/" gives "keys.txt". An empty field gives the step prefix
         * followed by "_SerialNumbers.txt".
         */
        private String defaultFileName() {
            String defaultFileName = "SerialNumbers.txt";
            String s = fileNameField.getText();
            // Variables in the field are substituted first, so a path such as a variable-based
            // folder is checked as the real folder.
            if (new File(ZGPathManager.getInstance().getSubstitutedFilePath(s)).isDirectory()) {
                return defaultFileName;
            }
            if (s.length() != 0) {
                StringTokenizer strToken = new StringTokenizer(s, PlatformInfo.fileSeparator);
                while (strToken.hasMoreTokens()) {
                    defaultFileName = strToken.nextToken();
                }
            } else {
                defaultFileName = new StringBuffer().append(stepConfig.getFileNamePrefix()).append("_SerialNumbers.txt").toString();
            }
            return defaultFileName;
        }

        /**
         * Strips the file name from the end of the field text. For "out/keys.txt" and "keys.txt"
         * it returns "out/". An empty field gives an empty string.
         */
        private String directoryOf(String defaultName) {
            String fileDirectory = new String();
            String s = new String();
            if (fileNameField.getText().length() != 0) {
                s = fileNameField.getText();
                int index = s.lastIndexOf(defaultName);
                // A match at index 0 is not stripped, so a bare "keys.txt" comes back unchanged.
                // Because it lacks a trailing separator, saveToFile falls back to the project
                // folder.
                if (index > 0) {
                    s = s.substring(0, index);
                }
            } else {
                s = fileDirectory;
            }
            return s;
        }

        /**
         * Writes the settings that validateInput() does not.
         */
        public void storeConfiguration() {
            if (stepConfig == null) {
                stepConfig = (SetSerialNumberConsole) ASetSerialNumberConsole.this.customizedObject;
            }
            // The fixed string must be encoded under the seed typed in the dialog, which
            // validateInput() has already confirmed is non-empty.
            serialNumberManager.setSeed(Integer.parseInt(seedField.getText().trim()));
            PropertyCustomizer.setProperty(stepConfig, "staticStringStr", null, serialNumberManager.encodeString(fixedStringField.getText().trim(), 5, 15));
            PropertyCustomizer.setProperty(stepConfig, "suffix", null, new Boolean(suffixRadio.isSelected()));
            PropertyCustomizer.setProperty(stepConfig, "prefix", null, new Boolean(prefixRadio.isSelected()));
            PropertyCustomizer.setProperty(stepConfig, "mutuallyExclusiveProducts", null, new Boolean(mutuallyExclusiveCheck.isSelected()));
            // Unchecking saving to file stores an empty file name, which loadConfiguration reads
            // as "not saving".
            if (saveToFileCheck.isSelected()) {
                PropertyCustomizer.setProperty(stepConfig, "fileName", null, fileNameField.getText().trim());
            } else {
                PropertyCustomizer.setProperty(stepConfig, "fileName", null, new String());
            }
        }

        /**
         * Checks the fields in order: products, serial count, digits, seed, file name. It stores
         * the seed, products, digits and serial count only when every check passes, and returns
         * true only then. Each missing required field shows the field name for the current count
         * and returns false.
         */
        public boolean validateInput() {
            // count identifies the field being checked, for the error messages
            int count = 0;
            try {
                count = 1;
                if (productsField.getText().trim().length() != 0) {
                    if (!checkMinimum(1, Integer.parseInt(productsField.getText().trim()), count)) {
                        return false;
                    }
                    count = 2;
                    if (serialCountField.getText().trim().length() != 0) {
                        if (!checkPositive(0, Long.parseLong(serialCountField.getText().trim()), count)) {
                            return false;
                        }
                    } else if (!saveToFileCheck.isSelected()) {
                        // An empty serial count is allowed only when not saving to file, and then
                        // 0 is stored at once. This write happens before the later checks, so it
                        // remains even if one of them fails.
                        PropertyCustomizer.setProperty(stepConfig, "noOfSerialNumbers", null, new Long(0));
                    } else {
                        showMissingField(2);
                        return false;
                    }
                    count = 3;
                    if (digitsField.getText().trim().length() != 0) {
                        if (!checkMinimum(1, Integer.parseInt(digitsField.getText().trim()), count)) {
                            return false;
                        }
                        // The cross-field checks run only after products and digits both parsed.
                        // The serial-count checks are skipped when that field is empty.
                        if (serialCountField.getText().trim().length() != 0 && !checkCountVsProducts()) {
                            return false;
                        }
                        if (!ASetSerialNumberConsole.this.checkDigitCount()) {
                            return false;
                        }
                        if (!ASetSerialNumberConsole.this.checkCapacity()) {
                            return false;
                        }
                        if (serialCountField.getText().trim().length() != 0 && !checkUniqueCount()) {
                            return false;
                        }
                        count = 4;
                        if (seedField.getText().trim().length() != 0) {
                            count = 5;
                            if (saveToFileCheck.isSelected() && fileNameField.getText().trim().length() == 0) {
                                showMissingField(count);
                                return false;
                            }
                            // seedStr is encoded under the fixed seed 679834. The manager is then
                            // reseeded with the entered seed before the products and digits are
                            // encoded, matching the order loadConfiguration decodes them in.
                            serialNumberManager.setSeed(679834);
                            PropertyCustomizer.setProperty(stepConfig, "seedStr", null, serialNumberManager.encodeString(seedField.getText().trim(), 3, 8));
                            serialNumberManager.setSeed(Integer.parseInt(seedField.getText().trim()));
                            PropertyCustomizer.setProperty(stepConfig, "noOfProductsStr", null, serialNumberManager.encodeNumber(productsField.getText().trim(), 10, 10));
                            if (serialCountField.getText().trim().length() != 0) {
                                long count3 = Long.parseLong(serialCountField.getText().trim());
                                PropertyCustomizer.setProperty(stepConfig, "noOfSerialNumbers", null, new Long(count3));
                            }
                            PropertyCustomizer.setProperty(stepConfig, "noOfDigitsStr", null, serialNumberManager.encodeNumber(digitsField.getText().trim(), 10, 5));
                            return true;
                        }
                        showMissingField(count);
                        return false;
                    }
                    showMissingField(count);
                    return false;
                }
                showMissingField(count);
                return false;
            } catch (NumberFormatException nfe) {
                String msg = new StringBuffer().append("Please enter a valid ").append(fieldName(count)).toString();
                new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", msg).setVisible(true);
                return false;
            }
        }

        /**
         * Fails and shows an error when the value is below min. Both callers pass min 1, which
         * matches the "greater than zero" wording.
         */
        private boolean checkMinimum(int min, int value, int fID) {
            if (value < min) {
                String msg = new StringBuffer().append(fieldName(fID)).append(" should be greater than zero (0).").toString();
                new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", msg).setVisible(true);
                return false;
            }
            return true;
        }

        private void showMissingField(int fID) {
            String msg = new StringBuffer().append("Please enter the ").append(fieldName(fID)).toString();
            new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", msg).setVisible(true);
        }

        /**
         * Called with min 0, so a serial count of 0 passes and only negative counts are rejected.
         */
        private boolean checkPositive(int min, long value, int fID) {
            if (value < min) {
                String msg = new StringBuffer().append("Please enter a positive ").append(fieldName(fID)).toString();
                new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", msg).setVisible(true);
                return false;
            }
            return true;
        }

        /**
         * Limits the serial count to 2^(seedBits/2 + seedBits%2), where seedBits = digits×5 − 3 −
         * products. With 10 digits and 5 products, seedBits is 42 and the limit is 2^21 = 2097152.
         * With 3 digits and 4 products, seedBits is 8 and the limit is 16. An odd seedBits of 9
         * gives 2^5 = 32.
         */
        private boolean checkUniqueCount() {
            long value = Long.parseLong(serialCountField.getText().trim());
            if (productsField.getText().trim().length() == 0 || digitsField.getText().trim().length() == 0) {
                return true;
            }
            int products = Integer.parseInt(productsField.getText().trim());
            int digits = Integer.parseInt(digitsField.getText().trim());
            long seedBits = ((digits * 5) - 3) - products;
            long rem = seedBits % 2;
            long uniqueNoOfNumbers = new Double(Math.pow(2.0d, (seedBits / 2) + rem)).longValue();
            if (value <= uniqueNoOfNumbers) {
                return true;
            }
            String msg = new StringBuffer().append("Only ").append(uniqueNoOfNumbers).append(" unique Serial Numbers can be generated with your configuration.").toString();
            new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", msg).setVisible(true);
            return false;
        }

        /**
         * With mutually exclusive products, the count must be at least the number of products.
         * Otherwise it must be at least 2^products − 1, so 5 products require at least 31.
         */
        private boolean checkCountVsProducts() {
            long value = Long.parseLong(serialCountField.getText().trim());
            int products = Integer.parseInt(productsField.getText().trim());
            if (mutuallyExclusiveCheck.isSelected()) {
                if (value < products) {
                    new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", "The number of Serial Numbers must be greater than the number of Products").setVisible(true);
                    return false;
                }
            } else {
                long num = new Double(Math.pow(2.0d, products)).longValue();
                if (value < num - 1) {
                    String msg = new StringBuffer().append("No. of Serial Numbers should be greater than ").append(num - 1).toString();
                    new ErrorDialog(WindowUtil.getFrame((Component) this), "Serial Number Configuration Error", msg).setVisible(true);
                    return false;
                }
            }
            return true;
        }

        /**
         * Maps the step counter used in validateInput to a display name. Any unlisted id yields an
         * empty string.
         */
        private String fieldName(int someID) {
            String fieldName = new String();
            switch (someID) {
                case 1:
                    fieldName = "No. of Products";
                    break;
                case 2:
                    fieldName = "No. of Serial Numbers";
                    break;
                case 3:
                    fieldName = "No. of Digits";
                    break;
                case 4:
                    fieldName = "Seed";
                    break;
                case 5:
                    fieldName = "File Name";
                    break;
            }
            return fieldName;
        }
    }
}
