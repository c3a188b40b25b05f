/*
 * Replays stored requests from two in-memory lists that mirror a persistent pending store: a
 * primary list with status 94 and a secondary "failed" list with status 287. start loads the
 * stored items, creates the DAOs and config, and schedules a periodic tick (message 1). When both
 * lists have been walked, the tick rewinds their indexes and posts message 2. Each message 2
 * dispatches one item, going through the primary list before the secondary one. A replay's
 * completion, or a skipped item in handleItem, posts the next message 2, so the items form a
 * chain. All handler work runs while holding the instance lock.
 */
package com.mbridge.msdk.queue;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.db.RetryRecordDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.db.PendingItemDao;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.SubscriptionState;
import com.mbridge.msdk.foundation.tools.LogUtil;
import com.mbridge.msdk.reward.adapter.RewardAdapter;
import com.mbridge.msdk.reward.adapter.RewardLoadListener;
import com.mbridge.msdk.videocommon.setting.ConfigSettings;
import com.mbridge.msdk.videocommon.setting.ConfigManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import unnamed.StringDecoder;

/**
 * 自定义重试队列，实现队列便捷增删重放
 */
public final class RetryQueue {
    /**
     * Only start writes this field. While it is true, a tick neither rewinds the lists nor
     * reschedules itself, so the periodic cycle ends.
     */
    private boolean running = false;
    private LinkedList<SubscriptionState> primaryQueue = new LinkedList<SubscriptionState>();// 主队列
    private LinkedList<SubscriptionState> secondaryQueue = new LinkedList<SubscriptionState>();// 副队列
    /**
     * Dispatched items stay in the lists. These indexes mark the next item to send, and
     * resetQueues rewinds them to zero.
     */
    private int primaryIndex = 0;
    private int secondaryIndex = 0;
    private long retryIntervalMillis;
    private RetryRecordDao dbHelper;
    private PendingItemDao pendingStore;
    private com.mbridge.msdk.foundation.db.DatabaseHelper database;
    private ConfigSettings adSource;

    /**
     * The no-argument Handler binds to the Looper of the thread that first loads InstanceHolder,
     * so that thread must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            synchronized (RetryQueue.this) {
                switch (msg.what) {
                    // Periodic tick, which reschedules itself every retryIntervalMillis.
                    case 1: {// 依赖于时间间隔
                        // 开启retry
                        if (running) {
                            return;
                        }
                        resetQueues(retryIntervalMillis);
                        sendMessageDelayed(obtainMessage(1), retryIntervalMillis);
                    }
                    break;
                    // Dispatches exactly one item per message.
                    case 2: {// 处理记录
                        dispatchNext();
                    }
                    default: {
                        break;
                    }
                }
            }
        }
    };

    /**
     * 调用队列dispatchNext方法，依次处理item
     */
    private void dispatchNext() {
        try {
            // Example: with primary [P0, P1] and secondary [S0], successive messages send P0, P1,
            // then S0. After that nothing is sent until a tick rewinds the indexes.
            if (primaryQueue != null && primaryQueue.size() > 0 && primaryIndex < primaryQueue.size()) {
                SubscriptionState item = primaryQueue.get(primaryIndex);
                primaryIndex++;
                // On a true result the item is replayed, and the replay's listener posts the next
                // message 2.
                if (handleItem(item)) {
                    sendRequest(item.getCampaignId(), item.getUrl(), false);
                }
            } else if (secondaryQueue != null && secondaryQueue.size() > 0 && secondaryIndex < secondaryQueue.size()) {
                SubscriptionState item = secondaryQueue.get(secondaryIndex);
                secondaryIndex++;
                if (handleItem(item)) {
                    sendRequest(item.getCampaignId(), item.getUrl(), true);
                }
            }
        } catch (Throwable e) {
            LogUtil.error(StringDecoder.decode("", ""), e.getMessage(), e);
        }

    }

    /**
     * 处理数据，有就走sendRequest重放请求
     */
    private boolean handleItem(SubscriptionState item) {
        // A true result means the caller replays the item. A false result means it is skipped, and
        // this method posts the next message itself so the chain continues.
        boolean queueReload = false;

        if (item != null && !TextUtils.isEmpty(item.getUrl())) {
            String url = item.getUrl();
            try {
                // 查询reporter
                if (this.dbHelper == null) {
                    // Without a record DAO, every item with a URL is replayed.
                    return true;
                }
                long expire = 0L;
                // With no config, the expiry passed to checkState stays 0.
                if (this.adSource != null) {
                    expire = this.adSource.getExpireTime();
                }

                // A result of -1 drops the URL from the store; 1 replays the item; any other value
                // skips it.
                int result = this.dbHelper.checkState(url, expire);
                switch (result) {
                    case -1: {
                        if (!TextUtils.isEmpty(url)) {
                            if (this.primaryQueue != null && this.primaryQueue.contains(url)) {
                                this.primaryQueue.remove(url);
                            } else if (this.secondaryQueue != null && this.secondaryQueue.contains(url)) {
                                this.secondaryQueue.remove(url);
                            }

                            if (this.pendingStore != null) {
                                this.pendingStore.delete(url);
                            }
                        }
                        break;
                    }
                    case 1:
                        return true;
                    default:
                }
            } catch (Throwable e) {
                // On an error the item is replayed anyway. No message is posted here because the
                // replay's completion posts it.
                queueReload = true;
                LogUtil.error(StringDecoder.decode("", ""), e.getMessage(), e);
                return queueReload;
            }

            try {
                // Reached for results other than 1, so the chain advances without sending
                // anything.
                handler.sendMessage(handler.obtainMessage(2));
            } catch (Throwable e) {
                LogUtil.error(StringDecoder.decode("", ""), e.getMessage(), e);
            }
        }

        return queueReload;
    }

