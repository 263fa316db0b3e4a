/*
 * Builds a Swing window where the user picks a country and an ISP, fills in DSL link parameters, a
 * PPP login or static IP addresses, and sends them as one message through the shared CMailBox.
 * jbInit lays out every component at fixed pixel positions, wires the listeners and seeds the form
 * from ISPsettings. A country change refills the ISP list, an ISP change copies VPI, VCI, protocol
 * and modulation from CISPinfo, and a protocol change decides whether the login panel, the static
 * IP panel or neither is shown. Key and document listeners re-run AllFields_TextCheck so the Apply
 * button follows whether the required fields are filled. ApplyButtonAction validates, disables the
 * form, saves the settings and posts the message; CancelApply enables the form again.
 */
package dorvonex;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

import dorvonex.Library.CISPinfo;
import dorvonex.Library.CMailBox;
import dorvonex.Library.ISPsettings;
import dorvonex.Library.MyBundle;
import dorvonex.Library.MyButton;
import dorvonex.Library.MyComboBoxData;
import dorvonex.Library.MyComboBoxRendererIconText;
import dorvonex.Library.MyMenuBar;
import dorvonex.Library.MyToolkit;
import dorvonex.Library.ParseFormatException;
import dorvonex.Library.SureConnectFrame;

/**
 * Subclass of SureConnectFrame that uses _mailBox, m_nTo, m_nFrom, the running layout coordinate
 * COORD_TY and jInstructionPane without declaring them, so they come from the superclass chain.
 */
public class ISPSelection extends SureConnectFrame
{
    protected MyMenuBar _menubar;
    /**
     * Source of the supported country codes, each country's ISP ids, and per-ISP link parameters
     * (VPI, VCI, layer3 protocol number, modulation and authentication indices, and override
     * strings sent with the message).
     */
    private CISPinfo ispInfo;
    /**
     * Its fields seed the form at the end of jbInit. ApplyButtonAction overwrites every field from
     * the form and calls writeCurrentSettings before building the outgoing message.
     */
    private ISPsettings settings = new ISPsettings();

    // Top Panel:
    private MyComboBoxData cbCountries = new MyComboBoxData();
    /**
     * Both combos hold display text, a data string and an image path per entry. For cbCountries
     * the data is a country code, and for cbISPs it is an ISP id. The 'not listed' entries carry
     * an empty string as data, and later code tests for this.
     */
    private MyComboBoxData cbISPs = new MyComboBoxData();

    // Show ISP configuration:
    private JCheckBox jShowConfig = new JCheckBox(MyBundle.getString("ShowConfigCheck"), false);
    /**
     * Records the user's own last click on jShowConfig. When a listed ISP is selected, the DSL
     * panel is hidden only if this is false, so a user who opened the panel keeps it open across
     * ISP changes.
     */
    private boolean _bShowConfigWasChecked = false;

    // Modem local ISP configuration fields:
    private JPanel      panelConfigDSL = new JPanel();
    /**
     * Controls of the DSL panel. They are editable only while the 'not listed' ISP entry is
     * selected; for a listed ISP they display the values from ispInfo and are disabled.
     */
    private JLabel      jVPILabel = new JLabel(MyBundle.getString("LabelVPI"));
    private JTextField  jVPITextField  = new JTextField();
    private JLabel      jVCILabel = new JLabel(MyBundle.getString("LabelVCI"));
    private JTextField  jVCITextField  = new JTextField();
    private JLabel      jModulationLabel = new JLabel(MyBundle.getString("ModulationMsg"));
    private JComboBox   jModulationComboBox = new JComboBox();
    private JLabel      jAuthenticationLabel = new JLabel(MyBundle.getString("AuthenticationMsg"));
    private JComboBox   jAuthenticationComboBox = new JComboBox();
    private JLabel      jEncapsulationLabel = new JLabel(MyBundle.getString("EncapsulationMsg"));
    private JComboBox   jEncapsulationComboBox = new JComboBox();
    private JLabel      jProtocolLabel = new JLabel(MyBundle.getString("ProtocolMsg"));
    private JComboBox   jProtocolComboBox = new JComboBox();

    // Login panel:
    private JPanel      panelLogin = new JPanel();
    /**
     * The login panel and the static IP panel share the same bounds. Each branch of
     * updateProtocolParameters makes at most one of them visible.
     */
    private JLabel      jUserNameLabel = new JLabel(MyBundle.getString("UserNameMsg"));
    private JTextField  jUserNameField  = new JTextField();
    private JLabel      jPasswordLabel = new JLabel(MyBundle.getString("PasswordMsg"));
    private JPasswordField jPasswordField  = new JPasswordField();

    // Static IP configuration panel:
    private JPanel      panelStaticIP = new JPanel();
    /**
     * Each address is typed into four separate one-octet fields. ApplyButtonAction joins the
     * octets with dots, and jbInit splits a saved address back into them.
     */
    private JLabel      jIPAddressLabel = new JLabel(MyBundle.getString("IPAddressMsg"));
    private JTextField  jIPAddressField1  = new JTextField();
    private JTextField  jIPAddressField2  = new JTextField();
    private JTextField  jIPAddressField3  = new JTextField();
    private JTextField  jIPAddressField4  = new JTextField();
    private JLabel      jSubnetMaskLabel = new JLabel(MyBundle.getString("SubnetMaskMsg"));
    private JTextField  jSubnetMaskField1  = new JTextField();
    private JTextField  jSubnetMaskField2  = new JTextField();
    private JTextField  jSubnetMaskField3  = new JTextField();
    private JTextField  jSubnetMaskField4  = new JTextField();
    private JLabel      jGatewayLabel = new JLabel(MyBundle.getString("GatewayMsg"));
    private JTextField  jGatewayField1  = new JTextField();
    private JTextField  jGatewayField2  = new JTextField();
    private JTextField  jGatewayField3  = new JTextField();
    private JTextField  jGatewayField4  = new JTextField();
    private JLabel      jDNSprimLabel = new JLabel(MyBundle.getString("PrimDNSMsg"));
    private JTextField  jDNSprimField1  = new JTextField();
    private JTextField  jDNSprimField2  = new JTextField();
    private JTextField  jDNSprimField3  = new JTextField();
    private JTextField  jDNSprimField4  = new JTextField();
    private JLabel      jDNSsecLabel = new JLabel(MyBundle.getString("SecDNSMsg"));
    private JTextField  jDNSsecField1  = new JTextField();
    private JTextField  jDNSsecField2  = new JTextField();
    private JTextField  jDNSsecField3  = new JTextField();
    private JTextField  jDNSsecField4  = new JTextField();
    private String m_sSubnetOld = "";
    private String m_sGatewayOld = "";
    private String m_sPrimDNSOld = "";
    private String m_sSecDNSOld = "";

    /**
     * Stays false until jbInit has added all components, so cbCountries_itemStateChanged does
     * nothing before then. After it turns true, jbInit calls updateISPList itself.
     */
    private boolean _bWindowInitialized = false;

    // Layer3 username flag array, indexed by layer3 protocol:
    private boolean[] Layer3ProtocolUserNameArray = new boolean[]
    {
        true,   // "0 - RFC 2364 PPPoverATM LLC/SNAP \t\t     (ATM, ENCAP=0)",
        true,   // "1 - RFC 2364 PPPoverATM VCMUX\t\t     (ATM, ENCAP=1)",
        false,  // "2 - RFC 1483 IPoverATM Bridged LLC/SNAP\t     (LAN, ENCAP=0)",
        false,  // "3 - RFC 1483 IPoverATM Bridged VCMUX\t     (LAN, ENCAP=1)",
        false,  // "4 - RFC 1483 IPoverATM Routed LLC/SNAP\t     (LAN, ENCAP=2)",
        false,  // "5 - RFC 1483 IPoverATM Routed VCMUX\t     (LAN, ENCAP=3)",
        false,  // "6 - RFC 1483 IPoverATM Static MER LLC/SNAP\t     (LAN, ENCAP=4)",
        false,  // "7 - RFC 1483 IPoverATM Static MER VCMUX\t     (LAN, ENCAP=5)",
        false,  // "8 - RFC 1483 IPoverATM Dynamic MER LLC/SNAP\t     (LAN, ENCAP=6)",
        false,  // "9 - RFC 1483 IPoverATM Dynamic MER VCMUX\t     (LAN, ENCAP=7)",
        true,   // "10 - RFC 2516 PPPoverEthernet Embedded LLC/SNAP (WAN, ENCAP=0)",
        true    // "11 - RFC 2516 PPPoverEthernet Embedded VCMUX    (WAN, ENCAP=1)",
    };

    /**
     * Public so code outside this class can reach the button. Every path that runs the apply
     * action checks isEnabled first, so its enabled state also gates the Enter key.
     */
    public MyButton jApplyButton;

    /**
     * While false, displayNewMessage ignores requests and cbISPs_valueChanged returns at once, so
     * an error or "applying" text in jInstructionPane is not replaced by field help.
     * ApplyButtonAction and a failed VPI/VCI check clear it; CancelApply and a valid VPI/VCI entry
     * set it again.
     */
    boolean _bIsFocusSwitchAllowed = true;
    /**
     * The default instruction text is read once, so RestoreDefaultInstructionContent can put it
     * back without another bundle lookup.
     */
    private final String sISPConfigInstruction = MyBundle.getString("ISPConfigInstruction");

