package unnamed;

/** The user interface that the built installers show: AWT (1) or Swing (2). */
public class UIType
{
    public static final int AWT = 1;
    public static final int SWING = 2;

    private static int current = SWING;

    public static int getCurrent()
    {
        return current;
    }

    public static void setCurrent(int type)
    {
        current = type;
    }
}
