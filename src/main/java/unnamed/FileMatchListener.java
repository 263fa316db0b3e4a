package unnamed;

/** Told of the files that a {@link FileMatchPreviewer} finds, one by one, and when it is done. */
public interface FileMatchListener {

    void fileMatched(ExtendedFile file);

    void matchingFinished();
}
