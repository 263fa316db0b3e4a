/*
 * Builds the update-check preferences page: an explanatory label, an about box with a logo, a
 * description and a link button, an auto-check checkbox, and an HTTP proxy checkbox with address
 * and port fields. The constructor builds the components, attaches listeners, lays them out and
 * loads values, in that order, because every later step uses fields the first one creates. Both
 * the proxy checkbox listener and loadPreferences call refreshProxyState, so the address and port
 * controls are enabled only while the checkbox is ticked. Values are read from the Preferences
 * singleton, and savePreferences writes them into whatever Preferences object it is handed.
 */
package unnamed;

import com.zerog.ia.installer.util.Preferences;

import edu.stanford.cs.ejalbert.BrowserLauncher;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class UpdatePreferencesPanel extends GridBagPanel {

    /**
     * These start as null and are assigned only by buildComponents, which the constructor calls
     * first.
     */
    private DesignerCheckBox autoCheckBox = null;
    private DesignerCheckBox proxyCheckBox = null;
    private DesignerTextField proxyAddressField = null;
    private DesignerTextField proxyPortField = null;

    private MultiLineLabel updateInfoLabel;
    private MultiLineLabel powerUpdateLabel;
    private DesignerLabel  proxyAddressLabel;
    private DesignerLabel  proxyPortLabel;

    private DesignerButton websiteLink = null;
    private ImagePanel logoPanel = null;


    /**
     * loadPreferences must come last. Its refreshProxyState call needs the proxy labels and fields
     * built, and it sets the initial enabled state, which the listener only updates on later
     * clicks.
     */
    public UpdatePreferencesPanel() {
        buildComponents();
        attachListeners();
        layoutPanels();
        loadPreferences();
    }


    private void buildComponents() {
        autoCheckBox = new DesignerCheckBox("InstallAnywhere will check for updates automatically");
        proxyCheckBox = new DesignerCheckBox("Use the following HTTP proxy setting:");
        proxyAddressField = new DesignerTextField();
        proxyPortField = new DesignerTextField();
        updateInfoLabel = new MultiLineLabel("InstallAnywhere uses Northwind's PowerUpdate technology to automatically notify you of any updates.  You may select to have InstallAnywhere perform this check automatically, or you can perform the checks manually using the \"Check for Updates\" menu item.");
        proxyAddressLabel = new DesignerLabel("Address:");
        proxyPortLabel = new DesignerLabel("Port:");
        // Only the two multi-line labels are given defaultFont; the address and port labels keep
        // whatever font DesignerLabel gives them.
        updateInfoLabel.setFont(DesignerFonts.defaultFont);
        powerUpdateLabel = new MultiLineLabel("PowerUpdate, Northwind's multi-platform software updating and delivery solution, is designed to update any kind of software, enterprise, or multi-tiered Web service software - on any client or server platform.\n PowerUpdate ensures that end-users will always have the latest version of your application, eliminating the need to contact them whenever there is an update, patch or new release. This reduces the volume of customer support calls and minimizes the need to contact end-users every time that an application is modified. For more information about how to easily add software updating to your own applications, click here: ");
        powerUpdateLabel.setFont(DesignerFonts.defaultFont);
        websiteLink = new DesignerButton("visit www.northwind.example/goto/powerupdate...");
        logoPanel = new ImagePanel();
        // The logo is named by a relative path, which ImagePanel resolves.
        logoPanel.setImagePath("extras/PULogo.gif");
    }


    /**
     * Both listeners forward to the public static handlers at the end of the class, passing the
     * enclosing instance via UpdatePreferencesPanel.this.
     */
    private void attachListeners() {
        proxyCheckBox.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
                   onProxyToggled(UpdatePreferencesPanel.this);
            }
        } );
        websiteLink.addActionListener( new ActionListener() {
        public void actionPerformed( ActionEvent e ) {
                   onWebsiteClicked(UpdatePreferencesPanel.this);
            }
        } );

    }


    /**
     * Copies the checkbox state onto all four proxy controls. Disabling a field does not clear its
     * text, and savePreferences still saves that text.
     */
    private void refreshProxyState() {
        boolean state = proxyCheckBox.isSelected();
        proxyAddressLabel.setEnabled(state);
        proxyPortLabel.setEnabled(state);
        proxyAddressField.setEnabled(state);
        proxyPortField.setEnabled(state);
    }


    /**
     * Components go down one column, but row is post-incremented only on the field calls, not the
     * label calls, so each label shares a row with its field. The rows are: info label 0, about
     * box 1, auto-check 2, proxy checkbox 3, address label and field 4, port label and field 5,
     * filler 6.
     */
    private void layoutPanels() {
        int row = 0;
        
        addComponent(updateInfoLabel, 0, row++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);

        GridBagPanel infoPanel = new GridBagPanel();
        infoPanel.setBorder(BorderFactory.createTitledBorder(new GroupBorder(), " About PowerUpdate ", TitledBorder.LEFT, TitledBorder.TOP, DesignerFonts.borderTitleFont));
        infoPanel.addComponent(logoPanel, 0, 0, 0, 1, 2, new Insets(3, 10, 0, 10), 17, 1.0, 0.0);
        infoPanel.addComponent(powerUpdateLabel, 0, 1, 0, 1, 2, new Insets(5, 10, 0, 10), 17, 1.0, 0.0);
        // The link button is the only component in the about box given 13 where the others pass
        // 17, and it also uses 0 in the argument where the label rows use 2.
        infoPanel.addComponent(websiteLink, 0, 2, 1, 1, 0, new Insets(5, 10, 5, 10), 13, 0.0, 0.0);
        addComponent(infoPanel, 0, row++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);

        addComponent(autoCheckBox, 0, row++, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 0.0, 0.0);
        addComponent(proxyCheckBox, 0, row++, 0, 1, 0, new Insets(10, 10, 0, 10), 17, 0.0, 0.0);
        addComponent(proxyAddressLabel, 0, row, 1, 1, 0, new Insets(10, 30, 0, 0), 17, 0.0, 0.0);
        addComponent(proxyAddressField, 1, row++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);
        addComponent(proxyPortLabel, 0, row, 1, 1, 0, new Insets(10, 30, 0, 0), 17, 0.0, 0.0);
        addComponent(proxyPortField, 1, row++, 0, 1, 2, new Insets(10, 10, 0, 10), 17, 1.0, 0.0);

        // This empty JPanel is the only component here with 1.0 in both trailing arguments, and it
        // sits as filler beneath the proxy rows.
        addComponent(new JPanel(), 0, row++, 0, 1, 1, new Insets(10, 10, 10, 10), 17, 1.0, 1.0);
    }

    
    /**
     * The defaults are: automatic checks on, proxy off, and empty address and port strings.
     */
    private void loadPreferences() {
        Preferences prefs = Preferences.getInstance();
        autoCheckBox.setSelected(prefs.getBoolean("designer.update.check", true));
        proxyCheckBox.setSelected(prefs.getBoolean("designer.update.proxy.enabled", false));
        proxyAddressField.setText(prefs.getValue("designer.update.proxy.address", ""));
        proxyPortField.setText(prefs.getValue("designer.update.proxy.port", ""));

        // setSelected does not fire the checkbox's ActionListener, so the enabled state has to be
        // synced by hand after loading.
        refreshProxyState();
    }


    /**
     * The address and port are saved as typed text, with no check that the port is numeric. They
     * are saved even when the proxy checkbox is off.
     */
    public void savePreferences(Preferences prefs) {
        prefs.setBoolean("designer.update.check", autoCheckBox.isSelected());
        prefs.setBoolean("designer.update.proxy.enabled", proxyCheckBox.isSelected());
        prefs.setValue("designer.update.proxy.address", proxyAddressField.getText());
        prefs.setValue("designer.update.proxy.port", proxyPortField.getText());
    }


    /**
     * An IOException from BrowserLauncher is caught and dropped, so a failed launch shows no
     * message and leaves the panel unchanged.
     */
    private void openPowerUpdatePage() {
        try {
            String url = "http://www.northwind.example/goto/powerupdate";
            BrowserLauncher.openURL(url);
        }
        catch (IOException ex) {
        }
    }


    /**
     * This is the static entry point for the proxy checkbox listener; it acts only on the instance
     * passed in.
     */
    public static void onProxyToggled( UpdatePreferencesPanel onProxyToggledInstance ) {
       onProxyToggledInstance.refreshProxyState();
    }


    /**
     * This is the static entry point for the link button listener; it opens the page for the given
     * instance.
     */
    public static void onWebsiteClicked( UpdatePreferencesPanel onWebsiteClickedInstance ) {
       onWebsiteClickedInstance.openPowerUpdatePage();
    }

}
