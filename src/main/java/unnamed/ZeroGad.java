package unnamed;

/** ZeroGad: the name some designer files give to {@link GuiUtil}. */
public class ZeroGad extends GuiUtil {
}
