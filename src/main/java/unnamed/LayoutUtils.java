package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.blankj.utilcode.util.g;

import java.util.Locale;

/**
 * 布局相关工具类
 * 提供布局方向判断（RTL/LTR）和布局加载的便捷方法
 */
public class LayoutUtils {

    /**
     * 判断当前布局方向是否为 RTL（从右到左布局）
     * @return true 如果是 RTL 布局，false 如果是 LTR（从左到右）布局
     */
    public static boolean isRtl() {
        // 检查 SDK 版本是否支持国际化布局（API 17+）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Locale systemLocale;

            // 根据 Android 版本获取系统区域设置
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                // Android 7.0+ 使用 Resources.getLocales() 获取多语言区域设置
                systemLocale = g.a()
                        .getResources()
                        .getConfiguration()
                        .getLocales()
                        .get(0);
            } else {
                // Android 6.0 及以下使用 Configuration.locale
                systemLocale = g.a()
                        .getResources()
                        .getConfiguration()
                        .locale;
            }

            // 检查区域设置的布局方向是否为 RTL
            return TextUtils.getLayoutDirectionFromLocale(systemLocale) == View.LAYOUT_DIRECTION_RTL;
        } else {
            // 低版本默认返回 false（LTR）
            return false;
        }
    }

    /**
     * 使用 LayoutInflater 加载指定布局资源
     * @param layout_id 布局资源 ID
     * @return 加载完成的根 View
     */
    public static View inflateView(@LayoutRes int layout_id) {
        LayoutInflater inflater = (LayoutInflater) g.a()
                .getSystemService(StringDecoder.a("", ""));

        // 加载布局时 root 参数为 null，不直接附加到任何父容器
        return inflater.inflate(layout_id, null);
    }
}
