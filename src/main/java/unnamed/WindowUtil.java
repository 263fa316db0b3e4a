package unnamed;

/** WindowUtil: the name some designer files give to {@link GuiUtil}. */
public class WindowUtil extends GuiUtil {
}
