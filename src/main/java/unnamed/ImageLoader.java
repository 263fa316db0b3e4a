package unnamed;

/** ImageLoader: the name some designer files give to {@link GuiUtil}. */
public class ImageLoader extends GuiUtil {
}
