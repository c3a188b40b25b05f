package unnamed;

public final class ScreenUtils {

    /**
     * Return the width of screen, in pixel.
     * */
    public static int getScreenWidth() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenWidth();
    }

    /**
     * Return the height of screen, in pixel.
     * */
    public static int getScreenHeight() {
        return com.blankj.utilcode.util.ScreenUtils.getScreenHeight();
    }
}
