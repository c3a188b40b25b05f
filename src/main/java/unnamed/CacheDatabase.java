/*
 * Keeps a SQLite-backed cache behind one shared helper: getOrCreate makes a static instance, and
 * its constructor sets the static dbHelper that every method, static or not, opens the writable
 * database from. Static converters turn cursor rows into RequestRecord or CachedEntry objects and
 * turn those objects back into ContentValues. The query methods use these converters and delete
 * rows they cannot read, while the replace methods write rows and store the returned row ID in the
 * object's timestamp. Generic row helpers wrap delete, replace and query with logging and return 0
 * or null on failure. DbTask runs one of these operations by type code off the caller's thread, as
 * cacheEntry does when not synced.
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

/**
 * 数据缓存库        
 *
 */
public final class CacheDatabase
{
    /**
     * Set by the first getOrCreate call and not cleared anywhere here; stays null until then.
     */
    public static CacheDatabase instance          = null;

    /**
     * Static, so it is shared by all instances and is replaced each time a CacheDatabase is
     * constructed. The static methods that read it need some instance to have been constructed
     * first.
     */
    public static DatabaseHelper dbHelper;

    /**
     * 获取实例对象
     * @return 对象
     */
    public synchronized static CacheDatabase getInstance()
    {
        // Returns null until getOrCreate has run at least once.
        return instance;
    }

    /**
     * 获取实例对象
     *
     * @param ctx
     *            上下文
     * @param cfgDBVers
     * @return 对象
     */
    public synchronized static CacheDatabase getOrCreate(Context ctx, List<ConfigItem> cfgDBVers)
    {
        // Synchronized on the class, so concurrent first calls create a single instance; later
        // calls return it and ignore both arguments.
        if (instance == null)
        {
            instance = new CacheDatabase(ctx, cfgDBVers);
        }

        return instance;
    }

    /**
     * 构造函数
     * 
     * @param ctx
     *            上下文
     * @param cfgVers
     */
    public CacheDatabase(Context ctx, List<ConfigItem> cfgVers)
    {
        // Writes the static helper, so constructing directly instead of through getOrCreate swaps
        // the helper that every other instance uses.
        dbHelper = new DatabaseHelper(ctx, cfgVers);
    }

    /**
     * These static forwarders let DbTask.run reach instance methods through an explicit
     * CacheDatabase; each passes its arguments through unchanged and returns the instance method's
     * result.
     */
    public static Map loadMapFrom(CacheDatabase db, int code, Callback2 listener)
    {
        return db.loadMap(code, listener);
    }

    public static Cursor queryFrom(CacheDatabase db, boolean distinct, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit, Callback2 listener)
    {
        return db.queryRows(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit,
                listener);
    }

    public static long insertInto(CacheDatabase db, String table, ContentValues values, Callback2 listener)
    {
        return db.insertRow(table, values, listener);
    }

    public static int deleteFrom(CacheDatabase db, String table, String whereClause, String[] whereArgs, Callback2 listener)
    {
        return db.deleteRows(table, whereClause, whereArgs, listener);
    }

    public static boolean insertBytesFrom(CacheDatabase db, int code, String key, byte[] data, Callback2 listener)
    {
        return db.insertEntry(code, key, data, listener);
    }

    /**
     * Holds in public fields the arguments any operation might need; the caller fills only those
     * that opType uses before running it. As an inner class it works against its enclosing
     * CacheDatabase.
     */
    public final class DbTask extends Thread
    {
        public int opType;
        public int code;
        public String whereClause;
        public String[] whereArgs;
        public boolean distinct;
        public String table;
        public String selection;
        public String[] columns;
        public String[] selectionArgs;
        public String groupBy;
        public String having;
        public String orderBy;
        public String limit;
        public ContentValues values;
        public Callback2 listener;
        public String key;
        public byte[] data;

        public DbTask(int type, Callback2 listener)
        {
            this.opType = type;
            this.listener = listener;
        }

        /**
         * Fills the fields that types 4 and 6 read: type 6 uses code and key, and type 4 also uses
         * data.
         */
        public final void setArgs(int code, String key, byte[] data)
        {
            this.code = code;
            this.key = key;
            this.data = data;
        }

