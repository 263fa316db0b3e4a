package unnamed;

/**
 * A customizer of a file operation (copy, move, delete of a file or folder): what it works on and
 * which of the shared options it offers.
 */
public interface FileActionCustomizer {

    /** "file" or "folder". */
    String getTargetType();

    boolean isRenameSupported();

    boolean isFolderOptionSupported();
}
