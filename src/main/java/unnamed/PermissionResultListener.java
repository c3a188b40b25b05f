/*
 * Receives a permission request's outcome: an overall grant flag, plus granted and denied names.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionResultListener {
    void onPermissionsResult(boolean allPermissionsGranted, @NonNull List<String> permitted, @NonNull List<String> denied);
}
