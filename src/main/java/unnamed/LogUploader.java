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
    public Context context;
    public CacheDatabase dbHelper;
    public ConfigManager settings;
    public Callback2 dataProvider;

    public static int sourceId;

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

    public final void fillPayload(EventRecord2 record) {
        if (record == null || dataProvider == null) {
            return;
        }
        try {
            AppLog.info(StringLookup.lookup("", ""));
            switch (record.type) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    String logText = dataProvider != null ?
                            dataProvider.getLogText() : null;
                    Map<String, String> logTags = null;
                    if (logText != null) {
                        logTags = new HashMap<String, String>(1);
                        logTags.put(StringLookup.lookup("", ""), logText);
                    }
                    if (logTags != null && logTags.size() > 0) {
                        record.userData =
                                new LinkedHashMap<String, String>(
                                        logTags.size());
                        for (Map.Entry<String, String> m : logTags
                                .entrySet()) {
                            if (m.getKey() != null
                                    && m.getKey().trim().length() > 0) {
                                String key = m.getKey();
                                if (key.length() > 100) {
                                    key = key.substring(0, 100);
                                    AppLog.warnMessage(StringLookup.lookup("", ""),
                                            100, key);
                                }
                                String value;
                                if (m.getValue() != null
                                        && m.getValue().trim().length() > 0
                                        && m.getValue().length() > 30000) {
                                    value = m.getValue().substring(
                                            m.getValue().length() - 30000);
                                    AppLog.warnMessage(StringLookup.lookup("", ""),
                                            key, 30000);
                                } else {
                                    value = "" + m.getValue();
                                }
                                record.userData.put(key, value);
                                AppLog.info(StringLookup.lookup("", ""), key, value.length());
                            }
                        }
                    }
                    AppLog.info(StringLookup.lookup("", ""));
                    byte[] reportData = dataProvider != null ?
                            dataProvider.getLogData() : null;
                    record.userDataBytes = reportData;
                    if (reportData != null) {
                        if (reportData.length > 30000) {
                            AppLog.warnMessage(StringLookup.lookup("", ""),
                                    record.userDataBytes.length, 30000);
                        }
                        AppLog.info(StringLookup.lookup("", ""), record.userDataBytes.length);
                    }
                    break;
                }
                default:
                    return;
            }
        } catch (Throwable tr) {
            AppLog.warnMessage(StringLookup.lookup("", ""), tr.getClass().getName());
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
    }

    public final void sendRecord(EventRecord2 record, long delay,
                                 boolean recursiveCall) {
        AppLog.info(StringLookup.lookup("", ""));
        List<EventRecord2> list = new ArrayList<EventRecord2>();
        list.add(record);
        sendRecords(list, 5000L, recursiveCall);
        int type = record.type;
    }

    public final boolean trySend(EventRecord2 record) {
        return sendOrStore(record, 0XF8A432EB);
    }

    public final boolean sendOrStore(EventRecord2 record, int recursiveCall) {
        int type = record.type;
        if (dataProvider != null && !dataProvider.isEnabled()) {
            return true;
        }
        if (record.type != 2) {
            CachedEntry feedback = new CachedEntry();
            feedback.type = 1;
            feedback.key = record.entryKey;
            feedback.author = record.url;
            feedback.expiry = record.timestamp;
            CacheDatabase.deleteEntryById(1);
            dbHelper.replaceEntry(feedback);
            AppLog.infoAlt(StringLookup.lookup("", ""));
        } else {
            AppLog.infoAlt(StringLookup.lookup("", ""));
        }
        List<TimedTask> tasks = queryPending();
        List<TimedTask> entries = null;
        if (tasks != null && tasks.size() > 0) {
            entries = new ArrayList<TimedTask>(10);
            List<TimedTask> sameActivityEntries =
                    new ArrayList<TimedTask>(10);
            entries.addAll(filterExpired(tasks));
            tasks.removeAll(entries);
            if (!SdkInitializer.debug && EventManager.mergeEnabled) {
                boolean skipMyTasks = false;
                for (TimedTask r : tasks) {
                    if (record.activityName.equals(r.activityName)) {
                        if (r.merged) {
                            skipMyTasks = true;
                        }
                        sameActivityEntries.add(r);
                    }
                }
                if (skipMyTasks || sameActivityEntries.size() + 1 >= 5) {
                    AppLog.info(StringLookup.lookup("", ""));
                    EventRecord2 mergeRecord = mergeRecords(sameActivityEntries, record);
                    mergeRecord.id = -1L;
                    saveRecord(mergeRecord);
                    entries.addAll(sameActivityEntries);
                    deletePending(entries);
                    AppLog.infoAlt(StringLookup.lookup("", ""));
                    return true;
                }
            }
        }
        saveRecord(record);
        deletePending(entries);
        AppLog.infoAlt(StringLookup.lookup("", ""));
        return false;
    }

    public final List<TimedTask> queryPending() {
        Cursor cursor = null;
        List<TimedTask> result = new ArrayList<TimedTask>();
        try {
            String[] projection = {StringLookup.lookup("", ""), StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""), StringLookup.lookup("", "")};
            cursor = CacheDatabase.getInstance().queryRowsFlagged(StringLookup.lookup("", ""),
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
                TimedTask task = readPending(cursor);
                if (null != task) {
                    result.add(task);
                } else {
                    try {
                        long id =
                                cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
                        deleteList.append(StringLookup.lookup("", ""));
                        deleteList.append(StringLookup.lookup("", ""));
                        deleteList.append(id);
                    } catch (Throwable tr) {
                        AppLog.warnMessage(StringLookup.lookup("", ""));
                    }
                }
            }
            deleteSelector = deleteList.toString();
            if (deleteSelector.length() > 0) {
                deleteSelector = deleteSelector.substring(4);
                int deleteResult =
                        CacheDatabase.getInstance().deleteRowsFlagged(StringLookup.lookup(
                                "", ""),
                                deleteSelector, null, null, true);
                AppLog.warnMessage(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), deleteResult);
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

    public static TimedTask readPending(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            TimedTask task = new TimedTask();
            task.recordId = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
            task.time = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
            task.activityName = cursor.getString(cursor.getColumnIndex(StringLookup.lookup("", "")));
            task.uploaded = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", ""))) == 1;
            task.merged = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", ""))) == 1;
            task.uploadCount = cursor.getInt(cursor.getColumnIndex(StringLookup.lookup("", "")));
            return task;
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
        return null;
    }

    public static void deletePending(List<TimedTask> task) {
        if (task == null || task.size() == 0) {
            return;
        }
        String deleteSelector = null;
        StringBuilder deleteSelectorBuilder = new StringBuilder();
        for (TimedTask r : task) {
            deleteSelectorBuilder.append(StringLookup.lookup("", ""));
            deleteSelectorBuilder.append(StringLookup.lookup("", ""));
            deleteSelectorBuilder.append(r.recordId);
        }
        deleteSelector = deleteSelectorBuilder.toString();
        deleteSelector =
                deleteSelector.length() > 0 ? deleteSelector.substring(4)
                        : deleteSelector;
        deleteSelectorBuilder.setLength(0);
        try {
            int result =
                    CacheDatabase.getInstance().deleteRowsFlagged(StringLookup.lookup("",
                            ""),
                            deleteSelector,
                            null, null, true);
            AppLog.debug(StringLookup.lookup("", ""), StringLookup.lookup(
                    "", ""), result);
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
    }

    public final void saveRecord(EventRecord2 record) {
        if (record == null) {
            return;
        }
        ContentValues values = toContentValues(record);
        if (values != null) {
            long id =
                    CacheDatabase.getInstance().insertRowFlagged(StringLookup.lookup("", ""),
                            values,
                            null, true);
            if (id >= 0) {
                AppLog.debug(StringLookup.lookup("", ""), StringLookup.lookup("",
                        ""));
                record.id = id;
            }
        }
    }

    public static ContentValues toContentValues(EventRecord2 record) {
        if (record == null) {
            return null;
        }
        try {
            ContentValues values = new ContentValues();
            if (record.id > 0) {
                values.put(StringLookup.lookup("", ""), record.id);
            }
            values.put(StringLookup.lookup("", ""), record.timestamp);
            values.put(StringLookup.lookup("", ""), record.activityName);
            values.put(StringLookup.lookup("", ""), record.uploaded ? 1 : 0);
            values.put(StringLookup.lookup("", ""), record.merged ? 1 : 0);
            values.put(StringLookup.lookup("", ""), record.uploadCount);
            final String fname = StringLookup.lookup("", "");
            Parcel parcel = Parcel.obtain();
            record.writeToParcel(parcel, 0);
            byte[] rawData = parcel.marshall();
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

    public final List<EventRecord2> collectPending() {
        ConfigSnapshot config = ConfigManager.getExistingInstance().getConfigOrDefault();
        if (config == null) {
            AppLog.warnMessage(StringLookup.lookup("", ""));
            return null;
        }
        if (!config.enabled) {
            AppLog.warnMessage(StringLookup.lookup("",
                    ""));
            AppLog.infoAlt(StringLookup.lookup("",
                    ""));
            return null;
        }
        long curTime = System.currentTimeMillis();
        long today = SystemInfoUtils.getCurrentTimeMillisFromDate();
        long yesterday = curTime - 86400000L;
        List<TimedTask> tasks = queryPending();
        if (tasks != null && tasks.size() > 0) {
            List<TimedTask> deleteList = new ArrayList<TimedTask>();
            for (Iterator<TimedTask> iter = tasks.iterator(); iter.hasNext(); ) {
                TimedTask r = iter.next();
                if (r.time < today - EventManager.recordLifetime) {
                    iter.remove();
                    deleteList.add(r);
                } else if (r.uploaded) {
                    if (r.time >= yesterday) {
                        iter.remove();
                    } else if (!r.merged) {
                        iter.remove();
                        deleteList.add(r);
                    }
                } else {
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
            List<EventRecord2> records = loadRecordsFor(tasks);
            if (records != null && records.size() > 0) {
                final String appid = AppConfig.getInstance().appId;
                for (Iterator<EventRecord2> iter = records.iterator(); iter.hasNext(); ) {
                    EventRecord2 record = iter.next();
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

    public static void deleteRecords(List<EventRecord2> records) {
        try {
            if (records == null || records.size() == 0) {
                return;
            }
            String deleteSelector = null;
            StringBuilder deleteSelectorBuilder = new StringBuilder();
            for (EventRecord2 r: records) {
                deleteSelectorBuilder.append(StringLookup.lookup("", ""));
                deleteSelectorBuilder.append(StringLookup.lookup("", ""));
                deleteSelectorBuilder.append(r.id);
            }
            deleteSelector = deleteSelectorBuilder.toString();
            deleteSelector =
                    deleteSelector.length() > 0 ? deleteSelector.substring(4)
                            : deleteSelector;
            deleteSelectorBuilder.setLength(0);
            int deleteResult =
                    CacheDatabase.getInstance().deleteRowsFlagged(StringLookup.lookup(
                            "", ""),
                            deleteSelector, null, null, true);
            AppLog.debug(StringLookup.lookup("", ""), StringLookup.lookup(
                    "", ""), deleteResult);
        } catch (Throwable tr) {
            if (!AppLog.warn(tr)) {
                tr.printStackTrace();
            }
        }
    }

    public final List<EventRecord2> loadRecordsFor(List<TimedTask> tasks) {
        Cursor cursor = null;
        if (tasks == null || tasks.size() == 0) {
            return null;
        }
        String inTasks = null;
        StringBuilder inTasksBuilder = new StringBuilder();
        for (TimedTask r : tasks) {
            inTasksBuilder.append(StringLookup.lookup("", ""));
            inTasksBuilder.append(StringLookup.lookup("", ""));
            inTasksBuilder.append(r.recordId);
        }
        inTasks = inTasksBuilder.toString();
        inTasks =
                inTasks.length() > 0 ? inTasks.substring(4) : inTasks;
        inTasksBuilder.setLength(0);
        try {
            cursor = CacheDatabase.getInstance().queryRowsFlagged(StringLookup.lookup("", ""), null,
                    inTasks, null, null, true);
            if (cursor == null) {
                return null;
            }
            List<EventRecord2> result = new ArrayList<EventRecord2>();
            while (cursor.moveToNext()) {
                EventRecord2 r = readRecord(cursor);
                if (null != r) {
                    result.add(r);
                } else {
                    try {
                        long id =
                                cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
                        inTasksBuilder.append(StringLookup.lookup("", ""));
                        inTasksBuilder.append(StringLookup.lookup("", ""));
                        inTasksBuilder.append(id);
                    } catch (Throwable tr) {
                        AppLog.warnMessage(StringLookup.lookup("", ""));
                    }
                }
            }
            inTasks = inTasksBuilder.toString();
            if (inTasks.length() > 0) {
                inTasks = inTasks.substring(4);
                int deleteResult =
                        CacheDatabase.getInstance().deleteRowsFlagged(StringLookup.lookup(
                                "", ""),
                                inTasks, null, null, true);
                AppLog.warnMessage(StringLookup.lookup("", ""),
                        StringLookup.lookup("", ""), deleteResult);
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
            merge = currentEvent;
            merge.merged = true;
            merge.mergedCount = 0;
            merge.mergedTimes = "";
        }
        for (TimedTask r : records) {
            if (!r.merged && !r.uploaded) {
                if (!merge.mergedTimes.contains("" + r.time)) {
                    merge.mergedCount++;
                    merge.mergedTimes += r.time + "\n";
                }
            }
        }
        if (merge.timestamp != currentEvent.timestamp) {
            if (!merge.mergedTimes.contains("" + currentEvent.timestamp)) {
                merge.mergedCount++;
                merge.mergedTimes += currentEvent.timestamp + "\n";
            }
        }
        return merge;
    }

    public final void sendRecords(final List<EventRecord2> records, long delay,
                                  final boolean recursiveCall) {
        if (!settings.getConfigOrDefault().enabled) {
            AppLog.warnMessage(StringLookup.lookup("", ""));
            AppLog.infoAlt(StringLookup.lookup("",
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
            if (appContext != null && records.size() != 0 && config != null) {
                fields = new MessageList();
                fields.items = new ArrayList<ResponseData>();
                for (EventRecord2 record : records) {
                    fields.items.add(buildUploadRequest(appContext, record, config));
                }
            } else {
                AppLog.warnMessage(StringLookup.lookup("", ""));
                fields = null;
            }
            if (null == fields) {
                AppLog.warnMessage(StringLookup.lookup("", ""));
                return;
            }
            byte[] payload = SystemInfoUtils.serialize(fields);
            if (payload == null) {
                AppLog.warnMessage(StringLookup.lookup("", ""));
                return;
            }
            CompressedImage body = SystemInfoUtils.buildRequestInfo(context,
                    630, payload);
            if (body == null) {
                AppLog.warnMessage(StringLookup.lookup("", ""));
                return;
            }
            BooleanCallback listener = new BooleanCallback() {
                @Override
                public final void onResult(boolean succ) {
                    updateSendState(succ, records);
                }
            };
            if (recursiveCall) {
                UploadTransport.getInstance().sendRequestInternal(sourceId, body, null, listener, true, delay);
                AppLog.info(StringLookup.lookup("", ""));
                return;
            }
            UploadTransport.getInstance().sendRequest(sourceId, body, null, listener);
        } catch (Throwable tr) {
            AppLog.errorMessage(StringLookup.lookup("", ""), tr.toString());
            if (!AppLog.error(tr)) {
                tr.printStackTrace();
            }
        }
    }

    public static void updateSendState(boolean succ,
                                       List<EventRecord2> records) {
        if (records != null && records.size() > 0) {
            AppLog.debug(StringLookup.lookup("", ""), succ);
            for (EventRecord2 r : records) {
                AppLog.debug(StringLookup.lookup("", ""), r
                                .crashId, r.uploadCount, r.uploaded, r.merged);
                r.uploadCount++;
                r.uploaded = succ;
                AppLog.debug(StringLookup.lookup("", ""), r
                                .crashId, r.uploadCount, r.uploaded, r.merged);
            }
            for (EventRecord2 r : records) {
                EventManager.getInstance().updateRecord(r);
            }
            AppLog.debug(StringLookup.lookup("", ""), records.size());
        }
        if (!succ) {
            AppLog.infoAlt(StringLookup.lookup("", ""));
        }
    }

    public static ResponseData buildUploadRequest(Context context, EventRecord2 record, AppConfig config){
        if (context == null || record == null || config == null) {
            AppLog.warnMessage(StringLookup.lookup("", ""));
            return null;
        }
        ResponseData request = new ResponseData();

        switch (record.type) {
            case 0: {
                request.key = record.merged ? StringLookup.lookup("", ""): StringLookup.lookup("", "");
                break;
            }
            case 1: {
                request.key = record.merged ? StringLookup.lookup("", ""): StringLookup.lookup("", "");
                break;
            }
            case 2: {
                request.key = record.merged ? StringLookup.lookup("", ""): StringLookup.lookup("", "");
                break;
            }
            case 3: {
                request.key = record.merged ? StringLookup.lookup("", ""): StringLookup.lookup("", "");
                break;
            }
            case 4: {
                request.key = record.merged ? StringLookup.lookup("", ""): StringLookup.lookup("", "");
                break;
            }
            case 5: {
                request.key = record.merged ? StringLookup.lookup("", ""): StringLookup.lookup("", "");
                break;
            }
            case 6: {
                request.key = record.merged ? StringLookup.lookup("", ""): StringLookup.lookup("", "");
                break;
            }
            default: {
                AppLog.errorMessage(StringLookup.lookup("", ""), record.type);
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
        request.message = AppConfig.getInstance().getReportMessage();

        request.error = null;
        if(record.errors != null&& record.errors.size() >0){
            request.errors  = new ArrayList<TextFieldsMessage>();
            for(Map.Entry<String,FieldValue> entry : record.errors.entrySet()){
                TextFieldsMessage params = new TextFieldsMessage();
                params.name = entry.getValue().name;
                params.title = entry.getValue().title;
                params.summary = entry.getValue().summary;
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
                                    StringLookup.lookup("", ""),
                                    record.mergedTimes.
                                            getBytes(StringLookup.lookup("", "")));
                    request.items.add(param);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    request.items = null;
                }
            }
            AppLog.debug(StringLookup.lookup("", ""), request.enabled,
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
                                StringLookup.lookup("", ""),
                                record.extraText.getBytes(StringLookup.lookup("", "")));
                request.items.add(param);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                request.items = null;
            }
        }
        if (record.extraData != null && record.extraData.length > 0) {
            SettingsPacket param =
                    new SettingsPacket((byte) 2,
                            StringLookup.lookup("", ""),
                            record.extraData);
            AppLog.debug(StringLookup.lookup("", ""));
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            request.items.add(param);
        }

        if (record.type == 3) {
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            SettingsPacket attachment = null;
            if (record.userData != null && record.userData.containsKey(StringLookup.lookup("", ""))) {
                try {
                    attachment =
                            new SettingsPacket((byte) 1,
                                    StringLookup.lookup("", ""),
                                    record.userData.get(StringLookup.lookup(
                                            "",
                                            "")).getBytes(StringLookup.lookup("", "")));
                    request.items.add(attachment);
                    AppLog.debug(StringLookup.lookup("", ""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    request.items = null;
                }
                record.userData.remove(StringLookup.lookup("", ""));
            }
            if (record.attachmentPath != null) {
                attachment =
                        buildAttachment(
                                StringLookup.lookup("", "")
                                , context, record.attachmentPath);
                if (attachment != null) {
                    AppLog.debug(StringLookup.lookup("", ""));
                    request.items.add(attachment);
                }
            }
        }
        if (record.type == 1) {
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            SettingsPacket attachment = null;
            if (record.attachmentPath != null) {
                attachment =
                        buildAttachment(StringLookup.lookup("", "")
                                , context, record.attachmentPath);
                if (attachment != null) {
                    AppLog.debug(StringLookup.lookup("", ""));
                    request.items.add(attachment);
                }
            }
        }
        if (record.userDataBytes != null && record.userDataBytes.length > 0) {
            if (request.items == null) {
                request.items = new ArrayList<SettingsPacket>();
            }
            SettingsPacket param =
                    new SettingsPacket((byte) 1,
                            StringLookup.lookup("", ""),
                            record.userDataBytes);
            request.items.add(param);
            AppLog.debug(StringLookup.lookup("", ""));
        }
        request.extras = new HashMap<String, String>();
        request.extras.put(StringLookup.lookup("", ""), record.freeMemory + "");
        request.extras.put(StringLookup.lookup("", ""), record.freeStorage + "");
        request.extras.put(StringLookup.lookup("", ""), record.freeExternal + "");
        request.extras.put(StringLookup.lookup("", ""), record.appId + "");
        request.extras.put(StringLookup.lookup("", ""), config.channel + "");
        request.extras.put(StringLookup.lookup("", ""), config.getDeviceId() + "");
        request.extras.put(StringLookup.lookup("", ""), config.getUserId() + "");
        request.extras.put(StringLookup.lookup("", ""), config.getProcessName() + "");
        request.extras.put(StringLookup.lookup("", ""), record.totalStorage + "");
        request.extras.put(StringLookup.lookup("", ""), record.totalMemory + "");
        request.extras.put(StringLookup.lookup("", ""), config.deviceName + "");
        request.extras.put(StringLookup.lookup("", ""), record.totalExternal + "");
        request.extras.put(StringLookup.lookup("", ""), config.getTotalRam() + "");
        request.extras.put(StringLookup.lookup("", ""), config.getTotalDisk() + "");
        request.extras.put(StringLookup.lookup("", ""), config.getTotalSdCard() + "");
        request.extras.put(StringLookup.lookup("", ""), config.getFreeRam() + "");
        request.extras.put(StringLookup.lookup("", ""), config.isRooted() + "");
        request.extras.put(StringLookup.lookup("", ""), config.isForeground() + "");
        request.extras.put(StringLookup.lookup("", ""), record.entryKey + "");
        if (config.userTag != null)
            request.extras.put(StringLookup.lookup("", ""),
                    config.userTag + "");
        try {
            request.extras.put(StringLookup.lookup("", ""),
                    URLEncoder.encode(record.appState, StringLookup.lookup("", ""))
                            + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (record.type == 1) {
            request.extras.put(StringLookup.lookup("", ""), record.errorDetail
                    + "");
            request.extras.put(StringLookup.lookup("", ""), record.errorCode
                    + "");
            request.extras.put(StringLookup.lookup("", ""), record.threadName + "");
        }
        request.extras.put(StringLookup.lookup("", ""), record.sessionId + "");
        request.extras.put(StringLookup.lookup("", ""), record.launchTime + "");
        request.extras.put(StringLookup.lookup("", ""), !record.foreground + "");
        request.extras.put(StringLookup.lookup("", ""), config.cpuName + "");
        request.extras.put(StringLookup.lookup("", ""), config.cpuAbi + "");
        request.extras.put(StringLookup.lookup("", ""), config.getElapsedTime() + "");
        request.extras.put(StringLookup.lookup("", ""), config.romInfo + "");
        request.extras.put(StringLookup.lookup("", ""), config.kernelVersion + "");
        request.extras.put(StringLookup.lookup("", ""), config.gpuName + "");
        request.extras.put(StringLookup.lookup("", ""), config.screenInfo + "");
        request.extras.put(StringLookup.lookup("", ""), config.localeInfo + "");
        if (record.processId >= 0)
            request.extras.put(StringLookup.lookup("", ""), record.processId + "");
        if (record.threadId >= 0)
            request.extras.put(StringLookup.lookup("", ""), record.threadId + "");
        if (null != record.sdkExtras && record.sdkExtras.size() > 0) {
            for (Map.Entry<String, String> item : record.sdkExtras.entrySet()) {
                request.extras.put(
                        StringLookup.lookup("", "")
                                + item.getKey(), item.getValue());
            }
        }
        if (null != record.appExtras && record.appExtras.size() > 0) {
            for (Map.Entry<String, String> item : record.appExtras.entrySet()) {
                request.extras.put(
                        StringLookup.lookup("", "")
                                + item.getKey(), item.getValue());
            }
        }

        request.metadata = null;
        if (record.userData != null && record.userData.size() > 0) {
            request.metadata = record.userData;
            AppLog.info(StringLookup.lookup("",
                    ""), request.metadata.size());
        }

        AppLog.debug(StringLookup.lookup("",
                ""
        ), request.source, request.token,
                config.getElapsedTime(), (record.timestamp - record.launchTime) / 1000L, record.threadName, record.foreground,
                record.merged,
                record.type == 1,
                record.mergedCount, record.mergedTimes, record.uploaded, request.extras.size());

        return request;
    }

    public static SettingsPacket buildAttachment(String attName, Context context,
                                                 String path) {
        if (path == null || null == context) {
            AppLog.warnMessage(StringLookup.lookup("", ""));
            return null;
        }
        AppLog.debug(StringLookup.lookup("", ""), path);
        SettingsPacket attachment = null;
        File file = new File(path);
        File tempFile =
                new File(context.getCacheDir(), attName
                );
        boolean ok =
                SystemInfoUtils.zipFile(file, tempFile,
                        5000);
        if (!ok) {
            AppLog.warnMessage(StringLookup.lookup("", ""));
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream in = null;
        try {
            in = new FileInputStream(tempFile);
            byte[] bytes = new byte[1000];
            int len = -1;
            while ((len = in.read(bytes)) > 0) {
                out.write(bytes, 0, len);
                out.flush();
            }
            bytes = out.toByteArray();
            AppLog.debug(StringLookup.lookup("", ""),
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
                AppLog.debug(StringLookup.lookup("", ""));
                tempFile.delete();
            }
        }
        return attachment;
    }

    public static EventRecord2 readRecord(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        try {
            byte[] rawData =
                    cursor.getBlob(cursor.getColumnIndex(StringLookup.lookup("", "")));
            if (rawData == null) {
                return null;
            }
            long id = cursor.getLong(cursor.getColumnIndex(StringLookup.lookup("", "")));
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

    public static void logCrashReport(String body, String subject, String address,
                                      Thread t, String stackTrace,
                                      EventRecord2 referer) {
        AppConfig config = AppConfig.getInstance();
        if (config == null) {
            return;
        }
        AppLog.errorMessage(StringLookup.lookup("", ""));
        AppLog.errorMessage(StringLookup.lookup("",
                ""));
        AppLog.errorMessage(StringLookup.lookup("", ""),
                config.sdkVersion);
        AppLog.errorMessage(StringLookup.lookup("", ""),
                config.appId);
        AppLog.errorMessage(StringLookup.lookup("", ""), SystemInfoUtils.formatDate(new Date(AppConfig.getInstance().startTime)));

        AppLog.errorMessage(StringLookup.lookup("", ""), body);
        AppLog.errorMessage(StringLookup.lookup("", ""), subject);
        AppLog.errorMessage(StringLookup.lookup("", ""), address);
        if (null != t) {
            AppLog.errorMessage(StringLookup.lookup("", ""), t.getName());
        }
        if (referer != null) {
            AppLog.errorMessage(StringLookup.lookup("", ""),
                    referer.crashId);
            AppLog.errorMessage(StringLookup.lookup("", ""), config.appVersion
                    , StringLookup.lookup(
                            config.isForeground() ? "" : "",
                            config.isForeground() ? "" : ""));

            AppLog.errorMessage(StringLookup.lookup("", ""), referer.freeMemory,
                    referer.freeStorage, referer.freeExternal);
            AppLog.errorMessage(StringLookup.lookup("", ""), referer.totalMemory,
                    referer.totalStorage, referer.totalExternal);

            if (referer.errorDetail != null
                    && referer.errorDetail.trim().length() > 0) {
                AppLog.errorMessage(StringLookup.lookup("", ""),
                        referer.errorDetail,
                        referer.errorCode);
            } else {
                if (referer.type == 3) {
                    AppLog.errorMessage(StringLookup.lookup("", ""),
                            referer.userData == null ? StringLookup.lookup("", "")
                                    : "" + referer.userData.get(StringLookup.lookup(
                                    "",
                                    "")));
                }
            }
        }
        if (stackTrace != null
                && stackTrace.trim().length() > 0) {
            AppLog.errorMessage(StringLookup.lookup("", ""));
            AppLog.errorMessage(stackTrace);
        }
        AppLog.errorMessage(StringLookup.lookup("", ""));
    }
}
