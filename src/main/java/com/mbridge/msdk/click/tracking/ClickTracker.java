/*
 * Builds a click report for a campaign and either queues it in the report batcher or sends it at
 * once. Only campaigns whose tp offer equals 1 are reported. If the given URL is a local file URL,
 * the file's content is used in its place. The report is a chain of string segments whose
 * separators come from StringDecoder. The return value reflects only the campaign's fac value.
 */
package com.mbridge.msdk.click.tracking;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.same.report.ReportBatcher;
import com.mbridge.msdk.foundation.same.report.ReportParamsBuilder;
import com.mbridge.msdk.foundation.tools.DeviceUtil;
import com.mbridge.msdk.foundation.tools.FileIoUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.io.File;

import unnamed.StringDecoder;

public final class ClickTracker {

    /**
     * Decoded once at class load and written into the first segment of every report.
     */
    private static String keyPrefix = StringDecoder.decode("", "");
    private static String logTag = StringDecoder.decode("", "");

    /**
     * reportClick appends its type argument to the report unchanged; nothing restricts it to these
     * values.
     */
    public static int typeSingle = 1;
    public static int typeBatch = 2;
    public static int defaultDelay = 1500;

    /**
     * 点击上报
     */
    public static boolean reportClick(CampaignEx campaignEx, String url, int type) {
        // The result depends only on fac, so it is the same whether the report is sent, skipped or
        // fails.
        boolean hasFac = false;
        // A null campaign, or one whose tp offer is not 1, sends nothing and returns false.
        if (campaignEx != null && campaignEx.getTpOffer() == 1) {
            if (campaignEx.getFac() != 0) {
                hasFac = true;
            }

            try {
                Context context = AppInfoManager.getInstance().getContext();
                // Without an application context no report is built, but hasFac is still returned.
                if (context != null) {

                    // a local file url is replaced by the file's content
                    if (URLUtil.isFileUrl(url)) {
                        // Removes three decoded substrings from the URL to get a filesystem path;
                        // if no file exists there, the URL is reported as given.
                        String path = url.replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), "").replace(StringDecoder.decode("", ""), "");
                        File file = new File(path);
                        if (file.exists()) {
                            // From here on, url holds the file's content rather than its address.
                            url = FileIoUtils.readFile(file);
                        }
                    }

                    // Segment order is fixed: prefix, type, url, device info, unit id, then the
                    // optional parts, and the campaign id last.
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append(StringDecoder.decode("", "") +
                            keyPrefix + StringDecoder.decode("", ""));
                    stringBuffer.append(StringDecoder.decode("", "") + type + StringDecoder.decode("", ""));
                    stringBuffer.append(StringDecoder.decode("", "") + url +
                            StringDecoder.decode("", ""));
                    stringBuffer.append(StringDecoder.decode("", "") + DeviceUtil.getDeviceInfo(context) +
                            StringDecoder.decode("", ""));
                    stringBuffer.append(StringDecoder.decode("", "") + campaignEx.getCampaignUnitId() +
                            StringDecoder.decode("", ""));
                    // The request id and notice segments are added only when non-empty, so absent
                    // values leave no empty segment.
                    String requestId = campaignEx.getRequestId();
                    if (!TextUtils.isEmpty(requestId)) {
                        stringBuffer.append(StringDecoder.decode("", ""));
                        stringBuffer.append(requestId);
                        stringBuffer.append(StringDecoder.decode("", ""));
                    }

                    // Bid campaigns get a constant segment that carries no campaign values.
                    if(campaignEx.isBidCampaign()){
                        stringBuffer.append(StringDecoder.decode("", ""));
                        stringBuffer.append(StringDecoder.decode("", ""));
                        stringBuffer.append(StringDecoder.decode("", ""));
                    }

                    String requestIdNotice = campaignEx.getRequestIdNotice();
                    if (!TextUtils.isEmpty(requestIdNotice)) {
                        stringBuffer.append(StringDecoder.decode("", ""));
                        stringBuffer.append(requestIdNotice);
                        stringBuffer.append(StringDecoder.decode("", ""));
                    }

                    // The campaign id closes the report and has no trailing separator.
                    stringBuffer.append(StringDecoder.decode("", "") + campaignEx.getId());

                    // With batching enabled the report waits in the batcher; otherwise it is sent
                    // right away through ReportParamsBuilder.
                    if (ReportBatcher.getInstance().isEnabled()) {
                        ReportBatcher.getInstance().add(stringBuffer.toString());
                    } else {
                        ReportParamsBuilder.report(context, stringBuffer.toString());
                    }
                }

            } catch (Throwable e) {
                // Any failure, including a file read error, is only logged, and the method still
                // returns hasFac.
                LogUtil.d(logTag, e.getMessage());
            }
        }
        return hasFac;
    }
}
