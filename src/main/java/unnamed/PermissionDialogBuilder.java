/*
 * Shows the rationale step of a permission request. The positive button sends the given
 * permissions back to the task for another system prompt, and the negative button ends the
 * request. Back presses and outside taps are blocked, so closing the dialog always either retries
 * or ends.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * Explains why permissions are needed; the positive button asks again, the negative one ends the request.
 */
public class PermissionDialogBuilder {
    public final Context context;
    public final PermissionRequester task;

    public PermissionDialogBuilder(Context context, PermissionRequester task) {
        this.context = context;
        this.task = task;
    }

    public void showReasonDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> task.onPermissionsResult(permissions))
                .setNegativeButton(negativeText, (dialog, which) -> task.reset())
                .show();
    }
}
