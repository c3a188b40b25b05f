/*
 * Stores, merges, loads and uploads event records of types 0 to 6, using a local database as a
 * queue between capture and send. fillPayload attaches log text and log bytes from the data
 * provider, and sendOrStore saves a record, either alone or folded into one merged record when
 * enough pending rows share its activity name. collectPending reads rows back, deletes stale,
 * exhausted or other-app rows and returns the rest for sendRecords, which serializes them into one
 * request. The upload callback feeds updateSendState, which raises each record's upload count and
 * sets its success flag. Each row keeps small metadata columns for quick scans (TimedTask) next to
 * the whole record marshalled as a Parcel blob, which is reloaded by id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LogUploader {
    /**
     * Used by sendRecords as the context passed to buildUploadRequest and to request wrapping.
     */
    public Context context;
    /**
     * Only sendOrStore uses this instance; every other database access goes through
     * CacheDatabase.getInstance().
     */
    public CacheDatabase dbHelper;
    /**
     * sendRecords checks its enabled flag before building anything, so a disabled config drops the
     * batch without touching the store.
     */
    public ConfigManager settings;
    /**
     * Source of log text and log bytes in fillPayload; when present and not enabled, sendOrStore
     * returns true without storing anything.
     */
    public Callback2 dataProvider;

    /**
     * Static, so each constructor call overwrites it for every instance; both send paths in
     * sendRecords pass it to UploadTransport.
     */
    public static int sourceId;

    /**
     * Stores the collaborators used later and sets the shared static sourceId from srcId.
     */
    public LogUploader(int srcId, Context context,
                       UploadTransport transport,
                       CacheDatabase dbHelper, ConfigManager settings,
                       InitCallback.Listener configManagerInterface,
                       Callback2 dataProvider) {
        sourceId = srcId;
        this.context = context;
        this.dbHelper = dbHelper;
        this.settings = settings;
        this.dataProvider = dataProvider;
    }

    /**
     * Fills record.userData and record.userDataBytes from the data provider for types 0 to 6; a
     * null record, a null provider or any other type leaves the record unchanged. Any throwable is
     * caught and logged, so a failing provider never stops the caller.
     */
    public final void fillPayload(EventRecord2 record) {
        if (record == null || dataProvider == null) {
            return;
        }
        try {
            AppLog.info(StringDecoder.decode("", ""));
            switch (record.type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    // The log text becomes a one-entry tag map under a fixed key; with no text the
                    // map stays null and userData is not touched.
                    String logText = dataProvider != null ?
                            dataProvider.getLogText() : null;
                    Map<String, String> logTags = null;
                    if (logText != null) {
                        logTags = new HashMap<String, String>(1);
                        logTags.put(StringDecoder.decode("", ""), logText);
                    }
                    if (logTags != null && logTags.size() > 0) {
                        // Replaces any userData the record already had, sized to the tag count,
                        // keeping insertion order for the later metadata send.
                        record.userData =
                                new LinkedHashMap<String, String>(
                                        logTags.size());
                        for (Map.Entry<String, String> m : logTags
                                .entrySet()) {
                            // Blank or null keys are skipped, so they never reach the upload
                            // metadata.
                            if (m.getKey() != null
                                    && m.getKey().trim().length() > 0) {
                                String key = m.getKey();
                                // Keys keep only their first 100 characters; a 150-character key
                                // keeps characters 0 to 99 and a warning is logged.
                                if (key.length() > 100) {
                                    key = key.substring(0, 100);
                                    AppLog.warnMessage(StringDecoder.decode("", ""),
                                            100, key);
                                }
                                String value;
                                // Long values keep their tail rather than their head: a
                                // 45000-character value becomes substring(15000), its last 30000
                                // characters. Blank values skip truncation whatever their length.
                                if (m.getValue() != null
                                        && m.getValue().trim().length() > 0
                                        && m.getValue().length() > 30000) {
                                    value = m.getValue().substring(
                                            m.getValue().length() - 30000);
                                    AppLog.warnMessage(StringDecoder.decode("", ""),
                                            key, 30000);
                                } else {
                                    // String concatenation turns a null value into the text "null"
                                    // instead of storing null.
                                    value = "" + m.getValue();
                                }
                                record.userData.put(key, value);
                                AppLog.info(StringDecoder.decode("", ""), key, value.length());
                            }
                        }
                    }
                    AppLog.info(StringDecoder.decode("", ""));
                    // The raw log bytes are stored unchanged; unlike the text, an array longer
                    // than 30000 bytes is only warned about, not cut.
                    byte[] reportData = dataProvider != null ?
                            dataProvider.getLogData() : null;
                    record.userDataBytes = reportData;
                    if (reportData != null) {
                        if (reportData.length > 30000) {
                            AppLog.warnMessage(StringDecoder.decode("", ""),
                                    record.userDataBytes.length, 30000);
                        }
                        AppLog.info(StringDecoder.decode("", ""), record.userDataBytes.length);
                    }
                    break;
                }
                default:
                    return;
            }
        } catch (Throwable tr) {
            // Logs the throwable's class name, then prints the stack trace only when AppLog.warn
            // reports it did not handle it; the same fallback appears throughout this class.
            AppLog.warnMessage(StringDecoder.decode("", ""), tr.getClass().getName());
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Wraps one record in a list and hands it to sendRecords with a 5000 ms delay, which only
     * applies when recursiveCall is true.
     */
    public final void sendRecord(EventRecord2 record, long delay,
                                 boolean recursiveCall) {
        AppLog.info(StringDecoder.decode("", ""));
        List<EventRecord2> list = new ArrayList<EventRecord2>();
        list.add(record);
        sendRecords(list, 5000L, recursiveCall);
        int type = record.type;
    }

    /**
     * Delegates to sendOrStore with a fixed int; sendOrStore's result is returned unchanged.
     */
    public final boolean trySend(EventRecord2 record) {
        return sendOrStore(record, 0XF8A432EB);
    }

    /**
     * Returns true when nothing is stored because the provider is disabled, or when the record was
     * folded into a merged record; returns false when it is saved as its own row.
     */
    public final boolean sendOrStore(EventRecord2 record, int recursiveCall) {
        int type = record.type;
        if (dataProvider != null && !dataProvider.isEnabled()) {
            return true;
        }
        // Every type except 2 also writes a type-1 CachedEntry built from the record's entry key,
        // url and timestamp. CacheDatabase.deleteEntryById(1) runs first, then replaceEntry writes
        // through this instance's dbHelper.
        if (record.type != 2) {
            CachedEntry feedback = new CachedEntry();
            feedback.type = 1;
            feedback.key = record.entryKey;
            feedback.author = record.url;
            feedback.expiry = record.timestamp;
            CacheDatabase.deleteEntryById(1);
            dbHelper.replaceEntry(feedback);
            AppLog.infoAlt(StringDecoder.decode("", ""));
        } else {
            AppLog.infoAlt(StringDecoder.decode("", ""));
        }
        // Metadata of every pending row, read without unmarshalling full records; null only when
        // the query cursor is null.
        List<TimedTask> tasks = queryPending();
        List<TimedTask> entries = null;
        if (tasks != null && tasks.size() > 0) {
            entries = new ArrayList<TimedTask>(10);
            List<TimedTask> sameActivityEntries =
                    new ArrayList<TimedTask>(10);
            // tasks is non-empty here, so filterExpired returns a list: uploaded rows older than a
            // day. They are taken out of tasks so they are not counted for merging, and they are
            // deleted on both exit paths below.
            entries.addAll(filterExpired(tasks));
            tasks.removeAll(entries);
            // Merging is skipped in debug mode or when EventManager.mergeEnabled is false; the
            // record is then always saved on its own.
            if (!SdkInitializer.debug && EventManager.mergeEnabled) {
                boolean skipMyTasks = false;
                for (TimedTask r : tasks) {
                    // record.activityName must be non-null here, or equals throws. Rows for the
                    // same activity are collected, and any one already merged forces a merge.
                    if (record.activityName.equals(r.activityName)) {
                        if (r.merged) {
                            skipMyTasks = true;
                        }
                        sameActivityEntries.add(r);
                    }
                }
                // Merges when a merged row already exists or when the same-activity rows plus this
                // record reach 5. With 4 matching rows, 4 + 1 = 5 merges; with 3, 3 + 1 = 4 and
                // the record is stored alone.
                if (skipMyTasks || sameActivityEntries.size() + 1 >= 5) {
                    AppLog.info(StringDecoder.decode("", ""));
                    EventRecord2 mergeRecord = mergeRecords(sameActivityEntries, record);
                    // An id of -1 makes toContentValues omit the id column, so the merged record
                    // is inserted as a new row with a fresh id.
                    mergeRecord.id = -1L;
                    saveRecord(mergeRecord);
                    // The rows folded into the merge join the expired ones and are deleted only
                    // after the merged record is saved.
                    entries.addAll(sameActivityEntries);
                    deletePending(entries);
                    AppLog.infoAlt(StringDecoder.decode("", ""));
                    return true;
                }
            }
        }
        // entries may be null here when nothing was pending; deletePending returns early on null.
        saveRecord(record);
        deletePending(entries);
        AppLog.infoAlt(StringDecoder.decode("", ""));
        return false;
    }

    /**
     * Scans every pending row's metadata columns into TimedTask objects. Rows that cannot be read
     * are gathered and deleted in one statement after the scan. On an exception it returns the
     * tasks read so far, and the cursor is closed in finally on every path.
     */
    public final List<TimedTask> queryPending() {
        Cursor cursor = null;
        List<TimedTask> result = new ArrayList<TimedTask>();
        try {
            String[] projection = {StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""), StringDecoder.decode("", "")};
            cursor = CacheDatabase.getInstance().queryRowsFlagged(StringDecoder.decode("", ""),
                    projection,
                    null,
                    null,
                    null,
                    true
            );
            if (cursor == null) {
                return null;
            }
            StringBuilder deleteList = new StringBuilder();
            String deleteSelector;
            while (cursor.moveToNext()) {
                // readPending returns null on any read failure, which marks the row for deletion
                // instead of aborting the scan.
                TimedTask task = readPending(cursor);
                if (null != task) {
                    result.add(task);
                } else {
                    try {
                        long id =
                                cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                        // Each bad row id is appended after two fixed fragments, building one
                        // selection that covers all bad rows.
                        deleteList.append(StringDecoder.decode("", ""));
                        deleteList.append(StringDecoder.decode("", ""));
                        deleteList.append(id);
                    } catch (Throwable tr) {
                        AppLog.warnMessage(StringDecoder.decode("", ""));
                    }
                }
            }
            deleteSelector = deleteList.toString();
            if (deleteSelector.length() > 0) {
                // Runs only when at least one row failed to parse; the first four characters of
                // the joined text are dropped before it is used as the delete selection.
                deleteSelector = deleteSelector.substring(4);
                int deleteResult =
                        CacheDatabase.getInstance().deleteRowsFlagged(StringDecoder.decode(
                                "", ""),
                                deleteSelector, null, null, true);
                AppLog.warnMessage(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), deleteResult);
            }
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
            return result;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Maps the current cursor row to a TimedTask. Integer flag columns count as true only when
     * equal to 1, so 0 or any other value is false. Any exception, such as a missing column,
     * yields null.
     */
    public static TimedTask readPending(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            TimedTask task = new TimedTask();
            task.recordId = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            task.time = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            task.activityName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
            task.uploaded = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", ""))) == 1;
            task.merged = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", ""))) == 1;
            task.uploadCount = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
            return task;
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Deletes pending rows by recordId using one selection built from all ids; a null or empty
     * list is a no-op, and database errors are logged, not thrown.
     */
    public static void deletePending(List<TimedTask> task) {
        if (task == null || task.size() == 0) {
            return;
        }
        String deleteSelector = null;
        StringBuilder deleteSelectorBuilder = new StringBuilder();
        for (TimedTask r : task) {
            deleteSelectorBuilder.append(StringDecoder.decode("", ""));
            deleteSelectorBuilder.append(StringDecoder.decode("", ""));
            deleteSelectorBuilder.append(r.recordId);
        }
        deleteSelector = deleteSelectorBuilder.toString();
        // Drops the first four characters of the joined text, as the other selection builders in
        // this class do.
        deleteSelector =
                deleteSelector.length() > 0 ? deleteSelector.substring(4)
                        : deleteSelector;
        deleteSelectorBuilder.setLength(0);
        try {
            int result =
                    CacheDatabase.getInstance().deleteRowsFlagged(StringDecoder.decode("",
                            ""),
                            deleteSelector,
                            null, null, true);
            AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode(
                    "", ""), result);
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Inserts the record as a new row. On success the row id is written back into record.id, so
     * later updates and deletes can target it. If conversion fails or the insert returns a
     * negative id, nothing changes on the record.
     */
    public final void saveRecord(EventRecord2 record) {
        if (record == null) {
            return;
        }
        ContentValues values = toContentValues(record);
        if (values != null) {
            long id =
                    CacheDatabase.getInstance().insertRowFlagged(StringDecoder.decode("", ""),
                            values,
                            null, true);
            if (id >= 0) {
                AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode("",
                        ""));
                record.id = id;
            }
        }
    }

    /**
     * Builds the row for a record: metadata columns for quick scans plus the whole record
     * marshalled into one blob. Returns null on a null record or any failure, which makes
     * saveRecord skip the insert.
     */
    public static ContentValues toContentValues(EventRecord2 record) {
        if (record == null) {
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            // The id column is written only for positive ids, so new records (id 0) and merged
            // ones (id -1) get an id assigned by the insert.
            if (record.id > 0) {
                values.put(StringDecoder.decode("", ""), record.id);
            }
            values.put(StringDecoder.decode("", ""), record.timestamp);
            values.put(StringDecoder.decode("", ""), record.activityName);
            // Booleans are stored as 1 or 0, matching readPending, which treats only 1 as true.
            values.put(StringDecoder.decode("", ""), record.uploaded ? 1 : 0);
            values.put(StringDecoder.decode("", ""), record.merged ? 1 : 0);
            values.put(StringDecoder.decode("", ""), record.uploadCount);
            final String fname = StringDecoder.decode("", "");
            Parcel parcel = Parcel.obtain();
            // The full record travels as Parcel bytes; readRecord restores it with
            // EventRecord2.CREATOR, so the parcel layout must stay in step with that creator.
            record.writeToParcel(parcel, 0);
            byte[] rawData = parcel.marshall();
            // marshall has already produced the byte array, so the Parcel is returned to its pool
            // before the bytes are stored.
            parcel.recycle();
            values.put(fname, rawData);
            return values;
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns the stored records ready for upload, after deleting rows that are too old, already
     * sent, out of retries or from another app. Returns null when config is missing or disabled,
     * or when no rows are pending.
     */
    public final List<EventRecord2> collectPending() {
        ConfigSnapshot config = ConfigManager.getExistingInstance().getConfigOrDefault();
        if (config == null) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            return null;
        }
        if (!config.enabled) {
            AppLog.warnMessage(StringDecoder.decode("",
                    ""));
            AppLog.infoAlt(StringDecoder.decode("",
                    ""));
            return null;
        }
        long curTime = System.currentTimeMillis();
        // today comes from SystemInfoUtils, while yesterday is the current clock minus 86400000
        // ms, exactly 24 hours.
        long today = SystemInfoUtils.getCurrentTimeMillisFromDate();
        long yesterday = curTime - 86400000L;
        List<TimedTask> tasks = queryPending();
        if (tasks != null && tasks.size() > 0) {
            List<TimedTask> deleteList = new ArrayList<TimedTask>();
            for (Iterator<TimedTask> iter = tasks.iterator(); iter.hasNext(); ) {
                TimedTask r = iter.next();
                // Rows older than today minus EventManager.recordLifetime are deleted whatever
                // their upload state.
                if (r.time < today - EventManager.recordLifetime) {
                    iter.remove();
                    deleteList.add(r);
                } else if (r.uploaded) {
                    // Uploaded rows from the last 24 hours stay stored but are not resent. Older
                    // uploaded rows are deleted unless merged; merged ones stay in tasks and are
                    // loaded again below.
                    if (r.time >= yesterday) {
                        iter.remove();
                    } else if (!r.merged) {
                        iter.remove();
                        deleteList.add(r);
                    }
                } else {
                    // Unsent rows are given up on after 3 attempts once older than 24 hours. With
                    // uploadCount 3, a 30-hour-old row is deleted while a 2-hour-old row is still
                    // returned for retry.
                    if (r.uploadCount >= 3 &&
                            r.time < yesterday) {
                        iter.remove();
                        deleteList.add(r);
                    }
                }
            }
            if (deleteList.size() > 0) {
                deletePending(deleteList);
            }
            List<EventRecord2> obsoletes = new ArrayList<EventRecord2>();
            // Loads the full records for the surviving rows; a null result is passed straight
            // through to the caller.
            List<EventRecord2> records = loadRecordsFor(tasks);
            if (records != null && records.size() > 0) {
                final String appid = AppConfig.getInstance().appId;
                for (Iterator<EventRecord2> iter = records.iterator(); iter.hasNext(); ) {
                    EventRecord2 record = iter.next();
                    // appid must be non-null; records whose appId differs from the current app are
                    // dropped from the result and deleted from the store.
                    if (!appid.equals(record.appId)) {
                        iter.remove();
                        obsoletes.add(record);
                    }
                }
            }
            if (obsoletes.size() > 0) {
                deleteRecords(obsoletes);
            }
            return records;
        }
        return null;
    }

    /**
     * Deletes stored records by their id, built into one selection the same way as deletePending;
     * null or empty input does nothing and errors are logged.
     */
    public static void deleteRecords(List<EventRecord2> records) {
        try {
            if (records == null || records.size() == 0) {
                return;
            }
            String deleteSelector = null;
            StringBuilder deleteSelectorBuilder = new StringBuilder();
            for (EventRecord2 r: records) {
                deleteSelectorBuilder.append(StringDecoder.decode("", ""));
                deleteSelectorBuilder.append(StringDecoder.decode("", ""));
                deleteSelectorBuilder.append(r.id);
            }
            deleteSelector = deleteSelectorBuilder.toString();
            deleteSelector =
                    deleteSelector.length() > 0 ? deleteSelector.substring(4)
                            : deleteSelector;
            deleteSelectorBuilder.setLength(0);
            int deleteResult =
                    CacheDatabase.getInstance().deleteRowsFlagged(StringDecoder.decode(
                            "", ""),
                            deleteSelector, null, null, true);
            AppLog.debug(StringDecoder.decode("", ""), StringDecoder.decode(
                    "", ""), deleteResult);
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Reads the full records whose row ids match the given tasks. Rows whose blob cannot be
     * decoded are deleted after the scan. Returns null for empty input, a null cursor or any
     * exception, and the cursor is always closed in finally.
     */
    public final List<EventRecord2> loadRecordsFor(List<TimedTask> tasks) {
        Cursor cursor = null;
        if (tasks == null || tasks.size() == 0) {
            return null;
        }
        String inTasks = null;
        StringBuilder inTasksBuilder = new StringBuilder();
        for (TimedTask r : tasks) {
            inTasksBuilder.append(StringDecoder.decode("", ""));
            inTasksBuilder.append(StringDecoder.decode("", ""));
            inTasksBuilder.append(r.recordId);
        }
        inTasks = inTasksBuilder.toString();
        inTasks =
                inTasks.length() > 0 ? inTasks.substring(4) : inTasks;
        // The builder is cleared here so it can be reused to collect ids of undecodable rows.
        inTasksBuilder.setLength(0);
        try {
            cursor = CacheDatabase.getInstance().queryRowsFlagged(StringDecoder.decode("", ""), null,
                    inTasks, null, null, true);
            if (cursor == null) {
                return null;
            }
            List<EventRecord2> result = new ArrayList<EventRecord2>();
            while (cursor.moveToNext()) {
                // readRecord returns null for a missing blob or a failed unmarshal; such rows are
                // queued for deletion instead of being returned.
                EventRecord2 r = readRecord(cursor);
                if (null != r) {
                    result.add(r);
                } else {
                    try {
                        long id =
                                cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
                        inTasksBuilder.append(StringDecoder.decode("", ""));
                        inTasksBuilder.append(StringDecoder.decode("", ""));
                        inTasksBuilder.append(id);
                    } catch (Throwable tr) {
                        AppLog.warnMessage(StringDecoder.decode("", ""));
                    }
                }
            }
            inTasks = inTasksBuilder.toString();
            if (inTasks.length() > 0) {
                inTasks = inTasks.substring(4);
                int deleteResult =
                        CacheDatabase.getInstance().deleteRowsFlagged(StringDecoder.decode(
                                "", ""),
                                inTasks, null, null, true);
                AppLog.warnMessage(StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""), deleteResult);
            }
            return result;
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
            return null;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Picks tasks that were uploaded more than 24 hours before the SystemInfoUtils time. Returns
     * null for null or empty input, and otherwise a list that may be empty.
     */
    public static List<TimedTask> filterExpired(List<TimedTask> old) {
        if (old == null || old.size() == 0) {
            return null;
        }
        final long currentTime = SystemInfoUtils.getCurrentTimeMillisFromDate();
        List<TimedTask> result = new ArrayList<TimedTask>();
        for (TimedTask r : old) {
            if (r.uploaded && (r.time < currentTime - 86400000L)) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * Builds the record that stands for a group of same-activity rows. If any rows are already
     * merged, their records are loaded, sorted by EventRecord2's natural order, and the first
     * becomes the base. Otherwise the current event becomes the base with a fresh merge state.
     * Times of unsent rows and the current event are then appended, one per line, in mergedTimes.
     */
    public final EventRecord2 mergeRecords(List<TimedTask> records,
                                           EventRecord2 currentEvent) {
        if (records == null || records.size() == 0) {
            return currentEvent;
        }
        List<TimedTask> completionEntries =
                new ArrayList<TimedTask>(10);
        for (TimedTask r : records) {
            if (r.merged) {
                completionEntries.add(r);
            }
        }
        EventRecord2 merge = null;
        if (completionEntries.size() > 0) {
            List<EventRecord2> list =
                    loadRecordsFor(completionEntries);
            if (list != null && list.size() > 0) {
                // The first record after sorting becomes the base, and the other merged records
                // only add their time lines to it.
                Collections.sort(list);
                for (int i = 0; i < list.size(); i++) {
                    EventRecord2 base = list.get(i);
                    if (i == 0) {
                        merge = base;
                    } else {
                        if (base.mergedTimes != null) {
                            String[] merges = base.mergedTimes.split("\n");
                            if (merges != null) {
                                for (String m : merges) {
                                    // The base's mergedTimes must be non-null here. The duplicate
                                    // check is a substring test on the whole text, and each new
                                    // line raises mergedCount by one.
                                    if (!merge.mergedTimes.contains("" + m)) {
                                        merge.mergedCount++;
                                        merge.mergedTimes += m + "\n";
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (null == merge) {
            // With no stored merged record, the current event itself is marked merged with an
            // empty time list and count 0.
            merge = currentEvent;
            merge.merged = true;
            merge.mergedCount = 0;
            merge.mergedTimes = "";
        }
        for (TimedTask r : records) {
            // Uploaded or already-merged rows add no time; each unsent plain row adds its own time
            // once.
            if (!r.merged && !r.uploaded) {
                if (!merge.mergedTimes.contains("" + r.time)) {
                    merge.mergedCount++;
                    merge.mergedTimes += r.time + "\n";
                }
            }
        }
        // The current event's time is added only when the base is a stored record. For example, a
        // base holding "1200\n", an unsent row at 1300 and a current event at 1500 end as
        // "1200\n1300\n1500\n", with mergedCount raised by 2.
        if (merge.timestamp != currentEvent.timestamp) {
            if (!merge.mergedTimes.contains("" + currentEvent.timestamp)) {
                merge.mergedCount++;
                merge.mergedTimes += currentEvent.timestamp + "\n";
            }
        }
        return merge;
    }

    /**
     * Sends a batch as one serialized request, holding one entry per record built by
     * buildUploadRequest. The request is wrapped with code 630 and handed to UploadTransport,
     * whose callback updates the same record objects. It returns silently when config is disabled,
     * the list is empty or any build step yields null; throwables are logged at error level.
     */
    public final void sendRecords(final List<EventRecord2> records, long delay,
                                  final boolean recursiveCall) {
        if (!settings.getConfigOrDefault().enabled) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            AppLog.infoAlt(StringDecoder.decode("",
                    ""));
            return;
        }
        if (records == null || records.size() == 0) {
            return;
        }
        try {
            Context appContext = this.context;
            AppConfig config = AppConfig.getInstance();
            MessageList fields;
            // records.size() is already known to be non-zero, so this branch depends only on the
            // context and the AppConfig singleton.
            if (appContext != null && records.size() != 0 && config != null) {
                fields = new MessageList();
                fields.items = new ArrayList<ResponseData>();
                for (EventRecord2 record : records) {
                    fields.items.add(buildUploadRequest(appContext, record, config));
                }
            } else {
                AppLog.warnMessage(StringDecoder.decode("", ""));
                fields = null;
            }
            if (null == fields) {
                AppLog.warnMessage(StringDecoder.decode("", ""));
                return;
            }
            byte[] payload = SystemInfoUtils.serialize(fields);
            if (payload == null) {
                AppLog.warnMessage(StringDecoder.decode("", ""));
                return;
            }
            CompressedImage body = SystemInfoUtils.buildRequestInfo(context,
                    630, payload);
            if (body == null) {
                AppLog.warnMessage(StringDecoder.decode("", ""));
                return;
            }
            // The callback captures the same list, so updateSendState changes these exact record
            // objects once the transport reports a result.
            BooleanCallback listener = new BooleanCallback() {
                @Override
                public final void onResult(boolean succ) {
                    updateSendState(succ, records);
                }
            };
            // Only this path uses the delay, passing it to sendRequestInternal; the other path
            // calls sendRequest with no delay.
            if (recursiveCall) {
                UploadTransport.getInstance().sendRequestInternal(sourceId, body, null, listener, true, delay);
                AppLog.info(StringDecoder.decode("", ""));
                return;
            }
            UploadTransport.getInstance().sendRequest(sourceId, body, null, listener);
        } catch (Throwable tr) {
            AppLog.errorMessage(StringDecoder.decode("", ""), tr.toString());
            if (!AppLog.error(tr)) {
                tr.printStackTrace();
            }
        }
    }

    /**
     * Applies an upload result to every record in the batch and persists each through
     * EventManager. uploadCount rises on success and failure alike, and uploaded is set to the
     * result, so a failed resend clears an earlier success. For example, a record at count 2 that
     * fails reaches 3, which collectPending treats as exhausted once the record is older than 24
     * hours.
     */
    public static void updateSendState(boolean succ,
                                       List<EventRecord2> records) {
        if (records != null && records.size() > 0) {
            AppLog.debug(StringDecoder.decode("", ""), succ);
            for (EventRecord2 r : records) {
                AppLog.debug(StringDecoder.decode("", ""), r
                                .crashId, r.uploadCount, r.uploaded, r.merged);
                r.uploadCount++;
                r.uploaded = succ;
                AppLog.debug(StringDecoder.decode("", ""), r
                                .crashId, r.uploadCount, r.uploaded, r.merged);
            }
            for (EventRecord2 r : records) {
                EventManager.getInstance().updateRecord(r);
            }
            AppLog.debug(StringDecoder.decode("", ""), records.size());
        }
        if (!succ) {
            AppLog.infoAlt(StringDecoder.decode("", ""));
        }
    }

    /**
     * Converts one record into the request entry sent upstream: a key chosen by type and merged
     * flag, copied text fields, errors and warnings, binary items, and a flat map of device and
     * app figures. Returns null if any argument is null.
     */
    public static ResponseData buildUploadRequest(Context context, EventRecord2 record, AppConfig config){
        if (context == null || record == null || config == null) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            return null;
        }
        ResponseData request = new ResponseData();

        // Each type from 0 to 6 has a merged and an unmerged key; any other type is logged as an
        // error and leaves the key unset.
        switch (record.type) {
            case 0: {
                request.key = record.merged ? StringDecoder.decode("", ""): StringDecoder.decode("", "");
                break;
            }
            case 1: {
                request.key = record.merged ? StringDecoder.decode("", ""): StringDecoder.decode("", "");
                break;
            }
            case 2: {
                request.key = record.merged ? StringDecoder.decode("", ""): StringDecoder.decode("", "");
                break;
            }
            case 3: {
                request.key = record.merged ? StringDecoder.decode("", ""): StringDecoder.decode("", "");
                break;
            }
            case 4: {
                request.key = record.merged ? StringDecoder.decode("", ""): StringDecoder.decode("", "");
                break;
            }
            case 5: {
                request.key = record.merged ? StringDecoder.decode("", ""): StringDecoder.decode("", "");
                break;
            }
            case 6: {
                request.key = record.merged ? StringDecoder.decode("", ""): StringDecoder.decode("", "");
                break;
            }
            default: {
                AppLog.errorMessage(StringDecoder.decode("", ""), record.type);
                break;
            }
        }
        request.timestamp = record.timestamp;
        request.source = record.source;  //source
        request.title = record.title;//title
        request.description = record.description;//description
        request.imageUrl = record.imageUrl;//image_url
        request.headers = record.headers;//headers
        request.token = record.crashId;
        request.device = null;
        request.region = record.region;//region
        request.locale = record.locale;//locale
        request.url = record.url;
        // The message is taken from the AppConfig singleton, not from the config argument.
        request.message = AppConfig.getInstance().getReportMessage();

        request.error = null;
        if(record.errors != null&& record.errors.size() >0){
            request.errors  = new ArrayList<TextFieldsMessage>();
            for(Map.Entry<String,FieldValue> entry : record.errors.entrySet()){
                TextFieldsMessage params = new TextFieldsMessage();
                params.name = entry.getValue().name;
                params.title = entry.getValue().title;
                params.summary = entry.getValue().summary;
                // Only error entries carry the user id in uri; warning entries below leave it
                // unset.
                params.uri = config.getUserId();
                request.errors.add(params);
            }
        }
        if(record.warnings != null&& record.warnings.size() >0){
            request.warnings = new ArrayList<TextFieldsMessage>();
            for(Map.Entry<String,FieldValue> entry : record.warnings.entrySet()){
                TextFieldsMessage params = new TextFieldsMessage();
                params.name = entry.getValue().name;
                params.title = entry.getValue().title;
                params.summary = entry.getValue().summary;
                request.warnings.add(params);
            }
        }

        // Merged records report their merge count in enabled and ship mergedTimes as a kind-1
        // item, encoded with a fixed charset name.
        if (record.merged) {
            request.enabled = record.mergedCount;
            if (record.mergedTimes != null && record.mergedTimes.length() > 0) {
                if (request.items == null) {
                    request.items = new ArrayList<SettingsPacket>();
                }
                SettingsPacket param = null;
                try {
                    param =
                            new SettingsPacket(
                                    (byte) 1,
                                    StringDecoder.decode("", ""),
                                    record.mergedTimes.
                                            getBytes(StringDecoder.decode("", "")));
                    request.items.add(param);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // An encoding failure sets items to null, dropping items already added, and
                    // later blocks create a new list when they find it null.
                    request.items = null;
                }
            }
            AppLog.debug(StringDecoder.decode("", ""), request.enabled,
                    request.items == null ? 0 : request.items.size());
        }
        if (record.extraText != null) {
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            SettingsPacket param = null;
            try {
                param =
                        new SettingsPacket((byte) 1,
                                StringDecoder.decode("", ""),
                                record.extraText.getBytes(StringDecoder.decode("", "")));
                request.items.add(param);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                request.items = null;
            }
        }
        // Raw extra bytes are sent as a kind-2 item without any text encoding.
        if (record.extraData != null && record.extraData.length > 0) {
            SettingsPacket param =
                    new SettingsPacket((byte) 2,
                            StringDecoder.decode("", ""),
                            record.extraData);
            AppLog.debug(StringDecoder.decode("", ""));
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            request.items.add(param);
        }

        // Type 3 moves one fixed userData entry into an item and then removes it from userData, so
        // it is not sent a second time through metadata below. Type 3 also adds the zipped
        // attachment.
        if (record.type == 3) {
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            SettingsPacket attachment = null;
            if (record.userData != null && record.userData.containsKey(StringDecoder.decode("", ""))) {
                try {
                    attachment =
                            new SettingsPacket((byte) 1,
                                    StringDecoder.decode("", ""),
                                    record.userData.get(StringDecoder.decode(
                                            "",
                                            "")).getBytes(StringDecoder.decode("", "")));
                    request.items.add(attachment);
                    AppLog.debug(StringDecoder.decode("", ""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    request.items = null;
                }
                record.userData.remove(StringDecoder.decode("", ""));
            }
            if (record.attachmentPath != null) {
                attachment =
                        buildAttachment(
                                StringDecoder.decode("", "")
                                , context, record.attachmentPath);
                if (attachment != null) {
                    AppLog.debug(StringDecoder.decode("", ""));
                    request.items.add(attachment);
                }
            }
        }
        // Type 1 adds only the zipped attachment file, when a path is set.
        if (record.type == 1) {
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            SettingsPacket attachment = null;
            if (record.attachmentPath != null) {
                attachment =
                        buildAttachment(StringDecoder.decode("", "")
                                , context, record.attachmentPath);
                if (attachment != null) {
                    AppLog.debug(StringDecoder.decode("", ""));
                    request.items.add(attachment);
                }
            }
        }
        // The log bytes set by fillPayload are appended as a kind-1 item.
        if (record.userDataBytes != null && record.userDataBytes.length > 0) {
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            SettingsPacket param =
                    new SettingsPacket((byte) 1,
                            StringDecoder.decode("", ""),
                            record.userDataBytes);
            request.items.add(param);
            AppLog.debug(StringDecoder.decode("", ""));
        }
        // Every value is turned into a string by concatenation, so nulls arrive as the text
        // "null".
        request.extras = new HashMap<String, String>();
        request.extras.put(StringDecoder.decode("", ""), record.freeMemory + "");
        request.extras.put(StringDecoder.decode("", ""), record.freeStorage + "");
        request.extras.put(StringDecoder.decode("", ""), record.freeExternal + "");
        request.extras.put(StringDecoder.decode("", ""), record.appId + "");
        request.extras.put(StringDecoder.decode("", ""), config.channel + "");
        request.extras.put(StringDecoder.decode("", ""), config.getDeviceId() + "");
        request.extras.put(StringDecoder.decode("", ""), config.getUserId() + "");
        request.extras.put(StringDecoder.decode("", ""), config.getProcessName() + "");
        request.extras.put(StringDecoder.decode("", ""), record.totalStorage + "");
        request.extras.put(StringDecoder.decode("", ""), record.totalMemory + "");
        request.extras.put(StringDecoder.decode("", ""), config.deviceName + "");
        request.extras.put(StringDecoder.decode("", ""), record.totalExternal + "");
        request.extras.put(StringDecoder.decode("", ""), config.getTotalRam() + "");
        request.extras.put(StringDecoder.decode("", ""), config.getTotalDisk() + "");
        request.extras.put(StringDecoder.decode("", ""), config.getTotalSdCard() + "");
        request.extras.put(StringDecoder.decode("", ""), config.getFreeRam() + "");
        request.extras.put(StringDecoder.decode("", ""), config.isRooted() + "");
        request.extras.put(StringDecoder.decode("", ""), config.isForeground() + "");
        request.extras.put(StringDecoder.decode("", ""), record.entryKey + "");
        if (config.userTag != null)
            request.extras.put(StringDecoder.decode("", ""),
                    config.userTag + "");
        // The app state is URL-encoded; if the charset is rejected, the entry is left out and the
        // build goes on.
        try {
            request.extras.put(StringDecoder.decode("", ""),
                    URLEncoder.encode(record.appState, StringDecoder.decode("", ""))
                            + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Only type 1 carries error detail, error code and thread name in the extras.
        if (record.type == 1) {
            request.extras.put(StringDecoder.decode("", ""), record.errorDetail
                    + "");
            request.extras.put(StringDecoder.decode("", ""), record.errorCode
                    + "");
            request.extras.put(StringDecoder.decode("", ""), record.threadName + "");
        }
        request.extras.put(StringDecoder.decode("", ""), record.sessionId + "");
        request.extras.put(StringDecoder.decode("", ""), record.launchTime + "");
        // The inverse of the foreground flag is sent.
        request.extras.put(StringDecoder.decode("", ""), !record.foreground + "");
        request.extras.put(StringDecoder.decode("", ""), config.cpuName + "");
        request.extras.put(StringDecoder.decode("", ""), config.cpuAbi + "");
        request.extras.put(StringDecoder.decode("", ""), config.getElapsedTime() + "");
        request.extras.put(StringDecoder.decode("", ""), config.romInfo + "");
        request.extras.put(StringDecoder.decode("", ""), config.kernelVersion + "");
        request.extras.put(StringDecoder.decode("", ""), config.gpuName + "");
        request.extras.put(StringDecoder.decode("", ""), config.screenInfo + "");
        request.extras.put(StringDecoder.decode("", ""), config.localeInfo + "");
        // Process and thread ids are sent only when non-negative, so negative values mean the id
        // is not sent.
        if (record.processId >= 0)
            request.extras.put(StringDecoder.decode("", ""), record.processId + "");
        if (record.threadId >= 0)
            request.extras.put(StringDecoder.decode("", ""), record.threadId + "");
        // SDK and app extras are copied with a fixed prefix on each key; a later put with the same
        // final key replaces the earlier value.
        if (null != record.sdkExtras && record.sdkExtras.size() > 0) {
            for (Map.Entry<String, String> item : record.sdkExtras.entrySet()) {
                request.extras.put(
                        StringDecoder.decode("", "")
                                + item.getKey(), item.getValue());
            }
        }
        if (null != record.appExtras && record.appExtras.size() > 0) {
            for (Map.Entry<String, String> item : record.appExtras.entrySet()) {
                request.extras.put(
                        StringDecoder.decode("", "")
                                + item.getKey(), item.getValue());
            }
        }

        request.metadata = null;
        if (record.userData != null && record.userData.size() > 0) {
            // metadata refers to the record's own userData map, already stripped of the type-3
            // entry above.
            request.metadata = record.userData;
            AppLog.info(StringDecoder.decode("",
                    ""), request.metadata.size());
        }

        AppLog.debug(StringDecoder.decode("",
                ""
        ), request.source, request.token,
                config.getElapsedTime(), (record.timestamp - record.launchTime) / 1000L, record.threadName, record.foreground,
                record.merged,
                record.type == 1,
                record.mergedCount, record.mergedTimes, record.uploaded, request.extras.size());

        return request;
    }

    /**
     * Zips the file at path into the cache directory under attName and reads the whole archive
     * into memory as a kind-2 item named after it. Returns null for a null path or context, a
     * failed zip or a read error. The temporary file is deleted in finally whenever it exists.
     */
    public static SettingsPacket buildAttachment(String attName, Context context,
                                                 String path) {
        if (path == null || null == context) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            return null;
        }
        AppLog.debug(StringDecoder.decode("", ""), path);
        SettingsPacket attachment = null;
        File file = new File(path);
        File tempFile =
                new File(context.getCacheDir(), attName
                );
        // 5000 is passed to SystemInfoUtils.zipFile, and a false result means there is no
        // attachment.
        boolean ok =
                SystemInfoUtils.zipFile(file, tempFile,
                        5000);
        if (!ok) {
            AppLog.warnMessage(StringDecoder.decode("", ""));
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream in = null;
        try {
            in = new FileInputStream(tempFile);
            byte[] bytes = new byte[1000];
            int len = -1;
            // Copies in 1000-byte chunks until read returns -1 at end of file, so the full archive
            // ends up in memory.
            while ((len = in.read(bytes)) > 0) {
                out.write(bytes, 0, len);
                out.flush();
            }
            bytes = out.toByteArray();
            AppLog.debug(StringDecoder.decode("", ""),
                    bytes.length);
            attachment = new SettingsPacket((byte) 2,
                    tempFile.getName(), bytes);
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
            attachment = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    if (!AppLog.warn(e)) {
                        e.printStackTrace();
                    }
                }
            }
            if (tempFile.exists()) {
                AppLog.debug(StringDecoder.decode("", ""));
                tempFile.delete();
            }
        }
        return attachment;
    }

    /**
     * Restores a full record from the current row's blob through EventRecord2.CREATOR and sets its
     * id from the row. Later updates and deletes then address that row. A null blob, a failed
     * unmarshal or any exception yields null.
     */
    public static EventRecord2 readRecord(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            byte[] rawData =
                    cursor.getBlob(cursor.getColumnIndex(StringDecoder.decode("", "")));
            if (rawData == null) {
                return null;
            }
            long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
            EventRecord2 record = SystemInfoUtils.unmarshall(rawData, EventRecord2.CREATOR);
            if (null != record) {
                record.id = id;
            }
            return record;
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Writes a human-readable crash summary to the error log: SDK and app identity, start time,
     * the given texts and thread, and details from the optional related record. Nothing is logged
     * when AppConfig is null.
     */
    public static void logCrashReport(String body, String subject, String address,
                                      Thread t, String stackTrace,
                                      EventRecord2 referer) {
        AppConfig config = AppConfig.getInstance();
        if (config == null) {
            return;
        }
        AppLog.errorMessage(StringDecoder.decode("", ""));
        AppLog.errorMessage(StringDecoder.decode("",
                ""));
        AppLog.errorMessage(StringDecoder.decode("", ""),
                config.sdkVersion);
        AppLog.errorMessage(StringDecoder.decode("", ""),
                config.appId);
        AppLog.errorMessage(StringDecoder.decode("", ""), SystemInfoUtils.formatDate(new Date(AppConfig.getInstance().startTime)));

        AppLog.errorMessage(StringDecoder.decode("", ""), body);
        AppLog.errorMessage(StringDecoder.decode("", ""), subject);
        AppLog.errorMessage(StringDecoder.decode("", ""), address);
        if (null != t) {
            AppLog.errorMessage(StringDecoder.decode("", ""), t.getName());
        }
        if (referer != null) {
            AppLog.errorMessage(StringDecoder.decode("", ""),
                    referer.crashId);
            // Logs the app version with one of two fixed labels chosen by whether the app is in
            // the foreground.
            AppLog.errorMessage(StringDecoder.decode("", ""), config.appVersion
                    , StringDecoder.decode(
                            config.isForeground() ? "" : "",
                            config.isForeground() ? "" : ""));

            AppLog.errorMessage(StringDecoder.decode("", ""), referer.freeMemory,
                    referer.freeStorage, referer.freeExternal);
            AppLog.errorMessage(StringDecoder.decode("", ""), referer.totalMemory,
                    referer.totalStorage, referer.totalExternal);

            // Error detail is preferred when non-blank; otherwise only type 3 logs its userData
            // entry, and a placeholder is used when userData is null.
            if (referer.errorDetail != null
                    && referer.errorDetail.trim().length() > 0) {
                AppLog.errorMessage(StringDecoder.decode("", ""),
                        referer.errorDetail,
                        referer.errorCode);
            } else {
                if (referer.type == 3) {
                    AppLog.errorMessage(StringDecoder.decode("", ""),
                            referer.userData == null ? StringDecoder.decode("", "")
                                    : "" + referer.userData.get(StringDecoder.decode(
                                    "",
                                    "")));
                }
            }
        }
        // The stack trace is logged under its own heading only when it is non-blank.
        if (stackTrace != null
                && stackTrace.trim().length() > 0) {
            AppLog.errorMessage(StringDecoder.decode("", ""));
            AppLog.errorMessage(stackTrace);
        }
        AppLog.errorMessage(StringDecoder.decode("", ""));
    }
}