        @Override
        public final void run()
        {
            // Type codes are 1 insert row, 2 delete rows, 3 query, 4 store keyed bytes, 5 load map
            // and 6 delete by key. The Cursor from type 3 and the map from type 5 are not kept,
            // and any other value does nothing.
            switch (opType)
            {
                case 1:
                    CacheDatabase.insertInto(CacheDatabase.this, table, values, listener);
                    break;
                case 2:
                    CacheDatabase.deleteFrom(CacheDatabase.this, table, whereClause, whereArgs, listener);
                    break;
                case 3:
                    CacheDatabase.queryFrom(CacheDatabase.this, distinct, table, columns, selection, selectionArgs,
                            groupBy, having, orderBy, limit, listener);
                    break;
                case 4:
                    CacheDatabase.insertBytesFrom(CacheDatabase.this, code, key, data, listener);
                    break;
                case 5:
                    CacheDatabase.loadMapFrom(CacheDatabase.this, code, listener);
                    break;
                case 6:
                    CacheDatabase.deleteByKey(code, key, listener);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 数据行转对象实体
     * @param cursor 数据行
     * @return 对象实体
     */
    public static RequestRecord readPage(Cursor cursor)
    {
        if (cursor == null)
        {
            return null;
        }

        // Column names come from decoded strings. When getColumnIndex does not find a column it
        // yields -1, the getter then fails, and the catch turns that into a logged null, so
        // callers treat the row as unreadable.
        try
        {
            RequestRecord page = new RequestRecord();
            page.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            page.url = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
            page.errorMessage = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
            page.contentType = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
            page.elapsedMillis = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            page.statusCode = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
            page.sizeBytes = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));

            return page;
        }
        catch (Throwable ex)
        {
            // Falls back to printing the stack trace only when AppLog.warn returns false; the same
            // pattern recurs in every catch below.
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 从数据行保存到对象实体
     * @param cursor 数据行
     * @return 对象实体
     */
    public static CachedEntry readFullEntry(Cursor cursor)
    {
        if (cursor == null)
        {
            return null;
        }
        try
        {
            CachedEntry entry = new CachedEntry();
            // Reads the six columns of a full entry at the cursor's current row; the cursor is
            // neither moved nor closed here.
            entry.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            entry.type = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
            entry.key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
            entry.author = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
            entry.expiry = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            entry.data = cursor.getBlob(cursor.getColumnIndex(StringDecoder.decode("", "")));

            return entry;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 从数据行读取到对象
     * @param cursor 数据行
     * @return 对象
     */
    public static CachedEntry readKeyedEntry(Cursor cursor)
    {
        if (cursor == null)
        {
            return null;
        }
        try
        {
            CachedEntry entry = new CachedEntry();
            // Reads only four columns, and the key goes into tag rather than key. queryEntries
            // relies on a null result here to purge the row.
            entry.timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            entry.expiry = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            entry.tag = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
            entry.data = cursor.getBlob(cursor.getColumnIndex(StringDecoder.decode("", "")));

            return entry;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 转内容值
     * @param record 请求对象
     * @return 内容值
     */
    public static ContentValues toContentValues(RequestRecord record)
    {
        if (record == null)
        {
            return null;
        }
        try
        {
            ContentValues values = new ContentValues();
            // A record is written only with a positive timestamp and a non-empty url; otherwise
            // null is returned. For example, timestamp 0 yields null, and replacePage then returns
            // false without writing.
            if (record.timestamp > 0 && !TextUtils.isEmpty(record.url))
            {
                values.put(StringDecoder.decode("", ""), record.timestamp);
                values.put(StringDecoder.decode("", ""), record.url);
                values.put(StringDecoder.decode("", ""), record.elapsedMillis);
                values.put(StringDecoder.decode("", ""), record.statusCode);
                values.put(StringDecoder.decode("", ""), record.contentType);
                values.put(StringDecoder.decode("", ""), record.errorMessage);
                values.put(StringDecoder.decode("", ""), record.sizeBytes);

                return values;
            }
            return null;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 缓存实体对象
     * @param entry 实体对象
     * @return 内容值
     */
    public static ContentValues entryToValues(CachedEntry entry)
    {
        if (entry == null)
        {
            return null;
        }
        try
        {
            ContentValues values = new ContentValues();
            // Timestamp is put only when positive, so zero or less leaves that column out of the
            // values and the database supplies it when replace inserts the row.
            if (entry.timestamp > 0)
            {
                values.put(StringDecoder.decode("", ""), entry.timestamp);
            }
            values.put(StringDecoder.decode("", ""), entry.type);
            values.put(StringDecoder.decode("", ""), entry.key);
            values.put(StringDecoder.decode("", ""), entry.author);
            values.put(StringDecoder.decode("", ""), entry.expiry);
            // A null data array is left out rather than stored as a null value.
            if (entry.data != null)
            {
                values.put(StringDecoder.decode("", ""), entry.data);
            }

            return values;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 从缓存实体到内容值
     * @param entry 实体对象
     * @return 内容值
     */
    public static ContentValues entryToValuesWithKey(CachedEntry entry)
    {
        if (entry == null)
        {
            return null;
        }
        // A null tag, or one that is whitespace only, yields null before any values are built, so
        // replaceKeyedEntry returns false.
        if (entry.tag == null || entry.tag.trim().length() <= 0)
        {
            return null;
        }
        try
        {
            ContentValues values = new ContentValues();
            if (entry.timestamp > 0)
            {
                values.put(StringDecoder.decode("", ""), entry.timestamp);
            }
            values.put(StringDecoder.decode("", ""), entry.tag);
            values.put(StringDecoder.decode("", ""), entry.expiry);
            if (entry.data != null)
            {
                values.put(StringDecoder.decode("", ""), entry.data);
            }

            return values;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    public static void deleteEntriesByCode(int code)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null)
        {
            return;
        }
        try
        {
            // A negative code gives a null where clause, which makes delete remove every row of
            // the table. Code 5 instead appends 5 to the decoded prefix, limiting the delete to
            // that code.
            String where = code >= 0 ? StringDecoder.decode("", "") + code : null;
            int rows = db.delete(StringDecoder.decode("", ""), where, null);
            AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), rows);
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
        }
    }

    public static void deleteEntries(List<CachedEntry> entries)
    {
        // A null or empty list returns at once without opening the database.
        if (entries == null || entries.size() == 0)
        {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null)
        {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // For each entry the loop appends a separator, a decoded condition prefix and that entry's
        // timestamp, so the conditions are chained end to end.
        for (CachedEntry entry : entries)
        {
            builder.append(StringDecoder.decode("", ""));
            builder.append(StringDecoder.decode("", ""));
            builder.append(entry.timestamp);
        }
        String where = builder.toString();
        // substring(4) drops the first four characters of the clause. The text appended first in
        // each loop pass must therefore be four characters long for the clause to begin at its
        // first condition.
        if (where.length() > 0)
        {
            where = where.substring(4);
        }
        builder.setLength(0);
        try
        {
            int rows = db.delete(StringDecoder.decode("", ""), where, null);
            AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), rows);
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
        }
    }

    public final int deleteExpired()
    {
        // Builds the where clause from two decoded pieces and deletes through deleteRows,
        // returning its row count, or 0 on failure.
        StringBuilder builder = new StringBuilder(StringDecoder.decode("", ""));
        AppConfig.getInstance();
        builder.append(StringDecoder.decode("", ""));

        return deleteRows(StringDecoder.decode("", ""), builder.toString(), null, null);
    }

    public final boolean replaceEntry(CachedEntry entry)
    {
        if (entry == null)
        {
            return false;
        }
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null)
            {
                return false;
            }
            // Converts through entryToValues, then uses replace, so a row that conflicts on a
            // unique key is removed before the new one is inserted. The row ID that replace
            // returns is written back into entry.timestamp, and -1 means failure.
            ContentValues values = entryToValues(entry);
            if (values == null)
            {
                return false;
            }
            long ts = db.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""), values);
            if (ts >= 0)
            {
                AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                entry.timestamp = ts;
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return false;
        }
    }

    public final boolean replaceKeyedEntry(CachedEntry entry)
    {
        if (entry == null)
        {
            return false;
        }
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null)
            {
                return false;
            }
            // Same flow as replaceEntry but through entryToValuesWithKey, so a blank tag fails
            // before any write.
            ContentValues values = entryToValuesWithKey(entry);
            if (values == null)
            {
                return false;
            }
            long ts = db.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""), values);
            if (ts >= 0)
            {
                AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                entry.timestamp = ts;
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return false;
        }
    }

    public final List<CachedEntry> queryEntries(int code)
    {
        Cursor cursor = null;
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null)
            {
                return null;
            }
            StringBuilder builder;
            // The where clause is a decoded prefix followed by the code, built by string
            // concatenation.
            String where = StringDecoder.decode("", "") + code;
            cursor = db.query(StringDecoder.decode("", ""), null, where, null, null, null, null);
            if (cursor == null)
            {
                return null;
            }

            builder = new StringBuilder();
            List<CachedEntry> results = new ArrayList<CachedEntry>();
            String key = null;
            CachedEntry entry = null;
            // Rows that readKeyedEntry cannot read are not returned; instead their key column is
            // collected into builder so they can be deleted after the loop. If even the key cannot
            // be read, only a warning is logged and the row stays in the table.
            while (cursor.moveToNext())
            {
                entry = readKeyedEntry(cursor);
                if (entry != null)
                {
                    results.add(entry);
                }
                else
                {
                    try
                    {
                        key = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(key);
                    }
                    catch (Throwable ex)
                    {
                        AppLog.warnMessage(StringDecoder.decode("", ""));
                    }
                }
            }

            // Appends the code as a final condition and strips the first four characters. It then
            // deletes all collected rows in one statement before returning the readable ones.
            if (builder.length() > 0)
            {
                builder.append(StringDecoder.decode("", "")).append(StringDecoder.decode("", "")).append(code);
                where = builder.toString().substring(4);
                int rows = db.delete(StringDecoder.decode("", ""), where, null);
                AppLog.warnMessage(StringDecoder.decode("", ""), StringDecoder.decode("", ""), rows);
            }
            return results;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
        finally
        {
            // Closes the cursor on every path, including the early returns and the catch.
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
    }

    public final List<CachedEntry> queryFullEntries(int code)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null)
        {
            return null;
        }
        Cursor cursor = null;
        try
        {
            // As in deleteEntriesByCode, a negative code leaves the where clause null and selects
            // every row of the table.
            String where = code >= 0 ? StringDecoder.decode("", "") + code : null;
            cursor = db.query(StringDecoder.decode("", ""), null, where, null, null, null, null);
            if (cursor == null)
            {
                return null;
            }

            StringBuilder builder = new StringBuilder();
            List<CachedEntry> results = new ArrayList<CachedEntry>();
            CachedEntry entry = null;
            // Unreadable rows are collected by their timestamp column and deleted after the loop,
            // while readable ones are returned. If the timestamp itself cannot be read, only a
            // warning is logged.
            while (cursor.moveToNext())
            {
                entry = readFullEntry(cursor);
                if (entry != null)
                {
                    results.add(entry);
                }
                else
                {
                    try
                    {
                        long timestamp = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(StringDecoder.decode("", ""));
                        builder.append(timestamp);
                    }
                    catch (Throwable ex)
                    {
                        AppLog.warnMessage(StringDecoder.decode("", ""));
                    }
                }
            }

            String invalid = builder.toString();
            if (invalid.length() > 0)
            {
                // This delete is built only from the collected timestamps and is not narrowed by
                // the code.
                int rows = db.delete(StringDecoder.decode("", ""), invalid.substring(4), null);
                AppLog.warnMessage(StringDecoder.decode("", ""), StringDecoder.decode("", ""), rows);
            }
            return results;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
    }

