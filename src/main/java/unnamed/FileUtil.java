package unnamed;

/** FileUtil: the name some designer files give to {@link PathUtil}. */
public class FileUtil extends PathUtil {
}
