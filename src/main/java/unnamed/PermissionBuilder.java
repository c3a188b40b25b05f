/*
 * Runs a permission request as a chain. request() drops the permissions that are already granted,
 * and a headless PermissionFragment asks the system for the rest. onRequestResult then sorts the
 * denials into ones that can still be explained and ones that only settings can grant. The explain
 * and settings handlers either ask again through onPermissionsResult or end the request through
 * reset, which fires the result callback. Set the builder fields before calling request(), because
 * RequestTask reads them live.
 */
package unnamed;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request started by PermissionUtils.newRequester(activity): the permissions, an optional
 * explain-reason step and an optional forward-to-settings step, then one result callback.
 */
public class PermissionBuilder {

    public interface ExplainReasonCallback {
        void onExplainReason(PermissionDialogBuilder scope, List<String> deniedList);
    }

    public interface ForwardToSettingsCallback {
        void onForwardToSettings(PermissionRationaleSheet scope, List<String> deniedList);
    }

    public interface RequestCallback {
        void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList);
    }

    public final FragmentActivity activity;
    /**
     * Duplicates are kept, so a permission listed twice appears twice in the result lists.
     */
    public final List<String> permissions = new ArrayList<>();
    public ExplainReasonCallback explainReasonCallback;
    public ForwardToSettingsCallback forwardToSettingsCallback;
    public RequestCallback requestCallback;
    /**
     * Kept on the builder, not on the task, so the explain step runs at most once per builder,
     * even across several request() calls.
     */
    public boolean explained = false;

    public PermissionBuilder(FragmentActivity activity) {
        this.activity = activity;
    }

    public PermissionBuilder permissions(List<String> list) {
        permissions.addAll(list);
        return this;
    }

    public PermissionBuilder permission(String... list) {
        permissions.addAll(Arrays.asList(list));
        return this;
    }

    public PermissionBuilder onExplainRequestReason(ExplainReasonCallback callback) {
        explainReasonCallback = callback;
        return this;
    }

    public PermissionBuilder onForwardToSettings(ForwardToSettingsCallback callback) {
        forwardToSettingsCallback = callback;
        return this;
    }

    public void request(RequestCallback callback) {
        requestCallback = callback;
        new RequestTask().request();
    }

    public final class RequestTask implements PermissionRequester {
        public final PermissionDialogBuilder rationaleHandler = new PermissionDialogBuilder(activity, this);
        public final PermissionRationaleSheet settingsHandler = new PermissionRationaleSheet(activity, this);

        @Override
        public PermissionDialogBuilder getRationaleHandler() {
            return rationaleHandler;
        }

        @Override
        public PermissionRationaleSheet getSettingsHandler() {
            return settingsHandler;
        }

        @Override
        public void request() {
            onPermissionsResult(permissions);
        }

        // Asks again for the given permissions.
        @Override
        public void onPermissionsResult(List<String> deniedPermissions) {
            List<String> toRequest = new ArrayList<>();
            for (String permission : deniedPermissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    toRequest.add(permission);
                }
            }
            // With nothing left to ask, the system prompt is skipped. reset still checks the whole
            // list, so allGranted is false if a permission outside this batch is denied.
            if (toRequest.isEmpty()) {
                reset();
                return;
            }
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            PermissionFragment fragment = new PermissionFragment();
            // commitNow attaches the fragment synchronously, which requestPermissions on the next
            // line needs. The state-loss variant lets this run after the activity has saved its
            // state.
            fragmentManager.beginTransaction().add(fragment, PermissionFragment.class.getName()).commitNowAllowingStateLoss();
            fragment.requestNow(toRequest, this::onRequestResult);
        }

        /**
         * Example: CAMERA and LOCATION are denied, and only CAMERA still shows a rationale, with
         * both callbacks set. The first pass hands only CAMERA to the explain callback, and a
         * retry asks for CAMERA alone. LOCATION then drops out of the chain but still appears in
         * the denied list that reset reports.
         */
        public void onRequestResult(List<String> denied) {
            if (denied.isEmpty()) {
                reset();
                return;
            }
            List<String> rationale = new ArrayList<>();
            List<String> permanent = new ArrayList<>();
            for (String permission : denied) {
                // This returns false after a denial the system will no longer prompt for, which is
                // why those permissions go to the settings step.
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale.add(permission);
                } else {
                    permanent.add(permission);
                }
            }
            // explained is set before the callback runs, so a retry started from inside it cannot
            // loop back into the explain step.
            if (!rationale.isEmpty() && explainReasonCallback != null && !explained) {
                explained = true;
                explainReasonCallback.onExplainReason(rationaleHandler, rationale);
            } else if (!permanent.isEmpty() && forwardToSettingsCallback != null) {
                forwardToSettingsCallback.onForwardToSettings(settingsHandler, permanent);
            } else {
                reset();
            }
        }

        // Ends the request and hands the result to the callback.
        @Override
        public void reset() {
            // Checks every permission of the builder, not just this batch, so the result shows the
            // current system state, including grants made before the request.
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                }
            }
            if (requestCallback != null) {
                requestCallback.onResult(denied.isEmpty(), granted, denied);
            }
        }
    }
}
