/*
 * Lazily created singleton that holds three executors sharing one naming ThreadFactory: a
 * scheduled pool, a single-thread pool with a bounded queue, and a worker pool. schedule and
 * execute hand tasks to the scheduled pool, and submitWorker uses the worker pool. Each submit
 * method checks isAvailable first. It returns false, instead of throwing, when a pool is unusable,
 * the task is null or the submission fails.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public final class ThreadPoolManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    public static ThreadPoolManager instance = null;
    public ScheduledExecutorService scheduledPool = null; // 延时任务线程池
    public ThreadPoolExecutor singlePool = null; // 单线程线程池
    public ThreadPoolExecutor workerPool = null; // 默认线程池

    /**
     * 默认构造函数
     */
    public ThreadPoolManager() {
        // 使用同一个ThreadFactory
        ThreadFactory threadFactory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable);
                // Every thread in all three pools gets the same name.
                thread.setName(StringDecoder.decodeGifVarName("", ""));
                return thread;
            }
        };


        // 创建延时任务线程池
        final int SCHEDULED_THREAD_POOL_SIZE = 3;
        // Three core threads run the scheduled tasks, and further delayed tasks wait in the pool's
        // unbounded delay queue.
        scheduledPool = Executors.newScheduledThreadPool(SCHEDULED_THREAD_POOL_SIZE, threadFactory);

        // 创建单线程池
        final int SINGLE_THREAD_POOL_CORE_SIZE = 1;
        final int SINGLE_THREAD_POOL_MAX_SIZE = 1;
        final int SINGLE_THREAD_POOL_KEEP_ALIVE_TIME = 0;
        final int SINGLE_THREAD_POOL_WORK_QUEUE_SIZE = 100;
        // One thread plus a queue of 100 allows 101 outstanding tasks. The 102nd is rejected with
        // RejectedExecutionException under the default abort policy.
        BlockingQueue<Runnable> singleWorkQueue = new LinkedBlockingQueue<>(SINGLE_THREAD_POOL_WORK_QUEUE_SIZE);
        singlePool = new ThreadPoolExecutor(SINGLE_THREAD_POOL_CORE_SIZE,
                SINGLE_THREAD_POOL_MAX_SIZE,
                SINGLE_THREAD_POOL_KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                singleWorkQueue,
                threadFactory);

        // 创建默认线程池
        final int WORKER_THREAD_POOL_CORE_SIZE = 2;
        // The queue below is unbounded, and ThreadPoolExecutor adds threads past core only when
        // the queue refuses a task. So at most 2 threads run, and further tasks wait in the queue.
        final int WORKER_THREAD_POOL_MAX_SIZE = Integer.MAX_VALUE;
        final int WORKER_THREAD_POOL_KEEP_ALIVE_TIME = 10;
        BlockingQueue<Runnable> workerQueue = new LinkedBlockingQueue<>();
        workerPool = new ThreadPoolExecutor(
                WORKER_THREAD_POOL_CORE_SIZE,
                WORKER_THREAD_POOL_MAX_SIZE,
                WORKER_THREAD_POOL_KEEP_ALIVE_TIME,
                TimeUnit.SECONDS,
                workerQueue,
                threadFactory);

        if (scheduledPool == null || scheduledPool.isShutdown()) {
            AppLog.warnMessage(StringDecoder.decodeGifVarName("", ""));
        }

        if (singlePool == null || singlePool.isShutdown()) {
            AppLog.warnMessage(StringDecoder.decodeGifVarName("", ""));
        }

        if (workerPool == null || workerPool.isShutdown()) {
            AppLog.warnMessage(StringDecoder.decodeGifVarName("", ""));
        }
    }

    /**
     * Synchronized on the class so that concurrent first calls create only one instance.
     */
    public static synchronized ThreadPoolManager getInstance() {
        if (instance == null) {
            instance = new ThreadPoolManager();
        }

        return instance;
    }

    /**
     * 调度 Runnable 对象
     *
     * @param command     要调度的Runnable对象
     * @param delayMillis 延时(毫秒),
     * @return 是否调度成功
     */
    public synchronized boolean schedule(Runnable command, long delayMillis) {
        // These methods lock the manager, so submissions are serialized while the tasks themselves
        // run concurrently.
        if (!isAvailable()) {
            AppLog.warnMessage(StringDecoder.decodeGifVarName("", ""));
            return false;
        }

        if (command == null) {
            AppLog.warnMessage(StringDecoder.decodeGifVarName("", ""));
            return false;
        }

        // Negative delays are clamped to 0, so -500 runs as soon as a scheduled thread is free.
        delayMillis = delayMillis <= 0 ? 0 : delayMillis;

        AppLog.debug(StringDecoder.decodeGifVarName("", ""), delayMillis, command.getClass().getName());
        try {
            scheduledPool.schedule(command, delayMillis, TimeUnit.MILLISECONDS);
            return true;
        } catch (Throwable e) {
            if (SdkInitializer.debug)
                e.printStackTrace();
        }

        return false;
    }

    /**
     * 在延时任务线程池中立即执行 Runnable 对象
     *
     * @param command 要调度的Runnable对象
     * @return 是否调度成功
     */
    public synchronized boolean execute(Runnable command) {
        if (!isAvailable()) {
            AppLog.warnMessage(StringDecoder.decodeGifVarName("", ""));
            return false;
        }

        if (command == null) {
            AppLog.warnMessage(StringDecoder.decodeGifVarName("", ""));
            return false;
        }

        AppLog.debug(StringDecoder.decodeGifVarName("", ""), command.getClass().getName());
        try {
            // Runs with no delay on the scheduled pool, not the worker pool.
            scheduledPool.execute(command);
            return true;
        } catch (Throwable e) {
            if (SdkInitializer.debug)
                e.printStackTrace();
        }

        return false;
    }

    /**
     * 检查线程池是否可用
     */
    public synchronized boolean isAvailable() {
        // If any one pool is missing or shut down, every submit method refuses work, even methods
        // that use only one pool.
        if (scheduledPool == null ||
                scheduledPool.isShutdown() ||
                singlePool == null ||
                singlePool.isShutdown() ||
                workerPool == null ||
                workerPool.isShutdown()) {
            return false;
        }

        return true;
    }

    /**
     * 从默认线程池中取出一条新线程执行 task 任务
     *
     * @param task 异步任务
     */
    public synchronized boolean submitWorker(Runnable task) {
        if (!isAvailable()) {
            // Unlike schedule and execute, these warnings go straight to Log.w under AppLog.tag,
            // and only in debug mode.
            if (SdkInitializer.debug)
                Log.w(AppLog.tag, StringDecoder.decodeGifVarName("", ""));
            return false;
        }

        if (task == null) {
            if (SdkInitializer.debug) {
                Log.w(AppLog.tag, StringDecoder.decodeGifVarName("", ""));
            }
            return false;
        }

        try {
            // submit wraps the task in a Future that is discarded here, so an exception thrown by
            // the task stays in that Future and is not reported.
            workerPool.submit(task);
            return true;
        } catch (Throwable e) {
            if (SdkInitializer.debug) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
