/*
 * Shows a wizard step where the user ticks the platforms to build installers for, in a grid of
 * rows with a without-VM column and, on some rows, a with-VM column. init creates the widgets and
 * hint texts, layoutComponents places them, and refresh copies the project's BuildSettings into
 * the boxes. refresh also turns off with-VM options whose VM pack list in the shared registry is
 * missing or empty, and warns about any that were wanted. Each box click in actionPerformed
 * reports the new value through firePropertyChange and refreshes the build button hint. The build
 * button validates the project, registers this panel as an observer of the project controller and
 * starts a build, whose outcome arrives later in update.
 */
package unnamed;

import com.zerog.ia.designer.build.BuildSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * Acts as its own listener for the build button and all fifteen boxes, and as an Observer of the
 * project controller so it can receive the finished build event.
 */
public class BuildStepPanel extends WizardStep
        implements ActionListener, Observer
{

    /**
     * Taken from the wizard's button bar in init; updateBackButton switches its hint between the
     * two texts stored on it by setTooltips.
     */
    private WizardButton backButton;
    /**
     * The bar's next button, relabelled "Build" in init; actionPerformed starts a build only while
     * the label reads exactly "Build", so changing that text in one place and not the other stops
     * building.
     */
    private WizardButton buildButton;
    /**
     * The six with-VM boxes (Windows, Mac OS classic, HP-UX, AIX, Solaris, Linux) are the only
     * controls refresh disables, which it does when the registry lists no VM pack for their
     * platform.
     */
    private JCheckBox windowsVmCheck;
    private JCheckBox macOsVmCheck;
    /**
     * Mac OS X, Unix (All) and the other-platforms row have a without-VM box only; no with-VM box
     * exists for them.
     */
    private JCheckBox macOsXNoVmCheck;
    private JCheckBox hpUxVmCheck;
    private JCheckBox hpUxNoVmCheck;
    private JCheckBox aixVmCheck;
    private JCheckBox aixNoVmCheck;
    private JCheckBox solarisVmCheck;
    private JCheckBox solarisNoVmCheck;
    private JCheckBox linuxVmCheck;
    private JCheckBox linuxNoVmCheck;
    private JCheckBox unixNoVmCheck;
    private JCheckBox windowsNoVmCheck;
    private JCheckBox macOsNoVmCheck;
    private JCheckBox pureJavaCheck;
    /**
     * Holds the platform grid; it is created in init with a paint override that underlines the two
     * column headers, and filled in layoutComponents.
     */
    private GridBagPanel buildPanel;
    private JLabel withVmLabel;
    private JLabel withoutVmLabel;
    private JLabel windowsLabel;
    private JLabel macOs9Label;
    private JLabel macOsXLabel;
    private JLabel hpUxLabel;
    private JLabel aixLabel;
    private JLabel solarisLabel;
    private JLabel unixLabel;
    private JLabel otherPlatformsLabel;
    private JLabel linuxLabel;
    /**
     * Image directory reported by the wizard header; the icon path is this string followed
     * directly by buildImageName, with no separator added between them.
     */
    private String imageFolder;
    private String buildImageName;
    /**
     * Shared pack registry from BundledVMPacks.getInstance(); refresh and the with-VM handlers
     * read its per-platform pack lists to decide what can be bundled and which default pack path
     * to record.
     */
    public BundledVMPacks vmPackRegistry;
    /**
     * Event handed to the project controller's build; a new one is created for each build attempt
     * that passes validation.
     */
    private BuildEvent buildEvent;
    /**
     * Receives the build event through setSettings when update sees a status of 1.
     */
    private ZeroGfr controller;

    /**
     * Only stores the controller and fetches the registry; no widget exists until init runs, so
     * init has to be called before layoutComponents, refresh or any handler.
     */
    public BuildStepPanel(ZeroGfr controller)
    {
        buildImageName = "wBuild.png";
        vmPackRegistry = null;
        this.controller = controller;
        vmPackRegistry = BundledVMPacks.getInstance();
    }

    public void init()
    {
        // The base set-up runs first, before header and buttons are read further down.
        super.init();
        imageFolder = header.getImagePath();
        // The icon path is the header's image folder plus "wBuild.png", loaded with this panel
        // passed to the loader.
        setIcon(GuiUtil.loadImage((new StringBuffer()).append(imageFolder).append(buildImageName).toString(), this));
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("Select all desired platforms and click \"Build\" to create the ");
        stringbuffer.append("installer(s).  To choose specific Java VMs to be bundled with your ");
        stringbuffer.append("installer, go to the Advanced Designer.");
        setTitle(stringbuffer.toString());
        windowsLabel = new JLabel("Windows");
        windowsNoVmCheck = new JCheckBox();
        macOsXLabel = new JLabel("Mac OS X");
        macOsXNoVmCheck = new JCheckBox();
        hpUxLabel = new JLabel("HP-UX");
        aixLabel = new JLabel("AIX");
        solarisLabel = new JLabel("Solaris");
        linuxLabel = new JLabel("Linux");
        macOs9Label = new JLabel("Mac OS 8.1 - 9.x");
        macOsNoVmCheck = new JCheckBox();
        unixLabel = new JLabel("Unix (All)");
        unixNoVmCheck = new JCheckBox();
        otherPlatformsLabel = new JLabel("Other Java-Enabled Platforms");
        pureJavaCheck = new JCheckBox();
        // The back button is reached through a cast to WizardButtonBar, while the next button is
        // read straight from buttons and becomes the build button.
        backButton = ((WizardButtonBar) buttons).backButton;
        buildButton = buttons.nextButton;
        hpUxNoVmCheck = new JCheckBox();
        aixNoVmCheck = new JCheckBox();
        linuxNoVmCheck = new JCheckBox();
        solarisNoVmCheck = new JCheckBox();
        // One zero Insets object is shared by every box, so each box has no gap between its border
        // and its content and sits tight in its grid cell.
        Insets insets = new Insets(0, 0, 0, 0);
        windowsNoVmCheck.setMargin(insets);
        aixNoVmCheck.setMargin(insets);
        solarisNoVmCheck.setMargin(insets);
        unixNoVmCheck.setMargin(insets);
        linuxNoVmCheck.setMargin(insets);
        hpUxNoVmCheck.setMargin(insets);
        macOsNoVmCheck.setMargin(insets);
        macOsXNoVmCheck.setMargin(insets);
        pureJavaCheck.setMargin(insets);
        withVmLabel = new JLabel("With VM");
        withoutVmLabel = new JLabel("Without VM");
        windowsVmCheck = new JCheckBox();
        macOsVmCheck = new JCheckBox();
        hpUxVmCheck = new JCheckBox();
        aixVmCheck = new JCheckBox();
        solarisVmCheck = new JCheckBox();
        linuxVmCheck = new JCheckBox();
        windowsVmCheck.setMargin(insets);
        macOsVmCheck.setMargin(insets);
        macOsXNoVmCheck.setMargin(insets);
        hpUxVmCheck.setMargin(insets);
        aixVmCheck.setMargin(insets);
        macOsNoVmCheck.setMargin(insets);
        solarisVmCheck.setMargin(insets);
        pureJavaCheck.setMargin(insets);
        linuxVmCheck.setMargin(insets);
        // The anonymous subclass reads the header labels through the static accessors at the end
        // of this class rather than touching the fields directly.
        buildPanel = new GridBagPanel() {

            // Underlines the "With VM" and "Without VM" column headers.
            public void paintComponent(Graphics graphics)
            {
                super.paintComponent(graphics);
                // Positions and sizes are read at paint time, so the underlines follow the labels
                // wherever the layout has placed them.
                int x = BuildStepPanel.getWithVmLabel(BuildStepPanel.this).getLocation().x;
                int y = BuildStepPanel.getWithVmLabel(BuildStepPanel.this).getLocation().y;
                int width = BuildStepPanel.getWithVmLabel(BuildStepPanel.this).getSize().width;
                int height = BuildStepPanel.getWithVmLabel(BuildStepPanel.this).getSize().height;
                graphics.setColor(Color.black);
                // Each line runs along the bottom pixel row of its label: for a label at (40, 5)
                // sized 60 by 16 it goes from (40, 20) to (99, 20). Drawing after
                // super.paintComponent keeps the background fill from covering it.
                graphics.drawLine(x, (y + height) - 1, (x + width) - 1, (y + height) - 1);
                int x1 = BuildStepPanel.getWithoutVmLabel(BuildStepPanel.this).getLocation().x;
                int y1 = BuildStepPanel.getWithoutVmLabel(BuildStepPanel.this).getLocation().y;
                int width1 = BuildStepPanel.getWithoutVmLabel(BuildStepPanel.this).getSize().width;
                int height1 = BuildStepPanel.getWithoutVmLabel(BuildStepPanel.this).getSize().height;
                graphics.drawLine(x1, (y1 + height1) - 1, (x1 + width1) - 1, (y1 + height1) - 1);
            }
        };
        // Titled border whose caption is left-justified and placed on the top edge, the
        // TitledBorder constants 1 and 2, drawn in the designer's title font.
        buildPanel.setBorder(BorderFactory.createTitledBorder(new DarkShadowEtchedBorder(), " Build Installer for... ", 1, 2, DesignerFonts.titleFont));
        getFont();
        // actionPerformed compares the button text against this exact string before building.
        buildButton.setText("Build");
        // Listeners and hints are attached last because both need every box and both buttons
        // created above.
        addListeners();
        setTooltips();
    }

    /**
     * Adds the rows in a fixed order, Mac OS X first and other platforms last, then adds the whole
     * grid to this step; it dereferences every component init created, so init must run first.
     */
    public void layoutComponents()
    {
        super.layoutComponents();
        int i = 0;
        // Row 0 carries the column headers: with-VM at position 2 and without-VM at position 1,
        // matching the boxes in later rows, while position 0 of each later row holds the platform
        // name.
        buildPanel.addComponent(withVmLabel, 2, i, 1, 1, 0, new Insets(0, 20, 0, 0), 10, 0.0D, 0.0D);
        buildPanel.addComponent(withoutVmLabel, 1, i, 1, 1, 0, new Insets(0, 20, 0, 0), 10, 0.0D, 0.0D);
        i++;
        // The Mac OS X row places only a without-VM box, leaving its position 2 empty; the Unix
        // and other-platforms rows below do the same.
        buildPanel.addComponent(macOsXLabel, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(macOsXNoVmCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        buildPanel.addComponent(macOs9Label, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(macOsNoVmCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        buildPanel.addComponent(macOsVmCheck, 2, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        buildPanel.addComponent(windowsLabel, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(windowsNoVmCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        buildPanel.addComponent(windowsVmCheck, 2, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        buildPanel.addComponent(aixLabel, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(aixNoVmCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        buildPanel.addComponent(aixVmCheck, 2, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        buildPanel.addComponent(hpUxLabel, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(hpUxNoVmCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        buildPanel.addComponent(hpUxVmCheck, 2, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        buildPanel.addComponent(linuxLabel, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(linuxNoVmCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        buildPanel.addComponent(linuxVmCheck, 2, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        buildPanel.addComponent(solarisLabel, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(solarisNoVmCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        buildPanel.addComponent(solarisVmCheck, 2, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        buildPanel.addComponent(unixLabel, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(unixNoVmCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        buildPanel.addComponent(otherPlatformsLabel, 0, i, 1, 1, 0, new Insets(2, 20, 0, 0), 17, 0.0D, 0.0D);
        buildPanel.addComponent(pureJavaCheck, 1, i, 1, 1, 0, new Insets(2, 24, 0, 0), 10, 0.0D, 0.0D);
        i++;
        // A trailing empty label is the only item given nonzero weights (1.0, 1.0), so it absorbs
        // leftover space instead of the platform rows.
        buildPanel.addComponent(new JLabel(), 0, i, 0, 0, 1, new Insets(0, 0, 0, 0), 10, 1.0D, 1.0D);
        // The finished grid goes into this step's own layout at position 0, 0.
        addToGrid(buildPanel, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 10, 1, 1);
    }

    /**
     * Sets a hover hint on each box and stores two texts on each wizard button under the client
     * keys "default" and "alternate"; updateBuildButton and updateBackButton fetch these keys, and
     * would get null before this method has run.
     */
    public void setTooltips()
    {
        setHint(windowsNoVmCheck, "Select to build an installer (without a VM) for Windows systems.");
        setHint(macOsNoVmCheck, "Select to build an installer (without a VM) for Mac OS systems.");
        setHint(macOsXNoVmCheck, "Select to build an installer for Mac OS X systems.");
        setHint(hpUxNoVmCheck, "Select to build an installer (without a VM) for HP-UX systems.");
        setHint(aixNoVmCheck, "Select to build an installer (without a VM) for AIX systems.");
        setHint(unixNoVmCheck, "Select to build an installer (without a VM) for all UNIX systems.");
        setHint(pureJavaCheck, "Select to build an installer for other Java enabled platforms.");
        setHint(linuxNoVmCheck, "Select to build an installer (without a VM) for Linux systems.");
        setHint(solarisNoVmCheck, "Select to build an installer (without a VM) for Solaris systems.");
        setHint(windowsVmCheck, "Select to build an installer (with a Java VM) for Windows systems.");
        setHint(macOsVmCheck, "Select to build an installer (with Apple's MRJ) for Mac OS systems.");
        setHint(solarisVmCheck, "Select to build an installer (with a Java VM) for Solaris systems.");
        setHint(linuxVmCheck, "Select to build an installer (with a Java VM) for Linux systems.");
        setHint(aixVmCheck, "Select to build an installer (with a Java VM) for AIX systems.");
        setHint(hpUxVmCheck, "Select to build an installer (with a Java VM) for HP-UX systems.");
        // Which back text applies depends on whether a main class is set, as decided in
        // updateBackButton.
        backButton.putClientProperty("default", "Click to go back to the \"Choose Main\" step.");
        backButton.putClientProperty("alternate", "Click to go back to the \"Set Classpath\" step.");
        buildButton.putClientProperty("default", "Click to build the installer(s) for the platforms you have selected.");
        buildButton.putClientProperty("alternate", "You must select at least one platform before attempting to build your installer(s).");
        // Both buttons start with their default text; the later switch to the alternate text
        // happens in updateBuildButton and updateBackButton.
        setHint(backButton, (String) backButton.getClientProperty("default"));
        setHint(buildButton, (String) buildButton.getClientProperty("default"));
    }

    /**
     * Routes the build button and all fifteen boxes to this panel's actionPerformed; the back
     * button is not registered here.
     */
    private void addListeners()
    {
        buildButton.addActionListener(this);
        windowsNoVmCheck.addActionListener(this);
        macOsNoVmCheck.addActionListener(this);
        unixNoVmCheck.addActionListener(this);
        macOsXNoVmCheck.addActionListener(this);
        pureJavaCheck.addActionListener(this);
        solarisNoVmCheck.addActionListener(this);
        linuxNoVmCheck.addActionListener(this);
        hpUxNoVmCheck.addActionListener(this);
        aixNoVmCheck.addActionListener(this);
        windowsVmCheck.addActionListener(this);
        macOsVmCheck.addActionListener(this);
        solarisVmCheck.addActionListener(this);
        linuxVmCheck.addActionListener(this);
        hpUxVmCheck.addActionListener(this);
        aixVmCheck.addActionListener(this);
    }

    /**
     * Copies the project's BuildSettings into the boxes. Without-VM boxes simply mirror their
     * flag. Each with-VM box is first checked against the registry: if its pack list is null or
     * empty, the box is cleared and disabled, and if the flag was on it is reported as false
     * through firePropertyChange and the platform name is collected for the warning.
     */
    public void refresh()
    {
        BuildSettings buildsettings = (BuildSettings) getInstaller2().getBuildSettings();
        windowsNoVmCheck.setSelected(buildsettings.getWantWindowsNoVM());
        macOsNoVmCheck.setSelected(buildsettings.getWantMacOSNoVM());
        unixNoVmCheck.setSelected(buildsettings.getWantUnixNoVM());
        solarisNoVmCheck.setSelected(buildsettings.getWantSolarisNoVM());
        linuxNoVmCheck.setSelected(buildsettings.getWantLinuxNoVM());
        hpUxNoVmCheck.setSelected(buildsettings.getWantHpUxNoVM());
        aixNoVmCheck.setSelected(buildsettings.getWantAIXNoVM());
        macOsXNoVmCheck.setSelected(buildsettings.getWantMacOSXNoVM());
        pureJavaCheck.setSelected(buildsettings.getWantPureJava());
        // Display names of platforms whose with-VM flag had to be turned off; it stays empty when
        // nothing changed, which suppresses the warning dialog.
        Vector vector = new Vector();
        // A null list and a list of size 0 are treated alike as having no packs.
        boolean flag = this.vmPackRegistry.getWindowsPacks() == null || this.vmPackRegistry.getWindowsPacks().size() < 1;
        if(flag)
        {
            windowsVmCheck.setSelected(false);
            windowsVmCheck.setEnabled(false);
            if(buildsettings.getWantWindows())
            {
                firePropertyChange(buildsettings, "wantWindows", null, new Boolean(false));
                vector.addElement("Windows");
            }
        } else
        {
            // With packs present, the box only mirrors the saved flag.
            windowsVmCheck.setSelected(buildsettings.getWantWindows());
        }
        // Same check for the Mac OS classic packs; the warning lists this platform as "Mac OS
        // Classic".
        flag = this.vmPackRegistry.getMacOSPacks() == null || this.vmPackRegistry.getMacOSPacks().size() < 1;
        if(flag)
        {
            macOsVmCheck.setSelected(false);
            macOsVmCheck.setEnabled(false);
            if(buildsettings.getWantMacOS())
            {
                firePropertyChange(buildsettings, "wantMacOS", null, new Boolean(false));
                vector.addElement("Mac OS Classic");
            }
        } else
        {
            macOsVmCheck.setSelected(buildsettings.getWantMacOS());
        }
        flag = this.vmPackRegistry.getSolarisPacks() == null || this.vmPackRegistry.getSolarisPacks().size() < 1;
        if(flag)
        {
            solarisVmCheck.setSelected(false);
            solarisVmCheck.setEnabled(false);
            if(buildsettings.getWantSolaris())
            {
                firePropertyChange(buildsettings, "wantSolaris", null, new Boolean(false));
                vector.addElement("Solaris");
            }
        } else
        {
            solarisVmCheck.setSelected(buildsettings.getWantSolaris());
        }
        flag = this.vmPackRegistry.getLinuxPacks() == null || this.vmPackRegistry.getLinuxPacks().size() < 1;
        if(flag)
        {
            linuxVmCheck.setSelected(false);
            linuxVmCheck.setEnabled(false);
            if(buildsettings.getWantLinux())
            {
                firePropertyChange(buildsettings, "wantLinux", null, new Boolean(false));
                vector.addElement("Linux");
            }
        } else
        {
            linuxVmCheck.setSelected(buildsettings.getWantLinux());
        }
        flag = this.vmPackRegistry.getHpUxPacks() == null || this.vmPackRegistry.getHpUxPacks().size() < 1;
        if(flag)
        {
            hpUxVmCheck.setSelected(false);
            hpUxVmCheck.setEnabled(false);
            if(buildsettings.getWantHpUx())
            {
                firePropertyChange(buildsettings, "wantHpUx", null, new Boolean(false));
                vector.addElement("HP-UX");
            }
        } else
        {
            hpUxVmCheck.setSelected(buildsettings.getWantHpUx());
        }
        flag = this.vmPackRegistry.getAIXPacks() == null || this.vmPackRegistry.getAIXPacks().size() < 1;
        if(flag)
        {
            aixVmCheck.setSelected(false);
            aixVmCheck.setEnabled(false);
            if(buildsettings.getWantAIX())
            {
                firePropertyChange(buildsettings, "wantAIX", null, new Boolean(false));
                vector.addElement("AIX");
            }
        } else
        {
            aixVmCheck.setSelected(buildsettings.getWantAIX());
        }
        // The named Unix platform has no box on this panel; only its flag is reported as false and
        // the platform name stored in the settings is added to the list.
        flag = this.vmPackRegistry.getNamedUnixPacks() == null || this.vmPackRegistry.getNamedUnixPacks().size() < 1;
        if(flag && buildsettings.getWantNamedUnixVM())
        {
            firePropertyChange(buildsettings, "wantNamedUnixVM", null, new Boolean(false));
            vector.addElement(buildsettings.getNamedUnixPlatformName());
        }
        // Example: with empty Linux packs and wantLinux on, and AIX packs present, the vector
        // holds only "Linux" and one dialog lists it.
        if(vector.size() > 0)
            showMissingVmWarning(vector);
    }

    /**
     * Builds one message listing each collected platform on its own line, followed by an
     * explanation, and shows it in an AlertDialog owned by this panel's frame. Entries are
     * appended by their string form, so a null name would print as "null".
     */
    private void showMissingVmWarning(Vector vector)
    {
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append("The VM Packs for the following platforms were not found: ");
        stringbuffer.append("\n\n");
        int size = vector.size();
        // With ["Windows", "AIX"] this adds "    - Windows" and "    - AIX", each ending in a
        // newline, between the heading and the explanation.
        for(int i = 0; i < size; i++)
            stringbuffer.append((new StringBuffer()).append("    - ").append(vector.elementAt(i)).append("\n").toString());

        stringbuffer.append("\n");
        stringbuffer.append("The build settings for this project have been changed to reflect the missing ");
        stringbuffer.append("VM Packs -- the 'with VM' build option has been disabled for each of these platforms.  ");
        stringbuffer.append("Saving or building this project will permanently save the new build settings.  ");
        stringbuffer.append("To maintain the original settings, replace the missing VM Packs and restart ");
        stringbuffer.append("InstallAnywhere (do not save the project when prompted).");
        AlertDialog dialog = new AlertDialog(GuiUtil.getFrame(this), "VM Pack Resources Not Found", stringbuffer.toString());
        dialog.setVisible(true);
    }

    /**
     * Changes only the build button's hint, not whether the button is enabled: with no box checked
     * the hint becomes the "alternate" text asking for a platform, otherwise the "default" text. A
     * box that is null counts as unchecked.
     */
    public void updateBuildButton()
    {
        // All fifteen boxes appear in this test; a new platform box has to be added here and to
        // the matching test in actionPerformed, or the hint and the no-platform alert will
        // disagree with the grid.
        if((windowsVmCheck == null || !windowsVmCheck.isSelected()) && !windowsNoVmCheck.isSelected() && (macOsVmCheck == null || !macOsVmCheck.isSelected()) && !macOsNoVmCheck.isSelected() && (solarisVmCheck == null || !solarisVmCheck.isSelected()) && !solarisNoVmCheck.isSelected() && !unixNoVmCheck.isSelected() && (linuxVmCheck == null || !linuxVmCheck.isSelected()) && !linuxNoVmCheck.isSelected() && (hpUxVmCheck == null || !hpUxVmCheck.isSelected()) && !hpUxNoVmCheck.isSelected() && (aixVmCheck == null || !aixVmCheck.isSelected()) && !aixNoVmCheck.isSelected() && !pureJavaCheck.isSelected() && (macOsXNoVmCheck == null || !macOsXNoVmCheck.isSelected()))
            setHint(buildButton, (String) buildButton.getClientProperty("alternate"));
        else
            setHint(buildButton, (String) buildButton.getClientProperty("default"));
    }

    /**
     * Extends the base refresh hook by updating the back button hint after the base work is done.
     */
    public void onRefresh()
    {
        super.onRefresh();
        updateBackButton();
    }

    /**
     * A main class that is null, empty or only whitespace selects the default back hint; any other
     * value selects the alternate one. Example: "  " trims to "" and gives the default text.
     */
    private void updateBackButton()
    {
        String mainClass = getInstaller2().getWizardME().getMainClass();
        if(mainClass == null || mainClass.trim().equals(""))
            setHint(backButton, (String) backButton.getClientProperty("default"));
        else
            setHint(backButton, (String) backButton.getClientProperty("alternate"));
    }

    /**
     * Callback from the project controller this panel registers with just before a build.
     * Arguments that are not BuildEvent are ignored. For a BuildEvent, it goes to the controller
     * only when its status field equals 1, and the panel removes itself as observer in either
     * case, so each registration serves one build notification.
     */
    public void update(Observable observable, Object obj)
    {
        if(obj instanceof BuildEvent)
        {
            if(((BuildEvent) obj).status == 1)
                controller.setSettings((BuildEvent) obj);
            ((ProjectController) ProjectController.getInstance(getInstaller2())).deleteObserver(this);
        }
    }

    /**
     * Dispatches on the event source: the build button starts validation and a build, and each box
     * reports its new checked state to the matching BuildSettings property through
     * firePropertyChange, then refreshes the build hint. The settings object is fetched anew on
     * every event, so it always belongs to the current project.
     */
    public void actionPerformed(ActionEvent actionevent)
    {
        Component component = (Component) actionevent.getSource();
        BuildSettings buildsettings = (BuildSettings) getInstaller2().getBuildSettings();
        
        // The text test means the button builds only while labelled "Build", the text set in init.
        if(component==buildButton && buildButton.getText().equals("Build"))
        {
            // true when no platform at all is selected
            boolean flag = (windowsVmCheck == null || !windowsVmCheck.isSelected()) && !windowsNoVmCheck.isSelected() && (macOsVmCheck == null || !macOsVmCheck.isSelected()) && !macOsNoVmCheck.isSelected() && (solarisVmCheck == null || !solarisVmCheck.isSelected()) && !solarisNoVmCheck.isSelected() && !unixNoVmCheck.isSelected() && (linuxVmCheck == null || !linuxVmCheck.isSelected()) && !linuxNoVmCheck.isSelected() && (macOsXNoVmCheck == null || !macOsXNoVmCheck.isSelected()) && (hpUxVmCheck == null || !hpUxVmCheck.isSelected()) && !hpUxNoVmCheck.isSelected() && (aixVmCheck == null || !aixVmCheck.isSelected()) && !aixNoVmCheck.isSelected() && !pureJavaCheck.isSelected();
            // With at least one box checked the build path runs; with none, an alert asks for a
            // platform and nothing is built.
            if(!flag)
            {
                Window window = GuiUtil.getFrame(this);
                // Cursor 3 is the AWT wait cursor, shown on the frame while validation and the
                // build call run; cursor 0 further down is the default cursor.
                window.setCursor(Cursor.getPredefinedCursor(3));
                // The validator checks the project first; when validate returns false, no event is
                // created and build is not called.
                BuildValidator validator = new BuildValidator(window);
                if(validator.validate(getInstaller2()))
                {
                    // A fresh event per attempt is marked non-interactive, then this panel
                    // registers as an observer of the project controller before build is called,
                    // so update can receive the result; update removes the registration again.
                    buildEvent = new BuildEvent();
                    buildEvent.interactive = false;
                    ((ProjectController) ProjectController.getInstance(getInstaller2())).addObserver(this);
                    ((ProjectController) ProjectController.getInstance(getInstaller2())).build(window, buildEvent, true);
                    window.setCursor(Cursor.getPredefinedCursor(0));
                }
            } else
            {
                showNoPlatformAlert();
            }
        } else
        
            if(component==windowsVmCheck)
            {
                // The want flag is reported first; the pack path is filled in only when the box
                // has just been checked and no path is stored yet.
                firePropertyChange(buildsettings, "wantWindows", null, new Boolean(windowsVmCheck.isSelected()));
                // Example: if a Windows pack path is already stored it is left unchanged; if not,
                // the first entry of the registry's Windows list supplies the path, or the empty
                // string when that entry is null or the list is empty.
                if(windowsVmCheck.isSelected() && buildsettings.getPathToWin32VMPack() == null)
                {
                    if(vmPackRegistry.getWindowsPacks().size() > 0)
                    {
                        VMPackInfo vmPack = (VMPackInfo) vmPackRegistry.getWindowsPacks().elementAt(0);
                        if(vmPack == null)
                            firePropertyChange(buildsettings, "pathToWin32VMPack", null, "");
                        else
                            firePropertyChange(buildsettings, "pathToWin32VMPack", null, vmPack.path);
                    } else
                    {
                        firePropertyChange(buildsettings, "pathToWin32VMPack", null, "");
                    }
                }
                updateBuildButton();
            } else
            
                if(component==windowsNoVmCheck)
                {
                    // Without-VM boxes only report their want flag; no pack path is involved.
                    firePropertyChange(buildsettings, "wantWindowsNoVM", null, new Boolean(windowsNoVmCheck.isSelected()));
                    updateBuildButton();
                } else
                
                    if(component==macOsXNoVmCheck)
                    {
                        // Mac OS X has only this box, so no pack path is recorded for it.
                        firePropertyChange(buildsettings, "wantMacOSXNoVM", null, new Boolean(macOsXNoVmCheck.isSelected()));
                        updateBuildButton();
                    } else
                    
                
                        if(component==macOsVmCheck)
                        {
                            // Same pattern as Windows, using the Mac OS classic pack list and the
                            // pathToMacOSVMPack property.
                            firePropertyChange(buildsettings, "wantMacOS", null, new Boolean(macOsVmCheck.isSelected()));
                            if(macOsVmCheck.isSelected() && buildsettings.getPathToMacOSVMPack() == null)
                            {
                                if(vmPackRegistry.getMacOSPacks().size() > 0)
                                {
                                    VMPackInfo vmPack = (VMPackInfo) vmPackRegistry.getMacOSPacks().elementAt(0);
                                    if(vmPack == null)
                                        firePropertyChange(buildsettings, "pathToMacOSVMPack", null, "");
                                    else
                                        firePropertyChange(buildsettings, "pathToMacOSVMPack", null, vmPack.path);
                                } else
                                {
                                    firePropertyChange(buildsettings, "pathToMacOSVMPack", null, "");
                                }
                            }
                            updateBuildButton();
                        } else
                        	
                    
                            if(component==macOsNoVmCheck)
                            {
                                // The Mac OS classic without-VM box reports wantMacOSNoVM only.
                                firePropertyChange(buildsettings, "wantMacOSNoVM", null, new Boolean(macOsNoVmCheck.isSelected()));
                                updateBuildButton();
                            } else
                           
                        
                                if(component==hpUxVmCheck)
                                {
                                    // Same pattern as Windows, using the HP-UX pack list and
                                    // pathToHpUxVMPack.
                                    firePropertyChange(buildsettings, "wantHpUx", null, new Boolean(hpUxVmCheck.isSelected()));
                                    if(hpUxVmCheck.isSelected() && buildsettings.getPathToHpUxVMPack() == null)
                                    {
                                        if(vmPackRegistry.getHpUxPacks().size() > 0)
                                        {
                                            VMPackInfo vmPack = (VMPackInfo) vmPackRegistry.getHpUxPacks().elementAt(0);
                                            if(vmPack == null)
                                                firePropertyChange(buildsettings, "pathToHpUxVMPack", null, "");
                                            else
                                                firePropertyChange(buildsettings, "pathToHpUxVMPack", null, vmPack.path);
                                        } else
                                        {
                                            firePropertyChange(buildsettings, "pathToHpUxVMPack", null, "");
                                        }
                                    }
                                    updateBuildButton();
                                } else
                              
                            
                                    if(component==hpUxNoVmCheck)
                                    {
                                        firePropertyChange(buildsettings, "wantHpUxNoVM", null, new Boolean(hpUxNoVmCheck.isSelected()));
                                        updateBuildButton();
                                    } else
                                  
                                       
                                        if(component==solarisVmCheck)
                                        {
                                            // Same pattern as Windows, using the Solaris pack list
                                            // and pathToSolarisVMPack.
                                            firePropertyChange(buildsettings, "wantSolaris", null, new Boolean(solarisVmCheck.isSelected()));
                                            if(solarisVmCheck.isSelected() && buildsettings.getPathToSolarisVMPack() == null)
                                            {
                                                if(vmPackRegistry.getSolarisPacks().size() > 0)
                                                {
                                                    VMPackInfo vmPack = (VMPackInfo) vmPackRegistry.getSolarisPacks().elementAt(0);
                                                    if(vmPack == null)
                                                        firePropertyChange(buildsettings, "pathToSolarisVMPack", null, "");
                                                    else
                                                        firePropertyChange(buildsettings, "pathToSolarisVMPack", null, vmPack.path);
                                                } else
                                                {
                                                    firePropertyChange(buildsettings, "pathToSolarisVMPack", null, "");
                                                }
                                            }
                                            updateBuildButton();
                                        } else
                                       
                                      
                                            if(component==solarisNoVmCheck)
                                            {
                                                firePropertyChange(buildsettings, "wantSolarisNoVM", null, new Boolean(solarisNoVmCheck.isSelected()));
                                                updateBuildButton();
                                            } else
                               
                                            {
                                                if(component==unixNoVmCheck)
                                                {
                                                    // The Unix (All) box has no with-VM partner, so it
                                                    // reports only wantUnixNoVM.
                                                    firePropertyChange(buildsettings, "wantUnixNoVM", null, new Boolean(unixNoVmCheck.isSelected()));
                                                    updateBuildButton();
                                                } else
                                                {
                                                    if(component==linuxVmCheck)
                                                    {
                                                        // Same pattern as Windows, using the Linux pack list
                                                        // and pathToLinuxVMPack.
                                                        firePropertyChange(buildsettings, "wantLinux", null, new Boolean(linuxVmCheck.isSelected()));
                                                        if(linuxVmCheck.isSelected() && buildsettings.getPathToLinuxVMPack() == null)
                                                        {
                                                            if(vmPackRegistry.getLinuxPacks().size() > 0)
                                                            {
                                                                VMPackInfo vmPack = (VMPackInfo) vmPackRegistry.getLinuxPacks().elementAt(0);
                                                                if(vmPack == null)
                                                                    firePropertyChange(buildsettings, "pathToLinuxVMPack", null, "");
                                                                else
                                                                    firePropertyChange(buildsettings, "pathToLinuxVMPack", null, vmPack.path);
                                                            } else
                                                            {
                                                                firePropertyChange(buildsettings, "pathToLinuxVMPack", null, "");
                                                            }
                                                        }
                                                        updateBuildButton();
                                                    } else
                                                    {
                                                        if(component==linuxNoVmCheck)
                                                        {
                                                            firePropertyChange(buildsettings, "wantLinuxNoVM", null, new Boolean(linuxNoVmCheck.isSelected()));
                                                            updateBuildButton();
                                                        } else
                                                        {
                                                            if(component==aixVmCheck)
                                                            {
                                                                // Same pattern as Windows, using the AIX pack list
                                                                // and pathToAIXVMPack.
                                                                firePropertyChange(buildsettings, "wantAIX", null, new Boolean(aixVmCheck.isSelected()));
                                                                if(aixVmCheck.isSelected() && buildsettings.getPathToAIXVMPack() == null)
                                                                {
                                                                    if(vmPackRegistry.getAIXPacks().size() > 0)
                                                                    {
                                                                        VMPackInfo vmPack = (VMPackInfo) vmPackRegistry.getAIXPacks().elementAt(0);
                                                                        if(vmPack == null)
                                                                            firePropertyChange(buildsettings, "pathToAIXVMPack", null, "");
                                                                        else
                                                                            firePropertyChange(buildsettings, "pathToAIXVMPack", null, vmPack.path);
                                                                    } else
                                                                    {
                                                                        firePropertyChange(buildsettings, "pathToAIXVMPack", null, "");
                                                                    }
                                                                }
                                                                updateBuildButton();
                                                            } else
                                                            {
                                                                if(component==aixNoVmCheck)
                                                                {
                                                                    firePropertyChange(buildsettings, "wantAIXNoVM", null, new Boolean(aixNoVmCheck.isSelected()));
                                                                    updateBuildButton();
                                                                } else
                                                                {
                                                                    // A click on the build button while its text is not
                                                                    // "Build" matches none of the box branches either,
                                                                    // so such an event changes nothing.
                                                                    if(component==pureJavaCheck)
                                                                    {
                                                                        firePropertyChange(buildsettings, "wantPureJava", null, new Boolean(pureJavaCheck.isSelected()));
                                                                        updateBuildButton();
                                                                    }
                                                                }                                                            }
                                                        }
                                                    }
                                                }
                                            }                                    
        
    }

    /**
     * Shown when Build is clicked with nothing checked; its message is the same text as the build
     * button's alternate hint.
     */
    private void showNoPlatformAlert()
    {
        AlertDialog dialog = new AlertDialog(GuiUtil.getFrame(this), "InstallAnywhere", "Please Select a Platform", "You must select at least one platform before attempting to build your installer(s).");
        dialog.setAlertLevel(0);
        dialog.setVisible(true);
    }

    /**
     * Static accessor used by the anonymous grid panel's paint override to read the with-VM header
     * label of the given panel.
     */
    public static JLabel getWithVmLabel(BuildStepPanel panel)
    {
        return panel.withVmLabel;
    }

    /**
     * Returns the without-VM header label of the given panel, the second label the paint override
     * underlines.
     */
    public static JLabel getWithoutVmLabel(BuildStepPanel panel)
    {
        return panel.withoutVmLabel;
    }
}
