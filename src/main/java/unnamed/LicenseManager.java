package unnamed;

import android.content.Context;
import android.util.Base64;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public final class LicenseManager {
    public static LicenseManager instance;
    public final Context context;
    public Map<Integer, Long> timestamps;
    public LinkedBlockingQueue<Runnable> pendingTasks;
    public final Object queueLock;
    public String encodedServerKey;
    public byte[] serverKey;
    public long timeOffset;
    public byte[] sessionKey;
    public long keyTimestamp;
    public String licenseId;
    public long expiryTime;
    public final Object stateLock;
    public boolean checking;
    public final Object checkLock;
    public final CacheStore store;
    public boolean enabled;

    /**
     * Background task that loads or creates the license state and then runs the queued work.
     *
     * If the lock file cannot be taken, the task waits 5000 milliseconds and submits itself again.
     * Otherwise it loads the stored license; if the license is still valid the callback and the
     * pending queue are run, else a new 128-bit session key is generated.
     */
    public final class CheckTask implements Runnable {
        public LicenseManager manager;

        public final Context context;
        public final Runnable mRunnable;
        public final long unused;

        /**
         * Runs the license check.
         */
        @Override
        public final void run() {
            if (DeviceStore.createFileIfStale(context, StringDecoder.decode("", ""), 30000L)) {
                if (!LicenseManager.loadLicenseFrom(manager)) {
                    Logger6.w(StringDecoder.decode("", ""));
                    manager.resetState(false);
                }
                if (LicenseManager.getLicenseId(manager) != null) {
                    if (manager.isLicenseValid()) {
                        Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
                        if (mRunnable != null) {
                            LicenseManager.runTask(manager, mRunnable, unused);
                        }
                        LicenseManager.flushPending(manager, 0);
                        DeviceStore.deleteFile(context, StringDecoder.decode("", ""));
                        synchronized (LicenseManager.getCheckLock(manager)) {
                            LicenseManager.clearChecking(manager, false);
                        }
                        return;
                    }
                    Logger6.i(StringDecoder.decode("", ""));
                    manager.resetState(true);
                }
                byte[] p = DeviceStore.getOrCreateKey(128);

                if (p != null && (p.length << 3) == 128) {
                    LicenseManager.setSessionKey(manager, p);
                    Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
                    if (mRunnable != null) {
                        LicenseManager.runTask(manager, mRunnable, unused);
                        return;
                    }
                    if (LicenseManager.flushPending(manager, 1)) {
                        return;
                    }
                    Logger6.w(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
                } else {
                    Logger6.w(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
                }
                manager.resetState(false);

                DeviceStore.deleteFile(context, StringDecoder.decode("", ""));
                synchronized (LicenseManager.getCheckLock(manager)) {
                    LicenseManager.clearChecking(manager, false);
                }
            } else {
                TaskExecutor executor = TaskExecutor.getInstance();
                if (executor == null) {
                    Logger6.e(StringDecoder.decode("", ""));
                    return;
                }
                Logger6.d(StringDecoder.decode("", ""), 5000);
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LicenseManager outer = this.manager;
                executor.submitTask(outer.new CheckTask(LicenseManager.getContext(outer)));
            }
        }

        /**
         * Constructor for CheckTask.
         *
         * @param context  The application context to be used by the task.
         * @param runnable The code to be executed after a successful license check.
         * @param timeout  The maximum time in milliseconds to wait for that code in its thread.
         */
        public CheckTask(Context context, Runnable runnable, long timeout) {
            manager = LicenseManager.this;
            this.context = context;
            this.mRunnable = runnable;
            this.unused = timeout;
        }

        public CheckTask(Context context) {
            this(context, null, 0L);
        }
    }

    /**
     * Returns the timestamp stored for the given id.
     *
     * @param i The id; negative ids are rejected.
     * @return The stored timestamp, or -2 if there is none.
     */
    public final synchronized long getTimestamp(int i) {
        if (i >= 0) {
            Long value = timestamps.get(i);
            if (value == null) {
                return -2L;
            }
            return value;
        }
        Logger6.e(StringDecoder.decode("", ""), i);
        return -2L;
    }

    /**
     * Submits a report task, directly to the executor when the manager is disabled,
     * otherwise through the license check.
     */
    public final void submitRequest(int mode, int type, byte[] key, String url, ResultCallback rc) {
        try {
            if (!enabled) {
                ReportUploader task = new ReportUploader(context, mode, type, key, null, rc, false);
                TaskExecutor executor = TaskExecutor.getInstance();
                executor.execute(task);
            } else {
                enqueue(new ReportUploader(context, mode, type, key, null, rc, true), false, 0L);
            }
        } catch (Throwable t) {
            if (!Logger6.logException(t))
                t.printStackTrace();
        }
    }

    /**
     * Stores a timestamp for the given id; negative ids are rejected.
     */
    public final synchronized void putTimestamp(int i, long j) {
        if (i < 0) {
            Logger6.e(StringDecoder.decode("", ""), i);
            return;
        }
        timestamps.put(Integer.valueOf(i), Long.valueOf(j));
        Logger6.d(StringDecoder.decode("", ""), i, Long.valueOf(j));
    }

    /**
     * Dispatches a request asynchronously; the uri argument is not used.
     */
    public final void request(int mode, Payload payload, String uri, ResultCallback resultCallback) {
        dispatch(mode, payload, null, resultCallback, false, 0L);
    }

    /**
     * Submits a request task via {@link TaskExecutor}, or runs it in its own thread.
     *
     * @param mode The request mode.
     * @param payload The payload of the request.
     * @param signature Passed on to the task.
     * @param callback The callback to be called when the request is finished.
     * @param message If true, the task runs in its own thread.
     * @param status The time in milliseconds to wait for that thread.
     */
    public final void dispatch(int mode, Payload payload, String signature, ResultCallback callback, boolean message, long status) {
        try {
            if (enabled) {
                enqueue(new ReportUploader(context, mode, payload, signature, callback, true), message, status);
            } else {
                ReportUploader task = new ReportUploader(context, mode, payload, signature, callback, false);
                if (message == false) {
                    TaskExecutor.getInstance().execute(task);
                } else {
                    runInThread(task, status);
                }
            }
        } catch (Throwable t) {
            if (!Logger6.logException(t))
                t.printStackTrace();
        }
    }

    /**
     * Handles the result of a license request: mode 2 clears the license, otherwise the license
     * id and expiry are taken from the response headers and saved.
     */
    public final void handleResponse(int mode, Response2 response) {
        if (!enabled) {
            return;
        }
        if (mode == 2) {
            Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
            resetState(true);
        } else {
            if (!checking) {
                return;
            }
            if (response != null) {
                Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
                boolean flag = true;
                try {
                    Map<String, String> headers = response.headers;
                    if (headers != null && headers.containsKey(StringDecoder.decode("", ""))
                            && headers.containsKey(StringDecoder.decode("", ""))) {
                        long serverTime = response.timestamp;
                        long currentTimeMillis = System.currentTimeMillis();
                        timeOffset = serverTime - currentTimeMillis;
                        Logger6.d(StringDecoder.decode("", ""), timeOffset);
                        licenseId = headers.get(StringDecoder.decode("", ""));
                        Logger6.d(StringDecoder.decode("", ""), licenseId);
                        if (licenseId.length() > 0) {
                            try {
                                expiryTime = Long.parseLong(headers.get(StringDecoder.decode("", "")));
                                Logger6.d(StringDecoder.decode("", ""), expiryTime, new Date(expiryTime).toString());
                                if (expiryTime < 1000L) {
                                    Logger6.w(StringDecoder.decode("", ""));
                                    expiryTime = 259200000L;
                                }
                            } catch (NumberFormatException e2) {
                                Logger6.w(StringDecoder.decode("", ""));
                                expiryTime = 259200000L;
                            }
                            drainQueue(0);
                            if (saveLicense()) {
                                flag = false;
                            } else {
                                Logger6.d(StringDecoder.decode("", ""));
                            }
                        } else {
                            Logger6.d(StringDecoder.decode("", ""));
                        }
                    }
                } catch (Throwable tx) {
                    Logger6.logException(tx);
                }
                if (flag) {
                    resetState(false);
                }
            } else {
                Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
                resetState(false);
            }
        }
        synchronized (checkLock) {
            if (checking) {
                checking = false;
                DeviceStore.deleteFile(context, StringDecoder.decode("", ""));
            }
        }
    }

    /**
     * Replaces the stored usage entry with the given value.
     *
     * @param usage The value to store.
     */
    public final synchronized void storeUsage(long usage) {
        CacheEntry entry = new CacheEntry();
        entry.type = 3;
        entry.timestamp = DeviceStore.getCurrentTimeMillis();
        entry.key = "";
        entry.tag = "";
        entry.data = DeviceStore.longToBytes(usage);
        CacheStore.deleteById(3);
        store.saveEntry(entry);
        Logger6.d(StringDecoder.decode("", ""), usage);
    }

    /**
     * Executes a Runnable task in a separate thread and waits for it.
     *
     * @param task The task to be executed.
     * @param timeout The maximum time in milliseconds to wait for the task to complete.
     */
    public final void runInThread(Runnable task, long timeout) {
        if (task == null) {
            Logger6.w(StringDecoder.decode("", ""));
            return;
        }
        Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
        Thread executionThread = new Thread(task);
        executionThread.setName(StringDecoder.decode("", ""));
        executionThread.start();
        try {
            executionThread.join(timeout);
        } catch (Throwable t) {
            Logger6.e(StringDecoder.decode("", ""), t.getMessage());
            queueTask(task);
        }

    }

    /**
     * Ensures a valid license is available before executing a task.
     *
     * If the license is missing or expired, a background check is started once and the
     * task is queued until it finishes.
     *
     * @param task The Runnable task to execute once the license is verified.
     * @param inThread If true, the task is executed in its own thread.
     * @param timeout The maximum time in milliseconds to wait for the task to complete (only for thread execution).
     */
    public final void enqueue(Runnable task, boolean inThread, long timeout) {

        if (task == null) {
            Logger6.w(StringDecoder.decode("", ""));
        }
        TaskExecutor executor = TaskExecutor.getInstance();
        if (executor == null) {
            Logger6.w(StringDecoder.decode("", ""));
        }
        Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
        if (licenseId != null) {
            if (isLicenseValid()) {
                Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
                if (inThread) {
                    runInThread(task, timeout);
                } else if (executor == null) {
                    queueTask(task);
                } else {
                    executor.submitTask(task);
                }
                drainQueue(0);
                return;
            }

            Logger6.i(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
            resetState(false);
        }
        synchronized (checkLock) {
            if (checking == false) {
                checking = true;
                Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
                if (inThread) {
                    runInThread(new CheckTask(context, task, timeout), 0L);
                } else {
                    queueTask(task);
                    executor.submitTask(new CheckTask(context));
                }
            } else {
                queueTask(task);
            }
        }
    }

    /**
     * Clears the session key, license ID and expiration time.
     *
     * @param flag If true, the stored license entry is deleted as well.
     */
    public final void resetState(boolean flag) {
        synchronized (stateLock) {
            Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
            this.sessionKey = null;
            this.licenseId = null;
            this.expiryTime = 0L;
        }
        if (flag) {
            clearStore();
        }
    }

    /**
     * Adds a task to the pending queue.
     *
     * @param task The task to be queued.
     * @return true if the task was added to the queue, false otherwise.
     */
    public final boolean queueTask(Runnable task) {
        if (task == null) {
            Logger6.w(StringDecoder.decode("", ""));
            return false;
        }
        try {
            Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
            synchronized (queueLock) {
                pendingTasks.put(task);
            }
            return true;
        } catch (Throwable t) {
            Logger6.e(StringDecoder.decode("", ""), t.getMessage());
            return false;
        }

    }

    /**
     * Adds the license identifier to the map or, if there is none, the session key
     * encrypted with the server key.
     *
     * @param p The mutable map where the parameter is inserted.
     * @return true if the parameter was added, false otherwise.
     */
    public final boolean addLicenseParam(Map<String, String> p) {
        if (p == null) {
            return false;
        }
        Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
        if (licenseId != null) {
            p.put(StringDecoder.decode("", ""), licenseId);
            return true;
        } else if (sessionKey == null || ((sessionKey.length << 3) != 128)) {
            Logger6.w(StringDecoder.decode("", ""));
            return false;
        }
        if (serverKey == null && (serverKey = Base64.decode(encodedServerKey, 0)) == null) {
            Logger6.w(StringDecoder.decode("", ""));
            return false;
        }
        byte[] encrypted = DeviceStore.rsaEncrypt(1, sessionKey, serverKey);
        if (encrypted == null) {
            Logger6.w(StringDecoder.decode("", ""));
            return false;
        }
        String base64 = Base64.encodeToString(encrypted, 0);
        if (base64 == null) {
            Logger6.w(StringDecoder.decode("", ""));
            return false;
        }
        p.put(StringDecoder.decode("", ""), base64);
        return true;
    }

    /**
     * Encrypts the input data with the current session key.
     *
     * @param plain The plaintext data to be encrypted.
     * @return The encrypted byte array, or null if the key is invalid.
     */
    public final byte[] encrypt(byte[] plain) {
        if (sessionKey == null || (sessionKey.length << 3) != 128) {
            Logger6.w(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
            return null;
        }
        return DeviceStore.aesCrypt(1, plain, sessionKey);
    }

    /**
     * Takes the stored usage entry out of the store; the remaining entries are passed back.
     *
     * @return The stored usage value, or 0 if no current entry exists.
     */
    public final long popUsageTime() {
        long timestamp = DeviceStore.getCurrentTimeMillis();
        List<CacheEntry> entries = store.loadAndDeleteEntries(3);
        long time = 0L;
        if (entries != null && entries.size() > 0) {
            try {
                CacheEntry entry = entries.get(0);
                if (entry.timestamp >= timestamp) {
                    time = DeviceStore.bytesToLong(entry.data);
                    entries.remove(entry);
                }
            } catch (Throwable t) {
                Logger6.e(StringDecoder.decode("", ""), 3);
            }
            if (entries.size() > 0) {
                CacheStore.deleteEntries(entries);
            }
        }
        Logger6.d(StringDecoder.decode("", ""), time);
        return time;
    }

    /**
     * Processes the pending task queue by submitting up to N tasks to the executor.
     *
     * @param N The maximum number of tasks to process (0 means process all pending).
     * @return true if tasks were successfully processed or the queue was empty, false on error.
     */
    public final boolean drainQueue(int N) {
        if (N < 0) {
            Logger6.i(StringDecoder.decode("", ""));
            return false;
        }
        synchronized (queueLock) {
            if (!pendingTasks.isEmpty()) {
                Logger6.d(StringDecoder.decode("", ""),
                        pendingTasks.size(), android.os.Process.myPid(), Thread.currentThread().getId());
                if ((N == 0) || N > pendingTasks.size()) {
                    N = pendingTasks.size();
                }
                TaskExecutor executor = TaskExecutor.getInstance();
                if (executor == null) {
                    Logger6.w(StringDecoder.decode("", ""));
                    return false;
                }
                for (int j = 0; j < N; ++j) {
                    try {
                        Runnable task = pendingTasks.poll();
                        if (task != null) {
                            executor.submitTask(task);
                        } else {
                            Logger6.w(StringDecoder.decode("", ""));
                        }
                    } catch (Throwable t) {
                        Logger6.e(StringDecoder.decode("", ""), t.getMessage());
                        return false;
                    }
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Decrypts the input data with the current session key.
     *
     * @param cipher The ciphertext data to be decrypted.
     * @return The decrypted byte array, or null if the key is invalid.
     */
    public final byte[] decrypt(byte[] cipher) {
        byte[] bArr = null;
        if (sessionKey == null || (sessionKey.length << 3) != 128) {
            Logger6.w(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
            return bArr;
        }
        return DeviceStore.aesCrypt(2, cipher, sessionKey);
    }

    /**
     * Validates the current license ID and its expiration time against the corrected system time.
     *
     * @return true if the license is valid and not expired, false otherwise.
     */
    public final boolean isLicenseValid() {
        if (licenseId == null || expiryTime == 0L) {
            return false;
        }
        long j = timeOffset + System.currentTimeMillis();
        if (expiryTime >= j) {
            return true;
        }
        Logger6.d(StringDecoder.decode("", ""),
                expiryTime, new Date(expiryTime).toString(), j, new Date(j).toString());
        return false;
    }

    /**
     * Loads the stored license data into the current session.
     *
     * @return false if the store is unavailable or an error occurs, true otherwise;
     *         malformed data is deleted from the store.
     */
    public final boolean loadLicense() {
        Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
        try {
            CacheStore store = CacheStore.getInstance();
            if (store == null) {
                Logger6.w(StringDecoder.decode("", ""));
                return false;
            }
            Map<String, byte[]> blob = store.loadMapCached(555, null, true);
            if (blob != null && blob.containsKey(StringDecoder.decode("", ""))) {
                String content = new String(blob.get(StringDecoder.decode("", "")));
                String[] split = content.split(StringDecoder.decode("", ""));
                boolean failed;
                if (split.length == 4) {
                    if (!split[0].isEmpty() && !split[0].equals(StringDecoder.decode("", ""))) {
                        try {
                            sessionKey = Base64.decode(split[0], 0);
                            failed = false;
                        } catch (Throwable t) {
                            Logger6.logException(t);
                            failed = true;
                        }
                    } else {
                        failed = false;
                    }
                    if (!failed && !split[1].isEmpty() && !split[1].equals(StringDecoder.decode("", ""))) {
                        try {
                            keyTimestamp = Long.parseLong(split[1]);
                        } catch (Throwable t) {
                            Logger6.logException(t);
                            failed = true;
                        }
                    }
                    if (!failed && !split[2].isEmpty() && !split[2].equals(StringDecoder.decode("", ""))) {
                        licenseId = split[2];
                    }
                    if (!failed && !split[3].isEmpty() && !split[3].equals(StringDecoder.decode("", ""))) {
                        try {
                            expiryTime = Long.parseLong(split[3]);
                        } catch (Throwable t) {
                            Logger6.logException(t);
                            failed = true;
                        }
                    }
                } else {
                    Logger6.i(StringDecoder.decode("", ""), content, split.length);
                    failed = true;
                }
                if (failed) {
                    clearStore();
                }
            }
            return true;
        } catch (Throwable t) {
            Logger6.logException(t);
            return false;
        }
    }

    /**
     * Persists the current license data to the local storage.
     *
     * @return true if the license was saved, false if there is no session key or an exception occurs.
     */
    public final boolean saveLicense() {
        Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
        try {
            CacheStore store = CacheStore.getInstance();
            if (store == null) {
                Logger6.w(StringDecoder.decode("", ""));
                return false;
            }
            StringBuilder stringBuilder = new StringBuilder();
            byte[] key = this.sessionKey;
            if (key == null) {
                Logger6.d(StringDecoder.decode("", ""));
                return false;
            }
            stringBuilder.append(Base64.encodeToString(key, 0));
            stringBuilder.append(StringDecoder.decode("", ""));
            if (expiryTime != 0L) {
                stringBuilder.append(Long.toString(keyTimestamp));
            } else {
                stringBuilder.append(StringDecoder.decode("", ""));
            }
            stringBuilder.append(StringDecoder.decode("", ""));
            if (licenseId != null) {
                stringBuilder.append(licenseId);
            } else {
                stringBuilder.append(StringDecoder.decode("", ""));
            }
            stringBuilder.append(StringDecoder.decode("", ""));
            if (expiryTime != 0L) {
                stringBuilder.append(Long.toString(expiryTime));
            } else {
                stringBuilder.append(StringDecoder.decode("", ""));
            }
            store.saveBlobAsync(555, StringDecoder.decode("", ""), stringBuilder.toString().getBytes(), null, true);
            return true;
        } catch (Throwable t) {
            Logger6.logException(t);
            clearStore();
            return false;
        }
    }

    /**
     * Returns the LicenseManager instance if it has been created.
     *
     * @return the current LicenseManager instance, or null if none exists yet.
     */
    public static synchronized LicenseManager getInstance() {
        return instance;
    }

    /**
     * Retrieves the existing LicenseManager instance or creates it.
     *
     * @param context the Android context required to initialize the LicenseManager.
     * @return the existing or newly created LicenseManager instance.
     */
    public static synchronized LicenseManager getOrCreate(Context context) {
        if (instance == null) {
            instance = new LicenseManager(context);
        }
        return instance;
    }

    public static Object getCheckLock(LicenseManager manager) {
        return manager.checkLock;
    }

    public static Context getContext(LicenseManager manager) {
        return manager.context;
    }

    public static void runTask(LicenseManager manager, Runnable runnable, long timeout) {
        manager.runInThread(runnable, timeout);
    }

    public static boolean flushPending(LicenseManager manager, int count) {
        return manager.drainQueue(count);
    }

    /**
     * Clears the checking flag; the value argument is ignored.
     */
    public static boolean clearChecking(LicenseManager manager, boolean value) {
        manager.checking = false;
        return false;
    }

    public static byte[] setSessionKey(LicenseManager manager, byte[] key) {
        manager.sessionKey = key;
        return key;
    }

    public static boolean loadLicenseFrom(LicenseManager manager) {
        return manager.loadLicense();
    }

    public static String getLicenseId(LicenseManager manager) {
        return manager.licenseId;
    }

    /**
     * Deletes the stored license entry.
     *
     * @return true if the entry was deleted, false otherwise.
     */
    public static boolean clearStore() {
        Logger6.d(StringDecoder.decode("", ""), android.os.Process.myPid(), android.os.Process.myTid());
        try {
            CacheStore store = CacheStore.getInstance();
            if (store == null) {
                Logger6.w(StringDecoder.decode("", ""));
                return false;
            }
            return store.deleteByTypeAndKeyCached(555, StringDecoder.decode("", ""), null, true);
        } catch (Throwable t) {
            Logger6.logException(t);
            return false;
        }

    }

    /**
     * Constructs a new LicenseManager instance.
     *
     * The manager is disabled when the required class cannot be found.
     *
     * @param context the Android context used for resource access and initialization.
     */
    public LicenseManager(Context context) {
        this.timestamps = new HashMap<Integer, Long>();
        this.pendingTasks = new LinkedBlockingQueue<Runnable>();
        this.queueLock = new Object();
        this.encodedServerKey = null;
        this.serverKey = null;
        this.timeOffset = 0L;
        this.sessionKey = null;
        this.keyTimestamp = 0L;
        this.licenseId = null;
        this.expiryTime = 0L;
        this.stateLock = new Object();
        this.checking = false;
        this.checkLock = new Object();
        this.enabled = true;
        this.context = context;
        this.store = CacheStore.getInstance();
        try {
            Class.forName(StringDecoder.decode("", ""));
        } catch (ClassNotFoundException t) {
            Logger6.i(StringDecoder.decode("", ""));
            this.enabled = false;
        }
        if (enabled) {
            this.encodedServerKey = StringDecoder.decode("", "")
                    + StringDecoder.decode("", "");
        }
    }

}
