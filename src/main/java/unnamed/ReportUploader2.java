/*
 * Stores crash reports in a local table, folds repeated ones into merged reports, and uploads
 * pending reports in batches. handleReport first records an event, then loads the summary rows
 * through loadEntries. It either inserts the report as a new row or combines it with rows sharing
 * its uniqueKey through mergeReports. loadPendingReports later filters rows by age, upload state
 * and retry count, loads the full reports and drops those from another app version; uploadReports
 * turns each into a ReportData with buildReportData and sends the package. When the send finishes,
 * onUploadResult updates the same Report2 objects and hands them to CrashManager. Each row holds a
 * marshalled Parcel of the whole report next to summary columns: toContentValues writes it,
 * readEntry reads only the summary, and readReport rebuilds the full object.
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

/**
 * Instance methods rely on the DataStore singleton for table access, so that singleton must be
 * initialised before any of them run; several helpers are static and used by the instance methods.
 */
public final class ReportUploader2 {

  /**
   * Static, yet the constructor assigns it, so the most recently constructed instance sets the
   * value that every send in uploadReports passes to LicenseManager.
   */
  public static int sequence;
  /**
   * Used only by handleReport to save an event record; all report table reads and writes go
   * through DataStore.getInstance() instead.
   */
  public DataStore database;
  /**
   * Its strategy gates uploadReports, while loadPendingReports reads the strategy from
   * ConnectionManager.getInstance() rather than from this field.
   */
  public ConnectionManager settingsManager;
  public Context context;
  /**
   * May be null; handleReport and attachUserData check for that before asking it anything.
   */
  public DataProvider dataProvider;

  /**
   * Only sequence, context, database, settingsManager and dataProvider are kept; the license
   * manager and callback arguments are not stored, and sends go through
   * LicenseManager.getInstance().
   */
  public ReportUploader2(int sequence, Context context, LicenseManager licenseManager, DataStore database, ConnectionManager settingsManager, ResponseCallback callback, DataProvider dataProvider) {
    this.sequence = sequence;
    this.context = context;
    this.database = database;
    this.settingsManager = settingsManager;
    this.dataProvider = dataProvider;
  }

  /**
   * Rebuilds a full Report2 from the cursor's current row by unparcelling the blob column with
   * Report2.CREATOR, the reverse of toContentValues. A null cursor, a null blob or any thrown
   * error yields null, which loadReports takes as an unreadable row whose id it schedules for
   * deletion.
   */
  public static Report2 readReport(Cursor cursor) {
    if (cursor == null) return null;
    try {
      int idx = cursor.getColumnIndex(StringDecoder.decode("", ""));
      byte[] bytes = cursor.getBlob(idx);
      if (bytes == null) return null;

      int idx2 = cursor.getColumnIndex(StringDecoder.decode("", ""));
      long id = cursor.getLong(idx2);

      Report2 result = ParcelUtils.fromParcelBytes(bytes, Report2.CREATOR);

      // The row id is set after unparcelling so the object can later be matched to its row, as
      // deleteReports does by report.id.
      if (result != null) result.id = id;

      return result;
    }
    catch (Throwable t) {
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
    }
    return null;
  }

  /**
   * Zips the file at fileName into a cache file called name with a limit of 5000 passed to the zip
   * helper, reads the zip back into memory and returns a type 2 attachment carrying the zipped
   * bytes under the zip file's name. It returns null for a null path or context, a failed zip, or
   * a read error.
   */
  public static Attachment copyFileAttachment(String name, Context context, String fileName) {
    if (fileName == null || context == null) {
      Logger6.warn(StringDecoder.decode("", ""));
      return null;
    }

    Logger6.info(StringDecoder.decode("", ""), fileName);

    int maxSize = 5000;

    File file = new File(fileName);
    File zipFile = new File(context.getCacheDir(), name);
    boolean zipped = ParcelUtils.zipFileTo(file, zipFile, maxSize);

    if (!zipped) {
      Logger6.warn(StringDecoder.decode("", ""));
      return null;
    }

    ByteArrayOutputStream os = new ByteArrayOutputStream();
    FileInputStream in = null;

    try {
      in = new FileInputStream(zipFile);

      // Copies in 1000-byte chunks; read returns -1 at end of file, so the loop ends there.
      int size = 1000;
      byte[] buf = new byte[size];
      int clen = 0;

      while((clen = in.read(buf)) > 0) {
        os.write(buf, 0, clen);
        os.flush();
      }

      byte[] bytes = os.toByteArray();
      Logger6.info(StringDecoder.decode("", ""), bytes.length);
      return new Attachment((byte) 2, zipFile.getName(), bytes);
    }
    catch(Throwable t) {
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
    }
    finally {
      try { if (in != null) in.close(); } catch(IOException t) { if (!Logger6.isIgnorable(t)) t.printStackTrace(); }
      // Runs after the return value is built, so the temporary zip is removed from the cache
      // directory whether reading succeeded or not; the returned attachment already holds its own
      // byte array.
      if (zipFile.exists()) {
        Logger6.info(StringDecoder.decode("", ""));
        zipFile.delete();
      }
    }
    return null;
  }

