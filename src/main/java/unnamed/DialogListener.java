/*
 * Declares how callers drive a dialog: configure title, message and cancelability, then show or
 * dismiss it.
 */
package unnamed;

import android.graphics.Bitmap;

public interface DialogListener {
   void setTitle(String title);

   void setMessage(String message);

   void showDialog(String messageTitle, String messageBody, String positiveButtonText, Bitmap iconBitmap, boolean cancelable);

   void dismiss();

   void setCancelable(boolean cancelable);

   void show();
}
