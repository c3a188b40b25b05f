/*
 * Opens the app's SQLite database through SQLiteOpenHelper, runs the SQL statements that set up a
 * new database, and passes each lifecycle event on to a list of ConfigItem callbacks. The two
 * database getters retry a few times and can still return null, so callers must check the result.
 * On any version change, upgrade or downgrade alike, the callbacks are told first, then
 * runSetupScripts runs its statements and onCreate sets the database up again; if those statements
 * fail, a database file is deleted instead. Every public method is synchronized on the helper, and
 * SQLiteOpenHelper calls the lifecycle methods from inside the getters on the same thread, which
 * the reentrant lock allows.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this value, read once in the constructor, with the version stored
     * in the file: stored 10 with DB_VERSION 11 calls onUpgrade(db, 10, 11), stored 12 calls
     * onDowngrade(db, 12, 11), and a new file calls onCreate. Since the field is not final,
     * assigning it later only affects helpers constructed after that.
     */
    public static int DB_VERSION = 11; /* Database version. increase it by 1 to trigger the upgrade operation */

    /**
     * Used to locate the database file that is deleted when the setup statements fail during a
     * version change.
     */
    public Context context;
    /**
     * Listeners told of create, upgrade and downgrade events in list order; null means none, and
     * an exception from one is logged without stopping the rest.
     */
    public List<ConfigItem> callbacks;

    public DatabaseHelper(Context context, List<ConfigItem> callbacks) {
        // The name comes from a static method because instance members cannot be used inside the
        // super(...) call; the null cursor factory selects the default one.
        super(context, databaseName(context), null, DB_VERSION);

        this.context = context;
        this.callbacks = callbacks;
    }

    /**
     * Returns the builder's text as the name handed to SQLiteOpenHelper, which opens or creates a
     * file of that name in the app's database directory.
     */
    private static String databaseName(Context context) {
        StringBuilder builder = new StringBuilder(StringDecoder.a("", ""));
        AppConfig.getInstance(context);
        return builder.toString();
    }

    /* Runs the reset statements; returns false if one of them fails. */
    public final synchronized boolean runSetupScripts(SQLiteDatabase db) {
        // Stays true only if all four statements run; the first exception ends the loop, so
        // statements before it have already taken effect and those after it never run.
        boolean result = true;
        try {
            String[] scripts = new String[]{
                    StringDecoder.a("", ""),
                    StringDecoder.a("", ""),
                    StringDecoder.a("", ""),
                    StringDecoder.a("", "")
            };
            for (String script : scripts) {
                // Each statement is the same leading text followed by one entry of the array.
                db.execSQL(new StringBuilder(StringDecoder.a("", "")).append(script).toString());
            }
        } catch (Throwable e) {
            result = false;
            // The stack trace is printed only when AppLog.error returns false; the same pattern is
            // used for every caught error in this class.
            if (!AppLog.error(e)) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /* Tries up to five times, 200 ms apart, before giving up with null. */
    @Override
    public final synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        int attempts = 0;

        // The helper's lock is held during the pauses, so other threads wait out the whole retry:
        // at most five attempts and 1000 ms of sleeping, since a pause also follows the fifth
        // failure.
        while (db == null && attempts < 5) {
            attempts++;
            try {
                // The superclass may call onCreate, onUpgrade or onDowngrade here on the same
                // thread; those are synchronized on this helper too, which the reentrant lock
                // allows.
                db = super.getReadableDatabase();
            } catch (Throwable e) {
                AppLog.warnMessage(StringDecoder.a("", ""), attempts);
                // Logged once, only when the last attempt has failed.
                if (attempts == 5) AppLog.errorMessage(StringDecoder.a("", ""));
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    // An interrupt only cuts the current pause short; the loop still goes on to
                    // its next attempt.
                    ie.printStackTrace();
                }
            }
        }
        return db;
    }

    /* Tries up to five times, 200 ms apart, before giving up with null. */
    @Override
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        int attempts = 0;

        while (db == null && attempts < 5) {
            attempts++;
            try {
                // Same retry scheme as getReadableDatabase, including the sleep after the final
                // failure.
                db = super.getWritableDatabase();
            } catch (Throwable e) {
                AppLog.warnMessage(StringDecoder.a("", ""), attempts);
                if (attempts == 5) AppLog.errorMessage(StringDecoder.a("", ""));
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
        // The null result still reaches the caller, which must check it before use.
        if (db == null) AppLog.warnMessage(StringDecoder.a("", ""));

        return db;
    }

    @Override
    public final synchronized void onCreate(SQLiteDatabase db) {
        // All statements share one try: if one throws, the ones after it are skipped, the error is
        // logged, and the callbacks below still run.
        try {

            // One builder is reused; setLength(0) clears it before each statement so no text
            // carries over from the previous one.
            StringBuilder sb = new StringBuilder();

            sb.setLength(0);
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));

            // Each statement is logged before it runs, so if execSQL throws, the log shows the one
            // that was attempted.
            AppLog.debug(StringDecoder.a("", ""), sb.toString());
            db.execSQL(sb.toString());

            sb.setLength(0);
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));

            AppLog.debug(StringDecoder.a("", ""), sb.toString());
            db.execSQL(sb.toString());

            sb.setLength(0);
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));

            AppLog.debug(StringDecoder.a("", ""), sb.toString());
            db.execSQL(sb.toString());

            sb.setLength(0);
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));

            AppLog.debug(StringDecoder.a("", ""), sb.toString());
            db.execSQL(sb.toString());

            sb.setLength(0);
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));

            AppLog.debug(StringDecoder.a("", ""), sb);
            db.execSQL(sb.toString());

            sb.setLength(0);
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));

            AppLog.debug(StringDecoder.a("", ""), sb);
            db.execSQL(sb.toString());

            sb.setLength(0);
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));

            AppLog.debug(StringDecoder.a("", ""), sb);
            db.execSQL(sb.toString());

            sb.setLength(0);
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));
            sb.append(StringDecoder.a("", ""));

            AppLog.debug(StringDecoder.a("", ""), sb.toString());
            db.execSQL(sb.toString());

        } catch (Throwable e) {
            if (!AppLog.error(e)) {
                e.printStackTrace();
            }
        }

        // Callbacks run only after every statement has been attempted; with no list, creation ends
        // here.
        if (callbacks == null) return;
        for (ConfigItem item : callbacks) {
            try {
                item.onCreate(db);
            } catch (Throwable e) {
                if (!AppLog.error(e)) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * SQLiteOpenHelper gained onDowngrade in API 11, and the check below skips the body when
     * getSdkVersion() reports a lower level; overriding it replaces the default, which throws, so
     * a downgrade resets the database instead.
     */
    @TargetApi(11)
    @Override
    public final synchronized void onDowngrade(SQLiteDatabase db, int oldv, int newv) {
        if (SystemInfoUtils.getSdkVersion() >= Build.VERSION_CODES.HONEYCOMB) {
            AppLog.warnMessage(StringDecoder.a("", ""), oldv, newv);

            // Callbacks see the database as it is before the reset.
            if (callbacks != null) {
                for (ConfigItem item : callbacks) {
                    try {
                        item.onDowngrade(db, oldv, newv);
                    } catch (Throwable e) {
                        if (!AppLog.error(e)) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // A successful reset is followed by a full setup through onCreate; a failed one skips
            // onCreate and deletes the file that getDatabasePath returns, but only if it is
            // non-null and writable.
            if (runSetupScripts(db)) {
                onCreate(db);
            } else {
                AppLog.warnMessage(StringDecoder.a("", ""));
                File f = context.getDatabasePath(StringDecoder.a("", ""));
                if (f != null && f.canWrite()) {
                    f.delete();
                }
            }
        }
    }

    @Override
    public final synchronized void onUpgrade(SQLiteDatabase db, int oldv, int newv) {
        // Any upgrade, whatever the two versions, takes the same path: log, notify callbacks,
        // reset, set up again; nothing is migrated step by step.
        AppLog.warnMessage(StringDecoder.a("", ""), oldv, newv);

        if (callbacks != null) {
            for (ConfigItem item : callbacks) {
                try {
                    item.onUpgrade(db, oldv, newv);
                } catch (Throwable e) {
                    if (!AppLog.error(e)) {
                        e.printStackTrace();
                    }
                }
            }
        }


        // Same outcome as in onDowngrade: rebuild after a successful reset, otherwise delete the
        // writable file.
        if (runSetupScripts(db)) {
            onCreate(db);
        } else {
            AppLog.warnMessage(StringDecoder.a("", ""));
            File f = context.getDatabasePath(StringDecoder.a("", ""));
            if (f != null && f.canWrite()) {
                f.delete();
            }
        }
    }


}
