/*
 * Alert action listener whose positive action dismisses the alert and prints any exception. The
 * negative action does nothing, and the passed dialog is not kept.
 */
package unnamed;

import android.app.AlertDialog;

public class DialogDismissCallback implements AppDialogs.DialogActionListener {
    public DialogDismissCallback(ChatCardDialog dialog) {
    }

    @Override
    public void onPositive(AlertDialog alertDialog) {
        try {
            alertDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNegative(AlertDialog alertDialog) {

    }
}