    public final List<RequestRecord> queryPages(int code, String host, long timeStamp, String pageUrl)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null)
        {
            return null;
        }
        Cursor cursor = null;
        try
        {
            StringBuilder builder = new StringBuilder();

            // The filter is built from the code, the host and the page URL, each pasted into the
            // clause between decoded pieces. A timeStamp of 0 adds no time condition.
            builder.append(StringDecoder.decode("", "")).append(code);
            builder.append(StringDecoder.decode("", "")).append(StringDecoder.decode("", "")).append(host)
                    .append(StringDecoder.decode("", ""));
            builder.append(StringDecoder.decode("", "")).append(StringDecoder.decode("", "")).append(pageUrl)
                    .append(StringDecoder.decode("", ""));
            if (timeStamp != 0)
            {
                builder.append(StringDecoder.decode("", "")).append(timeStamp);
            }

            String where = builder.toString();
            // Rows come back in a decoded order clause; rows that readPage cannot read are skipped
            // here, not deleted.
            cursor = db.query(StringDecoder.decode("", ""), null, where, null, null, null,
                    StringDecoder.decode("", ""));
            if (cursor == null)
            {
                return null;
            }
            List<RequestRecord> results = new ArrayList<RequestRecord>();
            RequestRecord entry = null;
            while (cursor.moveToNext())
            {
                entry = readPage(cursor);
                if (entry != null)
                {
                    results.add(entry);
                }
            }

            return results;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
    }

