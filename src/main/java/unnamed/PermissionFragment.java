/*
 * Headless fragment that PermissionBuilder adds. It asks the system for one batch of permissions,
 * then removes itself and passes the denied names to its listener.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Invisible fragment that asks the system for permissions for PermissionBuilder and reports the denied ones.
 */
public class PermissionFragment extends Fragment {

    public interface ResultListener {
        void onResult(List<String> denied);
    }

    public ResultListener listener;

    public void requestNow(List<String> permissions, ResultListener listener) {
        this.listener = listener;
        requestPermissions(permissions.toArray(new String[0]), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A name with no matching grant result is counted as denied.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // Removed before the listener runs, so each request leaves no fragment behind. State loss
        // is allowed because the result can arrive after the activity has saved its state.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (listener != null) {
            listener.onResult(denied);
        }
    }
}
