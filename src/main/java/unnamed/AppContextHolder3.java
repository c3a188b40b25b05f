/*
 * Process-wide singleton that stores one Context for later lookup through
 * getInstance().getContext().
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder3 {

    @SuppressLint("StaticFieldLeak")
    public static AppContextHolder3 INSTANCE = new AppContextHolder3();

    public Context context;

    public static AppContextHolder3 getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed here is
        // not retained; passing null clears it.
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

}
