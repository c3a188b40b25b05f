/*
 * Static helpers that check whether a context holds a runtime permission, create a
 * PermissionHelper2 for an activity, and ask NotificationManagerCompat whether the app's
 * notifications are enabled.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

public class NotificationPermissions {

    public static boolean hasPermission(@NonNull Context context, @NonNull String permission) {
        // Any result other than PERMISSION_GRANTED gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static PermissionHelper2 forActivity(@NonNull FragmentActivity activity) {
        return new PermissionHelper2(activity);
    }

    public static boolean areNotificationsEnabled2(@NonNull Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
