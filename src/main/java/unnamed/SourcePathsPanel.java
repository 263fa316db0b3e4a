package unnamed;

import com.zerog.ia.designer.util.ZGDesignTimePathManager;
import com.zerog.ia.installer.util.AccessPathData;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.ia.installer.util.ZGPathManager;

import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class SourcePathsPanel extends GridBagPanel{
    
    private static ZGPathManager pathManager = ZGPathManager.getInstance();
    private ListEditPanel pathTable;
    private Vector accessPaths = new Vector();

    private GridBagPanel defaultPathsPanel;
    private MultiLineLabel description;
    private OptionCheckBox enableBox;
    private OptionCheckBox userHomeBox;
    private OptionCheckBox projectDirBox;
    private OptionCheckBox iaHomeBox;

    public static Class classRef;
    
    public SourcePathsPanel()
    {
        super();
        buildControls();
        loadAccessPaths();
        pathTable.setData( accessPaths );        
        layoutPanel();
    }

    public void buildControls()
    {
        String longDescription = "Source Paths are special variables that represent common paths to your project's files. When you add a file, if the path to the file matches one of the \"Values\" listed here, the Source Path variable \"Name\" is substituted in place of the matching path. If you move your project and source files to a different folder or computer, InstallAnywhere can find all of the files by simply updating these Source Paths.";
        
        this.description = new MultiLineLabel( longDescription );
        this.description.setFont( Fonts.defaultFont );

        this.pathTable = new ListEditPanel( ( classRef == null ? ( classRef = SourcePathsPanel.class$( "com.zerog.ia.installer.util.AccessPathData" ) ) : classRef ));
        this.pathTable.model.templateRow = new AccessPathData();
        this.pathTable.model.blankKeyMessage = "You must enter a Source Path name.\nIt can not coincide with the default Source Paths such as IA_PROJECT_DIR, USER_HOME, IA_HOME.";
        this.pathTable.model.duplicateMessage = "You cannot have two Source Paths that have the same name or point to the same folder.";
        
        this.enableBox = new OptionCheckBox( "Enable Source Paths" );
        this.userHomeBox = new OptionCheckBox( "$USER_HOME$: \"" + ZGPathManager.getInstance().getSubstitutedFilePath( "$USER_HOME$" ) + "\"" );
        String iaDirString = ZGPathManager.getInstance().getSubstitutedFilePath( "$IA_PROJECT_DIR$" );
        if ( "null".equals( iaDirString ))
        {
            iaDirString = "<This path does not resolve until a project is opened>";
        }
        else
        {
            iaDirString = "\"" + iaDirString + "\"";
        }
        this.projectDirBox = new OptionCheckBox( "$IA_PROJECT_DIR$: " + iaDirString );
        this.iaHomeBox = new OptionCheckBox( "$IA_HOME$: \"" + ZGPathManager.getInstance().getSubstitutedFilePath( "$IA_HOME$" ) + "\"" );

        this.defaultPathsPanel = new GridBagPanel();
    }

    private void layoutPanel()
    {
        int rowIndex = 0;

        addComponent( this.description, 0, rowIndex, 0, 1, 2, new Insets( 10, 10, 0, 10 ), 11, 1.0, 0.0 );
        rowIndex++;

        addComponent( this.enableBox, 0, rowIndex, 0, 1, 2, new Insets( 10, 10, 0, 10 ), 11, 1.0, 0.0 );
        rowIndex++;

        addComponent( this.pathTable, 0, rowIndex, 0, 1, 1, new Insets( 10, 10, 0, 10 ), 11, 1.0, 1.0 );
        rowIndex++;

        addComponent( buildDefaultPanel(), 0, rowIndex, 0, 1, 2, new Insets( 10, 10, 10, 10 ), 17, 1.0, 0.0 );
        
        boolean isEnabled = Preferences.getInstance().getBoolean( "designer.path.manager.feature.enabled", false );
        this.enableBox.setSelected( isEnabled );
        updateEnabledState();
        this.enableBox.addActionListener( new ActionListener()
                {
                    public void actionPerformed( ActionEvent event )
                    {
                        refreshEnabled( SourcePathsPanel.this );
                    }
                });
    }

    private GridBagPanel buildDefaultPanel()
    {
        this.defaultPathsPanel.setBorder(
                BorderFactory.createTitledBorder(
                        new GroupBorder(),
                        " Default Source Paths ",
                        TitledBorder.LEFT,
                        TitledBorder.TOP,
                        Fonts.titleFont ));

        int rowIndex = 0;

        this.defaultPathsPanel.addComponent( this.projectDirBox, 0, rowIndex, 0, 1, 2, new Insets( 0, 10, 0, 10 ), 17, 1.0, 0.0 );
        rowIndex++;

        this.defaultPathsPanel.addComponent( this.iaHomeBox, 0, rowIndex, 0, 1, 2, new Insets( 10, 10, 0, 10 ), 17, 1.0, 0.0 );
        rowIndex++;

        this.defaultPathsPanel.addComponent( this.userHomeBox, 0, rowIndex, 0, 1, 2, new Insets( 10, 10, 10, 10 ), 17, 1.0, 0.0 );

        return this.defaultPathsPanel;
    }

    public void loadAccessPaths()
    {
        String[][] accessPath = pathManager.getAccessPaths();
        for (int i = 0; i<accessPath.length; i++)
        {
            if (accessPath[i][0] != "" && accessPath[i][1] != "")
            {
                accessPaths.addElement(new AccessPathData(accessPath[i][0], accessPath[i][1]));
            }
        }

        loadPaths();
    }

    public Vector getPathData()
    {
        return pathTable.syncRecords();
    }

    public void setAccessPaths( String[][] accessPaths )
    {
        pathManager.setAccessPaths( accessPaths );
    }

    public boolean isEditable()
    {
        return ( pathTable.canLeave() );
    }

    public void savePaths()
    {
        Preferences preferences = Preferences.getInstance();
        boolean oldEnabledStatus = preferences.getBoolean( "designer.path.manager.feature.enabled", true );
        preferences.setBoolean( "designer.path.manager.feature.enabled", this.enableBox.isSelected() );
        preferences.setBoolean( "designer.path.manager.ia.home.enabled", this.iaHomeBox.isSelected() );
        preferences.setBoolean( "designer.path.manager.ia.project.enabled", this.projectDirBox.isSelected() );
        preferences.setBoolean( "designer.path.manager.user.home.enabled", this.userHomeBox.isSelected() );

        if ( oldEnabledStatus != this.enableBox.isSelected() )
        {
            //See if the path manager has been enabled or disabled, and if so
            //make a switch in the Project panel.  Forces the update.
            Frame frame = WindowUtil.getFrame( this );

            if ( frame instanceof DesignerFrame )
            {
                ((DesignerFrame)frame).refreshProjectInfo();
            }
        }

        //flag the source access paths as dirty
        ((ZGDesignTimePathManager)ZGPathManager.getInstance()).flagsAccessPathsAsDirty();
    }

    private void loadPaths()
    {
        Preferences preferences = Preferences.getInstance();
        this.enableBox.setSelected( preferences.getBoolean( "designer.path.manager.feature.enabled", false ));
        this.iaHomeBox.setSelected( preferences.getBoolean( "designer.path.manager.ia.home.enabled", true ));
        this.projectDirBox.setSelected( preferences.getBoolean( "designer.path.manager.ia.project.enabled", true ));
        this.userHomeBox.setSelected( preferences.getBoolean( "designer.path.manager.user.home.enabled", true ));
    }

    private void updateEnabledState()
    {
        boolean isEnabled = this.enableBox.isSelected();
        this.pathTable.setEnabled( isEnabled );
        this.projectDirBox.setEnabled( isEnabled );
        this.iaHomeBox.setEnabled( isEnabled );
        this.userHomeBox.setEnabled( isEnabled );
        this.defaultPathsPanel.setEnabled( isEnabled );
    }
    
    public static Class class$(String s)
    {
        try
        {
            return Class.forName( s );
        }
        catch( ClassNotFoundException x )
        {
            throw new NoClassDefFoundError( x.getMessage() );
        }
    }

    public static void refreshEnabled( SourcePathsPanel receiver )
    {
        receiver.updateEnabledState();
    }
}