  /**
   * Maps a stored report plus device details into the upload form. Attachments are created lazily,
   * and types 1 and 3 also zip the log file through copyFileAttachment. An encoding failure in any
   * text attachment block sets attachments to null, dropping those added before it, and a later
   * block creates a fresh list. It returns null only when an argument is null.
   */
  public static ReportData buildReportData(Context context, Report2 report, AppInfo appInfo) {
    if (context == null || report == null || appInfo == null) {
      Logger6.warn(StringDecoder.decode("", ""));
      return null;
    }
    ReportData data = new ReportData();
    // Types 0 to 6 each pick one of two names depending on whether the report is merged; any other
    // type is logged and typeName stays at its default.
    switch (report.type) {
      case 0:
        data.typeName = report.merged ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        break;
      case 1:
        data.typeName = report.merged ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        break;
      case 2:
        data.typeName = report.merged ? StringDecoder.decode("SslC\n", "") : StringDecoder.decode("", "");
        break;
      case 3:
        data.typeName = report.merged ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        break;
      case 4:
        data.typeName = report.merged ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        break;
      case 5:
        data.typeName = report.merged ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        break;
      case 6:
        data.typeName = report.merged ? StringDecoder.decode("", "") : StringDecoder.decode("", "");
        break;
      default:
        Logger6.error(StringDecoder.decode("", ""), report.type);
        break;
    }
    data.time = report.time;
    data.exceptionType = report.exceptionType;
    data.exceptionMessage = report.exceptionMessage;
    data.exceptionAddress = report.exceptionAddress;
    data.stackTrace = report.stackTrace;
    data.threadName = report.threadName;
    data.reportId = report.reportId;
    data.extraInfo = null;
    data.processName = report.processName;
    data.userId = report.userId;
    data.launchTime = report.launchTime;
    // The account id comes from the AppInfo singleton, not from the appInfo argument.
    data.accountId = AppInfo.getInstance().getAccountId();
    data.sdkInfo = null;

    Map<String, PluginInfo> plugins = report.pluginInfos;
    // Plugin modules carry the device id; the library modules built below do not.
    if (plugins != null && plugins.size() > 0) {
      data.pluginModules = new ArrayList<>();
      for (Map.Entry<String, PluginInfo> entry : report.pluginInfos.entrySet()) {
        ModuleInfo module = new ModuleInfo();
        module.name = entry.getValue().name;
        module.path = entry.getValue().path;
        module.version = entry.getValue().version;
        module.deviceId = appInfo.getDeviceId();
        data.pluginModules.add(module);
      }
    }

    Map<String, PluginInfo> libraries = report.libraryInfos;
    if (libraries != null && libraries.size() > 0) {
      data.libraryModules = new ArrayList<>();
      for (Map.Entry<String, PluginInfo> entry : report.libraryInfos.entrySet()) {
        ModuleInfo module = new ModuleInfo();
        module.name = entry.getValue().name;
        module.path = entry.getValue().path;
        module.version = entry.getValue().version;
        data.libraryModules.add(module);
      }
    }

    // For a merged report, the newline-separated times that mergeReports collected are sent as a
    // text attachment next to the count.
    if (report.merged) {
      data.mergeCount = report.mergeCount;
      String times = report.mergedTimes;
      if (times != null && times.length() > 0) {
        if (data.attachments == null) data.attachments = new ArrayList<>();
        try {
          data.attachments.add(new Attachment((byte) 1, StringDecoder.decode("", ""),
              report.mergedTimes.getBytes(StringDecoder.decode("", ""))));
        }
        catch (UnsupportedEncodingException e) {
          e.printStackTrace();
          data.attachments = null;
        }
      }
      ArrayList<Attachment> attachments = data.attachments;
      Logger6.info(StringDecoder.decode("", ""), data.mergeCount, attachments != null ? attachments.size() : 0);
    }

    if (report.extraText != null) {
      if (data.attachments == null) data.attachments = new ArrayList<>();
      try {
        data.attachments.add(new Attachment((byte) 1, StringDecoder.decode("", ""),
            report.extraText.getBytes(StringDecoder.decode("", ""))));
      }
      catch (UnsupportedEncodingException e) {
        e.printStackTrace();
        data.attachments = null;
      }
    }

    // Raw extra bytes go out as a binary attachment, type 2, while the text attachments use type
    // 1.
    byte[] extraBytes = report.extraBytes;
    if (extraBytes != null && extraBytes.length > 0) {
      Attachment attachment = new Attachment((byte) 2, StringDecoder.decode("", ""), report.extraBytes);
      Logger6.info(StringDecoder.decode("", ""));
      if (data.attachments == null) data.attachments = new ArrayList<>();
      data.attachments.add(attachment);
    }

    // For type 3 one userData entry is moved into an attachment and then removed from
    // report.userData. Because data.userData later refers to that same map, the removal keeps the
    // value from being sent twice.
    if (report.type == 3) {
      if (data.attachments == null) data.attachments = new ArrayList<>();
      Map<String, String> userData = report.userData;
      if (userData != null && userData.containsKey(StringDecoder.decode("", ""))) {
        try {
          data.attachments.add(new Attachment((byte) 1, StringDecoder.decode("", ""),
              report.userData.get(StringDecoder.decode("", ""))
                  .getBytes(StringDecoder.decode("", ""))));
          Logger6.info(StringDecoder.decode("", ""));
        }
        catch (UnsupportedEncodingException e) {
          e.printStackTrace();
          data.attachments = null;
        }
        report.userData.remove(StringDecoder.decode("", ""));
      }
      if (report.logFilePath != null) {
        Attachment attachment = copyFileAttachment(StringDecoder.decode("", ""), context, report.logFilePath);
        if (attachment != null) {
          Logger6.info(StringDecoder.decode("", ""));
          data.attachments.add(attachment);
        }
      }
    }

    // Type 1 reports attach the zipped log file as well, but carry no userData attachment.
    if (report.type == 1) {
      if (data.attachments == null) data.attachments = new ArrayList<>();
      if (report.logFilePath != null) {
        Attachment attachment = copyFileAttachment(StringDecoder.decode("", ""), context, report.logFilePath);
        if (attachment != null) {
          Logger6.info(StringDecoder.decode("", ""));
          data.attachments.add(attachment);
        }
      }
    }

    // customData is filled by attachUserData from the data provider and is sent unchanged.
    byte[] customData = report.customData;
    if (customData != null && customData.length > 0) {
      if (data.attachments == null) data.attachments = new ArrayList<>();
      data.attachments.add(new Attachment((byte) 1, StringDecoder.decode("", ""), report.customData));
      Logger6.info(StringDecoder.decode("", ""));
    }

    // Each value is built by concatenating with an empty string, so a null field is sent as the
    // text null rather than being left out.
    data.valueMap = new HashMap<>();
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.freeMemory);
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.freeStorage);
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.freeSdCard);
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.appVersion);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.channel);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.getDeviceName());
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.getDeviceId());
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.getOsVersion());
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.nativeHeap);
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.javaHeap);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.buildNumber);
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.vmSize);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.getTotalMemory());
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.getTotalDisk());
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.getTotalSdCard());
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.getCpuName());
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.isRooted());
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.isEmulator());
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.sessionId);
    if (appInfo.buildFingerprint != null) {
      data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.buildFingerprint);
    }
    // If encoding fails, the key is simply left out of the map.
    try {
      data.valueMap.put(StringDecoder.decode("", ""),
          "" + URLEncoder.encode(report.launchArgs, StringDecoder.decode("", "")));
    }
    catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    // The native signal, code and address are sent only for type 1 reports.
    if (report.type == 1) {
      data.valueMap.put(StringDecoder.decode("", ""), "" + report.nativeSignal);
      data.valueMap.put(StringDecoder.decode("", ""), "" + report.nativeCode);
      data.valueMap.put(StringDecoder.decode("", ""), "" + report.nativeAddress);
    }
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.appState);
    data.valueMap.put(StringDecoder.decode("", ""), "" + report.startTime);
    // Stores the negation of background, so true here means the report was taken while not in the
    // background.
    data.valueMap.put(StringDecoder.decode("", ""), "" + !report.background);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.romName);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.romVersion);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.getAppId());
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.locale);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.brand);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.screenSize);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.networkType);
    data.valueMap.put(StringDecoder.decode("", ""), "" + appInfo.timezone);
    // Negative battery values are left out of the map.
    if (report.batteryLevel >= 0) {
      data.valueMap.put(StringDecoder.decode("", ""), "" + report.batteryLevel);
    }
    if (report.batteryStatus >= 0) {
      data.valueMap.put(StringDecoder.decode("", ""), "" + report.batteryStatus);
    }

    // SDK extras and custom extras get different fixed prefixes on their keys. A later put with an
    // equal resulting key overwrites the earlier value.
    Map<String, String> sdkExtras = report.sdkExtras;
    if (sdkExtras != null && sdkExtras.size() > 0) {
      for (Map.Entry<String, String> entry : report.sdkExtras.entrySet()) {
        data.valueMap.put(new StringBuilder(StringDecoder.decode("", ""))
            .append(entry.getKey()).toString(), entry.getValue());
      }
    }

    Map<String, String> customExtras = report.customExtras;
    if (customExtras != null && customExtras.size() > 0) {
      for (Map.Entry<String, String> entry : report.customExtras.entrySet()) {
        data.valueMap.put(new StringBuilder(StringDecoder.decode("", ""))
            .append(entry.getKey()).toString(), entry.getValue());
      }
    }

    // The report's map is shared by reference, so later changes to report.userData show up in the
    // ReportData.
    data.userData = null;
    Map<String, String> userData = report.userData;
    if (userData != null && userData.size() > 0) {
      data.userData = report.userData;
      Logger6.debug(StringDecoder.decode("", ""), data.userData.size());
    }

    // (time - startTime) / 1000 gives seconds since start; for example, 125000 ms becomes 125.
    Logger6.info(StringDecoder.decode("", ""), report.exceptionType, report.reportId, appInfo.getAppId(),
        (report.time - report.startTime) / 1000L, report.nativeAddress, report.background, report.merged,
        report.type == 1, report.mergeCount, report.mergedTimes, report.uploaded, data.valueMap.size());
    return data;
  }

  /**
   * Picks entries that are already uploaded and older than the start of yesterday. With todayStart
   * = T, an entry at T - 86400001 qualifies and one at T - 86400000 does not. Empty or null input
   * returns null rather than an empty list.
   */
  public static List<ReportEntry> findStaleUploaded(List<ReportEntry> entries) {
    if (entries == null || entries.size() == 0) return null;
    long todayStart = ParcelUtils.todayStart();
    List<ReportEntry> result = new ArrayList<>();
    for (ReportEntry entry : entries) {
      if (entry.uploaded && entry.time < todayStart - 86400000L) {
        result.add(entry);
      }
    }
    return result;
  }

  /**
   * Logs a crash summary at error level and does nothing when the AppInfo singleton is missing.
   * The report section is printed only for a non-null report; it shows the native signal line when
   * the signal is non-blank, and otherwise, for type 3, one userData value.
   */
  public static void printCrashInfo(String crashType, String exceptionName, String exceptionMessage, Thread thread, String stack, Report2 report) {
    AppInfo appInfo = AppInfo.getInstance();
    if (appInfo == null) return;
    Logger6.error(StringDecoder.decode("", ""));
    Logger6.error(StringDecoder.decode("", ""));
    Logger6.error(StringDecoder.decode("", ""), appInfo.appName);
    Logger6.error(StringDecoder.decode("", ""), appInfo.appVersion);
    // The launch time comes from the singleton.
    Logger6.error(StringDecoder.decode("", ""), ParcelUtils.formatDate(new Date(AppInfo.getInstance().launchTime)));
    Logger6.error(StringDecoder.decode("", ""), crashType);
    Logger6.error(StringDecoder.decode("", ""), exceptionName);
    Logger6.error(StringDecoder.decode("", ""), exceptionMessage);
    if (thread != null) {
      Logger6.error(StringDecoder.decode("", ""), thread.getName());
    }
    if (report != null) {
      Logger6.error(StringDecoder.decode("", ""), report.reportId);
      Logger6.error(StringDecoder.decode("", ""), appInfo.packageName,
          appInfo.isEmulator() ? StringDecoder.decode("", "") : StringDecoder.decode("", ""));
      Logger6.error(StringDecoder.decode("", ""), report.freeMemory, report.freeStorage, report.freeSdCard);
      Logger6.error(StringDecoder.decode("", ""), report.javaHeap, report.nativeHeap, report.vmSize);
      String signal = report.nativeSignal;
      if (signal != null && signal.trim().length() > 0) {
        Logger6.error(StringDecoder.decode("", ""), report.nativeSignal, report.nativeCode);
      } else if (report.type == 3) {
        Logger6.error(StringDecoder.decode("", ""),
            report.userData == null ? StringDecoder.decode("", "")
                : "" + report.userData.get(StringDecoder.decode("", "")));
      }
    }
    if (stack != null && stack.trim().length() > 0) {
      Logger6.error(StringDecoder.decode("", ""));
      Logger6.error(stack);
    }
    Logger6.error(StringDecoder.decode("", ""));
  }

  /**
   * Every report in the batch gets uploadCount incremented and uploaded set to the outcome, failed
   * or not. loadPendingReports later reads that count, expiring unuploaded rows once it reaches 3
   * and they are more than a day old.
   */
  public static void onUploadResult(boolean success, List<Report2> reports) {
    if (reports != null && reports.size() > 0) {
      Logger6.info(StringDecoder.decode("", ""), success);
      for (Report2 report : reports) {
        Logger6.info(StringDecoder.decode("", ""), report.reportId, report.uploadCount, report.uploaded, report.merged);
        report.uploadCount++;
        report.uploaded = success;
        Logger6.info(StringDecoder.decode("", ""), report.reportId, report.uploadCount, report.uploaded, report.merged);
      }
      // CrashManager is told about the reports only after all of them are updated, so it sees
      // final counts and flags for the whole batch.
      for (Report2 report : reports) {
        CrashManager.getInstance().onReportUploaded(report);
      }
      Logger6.info(StringDecoder.decode("", ""), reports.size());
    }
    if (!success) {
      Logger6.trace(StringDecoder.decode("", ""));
    }
  }

  /**
   * Reads only the summary columns, not the report blob. Flags stored as 1 become true and any
   * other value becomes false, matching how toContentValues writes them. On any error it returns
   * null, and loadEntries then deletes that row.
   */
  public static ReportEntry readEntry(Cursor cursor) {
    if (cursor == null) return null;
    try {
      ReportEntry entry = new ReportEntry();
      entry.id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
      entry.time = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
      entry.uniqueKey = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "")));
      entry.uploaded = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", ""))) == 1;
      entry.merged = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", ""))) == 1;
      entry.uploadCount = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("", "")));
      return entry;
    }
    catch (Throwable t) {
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
      return null;
    }
  }

  /**
   * Each id adds the same two decoded pieces followed by the id. Cutting off the first four
   * characters is what keeps the joined clause from starting with the joining piece, so those
   * pieces and the 4 have to change together; deleteReports and loadReports build their clauses
   * the same way.
   */
  public static void deleteEntries(List<ReportEntry> entries) {
    if (entries == null || entries.size() == 0) return;
    StringBuilder builder = new StringBuilder();
    for (ReportEntry entry : entries) {
      builder.append(StringDecoder.decode("", ""));
      builder.append(StringDecoder.decode("", ""));
      builder.append(entry.id);
    }
    String where = builder.toString();
    // drop the leading separator
    String selection = where.length() > 0 ? where.substring(4) : where;
    builder.setLength(0);
    try {
      // Errors from the delete are logged and swallowed, so callers cannot tell whether rows were
      // removed.
      int count = DataStore.getInstance().delete(StringDecoder.decode("", ""), selection, null, null, true);
      Logger6.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""), count);
    }
    catch (Throwable t) {
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
    }
  }

  /**
   * Builds the row that insertReport writes. The whole report is marshalled into a Parcel blob
   * that readReport later unparcels, and the summary columns duplicate fields so loadEntries can
   * filter rows without unparcelling them.
   */
  public static ContentValues toContentValues(Report2 report) {
    if (report == null) return null;
    try {
      ContentValues values = new ContentValues();
      // The id column is written only for a positive id, so a report carrying -1 or 0, as
      // handleReport sets before inserting a merged report, is written without an id.
      if (report.id > 0L) {
        values.put(StringDecoder.decode("", ""), Long.valueOf(report.id));
      }
      values.put(StringDecoder.decode("", ""), Long.valueOf(report.time));
      values.put(StringDecoder.decode("", ""), report.uniqueKey);
      values.put(StringDecoder.decode("", ""), Integer.valueOf(report.uploaded ? 1 : 0));
      values.put(StringDecoder.decode("", ""), Integer.valueOf(report.merged ? 1 : 0));
      values.put(StringDecoder.decode("", ""), Integer.valueOf(report.uploadCount));
      String column = StringDecoder.decode("", "");
      Parcel parcel = Parcel.obtain();
      report.writeToParcel(parcel, 0);
      byte[] bytes = parcel.marshall();
      // marshall returns a byte array, so the Parcel can be returned to its pool before the bytes
      // are stored.
      parcel.recycle();
      values.put(column, bytes);
      return values;
    }
    catch (Throwable t) {
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
      return null;
    }
  }

  /**
   * Same selection building as deleteEntries, but keyed by Report2.id as set by readReport or
   * insertReport; the whole body sits inside the try.
   */
  public static void deleteReports(List<Report2> reports) {
    try {
      if (reports != null && reports.size() != 0) {
        StringBuilder builder = new StringBuilder();
        for (Report2 report : reports) {
          builder.append(StringDecoder.decode("", ""));
          builder.append(StringDecoder.decode("", ""));
          builder.append(report.id);
        }
        String where = builder.toString();
        String selection = where.length() > 0 ? where.substring(4) : where;
        builder.setLength(0);
        int count = DataStore.getInstance().delete(StringDecoder.decode("", ""), selection, null, null, true);
        Logger6.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""), count);
      }
    }
    catch (Throwable t) {
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
    }
  }

  /**
   * Folds same-key entries into one merged report. When merged rows exist, they are loaded and
   * sorted with the Report2 ordering, the first becomes the base, and the other merged reports'
   * time lines are added if not already present. Without merged rows, the incoming report becomes
   * the base with count 0 and empty times. Unmerged, unuploaded entry times are appended next.
   * Example: entries at 100 and 200 with none merged and a new report at 300 give a base of the
   * report with count 2 and times 100 and 200.
   */
  public final Report2 mergeReports(List<ReportEntry> entries, Report2 report) {
    if (entries == null || entries.size() == 0) return report;
    Report2 merged = null;
    List<ReportEntry> mergedEntries = new ArrayList<>(10);
    for (ReportEntry entry : entries) {
      if (entry.merged) mergedEntries.add(entry);
    }
    if (mergedEntries.size() > 0) {
      List reports = loadReports(mergedEntries);
      if (reports != null && reports.size() > 0) {
        Collections.sort(reports);
        for (int i = 0; i < reports.size(); i++) {
          Report2 current = (Report2) reports.get(i);
          if (i == 0) {
            merged = current;
          } else {
            String times = current.mergedTimes;
            if (times != null) {
              String[] lines = times.split("\n");
              if (lines != null) {
                for (String line : lines) {
                  if (!merged.mergedTimes.contains("" + line)) {
                    merged.mergeCount++;
                    merged.mergedTimes = merged.mergedTimes + line + "\n";
                  }
                }
              }
            }
          }
        }
      }
    }
    if (merged == null) {
      report.merged = true;
      report.mergeCount = 0;
      report.mergedTimes = "";
      merged = report;
    }
    for (ReportEntry entry : entries) {
      if (!entry.merged && !entry.uploaded && !merged.mergedTimes.contains("" + entry.time)) {
        merged.mergeCount++;
        merged.mergedTimes = merged.mergedTimes + entry.time + "\n";
      }
    }
    // When the base is the incoming report itself, its time equals report.time and is not added;
    // it is recorded only when an older merged report is the base.
    if (merged.time != report.time && !merged.mergedTimes.contains("" + report.time)) {
      merged.mergeCount++;
      merged.mergedTimes = merged.mergedTimes + report.time + "\n";
    }
    return merged;
  }

  /**
   * Returns reports ready to send, or null when there is no strategy, uploads are off, or the
   * table has no rows. As a side effect it deletes expired rows and reports from other app
   * versions.
   */
  public final List<Report2> loadPendingReports() {
    Strategy strategy = ConnectionManager.getInstance().getStrategy();
    if (strategy == null) {
      Logger6.warn(StringDecoder.decode("", ""));
      return null;
    }
    if (!strategy.uploadEnabled) {
      Logger6.warn(StringDecoder.decode("", ""));
      Logger6.trace(StringDecoder.decode("", ""));
      return null;
    }
    long now = System.currentTimeMillis();
    long todayStart = ParcelUtils.todayStart();
    List<ReportEntry> entries = loadEntries();
    if (entries != null && entries.size() > 0) {
      List<ReportEntry> expired = new ArrayList<>();
      Iterator<ReportEntry> iterator = entries.iterator();
      while (iterator.hasNext()) {
        ReportEntry entry = iterator.next();
        long time = entry.time;
        // Rows older than the configured maximum age, measured from the start of today, are
        // deleted whatever their state.
        if (time < todayStart - CrashManager.maxReportAge) {
          iterator.remove();
          expired.add(entry);
          continue;
        }
        // Uploaded rows from the last 24 hours are skipped but kept. Older uploaded rows are
        // deleted if unmerged, while older uploaded merged rows stay in the list and are sent
        // again.
        if (entry.uploaded) {
          if (time >= now - 86400000L) {
            iterator.remove();
            continue;
          }
          if (!entry.merged) {
            iterator.remove();
            expired.add(entry);
          }
          continue;
        }
        // An unuploaded row is given up only after 3 attempts and once it is more than a day old;
        // either condition alone keeps it pending.
        if (entry.uploadCount >= 3 && time < now - 86400000L) {
          iterator.remove();
          expired.add(entry);
        }
      }
      if (expired.size() > 0) {
        deleteEntries(expired);
      }
      List<Report2> outdated = new ArrayList<>();
      List<Report2> reports = loadReports(entries);
      if (reports != null && reports.size() > 0) {
        // A report whose stored appVersion differs from the running version is removed from the
        // result and its row deleted.
        String version = AppInfo.getInstance().appVersion;
        Iterator<Report2> reportIterator = reports.iterator();
        while (reportIterator.hasNext()) {
          Report2 report = reportIterator.next();
          if (!version.equals(report.appVersion)) {
            reportIterator.remove();
            outdated.add(report);
          }
        }
      }
      if (outdated.size() > 0) {
        deleteReports(outdated);
      }
      return reports;
    }
    return null;
  }

  /**
   * Wraps one report in a list and forwards it to uploadReports with a delay of 5000 and the
   * caller's delayed flag.
   */
  public final void uploadReport(Report2 report, long delay, boolean delayed) {
    Logger6.debug(StringDecoder.decode("", ""));
    List<Report2> reports = new ArrayList<>();
    reports.add(report);
    uploadReports(reports, 5000L, delayed);
    int type = report.type;
  }

  /**
   * Does nothing when the strategy disables uploads or the list is empty. Otherwise it builds one
   * package holding a ReportData per report, serialises it and creates a request. Each failed step
   * logs and returns without calling onUploadResult.
   */
  public final void uploadReports(List<Report2> reports, long delay, boolean delayed) {
    if (!settingsManager.getStrategy().uploadEnabled) {
      Logger6.warn(StringDecoder.decode("", ""));
      Logger6.trace(StringDecoder.decode("", ""));
      return;
    }
    if (reports != null && reports.size() != 0) {
      try {
        Context context = this.context;
        AppInfo appInfo = AppInfo.getInstance();
        ReportPackage reportPackage;
        if (context != null && reports.size() != 0 && appInfo != null) {
          reportPackage = new ReportPackage();
          reportPackage.reports = new ArrayList<>();
          for (Report2 report : reports) {
            reportPackage.reports.add(buildReportData(context, report, appInfo));
          }
        } else {
          Logger6.warn(StringDecoder.decode("", ""));
          reportPackage = null;
        }
        if (reportPackage == null) {
          Logger6.warn(StringDecoder.decode("", ""));
          return;
        }
        byte[] bytes = ParcelUtils.toBytes(reportPackage);
        if (bytes == null) {
          Logger6.warn(StringDecoder.decode("", ""));
          return;
        }
        // The 630 is passed straight to createRequest as given.
        UploadRequest request = ParcelUtils.createRequest(this.context, 630, bytes);
        if (request == null) {
          Logger6.warn(StringDecoder.decode("", ""));
          return;
        }
        // The listener captures the same list, so onUploadResult mutates the Report2 objects the
        // caller passed in.
        UploadListener listener = new UploadListener() {
          @Override
          public final void onResult(boolean success) {
            ReportUploader2.onUploadResult(success, reports);
          }
        };
        // The delayed path hands the delay to sendDelayed; otherwise the request is sent at once.
        // Both use the static sequence.
        if (delayed) {
          LicenseManager.getInstance().sendDelayed(ReportUploader2.sequence, request, null, listener, true, delay);
          Logger6.debug(StringDecoder.decode("", ""));
          return;
        }
        LicenseManager.getInstance().send(ReportUploader2.sequence, request, null, listener);
      }
      catch (Throwable t) {
        Logger6.error(StringDecoder.decode("", ""), t.toString());
        if (!Logger6.isHandled(t)) t.printStackTrace();
      }
    }
  }

  /**
   * Delegates to handleReport with a fixed flag value. true means the report was skipped by the
   * provider or merged, and false means it was inserted as its own row.
   */
  public final boolean saveReport(Report2 report) {
    return handleReport(report, -123456789);
  }

  /**
   * Stores a new report, either alone or merged. When the provider declines to save, it returns
   * true and writes nothing. Every type except 2 first records a type 1 event and sets the event
   * flag.
   */
  public final boolean handleReport(Report2 report, int flag) {
    int type = report.type;
    DataProvider provider = this.dataProvider;
    if (provider != null && !provider.shouldSave()) {
      return true;
    }
    if (report.type != 2) {
      EventRecord event = new EventRecord();
      event.type = 1;
      event.sessionId = report.sessionId;
      event.launchTime = report.launchTime;
      event.time = report.time;
      DataStore.setEventFlag(1);
      this.database.saveEvent(event);
      Logger6.trace(StringDecoder.decode("", ""));
    } else {
      Logger6.trace(StringDecoder.decode("", ""));
    }
    List<ReportEntry> entries = loadEntries();
    List<ReportEntry> removed = null;
    if (entries != null && entries.size() > 0) {
      removed = new ArrayList<>(10);
      List<ReportEntry> sameKey = new ArrayList<>(10);
      // Stale uploaded rows are taken out of consideration here and deleted at the end on both the
      // merge and insert paths.
      removed.addAll(findStaleUploaded(entries));
      entries.removeAll(removed);
      if (!SdkConfig.debug && CrashManager.mergeEnabled) {
        boolean hasMerged = false;
        for (ReportEntry entry : entries) {
          if (report.uniqueKey.equals(entry.uniqueKey)) {
            if (entry.merged) {
              hasMerged = true;
            }
            sameKey.add(entry);
          }
        }
        // Merging happens when a same-key row is already merged, or when the same-key rows plus
        // this report reach 5. Four same-key unmerged rows give 4 + 1 = 5 and merge, while three
        // are inserted alone.
        if (hasMerged || sameKey.size() + 1 >= 5) {
          Logger6.debug(StringDecoder.decode("", ""));
          Report2 merged = mergeReports(sameKey, report);
          // mergeReports may return a stored merged report rather than the new one. Setting id to
          // -1 makes toContentValues omit the id, so the result goes into a new row while its old
          // row is deleted with sameKey.
          merged.id = -1L;
          insertReport(merged);
          removed.addAll(sameKey);
          deleteEntries(removed);
          Logger6.trace(StringDecoder.decode("", ""));
          return true;
        }
      }
    }
    insertReport(report);
    // removed is null when the table had no rows, and deleteEntries returns at once for null.
    deleteEntries(removed);
    Logger6.trace(StringDecoder.decode("", ""));
    return false;
  }

  /**
   * Reads the six summary columns of every row and deletes rows that readEntry cannot parse. It
   * returns null only when the query gives no cursor. After an exception it returns the entries
   * collected so far, and the finally block closes the cursor on every path.
   */
  public final List<ReportEntry> loadEntries() {
    List<ReportEntry> entries = new ArrayList<>();
    Cursor cursor = null;
    try {
      String[] columns = {StringDecoder.decode("", ""), StringDecoder.decode("", ""),
          StringDecoder.decode("", ""), StringDecoder.decode("", ""),
          StringDecoder.decode("", ""), StringDecoder.decode("", "")};
      cursor = DataStore.getInstance().query(StringDecoder.decode("", ""), columns, null, null, null, true);
      if (cursor == null) return null;
      StringBuilder builder = new StringBuilder();
      while (cursor.moveToNext()) {
        ReportEntry entry = readEntry(cursor);
        if (entry != null) {
          entries.add(entry);
          continue;
        }
        // collect rows that could not be read so they can be removed
        try {
          long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
          builder.append(StringDecoder.decode("", ""));
          builder.append(StringDecoder.decode("", ""));
          builder.append(id);
        }
        catch (Throwable t) {
          Logger6.warn(StringDecoder.decode("", ""));
        }
      }
      String where = builder.toString();
      if (where.length() > 0) {
        String selection = where.substring(4);
        int count = DataStore.getInstance().delete(StringDecoder.decode("", ""), selection, null, null, true);
        Logger6.warn(StringDecoder.decode("", ""), StringDecoder.decode("", ""), count);
      }
      return entries;
    }
    catch (Throwable t) {
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
      return entries;
    }
    finally {
      if (cursor != null && !cursor.isClosed()) cursor.close();
    }
  }

  /**
   * Loads full reports for the given entries' ids, deleting rows whose blob cannot be rebuilt. It
   * returns null for empty input, a null cursor or any exception; the cursor is closed in finally.
   */
  public final List<Report2> loadReports(List<ReportEntry> entries) {
    if (entries == null || entries.size() == 0) return null;
    StringBuilder builder = new StringBuilder();
    for (ReportEntry entry : entries) {
      builder.append(StringDecoder.decode("", ""));
      builder.append(StringDecoder.decode("", ""));
      builder.append(entry.id);
    }
    String where = builder.toString();
    String selection = where.length() > 0 ? where.substring(4) : where;
    builder.setLength(0);
    Cursor cursor = null;
    try {
      cursor = DataStore.getInstance().query(StringDecoder.decode("", ""), null, selection, null, null, true);
      if (cursor == null) return null;
      List<Report2> reports = new ArrayList<>();
      while (cursor.moveToNext()) {
        Report2 report = readReport(cursor);
        if (report != null) {
          reports.add(report);
          continue;
        }
        // collect rows that could not be read so they can be removed
        try {
          long id = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("", "")));
          builder.append(StringDecoder.decode("", ""));
          builder.append(StringDecoder.decode("", ""));
          builder.append(id);
        }
        catch (Throwable t) {
          Logger6.warn(StringDecoder.decode("", ""));
        }
      }
      String broken = builder.toString();
      if (broken.length() > 0) {
        String brokenSelection = broken.substring(4);
        int count = DataStore.getInstance().delete(StringDecoder.decode("", ""), brokenSelection, null, null, true);
        Logger6.warn(StringDecoder.decode("", ""), StringDecoder.decode("", ""), count);
      }
      return reports;
    }
    catch (Throwable t) {
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
      return null;
    }
    finally {
      if (cursor != null && !cursor.isClosed()) cursor.close();
    }
  }

  /**
   * For types 0 to 6 it fills userData and customData from the data provider; other types are left
   * untouched. Errors are logged, so a failure can leave the report only partly filled.
   */
  public final void attachUserData(Report2 report) {
    if (report == null) return;
    if (this.dataProvider == null) return;
    try {
      Logger6.debug(StringDecoder.decode("", ""));
      switch (report.type) {
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6: {
          DataProvider provider = this.dataProvider;
          byte[] data = null;
          String message;
          Map<String, String> map;
          // The map holds at most one entry, the provider's message under a fixed key, or is null
          // when there is no message.
          if (provider != null && (message = provider.getExtraMessage()) != null) {
            map = new HashMap<>(1);
            map.put(StringDecoder.decode("", ""), message);
          } else {
            map = null;
          }
          if (map != null && map.size() > 0) {
            report.userData = new LinkedHashMap<>(map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
              String key = entry.getKey();
              // Blank keys are skipped, and longer keys are cut to their first 100 characters.
              if (key != null && key.trim().length() > 0) {
                String name = entry.getKey();
                if (name.length() > 100) {
                  name = name.substring(0, 100);
                  Logger6.warn(StringDecoder.decode("", ""), 100, name);
                }
                String value = entry.getValue();
                String text;
                // keep only the tail of overlong values
                if (value != null && value.trim().length() > 0 && entry.getValue().length() > 30000) {
                  // For example, a 30500-character value keeps characters 500 onward, which is its
                  // last 30000.
                  text = entry.getValue().substring(entry.getValue().length() - 30000);
                  Logger6.warn(StringDecoder.decode("", ""), name, 30000);
                } else {
                  // A null value is stored as the text null because of the empty-string
                  // concatenation.
                  text = "" + entry.getValue();
                }
                report.userData.put(name, text);
                Logger6.debug(StringDecoder.decode("", ""), name, text.length());
              }
            }
          }
          Logger6.debug(StringDecoder.decode("", ""));
          DataProvider dataSource = this.dataProvider;
          if (dataSource != null) {
            data = dataSource.getExtraData();
          }
          report.customData = data;
          if (data != null) {
            // Oversized custom data is only warned about; it is stored whole.
            if (data.length > 30000) {
              Logger6.warn(StringDecoder.decode("", ""), report.customData.length, 30000);
            }
            Logger6.debug(StringDecoder.decode("", ""), report.customData.length);
          }
          break;
        }
        default:
          return;
      }
    }
    catch (Throwable t) {
      Logger6.warn(StringDecoder.decode("", ""), t.getClass().getName());
      if (!Logger6.isIgnorable(t)) t.printStackTrace();
    }
  }

  /**
   * Writes the report as a new row. The id returned by the insert is copied back only when
   * non-negative, so a failed insert leaves report.id unchanged.
   */
  public final void insertReport(Report2 report) {
    if (report == null) return;
    ContentValues values = toContentValues(report);
    if (values != null) {
      long id = DataStore.getInstance().insert(StringDecoder.decode("", ""), values, null, true);
      if (id >= 0L) {
        Logger6.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        report.id = id;
      }
    }
  }

}