    public final RequestRecord queryPage(int code, String url)
    {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db == null)
        {
            return null;
        }
        Cursor cursor = null;
        try
        {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.decode("", "")).append(code);
            builder.append(StringDecoder.decode("", "")).append(StringDecoder.decode("", "")).append(url)
                    .append(StringDecoder.decode("", "")).append(StringDecoder.decode("", ""));

            String where = builder.toString();
            cursor = db.query(StringDecoder.decode("", ""), null, where, null, null, null,
                    StringDecoder.decode("", ""));
            if (cursor == null)
            {
                return null;
            }
            RequestRecord entry = null;
            // Only the first row in the decoded order is read; when nothing matches, entry stays
            // null and null is returned.
            if (cursor.moveToFirst())
            {
                entry = readPage(cursor);
            }
            return entry;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
        finally
        {
            if (cursor != null && !cursor.isClosed())
            {
                cursor.close();
            }
        }
    }

    public final boolean replacePage(RequestRecord record)
    {
        if (record == null)
        {
            return false;
        }
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null)
            {
                return false;
            }
            ContentValues values = toContentValues(record);
            if (values == null)
            {
                return false;
            }
            long ts = db.replace(StringDecoder.decode("", ""), StringDecoder.decode("", ""), values);
            if (ts >= 0)
            {
                AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
                // On success the row ID from replace overwrites record.timestamp, so callers can
                // read it back from the record they passed in.
                record.timestamp = ts;
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return false;
        }
    }

    public final int deleteRecords(int code, String url, long timeStamp)
    {
        // A timeStamp of 0 drops the time condition, so every row for the code and url is deleted;
        // any other value narrows the delete to that timestamp.
        String where = StringDecoder.decode("", "") + code + StringDecoder.decode("", "")
                + StringDecoder.decode("", "") + url + StringDecoder.decode("", "")
                + (timeStamp == 0 ? "" : StringDecoder.decode("", "") + timeStamp);

        return deleteRows(StringDecoder.decode("", ""), where, null, null);
    }

    public final synchronized int deleteRows(String tableName, String where, String[] args, Callback2 listener)
    {
        // Synchronized on this instance, like insertRow and queryRows, so these three never
        // overlap for one object. The listener is not used. Returns 0 when there is no database or
        // on any exception, so 0 covers failures as well as no matches.
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null)
            {
                return 0;
            }
            else
            {
                return db.delete(tableName, where, args);
            }
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return 0;
        }
    }

    public final int deleteRowsFlagged(String tableName, String where, String[] args, Callback2 listener, boolean synced)
    {
        // Delegates to deleteRows without a listener; the flag is not read.
        return deleteRows(tableName, where, null, null);
    }

    public final synchronized long insertRow(String tableName, ContentValues values, Callback2 listener)
    {
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null || values == null)
            {
                // Returns 0, not -1, when there is no database or no values, and likewise on
                // exception.
                return 0;
            }
            // Uses replace rather than insert, so a row that collides on a unique constraint is
            // swapped out. The result is the new row ID, or -1, which is logged as a warning and
            // returned unchanged.
            long ts = db.replace(tableName, StringDecoder.decode("", ""), values);
            if (ts >= 0)
            {
                AppLog.debug(StringDecoder.decode("", ""), tableName);
            }
            else
            {
                AppLog.warnMessage(StringDecoder.decode("", ""), tableName);
            }
            return ts;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return 0;
        }
    }

    public final long insertRowFlagged(String tableName, ContentValues values, Callback2 listener, boolean synced)
    {
        // Delegates to insertRow without a listener; the flag is not read.
        return insertRow(tableName, values, null);
    }

    public final Cursor queryRowsFlagged(String tableName, String[] columns, String selection, String[] selectionArgs,
            Callback2 listener, boolean synced)
    {
        return queryRows(false, tableName, columns, selection, null, null, null, null, null, null);
    }

    public final synchronized Cursor queryRows(boolean distinct, String tableName, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit, Callback2 listener)
    {
        try
        {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null)
            {
                return null;
            }
            // The returned Cursor belongs to the caller, who must close it; nothing here closes
            // it.
            return db.query(distinct, tableName, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return null;
        }
    }

    public final boolean insertEntry(int code, String tag, byte[] data, Callback2 listener)
    {
        try
        {
            CachedEntry entry = new CachedEntry();
            // The code is stored in timestamp, so entryToValuesWithKey puts it only when positive:
            // code 3 puts 3, while code 0 leaves the column out. After a successful write,
            // replaceKeyedEntry overwrites timestamp with the row ID.
            entry.timestamp = code;
            entry.tag = tag;
            // expiry holds the current time in milliseconds at the moment of the write.
            entry.expiry = System.currentTimeMillis();
            entry.data = data;

            return replaceKeyedEntry(entry);
        }
        catch (Throwable tr)
        {
            if (!AppLog.warn(tr))
            {
                tr.printStackTrace();
            }
            return false;
        }
    }

    public static boolean deleteByKey(int code, String key, Callback2 listener)
    {
        try
        {
            // Static and reads dbHelper directly, so DbTask type 6 calls it without going through
            // an instance; failures inside the try return false.
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (db == null)
            {
                return false;
            }

            String where = null;
            // A null or whitespace-only key deletes every row for the code. Otherwise the key,
            // pasted between decoded pieces, narrows the delete to that key. The result is true
            // only when at least one row was removed.
            if (key == null || key.trim().length() <= 0)
            {
                where = StringDecoder.decode("", "") + code;
            }
            else
            {
                where = StringDecoder.decode("", "") + code + StringDecoder.decode("", "")
                        + StringDecoder.decode("", "") + key + StringDecoder.decode("", "");
            }
            int rows = db.delete(StringDecoder.decode("", ""), where, null);
            AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("", ""), rows);

            return rows > 0;
        }
        catch (Throwable ex)
        {
            if (!AppLog.warn(ex))
            {
                ex.printStackTrace();
            }
            return false;
        }
    }

    public final boolean deleteByKeyFlagged(int code, String key, Callback2 listener, boolean synced)
    {
        // Delegates to deleteByKey without a listener; the flag is not read.
        return deleteByKey(code, key, null);
    }

    public final Map<String, byte[]> loadMap(int type, Callback2 listener)
    {
        Map<String, byte[]> results = null;
        try
        {
            // If queryEntries returns null, the loop below throws, and the catch returns the empty
            // map already created.
            List<CachedEntry> entries = queryEntries(type);
            results = new HashMap<String, byte[]>();
            for (CachedEntry entry : entries)
            {
                String key = entry.tag;
                // Entries with null data are skipped. For duplicate tags the later row wins, since
                // put overwrites the earlier value.
                if (entry.data != null)
                {
                    results.put(key, entry.data);
                }
            }
            return results;
        }
        catch (Throwable tr)
        {
            if (!AppLog.warn(tr))
            {
                tr.printStackTrace();
            }
            return results;
        }
    }

    public final Map<String, byte[]> loadMapFlagged(int type, Callback2 listener, boolean synced)
    {
        // Delegates to loadMap without a listener; the flag is not read.
        return loadMap(type, null);
    }

    public final boolean cacheEntry(int code, String key, byte[] data, Callback2 listener, boolean synced)
    {
        // When synced, the write runs on the calling thread and its real result is returned.
        // Otherwise a type 4 DbTask is queued on the shared pool and true is returned at once,
        // whatever the write's later outcome.
        if (synced)
        {
            return insertEntry(code, key, data, null);
        }
        else
        {
            // The task is given a null listener, so nothing reports back when the queued write
            // finishes.
            DbTask task = new DbTask(4, null);
            task.setArgs(code, key, data);
            ThreadPoolManager.getInstance().execute(task);
            return true;
        }
    }
}
