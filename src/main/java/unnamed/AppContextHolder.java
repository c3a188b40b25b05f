/*
 * Process-wide holder for one Context: the single instance is built in the static initializer and
 * shared through getInstance.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public class AppContextHolder {

	@SuppressLint("StaticFieldLeak")
	public static AppContextHolder instance;

	static {
		instance = new AppContextHolder();
	}

	public Context appContext;

	public static AppContextHolder getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		// Only the application context is stored, so an Activity passed in is not kept; null
		// clears the holder.
		appContext = (context != null ? context.getApplicationContext() : null);
	}

	public Context getContext() {
		return appContext;
	}
}
