package unnamed;

/** FrameUtil: the name some designer files give to {@link GuiUtil}. */
public class FrameUtil extends GuiUtil {
}
