/*
 * Runnable that records a campaign in the local campaign-record table, then hands it to
 * BTLayoutController.handleCampaignUpdate along with its unit id. A campaign id not yet stored
 * gets a new row; a known id is updated by id. Any Throwable is caught and logged, so the task
 * never throws to its executor.
 */
package com.mbridge.msdk.video.bt.bridge;

import com.mbridge.msdk.foundation.controller.SdkContextHolder;
import com.mbridge.msdk.foundation.db.AppDatabase;
import com.mbridge.msdk.foundation.db.CampaignRecordDao;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.tools.LogUtils;

import unnamed.StringDecoder;

final class BTLayoutController$3 implements Runnable {
    public final BTLayoutController this$0;
    public final CampaignEx val$campaign;

    public BTLayoutController$3(BTLayoutController bTLayoutController, CampaignEx campaignEx) {
        this.this$0 = bTLayoutController;
        this.val$campaign = campaignEx;
    }

    @Override
    public final void run() {
        try {
            // When no DAO is returned, the record step is skipped but the update call below still
            // runs.
            CampaignRecordDao dao = CampaignRecordDao.getInstance(AppDatabase.getInstance(SdkContextHolder.getInstance().getAppContext()));
            if (dao != null) {
                // A new record starts with a count of 1; an existing one is updated instead.
                if (!dao.exists(this.val$campaign.getId())) {
                    CampaignRecord record = new CampaignRecord();
                    record.setId(this.val$campaign.getId());
                    record.setFca(this.val$campaign.getFca());
                    record.setFcb(this.val$campaign.getFcb());
                    // New rows start in state 0, stamped with the current time in milliseconds.
                    record.setState(0);
                    record.setCount(1);
                    record.setTimestamp(System.currentTimeMillis());
                    dao.insert(record);
                } else {
                    dao.updateById(this.val$campaign.getId());
                }
            }
            // Skipped whenever the database work throws, since both share one try block.
            BTLayoutController.handleCampaignUpdate(this.this$0, this.val$campaign.getCampaignUnitId(), this.val$campaign);
        } catch (Throwable th) {
            LogUtils.logException(StringDecoder.decode("", ""), th.getMessage(), th);
        }
    }
}
