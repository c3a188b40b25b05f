/*
 * Shows the settings step of a permission request, for permissions the system will no longer
 * prompt for.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

/**
 * Sends the user to the app's system settings for permissions that can no longer be asked for;
 * either button ends the request.
 */
public class PermissionRationaleSheet {
    public final Context context;
    public final PermissionRequester task;

    public PermissionRationaleSheet(Context context, PermissionRequester task) {
        this.context = context;
        this.task = task;
    }

    public void showSettingsDialog(List<String> permissions, String message, String positiveText, String negativeText) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positiveText, (dialog, which) -> {
                    // The package URI opens this app's own detail page in system settings.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(intent);
                    // reset runs right after the settings screen is launched, so the result
                    // callback reports the state before the user changes anything there.
                    task.reset();
                })
                .setNegativeButton(negativeText, (dialog, which) -> task.reset())
                .show();
    }
}