    /**
     * mailBox and nTo go to the superclass, which uses them when the message is sent. If
     * bEraseSavedPassword is true, the stored ISP password is erased before the form reads the
     * settings.
     */
    public ISPSelection(CMailBox mailBox, int nTo, boolean bEraseSavedPassword)
    {
        super(mailBox, nTo);
        ispInfo = new CISPinfo();
        // Any exception from jbInit is only printed. The frame still exists and may be partly
        // built and wired in that case.
        try
        {
            jbInit(bEraseSavedPassword);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Runs in a fixed order: layout bounds, colours and combo contents, listeners, adding
     * components to the content pane, then loading saved values. Saved values are loaded last so
     * that the listeners they fire (protocol change, VPI/VCI document changes, ISP selection) find
     * every component in place.
     */
    private void jbInit(boolean bEraseSavedPassword) throws Exception
    {
        // The password is erased before jPasswordField is filled from settings.Password, so that
        // field starts from the erased value.
        if (bEraseSavedPassword)
        {
            settings.eraseISPpassword();
        }

        // Create menubar panel:
        _menubar = new MyMenuBar(_mailBox, m_nTo, m_nFrom, this, COORD_TY);
        // The menu bar is built first because its height moves COORD_TY, the running y position
        // from which every later row is placed.
        JPanel jMenuPanel = _menubar.build('1');
        // After each row, COORD_TY advances by the row height plus a 16-pixel gap.
        COORD_TY += jMenuPanel.getHeight() + 16;

        // Splits the window into a left and a right column. For a 640-pixel-wide frame: ((640 + 16
        // - 10) / 2) - 48 = 323 - 48 = 275, so the countries combo gets width 275 - 18 = 257 and
        // the ISP combo starts at x 275 with width 640 - 275 - 20 = 345.
        final int RIGHT_PANEL_X = ((MyToolkit.getWidth(this) + 16 - 10) / 2) - 48;

        // Top panel:

        // Country/ISP comboboxes:
        cbCountries.setBounds(10, COORD_TY, RIGHT_PANEL_X - 10 - 8, 54);
        // The ISP combo uses the same y and height as the countries combo, so both sit on one row.
        cbISPs.setBounds(RIGHT_PANEL_X, cbCountries.getY(), MyToolkit.getWidth(this) - RIGHT_PANEL_X - 10 - 10,
            cbCountries.getHeight());

        COORD_TY += cbCountries.getHeight() + 16;

        // Authentication panel:
        panelLogin.setBounds(10, COORD_TY, RIGHT_PANEL_X - 10 - 8, 128);

        // Label and field each take half of the panel width minus an 8-pixel gap. The password row
        // sits 22 pixels lower, and its field is 2 pixels above its label so the text lines up.
        jUserNameLabel.setBounds(0, 2, (panelLogin.getWidth() - 8) / 2, 16);
        jUserNameField.setBounds(jUserNameLabel.getX() + jUserNameLabel.getWidth() + 8, jUserNameLabel.getY() - 2, jUserNameLabel.getWidth(), 20);

        jPasswordLabel.setBounds(jUserNameLabel.getX(), jUserNameLabel.getY() + 22, jUserNameLabel.getWidth(), 16);
        jPasswordField.setBounds(jUserNameField.getX(), jPasswordLabel.getY() - 2, jUserNameField.getWidth(), 20);

        // The static IP panel takes exactly the login panel's rectangle, so the two overlap on
        // screen and only visibility decides which one the user sees.
        panelStaticIP.setBounds(panelLogin.getBounds());

        jIPAddressLabel.setBounds(0, 2, jUserNameLabel.getWidth(), 16);

        // The four octet fields start where the user name field starts and step 35 pixels apart.
        // With a width of 32 this leaves 3-pixel gaps. Each address row is 22 pixels below the
        // previous one.
        final int IP_FIELD_1_X = jUserNameField.getX();
        final int IP_FIELD_2_X = IP_FIELD_1_X + 35;
        final int IP_FIELD_3_X = IP_FIELD_2_X + 35;
        final int IP_FIELD_4_X = IP_FIELD_3_X + 35;

        SetConnectionTextFieldProperties(jIPAddressField1, IP_FIELD_1_X, jIPAddressLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jIPAddressField2, IP_FIELD_2_X, jIPAddressLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jIPAddressField3, IP_FIELD_3_X, jIPAddressLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jIPAddressField4, IP_FIELD_4_X, jIPAddressLabel.getY() - 2, 32, 20);

        jSubnetMaskLabel.setBounds(jIPAddressLabel.getX(), jIPAddressLabel.getY() + 22, jIPAddressLabel.getWidth(), 16);
        SetConnectionTextFieldProperties(jSubnetMaskField1, IP_FIELD_1_X, jSubnetMaskLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jSubnetMaskField2, IP_FIELD_2_X, jSubnetMaskLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jSubnetMaskField3, IP_FIELD_3_X, jSubnetMaskLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jSubnetMaskField4, IP_FIELD_4_X, jSubnetMaskLabel.getY() - 2, 32, 20);

        jGatewayLabel.setBounds(jIPAddressLabel.getX(), jSubnetMaskLabel.getY() + 22, jIPAddressLabel.getWidth(), 16);
        SetConnectionTextFieldProperties(jGatewayField1, IP_FIELD_1_X, jGatewayLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jGatewayField2, IP_FIELD_2_X, jGatewayLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jGatewayField3, IP_FIELD_3_X, jGatewayLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jGatewayField4, IP_FIELD_4_X, jGatewayLabel.getY() - 2, 32, 20);

        jDNSprimLabel.setBounds(jIPAddressLabel.getX(), jGatewayLabel.getY() + 22, jIPAddressLabel.getWidth(), 16);
        SetConnectionTextFieldProperties(jDNSprimField1, IP_FIELD_1_X, jDNSprimLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jDNSprimField2, IP_FIELD_2_X, jDNSprimLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jDNSprimField3, IP_FIELD_3_X, jDNSprimLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jDNSprimField4, IP_FIELD_4_X, jDNSprimLabel.getY() - 2, 32, 20);

        jDNSsecLabel.setBounds(jIPAddressLabel.getX(), jDNSprimLabel.getY() + 22, jIPAddressLabel.getWidth(), 16);
        SetConnectionTextFieldProperties(jDNSsecField1, IP_FIELD_1_X, jDNSsecLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jDNSsecField2, IP_FIELD_2_X, jDNSsecLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jDNSsecField3, IP_FIELD_3_X, jDNSsecLabel.getY() - 2, 32, 20);
        SetConnectionTextFieldProperties(jDNSsecField4, IP_FIELD_4_X, jDNSsecLabel.getY() - 2, 32, 20);

        // The checkbox and the DSL panel under it start at the right column, level with the login
        // panel, and are as wide as the ISP combo.
        jShowConfig.setBounds(RIGHT_PANEL_X, COORD_TY, cbISPs.getWidth(), 20);

        COORD_TY += 28;
        // DSL configuration Panel:
        panelConfigDSL.setBounds(jShowConfig.getX(), COORD_TY, jShowConfig.getWidth(), 164);

        // Positions inside panelConfigDSL are relative to that panel. The protocol combo is three
        // quarters of the panel width.
        jProtocolLabel.setBounds(0, 0, jShowConfig.getWidth(), 16);
        jProtocolComboBox.setBounds(0, 20, (jShowConfig.getWidth() * 3) / 4, 20);

        jVPILabel.setBounds(jProtocolLabel.getX(), jProtocolComboBox.getY() + 24, jProtocolComboBox.getWidth() / 2, 16);
        // Right-aligns the value fields with the protocol combo. With a combo width of 258 the
        // half width is 129, so x = 0 + 258 - 1 - 129 = 128. The rows below reuse this x and
        // width.
        jVPITextField.setBounds(jProtocolComboBox.getX() + jProtocolComboBox.getWidth() - 1 - (jProtocolComboBox.getWidth() / 2), jVPILabel.getY() - 2, jProtocolComboBox.getWidth() / 2, 20);

        jVCILabel.setBounds(jVPILabel.getX(), jVPILabel.getY() + 24, jVPILabel.getWidth(), 16);
        jVCITextField.setBounds(jVPITextField.getX(), jVCILabel.getY() - 2, jVPITextField.getWidth(), 20);

        jModulationLabel.setBounds(jVPILabel.getX(), jVCILabel.getY() + 24, jVPILabel.getWidth(), 16);
        jModulationComboBox.setBounds(jVPITextField.getX(), jModulationLabel.getY() - 2, jVPITextField.getWidth(), 20);

        jEncapsulationLabel.setBounds(jVPILabel.getX(), jModulationLabel.getY() + 24, jVPILabel.getWidth(), 16);
        jEncapsulationComboBox.setBounds(jVPITextField.getX(), jEncapsulationLabel.getY() - 2, jVPITextField.getWidth(), 20);

        jAuthenticationLabel.setBounds(jVPILabel.getX(), jEncapsulationLabel.getY() + 24, jVPILabel.getWidth(), 16);
        jAuthenticationComboBox.setBounds(jVPITextField.getX(), jAuthenticationLabel.getY() - 2, jVPITextField.getWidth(), 20);

        COORD_TY += panelConfigDSL.getHeight() + 16;

        // Placed under the DSL panel in the left column, half as wide as the login panel.
        jApplyButton = new MyButton(10, COORD_TY, panelLogin.getWidth() / 2, 24, "ApplyConfMsg", "ApplyConfAcceleratorMsg", true);

        // Set the attributes to the objects:

        // Top panel:
        // Country/ISP comboboxes:
        cbCountries.setForeground(MyBundle.getColor("ComboBoxFG"));
        cbCountries.setBackground(MyBundle.getColor("ComboBoxBG"));
        cbCountries.setFont(null);
        cbCountries.setRenderer(new MyComboBoxRendererIconText(11));
        cbCountries.setMaximumRowCount(5);

        // Add the supported countries
        for (int iCountry = 0; iCountry < ispInfo.getCountryList().size(); iCountry++)
        {
            // Country codes come from ispInfo in its own order. addItemSorted places each one by
            // name in the combo.
            String sCountryCode = (String)ispInfo.getCountryList().elementAt(iCountry);
            // A Locale with an empty language and only a country code gives the country name in
            // the JVM's default display language.
            String strNormal = (new Locale("", sCountryCode)).getDisplayCountry(); // localized country name
            System.out.println("Adding country: " + strNormal + " (" + sCountryCode + ")");
            // Each flag image path is the bundle's flag folder plus the country code plus ".gif".
            cbCountries.addItemSorted(strNormal, sCountryCode, MyBundle.getString("Image_Folder_Flags") + sCountryCode + ".gif");
        }

        // Add 'Other' country
        cbCountries.addItem(MyBundle.getString("NotListed_Country"), "", MyBundle.getString("Image_Folder_Flags") + MyBundle.getString("Image_CountryOther"));

        // A previously saved setting takes priority
        System.out.println("settings.CountryCode: \"" + settings.strCountryCode + "\"");
        // Only when no country was saved: the JVM default locale's country, lower-cased, is kept
        // only if it is one of ispInfo's codes. For example a default country of "FR" becomes "fr"
        // and stays only if "fr" is listed. Otherwise it becomes "", which matches the 'not
        // listed' entry's data.
        if (settings.strCountryCode.length() == 0)
        {
            // No previously saved setting, use the user's country from Java
            settings.strCountryCode = Locale.getDefault().getCountry().toLowerCase();
            System.out.println("\tsettings.strCountryCode: \"" + settings.strCountryCode + "\"");

            // Make sure it is one of the supported
            boolean bFound = false;
            for (int iCountry=0; iCountry<ispInfo.getCountryList().size(); iCountry++)
            {
                if (settings.strCountryCode.equals(ispInfo.getCountryList().elementAt(iCountry)))
                {
                    bFound = true;
                    break;
                }
            }
            if (!bFound)
                settings.strCountryCode = "";
            System.out.println("\tsettings.strCountryCode: \"" + settings.strCountryCode + "\"");
        }

        // The country item listener is attached later in jbInit, so this first selection does not
        // refill the ISP list. updateISPList is called explicitly once the window is built.
        cbCountries.setSelectedData(settings.strCountryCode);

        cbISPs.setForeground(MyBundle.getColor("ComboBoxFG"));
        cbISPs.setBackground(MyBundle.getColor("ComboBoxBG"));
        cbISPs.setFont(null);
        cbISPs.setRenderer(new MyComboBoxRendererIconText(11));
        cbISPs.setMaximumRowCount(5);

        // Login panel:
        panelLogin.setForeground(MyBundle.getColor("ChildPanelFG"));
        panelLogin.setBackground(MyBundle.getColor("ChildPanelBG"));

        jUserNameLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jUserNameLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jUserNameLabel.setFont(null);
        jUserNameLabel.setLabelFor(jUserNameField);
        jUserNameField.setForeground(MyBundle.getColor("TextFieldFG"));
        jUserNameField.setBackground(MyBundle.getColor("TextFieldBG"));

        jPasswordLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jPasswordLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jPasswordLabel.setFont(null);
        jPasswordLabel.setLabelFor(jPasswordField);
        jPasswordField.setBackground(MyBundle.getColor("TextFieldBG"));
        jPasswordField.setForeground(MyBundle.getColor("TextFieldFG"));

        // Static IP configuration panel:
        panelStaticIP.setForeground(MyBundle.getColor("ChildPanelFG"));
        panelStaticIP.setBackground(MyBundle.getColor("ChildPanelBG"));

        jIPAddressLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jIPAddressLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jIPAddressLabel.setFont(null);
        jIPAddressLabel.setLabelFor(jIPAddressField1);
        jSubnetMaskLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jSubnetMaskLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jSubnetMaskLabel.setFont(null);
        jSubnetMaskLabel.setLabelFor(jSubnetMaskField1);
        jGatewayLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jGatewayLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jGatewayLabel.setFont(null);
        jGatewayLabel.setLabelFor(jGatewayField1);
        jDNSprimLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jDNSprimLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jDNSprimLabel.setFont(null);
        jDNSprimLabel.setLabelFor(jDNSprimField1);
        jDNSsecLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jDNSsecLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jDNSsecLabel.setFont(null);
        jDNSsecLabel.setLabelFor(jDNSsecField1);

        jShowConfig.setForeground(MyBundle.getColor("MainPanelFG"));
        jShowConfig.setBackground(MyBundle.getColor("MainPanelBG"));
        jShowConfig.setFont(null);
        // Uses the first character of the bundle string as the mnemonic, so that string must not
        // be empty or charAt(0) throws.
        jShowConfig.setMnemonic(MyBundle.getString("ShowConfigCheckAcceleratorMsg").charAt(0));

        // DSL configuration Panel:
        panelConfigDSL.setForeground(MyBundle.getColor("ChildPanelFG"));
        panelConfigDSL.setBackground(MyBundle.getColor("ChildPanelBG"));
        // The DSL panel starts hidden. updateISPparameters later shows or hides it depending on
        // the selected ISP and _bShowConfigWasChecked.
        panelConfigDSL.setVisible(false);

        jProtocolLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jProtocolLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jProtocolLabel.setFont(null);
        jProtocolLabel.setLabelFor(jProtocolComboBox);
        // The order of these six entries is significant. AllFields_TextCheck, IsGatewayValid,
        // updateProtocolParameters and the switch in ApplyButtonAction all work on the selected
        // index, and updateISPparameters finds an entry by substring match against its protocol
        // name table.
        jProtocolComboBox.addItem("RFC 2364 PPPoverATM");
        jProtocolComboBox.addItem("RFC 1483 IPoverATM Bridged");
        jProtocolComboBox.addItem("RFC 1483 IPoverATM Routed");
        jProtocolComboBox.addItem("RFC 1483 IPoverATM Static MER");
        jProtocolComboBox.addItem("RFC 1483 IPoverATM Dynamic MER");
        jProtocolComboBox.addItem("RFC 2516 PPPoverEthernet Embedded");
        jProtocolComboBox.setForeground(MyBundle.getColor("ComboBoxFG"));
        jProtocolComboBox.setBackground(MyBundle.getColor("ComboBoxBG"));
        jProtocolComboBox.setFont(null);

        jVPILabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jVPILabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jVPILabel.setFont(null);
        jVPILabel.setLabelFor(jVPITextField);
        jVPITextField.setForeground(MyBundle.getColor("TextFieldFG"));
        jVPITextField.setBackground(MyBundle.getColor("TextFieldBG"));

        jVCILabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jVCILabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jVCILabel.setFont(null);
        jVCILabel.setLabelFor(jVCITextField);
        jVCITextField.setBackground(MyBundle.getColor("TextFieldBG"));
        jVCITextField.setForeground(MyBundle.getColor("TextFieldFG"));

        jModulationLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jModulationLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jModulationLabel.setFont(null);
        jModulationLabel.setLabelFor(jModulationComboBox);
        // The index order 0, 1, 2 maps to "gdmt", "ansi" and "multi" in ApplyButtonAction, and
        // saved or ISP-supplied modulation values are indices into this list.
        jModulationComboBox.addItem("G.DMT");
        jModulationComboBox.addItem("T1.413");
        jModulationComboBox.addItem("Auto-sense");
        jModulationComboBox.setForeground(MyBundle.getColor("ComboBoxFG"));
        jModulationComboBox.setBackground(MyBundle.getColor("ComboBoxBG"));
        jModulationComboBox.setFont(null);

        jEncapsulationLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jEncapsulationLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jEncapsulationLabel.setFont(null);
        jEncapsulationLabel.setLabelFor(jEncapsulationComboBox);
        // Index 0 or 1 is added to the protocol's base number in ApplyButtonAction to form the
        // ENCAP value. updateISPparameters finds these entries by substring in its protocol name
        // table.
        jEncapsulationComboBox.addItem("LLC/SNAP");
        jEncapsulationComboBox.addItem("VCMUX");
        jEncapsulationComboBox.setForeground(MyBundle.getColor("ComboBoxFG"));
        jEncapsulationComboBox.setBackground(MyBundle.getColor("ComboBoxBG"));
        jEncapsulationComboBox.setFont(null);

        jAuthenticationLabel.setForeground(MyBundle.getColor("ChildPanelFG"));
        jAuthenticationLabel.setBackground(MyBundle.getColor("ChildPanelBG"));
        jAuthenticationLabel.setFont(null);
        jAuthenticationLabel.setLabelFor(jAuthenticationComboBox);
        // Index 0 is sent as "chap" and index 1 as "pap".
        jAuthenticationComboBox.addItem("CHAP");
        jAuthenticationComboBox.addItem("PAP");
        jAuthenticationComboBox.setForeground(MyBundle.getColor("ComboBoxFG"));
        jAuthenticationComboBox.setBackground(MyBundle.getColor("ComboBoxBG"));
        jAuthenticationComboBox.setFont(null);

        // Header instructions panel
        jInstructionPane.setText(sISPConfigInstruction);

        // Top Panel:
        cbCountries.addFocusListener(new ISPSelectionClosure(this));
        // JComboBox reports both DESELECTED and SELECTED when the selection changes, so the
        // handler reacts only to SELECTED and runs once per change.
        cbCountries.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED) cbCountries_itemStateChanged();
            }
        });

        cbISPs.addFocusListener(new ISPSelectionClosure3(this));
        cbISPs.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED) cbISPs_valueChanged();
            }
        });

        // Authentication panel:
        jUserNameField.addFocusListener(new ISPSelectionClosure5(this));

        // AllFields_TextCheck runs on press, typed and release. Press and typed happen before the
        // new character reaches the field, so the check on release is the one that sees the
        // updated text.
        jUserNameField.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                // Enter on release applies only when Apply is enabled, which requires the fields
                // that AllFields_TextCheck demands to be filled.
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    if (jApplyButton.isEnabled()) ApplyButtonAction();
                }
                else AllFields_TextCheck();
            }

            public void keyTyped(KeyEvent e)
            {
                AllFields_TextCheck();
            }

            public void keyPressed(KeyEvent e)
            {
                // On this OS version, insert Alt-modified characters at the caret by hand
                if (MyToolkit.fetchOSVersion() == 3)
                {
                    // Rebuilds the text with the typed character inserted at the caret and moves
                    // the caret after it. For example "abcd" with the caret at 2 and Alt plus '@'
                    // becomes "ab@cd" with the caret at 3.
                    if ((e.getModifiers()) == KeyEvent.ALT_MASK && e.getKeyChar() != KeyEvent.CHAR_UNDEFINED)
                    {
                        int pos = jUserNameField.getCaretPosition();
                        String str = "";
                        for (int i = 0; i < pos; i++)
                            str += jUserNameField.getText().charAt(i);
                        str += e.getKeyChar();
                        int dlg = str.length();
                        for (int i = pos; i < jUserNameField.getText().length(); i++)
                            str += jUserNameField.getText().charAt(i);
                        jUserNameField.setText(str);
                        jUserNameField.setCaretPosition(dlg);
                    }
                }
                AllFields_TextCheck();
            }
        });

        jPasswordField.addFocusListener(new ISPSelectionClosure7(this));

        // Same key wiring as the user name field, without the Alt-character handling.
        jPasswordField.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER)
                {
                    if (jApplyButton.isEnabled()) ApplyButtonAction();
                }
                else AllFields_TextCheck();
            }

            public void keyTyped(KeyEvent e)
            {
                AllFields_TextCheck();
            }

            public void keyPressed(KeyEvent e)
            {
                AllFields_TextCheck();
            }
        });

        // DSL configuration Panel:
        jShowConfig.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                jShowConfigCheckbox_actionPerformed(e);
            }
        });

        // A protocol change swaps the visible panels through updateProtocolParameters and then
        // re-evaluates Apply. This also runs when code sets the index, as in updateISPList,
        // updateISPparameters and jbInit.
        jProtocolComboBox.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                if (e.getStateChange() == ItemEvent.SELECTED) jProtocolComboBox_valueChanged();
            }
        });

        jVPITextField.addFocusListener(new ISPSelectionClosure11(this));

        jVPITextField.addKeyListener(new ISPSelectionClosure12(this));

        //Handle DocumentListener event (user input) for VPI/VCI field:
        class DocumentListenerVPIVCI implements DocumentListener
        {
            public void insertUpdate(DocumentEvent event)
            {
                textChanged_VPIVCI(event);
            }

            public void removeUpdate(DocumentEvent event)
            {
                textChanged_VPIVCI(event);
            }

            public void changedUpdate(DocumentEvent event)
            {
            }
        }

        // Each VPI/VCI field gets its own listener instance. Inserts and removals both revalidate
        // the whole value. changedUpdate reports attribute changes, which a plain text field's
        // value does not depend on.
        jVPITextField.getDocument().addDocumentListener(new DocumentListenerVPIVCI());

        jVCITextField.addFocusListener(new ISPSelectionClosure13(this));

        jVCITextField.addKeyListener(new ISPSelectionClosure14(this));

        // textChanged_VPIVCI tells the two fields apart by comparing the event's document with the
        // VPI field's document, so any document other than VPI's is checked with VCI rules.
        jVCITextField.getDocument().addDocumentListener(new DocumentListenerVPIVCI());

        // IP Address, Subnet Mask, DNS Primary and DEFAULT GATEWAY
        // panels:
        jIPAddressField1.addFocusListener(new ISPSelectionClosure15(this));
        jIPAddressField1.addMouseListener(new ISPSelectionClosure16(this));
        // Each octet field passes its left and right neighbours to the key handlers. The keyboard
        // chain runs IP address, subnet mask, primary DNS, secondary DNS, then gateway, which
        // differs from the on-screen row order, where the gateway row sits between subnet mask and
        // primary DNS. The first IP octet is its own left neighbour.
        jIPAddressField1.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jIPAddressField1, jIPAddressField1,
                    jIPAddressField2, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jIPAddressField1, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jIPAddressField1, jIPAddressField1,
                    jIPAddressField2, e);
            }
        });
        jIPAddressField2.addFocusListener(new ISPSelectionClosure18(this));
        jIPAddressField2.addMouseListener(new ISPSelectionClosure19(this));
        jIPAddressField2.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jIPAddressField2, jIPAddressField1,
                    jIPAddressField3, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jIPAddressField2, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jIPAddressField2, jIPAddressField1,
                    jIPAddressField3, e);
            }
        });
        jIPAddressField3.addFocusListener(new ISPSelectionClosure21(this));
        jIPAddressField3.addMouseListener(new ISPSelectionClosure22(this));
        jIPAddressField3.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jIPAddressField3, jIPAddressField2,
                    jIPAddressField4, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jIPAddressField3, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jIPAddressField3, jIPAddressField2,
                    jIPAddressField4, e);
            }
        });
        jIPAddressField4.addFocusListener(new ISPSelectionClosure24(this));
        jIPAddressField4.addMouseListener(new ISPSelectionClosure25(this));
        // The last IP octet hands focus on to the first subnet mask octet.
        jIPAddressField4.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jIPAddressField4, jIPAddressField3,
                    jSubnetMaskField1, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jIPAddressField4, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jIPAddressField4, jIPAddressField3,
                    jSubnetMaskField1, e);
            }
        });
        jSubnetMaskField1.addFocusListener(new ISPSelectionClosure27(this));
        jSubnetMaskField1.addMouseListener(new ISPSelectionClosure28(this));
        jSubnetMaskField1.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jSubnetMaskField1, jIPAddressField4,
                    jSubnetMaskField2, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jSubnetMaskField1, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jSubnetMaskField1, jIPAddressField4,
                    jSubnetMaskField2, e);
            }
        });
        jSubnetMaskField2.addFocusListener(new ISPSelectionClosure30(this));
        jSubnetMaskField2.addMouseListener(new ISPSelectionClosure31(this));
        jSubnetMaskField2.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jSubnetMaskField2, jSubnetMaskField1,
                    jSubnetMaskField3, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jSubnetMaskField2, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jSubnetMaskField2, jSubnetMaskField1,
                    jSubnetMaskField3, e);
            }
        });
        jSubnetMaskField3.addFocusListener(new ISPSelectionClosure33(this));
        jSubnetMaskField3.addMouseListener(new ISPSelectionClosure34(this));
        jSubnetMaskField3.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jSubnetMaskField3, jSubnetMaskField2,
                    jSubnetMaskField4, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jSubnetMaskField3, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jSubnetMaskField3, jSubnetMaskField2,
                    jSubnetMaskField4, e);
            }
        });
        jSubnetMaskField4.addFocusListener(new ISPSelectionClosure36(this));
        jSubnetMaskField4.addMouseListener(new ISPSelectionClosure37(this));
        jSubnetMaskField4.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jSubnetMaskField4, jSubnetMaskField3,
                    jDNSprimField1, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jSubnetMaskField4, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jSubnetMaskField4, jSubnetMaskField3,
                    jDNSprimField1, e);
            }
        });
        jGatewayField1.addFocusListener(new ISPSelectionClosure39(this));
        jGatewayField1.addMouseListener(new ISPSelectionClosure40(this));
        // The gateway row continues the chain after the secondary DNS row, so its first octet's
        // left neighbour is the last secondary DNS octet.
        jGatewayField1.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jGatewayField1, jDNSsecField4,
                    jGatewayField2, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jGatewayField1, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jGatewayField1, jDNSsecField4,
                    jGatewayField2, e);
            }
        });
        jGatewayField2.addFocusListener(new ISPSelectionClosure42(this));
        jGatewayField2.addMouseListener(new ISPSelectionClosure43(this));
        jGatewayField2.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jGatewayField2, jGatewayField1,
                    jGatewayField3, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jGatewayField2, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jGatewayField2, jGatewayField1,
                    jGatewayField3, e);
            }
        });
        jGatewayField3.addFocusListener(new ISPSelectionClosure45(this));
        jGatewayField3.addMouseListener(new ISPSelectionClosure46(this));
        jGatewayField3.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jGatewayField3, jGatewayField2,
                    jGatewayField4, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jGatewayField3, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jGatewayField3, jGatewayField2,
                    jGatewayField4, e);
            }
        });
        jGatewayField4.addFocusListener(new ISPSelectionClosure48(this));
        jGatewayField4.addMouseListener(new ISPSelectionClosure49(this));
        // The last gateway octet is its own right neighbour, so moving right or filling three
        // digits there keeps focus in place.
        jGatewayField4.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jGatewayField4, jGatewayField3,
                    jGatewayField4, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jGatewayField4, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jGatewayField4, jGatewayField3,
                    jGatewayField4, e);
            }
        });
        jDNSprimField1.addFocusListener(new ISPSelectionClosure51(this));
        jDNSprimField1.addMouseListener(new ISPSelectionClosure52(this));
        // The primary DNS row follows the subnet mask row in the chain, skipping the gateway row.
        jDNSprimField1.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jDNSprimField1, jSubnetMaskField4,
                    jDNSprimField2, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jDNSprimField1, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jDNSprimField1, jSubnetMaskField4,
                    jDNSprimField2, e);
            }
        });
        jDNSprimField2.addFocusListener(new ISPSelectionClosure54(this));
        jDNSprimField2.addMouseListener(new ISPSelectionClosure55(this));
        jDNSprimField2.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jDNSprimField2, jDNSprimField1,
                    jDNSprimField3, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jDNSprimField2, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jDNSprimField2, jDNSprimField1,
                    jDNSprimField3, e);
            }
        });
        jDNSprimField3.addFocusListener(new ISPSelectionClosure57(this));
        jDNSprimField3.addMouseListener(new ISPSelectionClosure58(this));
        jDNSprimField3.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jDNSprimField3, jDNSprimField2,
                    jDNSprimField4, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jDNSprimField3, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jDNSprimField3, jDNSprimField2,
                    jDNSprimField4, e);
            }
        });
        jDNSprimField4.addFocusListener(new ISPSelectionClosure60(this));
        jDNSprimField4.addMouseListener(new ISPSelectionClosure61(this));
        jDNSprimField4.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jDNSprimField4, jDNSprimField3,
                    jDNSsecField1, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jDNSprimField4, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jDNSprimField4, jDNSprimField3,
                    jDNSsecField1, e);
            }
        });
        jDNSsecField1.addFocusListener(new ISPSelectionClosure63(this));
        jDNSsecField1.addMouseListener(new ISPSelectionClosure64(this));
        jDNSsecField1.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jDNSsecField1, jDNSprimField4,
                    jDNSsecField2, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jDNSsecField1, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jDNSsecField1, jDNSprimField4,
                    jDNSsecField2, e);
            }
        });
        jDNSsecField2.addFocusListener(new ISPSelectionClosure66(this));
        jDNSsecField2.addMouseListener(new ISPSelectionClosure67(this));
        jDNSsecField2.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jDNSsecField2, jDNSsecField1,
                    jDNSsecField3, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jDNSsecField2, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jDNSsecField2, jDNSsecField1,
                    jDNSsecField3, e);
            }
        });
        jDNSsecField3.addFocusListener(new ISPSelectionClosure69(this));
        jDNSsecField3.addMouseListener(new ISPSelectionClosure70(this));
        jDNSsecField3.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jDNSsecField3, jDNSsecField2,
                    jDNSsecField4, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jDNSsecField3, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jDNSsecField3, jDNSsecField2,
                    jDNSsecField4, e);
            }
        });
        jDNSsecField4.addFocusListener(new ISPSelectionClosure72(this));
        jDNSsecField4.addMouseListener(new ISPSelectionClosure73(this));
        // The last secondary DNS octet hands focus to the first gateway octet.
        jDNSsecField4.addKeyListener(new KeyListener()
        {
            public void keyReleased(KeyEvent e)
            {
                Check_IP_Field_On_KeyReleased(jDNSsecField4, jDNSsecField3,
                    jGatewayField1, e);
            }

            public void keyTyped(KeyEvent e)
            {
                Check_IP_Field_On_KeyTyped(jDNSsecField4, e);
            }

            public void keyPressed(KeyEvent e)
            {
                Check_IP_Field_On_KeyPressed(jDNSsecField4, jDNSsecField3,
                    jGatewayField1, e);
            }
        });
        // Clicking and the Enter-key paths both go through the isEnabled check before
        // ApplyButtonAction.
        jApplyButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                if (jApplyButton.isEnabled()) ApplyButtonAction();
            }
        });
        jApplyButton.addKeyListener(new ISPSelectionClosure76(this));

        // Sets Apply's first state for the protocol entry selected now, before any saved values
        // are loaded. The final call after loading decides the state the user sees.
        AllFields_TextCheck();

        // With a null layout every component keeps the bounds set above, and nothing resizes when
        // the window does.
        getContentPane().setLayout(null);
        getContentPane().add(jMenuPanel, null);

        // The ShowCountryISPpanels setting selects which combo boxes are shown:
        if (MyBundle.getString("ShowCountryISPpanels").equals("country") || MyBundle.getString("ShowCountryISPpanels").equals("both"))
            getContentPane().add(cbCountries, null);
        // The bundle value "country" shows only the country combo, "both" shows both, and any
        // other value shows neither. cbISPs is still filled and read even when it is not on
        // screen.
        if (MyBundle.getString("ShowCountryISPpanels").equals("both"))
            getContentPane().add(cbISPs);

        // Authentication panel:
        getContentPane().add(panelLogin, null);
        // Null layouts in the child panels keep the relative bounds set earlier.
        panelLogin.setLayout(null);
        panelLogin.add(jUserNameLabel, null);
        panelLogin.add(jPasswordLabel, null);
        panelLogin.add(jUserNameField, null);
        panelLogin.add(jPasswordField, null);

        // Static IP configuration panel:
        getContentPane().add(panelStaticIP, null);
        panelStaticIP.setLayout(null);
        panelStaticIP.add(jIPAddressLabel, null);
        panelStaticIP.add(jIPAddressField1, null);
        panelStaticIP.add(jIPAddressField2, null);
        panelStaticIP.add(jIPAddressField3, null);
        panelStaticIP.add(jIPAddressField4, null);
        panelStaticIP.add(jSubnetMaskLabel, null);
        panelStaticIP.add(jSubnetMaskField1, null);
        panelStaticIP.add(jSubnetMaskField2, null);
        panelStaticIP.add(jSubnetMaskField3, null);
        panelStaticIP.add(jSubnetMaskField4, null);
        panelStaticIP.add(jGatewayLabel, null);
        panelStaticIP.add(jGatewayField1, null);
        panelStaticIP.add(jGatewayField2, null);
        panelStaticIP.add(jGatewayField3, null);
        panelStaticIP.add(jGatewayField4, null);
        panelStaticIP.add(jDNSprimLabel, null);
        panelStaticIP.add(jDNSprimField1, null);
        panelStaticIP.add(jDNSprimField2, null);
        panelStaticIP.add(jDNSprimField3, null);
        panelStaticIP.add(jDNSprimField4, null);
        panelStaticIP.add(jDNSsecLabel, null);
        panelStaticIP.add(jDNSsecField1, null);
        panelStaticIP.add(jDNSsecField2, null);
        panelStaticIP.add(jDNSsecField3, null);
        panelStaticIP.add(jDNSsecField4, null);

        getContentPane().add(jShowConfig, null);

        // Added even though it starts hidden, so later setVisible calls only toggle it.
        getContentPane().add(panelConfigDSL, null);
        panelConfigDSL.setLayout(null);

        panelConfigDSL.add(jProtocolLabel, null);
        panelConfigDSL.add(jProtocolComboBox, null);
        panelConfigDSL.add(jVPILabel, null);
        panelConfigDSL.add(jVPITextField, null);
        panelConfigDSL.add(jVCILabel, null);
        panelConfigDSL.add(jVCITextField, null);
        panelConfigDSL.add(jModulationLabel, null);
        panelConfigDSL.add(jModulationComboBox, null);
        panelConfigDSL.add(jEncapsulationLabel, null);
        panelConfigDSL.add(jEncapsulationComboBox, null);
        panelConfigDSL.add(jAuthenticationLabel, null);
        panelConfigDSL.add(jAuthenticationComboBox, null);

        getContentPane().add(jApplyButton, null);
        getContentPane().add(jInstructionPane, null);

        // From here on, country changes refill the ISP list.
        _bWindowInitialized = true;

        // Setup defaults:
        updateISPList();
        // Restores the saved ISP id. When this changes the selection, the ISP item listener runs
        // cbISPs_valueChanged, which loads that ISP's parameters.
        cbISPs.setSelectedData(settings.strISPid);

        if (settings.UserName.length() > 0) jUserNameField.setText(settings.UserName);
        // The password is always copied, even when empty. The user name is copied only when
        // non-empty.
        jPasswordField.setText(settings.Password);

        if (settings.VPI.length() > 0) jVPITextField.setText(settings.VPI);
        if (settings.VCI.length() > 0) jVCITextField.setText(settings.VCI);

        // Saved indices are applied only when within the combo's item count, so a negative or
        // out-of-range value keeps the current selection.
        if ((settings.Modulation >= 0) && (settings.Modulation < jModulationComboBox.getItemCount()))
            jModulationComboBox.setSelectedIndex(settings.Modulation);
        if ((settings.Authentication >= 0) && (settings.Authentication < jAuthenticationComboBox.getItemCount()))
            jAuthenticationComboBox.setSelectedIndex(settings.Authentication);
        if ((settings.Encaps >= 0) && (settings.Encaps < jEncapsulationComboBox.getItemCount()))
            jEncapsulationComboBox.setSelectedIndex(settings.Encaps);
        // A changed protocol index fires the protocol listener, which switches the visible panels
        // to match.
        if ((settings.Protocol >= 0) && (settings.Protocol < jProtocolComboBox.getItemCount()))
            jProtocolComboBox.setSelectedIndex(settings.Protocol);

        if (settings.IPAddress.length() > 0)
        {
            // The code reads indices 0 to 3, so the array returned for a non-empty saved address
            // must have at least four entries.
            String[] strIPs = MyToolkit.extractIPoctets(settings.IPAddress);
            jIPAddressField1.setText(strIPs[0]);
            jIPAddressField2.setText(strIPs[1]);
            jIPAddressField3.setText(strIPs[2]);
            jIPAddressField4.setText(strIPs[3]);
        }

        if (settings.SubnetMask.length() > 0)
        {
            String[] strIPs = MyToolkit.extractIPoctets(settings.SubnetMask);
            jSubnetMaskField1.setText(strIPs[0]);
            jSubnetMaskField2.setText(strIPs[1]);
            jSubnetMaskField3.setText(strIPs[2]);
            jSubnetMaskField4.setText(strIPs[3]);
        }

        if (settings.Gateway.length() > 0)
        {
            String[] strIPs = MyToolkit.extractIPoctets(settings.Gateway);
            jGatewayField1.setText(strIPs[0]);
            jGatewayField2.setText(strIPs[1]);
            jGatewayField3.setText(strIPs[2]);
            jGatewayField4.setText(strIPs[3]);
        }

        if (settings.DNSprim.length() > 0)
        {
            String[] strIPs = MyToolkit.extractIPoctets(settings.DNSprim);
            jDNSprimField1.setText(strIPs[0]);
            jDNSprimField2.setText(strIPs[1]);
            jDNSprimField3.setText(strIPs[2]);
            jDNSprimField4.setText(strIPs[3]);
        }

        if (settings.DNSsec.length() > 0)
        {
            String[] strIPs = MyToolkit.extractIPoctets(settings.DNSsec);
            jDNSsecField1.setText(strIPs[0]);
            jDNSsecField2.setText(strIPs[1]);
            jDNSsecField3.setText(strIPs[2]);
            jDNSsecField4.setText(strIPs[3]);
        }

        // Call this one more time, to verify all data and evaluate if Apply button is to be enabled:
        AllFields_TextCheck();

        this.addWindowListener(new ISPSelectionClosure77(this));

        // Shows the default instruction text unless a failed VPI/VCI check during loading has
        // turned off _bIsFocusSwitchAllowed.
        displayNewMessage("ISPConfigInstruction");
    }

    /**
     * Applies the shared look of an octet field: position and size, centred text, and the bundle's
     * text-field colours.
     */
    protected void SetConnectionTextFieldProperties(
        JTextField jTextField,
        int nFieldOffsetX,
        int nFieldOffsetY, int nFieldWidth, int nFieldHeight)
    {
        jTextField.setBounds(nFieldOffsetX, nFieldOffsetY,
            nFieldWidth, nFieldHeight);
        jTextField.setHorizontalAlignment(JTextField.CENTER);
        jTextField.setForeground(MyBundle.getColor("TextFieldFG"));
        jTextField.setBackground(MyBundle.getColor("TextFieldBG"));
    }
  
    /**
     * Enables every control again after an apply attempt and shows the bundle text named by
     * sInstruction. Apply is enabled without re-running AllFields_TextCheck.
     */
    public void Set_Instruction_Content(String sInstruction)
    {
        _menubar.enable();
        cbCountries.setEnabled(true);
        cbISPs.setEnabled(true);

        jShowConfig.setEnabled(true);

        // Tests the selected ISP's data, not the country. An empty id means the 'not listed' ISP,
        // the only case where the DSL parameters may be edited.
        boolean bIsCountryOther = ((String)cbISPs.getSelectedData()).length() == 0;

        jVPITextField.setEnabled(bIsCountryOther);
        jVCITextField.setEnabled(bIsCountryOther);
        jModulationComboBox.setEnabled(bIsCountryOther);
        jAuthenticationComboBox.setEnabled(bIsCountryOther);
        jEncapsulationComboBox.setEnabled(bIsCountryOther);
        jProtocolComboBox.setEnabled(bIsCountryOther);
        jUserNameField.setEnabled(true);
        jPasswordField.setEnabled(true);

        jIPAddressField1.setEnabled(true);
        jIPAddressField2.setEnabled(true);
        jIPAddressField3.setEnabled(true);
        jIPAddressField4.setEnabled(true);
        jSubnetMaskField1.setEnabled(true);
        jSubnetMaskField2.setEnabled(true);
        jSubnetMaskField3.setEnabled(true);
        jSubnetMaskField4.setEnabled(true);
        jGatewayField1.setEnabled(true);
        jGatewayField2.setEnabled(true);
        jGatewayField3.setEnabled(true);
        jGatewayField4.setEnabled(true);
        jDNSprimField1.setEnabled(true);
        jDNSprimField2.setEnabled(true);
        jDNSprimField3.setEnabled(true);
        jDNSprimField4.setEnabled(true);
        jDNSsecField1.setEnabled(true);
        jDNSsecField2.setEnabled(true);
        jDNSsecField3.setEnabled(true);
        jDNSsecField4.setEnabled(true);

        jApplyButton.setEnabled(true);

        jInstructionPane.setText(MyBundle.getString(sInstruction));
    }

    /**
     * setText does not produce key events, so the Apply state is not re-evaluated here. That
     * happens at the next key event in the form or on a protocol change.
     */
    public void Set_UserName(String sUserName)
    {
        jUserNameField.setText(sUserName);
    }

    public void Set_Password(String sPassword)
    {
        jPasswordField.setText(sPassword);
    }

    /**
     * The focus and click handlers below each show the help text for one address row. Like every
     * caller of displayNewMessage, they are ignored while _bIsFocusSwitchAllowed is false.
     */
    protected void jIPAddressField_focusGained(FocusEvent e)
    {
        displayNewMessage("ISPConfIPADDRESS");
    }

    protected void jIPAddressField_mouseClicked(MouseEvent e)
    {
        displayNewMessage("ISPConfIPADDRESS");
    }

    protected void jSubnetMaskField_focusGained(FocusEvent e)
    {
        displayNewMessage("ISPConfSUBNETMASK");
    }

    protected void jSubnetMaskField_mouseClicked(MouseEvent e)
    {
        displayNewMessage("ISPConfSUBNETMASK");
    }

    protected void jGatewayField_focusGained(FocusEvent e)
    {
        displayNewMessage("ISPConfGATEWAY");
    }

    protected void jGatewayField_mouseClicked(MouseEvent e)
    {
        displayNewMessage("ISPConfGATEWAY");
    }

    protected void jDNSprimField_focusGained(FocusEvent e)
    {
        displayNewMessage("ISPConfPRIMDNS");
    }

    protected void jDNSprimField_mouseClicked(MouseEvent e)
    {
        displayNewMessage("ISPConfPRIMDNS");
    }

    protected void jDNSsecField_focusGained(FocusEvent e)
    {
        displayNewMessage("ISPConfSECDNS");
    }

    protected void jDNSsecField_mouseClicked(MouseEvent e)
    {
        displayNewMessage("ISPConfSECDNS");
    }

    /**
     * Help text is shown in plain font. ApplyButtonAction and CancelApply switch the pane to bold
     * for status messages, and this puts plain back.
     */
    protected void displayNewMessage(String messageName)
    {
        if (!_bIsFocusSwitchAllowed)
            return;

        jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(), Font.PLAIN));
        jInstructionPane.setText(MyBundle.getString(messageName));
    }

    /**
     * Decides the Apply button's state from the selected protocol index and the fields that
     * protocol needs. An index of -1 or 6 and above leaves the button unchanged.
     */
    protected void AllFields_TextCheck()
    {
        int nIndexProtocolCurr = jProtocolComboBox.getSelectedIndex();
        int nIndexProtocol1 = 1;
        int nIndexProtocol4 = 4;

        // Bridged and Dynamic MER protocols need no further fields:
        if ((nIndexProtocolCurr == nIndexProtocol1) || (nIndexProtocolCurr == nIndexProtocol4))
        {
            // Enable Apply button for those protocol types:
            if (!jApplyButton.isEnabled())
            {
                // Bridged (1) and Dynamic MER (4) need no login and no static addresses, so Apply
                // is always enabled for them.
                jApplyButton.setEnabled(true);
            }

            return;
        }

        if ((nIndexProtocolCurr >= 0) && (nIndexProtocolCurr < 6))
        {
            // Check that every parameters are set:
            String strUserNameOrIPAddressField1, strPassswordOrIPAddressField2, strPassswordOrIPAddressField3,
                    strPassswordOrIPAddressField4;
            String strSubnetMaskField1, strSubnetMaskField2, strSubnetMaskField3, strSubnetMaskField4;
            String strGatewayField1, strGatewayField2, strGatewayField3, strGatewayField4;
            String strDNSprimField1, strDNSprimField2, strDNSprimField3, strDNSprimField4;
            String strDNSsecField1, strDNSsecField2, strDNSsecField3, strDNSsecField4;

            // Layer3ProtocolUserNameArray has twelve entries, one per layer3 protocol number,
            // while the combo lists six protocol families. 2 * index reads the family's LLC/SNAP
            // entry: index 3 (Static MER) reads entry 6, which is false, so the twenty octet
            // fields are checked; index 0 reads entry 0 and index 5 reads entry 10, both true, so
            // only the login counts.
            if (!Layer3ProtocolUserNameArray[2 * nIndexProtocolCurr])
            {
                // Each field's text is read before MyToolkit.Check_IP_Field is called on that
                // field, so the emptiness test uses the text as it was when this method started.
                strUserNameOrIPAddressField1 = jIPAddressField1.getText();
                MyToolkit.Check_IP_Field(jIPAddressField1);
                strPassswordOrIPAddressField2 = jIPAddressField2.getText();
                MyToolkit.Check_IP_Field(jIPAddressField2);
                strPassswordOrIPAddressField3 = jIPAddressField3.getText();
                MyToolkit.Check_IP_Field(jIPAddressField3);
                strPassswordOrIPAddressField4 = jIPAddressField4.getText();
                MyToolkit.Check_IP_Field(jIPAddressField4);
                strSubnetMaskField1 = jSubnetMaskField1.getText();
                MyToolkit.Check_IP_Field(jSubnetMaskField1);
                strSubnetMaskField2 = jSubnetMaskField2.getText();
                MyToolkit.Check_IP_Field(jSubnetMaskField2);
                strSubnetMaskField3 = jSubnetMaskField3.getText();
                MyToolkit.Check_IP_Field(jSubnetMaskField3);
                strSubnetMaskField4 = jSubnetMaskField4.getText();
                MyToolkit.Check_IP_Field(jSubnetMaskField4);
                strGatewayField1 = jGatewayField1.getText();
                MyToolkit.Check_IP_Field(jGatewayField1);
                strGatewayField2 = jGatewayField2.getText();
                MyToolkit.Check_IP_Field(jGatewayField2);
                strGatewayField3 = jGatewayField3.getText();
                MyToolkit.Check_IP_Field(jGatewayField3);
                strGatewayField4 = jGatewayField4.getText();
                MyToolkit.Check_IP_Field(jGatewayField4);
                strDNSprimField1 = jDNSprimField1.getText();
                MyToolkit.Check_IP_Field(jDNSprimField1);
                strDNSprimField2 = jDNSprimField2.getText();
                MyToolkit.Check_IP_Field(jDNSprimField2);
                strDNSprimField3 = jDNSprimField3.getText();
                MyToolkit.Check_IP_Field(jDNSprimField3);
                strDNSprimField4 = jDNSprimField4.getText();
                MyToolkit.Check_IP_Field(jDNSprimField4);
                strDNSsecField1 = jDNSsecField1.getText();
                MyToolkit.Check_IP_Field(jDNSsecField1);
                strDNSsecField2 = jDNSsecField2.getText();
                MyToolkit.Check_IP_Field(jDNSsecField2);
                strDNSsecField3 = jDNSsecField3.getText();
                MyToolkit.Check_IP_Field(jDNSsecField3);
                strDNSsecField4 = jDNSsecField4.getText();
                MyToolkit.Check_IP_Field(jDNSsecField4);
            }
            else
            {
                // Only the user name is required:
                strUserNameOrIPAddressField1 = jUserNameField.getText();
                // For PPP protocols only the user name decides; an empty password still allows
                // Apply.
                String strPassword = new String(jPasswordField.getPassword());
                // Every other string aliases the user name, so the emptiness test below reduces to
                // "user name is non-empty" without a separate branch.
                strPassswordOrIPAddressField2 = strUserNameOrIPAddressField1;
                strPassswordOrIPAddressField3 = strUserNameOrIPAddressField1;
                strPassswordOrIPAddressField4 = strUserNameOrIPAddressField1;
                strSubnetMaskField1 = strUserNameOrIPAddressField1;
                strSubnetMaskField2 = strUserNameOrIPAddressField1;
                strSubnetMaskField3 = strUserNameOrIPAddressField1;
                strSubnetMaskField4 = strUserNameOrIPAddressField1;
                strGatewayField1 = strUserNameOrIPAddressField1;
                strGatewayField2 = strUserNameOrIPAddressField1;
                strGatewayField3 = strUserNameOrIPAddressField1;
                strGatewayField4 = strUserNameOrIPAddressField1;
                strDNSprimField1 = strUserNameOrIPAddressField1;
                strDNSprimField2 = strUserNameOrIPAddressField1;
                strDNSprimField3 = strUserNameOrIPAddressField1;
                strDNSprimField4 = strUserNameOrIPAddressField1;
                strDNSsecField1 = strUserNameOrIPAddressField1;
                strDNSsecField2 = strUserNameOrIPAddressField1;
                strDNSsecField3 = strUserNameOrIPAddressField1;
                strDNSsecField4 = strUserNameOrIPAddressField1;
            }

            // Enable/Disable Apply button depending on the content of the fields:
            if (jApplyButton.isEnabled())
            {
                // The two branches act as one rule: Apply ends up enabled exactly when all twenty
                // strings are non-empty. Only the branch matching the button's current state runs,
                // so the button's enabled state changes only when the result differs from it.
                if (
                        (strUserNameOrIPAddressField1.length() == 0)
                                || (strPassswordOrIPAddressField3.length() == 0) || (strPassswordOrIPAddressField4.length() == 0)
                                || (strSubnetMaskField1.length() == 0) || (strSubnetMaskField2.length() == 0)
                                || (strPassswordOrIPAddressField2.length() == 0) || (strSubnetMaskField3.length() == 0)
                                || (strSubnetMaskField4.length() == 0) || (strDNSprimField1.length() == 0)
                                || (strDNSprimField2.length() == 0) || (strDNSprimField3.length() == 0)
                                || (strDNSprimField4.length() == 0) || (strDNSsecField1.length() == 0)
                                || (strDNSsecField2.length() == 0) || (strDNSsecField3.length() == 0)
                                || (strDNSsecField4.length() == 0) || (strGatewayField1.length() == 0)
                                || (strGatewayField2.length() == 0) || (strGatewayField3.length() == 0)
                                || (strGatewayField4.length() == 0))
                {
                    jApplyButton.setEnabled(false);
                }
            }
            else if ((strUserNameOrIPAddressField1.length() > 0) && (strPassswordOrIPAddressField2.length() > 0) && (strPassswordOrIPAddressField3.length() > 0) && (strPassswordOrIPAddressField4.length() > 0) && (strSubnetMaskField1.length() > 0) && (strSubnetMaskField2.length() > 0) && (strSubnetMaskField3.length() > 0) && (strSubnetMaskField4.length() > 0) && (strDNSprimField1.length() > 0) && (strDNSprimField2.length() > 0) && (strDNSprimField3.length() > 0) && (strDNSprimField4.length() > 0) && (strDNSsecField1.length() > 0) && (strDNSsecField2.length() > 0) && (strDNSsecField3.length() > 0) && (strDNSsecField4.length() > 0) && (strGatewayField1.length() > 0) && (strGatewayField2.length() > 0) && (strGatewayField3.length() > 0) && (strGatewayField4.length() > 0))
            {
                jApplyButton.setEnabled(true);
            }
        }
    }

    /**
     * Runs only for a real selection change after initialization.
     */
    protected void cbCountries_itemStateChanged()
    {
        if (!_bWindowInitialized)
            return;

        System.out.println("--> cbCountries_itemStateChanged()");

        // Refill the ISP list and reset its selection so that it matches the selected country.
        updateISPList();
        // Clearing the selection first makes selecting index 0 a real change, so the ISP item
        // listener fires and loads the new first entry even if index 0 was selected before.
        // JComboBox rejects index 0 when the new list is empty.
        cbISPs.setSelectedIndex(-1); // clear selected item
        cbISPs.setSelectedIndex(0);
    }

    /**
     * Skipped while an apply is in progress or a VPI/VCI error is shown, so those states keep
     * their message and field values.
     */
    protected void cbISPs_valueChanged()
    {
        if (!_bIsFocusSwitchAllowed)
            return;

        System.out.println("--> cbISPs_valueChanged");

        updateISPparameters();
        displayNewMessage("ISPConfigInstruction");
        AllFields_TextCheck();
    }

    /**
     * Records the user's choice so updateISPparameters can respect it later. Calls to setSelected
     * in this class produce no ActionEvent and so do not reach here.
     */
    protected void jShowConfigCheckbox_actionPerformed(ActionEvent e)
    {
        if (jShowConfig.isSelected())
        {
            panelConfigDSL.setVisible(true);
            _bShowConfigWasChecked = true;
        }
        else
        {
            panelConfigDSL.setVisible(false);
            _bShowConfigWasChecked = false;
        }
    }

    protected void jProtocolComboBox_valueChanged()
    {
        updateProtocolParameters();
        AllFields_TextCheck();
    }

    /**
     * Fills cbISPs for the selected country code. The 'not listed' entry is appended when ispInfo
     * supports other ISPs or when the 'not listed' country (empty code) is selected.
     */
    protected void updateISPList()
    {
        String sCountry = (String) cbCountries.getSelectedData();
        System.out.println("--> updateISPList(" + sCountry + ")");

        // The list is rebuilt from scratch on every country change. The caller selects an entry
        // afterwards.
        cbISPs.removeAllItems();

        Vector vIsPs = ispInfo.getISPlist(sCountry);
        for (int iISP = 0; iISP < vIsPs.size(); iISP++)
        {
            String tmpIspName = (String)vIsPs.elementAt(iISP);
            String strNormalDescription = ispInfo.getISPname(sCountry, tmpIspName);

            // Does this ISP have a picture?  Set it up for the ISP list
            //
            String strImagePath = MyBundle.getString("Image_Folder_ISPs") + ispInfo.getISPPictureFileName(sCountry, tmpIspName);
            // A relative image path resolves against the process's working directory. When no such
            // file exists, the generic ISP image is used instead, so every entry has an icon path.
            if (!(new File(strImagePath).isFile()))
            {
                System.out.println("Warning: unable to find " + strNormalDescription + "'s ISP logo file " + strImagePath);
                strImagePath = MyBundle.getString("Image_Folder_ISPs") + MyBundle.getString("Image_ISPother");
            }

            System.out.println("Adding " + sCountry + "'s ISP: " + strNormalDescription + " (" + tmpIspName + "/" + strImagePath + ")");
            // Sorted by display name. The data kept is the ISP id that ispInfo lookups and
            // settings use.
            cbISPs.addItemSorted(strNormalDescription, tmpIspName, strImagePath);
        }

        // If this country's ISP list supports Other ISP, add it to the list
        if (ispInfo.isOtherISPsupported() || sCountry.length()==0)
        {
            // Added with addItem after the sorted entries and with empty data, which later code
            // treats as the user entering the parameters by hand.
            System.out.println("Adding ISP: " + MyBundle.getString("NotListed_ISP"));
            cbISPs.addItem(MyBundle.getString("NotListed_ISP"), "", MyBundle.getString("Image_Folder_ISPs") +
                MyBundle.getString("Image_ISPother"));

            // Resets the editable defaults (the first protocol, VPI 8, VCI 32) whenever the 'not
            // listed' entry is offered. If a listed ISP ends up selected, updateISPparameters
            // overwrites VPI and VCI with that ISP's values.
            jProtocolComboBox.setSelectedIndex(0);
            jVPITextField.setText("8");
            jVCITextField.setText("32");
        }

        System.out.println("<-- updateISPList()");
    }

    /**
     * A listed ISP locks the DSL controls and fills them from ispInfo. The 'not listed' entry
     * unlocks them and forces the DSL panel open. Both paths end by updating the visible panels
     * for the protocol.
     */
    protected void updateISPparameters()
    {
        System.out.println("--> updateISPparameters()");

        String sISP = (String) cbISPs.getSelectedData();

        System.out.println("Selected ISP: \"" + sISP + "\"");

        if (sISP.length() != 0)
        {
            jProtocolComboBox.setEnabled(false);
            jVPITextField.setEnabled(false);
            jVCITextField.setEnabled(false);
            jModulationComboBox.setEnabled(false);
            jEncapsulationComboBox.setEnabled(false);
            jAuthenticationComboBox.setEnabled(false);

            String sCountry = (String) cbCountries.getSelectedData();
            // Must be a layer3 protocol number from 0 to 11, because it indexes LayerName below.
            int nProtocol = ispInfo.getIspLayer3ProtocolInt(sCountry, sISP);
            int nAuthentication = ispInfo.getIspAuthenticationInt(sCountry, sISP);

            jVPITextField.setText(ispInfo.getIspVPI(sCountry, sISP));
            jVCITextField.setText(ispInfo.getIspVCI(sCountry, sISP));

            // Protocol names by layer3 protocol number. The encapsulation and protocol combos are
            // matched against these strings by substring, not by index.
            String[] LayerName =
                    {
                        "0 - RFC 2364 PPPoverATM LLC/SNAP \t\t     (ATM, ENCAP=0)",
                        "1 - RFC 2364 PPPoverATM VCMUX\t\t     (ATM, ENCAP=1)",
                        "2 - RFC 1483 IPoverATM Bridged LLC/SNAP\t     (LAN, ENCAP=0)",
                        "3 - RFC 1483 IPoverATM Bridged VCMUX\t     (LAN, ENCAP=1)",
                        "4 - RFC 1483 IPoverATM Routed LLC/SNAP\t     (LAN, ENCAP=2)",
                        "5 - RFC 1483 IPoverATM Routed VCMUX\t     (LAN, ENCAP=3)",
                        "6 - RFC 1483 IPoverATM Static MER LLC/SNAP\t     (LAN, ENCAP=4)",
                        "7 - RFC 1483 IPoverATM Static MER VCMUX\t     (LAN, ENCAP=5)",
                        "8 - RFC 1483 IPoverATM Dynamic MER LLC/SNAP\t     (LAN, ENCAP=6)",
                        "9 - RFC 1483 IPoverATM Dynamic MER VCMUX\t     (LAN, ENCAP=7)",
                        "10 - RFC 2516 PPPoverEthernet Embedded LLC/SNAP (WAN, ENCAP=0)",
                        "11 - RFC 2516 PPPoverEthernet Embedded VCMUX    (WAN, ENCAP=1)"
                    };
            // Selects the first encapsulation entry contained in the name. For protocol 3,
            // "…Bridged VCMUX…" does not contain "LLC/SNAP" but does contain "VCMUX", so index 1
            // is chosen.
            for (int z = 0; z < jEncapsulationComboBox.getItemCount(); z++)
            {
                if (LayerName[nProtocol].indexOf((String) jEncapsulationComboBox.getItemAt(z)) >= 0)
                {
                    jEncapsulationComboBox.setSelectedIndex(z);
                    break;
                }
            }

            // For protocol 3 the first contained entry is "RFC 1483 IPoverATM Bridged", index 1.
            // Changing the selection fires the protocol listener.
            for (int z = 0; z < jProtocolComboBox.getItemCount(); z++)
            {
                if (LayerName[nProtocol].indexOf((String) jProtocolComboBox.getItemAt(z)) >= 0)
                {
                    jProtocolComboBox.setSelectedIndex(z);
                    break;
                }
            }

            // These indices are used unchecked, and JComboBox throws for values below -1 or at or
            // past the item count.
            jModulationComboBox.setSelectedIndex(ispInfo.getIspModulationInt(sCountry, sISP));
            jAuthenticationComboBox.setSelectedIndex(ispInfo.getIspAuthenticationInt(sCountry, sISP));

            jShowConfig.setEnabled(true);

            // setSelected(false) produces no ActionEvent, so _bShowConfigWasChecked keeps the
            // user's last choice.
            if (!_bShowConfigWasChecked)
            {
                panelConfigDSL.setVisible(false);
                jShowConfig.setSelected(false);
            }
        }
        else
        {
            // The user must enter every DSL parameter, so the panel is forced open. The checkbox
            // is disabled so the panel cannot be hidden while editing is required.
            jProtocolComboBox.setEnabled(true);
            jVPITextField.setEnabled(true);
            jVCITextField.setEnabled(true);
            jModulationComboBox.setEnabled(true);
            jEncapsulationComboBox.setEnabled(true);
            jAuthenticationComboBox.setEnabled(true);

            jShowConfig.setSelected(true);
            jShowConfig.setEnabled(false);
            panelConfigDSL.setVisible(true);
        }

        updateProtocolParameters();

        System.out.println("<-- updateISPparameters()");
    }

    /**
     * Maps the current choice to a layer3 protocol number and shows the login panel, the static IP
     * panel or neither.
     */
    protected void updateProtocolParameters()
    {
        System.out.println("updateProtocolParameters()");

        int layer3protocol;
        String sISP = (String) cbISPs.getSelectedData();
        if (sISP.length()==0)
        {
            // For a hand-entered ISP the combo index is doubled to the family's LLC/SNAP number,
            // e.g. index 3 (Static MER) gives 6. An empty combo (index -1) gives -2, which falls
            // through to the login branch.
            layer3protocol  = 2 * jProtocolComboBox.getSelectedIndex();
        }
        else
        {
            String sCountry = (String) cbCountries.getSelectedData();
            layer3protocol = ispInfo.getIspLayer3ProtocolInt(sCountry, sISP);
        }
        System.out.println("updateProtocolParameters(): layer3protocol = " + layer3protocol);

        // Numbers 2, 3, 8 and 9 are the Bridged and Dynamic MER variants in the flag table, which
        // need neither a login nor static addresses. Apply is enabled directly for them.
        if ((layer3protocol == 2) || (layer3protocol == 3) || (layer3protocol == 8) || (layer3protocol == 9))
        {
            panelLogin.setVisible(false);
            jAuthenticationLabel.setVisible(false);
            jAuthenticationComboBox.setVisible(false);
            panelStaticIP.setVisible(false);

            jApplyButton.setEnabled(true);
        }
        else if ((layer3protocol >= 0) && (layer3protocol < Layer3ProtocolUserNameArray.length) &&
            !Layer3ProtocolUserNameArray[layer3protocol])
        {
            // The remaining in-range numbers with a false flag (4 to 7, Routed and Static MER)
            // need static addresses.
            panelLogin.setVisible(false);
            jAuthenticationLabel.setVisible(false);
            jAuthenticationComboBox.setVisible(false);
            panelStaticIP.setVisible(true);
        }
        else
        {
            // PPP variants (0, 1, 10, 11) and any out-of-range number show the login panel and the
            // authentication choice.
            panelLogin.setVisible(true);
            jAuthenticationLabel.setVisible(true);
            jAuthenticationComboBox.setVisible(true);
            panelStaticIP.setVisible(false);
        }
    }

    /**
     * Validates the gateway, then disables the form, stores the settings and sends them. The form
     * stays disabled after sending; CancelApply is what enables it again.
     */
    public void ApplyButtonAction()
    {
        // Status messages use bold font; displayNewMessage puts plain back.
        jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(), Font.BOLD));

        // On an invalid gateway only the message changes. Nothing is disabled and nothing is saved
        // or sent.
        if( !IsGatewayValid( )) {
            jInstructionPane.setText(  MyBundle.getString("InvalidGatewayMsg") ); 
            return;
        }

        // While the request is pending the window ignores the close button and shows a wait
        // cursor. CancelApply restores dispose-on-close and the normal cursor.
        this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Stops focus and field handlers from replacing the "applying" text shown next.
        _bIsFocusSwitchAllowed = false;

        jInstructionPane.setText(MyBundle.getString("InstuctionWhenApplyConfigMsg"));

        _menubar.disable();
        cbCountries.setEnabled(false);
        cbISPs.setEnabled(false);

        jShowConfig.setEnabled(false);

        jVPITextField.setEnabled(false);
        jVCITextField.setEnabled(false);
        jModulationComboBox.setEnabled(false);
        jAuthenticationComboBox.setEnabled(false);
        jEncapsulationComboBox.setEnabled(false);
        jProtocolComboBox.setEnabled(false);
        jUserNameField.setEnabled(false);
        jPasswordField.setEnabled(false);

        jIPAddressField1.setEnabled(false);
        jIPAddressField2.setEnabled(false);
        jIPAddressField3.setEnabled(false);
        jIPAddressField4.setEnabled(false);
        jSubnetMaskField1.setEnabled(false);
        jSubnetMaskField2.setEnabled(false);
        jSubnetMaskField3.setEnabled(false);
        jSubnetMaskField4.setEnabled(false);
        jGatewayField1.setEnabled(false);
        jGatewayField2.setEnabled(false);
        jGatewayField3.setEnabled(false);
        jGatewayField4.setEnabled(false);
        jDNSprimField1.setEnabled(false);
        jDNSprimField2.setEnabled(false);
        jDNSprimField3.setEnabled(false);
        jDNSprimField4.setEnabled(false);
        jDNSsecField1.setEnabled(false);
        jDNSsecField2.setEnabled(false);
        jDNSsecField3.setEnabled(false);
        jDNSsecField4.setEnabled(false);

        jApplyButton.setEnabled(false);

        // All form values are copied into settings and written before the message is built, so the
        // saved settings match what is sent.
        settings.strCountryCode = (String) cbCountries.getSelectedData();
        settings.strISPid = (String) cbISPs.getSelectedData();
        settings.Modulation = jModulationComboBox.getSelectedIndex();
        settings.Authentication = jAuthenticationComboBox.getSelectedIndex();
        settings.Protocol = jProtocolComboBox.getSelectedIndex();
        settings.Encaps = jEncapsulationComboBox.getSelectedIndex();
        settings.VPI = jVPITextField.getText();
        settings.VCI = jVCITextField.getText();
        settings.UserName = jUserNameField.getText();
        settings.Password = new String(jPasswordField.getPassword());

        settings.IPAddress = jIPAddressField1.getText() + "." + jIPAddressField2.getText() +
            "." + jIPAddressField3.getText() + "." + jIPAddressField4.getText();
        settings.SubnetMask = jSubnetMaskField1.getText() + "." + jSubnetMaskField2.getText() +
            "." + jSubnetMaskField3.getText() + "." + jSubnetMaskField4.getText();

        settings.DNSprim = jDNSprimField1.getText() + "." + jDNSprimField2.getText() + "."
                + jDNSprimField3.getText() + "." + jDNSprimField4.getText();
        settings.DNSsec = jDNSsecField1.getText() + "." + jDNSsecField2.getText() + "."
                + jDNSsecField3.getText() + "." + jDNSsecField4.getText();
        settings.Gateway = jGatewayField1.getText() + "." + jGatewayField2.getText() + "."
                + jGatewayField3.getText() + "." + jGatewayField4.getText();

        settings.writeCurrentSettings();

        String sModulation = "";
        // Follows the modulation combo order: G.DMT, T1.413, Auto-sense. Any other index sends an
        // empty string.
        switch (settings.Modulation)
        {
            case 0:
                sModulation = "gdmt";
                break;
            case 1:
                sModulation = "ansi";
                break;
            case 2:
                sModulation = "multi";
                break;
        }

        String sServiceName = "";
        int nLayer3Protocol = 0;
        int nLayer3Encap = 0;
        // Gives each protocol family a base number, a service name and the LAN flag (1 for the
        // IP-over-ATM families, 0 for ATM and WAN). The base plus the encapsulation index matches
        // the ENCAP values listed in the protocol name table.
        switch (settings.Protocol)
        {
            case 0:
                nLayer3Protocol = 0;
                sServiceName = "ATM";
                nLayer3Encap = 0;
                break;
            case 1:
                nLayer3Protocol = 0;
                sServiceName = "LAN";
                nLayer3Encap = 1;
                break;
            case 2:
                nLayer3Protocol = 2;
                sServiceName = "LAN";
                nLayer3Encap = 1;
                break;
            case 3:
                nLayer3Protocol = 4;
                sServiceName = "LAN";
                nLayer3Encap = 1;
                break;
            case 4:
                nLayer3Protocol = 6;
                sServiceName = "LAN";
                nLayer3Encap = 1;
                break;
            case 5:
                nLayer3Protocol = 0;
                sServiceName = "WAN";
                nLayer3Encap = 0;
                break;
            default:
                nLayer3Encap = 0;
                sServiceName = "";
                break;
        }
        // Example: Static MER (base 4) with VCMUX (index 1) gives 5, the ENCAP of "7 - … Static
        // MER VCMUX". Routed with LLC/SNAP gives 2 + 0 = 2.
        int nLayer3EncapsSum = nLayer3Protocol + settings.Encaps;

        String sAuthentication = "";
        // Follows the authentication combo order: CHAP, then PAP. Any other index sends an empty
        // string.
        switch (settings.Authentication)
        {
            case 0:
                sAuthentication = "chap";
                break;
            case 1:
                sAuthentication = "pap";
                break;
        }

        String sLayer3Type = String.valueOf(nLayer3EncapsSum);

        try
        {
            // The thread holds the mailbox monitor while it waits for room to send to m_nTo.
            // wait(250) gives up the monitor, so other threads can change the mailbox, and the
            // condition is checked again at least every 250 ms or on notify.
            synchronized (_mailBox)
            {
                while (_mailBox.canSend(m_nTo) == false) _mailBox.wait(250);

                // Empty values are sent as ".":
                String sUserName = settings.UserName;
                String sPassword = settings.Password;
                String sIPAddress = settings.IPAddress;
                String sSubnetMask = settings.SubnetMask;
                String sDNSprim = settings.DNSprim;
                String sDNSsec = settings.DNSsec;
                String sGateway = settings.Gateway;

                // Empty values become "." so every element of the message is non-empty. The
                // password is not substituted and may be sent empty.
                if (sUserName.length() == 0)
                {
                    sUserName = ".";
                }
                if (sIPAddress.length() == 0)
                {
                    sIPAddress = ".";
                }
                if (sSubnetMask.length() == 0)
                {
                    sSubnetMask = ".";
                }

                if (sDNSprim.length() == 0)
                {
                    sDNSprim = ".";
                }

                if (sDNSsec.length() == 0)
                {
                    sDNSsec = ".";
                }

                if (sGateway.length() == 0)
                {
                    sGateway = ".";
                }
                // The receiver reads elements by position: 0 VPI to 12 gateway, then 13 the LAN
                // flag. ISP overrides, if any, follow from index 14 on.
                Vector messageV = new Vector();
                messageV.addElement(settings.VPI); //0 VPI
                messageV.addElement(settings.VCI); //1 VCI
                messageV.addElement(sServiceName); //2 Service name
                messageV.addElement(sAuthentication); //3 Authentication (chap or pap)
                messageV.addElement(sLayer3Type); //4 ENCAP
                messageV.addElement(sModulation); //5 Modulation
                messageV.addElement(sUserName); //6 User name
                messageV.addElement(sPassword); //7 Password
                messageV.addElement(sIPAddress); //8IPADDR
                messageV.addElement(sSubnetMask); //9 subnet mask
                messageV.addElement(sDNSprim); //10 DNS PRIM
                messageV.addElement(sDNSsec); //11 DNS SEC
                messageV.addElement(sGateway); //12 DEFAULT GATEWAY
                messageV.addElement(String.valueOf(nLayer3Encap)); //13 LAN flag
                
                //Load any ISP specific overrides here:
                if( settings.strISPid.length() > 0 )
                {
                    // Only for a listed ISP: asks ispInfo for override strings by index 0, 1, 2, …
                    // and appends each one until an empty string ends the sequence.
                    int idx = 0;
                    for (; ; )
                    {
                        String sOverride = ispInfo.getIspCmvOverride(
                            settings.strCountryCode, settings.strISPid, idx++);

                        if (sOverride.length() == 0)
                            break;

                        messageV.addElement(sOverride);
                    }
                }

                // Sent while still holding the monitor, with this frame's m_nFrom as the sender.
                _mailBox.sendMessage(m_nTo, messageV, 16384,
                    m_nFrom);

                // Wakes one thread waiting on the mailbox, which may be waiting for this message.
                _mailBox.notify();
            }
        }
        catch (InterruptedException e)
        {
            // An interrupt while waiting skips the send. The form stays disabled and the settings
            // are already written.
            System.out.println("Interruption error occurred: " + e.getMessage());
        }
    }

    /**
     * Returns whether the static gateway lies in the IP address's subnet and differs from the
     * address itself. The check applies only to the Routed and Static MER protocol indices.
     */
    private boolean IsGatewayValid( ) {
	int nIndexProtocolCurr = jProtocolComboBox.getSelectedIndex();
	int nIndexProtocol2 = 2;
	int nIndexProtocol3 = 3;

	// Every other protocol index, including -1, passes without looking at the address fields.
	if( ( nIndexProtocolCurr != nIndexProtocol2 ) && ( nIndexProtocolCurr !=
		nIndexProtocol3 ) ) return true;

	// Integer.valueOf throws for an empty or non-numeric field, and the catch below turns that
	// into "invalid".
	try {
	    String sField = jIPAddressField1.getText( );
	    Integer fld1 = Integer.valueOf( sField );
	    sField = jIPAddressField2.getText( );
	    Integer fld2 = Integer.valueOf( sField );
	    sField = jIPAddressField3.getText( );
	    Integer fld3 = Integer.valueOf( sField );
	    sField = jIPAddressField4.getText( );
	    Integer fld4 = Integer.valueOf( sField );
	    sField = jSubnetMaskField1.getText( );
	    Integer sbnt1 = Integer.valueOf( sField );
	    sField = jSubnetMaskField2.getText( );
	    Integer sbnt2 = Integer.valueOf( sField );
	    sField = jSubnetMaskField3.getText( );
	    Integer sbnt3 = Integer.valueOf( sField );
	    sField = jSubnetMaskField4.getText( );
	    Integer sbnt4 = Integer.valueOf( sField );
	    sField = jGatewayField1.getText( );
	    Integer gwfld1 = Integer.valueOf( sField );
	    sField = jGatewayField2.getText( );
	    Integer gwfld2 = Integer.valueOf( sField );
	    sField = jGatewayField3.getText( );
	    Integer gwfld3 = Integer.valueOf( sField );
	    sField = jGatewayField4.getText( );
	    Integer gwfld4 = Integer.valueOf( sField );
	    if( ( fld1.intValue( ) & sbnt1.intValue( )) != ( gwfld1.intValue( ) & 
			sbnt1.intValue( )) ) return false;
	    if( ( fld2.intValue( ) & sbnt2.intValue( )) != ( gwfld2.intValue( ) & 
			sbnt2.intValue( )) ) return false;
	    if( ( fld3.intValue( ) & sbnt3.intValue( )) != ( gwfld3.intValue( ) & 
			sbnt3.intValue( )) ) return false;
	    if( ( fld4.intValue( ) & sbnt4.intValue( )) != ( gwfld4.intValue( ) & 
			sbnt4.intValue( )) ) return false;
	    // A gateway equal to the IP address is rejected even though it is in the same subnet.
	    if( ( fld1.intValue( ) == gwfld1.intValue( )) &&
	        ( fld2.intValue( ) == gwfld2.intValue( )) &&
	        ( fld3.intValue( ) == gwfld3.intValue( )) &&
	        ( fld4.intValue( ) == gwfld4.intValue( ))) return false;
	    return true;
	} catch( Exception e ) {
	    // Any parse failure makes the gateway invalid, so Apply does nothing beyond showing the
	    // message.
	    return false;
	}
    } 

    /**
     * Undoes what ApplyButtonAction set: close behaviour, cursor and message handling. It then
     * enables the whole form through Set_Instruction_Content with the failure text in bold.
     */
    public void CancelApply()
    {
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.setCursor(Cursor.getDefaultCursor());
        _bIsFocusSwitchAllowed = true;

        jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(), Font.BOLD));

        Set_Instruction_Content("InstructionWhenApplyFailedMsg");
    }

    /**
     * Consuming the event keeps the character out of the field, so only digits and backspace are
     * typed. The range check happens in the document listener once the text has changed.
     */
    protected void keyTyped_VPIVCI(KeyEvent event)
    {
        // Accept only numbers and backspace.
        char eventChar = event.getKeyChar();
        if (!Character.isDigit(eventChar) && eventChar != '\b')
        {
            System.out.println("Discarding : " + eventChar + " (" + (int)eventChar + ")");
            event.consume();
        }

        // NOTE: keyTyped occurs BEFORE the entry reaches the
        // textfield, therefore if there are 3 characters and
        // I type an 'a', the 'a' is checked but has NOT been
        // added to the actual textfield yet.
    }

    /**
     * Runs on every insert and removal in the VPI or VCI document. An invalid value shows the
     * field's error and disables Apply, and a valid value shows the field's help and re-runs
     * AllFields_TextCheck. setText fires a removal and then an insert, so the empty state in
     * between briefly counts as invalid.
     */
    protected void textChanged_VPIVCI(DocumentEvent event)
    {
        // Sanity check to make sure entry is OK:
        int maxValue;
        String strMessage;
        String strMessageWarning;

        Document source = event.getDocument();
        // VPI must be 0 to 32 and VCI 0 to 255. Any document other than VPI's takes the VCI rules.
        if (source == jVPITextField.getDocument())
        {
            maxValue = 32;
            strMessage = "ISPConfVPI";
            strMessageWarning = "ISP_ERROR_VPI";
        }
        else
        {
            maxValue = 255;
            strMessage = "ISPConfVCI";
            strMessageWarning = "ISP_ERROR_VCI";
        }

        // Check to make sure the text is valid.
        boolean bValid = false;
        try
        {
            // Reads the whole document, since a single insert or removal event covers only the
            // changed part.
            bValid = checkVPIVCI(source.getText(0, event.getDocument().getLength()), 0, maxValue);
        }
        catch (BadLocationException e)
        {
            // not a problem
        }
        // Turning off focus switching keeps the error text on screen until a valid value arrives,
        // even if other fields gain focus.
        if (!bValid)
        {
            // Display error message of the field and 'disable' Apply button:
            _bIsFocusSwitchAllowed = false;
            jApplyButton.setEnabled(false);
            jInstructionPane.setText(MyBundle.getString(strMessageWarning));
        }
        else
        {
            // Display appropriate message and check other fields's content:
            _bIsFocusSwitchAllowed = true;
            displayNewMessage(strMessage);
            AllFields_TextCheck();
        }
    }

    /**
     * Runs the same range check when the field loses focus. An invalid value takes focus back to
     * the field, so the user cannot leave it with a bad value.
     */
    protected void focusLost_VPIVCI(FocusEvent event)
    {
        // Check that the value is within range:
        JTextComponent jTextField = (JTextComponent) event.getComponent();
        int maxValue;
        String strMessage;
        String strMessageWarning;

        if (jTextField == jVPITextField)
        {
            maxValue = 32;
            strMessage = "ISPConfVPI";
            strMessageWarning = "ISP_ERROR_VPI";
        }
        else
        {
            maxValue = 255;
            strMessage = "ISPConfVCI";
            strMessageWarning = "ISP_ERROR_VCI";
        }

        if (!checkVPIVCI(jTextField.getText(), 0, maxValue))
        {
            // Besides showing the warning, focus is requested back on the field and Apply is
            // disabled.
            _bIsFocusSwitchAllowed = false;
            jInstructionPane.setText(MyBundle.getString(strMessageWarning));

            // Transfer focus to the same field:
            (event.getComponent()).requestFocus();
            jApplyButton.setEnabled(false);
        }
        else
        {
            _bIsFocusSwitchAllowed = true;
            displayNewMessage(strMessage);
            AllFields_TextCheck();
        }
    }

    /**
     * True only when the text is non-empty and parses to an integer from lower to upper inclusive.
     * Empty text becomes -1, which fails any range starting at 0; for example "32" passes for VPI
     * and "33" fails.
     */
    protected boolean checkVPIVCI(String strSource, int lower, int upper)
    {
        int tempNum = -1;
        try
        {
            if (strSource.length() > 0)
                tempNum = Integer.parseInt(strSource);
        }
        catch (ParseFormatException err)
        {
            System.out.println("ParseFormatException: " + err);
            tempNum = -1;
        }

        return ((tempNum >= lower) && (tempNum <= upper));
    }

    /**
     * Drops non-digit characters, apart from backspace, before they reach the field. Because
     * keyTyped runs before insertion, the trim to three characters here acts on the text before
     * this keystroke; a fourth digit is removed later by the release handler.
     */
    protected void Check_IP_Field_On_KeyTyped(
        JTextField jIPAddressField, KeyEvent event)
    {
        char key = event.getKeyChar();

        if (!Character.isDigit(key) && (key != '\b'))
        {
            event.consume();
        }
        int pos = jIPAddressField.getCaretPosition();
        // Keeps the text at three characters and the caret no further than position 3, its end.
        if (jIPAddressField.getText().length() > 3) {
            jIPAddressField.setText( jIPAddressField.getText().substring( 0, 3 ));
        }
        // ensure that caret remains within the TextField:
        if (pos > 3) pos = 3;
        jIPAddressField.setCaretPosition(pos);
    }

    /**
     * Handles moving between octet fields with the arrow keys and backspace, then keeps the
     * current field at three characters.
     */
    protected void Check_IP_Field_On_KeyPressed(
        JTextField jCurrentField, JTextField jFieldLeft,
        JTextField jFieldRight, KeyEvent event)
    {
        AllFields_TextCheck();
        String str = jCurrentField.getText();

        // Move to next field to the right if cursor position is at the end of the field
        // and rightarrow key was pressed:
        if ((event.getKeyCode() == KeyEvent.VK_RIGHT) &&
            (jCurrentField.getCaretPosition() == str.length()) )
        {
             // Moving right does not return, so the trim below still runs on the field being left.
             jFieldRight.requestFocus();
        }

        // Move to field on the left if cursor position is at the beginning of the field
        // and leftarrow key was pressed:
        if ((event.getKeyCode() == KeyEvent.VK_LEFT) &&
            (jCurrentField.getCaretPosition() == 0))
        {
             jFieldLeft.requestFocus();
             return;
        }

        // Move to previous field if cursor position is at the beginning of a field
        // and backspace key was pressed:
        if(( event.getKeyChar( ) == KeyEvent.VK_BACK_SPACE ) &&
            ( jCurrentField.getCaretPosition( ) == 0 )) {
             // Backspace at the start of a field moves to the left neighbour with the caret at its
             // end, so the next backspace deletes that field's last digit. The keyChar comparison
             // works because VK_BACK_SPACE and '\b' have the same value.
             jFieldLeft.requestFocus();
             jFieldLeft.setCaretPosition( jFieldLeft.getText( ).length( ));
        }

        // Same clamp as in the keyTyped handler; it also covers text longer than three characters
        // that arrived by other means.
        int pos = jCurrentField.getCaretPosition();
        if (jCurrentField.getText().length() > 3) {
            jCurrentField.setText( jCurrentField.getText().substring( 0, 3 ));
        }
        // ensure that caret remains within the TextField:
        if (pos > 3) pos = 3;
        jCurrentField.setCaretPosition(pos);
    }

    /**
     * Runs after the keystroke has changed the text. It handles Enter and '.', removes a digit
     * that makes the octet too long or above 255, and moves focus on once three digits are in
     * place.
     */
    protected void Check_IP_Field_On_KeyReleased(
        JTextField jCurrentField, JTextField jFieldLeft,
        JTextField jFieldRight, KeyEvent event)
    {
        AllFields_TextCheck();

        // If rightarrow or leftarrow keys were pressed, leave it alone!
        if( ( event.getKeyCode( ) == KeyEvent.VK_RIGHT ) || ( event.getKeyCode(
                )   == KeyEvent.VK_LEFT )) return;

        // Enter applies only when Apply is enabled, as in the login fields.
        if (event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (jApplyButton.isEnabled()) ApplyButtonAction();

            return;
        }

        String str = jCurrentField.getText();
        if (str.length() > 0) {
            // The '.' itself was consumed in keyTyped, so typing it only moves focus to the next
            // octet.
            if( event.getKeyChar( ) == '.' ) {
                jFieldRight.requestFocus( );
                return;
            } else if( str.length( ) > 3 || new Integer(str).intValue( ) > 255 ) {
                if( new Integer(str).intValue( ) > 255 )
                    System.out.println("KEY RELEASED bad value fixed = " + new Integer(str).intValue());
               // Drop the character before the caret:
               String strfixed = "";
               int caretPosition = jCurrentField.getCaretPosition( ) - 1;
            
               for( int i = 0; i < str.length( ); i ++ ) {
                    if( i > 3 ) {
                        caretPosition = 2;
                        break;
                    }
                    if( caretPosition != i ) 
                        strfixed +=  str.charAt(i);
                }
                jCurrentField.setCaretPosition( caretPosition );
                System.out.println("KEY RELEASED strfixed len = " + strfixed.length( ));
                jCurrentField.setText( strfixed );
            }
        }

        // Three digits move focus on automatically. Shift and Backspace releases are excluded, so
        // the focus stays when the user releases either key in a full field.
        if ((jCurrentField.getText().length() == 3) && (event.getKeyCode() != KeyEvent.VK_SHIFT) &&
                (event.getKeyCode() != KeyEvent.VK_BACK_SPACE))
            jFieldRight.requestFocus();

        // Cuts any text longer than three characters down to its first three; exactly three is
        // left as is.
        if (jCurrentField.getText().length() > 2) {
            jCurrentField.setText( jCurrentField.getText().substring( 0, 3 ));
        }

    }

    /**
     * Always switches the pane back to plain font, but restores the default instructions only when
     * message handling is allowed, so error and "applying" texts stay.
     */
    protected void RestoreDefaultInstructionContent()
    {
        jInstructionPane.setFont(MyToolkit.deriveFont(this.getContentPane().getFont(), Font.PLAIN));

        if (_bIsFocusSwitchAllowed)
            jInstructionPane.setText(sISPConfigInstruction);
    }
}
