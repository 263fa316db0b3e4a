package unnamed;

/** IconLoader: the name some designer files give to {@link GuiUtil}. */
public class IconLoader extends GuiUtil {
}
