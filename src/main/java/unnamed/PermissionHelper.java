/*
 * Checks and requests Android runtime permissions and turns grant results into an onGranted or
 * onDenied callback. requestPermissionsWithCallback acts only for a PictureCameraActivity: below
 * Android M it grants at once. Otherwise it gathers every permission not yet held across all
 * groups, then either reports granted or passes the callback to the activity and asks the system.
 * onRequestPermissionsResult calls onGranted only when PermissionUtils reports every result as
 * granted.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.luck.lib.camerax.PictureCameraActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static PermissionHelper instance;

    /**
     * Double-checked locking: the outer check avoids the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static PermissionHelper getInstance() {
        if (null == instance) {
            synchronized (PermissionHelper.class) {
                if (null == instance) {
                    instance = new PermissionHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Stops at the first permission that is not granted; an empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        boolean result = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
                break;
            }
        }
        return result;
    }


    public void onRequestPermissionsResult(int[] perm, PermissionCallback callback) {
        if (PermissionUtils.isAllGranted(perm)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public final void requestPermissionsWithCallback(Activity activity,
                                                List<String[]> permissionGroups, int requestCode, PermissionCallback callback) {
        // For any other activity nothing is requested and the callback is never called.
        if (activity instanceof PictureCameraActivity) {
            // Before Android M, permissions are granted at install time, so none are requested.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (callback != null) {
                    callback.onGranted();
                }
                return;
            }

            List<String> missingPermissions = new ArrayList<>();
            for (String[] permissionStrings : permissionGroups) {
                for (String permission : permissionStrings) {
                    // A permission listed in two groups is added to the request twice.
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permission);
                    }
                }
            }

            if (missingPermissions.size() > 0) {
                ((PictureCameraActivity) activity).k(callback);
                String[] perms = new String[missingPermissions.size()];
                missingPermissions.toArray(perms);
                ActivityCompat.requestPermissions(activity, perms, requestCode);
            } else if (callback != null) {
                callback.onGranted();
            }
        }
    }




    public void requestPermission(Activity activity,String[] permission,PermissionCallback callback){

        List<String[]> permissionList=new ArrayList<String[]>();
        permissionList.add(permission);

        // Every single-group request made through this method uses the same fixed request code.
        requestPermissionsWithCallback(activity, permissionList, 10086,callback);
    }

}
