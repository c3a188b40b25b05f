/*
 * Keeps two persisted queues of unit and campaign pairs, pending (type 94) and retry (type 287),
 * and loads their offers one at a time. start() restores both queues from OfferStore and schedules
 * a periodic tick. On each tick, a new pass begins only if neither queue is midway through one.
 * Each pass walks pending items first, then retry items. Every item is checked against a cap in
 * DbStore before its offer is loaded. A load's success or failure callback posts the next step, so
 * at most one load runs at a time. All message handling is synchronized on the queue instance.
 */
package com.mbridge.msdk.offer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.DbStore;
import com.mbridge.msdk.foundation.db.OfferStore;
import com.mbridge.msdk.foundation.entity.QueueItem;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.reward.adapter.AdapterLoader;
import com.mbridge.msdk.reward.adapter.AdapterCallback;
import com.mbridge.msdk.videocommon.setting.CampaignConfig;
import com.mbridge.msdk.videocommon.setting.ConfigManager;

import java.util.LinkedList;
import java.util.List;

import unnamed.StringDecoder;

public final class OfferQueue
{
    private long intervalMillis;
    private boolean stopped;
    private DbStore dbStore;
    private LinkedList<QueueItem> pendingList;
    private int pendingIndex;
    private LinkedList<QueueItem> retryList;
    private int retryIndex;
    private OfferStore store;
    private AppDatabase dbHelper;
    private CampaignConfig unitConfig;

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that first
     * initializes Holder. Message 1 is the periodic tick and message 2 advances to the next item.
     */
    private Handler handler = new Handler()
    {
        @Override
        public final void handleMessage(Message msg)
        {
            synchronized (OfferQueue.this)
            {
                switch (msg.what)
                {
                    // The tick reschedules itself every intervalMillis until stopped is true. The
                    // retry list is only reached after the pending list is exhausted.
                    case 1:
                        if (stopped) return;
                        resetIndices(intervalMillis);
                        sendMessageDelayed(obtainMessage(1), intervalMillis);
                        break;
                    case 2:
                        processNext();
                        break;
                }
            }
        }
    };

    private OfferQueue()
    {
        stopped = false;
        pendingIndex = 0;
        retryIndex = 0;
        pendingList = new LinkedList<>();
        retryList = new LinkedList<>();
    }

