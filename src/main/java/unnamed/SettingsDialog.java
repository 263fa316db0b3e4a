package unnamed;

import com.zerog.ia.designer.update.UpdateFacade;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.AccessPathData;
import com.zerog.ia.installer.util.Preferences;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SettingsDialog extends BaseDialog implements ActionListener, WindowListener{
    private static final GridBagConstraints nullConstraints = null;

    private SourcePathsPanel sourcePathsPanel;
    private RegistrationPanel registrationPanel;
    private ColorsPanel colorsPanel;
    private GeneralPreferencesPanel settingsPanel;
    private UpdatePreferencesPanel updatePanel;
    private ActionButton cancelButton;
    private ActionButton okButton;
    private JTabbedPane tabs;
    private BasicPanel buttonPanel;
    private GridBagPanel contentPanel;
	private Preferences preferences = Preferences.getInstance();
    private Window parentWindow = null;
    private boolean licensed = Installer.getKeyInfo( true ).startsWith( "Licensed" );
    private Frame owner;

    private static int defaultWidth = 750;
    private static int defaultHeight;
    private static boolean sizeClamped = false;
    private static int minWidth;
    private static int minHeight;

    static {
       Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
       int min_width = 750;
       int min_height = DesignerFlags.enlarged == false ? 600 : 640;

       if (dimension.height - 20 > min_height) {
          defaultHeight = min_height;
       }
       else {
          sizeClamped = true;
          defaultHeight = dimension.height - 20;
       }

       minWidth = defaultWidth;
       minHeight = defaultHeight;
    }

    public SettingsDialog(Frame owner, String title, Window parent) {
        super(owner, true);
        
        this.owner = owner;
        this.setTitle(title);

        this.initComponents();
        this.layoutComponents();
        this.addListeners();
		this.parentWindow = parent;

        // the owner is not one of the designer's own frames
        if ( ( ! (this.owner instanceof DesignerFrame) ) && ( ! (this.owner instanceof DesignerFrame) ) ) {
            standalone = true;
            WindowUtil.centerWindow( this );
        }
    }

    public SettingsDialog(Frame owner, String title) {
        this(owner, title, null);
    }

    public void initComponents() {
        Vector okButtonLabels = new Vector(3);
        okButtonLabels.addElement( "OK" );
        okButtonLabels.addElement( "Register" );

        sourcePathsPanel = new SourcePathsPanel();
        colorsPanel = new ColorsPanel();
        registrationPanel = new RegistrationPanel( owner );
        settingsPanel = new GeneralPreferencesPanel();
        updatePanel = new UpdatePreferencesPanel();
        okButton = new ActionButton("OK", okButtonLabels);
        cancelButton = new ActionButton("Cancel");
        tabs = new JTabbedPane();
        tabs.addTab( "General Settings", null, this.settingsPanel );
        if ( Features.isEnabled( Features.sourcePaths ) ) {
            tabs.addTab( "   Source Paths   ", null, this.sourcePathsPanel );
        }
        if ( UpdateFacade.getInstance().isConfigurationSupported() ) {
            tabs.addTab( "       Update       ", null, this.updatePanel );
        }
        tabs.addTab( "Designer Colors", null, this.colorsPanel );
        tabs.addTab( "   Registration   ", null, this.registrationPanel );
        tabs.addChangeListener( new ChangeListener() {
            public void stateChanged( ChangeEvent ce )
            {
                //check which tab is selected and change the button text
                if ( tabs.getTitleAt( tabs.getSelectedIndex() ).equals( "   Registration   " ) )
                {
                    if ( registrationPanel.isReadyToRegister() )
                    {
                        if ( licensed == false )
                        {
                            okButton.setLabel( "Register" );
                        }
                        else
                        {
                            okButton.setLabel( "OK" );
                        }
                        okButton.setEnabled( true );
                    }
                    else
                    {
                        okButton.setLabel( "Register" );
                        okButton.setEnabled( false );
                    }
                }
                else
                {
                    okButton.setLabel( "OK" );
                    okButton.setEnabled( true );
                }
            }
        });
    }

    public void layoutComponents() {
        this.contentPanel = new GridBagPanel();
        this.buttonPanel = new BasicPanel();

        this.buttonPanel.setLayout( new GridLayout( 1, 2, 10, 0 ) );
        this.buttonPanel.add( this.cancelButton );
        this.buttonPanel.add( this.okButton );

        this.contentPanel.addComponent( tabs, 0, 0, 0, 1, 1, new Insets( 10, 10, 0, 10 ), 10, 1.0, 1.0 );
        this.contentPanel.addComponent( buttonPanel, 0, 1, 0, 0, 0, new Insets( 10, 10, 10, 10 ), 13, 1.0, 0.0 );
        this.setContentPane( this.contentPanel );

        this.pack();
        this.setSize( defaultWidth, defaultHeight );
        setResizable(sizeClamped || (DesignerFlags.resizableDialogs && !DesignerFlags.enlarged));
    }

    public void addListeners(){
        this.addWindowListener( this );
        cancelButton.addActionListener( this );
        okButton.addActionListener( this );

        registrationPanel.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange( PropertyChangeEvent evt )
                    {
                        //check which tab is selected
                        if ( tabs.getTitleAt( tabs.getSelectedIndex() ).equals( "   Registration   " ) )
                        {
                            okButton.setEnabled( registrationPanel.registrationValid );
                        }
                    }
                });

        colorsPanel.addPropertyChangeListener(
                new PropertyChangeListener() {
                    public void propertyChange( PropertyChangeEvent evt )
                    {
                        if ( tabs.getTitleAt( tabs.getSelectedIndex() ).equals( "Designer Colors" ) )
                        {
                            okButton.setEnabled( true );
                        }
                    }
                });

        if (sizeClamped || (DesignerFlags.resizableDialogs && !DesignerFlags.enlarged)){
            this.addComponentListener( new ComponentAdapter() {
            public void componentResized( ComponentEvent ce ) {
                    if ( getSize().width < minWidth ) {
                        if ( getSize().height < minHeight ) {
                            setSize( minWidth, minHeight );
                        } else {
                            setSize( minWidth, getSize().height);
                        }
                    } 
                    else {
                        if ( getSize().height < minHeight ) {
                            setSize( getSize().width, minHeight );
                        }
                    }
                }
            } );
        }
    }

    public void actionPerformed( ActionEvent e ){
        Component source = (Component)e.getSource();

        if ( source == okButton && tabs.getTitleAt( tabs.getSelectedIndex() ).equals( "   Registration   " ) && !licensed ) {

            // save the preferences
            settingsPanel.savePreferences( preferences );
            savePreferences();
            saveUpdateSettings();
            // register the serial number
            registerSerial();

        } else if ( source == okButton && tabs.getTitleAt( tabs.getSelectedIndex() ).equals( "   Source Paths   " ) ) {

            if ( saveSourcePaths() ) {
                // save the preferences
                settingsPanel.savePreferences( preferences );
                savePreferences();
                saveUpdateSettings();

                preferences.save();

                // close the dialog
                close();
            }
        } else if ( source == okButton ) {

            // save the preferences
            settingsPanel.savePreferences( preferences );
            savePreferences();
            saveUpdateSettings();
            preferences.save();

            // close the dialog
            close();
        } else if ( source == cancelButton ) {
            // close the dialog
            close();
        }
    }

    public void close() {
        if ( parentWindow != null ) {
            parentWindow.setVisible( true );
        }
        setVisible( false );
        dispose();
    }

    //============================================
    // WindowListener
    //============================================
    /**
     * Invoked when a window is in the process of being closed.
     * The close operation can be overridden at this point.
     */
    public void windowClosing(WindowEvent e) {
        close();
    }

    /**
     * Invoked when a window has been closed.
     */
    public void windowClosed(WindowEvent e) {
    }

    /**
     * Invoked when a window is iconified.
     */
    public void windowIconified(WindowEvent e) {
    }

    /**
     * Invoked when a window is de-iconified.
     */
    public void windowDeiconified(WindowEvent e) {
    }

    /**
     * Invoked when a window is activated.
     */
    public void windowActivated(WindowEvent e) {
    }

    /**
     * Invoked when a window is de-activated.
     */
    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Invoked when a window is opened.
     */
    public void windowOpened(WindowEvent e) {
    }
    //============================================

    private void savePreferences() {
        // update these preferences
        preferences.setValue( "designer.color.currentScheme", colorsPanel.currentScheme );
        // don't override the preference names
        preferences.setValue( "designer.color.scheme1.title", preferences.getValue( "designer.color.scheme1.title", "Grape" ));
        preferences.setValue( "designer.color.scheme2.title", preferences.getValue( "designer.color.scheme2.title", "Forest" ));
        preferences.setValue( "designer.color.scheme3.title", preferences.getValue( "designer.color.scheme3.title", "Tangerine" ));
        preferences.setValue( "designer.color.scheme4.title", preferences.getValue( "designer.color.scheme4.title", "Graphite" ));
        preferences.save();
    }

    private boolean saveSourcePaths() {
        boolean retval = false;

        if ( sourcePathsPanel.isEditable() ) {
            Vector vector = null;

            String[][] array = new String[0][2];
            vector  = sourcePathsPanel.getPathData();

            if ( vector != null ) {
                array = new String[vector.size()][2];
                for ( int move = 0; move < vector.size(); move++ ) {
                    AccessPathData path = (AccessPathData)( vector.elementAt( move ) );
                    //if it isnt blank or empty
                    if ( ( path.getField( 0 ) != null ) && ( ! path.getField( 0 ).equals( "" ) ) ) {
                        array[move][0] = path.getKey();
                        array[move][1] = path.getField( 0 );
                    }
                }
            }

            sourcePathsPanel.setAccessPaths( array );
            sourcePathsPanel.savePaths();

            retval = true;
        }

        return retval;
    }

    private void saveUpdateSettings(){
        updatePanel.savePreferences( preferences );

        preferences.save();
    }

    private void registerSerial()
    {
        okButton.setEnabled( false );
        cancelButton.setEnabled( false );
        setTabsEnabled( false );
        registrationPanel.beginRegistration();

        MachineInfo.getMachineCode();

        Thread registrationThread = new Thread() {
            public void run()
            {
                String serialNumber = registrationPanel.getSerialNumber().trim();

                switch ( MachineInfo.checkSerialNumber( serialNumber ) )
                {
                    case 1:

                        //update the registrationPanel UI
                        registrationPanel.endRegistration();
                        registrationPanel.showSerialValidated();

                        break;
                    case 3:
                        //update the registrationPanel UI
                        registrationPanel.endRegistration();
                        registrationPanel.showMachineCodeMissing();

                        break;
                    default:
                        //validate the serialNumber
                        if ( registrationPanel.validateSerial( serialNumber ) )
                        {
                            close();
                        }
                        break;
                }

                setTabsEnabled( true );
                okButton.setEnabled( true );
                cancelButton.setEnabled( true );
            }
        };
        registrationThread.start();
        registrationPanel.showProgress();
    }

    private void setTabsEnabled( boolean enabled )
    {
        if ( tabs.indexOfTab( "   Source Paths   " ) != -1 )
        {
            tabs.setEnabledAt( tabs.indexOfTab( "   Source Paths   " ), enabled );
        }

        if ( tabs.indexOfTab( "General Settings" ) != -1 )
        {
            tabs.setEnabledAt( tabs.indexOfTab( "General Settings" ), enabled );
        }

        if ( tabs.indexOfTab( "   Registration   " ) != -1 )
        {
            tabs.setEnabledAt( tabs.indexOfTab( "   Registration   " ), enabled );
        }

        if ( tabs.indexOfTab( "Designer Colors" ) != -1 )
        {
            tabs.setEnabledAt( tabs.indexOfTab( "Designer Colors" ), enabled );
        }
    }

    public void showRegistrationTab()
    {
        if ( tabs.indexOfTab( "   Registration   " ) != -1 )
        {
            tabs.setSelectedIndex( tabs.indexOfTab( "   Registration   " ) );
        }
        else
        {
            tabs.setSelectedIndex( tabs.getTabCount() - 1 );
        }
        setVisible( true );
    }

    public static JTabbedPane getTabs( SettingsDialog rcv )
    {
        return rcv.tabs;
    }

    public static RegistrationPanel getRegistrationPanel( SettingsDialog rcv )
    {
        return rcv.registrationPanel;
    }

    public static boolean isLicensed( SettingsDialog rcv )
    {
        return rcv.licensed;
    }

    public static ActionButton getOkButton( SettingsDialog rcv )
    {
        return rcv.okButton;
    }

    public static int getMinWidth() {
       return minWidth;
    }

    public static int getMinHeight() {
       return minHeight;
    }

    public static void setTabsEnabledFor( SettingsDialog rcv, boolean flag )
    {
        rcv.setTabsEnabled( flag );
    }
    public static ActionButton getCancelButton( SettingsDialog rcv )
    {
        return rcv.cancelButton;
    }

}
