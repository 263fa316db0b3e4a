package unnamed;

/**
 * The designer's feature switches. A number below 100 is an edition (10, 15, 17, 20, 30; see
 * {@link Edition}) and is enabled only in that edition, so without a licence key no edition
 * switch is on. The named features are parts of the designer that every copy shows (except the
 * restriction ENGLISH_ONLY, which none has).
 */
public class Features {

    public static final int ADVANCED_BUILD = 100;
    public static final int duplicatePanels = 101;
    public static final int PAUSE_AFTER_SAVE = 102;
    public static final int INSTALL_TASK_VIEW = 103;
    public static final int COMMAND_LINE_BUILDS = 104;
    public static final int multipleLaunchers = 105;
    public static final int UNIX_UI = 106;
    public static final int sourcePaths = 107;
    public static final int SHOW_AUTHENT_PANEL = 108;
    public static final int MODULES = 109;
    public static final int LOOK_AND_FEEL = 110;
    public static final int LOCALES = 111;
    public static final int FEATURE_ORGANIZATION = 112;
    public static final int FEATURE_CLIPBOARD = 113;
    public static final int CONSOLE_SILENT = 114;
    public static final int ACCESS_PATHS = 115;
    public static final int BUILD_LOCATION = 116;
    public static final int INSTALL_LOG = 117;
    public static final int FEATURE_UNINSTALL = 118;
    public static final int existingFileSource = 119;
    public static final int bundledVm = 120;
    public static final int installPanelAdditions = 121;
    public static final int installTree = 122;
    public static final int FEATURE_SET = 123;
    public static final int copyActions = 124;
    public static final int MAGIC_FOLDERS = 125;
    public static final int LOCALIZATION = 126;
    public static final int FAILURE_PANEL = 127;
    /** Not a part but a restriction (new projects built in English only); no copy has it. */
    public static final int ENGLISH_ONLY = 128;

    /** Edition numbers: whether this copy is that edition; named features: always. */
    public static boolean isEnabled(int feature) {
        if (feature < 100) {
            return Edition.isEdition(feature);
        }
        return feature != ENGLISH_ONLY;
    }
}
