package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class PermissionUtils {


    /**
     * Function to check if notification permissions are granted or not for an app
     * @param context the context
     * @return a boolean depicting if notification permissions were granted or not
     */
    public static boolean areNotificationsEnabled(@NonNull Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * 创建权限请求器
     *
     * @param activity FragmentActivity
     * @return PermissionRequester
     */
    public static PermissionBuilder newRequester(@NonNull FragmentActivity activity) {
        return new PermissionBuilder(activity);
    }

    /**
     * 判断权限是否已经授予
     *
     * @param context    Context
     * @param permission 权限
     * @return true 已授予，否则未授予
     */
    public static boolean isPermissionGranted(@NonNull Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
