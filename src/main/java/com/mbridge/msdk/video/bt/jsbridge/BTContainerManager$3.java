/*
 * Records a campaign in the local campaign table and then reports it, as a task run by some
 * executor. An existing row for the campaign id is updated in place. Otherwise a new record is
 * inserted with the campaign's fca and fcb values, type 0, status 1 and the current time. Any
 * throwable from the database or the report is logged and swallowed, so it never escapes run.
 */
package com.mbridge.msdk.video.bt.jsbridge;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.db.CampaignDao;
import com.mbridge.msdk.foundation.db.DatabaseHelper;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.entity.CampaignRecord;
import com.mbridge.msdk.foundation.tools.LogUtil;

import unnamed.StringDecoder;

final class BTContainerManager$3 implements Runnable {
    public final BTContainerManager this$0;
    public final CampaignEx val$campaign;

    public BTContainerManager$3(BTContainerManager bTContainerManager, CampaignEx campaignEx) {
        this.this$0 = bTContainerManager;
        this.val$campaign = campaignEx;
    }

    @Override
    public final void run() {
        try {
            CampaignDao instance = CampaignDao.getInstance(DatabaseHelper.getInstance(AppInfoManager.getInstance().getContext()));
            if (instance != null) {
                // The existence check decides between update and insert, so a campaign already
                // stored is not inserted a second time.
                if (instance.hasRecord(this.val$campaign.getId())) {
                    instance.updateById(this.val$campaign.getId());
                } else {
                    CampaignRecord campaignRecord = new CampaignRecord();
                    campaignRecord.setId(this.val$campaign.getId());
                    campaignRecord.setFca(this.val$campaign.getFca());
                    campaignRecord.setFcb(this.val$campaign.getFcb());
                    // A new record always starts with type 0 and status 1, timestamped in
                    // wall-clock milliseconds.
                    campaignRecord.setType(0);
                    campaignRecord.setStatus(1);
                    campaignRecord.setTime(System.currentTimeMillis());
                    instance.insert(campaignRecord);
                }
            }
            // The report runs even when the DAO lookup returned null, using the campaign's own
            // unit id.
            BTContainerManager.reportCampaign(this.this$0, this.val$campaign.getCampaignUnitId(), this.val$campaign);
        } catch (Throwable th) {
            LogUtil.e(StringDecoder.decode("", ""), th.getMessage(), th);
        }
    }
}
