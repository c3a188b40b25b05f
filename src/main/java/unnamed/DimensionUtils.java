package unnamed;

public final class DimensionUtils {

    /**
     * Return value in dp unit.
     * */
    public static int pxToDp(final float pxValue) {
        return com.blankj.utilcode.util.SizeUtils.px2dp(pxValue);
    }

    /**
     * Return value in px unit.
     * */
    public static int dpToPx(final float dpValue) {
        return com.blankj.utilcode.util.SizeUtils.dp2px(dpValue);
    }
}
