package unnamed;

/**
 * IconLoader: the name some designer files give to {@link GuiUtil}; it also loads icons ahead of
 * their first use, so the windows that show them open without waiting.
 */
public class IconLoader extends GuiUtil {

    /** Loads the image at path (a class path resource or a file) into the image cache. */
    public static void preload(String path) {
        loadImage(path, null);
    }

    /** Loads the icons of the file chooser's navigation menus (home, favorites, arrows). */
    public static void preloadMenuIcons() {
        preload("com/zerog/ia/designer/images/home.png");
        preload("com/zerog/ia/designer/images/favorites.png");
        preload("com/zerog/ia/designer/images/triArrowUp.png");
        preload("com/zerog/ia/designer/images/triArrowDown.png");
        preload("com/zerog/ia/designer/images/triArrowLeft.png");
        preload("com/zerog/ia/designer/images/triArrowRight.png");
    }
}