    /**
     * Takes the item at the current index from the pending list, or from the retry list once
     * pending is exhausted, and advances that index before checking the item. When both lists are
     * exhausted it posts nothing, so the chain ends until the next tick resets the indices.
     */
    private void processNext()
    {
        try
        {
            if ((pendingList != null) && (pendingList.size() > 0) && (pendingIndex < pendingList.size()))
            {
                QueueItem item = pendingList.get(pendingIndex);
                pendingIndex++;
                if (handleItem(item)) loadOffer(item.getUnitId(), item.getCampaignId(), false);
            }
            else if ((retryList != null) && (retryList.size() > 0) && (retryIndex < retryList.size()))
            {
                QueueItem item = retryList.get(retryIndex);
                retryIndex++;
                if (handleItem(item)) loadOffer(item.getUnitId(), item.getCampaignId(), true);
            }
        }
        catch (Throwable e)
        {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage(), e);
        }
    }

    /**
     * Loads the offer for a single item. Both callbacks post message 2 to continue the chain and
     * then clear themselves, so each load advances the queue only once. If the context is null, or
     * building the loader throws, nothing is posted and processing waits for the next tick.
     */
    private void loadOffer(String unitId, String campaignId, boolean retry)
    {
        try
        {
            Context context = SdkContextHolder.getInstance().getContext();
            if (context == null) return;
            AdapterLoader adapter = new AdapterLoader(context, unitId, campaignId);
            adapter.setRetry(retry);
            adapter.setCallback(new AdapterCallback()
            {
                @Override
                public final void onLoadStarted()
                {
                }

                @Override
                public final void onLoadSuccess(String s)
                {
                    handler.sendMessage(handler.obtainMessage(2));
                    adapter.setCallback((AdapterCallback) null);
                }

                @Override
                public final void onLoadFailed(String s)
                {
                    handler.sendMessage(handler.obtainMessage(2));
                    adapter.setCallback((AdapterCallback) null);
                }
            });
            adapter.load(1, 8000, false);
        }
        catch (Exception e)
        {
            LogUtils.error(StringDecoder.decode("", ""), e.getMessage(), e);
        }
    }

    /**
     * Returns true when the offer should be loaded. This happens when dbStore is not set yet, when
     * checkCap returns 1, or when the cap check throws. For a valid item any other cap result
     * posts message 2 to skip ahead without loading. A result of -1 also deletes the offer from
     * the store. A null item or one without a campaign id returns false and posts nothing, which
     * stalls the chain until the next tick.
     */
    private boolean handleItem(QueueItem item)
    {
        if ((item != null) && !TextUtils.isEmpty(item.getCampaignId()))
        {
            String offerId = item.getCampaignId();
            try
            {
                if (dbStore == null)
                    return true;
                long capTimeout = 0;
                if (unitConfig != null)
                    capTimeout = unitConfig.getCapTimeout();
                // The cap timeout comes from the global config, or 0 when no config is loaded.
                int isCap = dbStore.checkCap(offerId, capTimeout);
                if (isCap == 1)
                    return true;
                if ((isCap == -1) && !TextUtils.isEmpty(offerId))
                {
                    if (pendingList != null && pendingList.contains(offerId))
                        pendingList.remove(offerId);
                    else if (retryList != null && retryList.contains(offerId))
                        retryList.remove(offerId);
                    if (store != null)
                        store.delete(offerId);
                }
            }
            catch (Throwable e)
            {
                LogUtils.error(StringDecoder.decode("", ""), e.getMessage(), e);
                return true;
            }
            try
            {
                handler.sendMessage(handler.obtainMessage(2));
            }
            catch (Throwable e)
            {
                LogUtils.error(StringDecoder.decode("", ""), e.getMessage(), e);
            }
        }
        return false;
    }

    /**
     * Restarts both passes only when each list is empty, unstarted or fully walked. Example:
     * pending has 3 items with pendingIndex 1, so this tick does nothing. Once pendingIndex
     * reaches 3 and the retry list is done, both indices go to 0 and message 2 starts a new pass.
     * The interval argument is not read here.
     */
    private void resetIndices(long interval)
    {
        if ((pendingList == null) || (pendingList.size() <= 0) || (pendingIndex == 0) || (pendingList.size() <= pendingIndex))
        {
            if ((retryList == null) || (retryList.size() <= 0) || (retryIndex == 0) || (retryList.size() == retryIndex))
            {
                retryIndex = 0;
                pendingIndex = 0;
                handler.sendMessage(handler.obtainMessage(2));
            }
        }
    }

    private static boolean hasOffer(List<QueueItem> list, String campaignId)
    {
        for (QueueItem item : list)
        {
            if (item != null && TextUtils.equals(item.getCampaignId(), campaignId)) return true;
        }
        return false;
    }

    /**
     * Items are deduplicated by campaign id within the pending list only. A new item is persisted
     * with type 94 so it survives a restart.
     */
    public final void addPending(String unitId, String campaignId)
    {
        if (!hasOffer(pendingList, campaignId))
        {
            pendingList.add(new QueueItem(unitId, campaignId, 94));
            if (store != null) store.insert(unitId, campaignId, 94);
        }
    }

    /**
     * Same as addPending, but for the retry list and type 287.
     */
    public final void addRetry(String unitId, String campaignId)
    {
        if (!hasOffer(retryList, campaignId))
        {
            retryList.add(new QueueItem(unitId, campaignId, 287));
            if (store != null) store.insert(unitId, campaignId, 287);
        }
    }

    /**
     * Must run before any tick, because it creates the stores that the handler relies on. Restored
     * items are added to the lists before addRetry and addPending are called for them. Their
     * duplicate check therefore finds them already present and skips re-inserting them into the
     * store. The first tick fires after interval milliseconds.
     */
    public final void start(long interval)
    {
        if (dbHelper == null)
            dbHelper = AppDatabase.getInstance(SdkContextHolder.getInstance().getContext());
        if (store == null)
            store = OfferStore.getInstance(this.dbHelper);
        List<QueueItem> list = store.getByType(287);
        if (list != null)
        {
            retryList.addAll(list);
            for (QueueItem item : list)
            {
                addRetry(item.getUnitId(), item.getCampaignId());
            }
        }
        List<QueueItem> list1 = store.getByType(94);
        if (list1 != null)
        {
            pendingList.addAll(list1);
            for (QueueItem item : list1)
            {
                addPending(item.getUnitId(), item.getCampaignId());
            }
        }
        if (dbStore == null)
            dbStore = DbStore.getInstance(this.dbHelper);
        if (unitConfig == null)
            unitConfig = ConfigManager.getInstance().getGlobalConfig();
        this.intervalMillis = interval;
        this.stopped = false;
        handler.sendMessageDelayed(handler.obtainMessage(1), this.intervalMillis);
    }

    /**
     * Lazy holder for the single instance, which is built when Holder is first accessed.
     */
    public static final class Holder
    {
        public static OfferQueue INSTANCE;

        static
        {
            INSTANCE = new OfferQueue();
        }
    }
}
