/*
 * Provides one lazily created, process-wide holder of three thread pools, plus wrappers that
 * submit Runnables to them without throwing. The constructor creates a 3-thread scheduled pool, a
 * 1-thread pool with a 100-slot queue and a cached pool, all sharing one naming thread factory.
 * schedule and execute run work on the scheduled pool, and submitTask uses the cached pool. Each
 * entry point first requires isAvailable and rejects null tasks. It then reports failure by
 * returning false instead of propagating exceptions. The instance methods are synchronized on the
 * instance.
 */
package unnamed;

import android.util.Log;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 任务执行器 Executor
 */
public final class TaskExecutor {

    public ScheduledExecutorService scheduledExecutor = null;

    public static TaskExecutor instance;

    /**
     * 单线程池
     * 线程数量为 1, 阻塞队列容量 100， KEEP_ALIVE_TIME 0 秒
     */
    public ThreadPoolExecutor singleExecutor = null;

    /**
     * 缓存型线程池, 核心线程数 2, 最大线程数 Integer.MAX_VALUE, 阻塞队列无界，KEEP_ALIVE_TIME 10 秒
     */
    public ThreadPoolExecutor cachedExecutor = null;

    public static synchronized TaskExecutor getInstance(){
        // The class-level lock on getInstance makes this check and assignment atomic, so
        // concurrent first calls still create only one instance.
        if(TaskExecutor.instance == null){
            TaskExecutor.instance  = new TaskExecutor();
        }
        return TaskExecutor.instance;
    }

    /**
     * 任务执行器构造函数
     */
    public TaskExecutor() {
        /**
         * 线程名重新命名规则
         */
        ThreadFactory namedThreadFactory = new ThreadFactory()
        {
            @Override
            public Thread newThread(Runnable r)
            {
                // Every pool thread gets the same name from this factory, so threads cannot be
                // told apart by name.
                Thread thread = new Thread(r);
                thread.setName(StringDecoder.decode("", ""));
                return thread;
            }
        };

        //调度线程池，核心线程数 3
        this.scheduledExecutor = Executors.newScheduledThreadPool(3, namedThreadFactory);

        //单线程池 Single
        this.singleExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(100), namedThreadFactory);

        //缓存型线程池
        this.cachedExecutor = new ThreadPoolExecutor(2, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), namedThreadFactory);
        // These checks only log; the constructor never fails, and a pool that is shut down later
        // is caught by isAvailable.
        if(this.scheduledExecutor == null || this.scheduledExecutor.isShutdown()){
            Logger6.logError(StringDecoder.decode("", ""));
        }
        if(this.singleExecutor == null || this.singleExecutor.isShutdown()){
            Logger6.logError(StringDecoder.decode("", ""));
        }
        if(this.cachedExecutor == null || this.cachedExecutor.isShutdown()){
            Logger6.logError(StringDecoder.decode("", ""));
        }
    }

    /**
     * 调度任务，执行时间为延迟时间
     *
     * @param r        Runnable
     * @param delayMs  延迟时间，毫秒
     * @return         是否调度成功
     */
    public synchronized boolean schedule(Runnable r, final long delayMs)
    {
        //检查 Executor 状态
        if (!this.isAvailable()){
            Logger6.logError(StringDecoder.decode("", ""));
            return false;
        }

        //检查参数
        if (r == null)
        {
            Logger6.logError(StringDecoder.decode("", ""));
            return false;
        }

        //兼容处理，不抛出异常，内部检查
        long delay = delayMs;
        // Negative delays are clamped to zero, so schedule(r, -5) logs and schedules a delay of 0.
        if (delay <= 0){
            delay = 0;
        }

        Logger6.logDebug(StringDecoder.decode("", ""), delay, r.getClass().getName());

        // Catching Throwable turns a rejected task, for example after shutdown, into a false
        // return; the stack trace is printed only in debug mode.
        try {
            this.scheduledExecutor.schedule(r, delay, TimeUnit.MILLISECONDS);
        } catch (Throwable t) {
            if(SdkInitializer.debugMode)
                t.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 执行 Runnable 任务
     *
     * @param r      runnable
     * @return       任务执行是否正常
     */
    public synchronized boolean execute(Runnable r)
    {
        //检查 Executor 状态
        if (!this.isAvailable()){
            Logger6.logError(StringDecoder.decode("", ""));
            return false;
        }

        if (r == null)
        {
            Logger6.logError(StringDecoder.decode("", ""));
            return false;
        }

        Logger6.logDebug(StringDecoder.decode("", ""), r.getClass().getName());

        try {
            // Runs the task without delay on the scheduled pool, sharing its three threads with
            // delayed tasks.
            this.scheduledExecutor.execute(r);
        } catch (Throwable t) {
            if(SdkInitializer.debugMode)
                t.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * 任务执行器是否可用
     *
     * @return boolean
     */
    public synchronized boolean isAvailable()
    {
        // Returns false if any of the three pools is missing or shut down, even one that the
        // calling method does not use.
        if (this.scheduledExecutor == null || this.scheduledExecutor.isShutdown() || this.singleExecutor == null || this.singleExecutor.isShutdown() || this.cachedExecutor == null || this.cachedExecutor.isShutdown())
            return false;

        return true;
    }

    /**
     * 提交一个任务到 Cached Executor，该任务不需要被调度执行
     *
     * @param r  要提交的任务
     * @return   是否提交成功
     */
    public synchronized boolean submitTask(Runnable r)
    {

        if (!this.isAvailable())
        {
            if(SdkInitializer.debugMode)
                Log.w(Logger6.tag, StringDecoder.decode("", ""));
            return false;
        }

        if (r == null)
        {
            if(SdkInitializer.debugMode)
                Log.w(Logger6.tag, StringDecoder.decode("", ""));
            return false;
        }

        try {
            // The returned Future is discarded, so an exception thrown by r is kept inside it and
            // never logged here.
            this.cachedExecutor.submit(r);
        } catch (Throwable t) {
            if(SdkInitializer.debugMode)
                t.printStackTrace();
            return false;
        }
        return true;
    }
}
