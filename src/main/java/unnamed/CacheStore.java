/*
 * Stores cache entries and download records in a SQLite database, converting each object to
 * ContentValues for writes and back from Cursor rows for reads. The database comes from a shared
 * SchemaOpenHelper, and a process-wide singleton is created through init. Writes use
 * SQLiteDatabase.replace, so a row that clashes on a unique key replaces the old row instead of
 * being rejected. Errors are caught and handed to Logger6, and callers see null, false or zero
 * instead of an exception. The static helper is set only by the constructor, so a store must exist
 * before the static delete methods run. The inner WriteTask thread runs one operation, chosen by
 * an integer code, off the caller's thread.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CacheStore {
    /**
     * Static, so every instance and every static method share one helper; each new CacheStore
     * replaces it.
     */
    public static SchemaOpenHelper dbHelper;
    /**
     * Set once by init and read by getInstance; stays null until init has run.
     */
    public static CacheStore instance;

    /**
     * Constructing directly rebinds the shared helper for all existing instances too, whereas init
     * constructs at most once.
     */
    public CacheStore(Context context, List<TableSchema> schemas) {
        dbHelper = new SchemaOpenHelper(context, schemas);
    }

    /**
     * Returns null for a null task, a timestamp of zero or less, or an empty label, because
     * TextUtils.isEmpty counts both null and "" as empty. Otherwise it fills seven columns.
     * Example: a task with timestamp 0 gives null, and saveTask then returns false without
     * touching the database.
     */
    public static ContentValues taskToValues(DownloadRecord task) {
        if(task == null) {
            return null;
        } else {
            try {
                ContentValues ret = new ContentValues();
                // Both the positive timestamp and a non-empty label are needed before any column
                // is written; a failure of either check falls through to the null return below.
                if(task.timestamp > 0L && !TextUtils.isEmpty(task.label)) {
                    ret.put(StringDecoder.decode("", ""), Long.valueOf(task.timestamp));
                    ret.put(StringDecoder.decode("", ""), task.label);
                    ret.put(StringDecoder.decode("", ""), Long.valueOf(task.sizeBytes));
                    ret.put(StringDecoder.decode("", ""), Integer.valueOf(task.level));
                    ret.put(StringDecoder.decode("", ""), task.path);
                    ret.put(StringDecoder.decode("", ""), task.tag);
                    ret.put(StringDecoder.decode("", ""), Long.valueOf(task.duration));
                    return ret;
                }
            } catch (Throwable e) {
                if(!Logger6.isHandled(e)) {
                    e.printStackTrace();
                }
            }

            return null;
        }
    }

    public final Cursor queryRows(String table, String[] columns, String selection, String[] selectionArgs, Callback2 callback, boolean immediate) {
        return queryRowsWithOptions(false, table, columns, selection, null, null, null, null, null, null);
    }

    /**
     * Reads four columns of the row the cursor is currently on, so the caller must have moved the
     * cursor onto a row first. Any Throwable during the read gives null, which takeEntriesByType
     * treats as a row to leave out.
     */
    public static CacheEntry cursorToEntryLite(Cursor cursor) {
        if(cursor == null) {
            return null;
        } else {
            try {
                CacheEntry ret = new CacheEntry();
                ret.id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.data = cursor.getBlob(cursor.getColumnIndex(StringDecoder.decode("", "")));
                return ret;
            } catch (Throwable e) {
                if(!Logger6.isHandled(e)) {
                    e.printStackTrace();
                }

                return null;
            }
        }
    }

    /**
     * Runs the delete on the caller's thread; the callback and immediate flag are not used.
     */
    public final boolean deleteByTypeAndKeyCached(int type, String key, Callback2 callback, boolean immediate) {
        // The given type is ignored; type 555 is always used.
        return deleteByTypeAndKey(555, key, null);
    }

    /**
     * Runs synchronously on the caller's thread; the type is passed straight to loadMap.
     */
    public final Map<String, byte[]> loadMapCached(int type, Callback2 callback, boolean immediate) {
        return this.loadMap(type, null);
    }

    /**
     * When immediate is false, the write is queued as WriteTask op 4 and true is returned at once.
     * True then means only that the task was handed to TaskDispatcher, and the result of saveBlob
     * is lost. When immediate is true, the write runs here and its result is returned.
     */
    public final boolean saveBlobAsync(int type, String key, byte[] data, Callback2 callback, boolean immediate) {
        // Both branches end in saveBlob; the flag only decides which thread runs it and whether
        // the caller sees the real result.
        if(!immediate) {
            WriteTask task = new WriteTask(4, null);
            task.setPayload(type, key, data);
            TaskDispatcher.getInstance().execute(task);
            return true;
        }
        return this.saveBlob(type, key, data, null);
    }

    /**
     * Synchronous; returns insertRow's value directly: a row id, -1, or 0.
     */
    public final long insertRowCached(String table, ContentValues values, Callback2 callback, boolean immediate) {
        return this.insertRow(table, values, null);
    }

    /**
     * Counterpart of cursorToEntry for the six-column entry shape. The id is written only when it
     * is positive, so an entry that has not been saved yet leaves that column to the schema. Type,
     * tag, owner and timestamp are always written. Null entries, and any Throwable while filling
     * the values, give null.
     */
    public static ContentValues entryToValues(CacheEntry entry) {
        if(entry == null) {
            return null;
        } else {
            try {
                ContentValues ret = new ContentValues();
                if(entry.id > 0L) {
                    ret.put(StringDecoder.decode("", ""), Long.valueOf(entry.id));
                }

                ret.put(StringDecoder.decode("", ""), Integer.valueOf(entry.type));
                ret.put(StringDecoder.decode("", ""), entry.tag);
                ret.put(StringDecoder.decode("", ""), entry.owner);
                ret.put(StringDecoder.decode("", ""), Long.valueOf(entry.timestamp));
                // The blob is left out when null. Because saves use replace, a left-out column
                // takes its default in the new row rather than keeping the old value.
                if(entry.data != null) {
                    ret.put(StringDecoder.decode("", ""), entry.data);
                }

                return ret;
            } catch (Throwable e) {
                if(!Logger6.isHandled(e)) {
                    e.printStackTrace();
                }

                return null;
            }
        }
    }

    /**
     * Builds the four-column keyed shape that cursorToEntryLite reads back: id (only if positive),
     * key, timestamp, and data (only if non-null). A null key, or one that is empty after trim
     * (for example "   "), gives null, so saveKeyedEntry then returns false without writing.
     */
    public static ContentValues keyedEntryToValues(CacheEntry entry) {
        if(entry != null) {
            boolean blankKey;
            if(entry.key != null && entry.key.trim().length() > 0) {
                blankKey = false;
            } else {
                blankKey = true;
            }

            if(!blankKey) {
                try {
                    ContentValues ret = new ContentValues();
                    if(entry.id > 0L) {
                        ret.put(StringDecoder.decode("", ""), Long.valueOf(entry.id));
                    }

                    ret.put(StringDecoder.decode("", ""), entry.key);
                    ret.put(StringDecoder.decode("", ""), Long.valueOf(entry.timestamp));
                    if(entry.data != null) {
                        ret.put(StringDecoder.decode("", ""), entry.data);
                    }

                    return ret;
                } catch (Throwable e) {
                    if(!Logger6.isHandled(e)) {
                        e.printStackTrace();
                    }

                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Static adapter that lets WriteTask op 2 reach the synchronized deleteRows of a given store.
     */
    public static int deleteWithOwner(CacheStore owner, String table, String whereClause, String[] whereArgs, Callback2 callback) {
        return owner.deleteRows(table, whereClause, whereArgs, callback);
    }

    /**
     * Uses the same class lock as init, so a caller never sees a half-built instance; returns null
     * before init.
     */
    public static synchronized CacheStore getInstance() {
        return instance;
    }

    /**
     * Loads every keyed row whose type matches and converts each with cursorToEntryLite. Rows that
     * fail to convert are left out, and their presence triggers a delete after the loop. Returns
     * null when the database or cursor is null or anything throws; otherwise it returns a list,
     * which is empty when no rows match. The cursor is closed on every exit path.
     */
    public final List<CacheEntry> takeEntriesByType(int type) {
        Cursor cursor = null;

        // A labeled block: "break noCursor" jumps past it to the code that closes the cursor and
        // returns null, while a normal finish returns the list from inside the block.
        noCursor: {
            List<CacheEntry> entries;
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if(db == null) {
                    return null;
                }

                // The type is appended as decimal digits, so type 7 adds "7" to the fixed prefix
                // of the selection.
                String selection = new StringBuilder(StringDecoder.decode("", "")).append(type).toString();
                cursor = db.query(StringDecoder.decode("", ""), null, selection, null, null, null, null);
                if(cursor == null) {
                    break noCursor;
                }

                StringBuilder broken = new StringBuilder();
                entries = new ArrayList<>();

                while(cursor.moveToNext()) {
                    CacheEntry entry = cursorToEntryLite(cursor);
                    if(entry != null) {
                        entries.add(entry);
                    } else {
                        try {
                            // If even the key of a bad row cannot be read, only a warning is
                            // logged, and the row stays out of the result.
                            String key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                            broken.append(StringDecoder.decode("", ""));
                            broken.append(StringDecoder.decode("", ""));
                            broken.append(key);
                        } catch (Throwable e) {
                            Logger6.logWarning(StringDecoder.decode("", ""));
                        }
                    }
                }

                // Runs only when at least one row failed to convert; the number of deleted rows
                // goes to the log.
                if(broken.length() > 0) {
                    broken.append(StringDecoder.decode("", "")).append(StringDecoder.decode("", ""))
                            .append(type);
                    String where = selection.substring(4);
                    int deleted = db.delete(StringDecoder.decode("", ""), where, null);
                    Logger6.logWarning(StringDecoder.decode("", ""), StringDecoder.decode("", ""), deleted);
                }
            } catch (Throwable e) {
                try {
                    if(!Logger6.isHandled(e)) {
                        e.printStackTrace();
                    }
                } finally {
                    if(cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }

                return null;
            }

            // On this path the cursor cannot be null, because a null cursor breaks out of the
            // block earlier.
            if(!cursor.isClosed()) {
                cursor.close();
            }

            return entries;
        }

        if(cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return null;
    }

    /**
     * Synchronized on the class, so two threads calling init at the same time still build only one
     * store. Later calls ignore their arguments and return the existing instance.
     */
    public static synchronized CacheStore init(Context context, List<TableSchema> schemas) {
        if(instance == null) {
            instance = new CacheStore(context, schemas);
        }

        return instance;
    }

    /**
     * Builds a where clause from type and key, and adds a timestamp condition only when timestamp
     * is nonzero. Timestamp 0 therefore matches rows at any time. Returns the deleteRows count,
     * which is 0 both on failure and when nothing matches.
     */
    public final int deleteMatching(int type, String key, long timestamp) {
        String where = (new StringBuilder(StringDecoder.decode("", "")))
                .append(type).append(StringDecoder.decode("", ""))
                .append(StringDecoder.decode("", "")).append(key).append(StringDecoder.decode("", ""))
                .append(timestamp == 0L ? ""
                        : (new StringBuilder(StringDecoder.decode("", ""))).append(timestamp).toString()).toString();
        return this.deleteRows(StringDecoder.decode("", ""), where, null, null);
    }

    /**
     * Filters download records by type and label, sorts with a fixed ordering clause, and converts
     * only the first row with cursorToTask. Returns null when no row matches, the database or
     * cursor is null, the row fails to convert, or anything throws.
     */
    public final DownloadRecord loadTask(int type, String label) {
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db == null) {
            return null;
        } else {
            noCursor: {
                DownloadRecord task = null;
                try {
                    String where = (new StringBuilder(StringDecoder.decode("", ""))).append(type).append(StringDecoder.decode("", ""))
                            .append(StringDecoder.decode("", "")).append(label).append(StringDecoder.decode("", ""))
                            .append(StringDecoder.decode("", "")).toString();
                    cursor = db.query(StringDecoder.decode("", ""), null, where, null, null, null, StringDecoder.decode("", ""));
                    if(cursor == null) {
                        break noCursor;
                    }

                    // On an empty result moveToFirst is false, so task stays null and is returned
                    // after the cursor is closed.
                    if(cursor.moveToFirst()) {
                        task = cursorToTask(cursor);
                    }
                } catch (Throwable e) {
                    try {
                        if(!Logger6.isHandled(e)) {
                            e.printStackTrace();
                        }
                    } finally {
                        if(cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    return null;
                }

                if(!cursor.isClosed()) {
                    cursor.close();
                }

                return task;
            }

            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            return null;
        }
    }

    /**
     * Counterpart of taskToValues, reading the same seven columns from the current row. Any
     * Throwable gives null, and loadTask and loadTasks then treat that row as missing.
     */
    public static DownloadRecord cursorToTask(Cursor cursor) {
        if(cursor == null) {
            return null;
        } else {
            try {
                DownloadRecord ret = new DownloadRecord();
                ret.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.label = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.tag = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.path = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.sizeBytes = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.level = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                ret.duration = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                return ret;
            } catch (Throwable e) {
                if(!Logger6.isHandled(e)) {
                    e.printStackTrace();
                }

                return null;
            }
        }
    }

    /**
     * Like loadTask, but the filter also includes the tag, a timestamp condition is added only
     * when timestamp is nonzero, and every row is read. Rows that cursorToTask cannot convert are
     * skipped without deleting them. Returns an empty list when nothing matches and null on
     * failure.
     */
    public final List<DownloadRecord> loadTasks(int type, String label, long timestamp, String tag) {
        Cursor cursor = null;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db == null) {
            return null;
        } else {
            noCursor: {
                List<DownloadRecord> tasks;
                try {
                    String where = (new StringBuilder(StringDecoder.decode("", ""))).append(type).append(StringDecoder.decode("", ""))
                            .append(StringDecoder.decode("", "")).append(label).append(StringDecoder.decode("", "")).append(StringDecoder.decode("", ""))
                            .append(StringDecoder.decode("", "")).append(tag).append(StringDecoder.decode("", ""))
                            .append(timestamp != 0L
                                    ? (new StringBuilder(StringDecoder.decode("", ""))).append(timestamp).toString() : "")
                            .toString();
                    cursor = db.query(StringDecoder.decode("", ""), null, where, null, null, null, StringDecoder.decode("", ""));
                    if(cursor == null) {
                        break noCursor;
                    }

                    tasks = new ArrayList<>();

                    while(cursor.moveToNext()) {
                        DownloadRecord task = cursorToTask(cursor);
                        if(task != null) {
                            tasks.add(task);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        if(!Logger6.isHandled(e)) {
                            e.printStackTrace();
                        }
                    } finally {
                        if(cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    return null;
                }

                if(!cursor.isClosed()) {
                    cursor.close();
                }

                return tasks;
            }

            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            return null;
        }
    }

    public final int deleteRowsCached(String table, String whereClause, String[] whereArgs, Callback2 callback, boolean immediate) {
        return this.deleteRows(table, whereClause, null, null);
    }

    /**
     * Wraps key and data in a CacheEntry stamped with System.currentTimeMillis, so every save
     * refreshes the timestamp, and stores it through saveKeyedEntry. Returns false for a blank
     * key, a failed write, or any Throwable.
     */
    public final boolean saveBlob(int type, String key, byte[] data, Callback2 callback) {
        boolean saved;
        try {
            CacheEntry entry = new CacheEntry();
            entry.id = type;
            entry.key = key;
            entry.timestamp = System.currentTimeMillis();
            entry.data = data;
            saved = this.saveKeyedEntry(entry);
        } catch (Throwable e) {
            if(!Logger6.isHandled(e)) {
                e.printStackTrace();
            }

            saved = false;
        }

        return saved;
    }

    /**
     * Synchronized on the store, so it never runs at the same time as deleteRows or insertRow on
     * the same instance. Returns an open cursor that the caller owns and must close, or null when
     * the database is unavailable or the query throws.
     */
    public final synchronized Cursor queryRowsWithOptions(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, Callback2 callback) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db != null) {
                cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
            }
        } catch (Throwable e) {
            if(!Logger6.isHandled(e)) {
                e.printStackTrace();
            }
        }

        return cursor;
    }

    /**
     * Static, but the helper lookup is inside the try, so a missing helper ends in false instead
     * of an exception. A null or blank key widens the filter to the type alone, removing every row
     * of that type. Returns true only when at least one row was deleted.
     */
    public static boolean deleteByTypeAndKey(int type, String key, Callback2 callback) {
        boolean deletedAny = false;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db != null) {
                boolean blankKey;
                if(key != null && key.trim().length() > 0) {
                    blankKey = false;
                } else {
                    blankKey = true;
                }

                // Example: key " " counts as blank, so the clause holds only the type condition;
                // key "a" adds the key condition as well.
                String where = blankKey
                        ? new StringBuilder(StringDecoder.decode("", "")).append(type).toString()
                        : new StringBuilder(StringDecoder.decode("", "")).append(type)
                                .append(StringDecoder.decode("", "")).append(StringDecoder.decode("", ""))
                                .append(key).append(StringDecoder.decode("", "")).toString();
                int deleted = db.delete(StringDecoder.decode("", ""), where, null);
                Logger6.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), deleted);
                if(deleted > 0) {
                    deletedAny = true;
                }
            }
        } catch (Throwable e) {
            if(!Logger6.isHandled(e)) {
                e.printStackTrace();
            }
        }

        return deletedAny;
    }

    /**
     * Converts with taskToValues and writes with replace. On success the returned row id is
     * written back into task.timestamp: if replace returns 42, task.timestamp becomes 42. Returns
     * false for a null task, values that fail taskToValues' checks, an unavailable database, a
     * replace result of -1, or any Throwable.
     */
    public final boolean saveTask(DownloadRecord task) {
        if(task == null) {
            return false;
        } else {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if(db != null) {
                    ContentValues values = taskToValues(task);
                    if(values != null) {
                        // SQLiteDatabase.replace returns -1 when the row could not be written, and
                        // the check below turns that into false.
                        long id = db.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""), values);
                        if(id >= 0L) {
                            Logger6.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            task.timestamp = id;
                            return true;
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Throwable e) {
                if(!Logger6.isHandled(e)) {
                    e.printStackTrace();
                }

                return false;
            }
        }
    }

    /**
     * Same flow as saveTask, but uses the six-column shape from entryToValues. On success the new
     * row id is stored in entry.id, so the next entryToValues call for this entry includes the id.
     */
    public final boolean saveEntry(CacheEntry entry) {
        if(entry == null) {
            return false;
        } else {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if(db != null) {
                    ContentValues values = entryToValues(entry);
                    if(values != null) {
                        long rowId = db.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""), values);
                        if(rowId >= 0L) {
                            Logger6.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            entry.id = rowId;
                            return true;
                        }
                    }
                }

                return false;
            } catch (Throwable e) {
                if(!Logger6.isHandled(e)) {
                    e.printStackTrace();
                }

                return false;
            }
        }
    }

    /**
     * Full counterpart of entryToValues, reading six columns from the current row; any Throwable
     * gives null.
     */
    public static CacheEntry cursorToEntry(Cursor cursor) {
        if(cursor == null) {
            return null;
        } else {
            try {
                CacheEntry entry = new CacheEntry();
                entry.id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                entry.type = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
                entry.tag = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                entry.owner = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                entry.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                entry.data = cursor.getBlob(cursor.getColumnIndex(StringDecoder.decode("", "")));
                return entry;
            } catch (Throwable e) {
                if(!Logger6.isHandled(e))
                    e.printStackTrace();

                return null;
            }
        }
    }

    /**
     * Static adapter used by WriteTask op 1; returns insertRow's value unchanged.
     */
    public static long insertWithOwner(CacheStore owner, String table, ContentValues values, Callback2 callback) {
        return owner.insertRow(table, values, callback);
    }

    /**
     * Builds one delete clause that covers the id of every given entry, so a single statement
     * removes them all. A null or empty list does nothing. Unlike the instance delete methods, it
     * takes no lock on the store.
     */
    public static void deleteEntries(List<CacheEntry> entries) {
        if(entries != null && entries.size() != 0) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db != null) {
                StringBuilder builder = new StringBuilder();
                for(CacheEntry entry : entries) {
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(StringDecoder.decode("", ""));
                    builder.append(entry.id);
                }

                String where = builder.toString();
                if(where.length() > 0) {
                    where = where.substring(4);
                }

                // Empties the builder once the clause has been copied into the where string.
                builder.setLength(0);

                try {
                    int deleted = db.delete(StringDecoder.decode("", ""), where, null);
                    Logger6.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), deleted);
                } catch (Throwable e) {
                    if(!Logger6.isHandled(e)) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Removes rows that match a fixed clause and returns the deleteRows count.
     */
    public final int deleteExpired() {
        StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
        DeviceProfile.peekInstance();
        String value = builder.append(StringDecoder.decode("", "")).toString();
        return this.deleteRows(StringDecoder.decode("", ""), value, null, null);
    }

    /**
     * Same flow as saveEntry, but uses keyedEntryToValues, so a blank key returns false before
     * anything is written. On success the row id goes into entry.id.
     */
    public final boolean saveKeyedEntry(CacheEntry entry) {
        if(entry == null) {
            return false;
        } else {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                if(db != null) {
                    ContentValues values = keyedEntryToValues(entry);
                    if(values != null) {
                        long rowId = db.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""), values);
                        if(rowId >= 0L) {
                            Logger6.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                            entry.id = rowId;
                            return true;
                        }
                    }
                }

                return false;
            } catch (Throwable e) {
                if(!Logger6.isHandled(e)) {
                    e.printStackTrace();
                }

                return false;
            }
        }
    }

    /**
     * Synchronized on the store. Returns 0 when the database is unavailable or the delete throws,
     * which looks the same to the caller as a clause that matched nothing.
     */
    public final synchronized int deleteRows(String table, String whereClause, String[] whereArgs, Callback2 callback) {
        int deleted = 0;

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db != null) {
                deleted = db.delete(table, whereClause, whereArgs);
            }
        } catch (Throwable e) {
            if(!Logger6.isHandled(e))
                e.printStackTrace();
        }

        return deleted;
    }

    /**
     * Despite the name, it writes with replace, so an existing row with the same unique key is
     * replaced. Returns the row id on success, -1 when replace fails (a warning is logged), and 0
     * when the database or values are null or anything throws.
     */
    public final synchronized long insertRow(String table, ContentValues values, Callback2 callback) {
        long rowId = 0L;
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if(db != null && values != null) {
                long replaced = db.replace(table, StringDecoder.decode("", ""), values);
                if(replaced >= 0L) {
                    Logger6.logInfo(StringDecoder.decode("", ""), table);
                } else {
                    Logger6.logWarning(StringDecoder.decode("", ""), table);
                }
                rowId = replaced;
            }
        } catch (Throwable e) {
            if(!Logger6.isHandled(e)) {
                e.printStackTrace();
            }
        }

        return rowId;
    }

    /**
     * Static adapter used by WriteTask op 3; passes every query option through unchanged.
     */
    public static Cursor queryWithOwner(CacheStore owner, boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit, Callback2 callback) {
        return owner.queryRowsWithOptions(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit, callback);
    }

    /**
     * A type of 0 or more filters by that type. A negative type leaves the clause null, and
     * SQLiteDatabase.delete then removes every row of the table, so -1 clears it. The count is
     * only logged.
     */
    public static void deleteById(int type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db == null) {
            return;
        }
        try {
            String where = null;
            if(type >= 0) {
                where = (new StringBuilder(StringDecoder.decode("", ""))).append(type).toString();
            }

            int deleted = db.delete(StringDecoder.decode("", ""), where, null);
            Logger6.logInfo(StringDecoder.decode("", ""), StringDecoder.decode("", ""), deleted);
        } catch (Throwable e) {
            if(!Logger6.isHandled(e)) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A negative type leaves the selection null and so reads every row; otherwise only rows of
     * that type are read. Each row is converted with cursorToEntry. The ids of rows that fail are
     * gathered, and those rows are deleted after the loop, while readable rows stay in the table
     * and are returned. Returns null on failure or a null cursor.
     */
    public final List<CacheEntry> loadAndDeleteEntries(int type) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if(db != null) {
            Cursor cursor = null;
            noCursor: {
                List<CacheEntry> entries;
                try {
                    String selection = null;
                    if(type >= 0) {
                        selection = (new StringBuilder(StringDecoder.decode("", ""))).append(type).toString();
                    }

                    cursor = db.query(StringDecoder.decode("", ""), null, selection, null, null, null, null);
                    if(cursor == null) {
                        break noCursor;
                    }

                    StringBuilder broken = new StringBuilder();
                    entries = new ArrayList<>();

                    while(cursor.moveToNext()) {
                        CacheEntry entry = cursorToEntry(cursor);
                        if(entry != null) {
                            entries.add(entry);
                        } else {
                            try {
                                // The id is the only handle for deleting a bad row; if it cannot
                                // be read either, the row is only logged and stays in the table.
                                long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                                broken.append(StringDecoder.decode("", ""));
                                broken.append(StringDecoder.decode("", ""));
                                broken.append(id);
                            } catch (Throwable e) {
                                Logger6.logWarning(StringDecoder.decode("", ""));
                            }
                        }
                    }

                    String joined = broken.toString();
                    // The delete runs only when at least one row failed to convert.
                    if(joined.length() > 0) {
                        String where = joined.substring(4);
                        int deleted = db.delete(StringDecoder.decode("", ""), where, null);
                        Logger6.logWarning(StringDecoder.decode("", ""), StringDecoder.decode("", ""), deleted);
                    }
                } catch (Throwable e) {
                    try {
                        if(!Logger6.isHandled(e)) {
                            e.printStackTrace();
                        }
                    } finally {
                        if(cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
                    }

                    return null;
                }

                if(!cursor.isClosed()) {
                    cursor.close();
                }

                return entries;
            }

            if(cursor != null && !cursor.isClosed()) {
                cursor.close();
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Static adapter used by WriteTask op 5; returns the map from loadMap as a raw type.
     */
    public static Map loadMapWithOwner(CacheStore owner, int type, Callback2 callback) {
        return owner.loadMap(type, callback);
    }

    /**
     * Turns the rows from takeEntriesByType into a key-to-blob map and skips entries whose data is
     * null. When two rows share a key, the later row wins through HashMap.put. retMap is set
     * before the loop, so a null list makes the loop throw inside the try, and the result is an
     * empty map, not null.
     */
    public final Map<String, byte[]> loadMap(int type, Callback2 callback) {
        Map<String, byte[]> retMap = null;

        try {
            List<CacheEntry> entries = takeEntriesByType(type);
            retMap = new HashMap<>();

            for(CacheEntry entry : entries) {
                byte[] data = entry.data;
                if(data != null) {
                    retMap.put(entry.key, data);
                }
            }
        } catch (Throwable e) {
            if(!Logger6.isHandled(e)) {
                e.printStackTrace();
            }
        }

        return retMap;
    }

    /**
     * Static adapter used by WriteTask op 4; returns saveBlob's result unchanged.
     */
    public static boolean saveBlobWithOwner(CacheStore owner, int type, String key, byte[] data, Callback2 callback) {
        return owner.saveBlob(type, key, data, callback);
    }

    /**
     * A thread that carries the arguments for one store operation in public fields; the caller
     * sets the fields its op needs before the thread runs. The codes are 1 insert, 2 delete, 3
     * query, 4 save blob, 5 load map and 6 delete by type and key. Any other code does nothing.
     * Results of the calls are not kept.
     */
    public final class WriteTask extends Thread {
        public CacheStore owner;
        public String table;
        public String[] selectionArguments;
        public String[] whereArguments;
        public Callback2 callback;
        public ContentValues values;
        public String key;
        public byte[] data;
        public int type;
        public int op;
        public String orderBy;
        public String[] columns;
        public String having;
        public String groupBy;
        public boolean distinct;
        public String whereClause;
        public String limit;
        public String selection;

        /**
         * Fills the fields read by ops 4, 5 and 6; op 5 uses only the type.
         */
        public final void setPayload(int type, String key, byte[] data) {
            this.type = type;
            this.key = key;
            this.data = data;
        }

        /**
         * Binds the task to the enclosing store, so ops 1 to 5 act on that instance. Fields other
         * than op and callback stay null or zero until set.
         */
        public WriteTask(int op, Callback2 callback) {
            this.owner = CacheStore.this;
            this.op = op;
            this.callback = callback;
        }

        @Override
        public final void run() {
            // Each case passes its fields to a static adapter and then returns; op 6 calls the
            // static delete directly, so it does not depend on owner.
            switch(this.op) {
                case 1:
                    CacheStore.insertWithOwner(this.owner, this.table, this.values, this.callback);
                    return;
                case 2:
                    // For op 2 the where arguments come from selectionArguments, not from
                    // whereArguments.
                    CacheStore.deleteWithOwner(this.owner, this.table, this.whereClause, this.selectionArguments, this.callback);
                    return;
                case 3:
                    // For op 3 the selection arguments come from whereArguments, and the returned
                    // cursor is not kept.
                    CacheStore.queryWithOwner(this.owner, this.distinct, this.table, this.columns, this.selection, this.whereArguments, this.groupBy, this.having, this.orderBy, this.limit, this.callback);
                    return;
                case 4:
                    CacheStore.saveBlobWithOwner(this.owner, this.type, this.key, this.data, this.callback);
                    return;
                case 5:
                    CacheStore.loadMapWithOwner(this.owner, this.type, this.callback);
                    return;
                case 6:
                    CacheStore.deleteByTypeAndKey(this.type, this.key, this.callback);
                    break;
                default:
                    break;
            }
        }
    }
}