    /**
     * Matches by URL only. TextUtils.equals handles null URLs, and null entries are skipped.
     */
    private static boolean hasUrl(List<SubscriptionState> queue, String url) {
        for (SubscriptionState item : queue) {
            if (item != null && TextUtils.equals(item.getUrl(), url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加失败待重试队列
     */
    public final void addFailedItem(String campaignId, String url) {
        // Duplicates are checked only against the secondary list, so the same URL may also sit in
        // the primary list.
        if (!hasUrl(this.secondaryQueue, url)) {
            secondaryQueue.add(new SubscriptionState(campaignId, url, 287));
            if (this.pendingStore != null) {
                this.pendingStore.insert(campaignId, url, 287);
            }
        }

    }

    /**
     * 重放请求发送
     */
    private void sendRequest(String campaignId, String url, boolean failed) {
        try {
            Context context = AppInfoManager.getInstance().getContext();
            if (context == null) {
                return;
            }
            final RewardAdapter adapter = new RewardAdapter(context, campaignId, url);
            adapter.setFailedRetry(failed);
            // The next item is dispatched whether the load succeeds or fails. The listener then
            // detaches itself so it runs only once.
            adapter.setLoadListener(new RewardLoadListener() {
                @Override
                public final void onStart() {
                }

                @Override
                public final void onSuccess(String result) {
                    handler.sendMessage(handler.obtainMessage(2));
                    adapter.setLoadListener(null);
                }

                @Override
                public final void onFailure(String error) {
                    handler.sendMessage(handler.obtainMessage(2));
                    adapter.setLoadListener(null);
                }
            });
            adapter.load(1, 8000, false);
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode("", ""), e.getMessage(), e);
        }

    }

    /**
     * 添加待重试队列
     */
    public final void addPendingItem(String campaignId, String url) {
        // Duplicates are checked only against the primary list; items are stored with status 94.
        if (!hasUrl(this.primaryQueue, url)) {
            primaryQueue.add(new SubscriptionState(campaignId, url, 94));
            if (this.pendingStore != null) {
                this.pendingStore.insert(campaignId, url, 94);
            }
        }

    }

    public final void start(long retryIntervalMillis) {
        // The database must be ready first, because both DAOs are built from it.
        if (this.database == null) {
            this.database = com.mbridge.msdk.foundation.db.DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext());
        }

        if (this.pendingStore == null) {
            this.pendingStore = PendingItemDao.getInstance(this.database);
        }

        // Stored items are loaded before the first tick, so they are replayed in the first cycle.
        List<SubscriptionState> failedList = this.pendingStore.query(287);
        if (failedList != null) {
            this.secondaryQueue.addAll(failedList);
            Iterator failedIterator = failedList.iterator();

            while (failedIterator.hasNext()) {
                SubscriptionState item = (SubscriptionState) failedIterator.next();
                addFailedItem(item.getCampaignId(), item.getUrl());
            }
        }

        List<SubscriptionState> pendingList = this.pendingStore.query(94);
        if (pendingList != null) {
            this.primaryQueue.addAll(pendingList);
            Iterator pendingIterator = pendingList.iterator();

            while (pendingIterator.hasNext()) {
                SubscriptionState pendingItem = (SubscriptionState) pendingIterator.next();
                addPendingItem(pendingItem.getCampaignId(), pendingItem.getUrl());
            }
        }

        if (this.dbHelper == null) {
            this.dbHelper = RetryRecordDao.getInstance(this.database);
        }

        if (this.adSource == null) {
            this.adSource = ConfigManager.getInstance().getConfig();
        }

        // The interval sets both the first tick's delay and every later one.
        this.retryIntervalMillis = retryIntervalMillis;
        this.running = false;
        this.handler.sendMessageDelayed(this.handler.obtainMessage(1), this.retryIntervalMillis);
    }

    /**
     * 重置主副queue index值
     */
    private void resetQueues(long adSourceTimeOut) {
        // The indexes are rewound only when each list is empty, unstarted or fully walked. For
        // example, primary index 3 of 3 and secondary index 2 of 2 are both rewound to 0 and a
        // dispatch starts, while a primary index of 1 of 3 leaves the running chain alone.
        if (primaryQueue == null || primaryQueue.size() <= 0 || primaryIndex == 0 || primaryQueue.size() <= primaryIndex) {
            if (secondaryQueue == null || secondaryQueue.size() <= 0 || secondaryIndex == 0 || secondaryQueue.size() == secondaryIndex) {
                primaryIndex = 0;
                secondaryIndex = 0;
                handler.sendMessage(handler.obtainMessage(2));
            }
        }

    }

    /**
     * The only instance is InstanceHolder.instance, created when the holder class is first used.
     */
    private RetryQueue() {
    }

    public static final class InstanceHolder {
        public static RetryQueue instance = new RetryQueue();
    }
}
