/*
 * Opens the SQLite database through the platform helper, builds its tables and tells a listener
 * list about create, upgrade and downgrade. Each open is retried up to five times and yields null
 * rather than an exception when every attempt fails. On a version change the listeners run first,
 * then createSchema runs its fixed statements. If they all succeed, onCreate rebuilds the tables
 * and notifies the listeners again; otherwise a database file is deleted. Each overridden method
 * and createSchema is synchronized, so two threads cannot run them at once on one instance.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.util.List;

public final class SchemaOpenHelper extends SQLiteOpenHelper {
    /************************************************************
     * Properties.
     ************************************************************/

    public Context context = null;
    /**
     * May be null, in which case every listener loop is skipped; otherwise entries are called in
     * list order, and each one's failure is caught on its own so the rest still run.
     */
    public List<DatabaseListener> listeners = null;

    /**
     * Read only when a helper is constructed, so changing it later affects new helpers but not one
     * already built. The platform compares it with the stored version to choose onCreate,
     * onUpgrade or onDowngrade.
     */
    public static int version = 11;

    /************************************************************
     * Methods.
     ************************************************************/

    private static String buildName(Context context) {
        // The name handed to the platform is just this builder's starting text, since nothing is
        // appended before toString.
        StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
        AppContext.getInstance(context);
        return builder.toString();
    }

    /**
     * Runs a fixed list of statements and returns true only if all of them execute. The first
     * failure stops the loop, skips the remaining statements and returns false, while statements
     * already run keep their effect. Version changes use this result to choose between rebuilding
     * with onCreate and deleting the file.
     */
    public synchronized boolean createSchema(SQLiteDatabase db) {
        try {
            String sqls[] = {
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
            };

            for (String s : sqls) {
                // Each statement is the same shared prefix followed by one entry from the array.
                db.execSQL((new StringBuilder(StringDecoder.decode("", ""))).append(s).toString());
            }

            return true;
        } catch (Throwable e) {
            // Errors judged ignorable are dropped silently and others are printed; in both cases
            // the caller only sees false.
            if (!ErrorUtils.isIgnorable(e)) e.printStackTrace();
            return false;
        }
    }

    /************************************************************
     * Constructors.
     ************************************************************/

    /**
     * Creates a new instance of this class.
     * @param context the context.
     * @param listeners the schema listeners.
     */
    public SchemaOpenHelper(Context context, List<DatabaseListener> listeners) {
        // buildName has to be static because it runs inside the super call, before this instance's
        // fields are set. The null factory makes the platform use its default cursors.
        super(context, buildName(context), null, version);
        this.context = context;
        this.listeners = listeners;
    }

    /************************************************************
     * Implemented functions.
     ************************************************************/

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Tries the platform open up to five times, with a 200 ms pause after each failure and a
        // warning carrying the attempt number. If all five fail it returns null instead of
        // throwing. For example, two failures followed by a success return on the third try after
        // about 400 ms of sleep.
        SQLiteDatabase result = null;
        int count = 0;

        /* Attempts to obtain a readable database instance. */
        while (result == null && count < 5) {
            try {
                count++;
                result = super.getReadableDatabase();
            } catch (Throwable e) {
                ErrorUtils.logWarning(StringDecoder.decode("", ""), count);
                // The error is logged only on the fifth failure, but the pause still follows it,
                // so a complete failure costs about one second before null comes back.
                if (count == 5) ErrorUtils.logError(StringDecoder.decode("", ""));
                // An interrupted pause is printed and the next attempt goes ahead anyway.
                try { Thread.sleep(200); } catch (InterruptedException e1) { e1.printStackTrace(); }
            }
        }

        return result;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Uses the same five-try, 200 ms retry loop as the readable path, so callers get null
        // rather than an exception when every attempt fails.
        SQLiteDatabase result = null;
        int count = 0;

        /* Attempts to obtain a writable database instance. */
        while (result == null && count < 5) {
            try {
                count++;
                result = super.getWritableDatabase();
            } catch (Throwable e) {
                ErrorUtils.logWarning(StringDecoder.decode("", ""), count);
                if (count == 5) ErrorUtils.logError(StringDecoder.decode("", ""));
                try { Thread.sleep(200); } catch (InterruptedException e1)  { e1.printStackTrace(); }
            }
        }

        // Only the writable path logs an extra warning once the retries are spent, and callers
        // must still handle the null result.
        if (result == null) {
            ErrorUtils.logWarning(StringDecoder.decode("", ""));
        }

        return result;
    }

    @Override
    public synchronized void onCreate(SQLiteDatabase db)  {
        // Builds the tables with eight statements run in order, each assembled from fragments,
        // logged and then executed. The platform calls this for a new database, and the
        // version-change methods call it directly after a successful createSchema.
        try {
            StringBuilder sql = new StringBuilder();

            // Resetting the builder before each statement keeps fragments of the previous
            // statement out of the next one.
            sql.setLength(0);
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            ErrorUtils.logDebug(StringDecoder.decode("", ""), sql.toString());
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            ErrorUtils.logDebug(StringDecoder.decode("", ""), sql.toString());
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            ErrorUtils.logDebug(StringDecoder.decode("", ""), sql.toString());
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            ErrorUtils.logDebug(StringDecoder.decode("", ""), sql.toString());
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            ErrorUtils.logDebug(StringDecoder.decode("", ""), sql);
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            ErrorUtils.logDebug(StringDecoder.decode("", ""), sql);
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            ErrorUtils.logDebug(StringDecoder.decode("", ""), sql);
            db.execSQL(sql.toString());

            sql.setLength(0);
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            sql.append(StringDecoder.decode("", ""));
            ErrorUtils.logDebug(StringDecoder.decode("", ""), sql.toString());
            db.execSQL(sql.toString());

        } catch (Throwable e) {
            // A failure skips the remaining statements, so tables after the failing one are not
            // built, yet the listeners below still run.
            if (!ErrorUtils.isIgnorable(e)) e.printStackTrace();
        }

        // With no listener list the method ends here; otherwise each listener receives the same
        // database once the statements have run.
        if (this.listeners == null) return;

        for (DatabaseListener listener : this.listeners) {
            try {
                listener.onCreate(db);
            } catch (Throwable e) {
                if (!ErrorUtils.isIgnorable(e)) e.printStackTrace();
            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public synchronized void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Below API level 11 the method returns at once, skipping the listeners, the rebuild and
        // the file deletion.
        if (ParcelUtils.getSdkInt() < Build.VERSION_CODES.HONEYCOMB) return;
        ErrorUtils.logWarning(StringDecoder.decode("", ""), oldVersion, newVersion);

        // Listeners see the downgrade before any rebuild, and they are notified again through
        // onCreate if the rebuild goes ahead.
        if (this.listeners != null) {
            for (DatabaseListener listener : this.listeners) {
                try {
                    listener.onDowngrade(db, oldVersion, newVersion);
                } catch (Throwable e) {
                    if (!ErrorUtils.isIgnorable(e)) e.printStackTrace();
                }
            }
        }

        // Success here sends control through onCreate, which reruns the table statements and the
        // listener onCreate calls.
        if (createSchema(db)) {
            onCreate(db);
            return;
        }

        ErrorUtils.logWarning(StringDecoder.decode("", ""));
        // This runs only when createSchema fails. The file at this named path is removed only if
        // it exists and is writable, because canWrite returns false for a missing file.
        File database = this.context.getDatabasePath(StringDecoder.decode("", ""));
        if (database != null && database.canWrite()) database.delete();
    }

    @Override
    public synchronized  void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Mirrors onDowngrade without the API-level check: it warns with both versions, notifies
        // the listeners, then either rebuilds through createSchema and onCreate or removes the
        // file.
        ErrorUtils.logWarning(StringDecoder.decode("", ""), oldVersion, newVersion);

        if (this.listeners != null) {
            for (DatabaseListener listener : this.listeners) {
                try {
                    listener.onUpgrade(db, oldVersion, newVersion);
                } catch (Throwable e) {
                    if (!ErrorUtils.isIgnorable(e)) e.printStackTrace();
                }
            }
        }

        if (createSchema(db)) {
            onCreate(db);
            return;
        }

        ErrorUtils.logWarning(StringDecoder.decode("", ""));
        // A missing or read-only file is left in place.
        File database = this.context.getDatabasePath(StringDecoder.decode("", ""));
        if (database != null && database.canWrite()) database.delete();
    }
}
