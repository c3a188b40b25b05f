/*
 * Finds modules declared in the app's manifest. Each application meta-data entry whose value
 * equals META_VALUE names a class, which is loaded by reflection, built with its no-argument
 * constructor and added to the returned list. A missing package, a missing class or a failed
 * construction is rethrown as an unchecked exception, so one bad entry stops discovery. Debug and
 * verbose messages are written only when Log.isLoggable allows them for TAG.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Discovers user's {@link Module} by using meta-data passed in the manifest.
 */
@Deprecated
public final class ModuleDiscovery {

    public static final String TAG = StringDecoder.decode("", "");
    /**
     * Marker value that a meta-data entry must hold for its key to be treated as a module class
     * name.
     */
    public static final String META_VALUE = StringDecoder.decode("", "");
    public final Context context;

    public ModuleDiscovery(Context context) {
        this.context = context;
    }

    /**
     * Load with {@link Class#forName(java.lang.String) Class.forName}, create its instance, and
     * return the {@link Module}.
     */
    public static Module instantiate(String className) {
        // Class.forName(String) loads through the class loader of ModuleDiscovery itself.
        final Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""), e);
        }
        Object object = null;
        try {
            // Requires a no-argument constructor; getDeclaredConstructor also finds non-public
            // ones, but calling a private one fails with IllegalAccessException.
            object = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiationError(clazz, e);
        } catch (IllegalAccessException e) {
            throwInstantiationError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwInstantiationError(clazz, e);
        } catch (InvocationTargetException e) {
            throwInstantiationError(clazz, e);
        }
        // object is never null here, because each catch above calls throwInstantiationError, which
        // always throws.
        if (object instanceof Module) {
            return (Module) object;
        }
        throw new RuntimeException(StringDecoder.decode("", "") + object);
    }

    /**
     * Always throws, wrapping the cause with the class name, so it never returns to instantiate.
     */
    public static void throwInstantiationError(Class<?> clazz, Exception e) {
        throw new RuntimeException(StringDecoder.decode("", "") + clazz, e);
    }

    /**
     * Find and instantiate the user's modules.
     */
    public List<Module> discoverModules() {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, StringDecoder.decode("", ""));
        }
        final List<Module> modules = new ArrayList<Module>();
        try {
            final ApplicationInfo appInfo =
                    context
                            .getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // An app with no meta-data yields an empty list, not an error.
            if (appInfo.metaData == null) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, StringDecoder.decode("", ""));
                }
                return modules;
            }
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, StringDecoder.decode("", "") + appInfo.metaData);
            }
            for (String key : appInfo.metaData.keySet()) {
                // The equality test is called on META_VALUE, so null or non-string meta-data
                // values simply do not match.
                if (META_VALUE.equals(appInfo.metaData.get(key))) {
                    modules.add(instantiate(key));
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        Log.d(TAG, StringDecoder.decode("", "") + key);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail, so a failure is rethrown as
            // unchecked.
            throw new RuntimeException(StringDecoder.decode("", ""), e);
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, StringDecoder.decode("",
                    ""));
        }
        return modules;
    }
}
