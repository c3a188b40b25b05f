package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * {@link android.content.Context} instance holder, designed to manage the application context instance.
 *
 * <p>
 * Only the application context is stored within this class instance.
 *
 */
public class AppContextHolder2 {
    @SuppressLint("StaticFieldLeak")
    public static AppContextHolder2 instance = new AppContextHolder2();

    public Context appContext;

    // Returns the shared holder.
    public static AppContextHolder2 getInstance() {
        return instance;
    }

    // Sets the context instance.
    public void setContext(Context context) {
        appContext = context != null ? context.getApplicationContext() : null;
    }

    // Gets the context instance.
    public Context getContext() {
        return appContext;
    }
}
