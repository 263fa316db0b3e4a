/*
 * Builds a form of labelled text fields, fills it from saved preferences, and on each text change
 * recomputes registrationValid and fires an unnamed property change for listeners. Public methods
 * let a caller store the entries, show progress, and validate the serial through
 * SerialNumberDecoder and SerialNumberValidator. performRegistration then sends every field with a
 * machine code and branches on the RegistrationResult. A success ends the application on an
 * ExitThread; an invalid result lets the user resend on an ExitAfterSubmitThread or save the
 * entries to a text file. Alerts and the save, saved and error dialogs wait in
 * SwingUtilities.invokeAndWait.
 */
package unnamed;

import com.zerog.common.java.lang.StringUtil;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class RegistrationPanel extends GridBagPanel implements FieldChangeListener
{
  /**
   * Falls back to "\n" when the line.separator property is unset; both REGISTRATION_HEADER and the
   * saved file rely on it.
   */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
  
  public static final String REGISTRATION_HEADER;
  private InputTextField firstNameField;
  private InputTextField lastNameField;
  private InputTextField companyNameField;
  private InputTextField address0Field;
  private InputTextField address1Field;
  private InputTextField cityField;
  private InputTextField stateField;
  private InputTextField zipField;
  private InputTextField countryField;
  private InputTextField phoneField;
  private InputTextField emailField;
  private InputTextField serialNumberField;
  private FormLabel firstNameLabel;
  private FormLabel lastNameLabel;
  private FormLabel companyLabel;
  private FormLabel addressLabel;
  private FormLabel suiteLabel;
  private FormLabel cityLabel;
  private FormLabel stateLabel;
  private FormLabel zipLabel;
  private FormLabel countryLabel;
  private FormLabel phoneLabel;
  private FormLabel emailLabel;
  private FormLabel serialLabel;
  /**
   * Holds the required fields only: allFieldsFilled checks just these and addListeners registers
   * on them, so address1Field and stateField are optional.
   */
  private Vector inputFields;
  /**
   * Reassigned by showRegisteringDialog, so closeProgressDialog hides whichever dialog was
   * assigned last.
   */
  public ProgressDialog progressDialog;
  /**
   * Either the DesignerFrame passed in, or a new Frame made only to own dialogs; its type later
   * decides how exitApplication ends the program.
   */
  private Frame parentFrame;
  private MultiLineLabel topNoteLabel;
  private MultiLineLabel bottomNoteLabel;
  /**
   * Set true when every required field is non-blank, or when the key is licensed; handleChange
   * recomputes it and then fires a property change so listeners read it again.
   */
  public boolean registrationValid = false;
  
  /**
   * Created on the first invalid result and reused afterwards, with its choice reset to -1 before
   * each showing.
   */
  public RegistrationErrorDialog errorDialog = null;
  
  static
  {
    // Static initialisers run in textual order, so LINE_SEPARATOR is already set when this header
    // is built.
    REGISTRATION_HEADER = "/* IA REGISTRATION */" + LINE_SEPARATOR + "(send this file to register@acme.example)" + LINE_SEPARATOR + LINE_SEPARATOR;
  }
  
  /**
   * layoutComponents and loadPreferences need the fields that initComponents creates. Listeners
   * are attached last, so the loaded preference values do not recompute registrationValid until a
   * field changes.
   */
  public RegistrationPanel(Frame localFrame)
  {
    // Only a DesignerFrame is kept; for any other frame, or null, a fresh Frame owns the dialogs
    // and exitApplication falls back to System.exit.
    if ((localFrame instanceof DesignerFrame)) {
      parentFrame = localFrame;
    } else {
      parentFrame = new Frame();
    }
    initComponents();
    layoutComponents();
    loadPreferences();
    PanelStyler.apply(this);
    addListeners();
  }
  
  public void initComponents()
  {
    // This dialog is shown only by showProgress; showRegisteringDialog replaces it with a new one.
    progressDialog = new ProgressDialog(parentFrame, "Registering", "Registering InstallAnywhere", true);
    topNoteLabel = new MultiLineLabel("Please fill out all of the fields below as accurately as possible.  This information is needed to make you eligible for support and to inform you of important upgrades.");
    
    topNoteLabel.setFont(Fonts.small);
    inputFields = new Vector();
    bottomNoteLabel = new MultiLineLabel("Please be sure that you are connected to the Internet before clicking \"Register\".  If you are not connected, it may take several minutes to time-out.");
    
    bottomNoteLabel.setFont(Fonts.small);
    firstNameLabel = new FormLabel("First Name:");
    lastNameLabel = new FormLabel("Last Name:");
    companyLabel = new FormLabel("Company Name:");
    addressLabel = new FormLabel("Address:");
    suiteLabel = new FormLabel("Suite/Apt. #:");
    cityLabel = new FormLabel("City:");
    stateLabel = new FormLabel("State/Province:");
    zipLabel = new FormLabel("Zip/Postal Code:");
    countryLabel = new FormLabel("Country:");
    phoneLabel = new FormLabel("Phone:");
    emailLabel = new FormLabel("E-mail:");
    serialLabel = new FormLabel("Serial Number:");
    
    firstNameField = new InputTextField(20);
    lastNameField = new InputTextField(20);
    companyNameField = new InputTextField(20);
    address0Field = new InputTextField(20);
    // Fields below are sized to a fixed number of 'W' characters
    address1Field = new InputTextField()
    {
      // The instance initialiser below runs after this field initialiser and sets the value to 5;
      // getPreferredSize multiplies it by the width of 'W'.
      public int charCount = 0;
      // Built on the first getPreferredSize call; after that every size getter hands out this same
      // object.
      public Dimension cachedSize;
      
      {
        charCount = 5;
      }
      
      // Keeps the height from super.getPreferredSize but sets the width to charCount widths of
      // 'W'. With 'W' 11 pixels wide, that is 5 × 11 = 55. The size is measured again on each call
      // while the cached width stays under 30.
      public Dimension getPreferredSize()
      {
        if ((cachedSize == null) || (cachedSize.width < 30))
        {
          cachedSize = super.getPreferredSize();
          cachedSize.width = (getFontMetrics(getFont()).charWidth('W') * charCount);
        }
        return cachedSize;
      }
      
      public Dimension getSize()
      {
        // Until getPreferredSize has cached a size, this getter and the minimum and maximum
        // getters report the current size from super.getSize().
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
      
      public Dimension getMinimumSize()
      {
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
      
      public Dimension getMaximumSize()
      {
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
    };
    cityField = new InputTextField(20);
    stateField = new InputTextField(20);
    
    // Uses the same fixed-width scheme as address1Field, with 10 widths of 'W' instead of 5.
    zipField = new InputTextField()
    {
      public int charCount = 0;
      public Dimension cachedSize;
      
      {
        charCount = 10;
      }
      
      public Dimension getPreferredSize()
      {
        if ((cachedSize == null) || (cachedSize.width < 30))
        {
          cachedSize = super.getPreferredSize();
          cachedSize.width = (getFontMetrics(getFont()).charWidth('W') * charCount);
        }
        return cachedSize;
      }
      
      public Dimension getSize()
      {
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
      
      public Dimension getMinimumSize()
      {
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
      
      public Dimension getMaximumSize()
      {
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
    };
    countryField = new InputTextField(20);
    // Uses the same fixed-width scheme again, also 10 widths of 'W'.
    phoneField = new InputTextField()
    {
      public int charCount = 0;
      public Dimension cachedSize;
      
      {
        charCount = 10;
      }
      
      public Dimension getPreferredSize()
      {
        if ((cachedSize == null) || (cachedSize.width < 30))
        {
          cachedSize = super.getPreferredSize();
          cachedSize.width = (getFontMetrics(getFont()).charWidth('W') * charCount);
        }
        return cachedSize;
      }
      
      public Dimension getSize()
      {
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
      
      public Dimension getMinimumSize()
      {
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
      
      public Dimension getMaximumSize()
      {
        if (cachedSize == null) {
          return super.getSize();
        }
        return cachedSize;
      }
    };
    emailField = new InputTextField(20);
    
    serialNumberField = new InputTextField(20);
    
    // Suite and state are optional, so they are not required fields
    inputFields.addElement(firstNameField);
    inputFields.addElement(lastNameField);
    inputFields.addElement(companyNameField);
    inputFields.addElement(address0Field);
    
    inputFields.addElement(cityField);
    
    inputFields.addElement(zipField);
    inputFields.addElement(countryField);
    inputFields.addElement(phoneField);
    inputFields.addElement(emailField);
    inputFields.addElement(serialNumberField);
    // A key string that starts with "Licensed" locks the form. Every field is disabled, the serial
    // shows LICENSED, and registrationValid becomes true without any field being filled.
    if (Installer.getKeyInfo(true).startsWith("Licensed"))
    {
      firstNameField.setEnabled(false);
      lastNameField.setEnabled(false);
      companyNameField.setEnabled(false);
      address0Field.setEnabled(false);
      address1Field.setEnabled(false);
      cityField.setEnabled(false);
      stateField.setEnabled(false);
      zipField.setEnabled(false);
      countryField.setEnabled(false);
      phoneField.setEnabled(false);
      emailField.setEnabled(false);
      serialNumberField.setText("LICENSED");
      serialNumberField.setEnabled(false);
      registrationValid = true;
      // This is the same empty-named notification that handleChange sends. Both values are null,
      // so Component.firePropertyChange does not drop it as unchanged.
      firePropertyChange("", null, null);
    }
  }
  
  /**
   * Places each row on an inner GridBagPanel, label in column 0 and field in column 1, moving the
   * row index i down one per row; the inner panel is then added to this panel.
   */
  public void layoutComponents()
  {
    GridBagPanel form = new GridBagPanel();
    int i = 0;
    form.addComponent(topNoteLabel, 0, i, 0, 1, 2, new Insets(0, 0, 10, 0), 10, 1.0D, 0.0D);
    
    i++;
    form.addComponent(firstNameLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(firstNameField, 1, i, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(lastNameLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(lastNameField, 1, i, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(companyLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(companyNameField, 1, i, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(addressLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(address0Field, 1, i, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(suiteLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(address1Field, 1, i, 0, 1, 0, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(cityLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(cityField, 1, i, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(stateLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(stateField, 1, i, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(zipLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(zipField, 1, i, 0, 1, 0, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(countryLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(countryField, 1, i, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(phoneLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(phoneField, 1, i, 0, 1, 0, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(emailLabel, 0, i, 1, 1, 0, new Insets(3, 0, 0, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(emailField, 1, i, 0, 1, 2, new Insets(3, 10, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    // The serial row is set apart from the address rows by a top inset of 20 instead of 3.
    form.addComponent(serialLabel, 0, i, 1, 1, 0, new Insets(20, 0, 3, 0), 17, 0.0D, 0.0D);
    
    form.addComponent(serialNumberField, 1, i, 0, 1, 2, new Insets(20, 10, 3, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(bottomNoteLabel, 0, i, 0, 1, 2, new Insets(20, 0, 0, 0), 17, 1.0D, 0.0D);
    
    i++;
    form.addComponent(new Spacer(), 0, i, 0, 0, 1, new Insets(20, 0, 0, 0), 10, 1.0D, 1.0D);
    
    addComponent(form, 0, 0, 2, 1, 1, new Insets(10, 10, 0, 10), 11, 1.0D, 1.0D);
  }
  
  /**
   * Only the fields in inputFields and the serial field get listeners, so edits to the suite and
   * state fields never change registrationValid.
   */
  private void addListeners()
  {
    serialNumberField.addTextChangeListener(this);
    
    Enumeration localEnumeration = inputFields.elements();
    if (localEnumeration != null) {
      while (localEnumeration.hasMoreElements()) {
        ((InputTextField)localEnumeration.nextElement()).addTextChangeListener(this);
      }
    }
  }
  
  /**
   * Runs on each text change of a listened field. A serial edit may first show a keyword image,
   * which blocks until that dialog is closed. Then registrationValid is recomputed from
   * allFieldsFilled, and an empty-named change with null values tells listeners to read it.
   */
  public void handleChange(TextChangeEvent event)
  {
    if ((Component)event.getSource() == serialNumberField) {
      showSpecialImageDialog(serialNumberField.getText());
    }
    if (allFieldsFilled()) {
      registrationValid = true;
    } else {
      registrationValid = false;
    }
    firePropertyChange("", null, null);
  }
  
  // Shows a hidden image when one of a few keywords is typed as the serial number
  private void showSpecialImageDialog(String paramString)
  {
    if (paramString == null) {
      return;
    }
    FormLabel localObject = null;
    
    // Matching goes through toLowerCase, so "TheTeam" matches as well as "theteam"; any other text
    // shows nothing.
    if (paramString.toLowerCase().equals("savethedogcow")) {
      localObject = new FormLabel(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/tabLeft.gif")));
    } else if (paramString.toLowerCase().equals("theteam")) {
      localObject = new FormLabel(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/tabLeftIn.gif")));
    } else if (paramString.toLowerCase().equals("beginnings")) {
      localObject = new FormLabel(new ImageIcon(GuiUtil.loadImage("com/zerog/ia/designer/images/tabLeftMid.gif")));
    }
    if (localObject != null) {
      // -1 is JOptionPane.PLAIN_MESSAGE, so only the image label shows, under an empty title.
      JOptionPane.showMessageDialog(this, localObject, "", -1);
    }
  }
  
  /**
   * Reads the same registration.* keys that storePreferences writes, using "" for a missing key.
   * The serial number is never loaded or stored, so it starts empty unless the key is licensed.
   */
  private void loadPreferences()
  {
    Preferences localPreferences = Preferences.getInstance();
    firstNameField.setText(localPreferences.getValue("registration.firstName", ""));
    
    lastNameField.setText(localPreferences.getValue("registration.lastName", ""));
    
    companyNameField.setText(localPreferences.getValue("registration.companyName", ""));
    
    address0Field.setText(localPreferences.getValue("registration.address0", ""));
    
    address1Field.setText(localPreferences.getValue("registration.address1", ""));
    
    cityField.setText(localPreferences.getValue("registration.city", ""));
    
    stateField.setText(localPreferences.getValue("registration.state", ""));
    
    zipField.setText(localPreferences.getValue("registration.zipCode", ""));
    
    countryField.setText(localPreferences.getValue("registration.country", ""));
    
    phoneField.setText(localPreferences.getValue("registration.phone", ""));
    
    emailField.setText(localPreferences.getValue("registration.email", ""));
  }
  
  /**
   * Assigns a new ProgressDialog to progressDialog, centres it and shows it; closeProgressDialog
   * later hides and disposes it.
   */
  public void showRegisteringDialog()
  {
    progressDialog = new ProgressDialog(parentFrame, "Registering", "Registering InstallAnywhere", true);
    
    GuiUtil.centerWindow(progressDialog);
    progressDialog.setVisible(true);
  }
  
  /**
   * Checks every required field without stopping at the first blank. A value that trims to empty,
   * such as three spaces, counts as blank.
   */
  public boolean allFieldsFilled()
  {
    Enumeration localEnumeration = inputFields.elements();
    if (localEnumeration == null) {
      return false;
    }
    boolean localObject = true;
    while (localEnumeration.hasMoreElements())
    {
      String localObject1 = new String(((InputTextField)localEnumeration.nextElement()).getText());
      if ((localObject1 == null) || (localObject1.trim().equals(""))) {
        localObject = false;
      }
    }
    return localObject;
  }
  
  /**
   * Writes each address field under the keys that loadPreferences reads, then saves, so the
   * entries come back the next time a panel is built.
   */
  public void storePreferences()
  {
    Preferences localPreferences = Preferences.getInstance();
    localPreferences.setValue("registration.firstName", firstNameField.getText());
    
    localPreferences.setValue("registration.lastName", lastNameField.getText());
    
    localPreferences.setValue("registration.companyName", companyNameField.getText());
    
    localPreferences.setValue("registration.address0", address0Field.getText());
    
    localPreferences.setValue("registration.address1", address1Field.getText());
    
    localPreferences.setValue("registration.city", cityField.getText());
    localPreferences.setValue("registration.state", stateField.getText());
    
    localPreferences.setValue("registration.zipCode", zipField.getText());
    
    localPreferences.setValue("registration.country", countryField.getText());
    
    localPreferences.setValue("registration.phone", phoneField.getText());
    
    localPreferences.setValue("registration.email", emailField.getText());
    
    localPreferences.save();
  }
  
  /**
   * Decodes the serial, checks the decoded value, then branches on the decoder's status. Each
   * failing path closes the progress dialog, with its one-second pause, before showing its alert.
   * Only the decoder-status path calls performRegistration and returns its result.
   */
  public boolean validateSerial(String paramString)
  {
    boolean bool = false;
    try
    {
      paramString = SerialNumberDecoder.decode(paramString);
    }
    catch (SerialNumberException exception)
    {
      closeProgressDialog();
      showInvalidSerialMessage();
      return false;
    }
    // A blank decoded serial passes here, because isValidSerial accepts null and whitespace.
    if (!isValidSerial(paramString))
    {
      closeProgressDialog();
      showSerialError();
      return false;
    }
    // getStatus is read only after decode has succeeded. Status 2 shows the unable-to-register
    // error and returns false; 1 and any other status send the registration.
    switch (SerialNumberDecoder.getStatus())
    {
    case 2: 
      closeProgressDialog();
      showRegistrationError();
      bool = false;
      break;
    case 1: 
    default: 
      bool = performRegistration();
    }
    return bool;
  }
  
  public String getSerialNumber()
  {
    return serialNumberField.getText();
  }
  
  public void showInvalidSerialError()
  {
    showAlert("Invalid/Incompatible Serial Number", "The serial number entered is not for this edition of InstallAnywhere.  Please install the correct edition of InstallAnywhere and register again.", 1);
  }
  
  /**
   * Sends every field, the suite and state included, together with the machine code. A success
   * exits the application, a failure not marked invalid deletes the key file, and an invalid
   * result asks the user how to go on. Returns true only after a success or a saved registration
   * file.
   */
  public boolean performRegistration()
  {
    boolean bool = false;
    
    // 3 and 0 are the AWT wait and default cursors; each result branch restores the default before
    // showing its dialogs.
    parentFrame.setCursor(3);
    String str1 = firstNameField.getText();
    String str2 = lastNameField.getText();
    String str3 = companyNameField.getText();
    String str4 = address0Field.getText();
    String str5 = address1Field.getText();
    String str6 = cityField.getText();
    String str7 = stateField.getText();
    String str8 = zipField.getText();
    String str9 = countryField.getText();
    String str10 = phoneField.getText();
    String str11 = emailField.getText();
    String str12 = serialNumberField.getText();
    String[] arrayOfString;
    // MachineInfo.init runs before getMachineCode is read for the request.
    MachineInfo.init();
    DnsRegistration request = new DnsRegistration(str1, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, str12, "", "", MachineInfo.getMachineCode());
    
    RegistrationResult result = request.register();
    String str13;
    if (result.isOk())
    {
      parentFrame.setCursor(0);
      
      closeProgressDialog();
      bool = true;
      arrayOfString = result.getMessages();
      
      // A registered result shows at level 0; any other successful result shows at level 2.
      int alertLevel = result.isRegistered() ? 0 : 2;
      
      showAlert(arrayOfString[0], arrayOfString[1], alertLevel);
      // Started only after showAlert returns; exitApplication then ends the program from that new
      // thread.
      ExitThread exitThread = new ExitThread(this);
      exitThread.start();
    }
    else if ((!result.isOk()) && (!result.isInvalid()))
    {
      parentFrame.setCursor(0);
      closeProgressDialog();
      // On a failure not marked invalid, IAKey.class is removed from the key directory. Any
      // exception from the delete is ignored, so the alert below still shows.
      File keyFile = new File(InstallerPaths.getKeyDirectory(), "IAKey.class");
      try
      {
        keyFile.delete();
      }
      catch (Exception localException) {}
      bool = false;
      arrayOfString = result.getMessages();
      
      showAlert(arrayOfString[0], arrayOfString[1], 1);
    }
    else if (result.isInvalid())
    {
      parentFrame.setCursor(0);
      closeProgressDialog();
      if (errorDialog == null) {
        errorDialog = new RegistrationErrorDialog(parentFrame, true);
      } else {
        // With choice reset to -1, a dialog closed without a choice matches no case below, and the
        // method returns false.
        errorDialog.choice = -1;
      }
      showErrorDialog();
      try
      {
        Thread.sleep(100L);
      }
      catch (Exception localException1) {}
      switch (errorDialog.choice)
      {
      case 0: 
        // Choice 0 resends in the background: the thread calls performRegistration again and then
        // closes the progress dialog, while this thread shows a new registering dialog. The thread
        // starts first, so it runs whether or not showing that dialog returns at once; this call
        // itself still returns false.
        ExitAfterSubmitThread exitAfterSubmitThread = new ExitAfterSubmitThread(this);
        exitAfterSubmitThread.start();
        showRegisteringDialog();
        break;
      case 3: 
        // Choice 3 gives up and returns false.
        bool = false;
        break;
      case 1: 
        // Keep asking until the registration data has been saved to a file or the user cancels
        while (!bool) {
          try
          {
            // Name offered by default in the save dialog; the user may choose another.
            str13 = "IAReg.txt";
            SaveFileDialog saveDialog = new SaveFileDialog("Save Registration Information", 1);
            
            saveDialog.selectFileNamed(str13);
            // Returns only after the save dialog has been shown and closed on the event thread.
            saveRegistrationFile(saveDialog, this);
            String str15 = REGISTRATION_HEADER + buildRegistrationText();
            // A null directory or file name means nothing was approved, so the loop ends and the
            // method returns false.
            if ((saveDialog.getCurrentDirectoryPath() != null) && (saveDialog.getApprovedFileName() != null))
            {
              FileOutputStream localFileOutputStream;
              (localFileOutputStream = new FileOutputStream(saveDialog.getCurrentDirectoryPath() + saveDialog.getApprovedFileName())).write(str15.getBytes());
              localFileOutputStream.flush();
              localFileOutputStream.close();
              bool = true;
              showResultDialog(saveDialog.getCurrentDirectoryPath(), saveDialog.getApprovedFileName());
              showAlert(RegistrationResult.completeMessage[0], RegistrationResult.completeMessage[1], 2);
            }
            else {
              break;
            }
          }
          catch (Exception localException2)
          {
            // A failed write is only printed; bool stays false, so the loop opens the save dialog
            // again.
            localException2.printStackTrace();
          }
        }
      }
    }
    return bool;
  }
  
  /**
   * Shows the directory and file name that were saved, then waits until setVisible returns on the
   * event thread.
   */
  private void showResultDialog(String paramString1, String paramString2)
  {
    final RegistrationSavedDialog localObject1 = new RegistrationSavedDialog(parentFrame, true);
    localObject1.setMessage(paramString1, paramString2);
    
    Runnable local5 = new Runnable()
    {
      public void run()
      {
        localObject1.setVisible(true);
      }
    };
    try
    {
      SwingUtilities.invokeAndWait(local5);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * The Runnable reads errorDialog when it runs, so performRegistration must assign the dialog
   * before calling this.
   */
  private void showErrorDialog()
  {
    Runnable local6 = new Runnable()
    {
      public void run()
      {
        errorDialog.setVisible(true);
      }
    };
    try
    {
      SwingUtilities.invokeAndWait(local6);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Only shows the save dialog on the event thread; the caller then writes the file using the
   * names the dialog approved.
   */
  private void saveRegistrationFile(final SaveFileDialog saveDialog, final Component parent)
  {
    Runnable local7 = new Runnable()
    {
      public void run()
      {
        saveDialog.showDialogFor(parent);
      }
    };
    try
    {
      SwingUtilities.invokeAndWait(local7);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * A null or blank serial counts as valid. Otherwise the one-element vector makes
   * SerialNumberValidator look up just this value, so the result is that lookup's status: 1
   * rejects, and 0, 2 or any other code accepts.
   */
  public static boolean isValidSerial(String paramString)
  {
    if ((paramString == null) || (paramString.trim().equals(""))) {
      return true;
    }
    Vector localVector = new Vector(1);
    localVector.addElement(paramString);
    SerialNumberValidator validator = new SerialNumberValidator(localVector);
    validator.validate();
    boolean bool;
    switch (validator.getResultCode())
    {
    case 1: 
      bool = false;
      break;
    default: 
      bool = true;
    }
    
    return bool;
  }
  
  /**
   * Shown for decoder status 2, at a fixed level 1, using the same waiting invokeAndWait pattern
   * as showAlert.
   */
  private void showRegistrationError()
  {
    final AlertDialog localObject1 = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Registration Manager", "Registration Error", "InstallAnywhere is unable to complete the registration process at this time (Error #2).  If you are unable to register your copy of InstallAnywhere, please contact Acme Developer Technical Support. Thank you.");
    
    localObject1.setAlertLevel(1);
    
    Runnable local8 = new Runnable()
    {
      public void run()
      {
        localObject1.setVisible(true);
      }
    };
    try
    {
      SwingUtilities.invokeAndWait(local8);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Writes one line per field, 11 in all, as serial,reg,name,value followed by the line separator.
   * For serial ABC and first name Ann, that line is ABC,reg, then the first-name entry of
   * RegistrationBase.fieldNames, then Ann. Values go through StringUtil.convertToEscapedUnicode;
   * the serial itself is not escaped and gets no row of its own.
   */
  public String buildRegistrationText()
  {
    String str1 = ",";
    String str2 = System.getProperty("line.separator", "\n");
    String str3 = serialNumberField.getText();
    String str4 = "reg";
    String str5 = "";
    String str6 = "";
    String str7 = "";
    String str8 = "";
    String str9 = "";
    String str10 = "";
    String str11 = "";
    String str12 = "";
    String str13 = "";
    String str14 = "";
    String str15 = StringUtil.convertToEscapedUnicode(firstNameField.getText());
    
    String str16 = StringUtil.convertToEscapedUnicode(lastNameField.getText());
    
    String str17 = StringUtil.convertToEscapedUnicode(companyNameField.getText());
    
    String str18 = StringUtil.convertToEscapedUnicode(address0Field.getText());
    
    String str19 = StringUtil.convertToEscapedUnicode(address1Field.getText());
    
    String str20 = StringUtil.convertToEscapedUnicode(cityField.getText());
    
    String str21 = StringUtil.convertToEscapedUnicode(stateField.getText());
    
    String str22 = StringUtil.convertToEscapedUnicode(zipField.getText());
    
    String str23 = StringUtil.convertToEscapedUnicode(countryField.getText());
    
    String str24 = StringUtil.convertToEscapedUnicode(phoneField.getText());
    
    String str25 = StringUtil.convertToEscapedUnicode(emailField.getText());
    
    String[][] arrayOfString = new String[][] {
      { RegistrationBase.fieldNames[RegistrationBase.firstNameIndex], str15 }, 
      { RegistrationBase.fieldNames[RegistrationBase.lastNameIndex], str16 }, 
      { RegistrationBase.fieldNames[RegistrationBase.companyIndex], str17 }, 
      { RegistrationBase.fieldNames[RegistrationBase.addressIndex], str18 }, 
      { RegistrationBase.fieldNames[RegistrationBase.address2Index], str19 }, 
      { RegistrationBase.fieldNames[RegistrationBase.cityIndex], str20 }, 
      { RegistrationBase.fieldNames[RegistrationBase.stateIndex], str21 }, 
      { RegistrationBase.fieldNames[RegistrationBase.zipIndex], str22 }, 
      { RegistrationBase.fieldNames[RegistrationBase.countryIndex], str23 }, 
      { RegistrationBase.fieldNames[RegistrationBase.phoneIndex], str24 }, 
      { RegistrationBase.fieldNames[RegistrationBase.emailIndex], str25 } };
    // An empty or whitespace-only value, such as an unfilled suite field, is written as the word
    // blank, so no line ends in an empty value.
    for (int i = 0; i < arrayOfString.length; i++) {
      if ((arrayOfString[i][1] == null) || (arrayOfString[i][1].trim().equals(""))) {
        arrayOfString[i][1] = "blank";
      }
    }
    String str26 = "";
    for (int i = 0; i < arrayOfString.length; i++) {
      str26 = str26 + str3 + str1 + str4 + str1 + arrayOfString[i][0] + str1 + arrayOfString[i][1] + str2;
    }
    return str26;
  }
  
  /**
   * A DesignerFrame parent is closed through its own exit(true); otherwise System.exit(0) ends the
   * whole JVM, along with any other windows.
   */
  private void exitApplication()
  {
    if ((parentFrame instanceof DesignerFrame))
    {
      ((DesignerFrame)parentFrame).exit(true);
    }
    else
    {
      System.exit(0);
    }
  }
  
  /**
   * Always waits one second before hiding, so every path that calls it is delayed by that second.
   * An interrupt during the wait is swallowed, and the dialog is still hidden and disposed.
   */
  public void closeProgressDialog()
  {
    try
    {
      Thread.sleep(1000L);
    }
    catch (Exception localException) {}
    progressDialog.setVisible(false);
    progressDialog.dispose();
  }
  
  /**
   * Shown when the decoded serial fails isValidSerial, at alert level 0.
   */
  private void showSerialError()
  {
    showAlert("Invalid/Incompatible Serial Number", "InstallAnywhere has detected an issue with the serial number entered.  Please contact Acme Software at <support@acme.example> or +1-555-555-0100, to get a new serial number.", 0);
  }
  
  /**
   * The AlertDialog is owned by the frame GuiUtil.getFrame finds for this panel, not by
   * parentFrame. The caller waits in invokeAndWait until setVisible returns. invokeAndWait throws
   * an Error, which the catch below does not handle, when called on the event dispatch thread, so
   * this and the other waiting show methods must run on a worker thread.
   */
  public void showAlert(String paramString1, String paramString2, int paramInt)
  {
    final AlertDialog localObject1 = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere Registration Manager", paramString1, paramString2);
    
    localObject1.setAlertLevel(paramInt);
    
    Runnable local9 = new Runnable()
    {
      public void run()
      {
        localObject1.setVisible(true);
      }
    };
    try
    {
      SwingUtilities.invokeAndWait(local9);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public void showInvalidSerialMessage()
  {
    // Shown when SerialNumberDecoder.decode throws, with the title and text taken from
    // RegistrationResult.
    showAlert(RegistrationResult.invalidSerialMessage[0], RegistrationResult.invalidSerialMessage[1], 1);
  }
  
  /** Whether every required field holds text, so that the form may be sent. */
  public boolean isReadyToRegister()
  {
    return allFieldsFilled();
  }
  
  /** Keeps the form's entries (in the preferences) before the serial number is checked. */
  public void beginRegistration()
  {
    storePreferences();
  }
  
  public void endRegistration()
  {
    // Closes the progress dialog after the usual one-second pause.
    closeProgressDialog();
  }
  
  /** Shows the progress dialog until closeProgressDialog hides it. */
  public void showProgress()
  {
    // Shows whatever progressDialog holds: the one from initComponents, unless
    // showRegisteringDialog has replaced it.
    GuiUtil.centerWindow(progressDialog);
    progressDialog.setVisible(true);
  }
  
  public void showSerialValidated()
  {
    // Level 2 alert whose body is the first SerialNumberStatus message.
    showAlert("Serial Number Validated", SerialNumberStatus.messages[0], 2);
  }
  
  public void showMachineCodeMissing()
  {
    showAlert("Machine Code Missing", "InstallAnywhere could not determine the machine code of this computer, so the serial number cannot be checked.", 1);
  }
  
  /**
   * Static bridge that lets ExitThread reach the private exitApplication.
   */
  public static void exitFromThread(RegistrationPanel panel)
  {
    panel.exitApplication();
  }
}
